/*
 * Sets up and feeds the Sol SDK. init builds a SolConfig from the network base URL and the stored
 * region, user and language. trackEvent mirrors each event to AnalyticsLogger under "SOL" before
 * passing it to the SDK, and updateUserId keeps the SDK user in step.
 */
package com.dorvodex.android.analytics

import android.content.Context
import app.features.NetworkConfig
import preferences.AppPreferences
import solevents.SolEvent
import solsdk.SolConfig
import solsdk.SolSdk
import soluser.SolUserId

class SolTracker(
  private val appPreferences: AppPreferences,
  private val context: Context,
  private val logger: AnalyticsLogger,
  private val networkConfig: NetworkConfig
) {
  fun init() {
    SolSdk.init(
      SolConfig(
        context = context,
        baseUrl = networkConfig.apiBaseUrl,
        partnerId = SolUtil.buildPartnerId(appPreferences.siteRegion()),
        userId = appPreferences.solUser().userId,
        locale = appPreferences.solLanguage()

      )
    )
  }

  fun trackEvent(event: SolEvent) {
    logger.trackEvent(SOL_TAG, event.type.name) { event.payload() }
    SolSdk.trackEvent(event)
  }

  /**
   * A null ID clears the SDK user rather than setting one.
   */
  fun updateUserId(userId: String?) {
    if (userId != null) {
      SolSdk.setUserId(SolUserId.create(userId))
    } else {
      SolSdk.clearUserId()
    }
  }

  private companion object {
    const val SOL_TAG = "SOL"
  }
}
