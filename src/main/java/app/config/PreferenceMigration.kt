/*
 * Defines one-off fixes to stored preferences. In each entry, needsMigration checks the current
 * preferences, and applyMigration writes onto a shared editor and returns it for chaining.
 * PreferenceMigrator runs every check before any edit is committed, so applyMigration still reads
 * the old values.
 */
package app.config

import android.content.SharedPreferences
import java.util.Locale
import services.ProfileService

/**
 * The absence of this key is what triggers CreateFirstOpenTimestamp.
 */
private const val preferenceCreatedAt = "firstOpenTimestamp"
private const val firstOpenAccuracy = "firstOpenAccuracy"

enum class PreferenceMigration {
    RemoveFirebaseMessageToken {
        private val key = "firebaseMessagingTokenKey"

        override fun applyMigration(
            editor: SharedPreferences.Editor,
            options: MigrationOptions
        ): SharedPreferences.Editor {
            return editor.remove(key)
        }

        override fun needsMigration(
            sharedPreferences: SharedPreferences,
            options: MigrationOptions
        ): Boolean {
            return sharedPreferences.contains(key)
        }
    },
    SanitizeSiteId {
        private val key = "countryCode"

        // Lowercases with Locale.ROOT so the result is the same under any device locale, e.g. "US"
        // becomes "us".
        private val countryCode: (SharedPreferences) -> String = { preferences ->
            requireNotNull(preferences.getString(key, "")).lowercase(Locale.ROOT)
        }

        override fun applyMigration(
            editor: SharedPreferences.Editor,
            options: MigrationOptions
        ): SharedPreferences.Editor {
            return editor.putString(key, countryCode(options.preferences))
        }

        override fun needsMigration(
            sharedPreferences: SharedPreferences,
            options: MigrationOptions
        ): Boolean {
            // This runs whenever the key exists, so the value is rewritten on every migrate call
            // even when it is already lowercase.
            return sharedPreferences.contains(key)
        }
    },
    RemoveNullUserInfo {
        private val key = "userInfoKey"

        override fun applyMigration(
            editor: SharedPreferences.Editor,
            options: MigrationOptions
        ): SharedPreferences.Editor {
            return editor.remove(key)
        }

        override fun needsMigration(
            sharedPreferences: SharedPreferences,
            options: MigrationOptions
        ): Boolean {
            // Only a stored literal "null" string triggers removal; a missing key yields the empty
            // default and is left alone.
            return sharedPreferences.getString(key, "") == "null"
        }
    },
    CreateFirstOpenTimestamp {
        override fun applyMigration(
            editor: SharedPreferences.Editor,
            options: MigrationOptions
        ): SharedPreferences.Editor {
            // The time and the caller's accuracy flag go into the same editor, so they are written
            // in one commit.
            return editor.putLong(preferenceCreatedAt, ProfileService.currentTimestamp())
                .putBoolean(firstOpenAccuracy, options.isAccurate)
        }

        override fun needsMigration(
            sharedPreferences: SharedPreferences,
            options: MigrationOptions
        ): Boolean {
            return !sharedPreferences.contains(preferenceCreatedAt)
        }
    };

    abstract fun applyMigration(
        editor: SharedPreferences.Editor,
        options: MigrationOptions
    ): SharedPreferences.Editor

    abstract fun needsMigration(
        sharedPreferences: SharedPreferences,
        options: MigrationOptions
    ): Boolean
}
