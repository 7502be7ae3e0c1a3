package components

import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/** A row of the location picker that runs an action, e.g. using the current location. */
@Composable
fun LocationSearchAction(@StringRes title: Int, onClick: () -> Unit) {
    Text(
        text = stringResource(title),
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 16.dp),
        color = MaterialTheme.colors.primary,
    )
}
