package app.di

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class HttpClientModule {
    fun provideLoggingOption(): HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.BASIC

    fun provideLoggingInterceptor(level: HttpLoggingInterceptor.Level): Interceptor =
        HttpLoggingInterceptor().apply { this.level = level }

    /**
     * The client with the app's interceptors: the first map's run on each call, the second map's on
     * each network request.
     */
    fun provideDefaultClient(
        interceptors: Map<String, Interceptor>,
        networkInterceptors: Map<String, Interceptor>
    ): OkHttpClient = OkHttpClient.Builder()
        .apply { interceptors.values.forEach { addInterceptor(it) } }
        .apply { networkInterceptors.values.forEach { addNetworkInterceptor(it) } }
        .build()
}
