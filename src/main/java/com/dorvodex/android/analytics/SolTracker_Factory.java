/*
 * Builds SolTracker instances for Dagger: the factory holds four providers, and each get()
 * resolves all four and hands the results to newInstance, which forwards them to the SolTracker
 * constructor. The static create method and the public constructor build the same factory.
 */
package com.dorvodex.android.analytics;

import android.content.Context;

import javax.inject.Provider;

import app.features.NetworkConfig;

import dagger.internal.Factory;

import preferences.AppPreferences;

public final class SolTracker_Factory implements Factory {
  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsLogger> loggerProvider;

  private final Provider<NetworkConfig> networkConfigProvider;

  public SolTracker_Factory(Provider<AppPreferences> appPreferencesProvider,
      Provider<Context> contextProvider, Provider<AnalyticsLogger> loggerProvider,
      Provider<NetworkConfig> networkConfigProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
    this.networkConfigProvider = networkConfigProvider;
  }

  /**
   * Providers are read in the constructor's argument order (preferences, context, logger, network
   * config), and nothing is cached, so every get() triggers four fresh lookups.
   */
  @Override
  public SolTracker get() {
    return newInstance(appPreferencesProvider.get(), contextProvider.get(), loggerProvider.get(), networkConfigProvider.get());
  }

  public static SolTracker_Factory create(Provider<AppPreferences> appPreferencesProvider,
      Provider<Context> contextProvider, Provider<AnalyticsLogger> loggerProvider,
      Provider<NetworkConfig> networkConfigProvider) {
    return new SolTracker_Factory(appPreferencesProvider, contextProvider, loggerProvider, networkConfigProvider);
  }

  /**
   * Builds a SolTracker directly from already-resolved dependencies, without going through any
   * provider.
   */
  public static SolTracker newInstance(AppPreferences appPreferences, Context context,
      AnalyticsLogger logger, NetworkConfig networkConfig) {
    return new SolTracker(appPreferences, context, logger, networkConfig);
  }
}
