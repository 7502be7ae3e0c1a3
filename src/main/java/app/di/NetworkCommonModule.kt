package app.di

import cache.CacheConfig
import kotlinx.serialization.json.Json

class NetworkCommonModule {
    /**
     * The JSON format of the backend's requests and answers; fields the app does not model are
     * skipped.
     */
    fun provideRequestParams(): Json = Json {
        ignoreUnknownKeys = true
    }

    fun provideCacheConfig(): CacheConfig = CacheConfig()
}
