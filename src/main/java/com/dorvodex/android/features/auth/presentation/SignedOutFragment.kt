/*
 * Shows a signed-out message screen whose image, title, text and screen identity come from the
 * argument Bundle that newInstance fills. The component is injected in onCreate. Then
 * onViewCreated copies the stored strings into two TextViews and the drawable id into an
 * ImageView. The screen property reads the stored name back, and the bindings pass it to a lazily
 * built AuthOptionsView over the auth options panel.
 */
package com.dorvodex.android.features.auth.presentation

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dorvodex.android.R
import com.dorvodex.android.features.common.presentation.ComponentFragment
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.lifecycle.Lifecycle
import com.dorvodex.android.ng.lifecycle.LifecycleBindings
import app.shared.core.ViewIds
import app.shared.core.di.components.SignedOutComponent
import com.dorvodex.android.features.auth.interactors.AuthResultNotifierInteractor
import interactors.SocialAuthInteractor
import com.dorvodex.android.features.navigation.interactors.FragmentDelegateRouter

class SignedOutFragment : ComponentFragment<SignedOutFragment.SignedOutBindings>(R.layout.fragment_signed_out) {

    companion object {

        fun newInstance(
            drawableRes: Int, messageTitle: String, messageText: String, screen: Screen
        ): SignedOutFragment {
            val fragment = SignedOutFragment()
            val arguments = Bundle()
            arguments.putInt(ARGUMENT_DRAWABLE_KEY, drawableRes)
            arguments.putString(ARGUMENT_MESSAGE_KEY, messageText)
            arguments.putString(ARGUMENT_MESSAGE_TITLE_KEY, messageTitle)
            // Stores the screen's string form, which the screen property later turns back into a
            // Screen with valueOf, so both sides must use the same text.
            arguments.putString(ARGUMENT_SCREEN_KEY, "$screen")
            fragment.arguments = arguments
            return fragment
        }

        /**
         * These keys must match the string literals that the screen property and onViewCreated use
         * to read the Bundle, since those reads repeat the strings instead of referring to these
         * constants.
         */
        private const val ARGUMENT_DRAWABLE_KEY = "drawableResKey"
        private const val ARGUMENT_MESSAGE_KEY = "messageKey"
        private const val ARGUMENT_MESSAGE_TITLE_KEY = "messageTitleKey"
        private const val ARGUMENT_SCREEN_KEY = "screenKey"
    }

    inner class SignedOutBindings(lifecycle: Lifecycle) : LifecycleBindings(lifecycle) {

        init {
            initialize()
        }

        /**
         * Created on first read, which needs the view to exist and also forces the lazy screen
         * lookup.
         */
        val authOptionsPanel by lazyBinding {
            AuthOptionsView(
                requireView().findViewById(ViewIds.authOptionsPanel),
                screen
            )
        }

        var socialAuthInteractor by bindingDelegate<SocialAuthInteractor>()

        var authResultNotifierInteractor by bindingDelegate<AuthResultNotifierInteractor>()

        var router by bindingDelegate<FragmentDelegateRouter>()
    }

    lateinit var injector: SignedOutComponent.Injector

    // The screen name is stored in the arguments by newInstance
    override val screen: Screen by lazy {
        // Evaluated once on first read and then cached for the fragment's lifetime.
        Screen.valueOf(arguments?.getString("screenKey") ?: "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        injector.inject(component)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! throws NullPointerException if the layout has no view with this id.
        requireView().findViewById<TextView>(ViewIds.signedOutContentTitle)!!.text =
                arguments?.getString("messageTitleKey")
        requireView().findViewById<TextView>(ViewIds.signedOutContentMessage)!!.text =
                arguments?.getString("messageKey")

        arguments?.apply {
            // Runs only when arguments is non-null; getInt yields 0 when the key was never stored.
            val drawableRes = getInt("drawableResKey")
            requireView().findViewById<ImageView>(ViewIds.signedOutContentImage)!!
                    .setImageResource(drawableRes)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
