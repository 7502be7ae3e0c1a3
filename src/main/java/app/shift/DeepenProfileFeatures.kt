package app.shift

import app.features.FeatureFlag
import app.features.FeatureFlagRepository
import kotlinx.coroutines.runBlocking

/**
 * Which profile sections and fields are on, read from the feature flags each time they are asked.
 * The flags are held in memory by the remote config, so reading one does not wait on the network.
 */
class DeepenProfileFeatures(private val featureFlagRepository: FeatureFlagRepository) {
    val dob: Boolean get() = isOn(FeatureFlag.PROFILE_DOB_FIELD)
    val citizenship: Boolean get() = isOn(FeatureFlag.PROFILE_CITIZENSHIP_FIELD)
    val highestEducation: Boolean get() = isOn(FeatureFlag.PROFILE_HIGHEST_EDUCATION_FIELD)
    val gender: Boolean get() = isOn(FeatureFlag.PROFILE_GENDER_FIELD)
    val jobType: Boolean get() = isOn(FeatureFlag.PROFILE_JOB_TYPE_FIELD)

    fun isResumeEnabled() = isOn(FeatureFlag.PROFILE_RESUME_DOWNLOAD)
    fun isShiftsEnabled() = isOn(FeatureFlag.PROFILE_SHIFT_AVAILABILITY)
    /** The location section has no flag of its own: it is always shown. */
    fun isLocationEnabled() = true
    fun isAboutMeEnabled() = isOn(FeatureFlag.PROFILE_ABOUT_ME)
    fun isJobTypesEnabled() = jobType
    fun isRolesEnabled() = isOn(FeatureFlag.PROFILE_ROLE_PREFERENCES)
    fun isDobEnabled() = dob
    fun isCitizenshipEnabled() = citizenship
    fun isEducationEnabled() = highestEducation
    fun isGenderEnabled() = gender
    fun isOnboardingEnabled() = isOn(FeatureFlag.PROFILE_ONBOARDING)

    private fun isOn(flag: FeatureFlag): Boolean = runBlocking { featureFlagRepository.fetchFlag(flag) }
}
