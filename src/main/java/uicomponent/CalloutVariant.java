/*
 * Lists the six callout styles. allValues wraps values() once as EnumEntries, in declaration order
 * with Default first.
 */
package uicomponent;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CalloutVariant {
    Default,
    Info,
    Success,
    Warning,
    Error,
    Promo;

    private static final EnumEntries allValues = EnumEntriesKt.enumEntries(values());
}
