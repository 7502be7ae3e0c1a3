package roles

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.Chip
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import buttons.PrimaryButton
import com.dorvodex.android.R
import com.dorvodex.android.features.myprofile.presentation.DialogStartDestination

/** A role the user can pick, under its industry. */
data class RoleOption(val id: String, val industryId: String, val name: String, val isSelected: Boolean)

data class RoleSelection(val roles: List<RoleOption>)

/**
 * The role picker's state: the roles with what is picked, what a tap on a role does (with the most
 * that may be picked) and what done does.
 */
data class RoleSelectionState(
    val selection: RoleSelection,
    val onToggle: (max: Int, roleId: String, industryId: String) -> Unit = { _, _, _ -> },
    val onDone: () -> Unit = {},
)

/** A picked role; a tap on it unpicks it. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun RoleChip(text: String, onClick: () -> Unit) {
    Chip(onClick = onClick) { Text(text) }
}

/** The list of roles to pick from, at most [max] of them, and the done button. */
@Composable
fun RoleSelectionContent(state: RoleSelectionState, startDestination: DialogStartDestination, max: Int) {
    Column(modifier = Modifier.padding(16.dp)) {
        Text(stringResource(R.string.role_selection_title, max), style = MaterialTheme.typography.h6)
        Column(modifier = Modifier.weight(1f, fill = false).verticalScroll(rememberScrollState())) {
            state.selection.roles.forEach { role ->
                Row(
                    modifier = Modifier.fillMaxWidth().clickable { state.onToggle(max, role.id, role.industryId) },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Checkbox(checked = role.isSelected, onCheckedChange = { state.onToggle(max, role.id, role.industryId) })
                    Text(role.name)
                }
            }
        }
        PrimaryButton(modifier = Modifier.padding(top = 8.dp), onClick = state.onDone) {
            Text(stringResource(R.string.role_selection_done))
        }
    }
}
