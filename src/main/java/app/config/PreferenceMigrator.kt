/*
 * Runs PreferenceMigration entries against the preferences in MigrationOptions. It first keeps
 * only the entries whose check passes, then folds their edits into one editor and commits once,
 * synchronously.
 */
package app.config

import android.content.SharedPreferences

class PreferenceMigrator(private val migrations: Array<PreferenceMigration>) {

    constructor() : this(PreferenceMigration.entries.toTypedArray())

    private fun findPendingMigrations(
        preferences: SharedPreferences,
        options: MigrationOptions
    ): List<PreferenceMigration> {
        return migrations.filter { it.needsMigration(preferences, options) }
    }

    fun migrate(options: MigrationOptions) {
        val preferences = options.preferences
        val migrations = findPendingMigrations(preferences, options)
        // Returns early when no entry applies, so no editor is opened and nothing is committed.
        if (migrations.isEmpty()) return

        val preferencesEditor = migrations.fold(preferences.edit()) { editor, migration ->
            migration.applyMigration(editor, options)
        }
        preferencesEditor.commit()
    }
}
