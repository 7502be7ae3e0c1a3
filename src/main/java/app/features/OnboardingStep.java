/*
 * Lists seven onboarding steps; ordinal() and ENTRIES follow declaration order, so moving a
 * constant changes both.
 */
package app.features;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OnboardingStep {
    WelcomeScreen, ContextSetting, RoleInterest, WorkExperience, LocationPreferences, RightToWork, MatchingLoading;

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

}
