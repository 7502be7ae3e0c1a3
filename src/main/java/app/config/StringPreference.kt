/*
 * Read-only delegate for a string created on first need. A missing or blank stored value is
 * replaced by generator() and persisted, so later reads return that same string.
 */
package app.config

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class StringPreference(
    private val key: String,
    private val generator: () -> String,
    private val prefs: () -> SharedPreferences
) : ReadOnlyProperty<Any, String> {
    override fun getValue(thisRef: Any, property: KProperty<*>): String {
        var value = prefs().getString(key, null).orEmpty()

        if (value.isBlank()) {
            value = generator()
            prefs().edit { putString(key, value) }
        }

        return value
    }
}
