/*
 * Builds the search feature's navigation graph: a search form, the results screen, and dialogs for
 * refining a search, job alerts, app rating and sign-in, starting at whichever destination the
 * caller passes. The results screen's view model emits effects, and handleEffect turns each one
 * into a navigation, another activity, a snackbar or a permission prompt. The refine dialog's
 * actions go through handleSearchAction instead. Every destination shares the one NavController
 * remembered here, plus the activity, lifecycle, clock and launchers carried by graphContext. The
 * results destination creates its snackbar state, coroutine scope and activity-result launchers
 * during composition and passes them to handleEffect, so effects can use them.
 */
package com.dorvodex.android.features.searchresults.presentation

import android.Manifest
import android.content.Intent
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import com.dorvodex.android.R
import com.dorvodex.android.features.auth.presentation.AuthInterimConfig
import com.dorvodex.android.features.auth.presentation.AuthenticationDialogScreen
import com.dorvodex.android.features.countryselector.presentation.CountrySelectorActivity
import com.dorvodex.android.features.search.presentation.SearchFormActivity
import com.dorvodex.android.features.jobdetail.presentation.JobDetailActivity
import com.dorvodex.android.features.searchresults.domain.model.SearchInputs
import com.dorvodex.android.features.searchresults.presentation.SearchDestinations.AppRatingDialog
import com.dorvodex.android.features.searchresults.presentation.SearchDestinations.AuthenticationDialog
import com.dorvodex.android.features.searchresults.presentation.SearchDestinations.JobAlertDialog
import com.dorvodex.android.features.searchresults.presentation.SearchDestinations.RefineSearchScreen
import com.dorvodex.android.features.searchresults.presentation.SearchDestinations.SearchFormScreen
import com.dorvodex.android.features.searchresults.presentation.SearchDestinations.SearchResultsScreen
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.SearchContext
import com.dorvodex.android.ng.domain.SourcePages
import com.dorvodex.android.features.searchresults.presentation.SearchResultsViewModel.Effect
import effects.ObserveEffects
import graph.JobAlertDialogContent
import graph.NavGraphBuilderContext
import keyboard.hideKeyboard
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import navtype.SerializableNavType
import rating.AppRatingDialogContent
import resultsscreen.SearchResultsScreenContent
import searchform.SearchFormScreenContent
import com.dorvodex.android.features.search.presentation.viewmodel.SearchFormComposeViewModel
import teltevo.RefineScreenContent
import teltevo.RefineViewModel
import teltevo.RefineViewModel.RefineAction
import java.util.Locale
import theme.AppTheme

/**
 * Callers choose the entry point through destination. A SearchDestinations object is a typed
 * route, so the same graph can open on the form, the results or any dialog.
 */
@Composable
fun SearchGraph(
    graphContext: NavGraphBuilderContext,
    destination: SearchDestinations,
) {
    // The controller is remembered, so the back stack survives recomposition. It belongs to this
    // NavHost only, and every pop and navigate below acts on it.
    val navController = rememberNavController()
    NavHost(
        navController = navController,
        startDestination = destination,
    ) {
        // The route object is decoded from the back stack entry so that onBack can read its isRoot
        // flag.
        composable<SearchFormScreen> { backStackEntry ->
            val args = backStackEntry.toRoute<SearchFormScreen>()
            // hiltViewModel scopes the view model to this back stack entry, so it is cleared when
            // the form is popped.
            val viewModel: SearchFormComposeViewModel = hiltViewModel()
            AppTheme {
                SearchFormScreenContent(
                    state = viewModel.state,
                    events = viewModel.events,
                    onSearch = { inputs ->
                        navController.navigate(SearchResultsScreen(inputs)) {
                            // Popping up to the graph id inclusively empties the whole stack, form
                            // included. Results then become the only entry, and their onBack
                            // finishes the activity.
                            popUpTo(navController.graph.id) { inclusive = true }
                        }
                    },
                    onBack = {
                        hideKeyboard(graphContext.activity)
                        if (args.isRoot) {
                            // When isRoot is true the form was pushed on top of another entry, as
                            // the OpenSearchForm effect does with isRoot = true over the results,
                            // so popping returns to that entry. Otherwise the activity is closed.
                            navController.popBackStack()
                        } else {
                            graphContext.activity.finish()
                        }
                    },
                )
            }
        }
        // SearchInputs is a custom serializable type in the route. Without this typeMap entry,
        // navigation could not encode or decode it into the arguments.
        composable<SearchResultsScreen>(
            typeMap = mapOf(typeOf<SearchInputs>() to SerializableNavType(SearchInputs.serializer())),
        ) {
            val viewModel: SearchResultsViewModel = hiltViewModel()
            // The same state is passed to both the screen content, which hosts the snackbars, and
            // handleEffect, which shows them.
            val snackbarHostState = remember { SnackbarHostState() }
            // This scope is tied to the destination's composition, so a pending showSnackbar is
            // cancelled when the results leave the composition.
            val scope = rememberCoroutineScope()
            // The contract yields a nullable country code, and a null result changes nothing. A
            // non-null code is passed to switchSite.
            val countrySelectorLauncher = rememberLauncherForActivityResult(CountrySelectorActivity.Contract()) { countryCode ->
                if (countryCode != null) {
                    viewModel.switchSite(countryCode)
                }
            }
            // Only a grant triggers work here. A denial is not reported to the view model, unlike
            // with notificationLauncher below.
            val permissionRequester = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
                if (granted) {
                    viewModel.onNotificationSettingsChanged()
                    graphContext.notificationRegistrar.register()
                }
            }
            // Same as above, but the view model is told about every answer to the prompt
            val notificationLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
                viewModel.markPNPermissionFlowCompleted()
                if (granted) {
                    viewModel.onNotificationSettingsChanged()
                    graphContext.notificationRegistrar.register()
                }
            }
            // Effects are collected against the activity lifecycle and routed one by one to
            // handleEffect, together with the launchers registered above.
            AppTheme {
                ObserveEffects(graphContext.lifecycle, viewModel.effects) { effect ->
                    handleEffect(
                        effect,
                        graphContext,
                        navController,
                        scope,
                        snackbarHostState,
                        viewModel,
                        notificationLauncher,
                        permissionRequester,
                        countrySelectorLauncher,
                    )
                }
                SearchResultsScreenContent(
                    viewModel,
                    viewModel.viewState,
                    graphContext.clock,
                    snackbarHostState,
                    onBack = { graphContext.activity.finish() },
                )
            }
        }
        // The refine screen is a dialog destination. Turning off the platform default width lets
        // its content choose its own width.
        dialog<RefineSearchScreen>(
            dialogProperties = DialogProperties(usePlatformDefaultWidth = false),
        ) {
            val viewModel: RefineViewModel = hiltViewModel()
            AppTheme {
                // Refine actions arrive as a stream of effects and are turned into navigation by
                // handleSearchAction, with the shared controller.
                ObserveEffects(graphContext.lifecycle, viewModel.filterEvents) { action ->
                    handleSearchAction(action, navController)
                }
                RefineScreenContent(viewModel.viewState)
            }
        }
        // The job alert and app rating dialogs close themselves by popping their own entry off the
        // shared stack.
        dialog<JobAlertDialog> {
            JobAlertDialogContent(
                onDismiss = { navController.popBackStack() },
            )
        }
        dialog<AppRatingDialog>(
            dialogProperties = DialogProperties(usePlatformDefaultWidth = false),
        ) {
            AppRatingDialogContent(
                activity = graphContext.activity,
                lifecycle = graphContext.lifecycle,
                onDismiss = { navController.popBackStack() },
            )
        }
        // AuthInterimConfig is nested in the route, so it needs its own serializable NavType, just
        // as SearchInputs does for the results route.
        dialog<AuthenticationDialog>(
            typeMap = mapOf(typeOf<AuthInterimConfig>() to SerializableNavType(AuthInterimConfig.serializer())),
            dialogProperties = DialogProperties(usePlatformDefaultWidth = false),
        ) { backStackEntry ->
            val dialog = backStackEntry.toRoute<AuthenticationDialog>()
            AuthenticationDialogScreen(
                activity = graphContext.activity,
                lifecycle = graphContext.lifecycle,
                customTabsLauncher = graphContext.customTabsLauncher,
                config = dialog.config,
                onDismiss = { navController.popBackStack() },
            )
        }
    }
}

/**
 * Maps refine dialog actions onto the graph's back stack. Refining opens new results, and backing
 * out only closes the dialog.
 */
private fun handleSearchAction(
    action: RefineAction,
    navController: NavController,
) {
    when (action) {
        is RefineAction.RefineSearch -> {
            navController.navigate(
                SearchResultsScreen(
                    SearchInputs(
                        params = action.searchParams,
                        context = SearchContext(sourcePage = SourcePages.Facet),
                    ),
                ),
            ) {
                // Removing the dialog as the new results are pushed stacks results on results. For
                // example, [Results(a), Refine] becomes [Results(a), Results(b)], and back from b
                // returns to a.
                popUpTo(RefineSearchScreen) { inclusive = true }
            }
        }
        // navigateUp drops the refine dialog and leaves the results underneath it on screen.
        RefineAction.BackAction -> navController.navigateUp()
    }
}

/**
 * Carries out one view model effect. It needs the controller and launchers that SearchGraph
 * created, since launchers cannot be registered from here.
 */
private fun handleEffect(
    effect: Effect,
    context: NavGraphBuilderContext,
    navController: NavHostController,
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    viewModel: SearchResultsViewModel,
    notificationLauncher: ManagedActivityResultLauncher<String, Boolean>,
    permissionRequester: ManagedActivityResultLauncher<String, Boolean>,
    countrySelectorLauncher: ManagedActivityResultLauncher<CountrySelectorActivity.Contract.Filter, String?>,
) {
    when (effect) {
        // This closes the whole activity, not just the current destination.
        Effect.Finish -> {
            context.activity.finish()
        }

        is Effect.OpenSearchForm -> {
            // isCompose chooses between the in-graph form, pushed over the results so back pops to
            // them, and the separate form activity.
            if (effect.isCompose) {
                navController.navigate(SearchFormScreen(isRoot = true))
            } else {
                context.activity.startActivity(Intent(context.activity, SearchFormActivity::class.java))
            }
        }

        is Effect.Authenticate -> {
            // The sign-in dialog opens over the results, marked as coming from SearchResults, with
            // the reason taken from the effect.
            navController.navigate(
                AuthenticationDialog(
                    AuthInterimConfig(
                        fromScreen = Screen.SearchResults,
                        reason = effect.reason,
                        false,
                    ),
                ),
            )
        }

        is Effect.ShowJobDetails -> {
            // Job details open in their own activity. The search inputs that produced the job are
            // passed along, along with keywords and source page taken from them.
            JobDetailActivity.start(
                context.activity,
                keywords = effect.fromSearch.params.keywords,
                job = effect.job,
                trackingParams = effect.trackingParams,
                searchInputs = effect.fromSearch,
                sourcePage = effect.fromSearch.context.sourcePage,
                origin = Screen.SearchResults,
            )
        }

        is Effect.OpenInBrowser -> {
            // A null uri is ignored, so no tab opens.
            effect.uri?.let { context.customTabsLauncher.openInCustomTab(it) }
        }

        // Alerts, refine and rating are all dialogs pushed over the results, and each pops itself
        // when dismissed.
        Effect.ShowManageAlertsDialog -> {
            navController.navigate(JobAlertDialog)
        }

        Effect.RefineSearch -> navController.navigate(RefineSearchScreen)
        Effect.ShowAppRatingPrompt -> {
            navController.navigate(AppRatingDialog)
        }

        Effect.ShowUpdateJobSavedFailedSnackbar -> {
            // The text is read before the coroutine starts, so only showing the snackbar is
            // asynchronous.
            val message = context.activity.getString(R.string.search_update_job_saved_error)
            scope.launch { snackbarHostState.showSnackbar(message, duration = SnackbarDuration.Long) }
        }

        is Effect.ShowSiteChangedSnackbar -> {
            // The country name is resolved first and inserted as the format argument of the outer
            // string.
            val prefixMessage = context.activity.getString(
                R.string.search_undo_saving_error,
                Locale("", effect.country.code.uppercase()).displayCountry,
            )
            // A code such as "de" becomes Locale("", "DE"), whose displayCountry is the country's
            // name in the default locale's language, for example "Germany".
            scope.launch { snackbarHostState.showSnackbar(prefixMessage, duration = SnackbarDuration.Long) }
        }

        Effect.SwitchCountry -> {
            // Filter.ALL asks the selector for the full list. The chosen code comes back through
            // countrySelectorLauncher's callback in SearchGraph.
            countrySelectorLauncher.launch(CountrySelectorActivity.Contract.Filter.ALL)
        }

        is Effect.ShowPushNotificationPermissionDialog -> {
            // Launch the system prompt when the effect says so, or when no rationale is due for
            // POST_NOTIFICATIONS. Otherwise the view model shows its own rationale first, and
            // effect.isFromSaveSearch is passed on unchanged.
            if (effect.isFromRationale || !context.activity.shouldShowRequestPermissionRationale(
                    Manifest.permission.POST_NOTIFICATIONS
                )
            ) {
                // The runtime permission only exists from Android 13 on
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Only notificationLauncher calls markPNPermissionFlowCompleted, so
                    // effect.isFromSaveSearch decides whether the view model hears about a denial. Both
                    // launchers register for notifications only on a grant.
                    if (effect.isFromSaveSearch) {
                        notificationLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    } else {
                        permissionRequester.launch(Manifest.permission.POST_NOTIFICATIONS)
                    }
                }
            } else {
                // When a rationale is due and the effect did not come from one, the view model
                // shows its own dialog first. Its later effect can then arrive with
                // isFromRationale set.
                viewModel.showPushNotificationDialog(effect.isFromSaveSearch)
            }
        }
    }
}
