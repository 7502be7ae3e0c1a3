package navtype

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat
import androidx.navigation.NavType
import com.dorvodex.android.ng.domain.SourcePage
import com.dorvodex.android.ng.domain.SourcePages
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass

/**
 * The NavType of a route argument of an own type: written into the route as JSON and kept in the
 * destination's arguments as the object itself, so its view model's SavedStateHandle holds it.
 */
class SerializableNavType<T : Parcelable>(private val serializer: KSerializer<T>) : NavType<T>(isNullableAllowed = false) {

    override fun get(bundle: Bundle, key: String): T? =
        BundleCompat.getParcelable(bundle, key, Parcelable::class.java)?.let {
            @Suppress("UNCHECKED_CAST")
            it as T
        }

    override fun put(bundle: Bundle, key: String, value: T) {
        bundle.putParcelable(key, value)
    }

    override fun parseValue(value: String): T = json.decodeFromString(serializer, value)

    override fun serializeAsValue(value: T): String = Uri.encode(json.encodeToString(serializer, value))

    private companion object {
        /** Source pages are written with the name of their class, which the route reads back. */
        val json = Json {
            useArrayPolymorphism = true
            // Onboarding routes carry maps keyed by a class (the roles with their experience).
            allowStructuredMapKeys = true
            serializersModule = SerializersModule {
                polymorphic(SourcePage::class) {
                    subclass(SourcePages::class)
                }
            }
        }
    }
}
