/*
 * Draws a Material filter chip labelled from a string resource; the drawable icon is passed as
 * selectedIcon, so it appears only while the chip is selected, and it has no content description
 * because the label already names the option.
 */
package com.dorvodex.android.uicomponent

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FilterChip
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/** One option of a choice, as a chip that shows its icon while selected. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ProviderOption(onClick: () -> Unit, selected: Boolean, @StringRes label: Int, @DrawableRes icon: Int) {
    // The caller owns the selection: a click only calls onClick, and the chip changes once the
    // caller passes a new selected value.
    FilterChip(
        selected = selected,
        onClick = onClick,
        selectedIcon = { Icon(painterResource(icon), contentDescription = null, modifier = Modifier.padding(start = 4.dp)) },
    ) {
        Text(stringResource(label))
    }
}
