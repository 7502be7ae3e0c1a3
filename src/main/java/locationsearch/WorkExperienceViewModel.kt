/*
 * Holds the work experience chosen for each industry role as Compose state. Every change copies
 * the map, edits the copy and assigns it back, so the state gets a new object and its readers see
 * the update.
 */
package locationsearch

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.dorvodex.android.features.myprofile.domain.IndustryRoleData
import com.dorvodex.android.features.onboarding.profile.presentation.model.WorkExperienceType

internal class WorkExperienceViewModel() : ViewModel() {
    var rolesWithExperience by mutableStateOf<Map<IndustryRoleData, WorkExperienceType?>>(emptyMap())
        private set

    fun putExperience(industryRole: IndustryRoleData, experienceType: WorkExperienceType) {
        rolesWithExperience = rolesWithExperience.toMutableMap().apply {
            put(industryRole, experienceType)
        }
    }

    /**
     * Keys in the argument overwrite existing ones, null values included; keys missing from it
     * stay, so merging {B=null} into {A=x, B=y} gives {A=x, B=null}.
     */
    fun putAllExperiences(rolesWithExperience: Map<IndustryRoleData, WorkExperienceType?>) {
        this.rolesWithExperience = this.rolesWithExperience.toMutableMap().apply {
            putAll(rolesWithExperience)
        }
    }
}
