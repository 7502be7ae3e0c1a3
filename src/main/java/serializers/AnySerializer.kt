/*
 * Maps free-form JSON to plain Kotlin values and back for fields typed Any. Both directions cast
 * to the JSON decoder or encoder, so it works only with the JSON format. Reading walks the tree
 * through toValue, and writing rebuilds one through toElement.
 */
package serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull

/**
 * Free-form JSON values read as plain Kotlin values: strings, numbers, booleans, lists and maps.
 */
object AnySerializer : KSerializer<Any> {
    override val descriptor: SerialDescriptor = JsonElement.serializer().descriptor

    /**
     * A top-level JSON null reads as an empty string, because the result type cannot be null.
     */
    override fun deserialize(decoder: Decoder): Any =
        toValue((decoder as JsonDecoder).decodeJsonElement()) ?: ""

    override fun serialize(encoder: Encoder, value: Any) {
        (encoder as JsonEncoder).encodeJsonElement(toElement(value))
    }

    /**
     * A non-string primitive tries Boolean, then Long, then Double, so 42 gives a Long and 4.2 a
     * Double; a null inside an array or object stays null.
     */
    private fun toValue(element: JsonElement): Any? = when (element) {
        is JsonNull -> null
        is JsonPrimitive -> if (element.isString) element.content else element.booleanOrNull ?: element.longOrNull ?: element.doubleOrNull
        is JsonArray -> element.map { toValue(it) }
        is JsonObject -> element.mapValues { toValue(it.value) }
    }

    /**
     * Any other type is written as its toString text, and map keys are always written through
     * toString.
     */
    private fun toElement(value: Any?): JsonElement = when (value) {
        null -> JsonNull
        is String -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        is List<*> -> JsonArray(value.map { toElement(it) })
        is Map<*, *> -> JsonObject(value.entries.associate { it.key.toString() to toElement(it.value) })
        else -> JsonPrimitive(value.toString())
    }
}
