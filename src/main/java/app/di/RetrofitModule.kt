package app.di

import app.features.NetworkConfig
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

class RetrofitModule {
    /**
     * Retrofit for the backend's API (NetworkConfig.apiBaseUrl), reading and writing JSON.
     */
    fun provideRetrofit(json: Json, client: OkHttpClient, networkConfig: NetworkConfig): Retrofit =
        Retrofit.Builder()
            .baseUrl(networkConfig.apiBaseUrl)
            .client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()

    /**
     * The API, search and service retrofits are built the same way, on the backend's API.
     */
    fun provideApiRetrofit(json: Json, client: OkHttpClient, networkConfig: NetworkConfig): Retrofit =
        provideRetrofit(json, client, networkConfig)

    fun provideServiceRetrofit(json: Json, client: OkHttpClient, networkConfig: NetworkConfig): Retrofit =
        provideRetrofit(json, client, networkConfig)

    fun provideSearchRetrofit(json: Json, client: OkHttpClient, networkConfig: NetworkConfig): Retrofit =
        provideRetrofit(json, client, networkConfig)

    /**
     * Retrofit for the backend's API on the client with the two maps' interceptors added: the first
     * map's run on each call, the second map's on each network request. It reads and writes JSON
     * in the backend's format (NetworkCommonModule).
     */
    fun provideHeaderRetrofit(
        client: OkHttpClient,
        networkConfig: NetworkConfig,
        interceptors: Map<String, Interceptor>,
        networkInterceptors: Map<String, Interceptor>
    ): Retrofit = Retrofit.Builder()
        .baseUrl(networkConfig.apiBaseUrl)
        .client(
            client.newBuilder()
                .apply { interceptors.values.forEach { addInterceptor(it) } }
                .apply { networkInterceptors.values.forEach { addNetworkInterceptor(it) } }
                .build()
        )
        .addConverterFactory(NetworkCommonModule().provideRequestParams().asConverterFactory("application/json".toMediaType()))
        .build()

    fun provideHeaderMapRetrofit(
        client: OkHttpClient,
        interceptors: Map<String, Interceptor>,
        networkInterceptors: Map<String, Interceptor>,
        networkConfig: NetworkConfig
    ): Retrofit = provideHeaderRetrofit(client, networkConfig, interceptors, networkInterceptors)
}
