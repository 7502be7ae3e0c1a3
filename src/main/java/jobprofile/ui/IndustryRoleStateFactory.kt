/*
 * Builds the industry role dialog state, wiring dismiss, save and query changes to a
 * ProfileActionListener. The empty state has no roles and keeps save disabled. industryState turns
 * each IndustryRoleData into a suggestion row that carries its selection flag and query
 * highlights, and it shows a saving label while a save is in progress. Picking a row reports its
 * position, title and industryId back to the listener.
 */
package jobprofile.ui

import app.jobs.IndustryRoleState
import app.jobs.IndustryRoleListState
import app.jobs.ProfileActionListener
import app.jobs.SelectedIndustryRole
import com.dorvodex.android.R
import com.dorvodex.android.features.myprofile.domain.IndustryRoleData
import search.mapRange

class IndustryRoleStateFactory {
  fun emptyIndustryState(
    callback: ProfileActionListener
  ): IndustryRoleState {
    return IndustryRoleState(
      onDismiss = { callback.onDismiss() },
      onSave = { callback.onDone() },
      onQueryChanged = { callback.onRoleTextChange(it) },
      roles = IndustryRoleListState(listOf()),
      isSaveEnabled = false
    )
  }

  fun industryState(
    callback: ProfileActionListener,
    selectedRoles: List<SelectedIndustryRole>,
    industryRoleData: List<IndustryRoleData>,
    query: String,
    isSaveEnabled: Boolean,
    isSaving: Boolean
  ): IndustryRoleState {
    // A row counts as selected only when some selected role matches on both roleTitle and
    // industryId. The same title under a different industry stays unselected.
    val roleState = industryRoleData.map { industryRole ->
      val industryRoleTitle = industryRole.roleTitle
      val industryRoleName = industryRole.roleName
      IndustryRoleListState.IndustryRoleSuggestion(
        roleTitle = industryRoleTitle,
        roleName = industryRoleName,
        isSelected = selectedRoles.any { it.roleTitle == industryRole.roleTitle && it.industryId == industryRole.industryId },
        onSelected = { notifyRoleSelected(callback, industryRole, it) },
        searchQueryHighlights = industryRole.roleName.mapRange(query, true)
      )
    }

    return IndustryRoleState(
      onDismiss = { callback.onDismiss() },
      onSave = { callback.onDone() },
      onQueryChanged = { callback.onRoleTextChange(it) },
      roles = IndustryRoleListState(roleState),
      isSaveEnabled = isSaveEnabled,
      saveLabelRes = if (isSaving) R.string.saving else null
    )
  }

  /**
   * position is whatever value the row's onSelected lambda receives, and it is forwarded unchanged
   * along with the role's title and industryId.
   */
  private fun notifyRoleSelected(
    callback: ProfileActionListener,
    selected: IndustryRoleData,
    position: Int
  ) {
    callback.onResultReceived(position, selected.roleTitle,
      selected.industryId)
  }
}
