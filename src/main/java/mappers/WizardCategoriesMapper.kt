package mappers

import com.dorvodex.android.features.evleren.presentation.viewmodel.WizardCategoriesViewModel
import viewstates.WizardCategoriesState

/**
 * The categories step's states. The initial state has the place only; reloading lists the
 * view model's categories, keeping what was selected.
 */
internal class WizardCategoriesMapper {
    fun WizardCategoriesViewModel.initialState(location: String) = WizardCategoriesState(location, emptyList())

    fun WizardCategoriesViewModel.reloadingState(): WizardCategoriesState {
        val selected = state.items.filter { it.isSelected }.map { it.category.id }.toSet()
        return state.copy(items = categories.map { WizardCategoriesState.Item(it, it.id in selected) }, showEmptySelectionError = false)
    }

    fun WizardCategoriesViewModel.emptySelectionState() = state.copy(showEmptySelectionError = true)

    fun WizardCategoriesViewModel.categoryToggled(index: Int, isSelected: Boolean) = state.copy(
        items = state.items.mapIndexed { i, item -> if (i == index) item.copy(isSelected = isSelected) else item },
        showEmptySelectionError = false,
    )
}
