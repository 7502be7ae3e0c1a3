/*
 * Builds SalesforceTracker instances for Dagger's dependency graph: get() pulls one
 * AnalyticsLogger and one AppPreferences from the stored providers at call time and passes them to
 * newInstance, which calls the SalesforceTracker constructor.
 */
package com.dorvodex.android.analytics;

import javax.inject.Provider;

import dagger.internal.Factory;

import preferences.AppPreferences;

public final class SalesforceTracker_Factory implements Factory {
  private final Provider<AnalyticsLogger> loggerProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  public SalesforceTracker_Factory(Provider<AnalyticsLogger> loggerProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    this.loggerProvider = loggerProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  /**
   * Both providers are queried again on each call, so whether the same logger or preferences
   * object comes back depends on how those providers are bound.
   */
  @Override
  public SalesforceTracker get() {
    return newInstance(loggerProvider.get(), appPreferencesProvider.get());
  }

  public static SalesforceTracker_Factory create(Provider<AnalyticsLogger> loggerProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new SalesforceTracker_Factory(loggerProvider, appPreferencesProvider);
  }

  public static SalesforceTracker newInstance(AnalyticsLogger logger,
      AppPreferences appPreferences) {
    return new SalesforceTracker(logger, appPreferences);
  }
}
