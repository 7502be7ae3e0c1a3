package app.features;

import Hj.a_2;
import Hj.b_2;

public enum OnboardingStep {
    /**
     * values() returns the steps in this declaration order, and ENTRIES is built from that.
     */
    WelcomeScreen, ContextSetting, RoleInterest, WorkExperience, LocationPreferences, RightToWork, MatchingLoading;

    private static final a_2 ENTRIES = b_2.a(values());

}
