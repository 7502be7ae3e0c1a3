package chips

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Chip
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A chosen place as a chip; a tap on it (its close icon) removes it. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun LocationChip(text: String, onRemove: () -> Unit) {
    Chip(onClick = onRemove) {
        Text(text)
        Icon(Icons.Filled.Close, contentDescription = null, modifier = Modifier.padding(start = 4.dp))
    }
}
