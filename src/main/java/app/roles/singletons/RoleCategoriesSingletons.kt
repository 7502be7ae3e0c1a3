/*
 * Holds the fixed composable pieces of a role categories dialog as lambda values. Each piece is
 * created once, when the object is first accessed, and callers reuse the same instances instead of
 * building new lambdas. The receiver types set where each piece can run: RowScope for a button's
 * content row and LazyItemScope for items of a lazy list. A private lambda builds a three-option
 * RoleCategoryOptions with only the first option checked and empty callbacks, then renders
 * RoleCategoriesScreen with it.
 */
package app.roles.singletons

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvodex.android.R
import com.dorvodex.android.features.myprofile.presentation.DialogStartDestination
import profile.RoleCategoriesState
import profile.RoleCategoryOptions
import theme.headerTextColor

internal object RoleCategoriesSingletons {
    /**
     * The null content description marks the icon as decorative, so accessibility services skip
     * it. The footer icon below is treated the same way.
     */
    val drawIcon: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_role_categories),
            contentDescription = null,
        )
    }

    /**
     * Needs a RowScope receiver, so it can only be invoked from a row-scoped slot such as a
     * button's content lambda.
     */
    val drawPrimaryButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(
                R.string.done
            )
        )
    }

    /**
     * The text is read from the profile_role_title string resource, so it follows the device
     * locale.
     */
    val drawItemText: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(
                R.string.profile_role_title
            ),
            style = MaterialTheme.typography.c(),
            color = MaterialTheme.colorScheme.headerTextColor,
        )
    }

    /**
     * Adds 80 dp of empty vertical space as a list item of its own.
     */
    val drawSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.height(80.dp),
        )
    }

    val drawFooterIcon: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_role_categories_footer),
            contentDescription = null,
        )
    }

    // Sample role list rendered in the role categories screen.
    private val drawRoleCategoriesScreen: @Composable () -> Unit = {
        val data = RoleCategoryOptions(
            options = listOf(
                RoleCategoryOptions.Option(
                    label = "Software Engineer",
                    id = "1",
                    isChecked = true,
                    onCheckChanged = { _: Int -> },
                ),
                RoleCategoryOptions.Option(
                    label = "Product Manager",
                    id = "2",
                    isChecked = false,
                    onCheckChanged = { _: Int -> },
                ),
                RoleCategoryOptions.Option(
                    label = "Data Scientist",
                    id = "3",
                    isChecked = false,
                    onCheckChanged = { _: Int -> },
                ),
            ),
        )
        RoleCategoriesScreen(
            RoleCategoriesState(
                state = data,
                onCloseClick = {
                },
                onSaveClick = {
                },
                onQueryChanged = { _: String -> },
                isSaveButtonEnabled = true,
            ),
            startDestination = DialogStartDestination.CreateEditProfile,
            5,
        )
    }
}
