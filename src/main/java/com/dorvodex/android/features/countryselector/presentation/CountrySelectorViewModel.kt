package com.dorvodex.android.features.countryselector.presentation

import androidx.lifecycle.ViewModel
import account.ChangeCountryUseCase
import app.domain.CountryRepository
import com.dorvodex.android.ng.domain.Country
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import user.UserRepository

/**
 * The countries the user can pick and the selected one; picking one makes it the selected country.
 */
class CountrySelectorViewModel(
    countryRepository: CountryRepository,
    private val userRepository: UserRepository,
    private val changeCountryUseCase: ChangeCountryUseCase,
) : ViewModel() {
    val countries: List<Country> = countryRepository.getCountries()

    val selected: Country get() = userRepository.country

    /**
     * Runs on the main dispatcher without suspending, so the country is stored before the screen
     * closes and the screen it returns to reads the new one.
     */
    fun onCountrySelected(country: Country) {
        viewModelScope.launch { changeCountryUseCase.execute(country) }
    }
}
