package pdpa.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dorvodex.android.R

/**
 * Each composable slot is created once and reused. Lambda 2 reads labelContent only when it runs,
 * after this object has finished initializing, so labelContent being declared later does not leave
 * it unset.
 */
object PdpaScreenViewLambdas {

    // Lambda 1 — title content
    val titleContent: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.pdpa_title),
            style = MaterialTheme.typography.titleLarge,
        )
    }

    // Lambda 2 — checkbox row with the sample label; changes are ignored
    private val consentToggleContent: @Composable () -> Unit = {
        PdpaCheckboxRow(
            checked = false,
            onCheckedChange = {},
            checkboxType = true,
            text = labelContent,
        )
    }

    // Lambda 3 — content of the primary button
    val primaryButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.pdpa_primary_button),
        )
    }

    // Lambda 4 — sample label text
    val labelContent: @Composable () -> Unit = {
        Text(
            text = "Label",
        )
    }
}
