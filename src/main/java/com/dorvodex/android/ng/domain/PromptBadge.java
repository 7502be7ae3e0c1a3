/*
 * Two prompt badge kinds, exposed through a Kotlin EnumEntries list built once from values().
 */
package com.dorvodex.android.ng.domain;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PromptBadge {
    EarlyApplicant,
    ExpiringSoon;

    private static final EnumEntries<PromptBadge> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PromptBadge> getEntries() {
        return $ENTRIES;
    }
}
