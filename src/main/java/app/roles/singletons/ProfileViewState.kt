/*
 * Holds everything the view profile screen draws, already turned into text, string ids or drawable
 * ids, plus the resume click handler. Sections come with their own enabled flags. Each small
 * nested class pairs one field's content with its new-marker and its enabled flag.
 */
package app.roles.singletons

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.shift.SpecificShiftTime
import profile.data.WorkHistoryUi
import java.time.Instant

/** What the view profile screen shows. */
data class ProfileViewState(
    val initials: String,
    val fullName: String,
    val phone: String,
    val location: String,
    val currentRole: CurrentRoleUi?,
    val aboutMe: String?,
    val resume: ResumeUi,
    val workRights: WorkRightsUi,
    val visibility: VisibilityUi,
    val onViewResumeClicked: () -> Unit,
    val shiftsEnabled: Boolean,
    val availability: SpecificShiftTime?,
    val locationEnabled: Boolean,
    val aboutMeEnabled: Boolean,
    val noWorkHistories: Boolean,
    val workHistories: List<WorkHistoryUi.Item>,
    val jobTypes: JobTypesUi,
    val rolesEnabled: Boolean,
    val rolePreferences: List<String>,
    val dob: DobUi,
    val citizenship: CitizenshipUi,
    val education: EducationUi,
    val gender: GenderUi,
) {
    /** value: the field shows as new. */
    data class CitizenshipUi(val value: Boolean, val enabled: Boolean, val text: String)
    /**
     * Like CitizenshipUi: value marks the field as new, and text is already formatted for display.
     */
    data class DobUi(val value: Boolean, val enabled: Boolean, val text: String)
    /**
     * resId is nullable. A null resId gives no string resource to show for education.
     */
    data class EducationUi(val value: Boolean, val enabled: Boolean, @StringRes val resId: Int?)
    /**
     * Follows the same shape as EducationUi: a nullable string id with a new-marker and an enabled
     * flag.
     */
    data class GenderUi(val value: Boolean, val enabled: Boolean, @StringRes val resId: Int?)
    /**
     * values holds plain Ints that carry no resource annotation, unlike the id fields around it.
     */
    data class JobTypesUi(val value: Boolean, val enabled: Boolean, val values: List<Int>)
    /**
     * dateStarted may be null, in which case there is no start date to show for the current role.
     */
    data class CurrentRoleUi(val title: String, val dateStarted: Instant?)
    /**
     * enabled travels with the resume name in the same class.
     */
    data class ResumeUi(val name: String, val enabled: Boolean)
    /**
     * Both fields are string resources: the visibility setting's name and its description.
     */
    data class VisibilityUi(@StringRes val name: Int, @StringRes val description: Int)

    /** text: the country code the work rights are for, null when the country is unknown. */
    data class WorkRightsUi(
        val text: String?,
        @StringRes val label: Int,
        @DrawableRes val iconRes: Int,
        @DrawableRes val backgroundRes: Int,
        val isAlert: Boolean = false,
    )
}
