/*
 * Preferences DataStore named profile_onboarding_store, exposed on every Context.
 */
package app.profile.onboarding

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

val Context.dataStore by preferencesDataStore(name = "profile_onboarding_store")
