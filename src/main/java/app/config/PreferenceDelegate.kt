/*
 * Property delegate that binds one SharedPreferences key to a property and leaves the typed read
 * and write to the getter and setter lambdas passed in.
 */
package app.config

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class PreferenceDelegate(
    private val key: String,
    private val defaultValue: Any,
    private val prefs: () -> SharedPreferences,
    private val getter: SharedPreferences.(String, Any) -> Any,
    private val setter: SharedPreferences.Editor.(String, Any) -> Unit
) : ReadWriteProperty<Any, Any> {
    override fun getValue(thisRef: Any, property: KProperty<*>) =
        prefs().getter(key, defaultValue)

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Any) {
        val sharedPreferences = prefs()
        // The androidx edit block calls apply by default, so the write reaches disk
        // asynchronously.
        sharedPreferences.edit {
            setter(key, value)
        }
    }
}
