package com.dorvodex.android.analytics.behaviour

/**
 * An event made by an event builder (feature, action, screen and properties), which the caller
 * sends to the trackers it chooses.
 */
typealias Event = TrackingBuilder
