package app.features

interface FeatureConfigSource {
    suspend fun fetchValue(key: RemoteConfigKey): String?

    val entries: List<*>

    val threshold: Float

    val mode: NetworkConfig

    val ratio: Float

    val excludedKeys: List<*>
}
