package app.profile.onboarding

import app.domain.CountryRepository
import app.myprofile.model.RolePreference
import com.dorvodex.android.features.myprofile.data.model.ApiLocationComponents
import com.dorvodex.android.features.myprofile.data.model.GeoCoordinate
import com.dorvodex.android.features.myprofile.data.model.LatLng
import com.dorvodex.android.features.myprofile.data.model.OnboardingProfileBody
import com.dorvodex.android.features.myprofile.data.model.RolePreferencesAttribute
import com.dorvodex.android.features.onboarding.profile.domain.model.AwsLocationInfo
import logging.Logger
import onboarding.mapping.ProfileOnboarding

class OnboardingProfileMapper(private val countryRepository: CountryRepository) {

    fun toRequestBody(profile: ProfileOnboarding): OnboardingProfileBody {
        // mapNotNull skips roles whose experience is null. For example, two roles where one has no
        // experience produce one RoleExperience but two preferences below.
        val requestRoleExperiences = profile.rolesWithExperience?.mapNotNull { (rolePreference, experience) ->
            experience?.let {
                OnboardingProfileBody.RoleExperience(
                    experience = it,
                    role = rolePreference.role
                )
            }
        }

        val requestRolePreferences = profile.rolesWithExperience?.map { (rolePreference, _) ->
            RolePreferencesAttribute(
                role = rolePreference.role,
                industry = rolePreference.industry
            )
        }

        val requestTargetLocations = profile.locationPreferences?.map { awsLocationInfo ->
            OnboardingProfileBody.TargetLocation(
                awsPlaceId = awsLocationInfo.placeId,
                displayName = awsLocationInfo.displayAddress,
                coordinates = GeoCoordinate(
                    latitude = awsLocationInfo.geoLocation.latitude,
                    longitude = awsLocationInfo.geoLocation.longitude
                ),
                components = ApiLocationComponents(
                    country = awsLocationInfo.countryCode,
                    municipality = awsLocationInfo.municipality,
                    neighbourhood = awsLocationInfo.neighbourhood,
                    region = awsLocationInfo.region,
                    subMunicipality = awsLocationInfo.subMunicipality,
                    subRegion = awsLocationInfo.subRegion
                )
            )
        }
        // The body keys eligibility by each key's code rather than by the key object, and the
        // values are copied unchanged.
        val workEligibility = profile.workEligibility?.entries?.associate { entry ->
            entry.key.code to entry.value
        }

        return OnboardingProfileBody(
            roleExperiences = requestRoleExperiences,
            rolePreferences = requestRolePreferences,
            targetLocations = requestTargetLocations,
            workEligibility = workEligibility
        )
    }

    fun toDomain(onboardingProfile: OnboardingProfileBody): ProfileOnboarding {
        // Each preference is paired with the first experience whose role matches, ignoring
        // industry. So two preferences with the same role but different industries both receive
        // that one experience.
        val domainRolesWithExperience = onboardingProfile.rolePreferences?.associate { rolePreference ->
            val experience = onboardingProfile.roleExperiences?.find { roleExperience ->
                rolePreference.role == roleExperience.role
            }

            val domainRolePreference = RolePreference(
                industry = rolePreference.industry,
                role = rolePreference.role
            )
            // Experience is null when no RoleExperience matched, which is the case for roles that
            // toRequestBody sent without one.
            domainRolePreference to experience?.experience
        }

        val domainLocationPreferences = onboardingProfile.targetLocations?.map { targetLocation ->
            AwsLocationInfo(
                placeId = targetLocation.awsPlaceId,
                displayAddress = targetLocation.displayName,
                geoLocation = LatLng(targetLocation.coordinates.latitude, targetLocation.coordinates.longitude),
                countryCode = targetLocation.components.country,
                municipality = targetLocation.components.municipality,
                neighbourhood = targetLocation.components.neighbourhood,
                region = targetLocation.components.region,
                subRegion = targetLocation.components.subRegion,
                subMunicipality = targetLocation.components.subMunicipality
            )
        }

        // An unknown code is logged and skipped instead of failing the whole mapping. The result
        // is null only when the body has no eligibility at all; if every code is unknown, it is an
        // empty map.
        val workEligibility = onboardingProfile.workEligibility?.mapNotNull { entry ->
            val count = countryRepository.findCountry(entry.key)
            if (count != null) {
                count to entry.value
            } else {
                Logger.warn("Country code ${entry.key} not found in country repository.")
                null
            }
        }?.toMap()

        return ProfileOnboarding(
            rolesWithExperience = domainRolesWithExperience,
            locationPreferences = domainLocationPreferences,
            workEligibility = workEligibility
        )
    }
}
