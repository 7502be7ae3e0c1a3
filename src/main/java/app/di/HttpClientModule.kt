package app.di

import android.app.Application
import com.dorvodex.android.ng.application.App
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class HttpClientModule {
    fun provideLoggingOption(): HttpLoggingInterceptor.Level = HttpLoggingInterceptor.Level.BASIC

    fun provideLoggingInterceptor(level: HttpLoggingInterceptor.Level): Interceptor =
        HttpLoggingInterceptor().apply { this.level = level }

    /**
     * Signs each request of a signed-in user with the user's access token, so the backend knows
     * whose profile, resume or account a request is about.
     */
    fun provideApplicationInterceptor(application: Application): Interceptor = Interceptor { chain ->
        val user = App.get().userRepository.user
        val request = if (user.isAuthenticated()) {
            chain.request().newBuilder().header("Authorization", "Bearer ${user.accessToken}").build()
        } else {
            chain.request()
        }
        chain.proceed(request)
    }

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
