/*
 * Names three input origins, each holding a lowercase string form set at construction; ENTRIES
 * keeps declaration order.
 */
package app.jobs;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum InputSource {
    BOTH("both"), PASTED("pasted"), TYPED("typed");

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    InputSource(String value) {
        this.value = value;
    }
}
