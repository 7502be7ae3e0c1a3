/*
 * Enumerates ten application statuses and exposes them as a Kotlin EnumEntries list built once
 * from values() when the enum class initializes.
 */
package com.dorvodex.android.ng.domain;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ApplicationStatus {
    Unknown,
    Submitted,
    Shortlisted,
    Unsuccessful,
    Reviewed,
    Contacted,
    ScheduledInterview,
    JobOffered,
    Successful,
    Closed;

    private static final EnumEntries<ApplicationStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ApplicationStatus> getEntries() {
        return $ENTRIES;
    }
}
