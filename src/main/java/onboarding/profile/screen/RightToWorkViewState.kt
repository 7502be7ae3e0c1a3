/*
 * Holds the chosen right-to-work option, null when none, plus two Boolean click callbacks.
 */
package onboarding.profile.screen

import com.dorvodex.android.features.onboarding.profile.presentation.model.RightToWorkOption

data class RightToWorkViewState(
    val rightToWorkOption: RightToWorkOption?,
    val onClickCitizenOrPR: (Boolean) -> Unit,
    val onClickRequireSponsor: (Boolean) -> Unit,
)
