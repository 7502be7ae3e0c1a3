/*
 * Wires the onboarding location step's views to SearchLocationViewModel. bind reports the screen
 * view, sends each text change as a location search and renders every suggestions state through
 * the controller. It then collects the view model's events for as long as the owner's scope lives.
 * Only LocationSelected acts, and it ends the step in a fixed order.
 */
package onboarding

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dorvodex.android.features.onboarding.presentation.SearchLocationViewModel
import common.core.app.arch.interactors.Interactor
import interactors.renderState
import kotlinx.coroutines.launch
import locationevent.SearchLocationEvent
import searchlist.SearchListAdapter
import suggestions.SuggestionsController

/**
 * The location step: typing looks places up, the suggestions are shown, and once a place is
 * chosen the step is finished and [onLocationChosen] ends onboarding.
 */
class OnBoardingLocationInteractor internal constructor(private val viewModel: SearchLocationViewModel) : Interactor {

    fun bind(owner: LifecycleOwner, controller: SuggestionsController, list: SearchListAdapter, onLocationChosen: () -> Unit) {
        viewModel.trackScreenView()
        controller.onTextChanged { viewModel.searchLocation(it) }
        // Each suggestions state goes to the controller, and a tapped row calls
        // viewModel.selectLocation.
        renderState(owner, { viewModel.suggestions }) { state ->
            controller.render(state, list, viewModel::selectLocation)
        }
        owner.lifecycleScope.launch {
            // Events other than LocationSelected are ignored.
            viewModel.events.collect { event ->
                if (event == SearchLocationEvent.LocationSelected) {
                    // This runs before finishLocationStep and onLocationChosen, so the controller
                    // has the chosen keyword before the step is marked finished and the caller
                    // moves on.
                    controller.locationChosen(viewModel.keyword)
                    viewModel.finishLocationStep()
                    onLocationChosen()
                }
            }
        }
    }
}
