/*
 * Converts profile data both ways between the app's Profile model and the server's update request
 * and response DTOs. toUpdateRequest builds the outgoing request from a Profile and adds the site
 * id from the user repository. toProfile rebuilds a Profile from a response: it drops
 * working-rights countries that the country repository cannot find, and it keeps several fields
 * only when their feature flag is on. Private extension functions do the per-field enum, date,
 * shift-availability and list conversions, most of them in matching outgoing and incoming pairs.
 * The only state involved is the three injected repositories.
 */
package mapping

import app.domain.CountryRepository
import user.UserRepository
import app.dates.DateParser
import app.features.FeatureFlag
import app.features.FeatureFlagRepository
import app.format.DateFormats
import app.format.EducationLevel
import app.format.EmploymentType
import app.format.Gender
import app.format.Visibility
import app.format.WorkingRightsStatus
import logging.Logger
import app.myprofile.model.Citizenship
import app.myprofile.model.EducationAttribute
import app.myprofile.model.EmploymentTypeAttribute
import app.myprofile.model.GenderAttribute
import app.myprofile.model.Profile
import app.myprofile.model.RolePreference
import app.myprofile.model.ShiftAvailability
import app.myprofile.model.ShiftPeriod
import app.myprofile.model.ShiftType
import app.myprofile.model.SpecificShifts
import app.myprofile.model.WorkingRightsState
import app.text.parseIsoDateString
import app.time.DateFormatter
import com.dorvodex.android.features.myprofile.data.model.ApiLocationComponents
import com.dorvodex.android.features.myprofile.data.model.GeoCoordinate
import com.dorvodex.android.features.myprofile.data.model.LatLng
import com.dorvodex.android.features.myprofile.data.model.ProfileUpdateRequest
import com.dorvodex.android.features.myprofile.data.model.ProfileUpdateResponse
import com.dorvodex.android.features.myprofile.data.model.RolePreferencesAttribute
import com.dorvodex.android.features.myprofile.data.model.ShiftAvailabilityAttribute
import com.dorvodex.android.features.myprofile.data.model.SpecificShiftAvailability
import com.dorvodex.android.features.myprofile.data.model.WorkExperienceAttribute
import java.time.Instant
import java.time.LocalDate

/** Maps between [Profile] and the server DTOs [ProfileUpdateRequest] and [ProfileUpdateResponse]. */

class ProfileUpdateMapper(
    private val featureManager: FeatureFlagRepository,
    private val userRepository: UserRepository,
    private val countryRepository: CountryRepository,
) {

    /** Converts a [Profile] to a [ProfileUpdateRequest] for a server update. */
    fun toUpdateRequest(profile: Profile): ProfileUpdateRequest {
        // Fields are copied across, a null optional becomes a null request field, and the phone
        // number is split into number, alpha-2 code and calling code. Citizenship is sent
        // uppercased, while toProfile lowercases the response code before matching it.
        return ProfileUpdateRequest(
            aboutMe = profile.aboutMe,

            currentLocation = profile.location,
            currentLocationComponents = profile.toLocationComponents(),
            currentLocationCoordinates = profile.locationCoordinates?.let {
                // Latitude and longitude are passed by position, so the argument order must stay
                // latitude first.
                GeoCoordinate(it.latitude, it.longitude)
            },

            currentRole = profile.currentRole?.title,
            currentRoleStartDate = profile.currentRole?.startDate?.format(DateFormats.getIsoDateFormatter()),
            givenName = profile.firstName,

            phoneNumber = profile.phoneNumber.number,
            phoneNumberCountryAlpha2 = profile.phoneNumber.countryCode,
            phoneNumberCountryCallingCode = profile.phoneNumber.countryDiallingCode,

            dateOfBirth = profile.dob?.let {
                // A null date of birth is sent as null; otherwise it is formatted with the ISO
                // date pattern that toProfile parses back.
                DateFormatter.format(it, DateFormats.getIsoDateFormatter())
            },
            privacySetting = profile.visibility.toVisibility(),
            citizenship = profile.citizenship?.code?.uppercase(),
            resume = profile.resume.filename,
            surName = profile.lastName,
            siteId = userRepository.siteId,
            workEligibility = profile.workRights.toWorkingRightsMap(),
            shiftAvailability = profile.shiftAvailability.toShiftAvailabilityAttribute(),
            workExperience = profile.workHistories.toWorkExperienceAttributes(),
            rolePreferences = profile.selectedRoles.toRolePreferences(),
            highestEducation = profile.highestEducation.toEducationLevel(),
            gender = profile.gender?.toGender(),
            jobTypePreferences = profile.jobTypes.toEmploymentTypes(),
        )
    }

    /**
     * Builds a [Profile] from a [ProfileUpdateResponse]. Flagged fields are mapped first;
     * the feature flag then decides whether the mapped value is kept.
     */
    suspend fun toProfile(
        response: ProfileUpdateResponse,
        citizenshipOptions: List<Citizenship>,
    ): Profile {
        // Location components are not read from the response, so locationComponents is always null
        // in the result. The phone country code is lowercased here.
        return Profile(
            aboutMe = response.aboutMe,
            firstName = response.givenName,
            lastName = response.surName,
            phoneNumber = Profile.PhoneNumber(
                countryCode = response.phoneNumberCountryAlpha2.lowercase(),
                countryDiallingCode = response.phoneNumberCountryCallingCode,
                number = response.phoneNumber,
            ),
            location = response.currentLocation,
            locationComponents = null,
            locationCoordinates = response.currentLocationCoordinates?.let {
                // Rebuilds the app-side coordinate from the response coordinate using named
                // arguments.
                LatLng(latitude = it.latitude, longitude = it.longitude)
            },
            currentRole = response.currentRole.toCurrentRole(response.currentRoleStartDate),
            resume = Profile.Resume(filename = response.resume),
            workRights = toWorkingRightsAttributes(response.workEligibility),
            visibility = response.privacySetting.toProfileVisibility(),

            shiftAvailability = response.shiftAvailability.toShiftAvailability().takeIf {
                // Each flagged field is mapped first and then kept only if fetchFlag returns true;
                // otherwise the field is null. fetchFlag is called inside takeIf, and takeIf is
                // inline, so this works within the suspend function.
                featureManager.fetchFlag(FeatureFlag.PROFILE_SHIFT_AVAILABILITY)
            },
            workHistories = response.workExperience.toWorkExperiences().takeIf {
                // Work experience dates go through DateParser.parseDateTime; a null response list
                // stays null before the flag check.
                featureManager.fetchFlag(FeatureFlag.PROFILE_WORK_EXPERIENCE)
            },
            selectedRoles = response.rolePreferences?.filter { it.role != "other" }?.map {
                // Entries whose role is exactly "other" have already been removed, and only role
                // and industry are copied. If rolePreferences is null, the whole value is null
                // whatever the flag says.
                RolePreference(
                    role = it.role,
                    industry = it.industry,
                )
            }.takeIf {
                // The flag check applies to the whole filtered list, not to each entry.
                featureManager.fetchFlag(FeatureFlag.PROFILE_ROLE_PREFERENCES)
            },
            dob = response.dateOfBirth?.parseIsoDateString()?.let {
                // The ISO string is parsed by the text helper first, then converted by DateParser;
                // a missing date of birth gives null.
                DateParser.parseDate(it)
            }.takeIf {
                featureManager.fetchFlag(FeatureFlag.PROFILE_DOB_FIELD)
            },
            citizenship = citizenshipOptions.find {
                // The response code is lowercased before comparing it with each option's code. For
                // example, "AU" matches an option coded "au", and a code with no match gives null
                // citizenship.
                it.code == response.citizenship?.lowercase()
            }.takeIf {
                featureManager.fetchFlag(FeatureFlag.PROFILE_CITIZENSHIP_FIELD)
            },
            highestEducation = response.highestEducation?.toEducationAttribute().takeIf {
                // A null education level stays null before the flag check.
                featureManager.fetchFlag(FeatureFlag.PROFILE_HIGHEST_EDUCATION_FIELD)
            },
            gender = response.gender?.toGenderAttribute().takeIf {
                // A null gender stays null before the flag check.
                featureManager.fetchFlag(FeatureFlag.PROFILE_GENDER_FIELD)
            },
            jobTypes = response.jobTypePreferences.toEmploymentAttributes().takeIf {
                // Null entries are dropped, so the result is an empty list rather than null when
                // nothing maps, unless the flag turns it into null.
                featureManager.fetchFlag(FeatureFlag.PROFILE_JOB_TYPE_FIELD)
            },
        )
    }


    /**
     * Each day's names are converted with ShiftType.valueOf. A name that fails is logged and
     * skipped, duplicates collapse in the set, and a null list gives an empty set. For example, a
     * valid name listed twice plus one unknown name gives a one-element set.
     */
    private fun List<String>?.toShiftSet(): Set<ShiftType> {
        return this?.mapNotNull { try {
            it.toShiftType()
        } catch (e: Throwable) {
            Logger.d(e, "Failed to parse shift: $it")
            null
        } }?.toSet() ?: emptySet()
    }


    /**
     * Keeps only entries whose lowercased key is found by countryRepository.findCountry, stores
     * each kept key in lowercase, and logs every key it drops. If two keys differ only in case,
     * toMap keeps the later one.
     */
    private fun toWorkingRightsAttributes(map: Map<String, WorkingRightsStatus>)
        : Map<String, WorkingRightsState> {
        // Only ELIGIBLE maps to ELIGIBLE; every other status, including null, becomes
        // REQUIRE_SPONSORSHIP.
        fun WorkingRightsStatus?.toWorkingRights(): WorkingRightsState =
            if (this == WorkingRightsStatus.ELIGIBLE)
                WorkingRightsState.ELIGIBLE
            else WorkingRightsState.REQUIRE_SPONSORSHIP

        // mapNotNull over the entries yields pairs, and the null returned for unknown countries
        // filters the entry out.
        return map.mapNotNull { entry ->
            if (countryRepository.findCountry(entry.key.lowercase()) != null) {
                entry.key.lowercase() to entry.value.toWorkingRights()
            } else {
                Logger.info("User Working Rights country is not found for ${entry.key}")
                null
            }
        }.toMap()
    }

    /**
     * The outgoing direction does no country lookup; it only lowercases keys, and associate keeps
     * the last entry when lowercased keys collide.
     */
    private fun Map<String, WorkingRightsState>.toWorkingRightsMap(): Map<String, WorkingRightsStatus> {
        return entries.associate { (key, value) ->
            key.lowercase() to (
                if (value == WorkingRightsState.ELIGIBLE) WorkingRightsStatus.ELIGIBLE
                else WorkingRightsStatus.REQUIRE_SPONSORSHIP
            )
        }
    }

    /**
     * Work history instants are serialised through DateParser.formatInstant, and toWorkHistory
     * reads them back with DateParser.parseDateTime.
     */
    private fun Instant.toIsoString(): String = DateParser.formatInstant(this)

    /**
     * The when is exhaustive over the enum, so adding a visibility constant breaks compilation
     * until it is mapped here and in toProfileVisibility.
     */
    private fun Profile.Visibility.toVisibility() = when(this) {
        Profile.Visibility.STANDARD -> Visibility.STANDARD
        Profile.Visibility.HIDDEN -> Visibility.HIDDEN
    }

    private fun Visibility.toProfileVisibility() = when(this) {
        Visibility.STANDARD -> Profile.Visibility.STANDARD
        Visibility.HIDDEN -> Profile.Visibility.HIDDEN
    }

    /**
     * startDate is required and always formatted; a null endDate stays null.
     */
    private fun Profile.WorkHistory.toWorkExperienceAttribute() =
        WorkExperienceAttribute(
            businessName = businessName,
            endDate = endDate?.toIsoString(),
            industryId = industryId,
            jobTitle = jobTitle,
            summary = summary,
            roleId = roleId,
            startDate = startDate.toIsoString(),
        )

    /**
     * A null list stays null instead of becoming empty, so the request can leave work experience
     * unset.
     */
    private fun List<Profile.WorkHistory>?.toWorkExperienceAttributes() =
        this?.map { it.toWorkExperienceAttribute() }

    /**
     * Parses both dates back to instants, and a null endDate stays null.
     */
    private fun WorkExperienceAttribute.toWorkHistory() =
        Profile.WorkHistory(
            businessName = businessName,
            endDate = endDate?.let { DateParser.parseDateTime(it) },
            industryId = industryId,
            jobTitle = jobTitle,
            summary = summary,
            roleId = roleId,
            startDate = DateParser.parseDateTime(startDate),
        )

    private fun List<WorkExperienceAttribute>?.toWorkExperiences() =
        this?.map { it.toWorkHistory() }

    /**
     * Casual corresponds to CASUAL_TEMPORARY; toEmploymentAttributes has the reverse mapping.
     */
    private fun List<EmploymentTypeAttribute>?.toEmploymentTypes(): List<EmploymentType>? {
        return this?.map {
            when(it) {
                EmploymentTypeAttribute.PartTime -> EmploymentType.PART_TIME
                EmploymentTypeAttribute.FullTime -> EmploymentType.FULL_TIME
                EmploymentTypeAttribute.Casual -> EmploymentType.CASUAL_TEMPORARY
            }
        }
    }

    /**
     * Null list entries are removed by mapNotNull instead of being mapped.
     */
    private fun List<EmploymentType?>.toEmploymentAttributes(): List<EmploymentTypeAttribute> {
        return mapNotNull {
            when(it) {
                EmploymentType.PART_TIME -> EmploymentTypeAttribute.PartTime
                EmploymentType.FULL_TIME -> EmploymentTypeAttribute.FullTime
                EmploymentType.CASUAL_TEMPORARY -> EmploymentTypeAttribute.Casual
                null -> null
            }
        }
    }

    /**
     * Polytechnic corresponds to VOCATIONAL, and the exhaustive when forces every new level to be
     * mapped.
     */
    private fun EducationLevel.toEducationAttribute() = when(this) {
        EducationLevel.NO_FORMAL -> EducationAttribute.None
        EducationLevel.PRIMARY -> EducationAttribute.PrimarySchool
        EducationLevel.SECONDARY_HIGH -> EducationAttribute.HighSchool
        EducationLevel.PRE_UNIVERSITY -> EducationAttribute.PreUniversity
        EducationLevel.VOCATIONAL -> EducationAttribute.Polytechnic
        EducationLevel.DEGREE -> EducationAttribute.Degree
    }

    /**
     * Covers null explicitly, so a profile with no education sends null.
     */
    private fun EducationAttribute?.toEducationLevel() = when(this) {
        EducationAttribute.None -> EducationLevel.NO_FORMAL
        EducationAttribute.PrimarySchool -> EducationLevel.PRIMARY
        EducationAttribute.HighSchool-> EducationLevel.SECONDARY_HIGH
        EducationAttribute.PreUniversity -> EducationLevel.PRE_UNIVERSITY
        EducationAttribute.Polytechnic -> EducationLevel.VOCATIONAL
        EducationAttribute.Degree -> EducationLevel.DEGREE
        null -> null
    }

    /**
     * valueOf needs the exact constant name, case included, and throws on anything else; only
     * toShiftSet catches that.
     */
    private fun String.toShiftType() = ShiftType.valueOf(this)

    private fun Gender.toGenderAttribute() = when(this) {
        Gender.MALE -> GenderAttribute.Male
        Gender.FEMALE -> GenderAttribute.Female
        Gender.OTHER -> GenderAttribute.Other
    }

    /**
     * A missing gender sends null.
     */
    private fun GenderAttribute?.toGender() = when(this) {
        GenderAttribute.Male -> Gender.MALE
        GenderAttribute.Female -> Gender.FEMALE
        GenderAttribute.Other -> Gender.OTHER
        null -> null
    }

    /**
     * AnyTime sends "ANY_TIME" with no per-day availability. Specific sends "SPECIFIC" with each
     * day's shift names. Null, or any other ShiftAvailability type, gives null.
     */
    private fun ShiftAvailability?.toShiftAvailabilityAttribute(): ShiftAvailabilityAttribute? {
        return when(this) {
            is ShiftAvailability.AnyTime -> ShiftAvailabilityAttribute(
                shiftType = "ANY_TIME")
            is ShiftAvailability.Specific ->
                ShiftAvailabilityAttribute(
                    shiftType = "SPECIFIC",
                    availability = SpecificShiftAvailability(
                        tuesday = shiftDays.tuesday.toListOfNames(),
                        saturday = shiftDays.saturday.toListOfNames(),
                        sunday = shiftDays.sunday.toListOfNames(),
                        friday = shiftDays.friday.toListOfNames(),
                        monday = shiftDays.monday.toListOfNames(),
                        wednesday = shiftDays.wednesday.toListOfNames(),
                        thursday = shiftDays.thursday.toListOfNames(),
                    ),
                )
            else -> null
        }
    }

    /**
     * Names come out in the set's iteration order, and toShiftSet turns them back into constants
     * with valueOf.
     */
    private fun Set<ShiftType>.toListOfNames(): List<String> {
        return map { it.name }
    }


    /**
     * Copies each component across, with twoLetterCountryCode sent as country; a profile without
     * components sends null.
     */
    private fun Profile.toLocationComponents(): ApiLocationComponents? {
        return locationComponents?.let {
            ApiLocationComponents(
                country = it.twoLetterCountryCode,
                municipality = it.municipality,
                neighbourhood = it.neighbourhood,
                region = it.region,
                subMunicipality = it.subMunicipality,
                subRegion = it.subRegion,
            )
        }
    }


    /**
     * A null or blank title gives no role at all. A start date that fails to parse is logged and
     * becomes null while the role is kept, so a valid title with a malformed date gives a Role
     * with no start date.
     */
    private fun String?.toCurrentRole(
        currentRoleStartDate: String?,
    ): Profile.Role? {
        return this?.takeIf { it.isNotBlank() }?.let {
            Profile.Role(
                this,
                try { currentRoleStartDate?.let { LocalDate.parse(currentRoleStartDate, DateFormats.getIsoDateFormatter()) }
                } catch (e: Throwable) {
                    Logger.d(e, "Failed to parse current role start date: $currentRoleStartDate")
                    null
                },
            )
        }
    }


    /**
     * "ANY_TIME" and "SPECIFIC" are the strings written by toShiftAvailabilityAttribute. Specific
     * always gets ShiftPeriod.ANY_TIME as its period, missing availability gives empty sets on
     * every day, and any other string, including null, gives null.
     */
    private fun ShiftAvailabilityAttribute?.toShiftAvailability(): ShiftAvailability? {
        return when(this?.shiftType) {
            "ANY_TIME" -> ShiftAvailability.AnyTime(ShiftPeriod.ANY_TIME)
            "SPECIFIC" -> ShiftAvailability.Specific(
                shiftType = ShiftPeriod.ANY_TIME,
                shiftDays = SpecificShifts(
                    tuesday = this?.availability?.tuesday.toShiftSet(),
                    saturday = this?.availability?.saturday.toShiftSet(),
                    sunday = this?.availability?.sunday.toShiftSet(),
                    friday = this?.availability?.friday.toShiftSet(),
                    monday = this?.availability?.monday.toShiftSet(),
                    wednesday = this?.availability?.wednesday.toShiftSet(),
                    thursday = this?.availability?.thursday.toShiftSet(),
                ),
            )
            else -> null
        }
    }

    /**
     * A null list stays null, so the request leaves role preferences unset instead of sending an
     * empty list.
     */
    private fun List<RolePreference>?.toRolePreferences(): List<RolePreferencesAttribute>? {
        return this?.map {
            RolePreferencesAttribute(
                role = it.role,
                industry = it.industry,
            )
        }
    }
}
