/*
 * Checks ProfileUpdateMapper on one profile: the location's sub-municipality and sub-region must
 * reach the update request's currentLocationComponents as their own fields. The mapper is built
 * from the repositories of App.get(), so the test runs under Robolectric with the en-rAU
 * qualifier.
 */
package com.dorvodex.android.features.myprofile

import app.myprofile.model.Profile
import app.myprofile.model.WorkingRightsState
import com.dorvodex.android.ng.application.App
import mapping.ProfileUpdateMapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rAU")
class ProfileUpdateMapperTest {
    @Test
    fun `a location's sub-municipality and sub-region are sent under their own names`() {
        val component = App.get()
        val mapper = ProfileUpdateMapper(component.featureFlagRepository, component.userRepository, component.countryRepository)
        // Of the six positional LocationComponents values, the third, "Surry Hills", and the
        // sixth, "Inner Sydney", are the ones checked below as subMunicipality and subRegion.
        val profile = Profile(
            aboutMe = null, firstName = "Kim", lastName = "Lee",
            phoneNumber = Profile.PhoneNumber("au", "61", "400111222"), location = "Surry Hills NSW",
            locationComponents = Profile.LocationComponents("AU", "Sydney", "Surry Hills", null, "NSW", "Inner Sydney"),
            locationCoordinates = null, dob = null, citizenship = null, currentRole = null, highestEducation = null,
            gender = null, resume = Profile.Resume("cv.pdf"), workRights = mapOf("au" to WorkingRightsState.ELIGIBLE),
            visibility = Profile.Visibility.STANDARD, shiftAvailability = null, workHistories = null, jobTypes = null,
            selectedRoles = null,
        )

        // The !! fails the test if the mapper leaves currentLocationComponents null for a profile
        // that has locationComponents.
        val components = mapper.toUpdateRequest(profile).currentLocationComponents!!

        assertEquals("Surry Hills", components.subMunicipality)
        assertEquals("Inner Sydney", components.subRegion)
    }
}
