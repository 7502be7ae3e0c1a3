/*
 * Declares the app's boolean feature flags, each binding a string key to a default value fixed at
 * construction and read back through getKey and getDefaultValue. Only DESTINATION_DEEP_LINKS,
 * ON_PLATFORM_MATCHING_NOTIFICATIONS and SHOW_JOB_COUNT default to true.
 */
package app.features;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FeatureFlag {
    /**
     * Keys cannot be derived from constant names: DIRECT_POSTED_PROFILE maps to
     * feature_show_profile, MATCH_TAB_FIRST to feature_matches_tab_first, and four profile flags
     * add a _field suffix. Renaming a constant therefore leaves its key alone, and code that
     * matches keys must use getKey, not name().
     */
    AGGREGATED_FEEDBACK("feature_aggregated_feedback", false), DESTINATION_DEEP_LINKS("feature_destination_deep_links", true), BFF_GATEWAY("feature_bff_gateway", false), BFF_COMPATIBILITY_STATUS("feature_bff_compatibility_status", false), BFF_APPLIED_JOBS("feature_bff_applied_jobs", false), CUSTOM_AWS_LOCATION_API("feature_custom_aws_location_api", false), SIGNED_URI_REDIRECT("feature_signed_uri_redirect", false), FORCE_SHOW_GDPR("feature_force_show_gdpr", false), FORCE_SHOW_PDPA("feature_force_show_pdpa", false), JSE_EXTRA_COUNTRIES("feature_jse_extra_countries", false), NPS_FEEDBACK_POST_APPLY("feature_nps_feedback_post_apply", false), ONE_CLICK_APPLY("feature_one_click_apply", false), ON_PLATFORM_MATCHING("feature_on_platform_matching", false), ON_PLATFORM_MATCHING_NOTIFICATIONS("feature_on_match_notifications", true), ON_PLATFORM_MATCHING_APPLY("feature_on_platform_matching_apply", false), MATCH_TAB_FIRST("feature_matches_tab_first", false), DIRECT_POSTED_JOBS("feature_has_direct_posted_jobs", false), AGGREGATED_JOBS("feature_has_aggregated_jobs", false), DIRECT_POSTED_PROFILE("feature_show_profile", false), PROFILE_ABOUT_ME("feature_profile_about_me_field", false), PROFILE_ONBOARDING("feature_profile_onboarding", false), PROFILE_RESUME_DOWNLOAD("feature_profile_resume_download", false), PROFILE_ROLE_PREFERENCES("feature_profile_role_preferences_field", false), PROFILE_SHIFT_AVAILABILITY("feature_profile_shift_availability_field", false), PROFILE_WORK_EXPERIENCE("feature_profile_work_experience_field", false), PROFILE_OPTIONAL_RESUME("feature_profile_optional_resume", false), PROFILE_DOB_FIELD("feature_profile_dob_field", false), PROFILE_CITIZENSHIP_FIELD("feature_profile_citizenship_field", false), PROFILE_GENDER_FIELD("feature_profile_gender_field", false), PROFILE_HIGHEST_EDUCATION_FIELD("feature_profile_highest_education_field", false), PROFILE_JOB_TYPE_FIELD("feature_profile_job_type_field", false), VIDEO_SCREENING("feature_video_screening", false), SEARCH_FORM_COMPOSE("feature_search_form_compose", false), SHOW_SPONSORED_INDICATOR("feature_show_sponsored_indicator", false), SHOW_JOB_COUNT("feature_show_job_count", true), EXAMPLE("feature_example", false);

    /**
     * values() yields declaration order, so reordering constants changes what is handed to enumEntries.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * Final, so each constant's default is set once in the constructor and cannot change
     * afterwards.
     */
    private final boolean defaultValue;
    private final String key;

    /**
     * The parameter named value is the one stored as key.
     */
    FeatureFlag(String value, boolean defaultValue) {
        this.key = value;
        this.defaultValue = defaultValue;
    }

    public final boolean getDefaultValue() {
        return defaultValue;
    }

    /**
     * Returns the first constructor argument, such as feature_example for EXAMPLE.
     */
    public final String getKey() {
        return key;
    }
}
