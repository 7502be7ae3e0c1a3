/*
 * Holds the right-to-work answers for the user's country as Compose state. Each checkbox change
 * passes through the mapper, which returns the next state. An explicitly chosen option replaces
 * the stored one only when it belongs to the same country.
 */
package locationsearch

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import app.onboarding.location.RightToWorkStateMapper
import com.dorvodex.android.features.onboarding.profile.presentation.model.RightToWorkOption
import com.dorvodex.android.ng.domain.Country
import onboarding.profile.screen.RightToWorkViewState
import user.UserRepository

class RightToWorkViewModel(
    userRepository: UserRepository,
    private val mapper: RightToWorkStateMapper,
) : ViewModel() {

    val country: Country = userRepository.getCountry()
    var state: RightToWorkViewState by mutableStateOf(mapper.createState(this, country))

    fun onFirstOptionChanged(checked: Boolean) {
        state = mapper.withCitizenOrPr(state, checked)
    }

    fun onSecondOptionChanged(checked: Boolean) {
        state = mapper.withRequireSponsor(state, checked)
    }

    fun onRightToWorkSelected(option: RightToWorkOption?) {
        // Null is ignored, and codes compare case-insensitively, so "au" matches "AU". An option
        // for another country leaves the state unchanged.
        if (option != null && country.code.equals(option.countryCode, ignoreCase = true)) {
            state = state.copy(rightToWorkOption = option)
        }
    }
}
