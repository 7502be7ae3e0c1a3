/*
 * Composes the PDPA consent screen, whose only state is the consent flag held in PdpaScreenView.
 * The flag starts false, the consent row flips it, and it gates the accept button, so onAccept can
 * run only after the user ticks the box. PdpaCheckboxRow holds no state: it shows the checked
 * value it is given and reports each change through onCheckedChange.
 */
package pdpa.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvodex.android.R

/**
 * The PDPA consent screen: title, the consent row and the accept button, which is enabled once
 * consent is ticked.
 */
@Composable
fun PdpaScreenView(onAccept: () -> Unit) {
    // rememberSaveable keeps the tick across configuration changes and process recreation, so a
    // rotation does not clear it.
    var consented by rememberSaveable { mutableStateOf(false) }
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center
    ) {
        PdpaScreenViewLambdas.titleContent()
        Spacer(Modifier.height(16.dp))
        // checkboxType = true draws a checkbox rather than a switch; the label uses the bodyMedium
        // text style.
        PdpaCheckboxRow(
            checked = consented,
            onCheckedChange = { consented = it },
            checkboxType = true,
            text = { Text(text = stringResource(R.string.pdpa_consent_label), style = MaterialTheme.typography.bodyMedium) },
        )
        Spacer(Modifier.height(24.dp))
        // Disabled while consented is false. The button only calls onAccept and does not store the
        // consent itself.
        Button(
            onClick = onAccept,
            enabled = consented,
            modifier = Modifier.fillMaxWidth(),
            content = PdpaScreenViewLambdas.primaryButtonContent,
        )
    }
}

/**
 * A consent row: a checkbox (checkboxType) or a switch, then its label.
 */
@Composable
fun PdpaCheckboxRow(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    checkboxType: Boolean,
    text: @Composable () -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Both controls get the same checked value and callback, so the caller handles state the
        // same way for either type.
        if (checkboxType) {
            Checkbox(checked = checked, onCheckedChange = onCheckedChange)
        } else {
            Switch(checked = checked, onCheckedChange = onCheckedChange)
        }
        // Keeps an 8 dp gap between the control and its label.
        Spacer(Modifier.width(8.dp))
        text()
    }
}
