package roleinterest

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvodex.android.R
import com.dorvodex.android.features.myprofile.domain.IndustryRoleData
import com.dorvodex.android.ng.domain.Country
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import messages.ErrorTypes
import profile.data.IndustryRoleMapper
import profile.data.ProfileRolesResolver
import roles.RoleOption
import roles.RoleSelection
import roles.RoleSelectionState
import user.UserRepository
import java.util.Locale

/** What the role-interest screen is asked to do. */
sealed class RoleInterestEffect {
    data object CloseRoleSelection : RoleInterestEffect()
}

/**
 * The role-interest step: the roles of the user's site to pick from and the picked ones, at most
 * the given number.
 */
class RoleInterestViewModel(
    userRepository: UserRepository,
    private val rolesResolver: ProfileRolesResolver,
    private val rolesMapper: IndustryRoleMapper,
) : ViewModel() {

    val country: Country = userRepository.getCountry()

    var industryRoleDatas: List<IndustryRoleData> by mutableStateOf(emptyList())
        private set

    private val selected = LinkedHashSet<String>()
    private val stateFlow = MutableStateFlow(RoleSelectionState(RoleSelection(emptyList())))
    val state: StateFlow<RoleSelectionState> get() = stateFlow

    var snackbar: ErrorTypes? by mutableStateOf(null)
        private set

    private val effectChannel = Channel<RoleInterestEffect>(Channel.BUFFERED)
    val effects: Flow<RoleInterestEffect> get() = effectChannel.receiveAsFlow()

    init {
        viewModelScope.launch {
            industryRoleDatas = rolesResolver.resolveRoles(Locale.getDefault())
                ?.let { rolesMapper.mapRoles(it, filtered = true) }
                .orEmpty()
            publish()
        }
    }

    /** The roles picked before, e.g. when the step is shown again. */
    fun initSelectedRoles(roles: List<IndustryRoleData>) {
        selected.clear()
        roles.forEach { selected += it.roleId }
        publish()
    }

    /** Picks or unpicks a role; picking one more than [max] shows a message instead. */
    fun toggleRole(max: Int, roleId: String, industryId: String) {
        if (roleId in selected) {
            selected -= roleId
        } else if (selected.size >= max) {
            snackbar = ErrorTypes(R.string.role_selection_max, onDismiss = { snackbar = null })
            return
        } else {
            selected += roleId
        }
        publish()
    }

    private fun onDone() {
        effectChannel.trySend(RoleInterestEffect.CloseRoleSelection)
    }

    private fun publish() {
        // Picked roles keep the order they were picked in; the others follow the role list.
        val byId = industryRoleDatas.associateBy { it.roleId }
        val picked = selected.mapNotNull { byId[it] }
        val options = (picked + industryRoleDatas.filter { it.roleId !in selected }).map {
            RoleOption(it.roleId, it.industryId, it.roleName, it.roleId in selected)
        }
        stateFlow.value = RoleSelectionState(RoleSelection(options), ::toggleRole, ::onDone)
    }
}
