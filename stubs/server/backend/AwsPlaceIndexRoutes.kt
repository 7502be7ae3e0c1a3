package backend

import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

/** A place of the stand-in's place index (Amazon Location's Place fields; country is ISO alpha-3). */
data class PlaceRecord(
    val placeId: String,
    val label: String,
    val longitude: Double,
    val latitude: Double,
    val country: String,
    val region: String? = null,
    val subRegion: String? = null,
    val municipality: String? = null,
    val neighborhood: String? = null,
) {
    fun toJson(): JSONObject = JSONObject()
        .put("Label", label)
        .put("Geometry", JSONObject().put("Point", JSONArray().put(longitude).put(latitude)))
        .put("Country", country)
        .also { place ->
            region?.let { place.put("Region", it) }
            subRegion?.let { place.put("SubRegion", it) }
            municipality?.let { place.put("Municipality", it) }
            neighborhood?.let { place.put("Neighborhood", it) }
        }
}

fun defaultPlaces(): List<PlaceRecord> = listOf(
    PlaceRecord("place-sydney", "Sydney NSW, AUS", 151.2093, -33.8688, "AUS", "New South Wales", municipality = "Sydney"),
    PlaceRecord("place-parramatta", "Parramatta NSW, AUS", 151.0036, -33.8150, "AUS", "New South Wales", municipality = "Parramatta"),
    PlaceRecord("place-melbourne", "Melbourne VIC, AUS", 144.9631, -37.8136, "AUS", "Victoria", municipality = "Melbourne"),
    PlaceRecord("place-brisbane", "Brisbane QLD, AUS", 153.0251, -27.4698, "AUS", "Queensland", municipality = "Brisbane"),
    PlaceRecord("place-perth", "Perth WA, AUS", 115.8605, -31.9505, "AUS", "Western Australia", municipality = "Perth"),
    PlaceRecord("place-auckland", "Auckland, NZL", 174.7633, -36.8485, "NZL", "Auckland", municipality = "Auckland"),
)

/**
 * Amazon Cognito and Location's place index, as the app reaches them through its AWS base URL
 * ("aws/"): identities and credentials, then suggestions, place details and reverse geocoding
 * from [BackendData.places]. Credentials are handed out and required, but not verified further.
 */
internal fun BackendServer.registerAwsPlaceIndexRoutes() {
    route("POST", "aws/cognito-identity/{region}") { req ->
        val body = req.json() ?: return@route Response.error(400, "missing body")
        when (req.header("X-Amz-Target")) {
            "AWSCognitoIdentityService.GetId" -> {
                // Only the field's presence is checked; Amazon Cognito also rejects a pool that
                // does not exist.
                if (!body.has("IdentityPoolId")) return@route Response.error(400, "missing IdentityPoolId")
                Response.json(JSONObject().put("IdentityId", "${req.pathParams["region"]}:${UUID.randomUUID()}"))
            }
            "AWSCognitoIdentityService.GetCredentialsForIdentity" -> {
                val identityId = body.optString("IdentityId").ifEmpty { return@route Response.error(400, "missing IdentityId") }
                // Unlike Amazon Cognito's, these credentials carry no Expiration.
                val credentials = JSONObject().put("AccessKeyId", "key-$identityId").put("SecretKey", "secret")
                    .put("SessionToken", "session-$identityId")
                data.awsSessions += "session-$identityId"
                Response.json(JSONObject().put("IdentityId", identityId).put("Credentials", credentials))
            }
            else -> Response.error(400, "unknown target")
        }
    }

    // Only the issued token is checked; AWS also verifies the SigV4 signature, which this stub
    // never looks at.
    fun signed(req: Request) = req.header("X-Amz-Security-Token") in data.awsSessions

    route("POST", "aws/places/{region}/v0/indexes/{index}/search/suggestions") { req ->
        if (!signed(req)) return@route Response.error(403, "403 no session")
        val body = req.json() ?: return@route Response.error(400, "missing body")
        val text = body.optString("Text")
        val countries = body.optJSONArray("FilterCountries")?.let { list -> (0 until list.length()).map { list.getString(it) } }
        val max = body.optInt("MaxResults", 5)
        val results = JSONArray()
        // Matching is a plain case-insensitive substring test in list order; Amazon Location ranks
        // its suggestions by relevance.
        data.places.filter { place -> place.label.contains(text, ignoreCase = true) && (countries == null || place.country in countries) }
            .take(max)
            .forEach { results.put(JSONObject().put("PlaceId", it.placeId).put("Text", it.label)) }
        Response.json(
            JSONObject().put("Results", results)
                .put("Summary", JSONObject().put("DataSource", "stand-in").put("Text", text).put("MaxResults", max))
        )
    }

    route("GET", "aws/places/{region}/v0/indexes/{index}/places/{placeId}") { req ->
        if (!signed(req)) return@route Response.error(403, "403 no session")
        val place = data.places.firstOrNull { it.placeId == req.pathParams["placeId"] } ?: return@route Response.notFound("no place")
        Response.json(JSONObject().put("Place", place.toJson()))
    }

    route("POST", "aws/places/{region}/v0/indexes/{index}/search/position") { req ->
        if (!signed(req)) return@route Response.error(403, "403 no session")
        val position = req.json()?.optJSONArray("Position") ?: return@route Response.error(400, "missing Position")
        val longitude = position.getDouble(0)
        val latitude = position.getDouble(1)
        // This is a flat approximation in metres, not the geodesic distance Amazon Location
        // reports.
        fun distance(place: PlaceRecord) = Math.hypot(place.longitude - longitude, place.latitude - latitude) * 111_000
        val results = JSONArray()
        // At most one place comes back, and only if it is within 50 km; Amazon Location returns up
        // to MaxResults places, which this stub ignores.
        data.places.minByOrNull(::distance)?.takeIf { distance(it) < 50_000 }?.let { place ->
            results.put(JSONObject().put("Distance", distance(place)).put("Place", place.toJson()).put("PlaceId", place.placeId))
        }
        Response.json(
            JSONObject().put("Results", results)
                .put("Summary", JSONObject().put("DataSource", "stand-in").put("Position", position))
        )
    }
}
