/*
 * Sends app analytics to the Krux event aggregator. init registers this object as the segments
 * callback. trackEvent, trackScreenView and trackConsent turn their property maps into Bundles
 * before firing them. Each call logs first and reaches the aggregator only while enabled is set.
 */
package com.dorvodex.android.analytics

import android.app.Application
import android.os.Bundle
import com.dorvodex.android.analytics.behaviour.SalesforceEvent
import com.krux.androidsdk.aggregator.KruxEventAggregator
import com.krux.androidsdk.aggregator.KruxSegments
import logging.Logger
import preferences.AppPreferences

class SalesforceTracker(
  private val logger: AnalyticsLogger,
  private val appPreferences: AppPreferences
): KruxSegments {

  val enabled = true

  fun init(app: Application) {
    if (!enabled) return
    // Passes this as the KruxSegments listener, so segment results arrive through getSegments
    // below.
    KruxEventAggregator.initialize(app, "YOUR_KRUX_CONFIG_ID", this, false)
  }

  override fun getSegments(segments: String?) {
    Logger.i("Krux formatted segments: $segments")
  }

  /**
   * The event also goes to the shared AnalyticsLogger under TAG before the enabled check, so it is
   * logged even when Krux firing is skipped.
   */
  fun trackEvent(event: SalesforceEvent.Event) {
    val eventId = event.eventId
    val properties = event.properties
    Logger.i("trackEvent %s %s", eventId, properties)
    logger.trackEvent(TAG, eventId, properties)
    if (enabled) {
      KruxEventAggregator.fireEvent(eventId, properties.toBundle())
    } else {
      Logger.i("Salesforce Tracking disabled, skip")
    }
  }

  fun trackScreenView(event: SalesforceEvent.PageView) {
    val screen = event.screen
    val properties = event.properties
    val userProperties = event.userProperties
    Logger.i("trackScreenView %s %s %s", screen, properties, userProperties)
    if (enabled) {
      KruxEventAggregator.trackPageView(screen, properties.toBundle(), userProperties.toBundle())
    } else {
      Logger.i("Salesforce Tracking disabled, skip")
    }
  }

  fun trackConsent(aaid: String?) {
    // A non-blank advertising ID is sent with type "aaid". Otherwise the type is "other" and the
    // value comes from appPreferences.aaid().
    val (dt, idv) = when {
      !aaid.isNullOrBlank() -> {
        Logger.i("trackConsent with AAID")
        "aaid" to aaid
      }
      else -> {
        Logger.i("trackConsent without AAID")
        "other" to appPreferences.aaid()
      }
    }

    trackConsent(
      mapOf(
        "idt" to "device",
        "cd" to 1,
        "tg" to 1,
        "al" to 1,
        "sh" to 0,
        "re" to 1,
        "dt" to dt,
        "idv" to idv
      )
    )
  }

  fun trackConsent(properties: Map<String, Any>) {
    Logger.i("consentSetRequest %s", properties)
    if (enabled) {
      KruxEventAggregator.consentSetRequest(properties.toBundle())
    } else {
      Logger.i("Salesforce Tracking disabled, skip")
    }
  }

  /**
   * Bundle values may only be String or Int. Anything else, such as a Boolean, throws
   * UnsupportedOperationException, so callers must turn such values into strings first.
   */
  private fun Map<String, Any>.toBundle() = Bundle().apply {
    forEach { (key: String, value: Any) ->
      when (value) {
        is String -> putString(key, value)
        is Int -> putInt(key, value)
        else -> throw UnsupportedOperationException("Unsupported type ${value.javaClass}: $value")
      }
    }
  }

  private companion object {
    const val TAG = "SalesforceTracker"
  }
}
