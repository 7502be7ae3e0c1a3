/*
 * Builds the app's object graph by hand and hands it out. Long-lived objects are lazy properties,
 * built once on first read, so the network stack and remote config are only created when something
 * asks for them. Helpers written as functions return a new object on each call.
 * onApplicationCreated runs the start-up steps in a fixed order. View models come from the
 * viewModels map through ViewModelC. ActivityC and FragmentC set fields on the activities and
 * fragments that ask to be injected.
 */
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
import com.dorvodex.android.analytics.BranchTracker
import com.dorvodex.android.analytics.FirebaseTracker
import com.dorvodex.android.analytics.SalesforceTracker
import com.dorvodex.android.analytics.SalesforceTracker_Factory
import com.dorvodex.android.analytics.SolTracker
import com.dorvodex.android.analytics.SolTracker_Factory
import com.dorvodex.android.analytics.HubbleTracker
import com.dorvodex.android.analytics.behaviour.eventbuilder.ApplyEventBuilder
import com.dorvodex.android.analytics.behaviour.eventbuilder.FirebaseBranchEventBuilder
import com.dorvodex.android.analytics.behaviour.eventbuilder.JobDetailEventBuilder
import com.dorvodex.android.analytics.behaviour.eventbuilder.ProfileEventBuilder
import com.dorvodex.android.analytics.behaviour.eventbuilder.SalesforceEventBuilder_Factory
import com.dorvodex.android.analytics.behaviour.eventbuilder.SaveJobEventBuilder
import com.dorvodex.android.analytics.behaviour.eventbuilder.SaveSearchEventBuilder
import com.dorvodex.android.analytics.behaviour.eventbuilder.SearchEventBuilder
import com.dorvodex.android.analytics.behaviour.eventbuilder.SponsoredJobEventBuilder
import com.dorvodex.android.analytics.impression.AnalyticaImpressionTracker
import com.dorvodex.android.analytics.impression.HubbleImpressionTracker
import analytics.jobmatch.JobAnalyticsTracker
import app.analytics.impression.SearchAnalyticsTracker
import app.apply.ApplyTracker
import app.profileapply.ProfileApplyStartedUseCase
import apply.tracking.ApplyEventTracker
import jalralia.JobTabTracker
import jobs.GetJobForId
import com.dorvodex.android.features.appreview.presentation.Hilt_AppRateDialog
import com.dorvodex.android.features.appreview.presentation.AppRateDialogViewModel
import com.dorvodex.android.features.appreview.presentation.AppRateDialog_GeneratedInjector
import com.dorvodex.android.features.appreview.presentation.Hilt_AppReviewFragment
import com.dorvodex.android.features.appreview.presentation.AppReviewFragment_GeneratedInjector
import com.dorvodex.android.features.appreview.presentation.PlayStoreGuideFragment
import com.dorvodex.android.features.appreview.presentation.PlayStoreGuideFragment_GeneratedInjector
import com.google.firebase.analytics.FirebaseAnalytics
import feedback.FeedbackRepository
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
import analytics.AuthenticationAnalyticsHandler
import app.config.CookieUpdater
import app.config.LoginSession
import app.config.TokenRefreshSession
import app.di.ProvideDeviceService
import com.dorvodex.android.features.notifications.data.network.DeviceService
import com.dorvodex.android.features.notifications.data.network.UpdateDeviceBody
import app.oauth.AuthInterimViewModel
import auth.OAuthSession
import authlogin.ForgotPasswordUseCase
import authlogin.LoginFormFieldValidator
import authlogin.LoginUserUseCase
import authlogin.ResendEmailConfirmationUseCase
import authoptions.AuthOptionsPanelCallbacks
import bg.CreateAccountUseCase
import com.dorvodex.android.features.auth.presentation.viewmodel.AuthenticationActivityViewModel
import com.dorvodex.android.features.auth.presentation.viewmodel.AuthenticationViewModel
import com.dorvodex.android.features.auth.presentation.viewmodel.SignInScreenViewModel
import com.dorvodex.android.features.auth.presentation.viewmodel.SignUpScreenViewModel
import com.dorvodex.android.presentation.user.UserViewModel
import com.dorvodex.android.presentation.webview.WebViewViewModel
import hb.AuthRepository
import mappers.AuthViewStateMapper
import notifications.PushTokenRegistrar
import app.onboarding.location.RightToWorkStateMapper
import app.onboarding.profile.OnboardingFormSaver
import app.onboarding.profile.OnboardingPageFactory
import app.onboarding.profile.OnboardingStateUseCase
import app.onboarding.profile.OnboardingStepSaver
import app.profile.onboarding.OnboardingProfileMapper
import app.profile.onboarding.OnboardingProfileRepository
import com.dorvodex.android.features.onboarding.profile.presentation.OnboardingProfileViewModel
import locationsearch.LocationSearchViewModel
import roleinterest.RoleInterestViewModel
import profile.data.IndustryRoleMapper
import app.location.AwsPlacesClient
import app.di.ProvideAnalyticsTracker
import app.format.ProfileAddressFormatter
import app.onboarding.location.LocationViewStateReducer
import aws.AwsLocationSuggestionUseCase
import aws.AwsPlaceDetailUseCase
import aws.AwsReverseGeocodingUseCase
import locationsearch.OnboardingFormViewModel
import locationsearch.RightToWorkViewModel
import locationsearch.WorkExperienceViewModel
import yg.UpdateUserTokenResponder
import routerinjection.RouterActivityInjector
import alertsinjection.AlertsFragmentInjector
import alertsinjection.SavedAlertsFragmentInjector
import analytics.FreshJobsAnalyticsHandler
import app.talrara.TalraRaPagingSource
import com.dorvodex.android.features.home.presentation.FreshJobsEmptyViewModel
import com.dorvodex.android.features.home.presentation.FreshJobsViewModel
import com.dorvodex.android.features.home.presentation.SearchJobsFragment
import freshjobsdomain.GetFreshJobsPaginated
import homeinjection.SearchJobsFragmentInjector
import mappers.FreshJobListStateMapper
import mappers.FreshJobViewStateMapper
import yh.GetFreshJobCountUseCase
import alerts.SavedAlertsStore
import app.di.ProvideSavedAlertsService
import app.search.SaveSearchUseCase
import client.mobile.app.common.dependencies.SavedAlertsDependency
import client.mobile.app.features.savedalerts.interactors.FragmentInteractor
import client.mobile.app.features.savedalerts.interactors.SavedAlertListInteractor
import client.mobile.app.features.savedalerts.interactors.SavedAlertsStoreLoader
import com.dorvodex.android.features.savedalerts.data.network.SavedAlertsService
import com.dorvodex.android.features.savedalerts.presentation.SavedAlertsFragment
import com.dorvodex.android.features.navigation.interactors.FragmentDelegateRouter
import com.dorvodex.android.ng.lifecycle.LifecycleManager
import common.core.app.arch.events.EventBus
import savedsearches.SavedSearchesRepository
import searchusecases.SaveSearchFromSearchResults
import usecases.SaveSearchFromJobDetail
import com.dorvodex.android.features.navigation.interactors.NavigationActivityViewModel
import com.dorvodex.android.features.savedalerts.presentation.AlertsFragment
import fj.ProfileAnalyticsHandler
import jobsdomain.GetReminders
import jobsdomain.DismissReminders
import com.dorvodex.android.features.myjobs.presentation.MyJobViewStateMapper
import com.dorvodex.android.features.myjobs.presentation.MyJobsViewModel
import com.dorvodex.android.features.myjobs.presentation.ReminderViewStateMapper
import com.dorvodex.android.features.myjobs.presentation.SavedJobViewStateMapper
import com.dorvodex.android.features.myjobs.presentation.viewmodel.AppliedJobsViewModel
import com.dorvodex.android.features.myjobs.presentation.viewmodel.ReminderViewModel
import com.dorvodex.android.features.myjobs.presentation.viewmodel.MyJobsViewModel as MyJobsTabsViewModel
import jobs.ApplyReminderUseCase
import jobs.GetMyJobsUseCase
import jobsmapping.MyJobsStateMapper
import mappers.AppliedJobsViewStateMapper
import myjobs.GetAppliedJobs
import ni.EvleRenAnalyticsHandler
import ql.SalesforceConsentInteractor
import reminders.ReminderRepository
import app.di.ProvideMyJobsBffService
import usecases.LocalJobsUseCase
import analytics.JobMatchAnalyticsHandler
import analytics.WizardAnalyticsHandler
import app.di.ProvideLocalStore
import app.evleren.LocalJobMatchSaver
import com.dorvodex.android.features.evleren.presentation.viewmodel.EvleRenViewModel
import com.dorvodex.android.features.evleren.presentation.viewmodel.JobMatchViewModel
import com.dorvodex.android.features.evleren.presentation.viewmodel.WizardCategoriesViewModel
import com.dorvodex.android.features.evleren.presentation.viewmodel.WizardLocationViewModel
import localdata.LocalJobsRepository
import mappers.JobMatchMapper
import mappers.WizardCategoriesMapper
import store.LocalStore
import suggestions.LocationSuggestionRepository
import ui.WizardLocationMapper
import usecases.FetchCategories
import usecases.GetLocalMatchingJobs
import usecases.UpdateSelections
import app.onplatform.mapping.OnPlatformJobMapper
import com.dorvodex.android.features.onplatform.presentation.OnPlatformMatchingViewModel
import jobapply.SubmitApplication
import matching.GetOnPlatformMatchingJobs
import profile.IsProfileCompleteUseCase
import analytics.Analytics
import analytics.FeatureAnalytics
import analytics.ScreenAnalytics
import app.config.MigrationOptions
import app.config.PreferenceMigrator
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
import com.dorvodex.android.features.versioncheck.data.network.mapper.ApiConfigMapper_Factory
import com.dorvodex.android.features.versioncheck.presentation.ForceUpdateActivity
import com.dorvodex.android.features.versioncheck.presentation.ForceUpdateViewModel
import com.google.firebase.installations.FirebaseInstallations
import dispatch.AppDispatchers
import dispatch.CoroutineProvider
import forceupdateinjection.ForceUpdateActivityInjector
import app.di.ProvideJobSearchService
import app.di.ProvideMyJobsService
import app.jobsearch.mapping.JobSearchMapper
import app.platform.NotificationRequestPolicy
import app.platform.SearchCountStore
import app.search.FeedbackQualifier
import app.search.SearchController
import com.dorvodex.android.features.searchresults.presentation.SearchActivity
import com.dorvodex.android.features.searchresults.presentation.SearchResultsViewModel
import com.dorvodex.android.features.searchresults.presentation.ViewStateMapper
import graph.NotificationRegistrar
import jobs.cache.JobEngagementCache
import jobs.cache.JobListingCache
import jobsearch.JobSearchStore
import jobsearch.presentation.SearchResultsViewStateMapper
import metrics.UserMetricsRepository
import notifications.NotificationManager
import repository.SearchRepository
import salary.SalaryFormatter
import savejob.UpdateJobSaved
import searchinjection.SearchActivityInjector
import searchusecases.SavedSearchCardIndexCalculator
import searchusecases.ShouldShowAppRating
import searchusecases.ShouldShowPNPermissionDialogUseCase
import teltevo.RefineViewModel
import teltevo.RefineViewStateMapper
import ui.jobs.JobViewStateMapperFactory
import app.di.ProvideBatchJobCountService
import app.di.ProvideRecentSearchDao
import app.di.ProvideRecentSearchDb
import app.di.RecentSearchModule
import app.recentsearches.RecentSearchesManager
import autocomplete.AutocompleteStateMapper
import autocomplete.GetAutocompleteSuggestions
import com.dorvodex.android.features.onboarding.presentation.OnBoardingAuthViewModel
import com.dorvodex.android.features.onboarding.presentation.OnBoardingRootViewModel
import com.dorvodex.android.features.onboarding.presentation.SearchKeywordsViewModel
import com.dorvodex.android.features.onboarding.presentation.SearchLocationViewModel
import keywords.GetKeywordSuggestions
import keywords.GetPopularKeywords
import locationmapper.SearchLocationViewStateMapper
import onboardinganalytics.OnBoardingAnalyticsHandler
import onboardinganalytics.SearchLocationAnalyticsHandler
import onboardingmapper.OnBoardingMapper
import searchparams.SearchParamsSuggestionsStore
import com.dorvodex.android.features.search.presentation.SearchFormActivity
import com.dorvodex.android.features.search.presentation.viewmodel.SearchFormComposeViewModel
import recentsearch.GetRecentSearchesUseCase
import repository.RecentSearchRepository
import searchforminjection.SearchFormActivityInjector
import searchstore.SearchParamsStore
import store.RecentSearchStore
import java.time.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import app.di.ProvideApplicationInterceptor
import app.browser.CustomTabsLauncher
import app.domain.CountryRepository
import app.platform.DefaultCountryConfig
import app.location.ProfileDownloader
import app.location.ProfileRepositoryImpl
import app.location.ProfileService
import app.location.RolesService
import app.di.ProvideDeepenProfileFeatures
import app.jobs.CreateEditProfileInjector
import app.jobs.CreateEditProfileListener
import app.jobs.ViewProfileListener
import app.jobs.MyProfileFragmentInjector
import app.jobs.MyProfileViewListener
import com.dorvodex.android.features.myprofile.presentation.MyProfileFragment
import com.dorvodex.android.presentation.myprofile.MyProfileFragmentContainer
import myprofileinjection.MyProfileFragmentContainerInjector
import app.shift.DeepenProfileFeatures
import analytics.AnalyticsHandler
import com.dorvodex.android.features.countryselector.presentation.CountrySelectorViewModel
import com.dorvodex.android.features.deleteaccount.presentation.DeleteAccountFragment
import com.dorvodex.android.features.deleteaccount.presentation.DeleteAccountViewModel
import com.dorvodex.android.features.myprofile.data.store.ProfileDataStore
import com.dorvodex.android.features.myprofile.presentation.CreateEditProfileActivity
import com.dorvodex.android.features.myprofile.presentation.CreateEditProfileFragment
import com.dorvodex.android.features.myprofile.presentation.CreateEditProfileFragment_GeneratedInjector
import com.dorvodex.android.features.myprofile.presentation.CreateEditProfileViewModel
import com.dorvodex.android.features.myprofile.presentation.MyProfileViewModel
import app.jobs.JobPreferencesViewModel
import com.dorvodex.android.features.myprofile.presentation.ViewProfileFragment
import com.dorvodex.android.features.myprofile.presentation.ViewProfileViewModel
import com.dorvodex.android.ng.domain.CountryHelper
import com.dorvodex.android.ng.domain.CountryHelper_Factory
import com.dorvodex.android.presentation.myprofile.notifications.NotificationsFragment
import debug.GenerateDebugInfo
import jobprofile.ui.AvailabilityFormMapper
import jobprofile.ui.ProfileOptionLabels
import jobprofile.ui.ProfileViewMapper
import mapping.ProfileResponseMapper
import mapping.ProfileUpdateMapper
import myprofileinjection.DeleteAccountFragmentInjector
import myprofileinjection.NotificationsFragmentInjector
import notifications.NotificationsViewModel
import profile.GetProfileUseCase
import profile.data.AddressComponentsLoader
import profile.data.ProfileRepository
import profile.data.ProfileRolesResolver
import ui.jobs.ErrorMapper
import app.di.ProvideJobDetailService
import app.di.ProvideSalaryGraphService
import com.dorvodex.android.features.jobdetail.data.network.mapper.ApiJobDetailMapper
import com.dorvodex.android.features.jobdetail.presentation.JobDetailActivity
import com.dorvodex.android.features.jobdetail.presentation.JobDetailViewModel
import jobdetailinjection.JobDetailActivityInjector
import com.dorvodex.android.features.hybrid.presentations.HybridActivity
import com.dorvodex.android.features.hybrid.presentations.HybridActivityViewModel
import com.dorvodex.android.features.hybrid.presentations.HybridLauncher
import execution.ExecutionHandler
import hybridinjection.HybridActivityInjector
import re.ErrorStateReducer
import re.JobDetailStateMapper
import re.LoadingStateReducer
import salary.GetSalaryRange
import salary.SalarySuggestionMapper
import usecases.GetJobDetailData
import usecase.ObserveProfileUseCase
import analytics.QuickApplyAnalyticsHandler
import com.dorvodex.android.features.quickapply.presentation.ApplicationSubmittedViewModel
import com.dorvodex.android.features.quickapply.presentation.QuickApplyActivity
import com.dorvodex.android.features.quickapply.presentation.QuickApplyViewModel
import domain.FormDetailsUseCase
import domain.FormValidator
import domain.LocationSuggestionUseCase
import domain.SubmitFormUseCase
import domain.UploadResumeUseCase
import jobcard.JobCardAnalytics
import nps.ShouldShowNpsSurvey
import nps.SubmitNpsFeedback
import app.di.ProvideFeedbackService
import quickapplyinjection.QuickApplyActivityInjector
import videoinjection.VideoRecordingResponseActivityInjector
import com.dorvodex.android.features.video.VideoRecordingResponseActivity
import com.dorvodex.android.features.video.VideoRecordingViewModel
import camera.VideoCamera
import relatedjobs.RelatedJobsUseCase
import relatedjobsui.RelatedJobsViewStateMapper

/**
 * The app's singleton component, written by hand in the shape Hilt gives it (see JoraAppBase):
 * it owns the app-wide objects, and its nested components hand them to activities, fragments,
 * services and view models. Nothing here is generated.
 */
class AppComponent(override val application: Application) : JoraAppBase(),
    ServiceComponentManager.ServiceComponentBuilderEntryPoint {

    /**
     * The order matters. App.init must come first, because code such as ScreenAnalytics reaches
     * this component through App.get(). The preferences are migrated before CurrentUserProvider
     * receives the AppPreferences that wraps them.
     */
    override fun onApplicationCreated(application: Application) {
        App.init(this)
        // Migrations run before anything reads the preferences; an empty file is a fresh install.
        PreferenceMigrator().migrate(MigrationOptions(sharedPreferences, isAccurate = sharedPreferences.all.isEmpty()))
        // Sets the remote config's settings and in-app defaults before the route fetches it.
        remoteConfigManager
        // Registers its token receiver now, so that a token delivered at start reaches the server.
        pushTokenRegistrar
        // Receives the same appPreferences instance that the repositories below use.
        CurrentUserProvider.init(appPreferences)
        // Both injections receive this component and run after App.init and the preference
        // migration.
        AuthInjection(this).register(application)
        OnBoardingInjection(this).register(application)
        // GaTracking receives a lambda, not a tracker. The tracker, built from the ga_tracking_id
        // string, is made whenever GaTracking invokes it.
        GaTracking.init { GoogleAnalytics.getInstance(application).newTracker(application.getString(R.string.ga_tracking_id)) }
    }

    /**
     * One logger for the whole app; every analytics handler and tracker below writes through this
     * instance.
     */
    private val analyticsLogger by lazy { AnalyticsLogger() }
    fun analyticsLogger(): AnalyticsLogger = analyticsLogger

    // app rating and analytics: the trackers the event builders send to
    private val firebaseTracker by lazy { FirebaseTracker(FirebaseAnalytics.getInstance(application)) }
    fun firebaseTracker(): FirebaseTracker = firebaseTracker
    private val branchTracker by lazy { BranchTracker() }
    fun branchTracker(): BranchTracker = branchTracker
    /**
     * init(application) runs inside the lazy block, so it runs once, and every reader gets a
     * tracker that has already been initialised.
     */
    private val salesforceTracker by lazy {
        SalesforceTracker_Factory.newInstance(analyticsLogger, appPreferences).also { it.init(application) }
    }
    fun salesforceTracker(): SalesforceTracker = salesforceTracker
    /**
     * Reading solTracker builds networkConfig and, through it, the feature config source and
     * remote config.
     */
    private val solTracker by lazy {
        SolTracker_Factory.newInstance(appPreferences, application, analyticsLogger, networkConfig).also { it.init() }
    }
    fun solTracker(): SolTracker = solTracker
    // the job, search and apply trackers of the screens, and the impression trackers they feed
    private val hubbleTracker by lazy { HubbleTracker(analyticsLogger) }
    /** Each list's trackers of its own: they keep which of its cards were reported. */
    private fun hubbleImpressionTracker() = HubbleImpressionTracker(hubbleTracker)
    /**
     * Like hubbleImpressionTracker, this returns a new instance on each call. Every tracker built
     * below takes a fresh one of each.
     */
    private fun analyticaImpressionTracker() = AnalyticaImpressionTracker()
    /**
     * One lookup over the two job caches, shared by jobTabTracker and by the fresh-jobs,
     * quick-apply and job-card analytics.
     */
    private val getJobForId by lazy { GetJobForId(jobListingCache, jobEngagementCache) }
    /**
     * Shared by applyTracker, applyEventTracker and jobAnalyticsTracker. Reading it builds
     * profileRepository and, with it, the network stack.
     */
    private val profileApplyStartedUseCase by lazy { ProfileApplyStartedUseCase(profileRepository, jobListingCache, appScope) }
    /**
     * A new tracker per call, with its own impression trackers and event builders; only
     * firebaseTracker, branchTracker and hubbleTracker are shared.
     */
    private fun searchAnalyticsTracker() =
        SearchAnalyticsTracker(
            hubbleImpressionTracker(), hubbleTracker, analyticaImpressionTracker(), FirebaseBranchEventBuilder(), firebaseTracker,
            branchTracker, SaveSearchEventBuilder(), SaveJobEventBuilder(), SearchEventBuilder(), JobDetailEventBuilder(), SponsoredJobEventBuilder(),
        )
    /**
     * A new tracker per call. Each JobListViewModel and each JobCardAnalytics gets its own.
     */
    private fun applyTracker() =
        ApplyTracker(
            ApplyEventBuilder(), profileApplyStartedUseCase, hubbleImpressionTracker(), analyticaImpressionTracker(), branchTracker,
            firebaseTracker, JobDetailEventBuilder(), SaveJobEventBuilder(), hubbleTracker, SponsoredJobEventBuilder(),
        )
    /**
     * Unlike applyTracker, this is a single instance, so every JobListViewModel shares it.
     */
    private val applyEventTracker by lazy {
        ApplyEventTracker(ApplyEventBuilder(), ProfileEventBuilder(), profileApplyStartedUseCase, branchTracker, firebaseTracker, hubbleTracker)
    }
    /**
     * A new tracker per call; only OnPlatformMatchingViewModel asks for one.
     */
    private fun jobAnalyticsTracker() =
        JobAnalyticsTracker(
            ApplyEventBuilder(), profileApplyStartedUseCase, hubbleImpressionTracker(), analyticaImpressionTracker(), branchTracker,
            firebaseTracker, JobDetailEventBuilder(), SaveJobEventBuilder(), hubbleTracker, SponsoredJobEventBuilder(), FirebaseBranchEventBuilder(),
        )
    /**
     * One instance, shared by the My jobs and applied-jobs view models.
     */
    private val jobTabTracker by lazy {
        JobTabTracker(getJobForId, branchTracker, firebaseTracker, JobDetailEventBuilder(), SaveJobEventBuilder(), SponsoredJobEventBuilder())
    }

    /**
     * The preferences object that the migration in onApplicationCreated reads first.
     * appPreferences, the local jobs repository, the OAuth session and the profile store all wrap
     * this one object.
     */
    val sharedPreferences: SharedPreferences by lazy {
        ProvideSharedPreferences.provide(PreferencesModule(), application)
    }
    /**
     * UserRepository, the job listing cache, the recent-search database and several use cases read
     * through this single AppPreferences.
     */
    val appPreferences by lazy { AppPreferences(sharedPreferences) }
    /**
     * Nearly every use case and view model below takes this one UserRepository.
     */
    val userRepository by lazy { UserRepository(appPreferences) }
    val remoteConfig: FirebaseRemoteConfig by lazy { FirebaseRemoteConfig.getInstance() }
    /**
     * featureManager reads through featureFlagRepository, so its first read builds that repository
     * and remote config.
     */
    val featureManager by lazy { FeatureManager(featureFlagRepository) }
    /**
     * Only RouterViewModel receives it.
     */
    val datadogInitializer by lazy { DatadogInitializer() }

    // network stack and feature configuration, made through the app/di factories
    val clock: Clock by lazy { ProvideClock.provide(ClockModule()) }
    /**
     * The IO dispatcher taken from this object runs the profile downloader, resume upload, video
     * upload and address loading.
     */
    val appDispatchers: AppDispatchers by lazy {
        ProvideAppDispatchers.provide(CoroutineModule(), CoroutineProvider())
    }
    /**
     * One scope, handed to the recent-search repository, SaveSearchFromJobDetail,
     * SubmitNpsFeedback and ProfileApplyStartedUseCase.
     */
    val appScope: CoroutineScope by lazy { ProvideCoroutineScope.provide(CoroutineModule()) }
    val json: Json by lazy { ProvideRequestParams.provide(NetworkCommonModule()) }
    /**
     * The config source and the flag repository both receive this same instance.
     */
    val featureAnalytics by lazy { FeatureAnalytics() }
    /**
     * Reads remote config with the shared json. networkConfig, the job view mapper factory, the
     * onboarding page factory, the places client and the results mapper read from it.
     */
    val featureConfigSource: FeatureConfigSource by lazy {
        ProvideFeatureConfigSource.provide(FeatureConfigModule(), json, remoteConfig, featureAnalytics)
    }
    val featureFlagRepository: FeatureFlagRepository by lazy {
        ProvideFeatureFlagRepository.provide(FeatureFlagModule(), remoteConfig, featureAnalytics)
    }
    /**
     * Built at start, when onApplicationCreated reads it. The results screen's FeedbackQualifier
     * receives the same instance.
     */
    val remoteConfigManager by lazy { RemoteConfigManager(remoteConfig, FirebaseInstallations.getInstance()) }
    /**
     * Its apiBaseUrl is read by the profile downloader, the cookie updater and the auth options
     * panel, and retrofit takes the whole config.
     */
    val networkConfig: NetworkConfig by lazy {
        ProvideNetworkConfig.provide(FeatureConfigModule(), featureConfigSource)
    }
    /**
     * The two interceptors go into the first map, under the keys "logging" and "application", and
     * the second map is empty. The same client serves retrofit and ProfileDownloader.
     */
    val okHttpClient: OkHttpClient by lazy {
        val httpClientModule = HttpClientModule()
        val logging = ProvideLoggingInterceptor.provide(httpClientModule, ProvideLoggingOption.provide(httpClientModule))
        val appInterceptor = ProvideApplicationInterceptor.provide(httpClientModule, application)
        ProvideDefaultClient.provide(httpClientModule, mapOf("logging" to logging, "application" to appInterceptor), emptyMap<String, Interceptor>())
    }
    /**
     * Every service below is created from this one Retrofit, so the first service read builds
     * json, the client, networkConfig, the config source and remote config in one chain.
     */
    val retrofit: Retrofit by lazy { ProvideRetrofit.provide(RetrofitModule(), json, okHttpClient, networkConfig) }
    /**
     * Read only by RouterViewModel.
     */
    val bootstrapService: BootstrapService by lazy { ProvideBootstrapService.provide(ServiceModule(), retrofit) }
    /**
     * The same object reaches ForceUpdateViewModel and ForceUpdateActivity, so both report under
     * "force_update".
     */
    val forceUpdateAnalytics: Analytics by lazy { ScreenAnalytics("force_update", ForceUpdateActivity::class.java) }

    // main navigation
    val reminderRepository by lazy {
        // Its service comes from ProvideMyJobsBffService, not from myJobsApi's provider.
        // loginSession, ReminderViewModel, NavigationActivityViewModel and ApplyReminderUseCase
        // share the repository.
        ReminderRepository(ProvideMyJobsBffService.provide(ServiceModule(), retrofit), userRepository)
    }
    /**
     * Refers to localJobsRepository, which is declared further down. The lazy delegate only reads
     * it on first use, after construction, so the order of declaration does not matter here as it
     * would for a plain initialiser.
     */
    val localJobsUseCase by lazy { LocalJobsUseCase(localJobsRepository) }

    // local-jobs wizard and its matches
    val localStore: LocalStore by lazy { ProvideLocalStore.provide(ServiceModule(), retrofit) }
    /**
     * Keeps its data in the shared preferences and encodes it with the shared json.
     */
    val localJobsRepository by lazy { LocalJobsRepository(localStore, sharedPreferences, json) }
    /**
     * The wizard's updateSelections and the matches screen's GetLocalMatchingJobs both write
     * through this one saver.
     */
    val localJobMatchSaver by lazy { LocalJobMatchSaver(localJobsRepository, userRepository) }
    /**
     * WizardCategoriesViewModel and JobMatchViewModel share this instance.
     */
    val updateSelections by lazy { UpdateSelections(localJobsRepository, localJobMatchSaver) }

    // For you: the jobs matched to the user's profile
    val getOnPlatformMatchingJobs by lazy {
        // Builds its own matching service from retrofit; the mapper and the use case share the one
        // engagement cache.
        GetOnPlatformMatchingJobs(
            ServiceModule().provideOnPlatformMatchingService(retrofit),
            OnPlatformJobMapper(userRepository, jobEngagementCache),
            userRepository, jobEngagementCache, jobListingCache,
        )
    }
    /**
     * One instance, read only by NavigationActivityViewModel.
     */
    val salesforceConsentInteractor by lazy { SalesforceConsentInteractor() }

    // search form: recent searches (device database + job counts), autocomplete, last search params
    val searchParamsStore by lazy { SearchParamsStore() }
    val recentSearchStore by lazy { RecentSearchStore(clock) }
    /**
     * One module instance serves both database providers. The DAO comes from a device database
     * opened with appPreferences, and job counts come from the batch count service over retrofit.
     */
    val recentSearchRepository by lazy {
        val module = RecentSearchModule()
        RecentSearchRepository(
            ProvideRecentSearchDao.provide(module, ProvideRecentSearchDb.provide(module, application, appPreferences)),
            ProvideBatchJobCountService.provide(ServiceModule(), retrofit),
            userRepository,
            appScope,
            appDispatchers,
        )
    }
    /**
     * The same instance goes to the search form view model, through GetRecentSearchesUseCase, and
     * to SearchJobsFragment.
     */
    val recentSearchesManager by lazy { RecentSearchesManager(recentSearchStore, recentSearchRepository) }
    /**
     * Shared by the keyword and location onboarding, the wizard's location step, the search form
     * and quick apply's location field.
     */
    val getAutocompleteSuggestions by lazy {
        GetAutocompleteSuggestions(ServiceModule().provideAutocompleteService(retrofit), userRepository)
    }

    // saved alerts (Alerts tab, save a search)
    val savedAlertsService: SavedAlertsService by lazy { ProvideSavedAlertsService.provide(ServiceModule(), retrofit) }
    /**
     * The saved-alerts list's interactor and loader and saveSearchUseCase share this repository.
     */
    val savedSearchesRepository by lazy { SavedSearchesRepository(savedAlertsService) }
    /**
     * One store for the app. loginSession, tokenRefreshSession, SavedAlertListInteractor and
     * SavedAlertsStoreLoader all hold this instance, so a change made through one is seen by the
     * others.
     */
    val savedAlertsStore by lazy { SavedAlertsStore() }
    /**
     * Both save-search entry points wrap this one use case; the job detail one also takes
     * appScope.
     */
    val saveSearchUseCase by lazy { SaveSearchUseCase(appPreferences, savedSearchesRepository, userRepository) }
    val saveSearchFromSearchResults by lazy { SaveSearchFromSearchResults(saveSearchUseCase) }
    val saveSearchFromJobDetail by lazy { SaveSearchFromJobDetail(saveSearchUseCase, appScope) }

    // home: the fresh-jobs feed of the recent searches and its empty state
    private val freshJobsService by lazy { ProvideJobSearchService.provide(ServiceModule(), retrofit) }
    /**
     * Resolves string resource ids through the application's getString.
     */
    private val freshJobsMapper by lazy { JobSearchMapper({ application.getString(it) }, userRepository) }

    // profile tab: profile, view/create/edit profile, notification settings, delete account, country
    val countryRepository: CountryRepository by lazy { DefaultCountryConfig(featureFlagRepository) }
    /**
     * One helper, shared by MyProfileViewModel and MyProfileFragmentContainer.
     */
    val countryHelper: CountryHelper by lazy { CountryHelper_Factory.newInstance(countryRepository, userRepository) }
    /**
     * One handler, shared by JobDetailViewModel, both onboarding form view models and
     * MyProfileFragmentContainer.
     */
    val analyticsHandler by lazy {
        AnalyticsHandler(analyticsLogger, salesforceTracker, SalesforceEventBuilder_Factory.newInstance(appPreferences))
    }
    val profileAnalytics: Analytics by lazy { ScreenAnalytics("profile") }
    // create/edit profile: the job titles its job-title search suggests, fetched once
    val jobTitlesUseCase by lazy { profile.data.JobTitlesUseCase(profileRepository) }
    /**
     * The create/edit and view profile screens and profileRepository read these flags from the
     * same instance.
     */
    val deepenProfileFeatures: DeepenProfileFeatures by lazy {
        ProvideDeepenProfileFeatures.provide(FeatureFlagModule(), featureFlagRepository)
    }
    val profileService: ProfileService by lazy { ServiceModule().provideProfileService(retrofit) }
    /**
     * Created directly from retrofit, not through ServiceModule like the other services.
     */
    private val rolesService: RolesService by lazy { retrofit.create(RolesService::class.java) }
    /**
     * One repository for every profile screen and the apply use cases. Its downloader uses the
     * shared client, the apiBaseUrl read when the repository is first built, and the IO
     * dispatcher.
     */
    val profileRepository: ProfileRepository by lazy {
        ProfileRepositoryImpl(
            application,
            profileService,
            rolesService,
            ProfileDownloader(application, okHttpClient, networkConfig.apiBaseUrl, appDispatchers.io()),
            ProfileUpdateMapper(featureFlagRepository, userRepository, countryRepository),
            ProfileResponseMapper(),
            ProfileDataStore(sharedPreferences),
            deepenProfileFeatures,
            appDispatchers
        )
    }

    // search results and refine: the search, its results page, saved jobs
    val jobEngagementCache by lazy { JobEngagementCache() }
    /**
     * Like jobEngagementCache, a single instance handed to search, fresh jobs, My jobs, matching,
     * job detail, quick apply and the trackers. This one is also given appPreferences.
     */
    val jobListingCache by lazy { JobListingCache(appPreferences) }
    /**
     * jobSearchStore and searchParamsStore are the same instances in SearchResultsViewModel and
     * RefineViewModel; the search form also shares searchParamsStore.
     */
    val jobSearchStore by lazy { JobSearchStore() }
    /**
     * Feeds both the results screen's user metrics and its push-permission check.
     */
    val searchCountStore by lazy { SearchCountStore(application) }
    val jobSearchService by lazy { ProvideJobSearchService.provide(ServiceModule(), retrofit) }

    /** One per results screen: it holds that screen's search and its latest results. */
    private fun searchController(analyticsTracker: SearchAnalyticsTracker) =
        SearchController(
            analyticsTracker,
            SearchRepository(
                jobSearchService,
                JobSearchMapper({ application.getString(it) }, userRepository),
                jobEngagementCache,
                jobListingCache,
            ),
            jobEngagementCache,
            appDispatchers,
            recentSearchRepository,
            recentSearchStore,
            UserMetricsRepository(searchCountStore),
        )

    /**
     * GetMyJobsUseCase, GetAppliedJobs and updateJobSaved all call this one service.
     */
    val myJobsApi by lazy { ProvideMyJobsService.provide(ServiceModule(), retrofit) }
    /**
     * One instance for every screen that saves or unsaves a job.
     */
    val updateJobSaved by lazy { UpdateJobSaved(myJobsApi, userRepository, jobEngagementCache) }
    val notificationManager by lazy { NotificationManager(application) }
    /**
     * Shared by the results and matching view state mappers.
     */
    val jobViewStateMapperFactory by lazy {
        JobViewStateMapperFactory({ application.getString(it) }, featureConfigSource, SalaryFormatter(), featureFlagRepository)
    }

    // search onboarding: account, popular and suggested keywords, location
    val searchParamsSuggestionsStore by lazy { SearchParamsSuggestionsStore() }
    /**
     * Shared by the root, auth and keywords onboarding view models.
     */
    private val onBoardingAnalyticsHandler by lazy { OnBoardingAnalyticsHandler(analyticsLogger, firebaseTracker) }
    /**
     * Shared by the keywords onboarding and the wizard's location step.
     */
    private val getPopularKeywords by lazy {
        GetPopularKeywords(ServiceModule().providePopularKeywordsService(retrofit), userRepository)
    }

    // job detail: the job, its salary graph, save/unsave, apply
    val getJobDetailData by lazy {
        // Uses the job detail service and the same two caches as the lists.
        GetJobDetailData(ProvideJobDetailService.provide(ServiceModule(), retrofit), ApiJobDetailMapper(), jobListingCache, jobEngagementCache)
    }
    /**
     * Salary ranges come from the salary graph service, mapped with SalarySuggestionMapper for
     * userRepository.
     */
    val getSalaryRange by lazy {
        GetSalaryRange(ProvideSalaryGraphService.provide(ServiceModule(), retrofit), SalarySuggestionMapper(), userRepository)
    }
    // quick apply: the form, resume upload, the application, then related jobs and the survey
    val quickApplyService by lazy { ServiceModule().provideQuickApplyService(retrofit) }

    // video screening: the answer recorded for an application, uploaded and confirmed
    private val videoUploadService by lazy { ServiceModule().provideVideoUploadService(retrofit) }
    /**
     * Has its own SearchRepository and mapper, over the shared search service and caches, separate
     * from any searchController's.
     */
    val relatedJobsUseCase by lazy {
        RelatedJobsUseCase(
            SearchRepository(jobSearchService, JobSearchMapper({ application.getString(it) }, userRepository), jobEngagementCache, jobListingCache),
            userRepository,
        )
    }
    /**
     * Sends feedback in the shared appScope.
     */
    val submitNpsFeedback by lazy { SubmitNpsFeedback(ProvideFeedbackService.provide(ServiceModule(), retrofit), appScope) }

    // hybrid (web) apply flow: pages opened in a custom tab, the applied job handed back
    val executionHandler by lazy { ExecutionHandler() }
    /**
     * HybridActivity receives this launcher, and HybridActivityViewModel receives the
     * executionHandler inside it, so the two share that one handler.
     */
    val hybridLauncher by lazy { HybridLauncher(executionHandler) }

    // account: sign in and up, sessions, token refresh, push registration
    val authRepository by lazy { AuthRepository(ServiceModule().provideAuthService(retrofit)) }
    /**
     * onApplicationCreated reads the registrar, so its constructor runs at start.
     */
    val pushTokenRegistrar by lazy {
        // Made at start; its device service, with the network stack, at the first registration.
        val deviceService by lazy { ProvideDeviceService.provide(ServiceModule(), retrofit) }
        // The anonymous DeviceService forwards each call to the inner lazy deviceService, so the
        // first updateDevice call builds retrofit, not the registrar's construction.
        PushTokenRegistrar(appPreferences, application, object : DeviceService {
            override fun updateDevice(deviceId: String, token: String, body: UpdateDeviceBody) = deviceService.updateDevice(deviceId, token, body)
        })
    }
    /**
     * The lambda reads networkConfig.apiBaseUrl each time it runs, not once at construction.
     */
    val cookieUpdater by lazy { CookieUpdater { networkConfig.apiBaseUrl } }
    /**
     * Wraps the shared preferences; loginSession and tokenRefreshSession share this session.
     */
    val oAuthSession by lazy { OAuthSession(sharedPreferences) }
    val sessionAnalytics: Analytics by lazy { ScreenAnalytics("session") }
    // profile and country onboarding: the onboarding profile on the backend, its resume data here
    val profileOnboardingRepository by lazy {
        // The form data keys its roles by IndustryRoleData, a structured map key.
        OnboardingProfileRepository(
            profileService, OnboardingProfileMapper(countryRepository), application,
            kotlinx.serialization.json.Json(json) { allowStructuredMapKeys = true }
        )
    }
    /** Place suggestions, details and reverse geocoding: Cognito and the place index over REST. */
    val awsPlacesClient by lazy {
        // Its first argument is what ProvideAnalyticsTracker makes from the shared retrofit. The
        // suggestion, place detail and reverse geocoding use cases all wrap this one client.
        AwsPlacesClient(ProvideAnalyticsTracker.provide(ServiceModule(), retrofit), ProfileAddressFormatter(), featureConfigSource)
    }
    /**
     * Shared by sign-in (through LoginUserUseCase), MyProfileViewModel and DeleteAccountViewModel.
     * Its inputs include savedAlertsStore, reminderRepository, pushTokenRegistrar and both profile
     * repositories.
     */
    val loginSession by lazy {
        LoginSession(
            cookieUpdater, pushTokenRegistrar, savedAlertsStore, reminderRepository, userRepository,
            profileRepository, sessionAnalytics, oAuthSession, profileOnboardingRepository
        )
    }
    /**
     * UserViewModel and WebViewViewModel reach it through updateUserTokenResponder.
     */
    val tokenRefreshSession by lazy {
        TokenRefreshSession(oAuthSession, cookieUpdater, savedAlertsStore, userRepository, profileRepository, sessionAnalytics)
    }
    /**
     * One responder, shared by UserViewModel and WebViewViewModel.
     */
    val updateUserTokenResponder by lazy { UpdateUserTokenResponder(tokenRefreshSession) }
    /**
     * Shared by the auth view models. MyJobsTabsViewModel builds its own handler over the same
     * logger.
     */
    val authenticationAnalytics by lazy { AuthenticationAnalyticsHandler(analyticsLogger) }
    /**
     * New callbacks per call. A URL is apiBaseUrl followed directly by page, with no separator
     * added. The fresh-jobs empty panel builds its own callbacks, with the country's base URL and
     * a slash.
     */
    private fun authOptionsPanel() = AuthOptionsPanelCallbacks { page -> networkConfig.apiBaseUrl + page }

    /**
     * Returns an empty set, so no value is given for this option.
     */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    /**
     * Each build makes a new RetainedComponent; the SavedStateHandleHolder is accepted and not
     * kept.
     */
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder =
        object : ActivityRetainedComponentBuilder {
            override fun savedStateHandleHolder(holder: SavedStateHandleHolder) = this
            override fun build(): ActivityRetainedComponent = RetainedComponent()
        }

    /**
     * service() must be called before build(); reading the lateinit field unset throws
     * UninitializedPropertyAccessException.
     */
    override fun serviceComponentBuilder(): ServiceComponentBuilder = object : ServiceComponentBuilder {
        private lateinit var service: Service
        override fun service(service: Service) = apply { this.service = service }
        override fun build(): ServiceComponent = ServiceC(service)
    }

    /**
     * The view models the screens ask for, each made with the SavedStateHandle of its owner.
     */
    private fun viewModels(handle: SavedStateHandle): Map<Class<*>, Provider<ViewModel>> = mapOf(
        AppRateDialogViewModel::class.java to Provider { AppRateDialogViewModel(FeedbackRepository()) },
        OnBoardingRootViewModel::class.java to Provider { OnBoardingRootViewModel(onBoardingAnalyticsHandler) },
        OnBoardingAuthViewModel::class.java to Provider {
            // Each view model gets a new mapper and a new options panel; the analytics handler is
            // shared.
            OnBoardingAuthViewModel(userRepository, authOptionsPanel(), OnBoardingMapper(), onBoardingAnalyticsHandler)
        },
        SearchKeywordsViewModel::class.java to Provider {
            // GetKeywordSuggestions wraps the shared autocomplete use case.
            SearchKeywordsViewModel(
                OnBoardingMapper(), getPopularKeywords, GetKeywordSuggestions(getAutocompleteSuggestions), onBoardingAnalyticsHandler
            )
        },
        SearchLocationViewModel::class.java to Provider {
            // SearchLocationAnalyticsHandler is new per view model and writes to the shared
            // logger.
            SearchLocationViewModel(
                SearchLocationViewStateMapper(), getAutocompleteSuggestions, appPreferences,
                SearchLocationAnalyticsHandler(analyticsLogger)
            )
        },
        FreshJobsViewModel::class.java to Provider {
            // GetFreshJobsPaginated receives a lambda, so each invocation builds a new
            // TalraRaPagingSource over the shared service, caches and mapper. The analytics
            // handler gets its own pair of impression trackers for each view model.
            FreshJobsViewModel(
                updateJobSaved,
                jobListingCache,
                jobEngagementCache,
                recentSearchStore,
                GetFreshJobsPaginated(
                    { TalraRaPagingSource(freshJobsService, jobListingCache, jobEngagementCache, freshJobsMapper) },
                    userRepository
                ),
                FreshJobViewStateMapper(),
                FreshJobListStateMapper(jobEngagementCache),
                FreshJobsAnalyticsHandler(getJobForId, hubbleImpressionTracker(), analyticaImpressionTracker()),
                userRepository,
                appDispatchers
            )
        },
        FreshJobsEmptyViewModel::class.java to Provider {
            // The lambda reads userRepository.country at each call, so a country change shows in
            // the next URL. The country's base URL and the page are joined with a slash.
            FreshJobsEmptyViewModel(
                GetFreshJobCountUseCase(freshJobsService, userRepository),
                AuthOptionsPanelCallbacks { page -> "${countryRepository.buildBaseUrl(userRepository.country)}/$page" },
                userRepository
            )
        },
        RouterViewModel::class.java to Provider {
            // Gets new use cases over the shared remote config and userRepository, and a new
            // ApiConfigMapper from its factory.
            RouterViewModel(
                FetchRemoteConfigUseCase(remoteConfig),
                CountryDetectionUseCase(userRepository, appPreferences),
                ChangeCountryUseCase(userRepository),
                datadogInitializer,
                userRepository,
                appPreferences,
                featureManager,
                bootstrapService,
                ApiConfigMapper_Factory.newInstance()
            )
        },
        AuthenticationActivityViewModel::class.java to Provider { AuthenticationActivityViewModel(handle) },
        AuthenticationViewModel::class.java to Provider {
            // Gets the shared authenticationAnalytics and a new options panel.
            AuthenticationViewModel(userRepository, authenticationAnalytics, authOptionsPanel(), AuthViewStateMapper(), handle)
        },
        SignInScreenViewModel::class.java to Provider {
            // The three account use cases share one authRepository; LoginUserUseCase also receives
            // loginSession.
            SignInScreenViewModel(
                LoginFormFieldValidator(), AuthViewStateMapper(), authOptionsPanel(), userRepository, handle,
                LoginUserUseCase(authRepository, loginSession), ForgotPasswordUseCase(authRepository),
                ResendEmailConfirmationUseCase(authRepository), authenticationAnalytics
            )
        },
        SignUpScreenViewModel::class.java to Provider {
            // One panel instance goes to both the view model and CreateAccountUseCase.
            val panel = authOptionsPanel()
            SignUpScreenViewModel(
                LoginFormFieldValidator(), userRepository, panel, AuthViewStateMapper(),
                CreateAccountUseCase(authRepository, panel), authenticationAnalytics, handle
            )
        },
        AuthInterimViewModel::class.java to Provider { AuthInterimViewModel(authenticationAnalytics) },
        UserViewModel::class.java to Provider { UserViewModel(authRepository, updateUserTokenResponder) },
        WebViewViewModel::class.java to Provider { WebViewViewModel(appPreferences, authRepository, updateUserTokenResponder) },
        ForceUpdateViewModel::class.java to Provider { ForceUpdateViewModel(forceUpdateAnalytics) },
        MyJobsViewModel::class.java to Provider {
            // GetMyJobsUseCase and ApplyReminderUseCase are new for each view model; the caches,
            // updateJobSaved and jobTabTracker are shared.
            MyJobsViewModel(
                MyJobViewStateMapper(),
                SavedJobViewStateMapper(),
                ReminderViewStateMapper(),
                GetMyJobsUseCase(myJobsApi, userRepository, jobEngagementCache, jobListingCache),
                ApplyReminderUseCase(reminderRepository),
                updateJobSaved,
                userRepository,
                jobEngagementCache,
                jobTabTracker
            )
        },
        MyJobsTabsViewModel::class.java to Provider {
            // Uses a new AuthenticationAnalyticsHandler, not the shared authenticationAnalytics,
            // over the same logger.
            MyJobsTabsViewModel(userRepository, AuthenticationAnalyticsHandler(analyticsLogger), MyJobsStateMapper())
        },
        ReminderViewModel::class.java to Provider {
            // Both reminder use cases wrap the shared reminderRepository.
            ReminderViewModel(GetReminders(reminderRepository), DismissReminders(reminderRepository))
        },
        AppliedJobsViewModel::class.java to Provider {
            // GetAppliedJobs is new for each view model and calls the shared myJobsApi with the
            // shared caches.
            AppliedJobsViewModel(
                AppliedJobsViewStateMapper(),
                GetAppliedJobs(myJobsApi, userRepository, jobEngagementCache, jobListingCache),
                userRepository,
                jobEngagementCache,
                jobTabTracker
            )
        },
        SearchResultsViewModel::class.java to Provider {
            // One tracker per results view model. The view model, its SearchController and its
            // FeedbackQualifier all report through it, and so through the same impression
            // trackers.
            val analyticsTracker = searchAnalyticsTracker()
            SearchResultsViewModel(
                analyticsTracker,
                searchParamsStore,
                jobSearchStore,
                updateJobSaved,
                saveSearchFromSearchResults,
                searchController(analyticsTracker),
                ShouldShowAppRating(FeedbackQualifier(appPreferences, remoteConfigManager, appDispatchers, analyticsTracker)),
                ViewStateMapper(
                    SearchResultsViewStateMapper(countryRepository, userRepository, jobViewStateMapperFactory, featureConfigSource, featureFlagRepository)
                ),
                userRepository,
                SavedSearchCardIndexCalculator(),
                ShouldShowPNPermissionDialogUseCase(searchCountStore, NotificationRequestPolicy(application, remoteConfig)),
                notificationManager,
                featureManager,
                handle,
            )
        },
        RefineViewModel::class.java to Provider {
            // Gets the same searchParamsStore and jobSearchStore as SearchResultsViewModel.
            RefineViewModel(searchParamsStore, jobSearchStore, RefineViewStateMapper(featureFlagRepository))
        },
        SearchFormComposeViewModel::class.java to Provider {
            // The recent-searches use case combines the shared manager and store;
            // searchParamsStore is the instance the results screen reads.
            SearchFormComposeViewModel(
                GetRecentSearchesUseCase(recentSearchesManager, recentSearchStore),
                getAutocompleteSuggestions,
                AutocompleteStateMapper(),
                userRepository,
                searchParamsStore,
            )
        },
        EvleRenViewModel::class.java to Provider { EvleRenViewModel(localJobsUseCase) },
        OnPlatformMatchingViewModel::class.java to Provider {
            // Profile lookup, matching, application and view mapping all go through the same
            // caches and profileRepository.
            OnPlatformMatchingViewModel(
                userRepository,
                GetProfileUseCase(profileRepository),
                jobListingCache,
                jobEngagementCache,
                getOnPlatformMatchingJobs,
                IsProfileCompleteUseCase(),
                SubmitApplication(profileRepository, jobListingCache, jobEngagementCache),
                mapper.ViewStateMapper(jobEngagementCache, jobViewStateMapperFactory),
                updateJobSaved,
                jobAnalyticsTracker(),
                ErrorMapper(),
                profileRepository,
            )
        },
        WizardLocationViewModel::class.java to Provider {
            // LocationSuggestionRepository wraps the shared autocomplete use case; the mapper
            // reads userRepository.
            WizardLocationViewModel(
                LocationSuggestionRepository(getAutocompleteSuggestions), getPopularKeywords, WizardLocationMapper(userRepository)
            )
        },
        WizardCategoriesViewModel::class.java to Provider {
            // FetchCategories resolves string resource ids through the application.
            WizardCategoriesViewModel(
                WizardCategoriesMapper(), handle, updateSelections, WizardAnalyticsHandler(analyticsLogger),
                FetchCategories { application.getString(it) },
            )
        },
        JobMatchViewModel::class.java to Provider {
            // Shares localJobsUseCase and updateSelections with the wizard and navigation, while
            // GetLocalMatchingJobs gets its own JobSearchMapper.
            JobMatchViewModel(
                localJobsUseCase,
                updateSelections,
                GetLocalMatchingJobs(
                    localStore, JobSearchMapper({ application.getString(it) }, userRepository), userRepository,
                    jobEngagementCache, jobListingCache, localJobMatchSaver,
                ),
                JobMatchMapper(),
                JobMatchAnalyticsHandler(analyticsLogger),
            )
        },
        NavigationActivityViewModel::class.java to Provider {
            // The handlers are new for each view model and write to the shared logger.
            // localJobsUseCase, reminderRepository and featureManager are shared.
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
        MyProfileViewModel::class.java to Provider {
            // GenerateDebugInfo is new for each view model. loginSession, countryHelper and the
            // profile analytics are shared.
            MyProfileViewModel(
                profileAnalytics,
                ErrorMapper(),
                GenerateDebugInfo(application, userRepository),
                loginSession,
                countryRepository,
                userRepository,
                GetProfileUseCase(profileRepository),
                countryHelper,
                featureFlagRepository,
                handle
            )
        },
        ViewProfileViewModel::class.java to Provider {
            // The resolver and address loader are new for each view model, over the shared
            // profileRepository.
            ViewProfileViewModel(
                ObserveProfileUseCase(profileRepository),
                ProfileRolesResolver(profileRepository, userRepository),
                AddressComponentsLoader(profileRepository, appDispatchers),
                ProfileViewMapper(userRepository, AvailabilityFormMapper(), deepenProfileFeatures, ProfileOptionLabels(), countryRepository),
                featureManager
            )
        },
        CreateEditProfileViewModel::class.java to Provider {
            // The location suggestions and place lookups share the single awsPlacesClient. The
            // mappers and state factories are new for each view model.
            CreateEditProfileViewModel(
                profileRepository, userRepository, featureFlagRepository, ErrorMapper(), deepenProfileFeatures,
                ProfileRolesResolver(profileRepository, userRepository), jobTitlesUseCase,
                profile.data.CitizenshipCountriesUseCase(userRepository, profileRepository), IndustryRoleMapper(), awsPlacesClient,
                AwsLocationSuggestionUseCase(awsPlacesClient), profileOnboardingRepository,
                com.dorvodex.android.features.myprofile.presentation.CreateEditProfileMapper(ErrorMapper()),
                jobprofile.ui.JobTitleStateFactory(), jobprofile.ui.IndustryRoleStateFactory(), jobprofile.ui.ExperienceFormMapper(), AvailabilityFormMapper()
            )
        },
        JobPreferencesViewModel::class.java to Provider { JobPreferencesViewModel(ErrorMapper(), profileService, profileService) },
        NotificationsViewModel::class.java to Provider { NotificationsViewModel(pushTokenRegistrar) },
        DeleteAccountViewModel::class.java to Provider { DeleteAccountViewModel(profileService, loginSession, ErrorMapper(), app.analytics.DeleteAccountTracker(com.dorvodex.android.analytics.behaviour.eventbuilder.FirebaseBranchEventBuilder(), firebaseTracker)) },
        HybridActivityViewModel::class.java to Provider { HybridActivityViewModel(executionHandler) },
        JobDetailViewModel::class.java to Provider {
            // The mappers and reducers are new for each view model. The save-search, save-job,
            // analytics, detail and salary objects are shared.
            JobDetailViewModel(
                JobDetailStateMapper(ErrorMapper(), SalaryFormatter()),
                ErrorStateReducer(),
                LoadingStateReducer(),
                saveSearchFromJobDetail,
                updateJobSaved,
                analyticsHandler,
                handle,
                getJobDetailData,
                getSalaryRange,
                userRepository
            )
        },
        OnboardingProfileViewModel::class.java to Provider {
            // OnboardingFormSaver and OnboardingStateUseCase both wrap
            // profileOnboardingRepository; the page factory reads featureConfigSource.
            OnboardingProfileViewModel(
                OnboardingPageFactory(featureConfigSource), OnboardingFormSaver(profileOnboardingRepository),
                OnboardingStateUseCase(profileOnboardingRepository), analyticsHandler
            )
        },
        OnboardingFormViewModel::class.java to Provider {
            // OnboardingStepSaver writes through the same profileOnboardingRepository as
            // OnboardingProfileViewModel.
            OnboardingFormViewModel(OnboardingStepSaver(profileOnboardingRepository), countryRepository, appPreferences, analyticsHandler)
        },
        RightToWorkViewModel::class.java to Provider { RightToWorkViewModel(userRepository, RightToWorkStateMapper()) },
        WorkExperienceViewModel::class.java to Provider { WorkExperienceViewModel() },
        RoleInterestViewModel::class.java to Provider {
            // ProfileRolesResolver is new for each view model, over the shared profile and user
            // repositories.
            RoleInterestViewModel(userRepository, ProfileRolesResolver(profileRepository, userRepository), IndustryRoleMapper())
        },
        LocationSearchViewModel::class.java to Provider {
            // The three place use cases all wrap the one awsPlacesClient.
            LocationSearchViewModel(
                userRepository, AwsLocationSuggestionUseCase(awsPlacesClient), AwsPlaceDetailUseCase(awsPlacesClient),
                AwsReverseGeocodingUseCase(awsPlacesClient), LocationViewStateReducer()
            )
        },
        CountrySelectorViewModel::class.java to Provider {
            // ChangeCountryUseCase is new here and for RouterViewModel; both write to
            // userRepository.
            CountrySelectorViewModel(countryRepository, userRepository, ChangeCountryUseCase(userRepository))
        },
        com.dorvodex.android.features.common.presentation.viewmodel.JobListViewModel::class.java to Provider {
            // Gets a new applyTracker, but the shared applyEventTracker.
            com.dorvodex.android.features.common.presentation.viewmodel.JobListViewModel(
                applyTracker(),
                updateJobSaved,
                si.SyncJobs(jobEngagementCache),
                GetProfileUseCase(profileRepository),
                profile.IsProfileCompleteUseCase(),
                jobapply.SubmitApplication(profileRepository, jobListingCache, jobEngagementCache),
                xg.UserParamStore(jobEngagementCache),
                userRepository,
                featureManager,
                wf.MapperFactory(),
                applyEventTracker,
            )
        },
        QuickApplyViewModel::class.java to Provider {
            // One quickApplyService serves the form, upload and submit use cases, and the resume
            // upload runs on the IO dispatcher.
            QuickApplyViewModel(
                FormDetailsUseCase(quickApplyService),
                UploadResumeUseCase(application, quickApplyService, appDispatchers.io()),
                SubmitFormUseCase(quickApplyService, jobEngagementCache, appPreferences),
                LocationSuggestionUseCase(getAutocompleteSuggestions),
                FormValidator(),
                QuickApplyAnalyticsHandler(getJobForId),
                handle,
            )
        },
        VideoRecordingViewModel::class.java to Provider {
            // The upload uses videoUploadService on the IO dispatcher.
            VideoRecordingViewModel(handle, videoUploadService, userRepository, appDispatchers.io())
        },
        ApplicationSubmittedViewModel::class.java to Provider {
            // JobCardAnalytics gets a new applyTracker for each view model.
            ApplicationSubmittedViewModel(
                relatedJobsUseCase,
                RelatedJobsViewStateMapper(),
                updateJobSaved,
                ShouldShowNpsSurvey(featureManager),
                submitNpsFeedback,
                JobCardAnalytics(getJobForId, applyTracker()),
                handle,
            )
        },
    )

    /**
     * Built once, by calling viewModels with a throwaway SavedStateHandle and keeping only the
     * keys. No Provider is invoked, so no view model is made. Every value is true. Keys and map
     * come from the same function, so an entry added to viewModels appears in both.
     */
    private val viewModelKeys: Map<Class<*>, Boolean> by lazy {
        viewModels(SavedStateHandle()).keys.associateWith { true }
    }

    /**
     * A new builder per call. savedStateHandle must be set before build, and the
     * ViewModelLifecycle is accepted and dropped.
     */
    private fun viewModelComponentBuilder(): ViewModelComponentBuilder = object : ViewModelComponentBuilder {
        private lateinit var handle: SavedStateHandle
        override fun savedStateHandle(handle: SavedStateHandle) = apply { this.handle = handle }
        override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = this
        override fun build(): ViewModelComponent = ViewModelC(handle)
    }

    /**
     * A new factory per call, over the cached key set and a new builder.
     */
    private fun internalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelKeys, viewModelComponentBuilder())

    /**
     * One per retained build, holding the lifecycle made for it.
     */
    inner class RetainedComponent : ActivityRetainedComponent, GeneratedComponent,
        ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
        private val lifecycle =
            ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle()

        override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = lifecycle

        // activity() must be called before build(), or the lateinit field throws.
        override fun activityComponentBuilder(): ActivityComponentBuilder = object : ActivityComponentBuilder {
            private lateinit var activity: Activity
            override fun activity(activity: Activity) = apply { this.activity = activity }
            override fun build(): ActivityComponent = ActivityC(activity)
        }
    }

    /**
     * Made for each activity build. It serves view model factories, fragment components and the
     * field injections below, all from this component's shared objects.
     */
    inner class ActivityC(val activity: Activity) : ActivityComponent, GeneratedComponent,
        DefaultViewModelFactories.ActivityEntryPoint,
        HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        RouterActivityInjector,
        ForceUpdateActivityInjector,
        SearchFormActivityInjector,
        SearchActivityInjector,
        JobDetailActivityInjector,
        HybridActivityInjector,
        QuickApplyActivityInjector,
        VideoRecordingResponseActivityInjector,
        CreateEditProfileListener {

        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory = internalFactoryFactory()
        /**
         * Every activity gets the same cached key set.
         */
        override fun getViewModelKeys(): Map<Class<*>, Boolean> = this@AppComponent.viewModelKeys
        override fun getViewModelComponentBuilder(): ViewModelComponentBuilder = viewModelComponentBuilder()

        /**
         * Passes userRepository to CreateEditProfileActivity through CreateEditProfileInjector.
         */
        override fun onActivityAttached(createEditProfileActivity: CreateEditProfileActivity) {
            CreateEditProfileInjector.injectDependency(createEditProfileActivity, userRepository)
        }

        /**
         * fragment() must be called before build(), or the lateinit field throws.
         */
        override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
            private lateinit var fragment: Fragment
            override fun fragment(fragment: Fragment) = apply { this.fragment = fragment }
            override fun build(): FragmentComponent = FragmentC(fragment)
        }

        override fun injectRouterActivity(activity: RouterActivity) {
        }

        override fun injectSearchFormActivity(activity: SearchFormActivity) {
        }

        /**
         * Each injection builds a new CustomTabsLauncher, bound to this activity, with a new
         * tracking.Analytics over the shared logger. The NotificationRegistrar forwards to
         * pushTokenRegistrar.syncDevice.
         */
        override fun injectSearchActivity(activity: SearchActivity) {
            activity.clock = clock
            activity.customTabsLauncher = CustomTabsLauncher(activity, tracking.Analytics(analyticsLogger))
            activity.notificationRegistrar = NotificationRegistrar { pushTokenRegistrar.syncDevice() }
        }

        /**
         * hybridLauncher is the shared instance; the custom-tab launcher is new for each activity.
         */
        override fun injectHybridActivity(activity: HybridActivity) {
            activity.hybridLauncher = hybridLauncher
            activity.chromeTabManager = CustomTabsLauncher(activity, tracking.Analytics(analyticsLogger))
        }

        /**
         * Same clock as the other activities; a custom-tab launcher of its own.
         */
        override fun injectQuickApplyActivity(activity: QuickApplyActivity) {
            activity.clock = clock
            activity.chromeTabManager = CustomTabsLauncher(activity, tracking.Analytics(analyticsLogger))
        }

        /**
         * Same clock as the other activities; a custom-tab launcher of its own.
         */
        override fun injectJobDetailActivity(activity: JobDetailActivity) {
            activity.clock = clock
            activity.customTabsLauncher = CustomTabsLauncher(activity, tracking.Analytics(analyticsLogger))
        }

        /**
         * A new VideoCamera per injection, given this activity's cache directory.
         */
        override fun injectVideoRecordingResponseActivity(activity: VideoRecordingResponseActivity) {
            activity.camera = VideoCamera(activity.cacheDir)
        }

        /**
         * The same forceUpdateAnalytics instance that ForceUpdateViewModel receives.
         */
        override fun injectForceUpdateActivity(activity: ForceUpdateActivity) {
            activity.analytics = forceUpdateAnalytics
        }
    }

    /**
     * Made for each fragment build; it serves the fragments' field injections and their view model
     * factory.
     */
    inner class FragmentC(val fragment: Fragment) : FragmentComponent, GeneratedComponent,
        DefaultViewModelFactories.FragmentEntryPoint, AlertsFragmentInjector, SavedAlertsFragmentInjector, SearchJobsFragmentInjector,
        MyProfileFragmentContainerInjector, MyProfileViewListener, ViewProfileListener, NotificationsFragmentInjector,
        DeleteAccountFragmentInjector, CreateEditProfileFragment_GeneratedInjector,
        AppRateDialog_GeneratedInjector, AppReviewFragment_GeneratedInjector, PlayStoreGuideFragment_GeneratedInjector {
        override fun injectAppRateDialog(dialog: Hilt_AppRateDialog<*>) {
        }

        override fun injectAppReviewFragment(fragment: Hilt_AppReviewFragment) {
        }

        override fun injectPlayStoreGuideFragment(fragment: PlayStoreGuideFragment) {
        }

        /**
         * The same factory path as ActivityC's, over the cached key set.
         */
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory = internalFactoryFactory()

        /**
         * Sets the container's three fields from shared instances.
         */
        override fun injectMyProfileFragmentContainer(container: MyProfileFragmentContainer) {
            container.analyticsHandler = analyticsHandler
            container.userRepository = userRepository
            container.countryHelper = countryHelper
        }

        /**
         * requireActivity throws IllegalStateException when the fragment is not attached, so this
         * must run once it is. The launcher is bound to that activity.
         */
        override fun onFragmentAttached(myProfileFragment: MyProfileFragment) {
            MyProfileFragmentInjector.injectFirstDependency(
                myProfileFragment,
                CustomTabsLauncher(myProfileFragment.requireActivity(), tracking.Analytics(analyticsLogger))
            )
            MyProfileFragmentInjector.injectSecondDependency(myProfileFragment, userRepository)
        }

        override fun onViewProfileAttached(viewProfileFragment: ViewProfileFragment) {
        }

        override fun injectNotificationsFragment(fragment: NotificationsFragment) {
        }

        override fun injectDeleteAccountFragment(fragment: DeleteAccountFragment) {
        }

        override fun injectCreateEditProfileFragment(fragment: CreateEditProfileFragment) {
        }

        override fun injectAlertsFragment(alertsFragment: AlertsFragment) {
        }

        /**
         * The fragment gets the same manager and store that the search form uses.
         */
        override fun injectSearchJobsFragment(searchJobsFragment: SearchJobsFragment) {
            searchJobsFragment.recentSearchesManager = recentSearchesManager
            searchJobsFragment.recentSearchStore = recentSearchStore
        }

        /**
         * One SavedAlertsDependency is shared by the fragment, its list interactor and its store
         * loader. Both of these write to the shared savedAlertsStore, while the EventBus is new
         * for each injection.
         */
        override fun injectSavedAlertsFragment(savedAlertsFragment: SavedAlertsFragment) {
            val dependency = SavedAlertsDependency(savedAlertsFragment)
            savedAlertsFragment.savedAlertsDependency = dependency
            savedAlertsFragment.lifecycleManager = LifecycleManager(savedAlertsFragment, EventBus())
            savedAlertsFragment.fragmentInteractor = FragmentInteractor(savedAlertsFragment)
            savedAlertsFragment.savedAlertListInteractor =
                SavedAlertListInteractor(dependency, savedSearchesRepository, savedAlertsStore, userRepository)
            savedAlertsFragment.savedAlertsStoreLoader =
                SavedAlertsStoreLoader(dependency, savedSearchesRepository, savedAlertsStore, userRepository)
            savedAlertsFragment.router = FragmentDelegateRouter(savedAlertsFragment)
        }
    }

    /**
     * Holds the service and provides nothing more.
     */
    inner class ServiceC(val service: Service) : ServiceComponent, GeneratedComponent

    /**
     * Each getHiltViewModelMap call builds a new map bound to this component's handle; the
     * assisted map is empty.
     */
    inner class ViewModelC(private val handle: SavedStateHandle) : ViewModelComponent, GeneratedComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> = viewModels(handle)
        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
    }
}
