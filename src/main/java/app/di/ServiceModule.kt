package app.di

import com.dorvodex.android.features.versioncheck.data.network.BootstrapService
import retrofit2.Retrofit

class ServiceModule {
    fun provideBootstrapService(retrofit: Retrofit): BootstrapService = retrofit.create(BootstrapService::class.java)
}
