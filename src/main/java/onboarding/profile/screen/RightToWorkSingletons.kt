/*
 * Holds fixed right-to-work content blocks, each stored in a nested class with one shared
 * companion instance and reached through private forwarding properties. The two screen variants
 * differ only in elevation and in the boolean passed to RightToWorkOption. Both use Australia,
 * zero padding and no-op callbacks, so taps and Next do nothing. Only the empty top bar content is
 * exposed, through a getter.
 */
package onboarding.profile.screen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.dorvodex.android.features.onboarding.profile.presentation.model.RightToWorkOption
import com.dorvodex.android.ng.domain.Country

object RightToWorkSingletons {
    class JoraTopAppBarEmptyLambda {
        /**
         * Draws nothing, giving a top bar with an empty RowScope slot.
         */
        val topAppBarContent: @Composable (RowScope) -> Unit = {}
        companion object {
            val instance = JoraTopAppBarEmptyLambda()
        }
    }

    class RightToWorkYesLambda {
        /**
         * Builds the option with true as its second argument and elevation 0.85f, with the third
         * argument left null.
         */
        val rightToWorkYesContent: @Composable () -> Unit = {
            RightToWorkScreenInfo(
                onNext = {},
                elevationDp = 0.85f,
                isCountryFranceOrChina = false,
                paddingValues = PaddingValues(0.dp),
                countryResource = Country.AU,
                uiState = RightToWorkViewState(
                    rightToWorkOption = RightToWorkOption(Country.AU.code, true, null),
                    onClickCitizenOrPR = { _ -> },
                    onClickRequireSponsor = { _ -> },
                ),
            )
        }
        companion object {
            val instance = RightToWorkYesLambda()
        }
    }

    class RightToWorkNoLambda {
        /**
         * Same as the yes variant except false as the option's second argument and elevation
         * 0.95f.
         */
        val rightToWorkNoContent: @Composable () -> Unit = {
            RightToWorkScreenInfo(
                onNext = {},
                elevationDp = 0.95f,
                isCountryFranceOrChina = false,
                paddingValues = PaddingValues(0.dp),
                countryResource = Country.AU,
                uiState = RightToWorkViewState(
                    rightToWorkOption = RightToWorkOption(Country.AU.code, false, null),
                    onClickCitizenOrPR = { _ -> },
                    onClickRequireSponsor = { _ -> },
                ),
            )
        }
        companion object {
            val instance = RightToWorkNoLambda()
        }
    }

    private val topAppBarLambda: @Composable (RowScope) -> Unit = {
        JoraTopAppBarEmptyLambda.instance.topAppBarContent(it)
    }

    private val rightToWorkYesLambda: @Composable () -> Unit = {
        RightToWorkYesLambda.instance.rightToWorkYesContent()
    }

    private val rightToWorkNoLambda: @Composable () -> Unit = {
        RightToWorkNoLambda.instance.rightToWorkNoContent()
    }

    /**
     * Returns the stored instance, so every caller gets the same lambda object.
     */
    fun getTopAppBarLambda(): @Composable (RowScope) -> Unit = topAppBarLambda
}
