/*
 * Models one catalogue event as an immutable kotlinx.serialization record: fields without defaults
 * must be present when decoding, while each nullable field defaults to null and may be omitted.
 */
package events

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import rk.D_2

@Serializable
@SerialName("au.com.seek.eventcatalogue.events.GenericEvent")
data class GenericEvent(
	@SerialName("appInstanceId") val appInstanceID: String? = null,
	val appInstanceSequenceNumber: Long? = null,
	val brand: Brand,
	val campaign: Campaign? = null,
	val channel: Channel,
	val context: BitmapEncoder,
	val country: Country,
	val currentPage: String,
	val data: D_2? = null,
	val errors: List<String>? = null,
	val eventTime: String,
	val experiments: Map<String, Experiment>? = null,
	val id: String,
	val integrations: ProfileDownloader? = null,
	val isDevelopment: Boolean? = null,
	val library: Library,
	@SerialName("loginId") val loginID: String? = null,
	val name: String,
	val network: Network? = null,
	val policy: Policy,
	val sentTime: String,
	val stage: Stage? = null,
	val tags: Map<String, String>? = null,
	@SerialName("trackingCorrelationId") val trackingCorrelationID: String? = null,
	val version: String,
	@SerialName("visitorId") val visitorID: String
)
