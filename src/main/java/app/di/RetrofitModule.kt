package app.di

import app.features.NetworkConfig
import kotlinx.serialization.json.Json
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
}
