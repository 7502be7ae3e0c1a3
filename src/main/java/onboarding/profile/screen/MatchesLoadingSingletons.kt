/*
 * Keeps fixed Compose content blocks for the matches-loading flow, each built once and reused
 * instead of being recreated on every call. Each nested class holds one content lambda in a field
 * and exposes a single shared instance through its companion object. The object's top-level
 * properties only forward to those instances. The progress bar's title routes through
 * emptyContentLambda, which calls emptyContent() and so draws nothing, leaving a bare
 * surface-coloured bar.
 */
package onboarding.profile.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import com.dorvodex.android.features.onboarding.profile.presentation.view.screen.MatchesInProgressScreen
import com.dorvodex.android.features.onboarding.profile.presentation.view.screen.MatchingErrorScreen

object MatchesLoadingSingletons {
    class EmptyContent {
        /**
         * Has no body, so calling it emits no UI; it serves as an empty slot filler.
         */
        fun emptyContent() {}
        companion object {
            val instance = EmptyContent()
        }
    }

    class ProgressIndicatorLambda {
        /**
         * The title slot reads MatchesLoadingSingletons.emptyContentLambda only when this lambda
         * runs, not when the class is built, so the outer object is already set up by then.
         */
        val progressContent: @Composable () -> Unit = {
            TopAppBar(
                title = MatchesLoadingSingletons.emptyContentLambda,
                backgroundColor = MaterialTheme.colors.surface,
            )
        }

        companion object {
            val instance = ProgressIndicatorLambda()
        }
    }

    class MatchesLoadingNavLambda {
        /**
         * The back-stack entry is accepted to fit the navigation destination signature but is
         * ignored; every entry shows the same in-progress screen.
         */
        val navContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
            MatchesInProgressScreen()
        }

        companion object {
            val instance = MatchesLoadingNavLambda()
        }
    }

    class PrimaryButtonTextLambda {
        /**
         * The RowScope argument is ignored and the label comes from a fixed string resource id.
         */
        val primaryButtonContent: @Composable (RowScope) -> Unit = {
            Text(text = stringResource(2131952204))
        }

        companion object {
            val instance = PrimaryButtonTextLambda()
        }
    }

    class MatchesLoadingLoadingLambda {
        val loadingContent: @Composable () -> Unit = {
            MatchesInProgressScreen()
        }

        companion object {
            val instance = MatchesLoadingLoadingLambda()
        }
    }

    val emptyContentLambda: @Composable () -> Unit = {
        EmptyContent.instance.emptyContent()
    }

    val progressLambda: @Composable () -> Unit = {
        ProgressIndicatorLambda.instance.progressContent()
    }

    /**
     * Forwards the receiver explicitly as the first argument, because the stored lambda has an
     * extension receiver and must be invoked with one.
     */
    val navContentLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
        MatchesLoadingNavLambda.instance.navContent(this, entry)
    }

    val primaryButtonLambda: @Composable (RowScope) -> Unit = {
        PrimaryButtonTextLambda.instance.primaryButtonContent(it)
    }

    private val loadingLambda: @Composable () -> Unit = {
        MatchesLoadingLoadingLambda.instance.loadingContent()
    }

    class MatchesLoadingPreviewLambda {
        /**
         * Passes a no-op retry handler, so the error screen's retry action does nothing here.
         */
        val previewContent: @Composable () -> Unit = {
            MatchingErrorScreen(onRetry = {})
        }

        companion object {
            val instance = MatchesLoadingPreviewLambda()
        }
    }

    private val previewLambda: @Composable () -> Unit = {
        MatchesLoadingPreviewLambda.instance.previewContent()
    }
}
