package toolbar

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.dorvodex.android.R

/** A top app bar with title and a back button that calls onClick. */
@Composable
fun BackButtonIcon(title: String, onClick: () -> Unit) {
    TopAppBar(
        title = { Text(title) },
        navigationIcon = {
            IconButton(onClick = onClick) { Icon(painterResource(R.drawable.ic_back), contentDescription = null) }
        },
    )
}
