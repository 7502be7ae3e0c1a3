/*
 * Maps profile attribute values to Android string resource ids for their labels and, for
 * education, their descriptions. Each mapping is a when expression without an else branch, so the
 * compiler requires a branch for every value. Adding a new attribute value therefore fails to
 * compile until each matching function here gets a branch for it.
 */
package jobprofile.ui

import androidx.annotation.StringRes
import app.myprofile.model.EducationAttribute
import app.myprofile.model.EmploymentTypeAttribute
import app.myprofile.model.GenderAttribute
import com.dorvodex.android.R

/**
 * Presentation labels for enum-backed profile attributes.
 *
 * Profile models stay enum-based, while localized strings and short descriptions are resolved here
 * at the UI boundary.
 */
class ProfileOptionLabels {
  /**
   * Returns the short label id for an education level. educationDescription must cover the same
   * six values with its own resources.
   */
  @StringRes
  fun educationLabel(highestEducation: EducationAttribute): Int = when (highestEducation) {
    EducationAttribute.None -> R.string.education_level_no_education
    EducationAttribute.PrimarySchool -> R.string.education_level_primary_school
    EducationAttribute.HighSchool -> R.string.education_level_high_school
    EducationAttribute.PreUniversity -> R.string.education_level_pre_university
    EducationAttribute.Polytechnic -> R.string.education_level_polytechnic
    EducationAttribute.Degree -> R.string.education_level_degree
  }

  /**
   * Covers exactly three values, with Other mapped to its own label.
   */
  @StringRes
  fun genderLabel(gender: GenderAttribute): Int = when (gender) {
    GenderAttribute.Male -> R.string.male_label
    GenderAttribute.Female -> R.string.female_label
    GenderAttribute.Other -> R.string.other_label
  }

  /**
   * Takes an EmploymentTypeAttribute and maps each of its three values to a profile work-type
   * string.
   */
  @StringRes
  fun jobTypeLabel(jobType: EmploymentTypeAttribute): Int = when (jobType) {
    EmploymentTypeAttribute.PartTime -> R.string.profile_work_type_part_time
    EmploymentTypeAttribute.FullTime -> R.string.profile_work_type_full_time
    EmploymentTypeAttribute.Casual -> R.string.profile_work_type_casual
  }

  /**
   * Returns a separate description resource for each education level, parallel to educationLabel.
   */
  @StringRes
  fun educationDescription(highestEducation: EducationAttribute): Int = when (highestEducation) {
    EducationAttribute.None -> R.string.education_level_no_education_description
    EducationAttribute.PrimarySchool -> R.string.education_level_primary_school_description
    EducationAttribute.HighSchool -> R.string.education_level_high_school_description
    EducationAttribute.PreUniversity -> R.string.education_level_pre_university_description
    EducationAttribute.Polytechnic -> R.string.education_level_polytechnic_description
    EducationAttribute.Degree -> R.string.education_level_degree_description
  }

}
