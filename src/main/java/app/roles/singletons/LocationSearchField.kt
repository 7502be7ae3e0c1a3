/*
 * The field owns its text and keeps it across recreation through rememberSaveable. The caller only
 * learns of edits through onValueChange. To empty the field, the caller passes a different
 * clearTextSignal, for example moving it from 3 to 4.
 */
package app.roles.singletons

import androidx.annotation.DrawableRes
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource

/**
 * The place search field: reports each change; a new [clearTextSignal] (a place was chosen)
 * empties it.
 */
@Composable
fun LocationSearchField(
    modifier: Modifier,
    @DrawableRes hintRes: Int,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    isError: Boolean,
    onValueChange: (String) -> Unit,
    clearTextSignal: Int,
) {
    var text by rememberSaveable { mutableStateOf("") }
    // Starts at the current signal, so the first composition does not clear anything. It is saved,
    // so recreation with an unchanged signal keeps the restored text.
    var handledClearSignal by rememberSaveable { mutableStateOf(clearTextSignal) }
    // Runs whenever the signal changes. If the signal goes from 0 to 1, it differs from the
    // handled value, so 1 is recorded and the text emptied. Clearing does not call onValueChange.
    LaunchedEffect(clearTextSignal) { if (clearTextSignal != handledClearSignal) { handledClearSignal = clearTextSignal; text = "" } }
    // Each edit updates the local text first, then reports it.
    OutlinedTextField(
        value = text,
        onValueChange = { text = it; onValueChange(it) },
        modifier = modifier.testTag("locationSearchField"),
        leadingIcon = { Icon(painterResource(hintRes), contentDescription = null) },
        isError = isError,
        singleLine = true,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
    )
}
