package app.onboarding.location2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Composable content lambdas of the location selection dialog, held once as singletons.
 */
internal object LocationSelectionSingletons {
    /**
     * Kept as object properties so each use gets the same lambda instance rather than a new one on
     * every call.
     */
    val iconContent: @Composable () -> Unit = {
        LeadingIconContent.Content()
    }

    /**
     * The RowScope receiver lets this sit inside a button's row content.
     */
    val primaryButtonContent: @Composable RowScope.() -> Unit = {
        with(PrimaryButtonTextContent) { Content() }
    }

    private val dialogContent: @Composable () -> Unit = {
        LocationSelectionPreviewContent.Content()
    }
}
