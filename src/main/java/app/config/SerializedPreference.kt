/*
 * Property delegate that stores any value as JSON under one SharedPreferences key through the
 * given serializer and caches the decoded value after the first read. Reads use double-checked
 * locking on the volatile flag. Writes update the cache and storage under the same lock.
 * clearCache drops both, so the next read returns the default.
 */
package app.config

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class SerializedPreference(
    private val key: String,
    private val defaultValue: Any,
    private val json: () -> Json,
    private val serializer: KSerializer<Any>,
    private val prefs: () -> SharedPreferences
) : ReadWriteProperty<Any, Any> {
    private lateinit var cachedValue: Any
    @Volatile
    private var loaded = false

    /**
     * A stored string that fails to decode yields defaultValue instead of throwing, and the bad
     * string stays on disk.
     */
    private fun decode(value: String): Any = runCatching {
        json().decodeFromString(serializer, value)
    }.getOrElse { defaultValue }

    private fun encode(value: Any): String = json().encodeToString(serializer, value)

    override fun getValue(thisRef: Any, property: KProperty<*>): Any {
        if (loaded) return cachedValue
        synchronized(this) {
            if (loaded) return cachedValue
            val raw = prefs().getString(key, null)
            val value = if (raw == null) defaultValue else decode(raw)
            cachedValue = value
            // loaded is written after cachedValue, so the volatile write publishes the value to
            // the unlocked check at the top.
            loaded = true
            return value
        }
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Any) {
        synchronized(this) {
            cachedValue = value
            loaded = true
            prefs().edit {
                putString(key, encode(value))
            }
        }
    }

    /**
     * Marks the in-memory value as stale and removes the stored value,
     * so the next [getValue] re-reads from disk.
     */
    fun clearCache() {
        synchronized(this) {
            loaded = false
            prefs().edit { remove(key) }
        }
    }
}
