/*
 * Holds two composable lambdas for tabs: a badge padded 8 dp from its start, for use inside a
 * badged box, and a tab-row divider that is never visible.
 */
package app.myjobs.composables

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Badge
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object MyJobsScreenComposables {

    val badgedBoxLambda: @Composable BoxScope.() -> Unit = {
        Badge(Modifier.padding(start = 8.dp))
    }

    /**
     * Zero thickness and a transparent colour together hide the divider.
     */
    val dividerLambda: @Composable () -> Unit = {
        TabRowDefaults.Divider(thickness = 0.dp, color = Color.Transparent)
    }
}
