/*
 * Six engagement states with a cached EnumEntries list; isApplied is true only for Applied, so
 * StartedApplication and every other state return false.
 */
package com.dorvodex.android.ng.domain;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UserEngagementState {
    Unknown,
    StartedApplication,
    Applied,
    Opened,
    Seen,
    New;

    private static final EnumEntries<UserEngagementState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<UserEngagementState> getEntries() {
        return $ENTRIES;
    }

    public final boolean isApplied() {
        return this == Applied;
    }
}
