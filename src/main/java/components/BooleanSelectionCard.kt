/*
 * Renders a card that takes an equal share of its Row and marks the chosen answer with a thicker,
 * primary-colored border and an icon; the caller keeps which answer is selected and passes it back
 * on each composition.
 */
package components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/** One answer of a yes/no question, as a card that shows whether it is the chosen one. */
@Composable
fun RowScope.BooleanSelectionCard(
    onClick: () -> Unit,
    isSelected: Boolean,
    @StringRes titleText: Int,
    @DrawableRes icon: Int,
) {
    // weight(1f) needs the RowScope receiver, so two cards in one Row split its width evenly;
    // selectable adds selection semantics. Selected gives a 2dp primary border, otherwise 1dp
    // onSurface at 20% alpha.
    Card(
        modifier = Modifier.weight(1f).selectable(selected = isSelected, onClick = onClick),
        border = BorderStroke(if (isSelected) 2.dp else 1.dp, if (isSelected) MaterialTheme.colors.primary else MaterialTheme.colors.onSurface.copy(alpha = 0.2f)),
    ) {
        Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // The icon is composed only when selected, so the title then moves right by the icon's
            // width plus 8dp.
            if (isSelected) Image(painter = painterResource(icon), contentDescription = null, modifier = Modifier.padding(end = 8.dp))
            Text(stringResource(titleText))
        }
    }
}
