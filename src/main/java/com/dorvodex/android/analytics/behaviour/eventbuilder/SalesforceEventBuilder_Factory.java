/*
 * Supplies SalesforceEventBuilder instances to Dagger by resolving AppPreferences from its
 * provider on each get() and passing it to newInstance, which calls the builder's constructor.
 */
package com.dorvodex.android.analytics.behaviour.eventbuilder;

import javax.inject.Provider;

import dagger.internal.Factory;

import preferences.AppPreferences;

public final class SalesforceEventBuilder_Factory implements Factory {
  private final Provider<AppPreferences> appPreferencesProvider;

  public SalesforceEventBuilder_Factory(Provider<AppPreferences> appPreferencesProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
  }

  /**
   * No instance is kept here, so every call constructs a new SalesforceEventBuilder.
   */
  @Override
  public SalesforceEventBuilder get() {
    return newInstance(appPreferencesProvider.get());
  }

  public static SalesforceEventBuilder_Factory create(Provider<AppPreferences> appPreferencesProvider) {
    return new SalesforceEventBuilder_Factory(appPreferencesProvider);
  }

  public static SalesforceEventBuilder newInstance(AppPreferences appPreferences) {
    return new SalesforceEventBuilder(appPreferences);
  }
}
