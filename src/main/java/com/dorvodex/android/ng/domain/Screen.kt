/*
 * Lists the app's screens, each paired with a fixed string value that can differ from the
 * constant's name; for example, SavedAlerts carries "saved_searches" and Login carries
 * "login_dialog". A screen goes into a Parcel by its enum name, not by value, and comes back
 * through valueOf. A parcel therefore only reads back if the same constant name still exists in
 * this enum. Renaming a constant changes what is written, while changing only its value string
 * does not affect parcels.
 */
package com.dorvodex.android.ng.domain

import android.os.Parcel
import android.os.Parcelable

/**
 * `value` is the only per-screen data. The Parcel path never reads or writes it.
 */
enum class Screen(val value: String) : Parcelable {
    Container("container"),
    Home("home"),
    DeleteAccount("delete_account"),
    External("external"),
    ForceUpdate("force_update"),
    OnBoardingAccount("onboarding_sign_up"),
    OnBoardingSearchKeywords("onboarding_job"),
    OnBoardingSearchLocation("onboarding_location"),

    Search("search"),
    SearchForm("search_form"),
    SearchResults("search_results"),
    RefineSearch("refine_search"),

    JobDetail("job_detail"),

    SavedJobs("saved_jobs"),
    AppliedJobs("applied_jobs"),
    ApplicationStatusHelp("application_status_help"),
    SavedAlerts("saved_searches"),

    Profile("profile"),
    CountrySelector("country_selector"),

    AuthInterimSaveJob("interim_save_jobs_sign_in"),
    AuthInterimSaveAlert("interim_save_alert_sign_in"),
    AuthInterimProfile("interim_profile_sign_in"),
    AuthInterimApplyForJob("interim_apply_sign_in"),
    BrowserAuth("browser_auth"),

    QuickApply("quick_apply"),
    ProfileApply("profile_apply"),

    ApplySuccess("apply_success"),
    JobDetailWeb("job_detail_web"),

    Splash("splash"),

    ResetPassword("forgot_password"),
    Login("login_dialog"),
    SignUp("signup_dialog"),
    ResendConfirmation("resend_confirmation"),

    GdprConsent("gdpr_consent"),
    PdpaConsent("pdpa_consent"),

    SubmitResume("submit_resume"),

    ProfileDetails("profile_details"),
    ViewProfile("profile_view"),
    CreateProfile("profile_create"),
    EditProfile("profile_edit"),

    Notifications("notifications"),

    JobDetailApplyLinkout("job_detail_apply_linkout"),
    JobDetailApplyReturn("job_detail_apply_return"),

    AppReview("app_review"),
    PlayStoreGuide("play_store_guide"),

    EvleRenIntroduction("local_jobs_introduction"),
    EvleRenLocation("local_jobs_location"),
    EvleRenCategories("local_jobs_categories"),
    EvleRenMatches("local_jobs_matches"),

    OPMUnauthenticated("opm_unauthenticated"),
    OPMNoProfile("opm_no_profile"),
    OPMMatches("opm_matches"),
    OPMMatchesIncompleteProfile("opm_matches_incomplete_profile"),
    OPMError("opm_error"),
    OPMEmpty("opm_empty"),
    OPMEmptyIncompleteProfile("opm_empty_incomplete_profile"),

    InAppMessage("in_app_message"),

    VideoScreeningRecord("video_screening_recording"),

    OnboardingWelcome("onboarding_welcome"),
    OnboardingContextSetting("onboarding_context_setting"),
    OnboardingRoleInterest("onboarding_role_interest"),
    OnboardingWorkExperience("onboarding_work_experience"),
    OnboardingLocationPreferences("onboarding_location_preferences"),
    OnboardingRightToWork("onboarding_right_to_work"),
    OnboardingMatchesLoading("onboarding_matching_loading"),
    OnboardingMatchesError("onboarding_matching_loading_error"),

    MyProfileLocationPreferences("my_profile_location_preferences"),
    /**
     * This semicolon ends the constant list, which Kotlin requires before the enum declares any
     * members.
     */
    ;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes `name`, the Kotlin constant identifier, so the reader can hand it straight to
        // valueOf.
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Screen> = object : Parcelable.Creator<Screen> {
            override fun createFromParcel(parcel: Parcel): Screen {
                // The `!!` throws if the string slot is null. valueOf throws
                // IllegalArgumentException for a string that matches no constant, for example
                // "search_form" (a value, not a name).
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Screen?> {
                return arrayOfNulls(size)
            }
        }
    }
}
