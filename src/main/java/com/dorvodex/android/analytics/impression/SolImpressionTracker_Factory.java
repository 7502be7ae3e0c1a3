/*
 * Creates SolImpressionTracker instances for Dagger, each wrapping a SolTracker taken from the
 * stored provider when get() runs.
 */
package com.dorvodex.android.analytics.impression;

import com.dorvodex.android.analytics.SolTracker;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SolImpressionTracker_Factory implements Factory {
  private final Provider<SolTracker> solTrackerProvider;

  public SolImpressionTracker_Factory(Provider<SolTracker> solTrackerProvider) {
    this.solTrackerProvider = solTrackerProvider;
  }

  /**
   * A new SolImpressionTracker is built on every call, while the SolTracker it wraps is shared or
   * fresh depending on the provider's binding.
   */
  @Override
  public SolImpressionTracker get() {
    return newInstance(solTrackerProvider.get());
  }

  public static SolImpressionTracker_Factory create(Provider<SolTracker> solTrackerProvider) {
    return new SolImpressionTracker_Factory(solTrackerProvider);
  }

  public static SolImpressionTracker newInstance(SolTracker tracker) {
    return new SolImpressionTracker(tracker);
  }
}
