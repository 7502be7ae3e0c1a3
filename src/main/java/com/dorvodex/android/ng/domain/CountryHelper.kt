package com.dorvodex.android.ng.domain

import app.domain.CountryRepository
import user.UserRepository

/**
 * The addresses of a country's site pages: privacy policy, terms of service and a user's profile.
 */
class CountryHelper(
    private val countryRepository: CountryRepository,
    private val userRepository: UserRepository,
) {
    fun getPrivacyPolicyUrl(country: Country): String = countryRepository.buildBaseUrl(country) + "/privacy"

    fun getTermOfServiceUrl(country: Country): String = countryRepository.buildBaseUrl(country) + "/terms"

    fun getProfileUrl(profileId: String?): String =
        countryRepository.buildBaseUrl(userRepository.country) + "/profile/" + profileId.orEmpty()
}
