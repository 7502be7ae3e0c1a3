/*
 * Declares one process-wide preferences DataStore, stored as user_metrics, used by
 * SearchCountStore.
 */
package app.platform

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

internal val Context.userMetricsDataStore: DataStore<Preferences> by preferencesDataStore("user_metrics")
