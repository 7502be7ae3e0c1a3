package app.onboarding.location

import com.dorvodex.android.features.onboarding.profile.presentation.model.RightToWorkOption
import com.dorvodex.android.ng.domain.Country
import locationsearch.RightToWorkViewModel
import onboarding.profile.screen.RightToWorkViewState

/**
 * A class responsible for handling the mapping between the state of the RightToWorkViewModel
 * and the presenter's state.
 *
 */
class RightToWorkStateMapper {
    /**
     * Creates the initial [RightToWorkViewState] for the presenter.
     *
     * @param country The current user's country, used to set default values.
     */
    fun createState(
        viewModel: RightToWorkViewModel,
        country: Country
    ): RightToWorkViewState {
        // The code is upper-cased, so "au" becomes "AU" in the option.
        val countryCode = country.code.uppercase()
        val option = RightToWorkOption(countryCode = countryCode)
        return RightToWorkViewState(
            rightToWorkOption = option,
            onClickCitizenOrPR = viewModel::onFirstOptionChanged,
            onClickRequireSponsor = viewModel::onSecondOptionChanged
        )
    }

    /**
     * Updates a state with a new citizen or permanent resident value.
     *
     * @param isCitizenOrPR The new boolean value for citizenship or permanent residency.
     * @return A new [RightToWorkViewState] with the updated data.
     */
    fun withCitizenOrPr(
        viewState: RightToWorkViewState,
        isCitizenOrPR: Boolean
    ): RightToWorkViewState {
        // When rightToWorkOption is null the copy is skipped and the state keeps a null option;
        // one field of an existing option is replaced.
        val updatedOption = viewState.rightToWorkOption?.copy(
            isCitizenOrPR = isCitizenOrPR
        )
        return viewState.copy(rightToWorkOption = updatedOption)
    }

    /**
     * Updates a state with a new sponsorship requirement value.
     *
     * @param isRequireSponsor The new boolean value for sponsorship requirement.
     * @return A new [RightToWorkViewState] with the updated data.
     */
    fun withRequireSponsor(
        viewState: RightToWorkViewState,
        isRequireSponsor: Boolean
    ): RightToWorkViewState {
        // As above, a null option stays null rather than being created here.
        val updatedOption = viewState.rightToWorkOption?.copy(
            isRequireSponsor = isRequireSponsor
        )
        return viewState.copy(rightToWorkOption = updatedOption)
    }
}
