package com.dorvodex.android.features.savedalerts.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dorvodex.android.R
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.presentation.myalerts.MyAlertsFragmentContainer
import dagger.hilt.android.AndroidEntryPoint

/**
 * The Alerts tab: the user's saved searches, shown by MyAlertsFragmentContainer (the saved alerts,
 * or the signed-out prompt).
 */
@AndroidEntryPoint
class AlertsFragment : Hilt_AlertsFragment() {

    override val screen: Screen = Screen.SavedAlerts

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_alerts, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child fragment manager brings back its own container after recreation.
        if (childFragmentManager.findFragmentById(R.id.alertsContent) == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.alertsContent, MyAlertsFragmentContainer())
                .commitNow()
        }
    }
}
