/*
 * A Material button that always fills its width and can carry a test tag.
 */
package buttons

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

/** The screen's main action: a full-width button. */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    enabled: Boolean = true,
    testTag: String? = null,
    content: @Composable RowScope.() -> Unit,
) {
    // fillMaxWidth is added after the caller's modifier, and the test tag only when one is given.
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().let { if (testTag != null) it.testTag(testTag) else it },
        enabled = enabled,
        content = content,
    )
}
