/*
 * Supplies composable lambdas for a role-interest onboarding screen. These are a top app bar slot,
 * a primary button label and two sample renderings of RoleInterestInfoScreen, one with three roles
 * and one with none. Each lambda only forwards to Content on a private object and keeps no state
 * of its own. Both samples pass no-op callbacks, progress 0.25 and country AU, so they show a
 * fixed layout that ignores clicks and role selection.
 */
package onboarding.profile.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.dorvodex.android.R
import com.dorvodex.android.features.myprofile.domain.IndustryRoleData
import com.dorvodex.android.features.onboarding.profile.presentation.view.screen.RoleInterestInfoScreen
import com.dorvodex.android.ng.domain.Country

object RoleInterestComposables {
    /**
     * The RowScope receiver is handed on as this, so Content can lay out items in the caller's
     * row.
     */
    val topAppBarLambda: @Composable RowScope.() -> Unit = {
        RoleInterestTopAppBarLambda.Content(this)
    }

    /**
     * Renders the populated sample with three roles.
     */
    private val screenLambda: @Composable () -> Unit = {
        RoleInterestScreenLambda.Content()
    }

    /**
     * Renders the same screen with an empty role list, to show how it looks before any role
     * exists.
     */
    private val emptyScreenLambda: @Composable () -> Unit = {
        RoleInterestEmptyScreenLambda.Content()
    }

    val primaryButtonLambda: @Composable RowScope.() -> Unit = {
        RoleInterestPrimaryButtonLambda.Content(this)
    }

    private object RoleInterestScreenLambda {
        @Composable
        fun Content() {
            // All three sample roles share industryId and roleId "1" and differ only in
            // roleName. Anything keyed on a code sees them as the same role.
            RoleInterestInfoScreen(
                industryRoleDatas = listOf(
                    IndustryRoleData(
                        industryId = "1",
                        industryName = "Tech",
                        roleId = "1",
                        roleName = "Software Engineer"
                    ),
                    IndustryRoleData(
                        industryId = "1",
                        industryName = "Tech",
                        roleId = "1",
                        roleName = "Data Scientist"
                    ),
                    IndustryRoleData(
                        industryId = "1",
                        industryName = "Tech",
                        roleId = "1",
                        roleName = "Product Manager"
                    )
                ),
                onClickRoles = {},
                onClickNext = {},
                progress = 0.25f,
                country = Country.AU,
                onRoleSelected = { _, _ -> }
            )
        }
    }

    private object RoleInterestEmptyScreenLambda {
        @Composable
        fun Content() {
            // The arguments match the populated sample except for industryRoleDatas. The two samples
            // therefore differ only in the selection.
            RoleInterestInfoScreen(
                industryRoleDatas = emptyList(),
                onClickRoles = {},
                onClickNext = {},
                progress = 0.25f,
                country = Country.AU,
                onRoleSelected = { _, _ -> }
            )
        }
    }

    private object RoleInterestTopAppBarLambda {
        @Composable
        fun Content(rowScope: RowScope) {
            // Intentionally empty
        }
    }

    private object RoleInterestPrimaryButtonLambda {
        @Composable
        fun Content(rowScope: RowScope) {
            // The label is read from resources at composition, so it follows the device locale.
            Text(text = stringResource(R.string.action_lets_continue))
        }
    }
}
