/*
 * Holds one user's profile as an immutable value, with nested types grouping the phone number,
 * structured location, resume, work history and current role. Most fields are nullable, but the
 * name, phone number, location text, resume, work rights and visibility are always present.
 */
package app.myprofile.model

import com.dorvodex.android.features.myprofile.data.model.LatLng
import java.time.Instant
import java.time.LocalDate

data class Profile(
    val aboutMe: String?,
    val firstName: String,
    val lastName: String,
    val phoneNumber: PhoneNumber,
    val location: String,
    val locationComponents: LocationComponents?,
    val locationCoordinates: LatLng?,
    val dob: Instant?,
    val citizenship: Citizenship?,
    val currentRole: Role?,
    val highestEducation: EducationAttribute?,
    val gender: GenderAttribute?,
    val resume: Resume,
    val workRights: Map<String, WorkingRightsState>,
    val visibility: Visibility,
    val shiftAvailability: ShiftAvailability?,
    val workHistories: List<WorkHistory>?,
    val jobTypes: List<EmploymentTypeAttribute>?,
    val selectedRoles: List<RolePreference>?
) {
    /**
     * Only these two visibility settings exist.
     */
    enum class Visibility { STANDARD, HIDDEN }

    data class Resume(val filename: String)

    data class WorkHistory(
        val businessName: String,
        val endDate: Instant?,
        val industryId: String,
        val jobTitle: String,
        val summary: String,
        val roleId: String,
        val startDate: Instant
    )

    data class LocationComponents(
        val twoLetterCountryCode: String,
        val municipality: String?,
        val subMunicipality: String?,
        val neighbourhood: String?,
        val region: String?,
        val subRegion: String?
    )

    data class PhoneNumber(
        val countryCode: String,
        val countryDiallingCode: String,
        val number: String
    )

    /**
     * Inside Profile this nested Role shadows the package-level Role, so currentRole is a title
     * with an optional start date.
     */
    data class Role(val title: String, val startDate: LocalDate?)
}
