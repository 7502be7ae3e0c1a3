/*
 * Defines the app's analytics events, grouped by feature. The abstract Tracking holds a feature
 * name, and each nested object passes its own name through the constructor, so build() stamps that
 * name on every TrackingBuilder it starts. Each event method calls build() with an action string
 * and an optional Screen, then chains put* calls to attach string properties. Some events also add
 * extra destinations through withFirebaseEvent, withBranch, withSalesforceEvent or
 * withSalesforcePageView. Apart from the feature name no state is kept between calls, and each
 * chain ends with track() once every property and destination has been added.
 */
package com.dorvodex.android.analytics.behaviour

import android.net.Uri

import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.domain.SearchContext
import com.dorvodex.android.ng.domain.SourcePage
import com.dorvodex.android.ng.domain.TriggerSource

import config.AbExperimentInterface
import user.CurrentUserProvider

import rating.Rating

import direction.ActionDirection

import com.dorvodex.android.features.common.domain.model.SearchParams

/**
 * Base for every feature group; feature is fixed per nested object and read by build() for each
 * event that object creates.
 */
abstract class Tracking(
    val feature: String
) {

    /**
     * Starts an event builder: screen is reduced to its value string, or passed as null when
     * omitted, and any props pairs are forwarded unchanged as propertyBuilders. Callers that give
     * only the action, such as build("view_job"), get a null screen and no extra properties.
     */
    fun build(
        action: String,
        screen: Screen? = null,
        vararg props: Pair<String, String>,
    ) = TrackingBuilder(
        feature = feature,
        action = action,
        screen = screen?.value,
        propertyBuilders = props,
    )

    object User : Tracking("user") {

        // Defaults to the Email account type and the "sign_up_successful" action. Unlike
        // signInSuccessful it attaches no account-type property to the main event; the account
        // type only reaches the Firebase event as its platform.
        fun signUpSuccessful(
            action: String = "sign_up_successful",
            accountType: AccountType = AccountType.Email,
        ) {
            build(action = action)
                .withFirebaseEvent {
                    putPlatform(accountType)
                    putSiteId()
                }
                .withBranch()
                .track()
        }

        fun signInSuccessful(
            accountType: AccountType,
            action: String = "sign_in_successful",
        ) {
            // Passing AccountType.Jora throws IllegalArgumentException, with a message pointing
            // callers to AccountType.Email, before anything is built.
            require(accountType != AccountType.Jora) { "Use AccountType.Email" }

            build(action = action)
                .putAccountType(accountType)
                .withFirebaseEvent {
                    putPlatform(accountType)
                    putSiteId()
                }
                .withBranch()
                .track()
        }

        // Carries only the feature and action, with no screen and no extra destinations.
        fun signOutSuccessful() {
            build(action = "sign_out_successful").track()
        }
    }

    object SocialAuth : Tracking("social_auth") {

        /**
         * The action name is derived from the account type, so an account type whose value is "x"
         * yields the action "x_init_sign_in".
         */
        fun initSignIn(accountType: AccountType, screen: Screen) {
            build(
                action = "${accountType.value}_init_sign_in",
                screen = screen,
            )
                .track()
        }

        /**
         * Always uses the Jora account type's value in the action, whatever sign-up path led here.
         */
        fun initSignUp(screen: Screen) {
            build(
                action = "${AccountType.Jora.value}_init_sign_up",
                screen = screen,
            )
                .track()
        }
    }

    object AuthInterim : Tracking("interim_auth") {

        fun show(
            reason: Reason,
            coverage: ScreenCoverage,
            screen: Screen,
        ) {
            // show and close attach the same reason and screen_coverage properties, so a dialog's
            // opening and closing events carry matching values.
            build(action = "show", screen = screen)
                .putReason(reason)
                .putValue("screen_coverage", coverage)
                .track()
        }

        fun close(
            reason: Reason,
            coverage: ScreenCoverage,
            screen: Screen,
        ) {
            build(action = "close", screen = screen)
                .putReason(reason)
                .putValue("screen_coverage", coverage)
                .track()
        }

        enum class ScreenCoverage : EnumNameToValue {
            Partial, Full
        }

        enum class Reason : EnumNameToValue {
            SaveJob, SaveSearch, Apply, Profile
        }
    }

    object Authentication : Tracking("authentication") {

        /**
         * Uses the same action pattern as SocialAuth.initSignIn but under the "authentication"
         * feature, and also records the dialog mode.
         */
        fun initSignIn(accountType: AccountType, mode: Mode, screen: Screen) {
            build(
                action = "${accountType.value}_init_sign_in",
                screen = screen,
            )
                .putMode(mode)
                .track()
        }

        fun showDialog(mode: Mode, screen: Screen) {
            build(
                action = "show_dialog",
                screen = screen,
            )
                .putMode(mode)
                .track()
        }

        /**
         * Takes no screen, so the event carries only the close reason.
         */
        fun closeDialog(reason: DialogCloseReason) {
            build(
                action = "close_dialog",
            )
                .putReason(reason)
                .track()
        }

        enum class Mode : EnumNameToValue {
            SignUp, SignIn;

            /**
             * Toggles between the two modes, so SignUp.switch() is SignIn and SignIn.switch() is
             * SignUp. The when is exhaustive, so adding a constant will not compile until it gets
             * a branch here.
             */
            fun switch(): Mode = when (this) {
                SignUp -> SignIn
                SignIn -> SignUp
            }
        }

        enum class DialogCloseReason : EnumNameToValue {
            SwitchMode, Completed, Dismissed
        }

        /**
         * Sent under the action "forgot_password"; putResult records whether the reset completed.
         */
        fun resetPassword(completed: Boolean, screen: Screen) {
            build(
                action = "forgot_password",
                screen = screen,
            )
                .putResult(completed)
                .track()
        }

        /**
         * Sent under the action "resend_confirmation", with the completed flag attached as the
         * result.
         */
        fun sendConfirmation(completed: Boolean, screen: Screen) {
            build(
                action = "resend_confirmation",
                screen = screen,
            )
                .putResult(completed)
                .track()
        }
    }

    /**
     * Every event in this group is tied to Screen.OnBoardingAccount under the feature
     * "onboarding_sign_up".
     */
    object OnBoardingAccount : Tracking("onboarding_sign_up") {

        /**
         * The action name comes from the direction's toActionName(), so each navigation direction
         * is logged as its own action.
         */
        fun navigate(direction: ActionDirection) {
            build(
                action = direction.toActionName(),
                screen = Screen.OnBoardingAccount,
            )
                .track()
        }

        fun skip() {
            build(
                action = "skip",
                screen = Screen.OnBoardingAccount,
            )
                .track()
        }

        fun close() {
            build(action = "close", screen = Screen.OnBoardingAccount).track()
        }
    }

    /**
     * Every event here uses Screen.OnBoardingSearchKeywords under the feature "onboarding_job".
     */
    object OnBoardingKeywords : Tracking("onboarding_job") {

        fun navigate(direction: ActionDirection) {
            build(
                action = direction.toActionName(),
                screen = Screen.OnBoardingSearchKeywords,
            )
                .track()
        }

        /**
         * Properties are string pairs, so rank is stringified; rank 3 with keywords "nurse" adds
         * rank="3" and keywords="nurse" to a "top_searches" event.
         */
        fun usePopularKeywords(rank: Int, keywords: String) {
            build(
                action = "top_searches",
                screen = Screen.OnBoardingSearchKeywords,
            )
                .put("rank" to rank.toString(), "keywords" to keywords)
                .track()
        }

        fun initCountryChange() {
            build(
                action = "init_country_change",
                screen = Screen.OnBoardingSearchKeywords,
            ).track()
        }
    }

    /**
     * Every event here uses Screen.OnBoardingSearchLocation under the feature
     * "onboarding_location".
     */
    object OnBoardingLocation : Tracking("onboarding_location") {
        fun search() {
            build(
                action = "search",
                screen = Screen.OnBoardingSearchLocation,
            ).track()
        }

        fun navigate(direction: ActionDirection) {
            build(
                action = direction.toActionName(),
                screen = Screen.OnBoardingSearchLocation,
            )
                .track()
        }

        fun useCurrentLocation() {
            build(
                action = "current_location",
                screen = Screen.OnBoardingSearchLocation,
            ).track()
        }

        fun initCountryChange() {
            build(
                action = "init_country_change",
                screen = Screen.OnBoardingSearchLocation,
            ).track()
        }
    }

    object AbExperiment : Tracking("ab_experiment") {
        fun startExperiment(experiment: AbExperimentInterface) {
            // The action name embeds the experiment id as "start_<id>". The call is positional
            // with only an action, so the event has no screen.
            build("start_${experiment.id()}").track()
        }
    }

    object DeepLink : Tracking("deep_link") {

        /**
         * Each nullable argument becomes a property only when it is non-null, while the source
         * page is always attached.
         */
        fun resolved(
            notificationId: String?,
            sourcePage: SourcePage,
            uri: Uri?,
            destination: String?
        ) {
            build(action = "resolved")
                .putSourcePage(sourcePage)
                .apply {
                    // The apply block returns the builder itself, so track() runs on the same
                    // builder whichever optional properties were added; the uri is stored as its
                    // toString() form.
                    notificationId?.let { put("notification_id" to it) }
                    uri?.let { put("uri" to it.toString()) }
                    destination?.let { put("destination" to it) }
                }
                .track()
        }
    }

    /**
     * The feature name sent is "search_form", whatever the object is called.
     */
    object SearchFrom : Tracking("search_form") {
        fun showDialog(screen: Screen) {
            build(action = "show_dialog", screen = screen).track()
        }
    }

    object JobSearch : Tracking("job_search") {

        /**
         * The event's screen is taken from the search context's source page, and that source page
         * is also attached as a property. The Firebase event additionally gets the trigger source
         * and the site id.
         */
        fun search(params: SearchParams, searchContext: SearchContext) {
            build(action = "search", screen = searchContext.sourcePage.screen)
                .putSearchParams(params)
                .putSourcePage(searchContext.sourcePage)
                .withFirebaseEvent {
                    putTriggerSource(searchContext.triggerSource)
                    putSiteId()
                }
                .withBranch()
                .track()
        }

        /**
         * The parameter type is fully qualified because the enclosing object is itself named
         * JobSearch and would otherwise shadow the domain class. The main event's screen comes
         * from the search's tracking params, while the Salesforce page view is always recorded
         * against Screen.SearchResults.
         */
        fun loadResults(jobSearch: com.dorvodex.android.ng.domain.JobSearch) {
            build(
                action = "load_results",
                screen = jobSearch.trackingParams.sourcePage.screen,
            )
                .putJobSearch(jobSearch)
                .withSalesforcePageView(Screen.SearchResults) { putSalesforceSearch(jobSearch) }
                .track()
        }

        /**
         * Always tied to Screen.SearchResults and sent under the action "jse_click_jobstreet",
         * with the job search attached.
         */
        fun jseOpenJobStreet(jobSearch: com.dorvodex.android.ng.domain.JobSearch) {
            build(action = "jse_click_jobstreet", screen = Screen.SearchResults)
                .putJobSearch(jobSearch)
                .track()
        }
    }

    object JobDetail : Tracking("job_detail") {

        /**
         * Attaches the most job data of any event here: content, ads type, view action, source
         * page and the user's application status. It also fans out to Branch, a Salesforce
         * JobDetail page view and Firebase, where the sponsored flag is passed through putTalraRa.
         */
        fun viewJob(
            job: Job,
            sourcePage: SourcePage,
            screen: Screen,
            triggerSource: TriggerSource,
        ) {
            build(
                action = "view_job",
                screen = screen,
            )
                .putJob(job.content)
                .putJobAdsType(job.content)
                .putViewAction(job)
                .putSourcePage(sourcePage)
                .putApplicationStatus(job.userParam.applicationStatus)
                .withBranch()
                .withSalesforcePageView(Screen.JobDetail) { putSalesforceJob(job.content) }
                .withFirebaseEvent {
                    putSiteId()
                    putTriggerSource(triggerSource)
                    putTalraRa(job.content.isSponsored)
                }
                .track()
        }

        /**
         * Adds the caller's userTrackingId to the job properties; no extra destinations are
         * attached.
         */
        fun confirmApply(job: Job, screen: Screen, userTrackingId: String) {
            build(
                action = "confirm_apply",
                screen = screen,
            )
                .putJob(job.content)
                .putUser(userTrackingId)
                .track()
        }

        /**
         * Has no screen; only the job content is attached.
         */
        fun dismissApplyLinkout(job: Job) {
            build(
                action = "dismiss_apply_linkout",
            )
                .putJob(job.content)
                .track()
        }

        /**
         * Has no screen; only the job content is attached.
         */
        fun dismissApplyReturn(job: Job) {
            build(
                action = "dismiss_apply_return",
            )
                .putJob(job.content)
                .track()
        }

        /**
         * popUpSequence is always attached, while save_search_initial_value appears only when
         * savedSearchInitialValue is non-null.
         */
        fun showApplyLinkout(
            job: Job,
            popUpSequence: Int,
            savedSearchInitialValue: Boolean?,
        ) {
            build(
                action = "show_apply_linkout",
            )
                .putJob(job.content)
                .putPopUpSequence(popUpSequence)
                .apply {
                    savedSearchInitialValue?.let {
                        // true maps to "checked" and false to "unchecked"; null skips this block
                        // entirely.
                        put("save_search_initial_value" to if (it) "checked" else "unchecked")
                    }
                }
                .track()
        }

        fun showApplyReturn(
            job: Job,
            popUpSequence: Int,
        ) {
            build(
                action = "show_apply_return",
            )
                .putJob(job.content)
                .putPopUpSequence(popUpSequence)
                .track()
        }

        fun share(job: Job) {
            build(
                action = "share",
            )
                .putJob(job.content)
                .withBranch()
                .withFirebaseEvent {
                    putSiteId()
                    putTalraRa(job.content.isSponsored)
                }
                .track()
        }

        /**
         * The Salesforce linkout flag is the inverse of isQuickApply, so a quick-apply job reports
         * false and any other job reports true.
         */
        fun viewOrApply(job: Job, screen: Screen) {
            build(
                action = "view_or_apply",
                screen = screen,
            )
                .putJob(job.content)
                .withBranch()
                .withSalesforceEvent(
                    objectId = "OHPMAIb9",
                ) {
                    putSalesforceJob(job.content)
                    putSalesForceAppScreen(screen)
                    putSalesforceJobLinkout(!job.content.isQuickApply)
                }
                .withFirebaseEvent {
                    putSiteId()
                    putTalraRa(job.content.isSponsored)
                }
                .track()
        }
    }

    object JobApply : Tracking("job_apply") {

        /**
         * Sent under the action "initiate_apply" with the same Salesforce payload and object id as
         * viewOrApply. The Firebase event also records the quick-apply route through
         * putQuickApplyRoute.
         */
        fun startQuickApply(job: Job, screen: Screen) {
            build(
                action = "initiate_apply",
                screen = screen,
            )
                .putJob(job.content)
                .withBranch()
                .withSalesforceEvent(
                    objectId = "OHPMAIb9",
                ) {
                    putSalesforceJob(job.content)
                    putSalesForceAppScreen(screen)
                    putSalesforceJobLinkout(!job.content.isQuickApply)
                }
                .withFirebaseEvent {
                    putSiteId()
                    putQuickApplyRoute()
                    putTalraRa(job.content.isSponsored)
                }
                .track()
        }

        /**
         * Sent under the action "apply". Like startQuickApply it goes to Branch and Firebase with
         * the quick-apply route, but it attaches no Salesforce event.
         */
        fun finishQuickApply(job: Job, screen: Screen) {
            build(
                action = "apply",
                screen = screen,
            )
                .putJob(job.content)
                .withBranch()
                .withFirebaseEvent {
                    putSiteId()
                    putQuickApplyRoute()
                    putTalraRa(job.content.isSponsored)
                }
                .track()
        }
    }

    object SaveJob : Tracking("save_job") {

        /**
         * Saving a job goes to Branch, to a Salesforce event with the job and screen, and to
         * Firebase with the trigger source and sponsored flag.
         */
        fun create(
            job: Job,
            screen: Screen,
            triggerSource: TriggerSource,
        ) {
            build(
                action = "create",
                screen = screen,
            )
                .putJob(job.content)
                .withBranch()
                .withSalesforceEvent(objectId = "OHPMkGmJ") {
                    putSalesforceJob(job.content)
                    putSalesForceAppScreen(screen)
                }
                .withFirebaseEvent {
                    putSiteId()
                    putTriggerSource(triggerSource)
                    putTalraRa(job.content.isSponsored)
                }
                .track()
        }

        /**
         * Only the job content is attached; no extra destinations are added at the initiate stage.
         */
        fun initiate(
            job: Job,
            screen: Screen,
        ) {
            build(
                action = "initiate",
                screen = screen,
            )
                .putJob(job.content)
                .track()
        }
    }

    object SaveSearch : Tracking("save_search") {

        enum class SaveSearchButtonPosition : EnumNameToValue {
            Top, Bottom, Sticky
        }

        /**
         * Usable only inside SaveSearch. It throws IllegalArgumentException when the job has no
         * normalised title, so job-based saved-search events need one. It returns the builder from
         * put so the caller's chain continues.
         */
        private fun TrackingBuilder.putPropertiesFromJob(job: Job): TrackingBuilder {
            val keywords = requireNotNull(job.content.normalisedTitle) {
                "Alerts should not be created based on jobs that do not have a normalised title"
            }
            return put(
                "keywords" to keywords,
                "raw_location" to job.content.location,
            )
        }

        /**
         * The shorter overload records only the search params and whether the user is
         * authenticated.
         */
        fun initiateCreate(
            searchParams: SearchParams,
            screen: Screen,
        ) {
            build(
                action = "initiate_create",
                screen = screen,
            ).putSearchParams(searchParams)
                .putIsUserAuthenticated()
                .track()
        }

        /**
         * Extends the shorter overload with the button position and the page number and job count,
         * each added through putInt.
         */
        fun initiateCreate(
            searchParams: SearchParams,
            screen: Screen,
            saveSearchButtonPosition: SaveSearchButtonPosition,
            pageNumber: Int,
            pageJobCount: Int,
        ) {
            build(
                action = "initiate_create",
                screen = screen,
            ).putSearchParams(searchParams)
                .putIsUserAuthenticated()
                .putSaveSearchButtonPosition(saveSearchButtonPosition)
                .putInt("page_number", pageNumber)
                .putInt("page_job_count", pageJobCount)
                .track()
        }

        /**
         * Uses the same Salesforce object id as the other create overloads, filled with the search
         * params and the screen.
         */
        fun create(
            searchParams: SearchParams,
            screen: Screen,
            triggerSource: TriggerSource,
        ) {
            build(
                action = "create",
                screen = screen,
            )
                .putSearchParams(searchParams)
                .withBranch()
                .withSalesforceEvent("OHPMsQ17") {
                    putSalesforceSearchParams(searchParams)
                    putSalesForceAppScreen(screen)
                }
                .withFirebaseEvent {
                    putSiteId()
                    putTriggerSource(triggerSource)
                }
                .track()
        }

        /**
         * Same as the create above, plus the button position and page number and count on the main
         * event.
         */
        fun create(
            searchParams: SearchParams,
            screen: Screen,
            saveSearchButtonPosition: SaveSearchButtonPosition,
            pageNumber: Int,
            pageJobCount: Int,
            triggerSource: TriggerSource,
        ) {
            build(
                action = "create",
                screen = screen,
            )
                .putSearchParams(searchParams)
                .putSaveSearchButtonPosition(saveSearchButtonPosition)
                .putInt("page_number", pageNumber)
                .putInt("page_job_count", pageJobCount)
                .withBranch()
                .withSalesforceEvent("OHPMsQ17") {
                    putSalesforceSearchParams(searchParams)
                    putSalesForceAppScreen(screen)
                }
                .withFirebaseEvent {
                    putSiteId()
                    putTriggerSource(triggerSource)
                }
                .track()
        }

        /**
         * The job-based variant adds the current site id as a plain "site" property, then the
         * job's keywords and raw location in place of search params.
         */
        fun initiateCreate(
            job: Job,
            screen: Screen,
        ) {
            build(
                action = "initiate_create",
                screen = screen,
            )
                .put("site" to CurrentUserProvider.siteId())
                .putPropertiesFromJob(job)
                .putIsUserAuthenticated()
                .track()
        }

        /**
         * Shares the Salesforce object id with the search-based create overloads, but fills it
         * with job data rather than search params.
         */
        fun create(
            job: Job,
            screen: Screen,
            triggerSource: TriggerSource,
        ) {
            build(
                action = "create",
                screen = screen,
            )
                .put("site" to CurrentUserProvider.siteId())
                .putPropertiesFromJob(job)
                .withBranch()
                .withSalesforceEvent(objectId = "OHPMsQ17") {
                    putSalesforceJob(job.content)
                    putSalesForceAppScreen(screen)
                }
                .withFirebaseEvent {
                    putSiteId()
                    putTriggerSource(triggerSource)
                }
                .track()
        }
    }

    object CustomTabs : Tracking("custom_tabs") {
        enum class BrowserType : EnumNameToValue {
            CustomTabs, ExternalBrowser, NoBrowser
        }

        /**
         * Only Picker sets pickerDialogShown to true; every other reason uses the default of
         * false.
         */
        enum class Reason(val pickerDialogShown: Boolean = false) : EnumNameToValue {
            Default, OnlyOne, Preferred, Picker(true)
        }

        /**
         * Accepts only BrowserType.NoBrowser and throws IllegalArgumentException for any other
         * value. It then delegates with the Default reason and an empty package name.
         */
        fun open(browserType: BrowserType) {
            require(browserType == BrowserType.NoBrowser) {
                "Only allow omit reason and browser package when no browser found"
            }
            open(
                browserType = BrowserType.NoBrowser,
                reason = Reason.Default,
                browserPackageName = ""
            )
        }

        /**
         * browser_picker is "shown" when the reason is Picker and "NA" for every other reason.
         */
        fun open(browserType: BrowserType, reason: Reason, browserPackageName: String) {
            build(action = "open")
                .putValue("browser_state", browserType)
                .putReason(reason)
                .putBoolean(
                    name = "browser_picker",
                    value = reason.pickerDialogShown,
                    trueValue = "shown",
                    falseValue = "NA"
                )
                .put("browser" to browserPackageName)
                .track()
        }
    }

    object AppReview : Tracking("app_review") {

        /**
         * Has no screen; the prompt sequence is stringified, so 2 becomes "2".
         */
        fun showAppReviewDialog(promptSequence: Int) {
            build(action = "show_dialog")
                .put("prompt_sequence" to promptSequence.toString())
                .track()
        }

        /**
         * Sent as "rate_app" against Screen.AppReview, with the rating's trackingValue as the
         * app_rate property.
         */
        fun rateApp(rating: Rating) {
            build(action = "rate_app", screen = Screen.AppReview)
                .put("app_rate" to rating.trackingValue)
                .track()
        }

        /**
         * Always tied to Screen.PlayStoreGuide, whatever screen the user was on.
         */
        fun openPlayStore(storeType: PlayStoreType) {
            build(action = "open_play_store", screen = Screen.PlayStoreGuide)
                .putValue("store_type", storeType)
                .track()
        }

        /**
         * Unlike the other events in this group, the screen here comes from the caller.
         */
        fun dismiss(reason: CloseReason, screen: Screen) {
            build(action = "dismiss", screen = screen)
                .putReason(reason)
                .track()
        }

        enum class CloseReason : EnumNameToValue {
            Postponed, Cancelled
        }

        enum class PlayStoreType : EnumNameToValue {
            Native, Web
        }
    }

    object HomeScreen : Tracking("home") {
        /**
         * The position is stringified, so position 0 is sent as "0", alongside the category, url
         * and source page.
         */
        fun openProductLink(sourcePage: SourcePage, category: String, url: String, position: Int) {
            build("product_link_clicked")
                .putSourcePage(sourcePage)
                .put("category" to category)
                .put("url" to url)
                .put("position" to position.toString())
                .track()
        }

    }

    object SponsoredAd : Tracking("sponsored_job") {

        /**
         * Sent under the action "view_job" in the "sponsored_job" feature. It carries no job data,
         * and the Firebase event gets only the site id.
         */
        fun sponsoredJobClick() {
            build("view_job")
                .withFirebaseEvent { putSiteId() }
                .track()
        }
    }
}
