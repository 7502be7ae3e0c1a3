package app

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import account.ChangeCountryUseCase
import com.dorvodex.android.R
import com.dorvodex.android.analytics.AnalyticsLogger
import com.dorvodex.android.analytics.GaTracking
import com.dorvodex.android.features.splash.presentation.RouterActivity
import com.dorvodex.android.features.splash.presentation.RouterViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import countrydetection.CountryDetectionUseCase
import featureflags.FeatureManager
import monitoring.DatadogInitializer
import preferences.AppPreferences
import routing.FetchRemoteConfigUseCase
import user.CurrentUserProvider
import user.UserRepository
import com.dorvodex.android.ng.application.App
import com.dorvodex.android.ng.application.JoraAppBase
import com.google.android.gms.analytics.GoogleAnalytics
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.internal.GeneratedComponent
import javax.inject.Provider
import routerinjection.RouterActivityInjector
import alertsinjection.AlertsFragmentInjector
import com.dorvodex.android.features.navigation.interactors.NavigationActivityViewModel
import com.dorvodex.android.features.savedalerts.presentation.AlertsFragment
import fj.ProfileAnalyticsHandler
import jobsdomain.GetReminders
import ni.EvleRenAnalyticsHandler
import ql.SalesforceConsentInteractor
import reminders.ReminderRepository
import usecases.LocalJobsUseCase
import analytics.Analytics
import analytics.FeatureAnalytics
import analytics.ScreenAnalytics
import app.config.RemoteConfigManager
import app.di.ClockModule
import app.di.CoroutineModule
import app.di.FeatureConfigModule
import app.di.FeatureFlagModule
import app.di.HttpClientModule
import app.di.NetworkCommonModule
import app.di.PreferencesModule
import app.di.ProvideAppDispatchers
import app.di.ProvideBootstrapService
import app.di.ProvideClock
import app.di.ProvideCoroutineScope
import app.di.ProvideDefaultClient
import app.di.ProvideFeatureConfigSource
import app.di.ProvideFeatureFlagRepository
import app.di.ProvideLoggingInterceptor
import app.di.ProvideLoggingOption
import app.di.ProvideNetworkConfig
import app.di.ProvideRequestParams
import app.di.ProvideRetrofit
import app.di.ProvideSharedPreferences
import app.di.RetrofitModule
import app.di.ServiceModule
import app.features.FeatureConfigSource
import app.features.FeatureFlagRepository
import app.features.NetworkConfig
import com.dorvodex.android.features.versioncheck.data.network.BootstrapService
import com.dorvodex.android.features.versioncheck.presentation.ForceUpdateActivity
import com.dorvodex.android.features.versioncheck.presentation.ForceUpdateViewModel
import com.google.firebase.installations.FirebaseInstallations
import dispatch.AppDispatchers
import dispatch.CoroutineProvider
import forceupdateinjection.ForceUpdateActivityInjector
import java.time.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * The app's singleton component, written by hand in the shape Hilt gives it (see JoraAppBase):
 * it owns the app-wide objects, and its nested components hand them to activities, fragments,
 * services and view models. Nothing here is generated.
 */
class AppComponent(override val application: Application) : JoraAppBase(),
    ServiceComponentManager.ServiceComponentBuilderEntryPoint {

    override fun onApplicationCreated(application: Application) {
        App.init(this)
        CurrentUserProvider.init(appPreferences)
        GaTracking.init { GoogleAnalytics.getInstance(application).newTracker(application.getString(R.string.ga_tracking_id)) }
    }

    private val analyticsLogger by lazy { AnalyticsLogger() }
    fun analyticsLogger(): AnalyticsLogger = analyticsLogger

    val sharedPreferences: SharedPreferences by lazy {
        ProvideSharedPreferences.provide(PreferencesModule(), application)
    }
    val appPreferences by lazy { AppPreferences(sharedPreferences) }
    val userRepository by lazy { UserRepository(appPreferences) }
    val remoteConfig: FirebaseRemoteConfig by lazy { FirebaseRemoteConfig.getInstance() }
    val featureManager by lazy { FeatureManager(featureFlagRepository) }
    val datadogInitializer by lazy { DatadogInitializer() }

    // network stack and feature configuration, made through the app/di factories
    val clock: Clock by lazy { ProvideClock.provide(ClockModule()) }
    val appDispatchers: AppDispatchers by lazy {
        ProvideAppDispatchers.provide(CoroutineModule(), CoroutineProvider())
    }
    val appScope: CoroutineScope by lazy { ProvideCoroutineScope.provide(CoroutineModule()) }
    val json: Json by lazy { ProvideRequestParams.provide(NetworkCommonModule()) }
    val featureAnalytics by lazy { FeatureAnalytics() }
    val featureConfigSource: FeatureConfigSource by lazy {
        ProvideFeatureConfigSource.provide(FeatureConfigModule(), json, remoteConfig, featureAnalytics)
    }
    val featureFlagRepository: FeatureFlagRepository by lazy {
        ProvideFeatureFlagRepository.provide(FeatureFlagModule(), remoteConfig, featureAnalytics)
    }
    val remoteConfigManager by lazy { RemoteConfigManager(remoteConfig, FirebaseInstallations.getInstance()) }
    val networkConfig: NetworkConfig by lazy {
        ProvideNetworkConfig.provide(FeatureConfigModule(), featureConfigSource)
    }
    val okHttpClient: OkHttpClient by lazy {
        val httpClientModule = HttpClientModule()
        val logging = ProvideLoggingInterceptor.provide(httpClientModule, ProvideLoggingOption.provide(httpClientModule))
        ProvideDefaultClient.provide(httpClientModule, mapOf("logging" to logging), emptyMap<String, Interceptor>())
    }
    val retrofit: Retrofit by lazy { ProvideRetrofit.provide(RetrofitModule(), json, okHttpClient, networkConfig) }
    val bootstrapService: BootstrapService by lazy { ProvideBootstrapService.provide(ServiceModule(), retrofit) }
    val forceUpdateAnalytics: Analytics by lazy { ScreenAnalytics("force_update") }

    // main navigation
    val reminderRepository by lazy { ReminderRepository() }
    val localJobsUseCase by lazy { LocalJobsUseCase() }
    val salesforceConsentInteractor by lazy { SalesforceConsentInteractor() }

    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
        object : ActivityRetainedComponentBuilder {
            override fun savedStateHandleHolder(holder: SavedStateHandleHolder) = this
            override fun build(): ActivityRetainedComponent = RetainedComponent()
        }

    override fun serviceComponentBuilder(): ServiceComponentBuilder = object : ServiceComponentBuilder {
        private lateinit var service: Service
        override fun service(service: Service) = apply { this.service = service }
        override fun build(): ServiceComponent = ServiceC(service)
    }

    /**
     * The view models the screens ask for, each made with the SavedStateHandle of its owner.
     */
    private fun viewModels(handle: SavedStateHandle): Map<Class<*>, Provider<ViewModel>> = mapOf(
        RouterViewModel::class.java to Provider {
            RouterViewModel(
                FetchRemoteConfigUseCase(remoteConfig),
                CountryDetectionUseCase(userRepository, appPreferences),
                ChangeCountryUseCase(userRepository),
                datadogInitializer,
                userRepository,
                appPreferences,
                featureManager
            )
        },
        ForceUpdateViewModel::class.java to Provider { ForceUpdateViewModel(forceUpdateAnalytics) },
        NavigationActivityViewModel::class.java to Provider {
            NavigationActivityViewModel(
                localJobsUseCase,
                userRepository,
                salesforceConsentInteractor,
                GetReminders(reminderRepository),
                reminderRepository,
                EvleRenAnalyticsHandler(analyticsLogger),
                ProfileAnalyticsHandler(analyticsLogger),
                featureManager
            )
        },
    )

    private val viewModelKeys: Map<Class<*>, Boolean> by lazy {
        viewModels(SavedStateHandle()).keys.associateWith { true }
    }

    private fun viewModelComponentBuilder(): ViewModelComponentBuilder = object : ViewModelComponentBuilder {
        private lateinit var handle: SavedStateHandle
        override fun savedStateHandle(handle: SavedStateHandle) = apply { this.handle = handle }
        override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = this
        override fun build(): ViewModelComponent = ViewModelC(handle)
    }

    private fun internalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys, viewModelComponentBuilder())

    inner class RetainedComponent : ActivityRetainedComponent, GeneratedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
        private val lifecycle =
            ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle()

        override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = lifecycle

        override fun activityComponentBuilder(): ActivityComponentBuilder = object : ActivityComponentBuilder {
            private lateinit var activity: Activity
            override fun activity(activity: Activity) = apply { this.activity = activity }
            override fun build(): ActivityComponent = ActivityC(activity)
        }
    }

    inner class ActivityC(val activity: Activity) : ActivityComponent, GeneratedComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        RouterActivityInjector,
        ForceUpdateActivityInjector {

        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory = internalFactoryFactory()
        override fun getViewModelKeys(): Map<Class<*>, Boolean> = viewModelKeys
        override fun getViewModelComponentBuilder(): ViewModelComponentBuilder = viewModelComponentBuilder()

        override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
            private lateinit var fragment: Fragment
            override fun fragment(fragment: Fragment) = apply { this.fragment = fragment }
            override fun build(): FragmentComponent = FragmentC(fragment)
        }

        override fun injectRouterActivity(activity: RouterActivity) {
        }

        override fun injectForceUpdateActivity(activity: ForceUpdateActivity) {
            activity.analytics = forceUpdateAnalytics
        }
    }

    inner class FragmentC(val fragment: Fragment) : FragmentComponent, GeneratedComponent,
        DefaultViewModelFactories.FragmentEntryPoint, AlertsFragmentInjector {
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory = internalFactoryFactory()

        override fun injectAlertsFragment(alertsFragment: AlertsFragment) {
        }
    }

    inner class ServiceC(val service: Service) : ServiceComponent, GeneratedComponent

    inner class ViewModelC(private val handle: SavedStateHandle) : ViewModelComponent, GeneratedComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = viewModels(handle)
        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
    }
}
