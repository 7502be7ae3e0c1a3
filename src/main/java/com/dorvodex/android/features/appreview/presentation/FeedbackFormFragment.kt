/*
 * Hosts the feedback form screen. The inner bindings class lazily builds a FeedbackForm from the
 * fragment view, a keyboard manager and the review dialog's dialog. The fragment injects its
 * component in onCreate and hooks button analytics in onViewCreated. The bindings' lazy values
 * expect uiContext and appReviewDialog to be set before they are first read.
 */
package com.dorvodex.android.features.appreview.presentation

import android.os.Bundle
import android.view.View
import com.google.android.material.button.MaterialButton
import com.dorvodex.android.R
import com.dorvodex.android.features.common.presentation.ComponentFragment
import com.dorvodex.android.features.common.presentation.SoftKeyboardManager
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.lifecycle.Lifecycle
import com.dorvodex.android.ng.lifecycle.LifecycleBindings
import com.dorvodex.android.ng.lifecycle.UiContext
import app.shared.core.ViewIds
import app.shared.core.di.components.FeedbackFormComponent
import app.shared.core.features.appreview.events.ScreenViewEvent
import app.shared.core.features.appreview.interactors.AppRateRouter
import app.shared.core.features.appreview.interactors.FeedkbackFormInteractor

class FeedbackFormFragment : ComponentFragment<FeedbackFormFragment.FeedbackFormBindings>(R.layout.fragment_feedback_form) {

    inner class FeedbackFormBindings(lifecycle: Lifecycle) : LifecycleBindings(lifecycle) {

        /**
         * Kotlin runs init blocks and property initializers in declaration order, so this call
         * runs before the delegated properties declared below are set up.
         */
        init {
            initialize()
        }

        private val softKeyboardManager by lazyBinding { SoftKeyboardManager(uiContext, lifecycle) }

        /**
         * Built on first read, so the fragment view must already exist and appReviewDialog must be
         * assigned.
         */
        val feedbackForm by lazyBinding {
            FeedbackForm(
                requireView(),
                softKeyboardManager,
                appReviewDialog.requireDialog()
            )
        }

        /**
         * Not assigned in this class; reading it, or the lazy keyboard manager that uses it,
         * before assignment throws UninitializedPropertyAccessException.
         */
        lateinit var uiContext: UiContext

        lateinit var appReviewDialog: AppReviewDialog

        var appRateInteractor by bindingDelegate<FeedkbackFormInteractor>()

        var router by bindingDelegate<AppRateRouter>()
    }

    override val screen: Screen = Screen.FeedbackForm

    lateinit var componentsInjector: FeedbackFormComponent.Injector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // componentsInjector must be assigned before onCreate, or this lateinit read throws.
        componentsInjector.inject(component)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each tap records a ScreenViewEvent for FeedbackForm through the component's analytics.
        requireView().findViewById<MaterialButton>(ViewIds.feedbackFormButton).setOnClickListener {
            component.analytics().track(ScreenViewEvent(Screen.FeedbackForm))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
