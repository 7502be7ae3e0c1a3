/*
 * Turns the given Retrofit into typed clients for the app's backend: each provider calls create on
 * one interface, so every client shares that Retrofit's base URL, HTTP client, interceptors and
 * JSON converter. Which Retrofit each provider gets is the caller's choice; RetrofitModule builds
 * all of its Retrofits on NetworkConfig.apiBaseUrl. Retrofit backs each client with a dynamic
 * proxy, so each interface's annotations decide the HTTP method, path and body of every call.
 */
package app.di

import com.dorvodex.android.features.quickapply.data.network.QuickApplyService
import com.dorvodex.android.features.nps.data.network.FeedbackService

import com.dorvodex.android.features.savedalerts.data.network.SavedAlertsService
import com.dorvodex.android.features.versioncheck.data.network.BootstrapService
import com.dorvodex.android.features.recentsearches.data.network.BatchJobCountService
import com.dorvodex.android.features.search.data.network.AutocompleteService
import com.dorvodex.android.features.auth.data.network.AuthService
import com.dorvodex.android.features.notifications.data.network.DeviceService
import app.location.ProfileService
import com.dorvodex.android.features.search.data.network.JobSearchService
import com.dorvodex.android.features.myjobs.data.network.MyJobsApi
import com.dorvodex.android.features.myjobs.data.network.MyJobsBffService
import com.dorvodex.android.features.jobdetail.data.network.JobDetailApi
import com.dorvodex.android.features.salary.data.network.SalaryGraphService
import retrofit2.Retrofit
import events.EventPublisher
import events.EventSubscriber
import flags.FeatureFlags
import info.InfoService
import location.EventLogger
import location.EventSender
import notification.NotificationHelper
import requests.RequestBuilder
import session.SessionStore
import store.LocalStore
import com.dorvodex.android.features.onplatform.data.network.OnPlatformMatchingService
import com.dorvodex.android.features.video.data.network.VideoUploadService

class ServiceModule {
    /**
     * Retrofit checks here only that the type is an interface, throwing IllegalArgumentException
     * otherwise; it parses a method's annotations on that method's first call, so a bad annotation
     * fails at call time, not here.
     */
    fun provideBootstrapService(retrofit: Retrofit): BootstrapService = retrofit.create(BootstrapService::class.java)

    fun provideSavedAlertsService(retrofit: Retrofit): SavedAlertsService = retrofit.create(SavedAlertsService::class.java)

    fun provideBatchJobCountService(retrofit: Retrofit): BatchJobCountService = retrofit.create(BatchJobCountService::class.java)

    fun provideAutocompleteService(retrofit: Retrofit): AutocompleteService = retrofit.create(AutocompleteService::class.java)

    fun providePopularKeywordsService(retrofit: Retrofit): keywords.PopularKeywordsService =
        retrofit.create(keywords.PopularKeywordsService::class.java)

    fun provideAuthService(retrofit: Retrofit): AuthService = retrofit.create(AuthService::class.java)

    fun provideDeviceService(retrofit: Retrofit): DeviceService = retrofit.create(DeviceService::class.java)

    fun provideAwsLocationService(retrofit: Retrofit): app.location.AwsLocationService =
        retrofit.create(app.location.AwsLocationService::class.java)

    fun provideProfileService(retrofit: Retrofit): ProfileService = retrofit.create(ProfileService::class.java)

    fun provideJobSearchService(retrofit: Retrofit): JobSearchService = retrofit.create(JobSearchService::class.java)

    fun provideMyJobsService(retrofit: Retrofit): MyJobsApi = retrofit.create(MyJobsApi::class.java)

    fun provideMyJobsBffService(retrofit: Retrofit): MyJobsBffService = retrofit.create(MyJobsBffService::class.java)

    fun provideJobDetailService(retrofit: Retrofit): JobDetailApi = retrofit.create(JobDetailApi::class.java)

    fun provideSalaryGraphService(retrofit: Retrofit): SalaryGraphService = retrofit.create(SalaryGraphService::class.java)

    fun provideQuickApplyService(retrofit: Retrofit): QuickApplyService = retrofit.create(QuickApplyService::class.java)

    fun provideFeedbackService(retrofit: Retrofit): FeedbackService = retrofit.create(FeedbackService::class.java)

    fun provideLocalStore(retrofit: Retrofit): LocalStore = retrofit.create(LocalStore::class.java)

    fun provideOnPlatformMatchingService(retrofit: Retrofit): OnPlatformMatchingService =
        retrofit.create(OnPlatformMatchingService::class.java)

    /**
     * Internal, so only code in the same Kotlin module can call it.
     */
    internal fun provideVideoUploadService(retrofit: Retrofit): VideoUploadService = retrofit.create(VideoUploadService::class.java)

    /**
     * The event, flag, info, notification, request, session and store clients are created the same
     * way, and each type must be an interface for create to succeed.
     */
    fun provideEventLogger(retrofit: Retrofit): EventLogger = retrofit.create(EventLogger::class.java)

    fun provideEventPublisher(retrofit: Retrofit): EventPublisher = retrofit.create(EventPublisher::class.java)

    fun provideEventSender(retrofit: Retrofit): EventSender = retrofit.create(EventSender::class.java)

    fun provideEventSubscriber(retrofit: Retrofit): EventSubscriber = retrofit.create(EventSubscriber::class.java)

    fun provideFeatureFlags(retrofit: Retrofit): FeatureFlags = retrofit.create(FeatureFlags::class.java)

    fun provideInfoService(retrofit: Retrofit): InfoService = retrofit.create(InfoService::class.java)

    fun provideNotificationHelper(retrofit: Retrofit): NotificationHelper = retrofit.create(NotificationHelper::class.java)

    fun provideRequestBuilder(retrofit: Retrofit): RequestBuilder = retrofit.create(RequestBuilder::class.java)

    fun provideSessionStore(retrofit: Retrofit): SessionStore = retrofit.create(SessionStore::class.java)
}
