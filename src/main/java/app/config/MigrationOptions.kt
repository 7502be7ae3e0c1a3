package app.config

import android.content.SharedPreferences

/**
 * What the preference migrations run against: the app's preferences, and whether a first-open
 * time written now is the real one (a fresh install) rather than a stand-in for an earlier one.
 */
class MigrationOptions(val preferences: SharedPreferences, val isAccurate: Boolean)
