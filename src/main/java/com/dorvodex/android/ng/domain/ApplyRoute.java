/*
 * Two apply routes, each carrying a fixed snake_case string returned by getValue, for example
 * OneClickApply gives "one_click_apply"; getEntries returns a list of both built once.
 */
package com.dorvodex.android.ng.domain;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ApplyRoute {
    ProfileApply("profile_apply"),
    OneClickApply("one_click_apply");

    private static final EnumEntries<ApplyRoute> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    public static EnumEntries<ApplyRoute> getEntries() {
        return $ENTRIES;
    }

    private ApplyRoute(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
