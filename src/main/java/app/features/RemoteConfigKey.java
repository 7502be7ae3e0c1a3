/*
 * Names remote configuration entries, each storing a string key fixed at construction and returned
 * by getKey.
 */
package app.features;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RemoteConfigKey {
    /**
     * Each key here is the constant name in lower case.
     */
    AWS_COGNITO_IDENTITY_POOL_ID("aws_cognito_identity_pool_id"), AWS_PLACE_INDEX("aws_place_index"), CUSTOM_TABS_BLACKLIST("custom_tabs_blacklist"), EXTERNAL_BROWSERS_BLACKLIST("external_browsers_blacklist");

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String key;

    RemoteConfigKey(String value) {
        this.key = value;
    }

    public final String getKey() {
        return this.key;
    }
}
