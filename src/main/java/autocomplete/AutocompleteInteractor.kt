package autocomplete

import common.core.app.arch.interactors.Interactor

/** The autocomplete part of an onboarding search step (its suggestions come from the step's view model). */
class AutocompleteInteractor : Interactor
