package com.dorvodex.android.presentation.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dorvodex.android.ng.domain.Screen
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch
import screens.ScreenProvider

/**
 * A page of the site in a web view. The user's access token is refreshed first (WebViewViewModel),
 * and the page is loaded, or loaded again, each time the refresh ends.
 */
class WebViewFragment : Fragment(), ScreenProvider {

    // Made by the hosting activity's view model factory (the app component), kept by this fragment.
    private val viewModel: WebViewViewModel by viewModels(factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    private var webView: WebView? = null
    private var pageRequested = false

    private val url: String get() = requireArguments().getString(ARG_URL).orEmpty()

    /** Shown in its own activity (WebViewActivity) rather than inside a tab's container. */
    val isStandalone: Boolean get() = requireArguments().getBoolean(ARG_STANDALONE)

    override val screen: Screen
        get() = BundleCompat.getParcelable(requireArguments(), ARG_SCREEN, Screen::class.java) ?: Screen.External

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(requireContext()).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = WebViewClient()
        }.also {
            webView = it
            pageRequested = false
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // The first refresh is asked for once the page listens, so its event is not missed.
                viewModel.refreshEvents
                    .onSubscription {
                        if (!pageRequested) {
                            pageRequested = true
                            viewModel.refreshAccessToken()
                        }
                    }
                    .collect { webView?.loadUrl(url) }
            }
        }
    }

    override fun onDestroyView() {
        webView = null
        super.onDestroyView()
    }

    /** Loads the page again, with a fresh access token. */
    fun reload() = viewModel.refreshAccessToken()

    companion object {
        private const val ARG_URL = "url"
        private const val ARG_STANDALONE = "standalone"
        private const val ARG_SCREEN = "screen"

        fun newInstance(url: String, isStandalone: Boolean, screen: Screen): WebViewFragment = WebViewFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_URL, url)
                putBoolean(ARG_STANDALONE, isStandalone)
                putParcelable(ARG_SCREEN, screen)
            }
        }
    }
}
