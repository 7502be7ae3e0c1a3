package com.dorvodex.android.features.savedalerts.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvodex.android.R
import com.dorvodex.android.ng.domain.Screen

/**
 * The Alerts tab: the user's saved searches.
 */
class AlertsFragment : Hilt_AlertsFragment() {

    override val screen: Screen = Screen.SavedAlerts

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_alerts, container, false)
}
