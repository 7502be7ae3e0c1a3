/*
 * Describes user interactions as typed analytics events and reports each one both to a Google
 * Analytics tracker and to an app-level analytics logger. Each subclass of the sealed class builds
 * its hit as a map through HitBuilders.EventBuilder, filling in the category, the action and
 * sometimes a label from the shared enums through the small setter helpers. Calling track() on an
 * event writes a debug log, hands the map to the logger and then passes the event to the
 * companion, which sends the same map to the tracker. The companion also sends screen views,
 * campaign hits and free-form events, and every one of its tracker calls needs init() to have
 * supplied a tracker factory first.
 */
package com.dorvodex.android.analytics

import android.util.Log
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.dorvodex.android.ng.application.App

/**
 * Sealed so that every event kind is declared in this class. Each one is either a data class
 * carrying a parameter (a screen label, a success flag, a page number or a count) or a singleton
 * object for a fixed event.
 */
sealed class GaTracking {

    /**
     * Screen names passed to trackScreen. The tracker records the string, not the enum name, so
     * renaming an entry leaves reported data unchanged, but editing its string changes it.
     */
    enum class Screens(val screenName: String) {
        SignIn("Login"),
        SignUp("Sign_up"),
        Home("Home"),
        JobDetails("Job_details"),
        SavedSearches("Alerts"),
        SavedJobs("My_jobs"),
        RefineSearch("Facets"),
        SearchForm("search_form"),
        SearchResults("Search_results"),
        QuickApply("Quick_apply")
    }

    /**
     * Holds the one tracker shared by every event and screen call. Nothing here is per instance.
     */
    companion object {
        /**
         * Tag constant for the companion. track() below logs under its own fixed tag instead.
         */
        const val TAG = "GaTracking"
        /**
         * Created on first use by calling the factory given to init(). The lazy value is cached,
         * so the factory runs once it succeeds, and calling init() again after the first tracker
         * access does not replace the tracker in use. Reading this before init() throws, because
         * trackerInit is a lateinit property that is still unset.
         */
        private val tracker: Tracker by lazy { trackerInit.invoke() }
        /**
         * Set only by init(). It must be assigned before any member that reads tracker runs, and
         * that includes trackerId.
         */
        private lateinit var trackerInit: () -> Tracker

        /**
         * Reads the "&cid" field, the Google Analytics client ID, from the tracker. Reading it
         * also forces the tracker to be created.
         */
        val trackerId: String
            get() = tracker.get("&cid")

        /**
         * Stores the factory without calling it, so the tracker is built on the first send rather
         * than here. Call this early, before any event or screen is tracked.
         */
        fun init(tracker: () -> Tracker) {
            trackerInit = tracker
        }

        /**
         * Sends a screen-view hit whose campaign parameters are parsed from the given URL. It sets
         * no screen name itself, so the hit carries whatever name the last trackScreen call left
         * on the tracker.
         */
        fun trackCampaign(url: String) {
            tracker.send(HitBuilders.ScreenViewBuilder().setCampaignParamsFromUrl(url).build())
        }

        /**
         * Sends the event's map straight to the tracker. Unlike the instance method track(), it
         * writes no debug log and skips the app logger.
         */
        fun trackEvent(event: GaTracking) {
			tracker.send(event.trackingData)
        }

        /**
         * Sets the screen name first and then sends the screen view; reversing the two steps would
         * send the view under the previous screen's name.
         */
        fun trackScreen(screen: Screens) {
            // The screen name is stored on the tracker and stays there. It goes with this screen
            // view and with later hits until another screen is set.
            tracker.setScreenName(screen.screenName)
            tracker.send(HitBuilders.ScreenViewBuilder().build())
        }

        /**
         * Convenience method to track an event with custom parameters
         */
        fun trackEvent(category: String, action: String, label: String? = null, value: Long? = null) {
            // Builds an event hit from raw strings rather than the enums, so callers can send
            // categories and actions that the enums below do not list.
            HitBuilders.EventBuilder().apply {
                setCategory(category)
                setAction(action)
                // A null label or value is left off the hit. For example, trackEvent("search",
                // "click") sends only the category and the action.
                label?.let { setLabel(it) }
                value?.let { setValue(it) }
            }.also {
                // also runs after apply has filled the builder, so build() sees every field that
                // was set.
                tracker.send(it.build())
            }
		}
		
	}

	/**
	 * Resolved on the first track() call of each instance rather than at construction, so creating
	 * an event does not call App.get(). Singleton objects resolve it once and keep it.
	 */
	private val logger by lazy { App.get().analyticsLogger() }

    /**
     * Category strings for the hit. Several classes share one category and differ only in action;
     * for example, ForgotPassword covers both the click and the success or failure result.
     */
    enum class Categories(val categoryName: String) {
        SignIn("login"),
        SignUp("sign_up"),
        ForgotPassword("forgot_password"),
        RecentConfirmation("resend_confirmation"),
        EmailSignIn("email-login"),
        EmailSignUp("email-signup"),
        SavedJob("saved_jobs"),
        SavedSearch("save_search"),
        Pagination("pagination"),
        ApplyJob("apply_job"),
        ShareJob("share_job"),
        CountrySwitcher("country_switcher"),
        DetectLocation("detect_location"),
        Alerts("alerts"),
        FacebookSignIn("facebook-login"),
        GoogleSignIn("google-login"),
        SmartlockSignIn("smartlock-login"),
        SignOut("sign_out"),
        FreshJobNotification("fresh_notifications"),
        SavedNotifications("saved_notifications"),
        QuickApply("quick_apply"),
        SearchButton("search_button"),
        SearchEntry("search_entry"),
        RecentSearch("recent_searches"),
        Gdpr("GDPR"),
        Pdpa("PDPA"),
        NotificationPermission("notification_permission"),
        AlertsCustomModalAll("alerts_custom_modal_all"),
        AlertsCustomModal("alerts_custom_modal"),
    }

    /**
     * Action strings for the hit. setBooleanAction picks between two of these, so paired entries
     * such as Succeeded and Failed must keep distinct strings for the result to be readable.
     */
    enum class Actions(val actionName: String) {
        Click("click"),
        SaveJob("clicked_heart"),
        Delete("delete"),
        Show("show"),
        Shown("shown"),
        Press("press"),
        Create("create"),
        ViewOrApply("view_or_apply"),
        Share("share"),
        Change("change"),
        Next("Next"),
        Back("Back"),
        Yes("yes"),
        No("no"),
        Ok("ok"),
        Later("later"),
        EmailOn("email-on"),
        EmailOff("email-off"),
        Succeeded("success"),
        Failed("failure"),
        ToggleOn("toggle-on"),
        ToggleOff("toggle-off"),
        Home("home"),
        JobDetails("job details"),
        Serp("serp"),
        Search("search"),
        Upload("upload"),
        SearchTop("search_top"),
        SearchKeyboard("search_keyboard"),
        Autocomplete("autocomplete"),
        Accept("accept"),
        Allowed("allowed"),
        Denied("denied")
    }

    /**
     * Label strings naming the screen an event came from. Events that need a number as their label
     * set it directly on the builder instead.
     */
    enum class Labels(val labelName: String) {
        Home("home"),
        SavedJobs("saved_jobs"),
        AppliedJobs("applied_jobs"),
        SavedSearch("save_search"),
        Profile("profile"),
        SignUp("sign_up"),
        JobDetail("viewjob"),
        SignIn("login"),
        SearchResults("serp")
    }

    /**
     * Rebuilt from a new EventBuilder on every read, so reads never share a builder. track() reads
     * it three times and gets three equal maps.
     */
    protected abstract val trackingData: Map<String, String>

    /**
     * Each helper returns the builder it was given, so the calls can be nested with the innermost
     * call receiving the fresh builder. Nesting order does not change the result, because each
     * helper sets its own key.
     */
    fun setAction(builder: HitBuilders.EventBuilder, action: Actions) = builder.setAction(action.actionName)

    fun setCategory(builder: HitBuilders.EventBuilder, category: Categories) = builder.setCategory(category.categoryName)

    fun setLabel(builder: HitBuilders.EventBuilder, label: Labels) = builder.setLabel(label.labelName)

    /**
     * Chooses the action from a flag. For example, flag false with Succeeded and Failed yields the
     * action "failure".
     */
    fun setBooleanAction(builder: HitBuilders.EventBuilder, flag: Boolean, trueAction: Actions, falseAction: Actions): HitBuilders.EventBuilder =
            setAction(builder, if (flag) trueAction else falseAction)

    /**
     * Maps true to "success" and false to "failure".
     */
    fun setSuccessAction(builder: HitBuilders.EventBuilder, success: Boolean) = setBooleanAction(builder, success, Actions.Succeeded, Actions.Failed)

    /**
     * Maps true to "toggle-on" and false to "toggle-off".
     */
    fun setToggleAction(builder: HitBuilders.EventBuilder, toggleOn: Boolean) = setBooleanAction(builder, toggleOn, Actions.ToggleOn, Actions.ToggleOff)

    /**
     * Reports to three places in a fixed order: the debug log, the app logger, and then the Google
     * Analytics tracker through the companion. The last step needs init() to have run.
     */
    fun track() {
        // For data classes toString includes the parameter, for example SaveJobEvent(screen=Home).
        // Objects print the default class-based string.
        Log.d("TRACKING-GA:", toString())
        // The logger receives the fixed name "GaTracking", an action made by joining the map's
        // values with colons in the map's iteration order, and the full map as parameters.
        logger.trackEvent("GaTracking", trackingData.values.joinToString(":"), trackingData)
        Companion.trackEvent(this)
	}
	
    /**
     * A click on sign-in, labelled with the screen where it happened.
     */
    data class SignInEvent(val screen: Labels): GaTracking() {
        override val trackingData: Map<String, String>
            get() = setLabel(
                    setCategory(
                            setAction(
                                    HitBuilders.EventBuilder(),
                                    Actions.Click
                            ),
                            Categories.SignIn
                    ),
                    screen
            ).build()
    }

    /**
     * Same shape as SignInEvent, but with the sign-up category.
     */
    data class SignUpEvent(val screen: Labels): GaTracking() {
        override val trackingData: Map<String, String>
            get() = setLabel(
                    setCategory(
                            setAction(
                                    HitBuilders.EventBuilder(),
                                    Actions.Click
                            ),
                            Categories.SignUp
                    ),
                    screen
            ).build()
    }

    /**
     * Reuses the sign-in category with the fixed SignUp label, which marks the switch as coming
     * from the sign-up screen. SwitchToSignUpFromSignIn mirrors it with the categories and labels
     * swapped.
     */
    object SwitchToSignInFromSignUp: GaTracking() {
        override val trackingData: Map<String, String>
            get() = setLabel(
                    setCategory(
                            setAction(
                                    HitBuilders.EventBuilder(),
                                    Actions.Click
                            ),
                            Categories.SignIn
                    ),
                    Labels.SignUp
            ).build()
    }

    object SwitchToSignUpFromSignIn: GaTracking() {
        override val trackingData: Map<String, String>
            get() = setLabel(
                    setCategory(
                            setAction(
                                    HitBuilders.EventBuilder(),
                                    Actions.Click
                            ),
                            Categories.SignUp
                    ),
                    Labels.SignIn
            ).build()
    }

    /**
     * Records the click only. ForgotPasswordEvent sends the outcome of the request separately
     * under the same category.
     */
    object ForgotPasswordClickEvent: GaTracking() {
        override val trackingData: Map<String, String>
            get() = setCategory(
                    setAction(
                            HitBuilders.EventBuilder(),
                            Actions.Click
                    ),
                    Categories.ForgotPassword
            ).build()
    }

    /**
     * Uses the RecentConfirmation category, whose string is "resend_confirmation".
     * ResendConfirmationEvent reports the outcome under the same category.
     */
    object ResendConfirmationClickEvent: GaTracking() {
        override val trackingData: Map<String, String>
            get() = setCategory(
                    setAction(
                            HitBuilders.EventBuilder(),
                            Actions.Click
                    ),
                    Categories.RecentConfirmation
            ).build()
    }

    /**
     * The action comes from the flag: a successful email sign-in sends "success" and a failed one
     * sends "failure". The next three classes follow the same pattern with their own categories.
     */
    data class EmailSignInEvent(val success: Boolean): GaTracking() {
        override val trackingData: Map<String, String>
            get() = setCategory(
                    setSuccessAction(
                            HitBuilders.EventBuilder(),
                            success
                    ),
                    Categories.EmailSignIn
            ).build()
    }

    data class EmailSignUpEvent(val success: Boolean): GaTracking() {
        override val trackingData: Map<String, String>
            get() = setCategory(
                    setSuccessAction(
                            HitBuilders.EventBuilder(),
                            success
                    ),
                    Categories.EmailSignUp
            ).build()
    }

    data class ForgotPasswordEvent(val success: Boolean): GaTracking() {
        override val trackingData: Map<String, String>
            get() = setCategory(
                    setSuccessAction(
                            HitBuilders.EventBuilder(),
                            success
                    ),
                    Categories.ForgotPassword
            ).build()
    }

    data class ResendConfirmationEvent(val success: Boolean): GaTracking() {
        override val trackingData: Map<String, String>
            get() = setCategory(
                    setSuccessAction(
                            HitBuilders.EventBuilder(),
                            success
                    ),
                    Categories.RecentConfirmation
            ).build()
    }

    /**
     * Sends action "clicked_heart" under "saved_jobs", labelled with the screen.
     * RemoveSavedJobEvent uses the same category and label with "delete", so the two can be
     * compared per screen.
     */
    data class SaveJobEvent(val screen: Labels): GaTracking() {
        override val trackingData: Map<String, String>
            get() = setLabel(
                    setCategory(
                            setAction(HitBuilders.EventBuilder(), Actions.SaveJob),
                            Categories.SavedJob),
                    screen)
                    .build()
    }

    data class RemoveSavedJobEvent(val screen: Labels): GaTracking() {
        override val trackingData: Map<String, String>
            get() = setLabel(
                    setCategory(
                            setAction(HitBuilders.EventBuilder(), Actions.Delete),
                            Categories.SavedJob),
                    screen)
                    .build()
    }

    /**
     * The three save-search events below share one category and differ only in action: shown,
     * pressed and created.
     */
    object SaveSearchButtonShownEvent: GaTracking() {
        override val trackingData: Map<String, String>
            get() = setCategory(
                    setAction(
                            HitBuilders.EventBuilder(),
                            Actions.Show
                    ),
                    Categories.SavedSearch
            ).build()
    }

    object SaveSearchButtonClickEvent: GaTracking() {
        override val trackingData: Map<String, String>
            get() = setCategory(
                    setAction(
                            HitBuilders.EventBuilder(),
                            Actions.Press
                    ),
                    Categories.SavedSearch
            ).build()
    }

    object SaveSearchCreatedEvent: GaTracking() {
        override val trackingData: Map<String, String>
            get() = setCategory(
                    setAction(
                            HitBuilders.EventBuilder(),
                            Actions.Create
                    ),
                    Categories.SavedSearch
            ).build()
    }

    /**
     * The page number becomes the label as plain text; for example, page 3 gives the label "3".
     * This setLabel is the builder's own method, not the enum helper.
     */
    data class PaginatedForwardEvent(val pageNumber: Int): GaTracking() {
        override val trackingData: Map<String, String>
            get() = setCategory(
                    setAction(
                            HitBuilders.EventBuilder(),
                            Actions.Next
                    ),
                    Categories.Pagination
            ).setLabel(pageNumber.toString()).build()
    }

    /**
     * Same as the forward event but with the action "Back". The label is whatever page number the
     * caller passes.
     */
    data class PaginatedBackwardEvent(val pageNumber: Int): GaTracking() {
        override val trackingData: Map<String, String>
            get() = setCategory(
                    setAction(
                            HitBuilders.EventBuilder(),
                            Actions.Back
                    ),
                    Categories.Pagination
            ).setLabel(pageNumber.toString()).build()
    }

    /**
     * The only event labelled with JobDetail, whose string is "viewjob".
     */
    object JobDetailApplyButtonClickEvent: GaTracking() {
        override val trackingData: Map<String, String>
            get() = setLabel(
                    setCategory(
                            setAction(
                                    HitBuilders.EventBuilder(),
                                    Actions.ViewOrApply
                            ),
                            Categories.ApplyJob
                    ),
                    Labels.JobDetail
            ).build()
    }

    object JobDetailShareClickEvent: GaTracking() {
        override val trackingData: Map<String, String>
            get() = setCategory(
                    setAction(
                            HitBuilders.EventBuilder(),
                            Actions.Share
                    ),
                    Categories.ShareJob
            ).build()
    }

    object CountrySwitcherClickEvent: GaTracking() {
        override val trackingData: Map<String, String>
            get() = setCategory(
                    setAction(
                            HitBuilders.EventBuilder(),
                            Actions.Click
                    ),
                    Categories.CountrySwitcher
            ).build()
    }

    /**
     * The two location-dialog events differ only in action, "yes" or "no".
     */
    object IpLocationDialogYesEvent: GaTracking() {
        override val trackingData: Map<String, String>
            get() = setCategory(
                    setAction(
                            HitBuilders.EventBuilder(),
                            Actions.Yes
                    ),
                    Categories.DetectLocation
            ).build()
    }

    object IpLocationDialogNoEvent: GaTracking() {
        override val trackingData: Map<String, String>
            get() = setCategory(
                    setAction(
                            HitBuilders.EventBuilder(),
                            Actions.No
                    ),
                    Categories.DetectLocation
            ).build()
    }

    object AlertDeleteEvent: GaTracking() {
        override val trackingData: Map<String, String>
            get() = setCategory(
                    setAction(
                            HitBuilders.EventBuilder(),
                            Actions.Delete
                    ),
                    Categories.Alerts
            ).build()
    }

    /**
     * Here the helpers are nested with the category first and the action second. The resulting map
     * is the same as with the other order, because each helper sets its own field.
     */
    object AlertEmailOnEvent: GaTracking() {
        override val trackingData: Map<String, String>
            get() = setAction(
                    setCategory(
                            HitBuilders.EventBuilder(),
                            Categories.Alerts
                    ),
                    Actions.EmailOn
            ).build()
    }

    object AlertEmailOffEvent: GaTracking() {
        override val trackingData: Map<String, String>
            get() = setAction(
                    setCategory(
                            HitBuilders.EventBuilder(),
                            Categories.Alerts
                    ),
                    Actions.EmailOff
            ).build()
    }

    /**
     * Social sign-in results are split into one fixed object per outcome rather than a flag. They
     * send the same action strings, "success" and "failure", that setSuccessAction would produce.
     */
    object FacebookLoginFailEvent: GaTracking() {
        override val trackingData: Map<String, String>
            get() = setAction(
                    setCategory(
                            HitBuilders.EventBuilder(),
                            Categories.FacebookSignIn
                    ),
                    Actions.Failed
            ).build()
    }

    object FacebookLoginSuccessEvent: GaTracking() {
        override val trackingData: Map<String, String>
            get() = setAction(
                    setCategory(
                            HitBuilders.EventBuilder(),
                            Categories.FacebookSignIn
                    ),
                    Actions.Succeeded
            ).build()
    }

    object GoogleLoginFailEvent: GaTracking() {
        override val trackingData: Map<String, String>
            get() = setAction(
                    setCategory(
                            HitBuilders.EventBuilder(),
                            Categories.GoogleSignIn
                    ),
                    Actions.Failed
            ).build()
    }

    object GoogleLoginSuccessEvent: GaTracking() {
        override val trackingData: Map<String, String>
            get() = setAction(
                    setCategory(
                            HitBuilders.EventBuilder(),
                            Categories.GoogleSignIn
                    ),
                    Actions.Succeeded
            ).build()
    }

    object SmartLockLoginSuccessEvent: GaTracking() {
        override val trackingData: Map<String, String>
            get() = setAction(
                    setCategory(
                            HitBuilders.EventBuilder(),
                            Categories.SmartlockSignIn
                    ),
                    Actions.Succeeded
            ).build()
    }

    object SmartLockLoginFailEvent: GaTracking() {
        override val trackingData: Map<String, String>
            get() = setAction(
                    setCategory(
                            HitBuilders.EventBuilder(),
                            Categories.SmartlockSignIn
                    ),
                    Actions.Failed
            ).build()
    }

    /**
     * Sets only the category, so the hit carries no action or label.
     */
    object SignOutEvent: GaTracking() {
        override val trackingData: Map<String, String>
            get() = setCategory(
                            HitBuilders.EventBuilder(),
                    Categories.SignOut
            ).build()
    }

    /**
     * Toggling on sends "toggle-on" and toggling off sends "toggle-off".
     * SavedNotificationsToggleEvent does the same under its own category.
     */
    data class FreshNotificationsToggleEvent(val toggleOn: Boolean): GaTracking() {
        override val trackingData: Map<String, String>
            get() = setToggleAction(
                    setCategory(
                            HitBuilders.EventBuilder(),
                            Categories.FreshJobNotification
                    ),
                    toggleOn
            ).build()
    }

    data class SavedNotificationsToggleEvent(val toggleOn: Boolean): GaTracking() {
        override val trackingData: Map<String, String>
            get() = setToggleAction(
                    setCategory(
                            HitBuilders.EventBuilder(),
                            Categories.SavedNotifications
                    ),
                    toggleOn
            ).build()
    }

    /**
     * The flag records where quick apply was used: true sends the action "serp" and false sends
     * "job details".
     */
    data class QuickApplyEvent(val serp: Boolean): GaTracking() {
        override val trackingData: Map<String, String>
            get() = setBooleanAction(
                    setCategory(
                            HitBuilders.EventBuilder(),
                            Categories.QuickApply
                    ),
                    serp,
                    Actions.Serp,
                    Actions.JobDetails
            ).build()
    }

    /**
     * The three search-firing events share the search_button category and differ in how the search
     * was started: the top button, the keyboard or location autocomplete.
     */
    object FireSearchBySearchButton: GaTracking() {
        override val trackingData: Map<String, String>
            get() = setAction(
                    setCategory(
                            HitBuilders.EventBuilder(),
                            Categories.SearchButton
                    ),
                    Actions.SearchTop
            ).build()
    }

    object FireSearchByKeyboard: GaTracking() {
        override val trackingData: Map<String, String>
            get() = setAction(
                    setCategory(
                            HitBuilders.EventBuilder(),
                            Categories.SearchButton
                    ),
                    Actions.SearchKeyboard
            ).build()
    }

    object FireSearchByLocationAutocomplete: GaTracking() {
        override val trackingData: Map<String, String>
            get() = setAction(
                    setCategory(
                            HitBuilders.EventBuilder(),
                            Categories.SearchButton
                    ),
                    Actions.Autocomplete
            ).build()
    }

    /**
     * Sent under the search_entry category with the action "serp", which marks the search results
     * screen as the place the form was opened from.
     */
    object OpenSearchFormFromSerp: GaTracking() {
        override val trackingData: Map<String, String>
            get() = setAction(
                    setCategory(
                            HitBuilders.EventBuilder(),
                            Categories.SearchEntry
                    ),
                    Actions.Serp
            ).build()
    }

    /**
     * Recent-search clicks use one category. The action "search" marks the search form, while
     * ClickRecentSearchOnHome uses "home" for the home screen.
     */
    object ClickRecentSearchOnSearchForm: GaTracking() {
        override val trackingData: Map<String, String>
            get() = setAction(
                    setCategory(
                            HitBuilders.EventBuilder(),
                            Categories.RecentSearch
                    ),
                    Actions.Search
            ).build()
    }

    /**
     * Permission results share one category, with the action "allowed" or "denied".
     */
    object ClickAllowPushNotification: GaTracking() {
        override val trackingData: Map<String, String>
            get() = setAction(
                    setCategory(
                            HitBuilders.EventBuilder(),
                            Categories.NotificationPermission
                    ),
                    Actions.Allowed
            ).build()
    }

    object ClickDeniedPushNotification: GaTracking() {
        override val trackingData: Map<String, String>
            get() = setAction(
                    setCategory(
                            HitBuilders.EventBuilder(),
                            Categories.NotificationPermission
                    ),
                    Actions.Denied
            ).build()
    }

    object ClickRecentSearchOnHome: GaTracking() {
        override val trackingData: Map<String, String>
            get() = setAction(
                    setCategory(
                            HitBuilders.EventBuilder(),
                            Categories.RecentSearch
                    ),
                    Actions.Home
            ).build()
    }

    /**
     * The consent events pair a "shown" action with an "accept" action under the same category.
     * The Pdpa events below mirror these under the PDPA category.
     */
    object GdprConsentClickEvent: GaTracking() {
        override val trackingData: Map<String, String>
            get() = setCategory(
                    setAction(
                            HitBuilders.EventBuilder(),
                            Actions.Accept
                    ),
                    Categories.Gdpr
            ).build()
    }

    object GdprConsentShownEvent: GaTracking() {
        override val trackingData: Map<String, String>
            get() = setCategory(
                    setAction(
                            HitBuilders.EventBuilder(),
                            Actions.Shown
                    ),
                    Categories.Gdpr
            ).build()
    }

    object PdpaConsentClickEvent: GaTracking() {
        override val trackingData: Map<String, String>
            get() = setCategory(
                    setAction(
                            HitBuilders.EventBuilder(),
                            Actions.Accept
                    ),
                    Categories.Pdpa
            ).build()
    }

    object PdpaConsentShownEvent: GaTracking() {
        override val trackingData: Map<String, String>
            get() = setCategory(
                    setAction(
                            HitBuilders.EventBuilder(),
                            Actions.Shown
                    ),
                    Categories.Pdpa
            ).build()
    }

    /**
     * The number of searches is sent as the label; for example, 4 searches give the label "4". The
     * OK and later variants below attach the same count.
     */
    data class ShowAlertCustomModalAll(val searchCount: Int): GaTracking() {
        override val trackingData: Map<String, String>
            get() = setCategory(
                    setAction(
                            HitBuilders.EventBuilder(),
                            Actions.Show
                    ),
                    Categories.AlertsCustomModalAll
            ).setLabel(searchCount.toString()).build()
    }

    data class ClickOkAlertCustomModalAll(val searchCount: Int): GaTracking() {
        override val trackingData: Map<String, String>
            get() = setCategory(
                    setAction(
                            HitBuilders.EventBuilder(),
                            Actions.Ok
                    ),
                    Categories.AlertsCustomModalAll
            ).setLabel(searchCount.toString()).build()
    }

    data class ClickLaterAlertCustomModalAll(val searchCount: Int): GaTracking() {
        override val trackingData: Map<String, String>
            get() = setCategory(
                    setAction(
                            HitBuilders.EventBuilder(),
                            Actions.Later
                    ),
                    Categories.AlertsCustomModalAll
            ).setLabel(searchCount.toString()).build()
    }

    /**
     * Uses the same show, OK and later actions as the "all" variants, but under
     * alerts_custom_modal and with no label.
     */
    object ShowAlertCustomModal: GaTracking() {
        override val trackingData: Map<String, String>
            get() = setCategory(
                    setAction(
                            HitBuilders.EventBuilder(),
                            Actions.Show
                    ),
                    Categories.AlertsCustomModal
            ).build()
    }

    object ClickOkAlertCustomModel: GaTracking() {
        override val trackingData: Map<String, String>
            get() = setCategory(
                    setAction(
                            HitBuilders.EventBuilder(),
                            Actions.Ok
                    ),
                    Categories.AlertsCustomModal
            ).build()
    }

    /**
     * Sends the action "later" under alerts_custom_modal, the counterpart of the OK event above,
     * with no count attached.
     */
    object ClickLaterAlertCustomModel: GaTracking() {
        override val trackingData: Map<String, String>
            get() = setCategory(
                    setAction(
                            HitBuilders.EventBuilder(),
                            Actions.Later
                    ),
                    Categories.AlertsCustomModal
            ).build()
    }
}
