/*
 * Hosts a WebViewFragment in a screen with a toolbar whose navigation button closes the activity.
 * Callers start it through the companion functions, which put the URL and a Screen into the
 * intent; onCreate reads them back and adds the fragment only on a fresh start, since the fragment
 * manager restores it after recreation. A screen-tracking call runs on every onCreate, including
 * recreations.
 */
package com.dorvodex.android.presentation.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.content.IntentCompat
import com.dorvodex.android.R
import com.dorvodex.android.analytics.GaTracking
import com.dorvodex.android.databinding.WebViewActivityBinding
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.presentation.webview.WebViewFragment
import fragments.tagFor

class WebViewActivity : BaseActivity() {

    private lateinit var binding: WebViewActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = WebViewActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.setNavigationOnClickListener(::finishOnNavigate)

        if (savedInstanceState == null) {
            // A missing URL becomes an empty string and a missing screen falls back to
            // Screen.External, so the fragment is always created.
            val url = intent?.getStringExtra(EXTRAS_URL).orEmpty()
            val screen = intent?.let { IntentCompat.getParcelableExtra(it, EXTRAS_SCREEN, Screen::class.java) } ?: Screen.External
            val fragment = WebViewFragment.newInstance(url, true, screen)
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.fragmentContainer, fragment, fragment.tagFor())
                .commit()
        }
        GaTracking.trackScreen(GaTracking.Screens.QuickApply)
    }

    private fun finishOnNavigate(view: View) {
        finish()
    }

    companion object {
        private const val EXTRAS_URL: String = "urlKey"
        private const val EXTRAS_SCREEN: String = "screenKey"

        fun startWebView(url: String, screen: Screen, context: Context) {
            context.startActivity(Intent(context, WebViewActivity::class.java)
                    .putExtra(EXTRAS_URL, url)
                    .putExtra(EXTRAS_SCREEN, screen as Parcelable)
            )
        }

        fun startFromUri(uri: Uri, screen: Screen, context: Context) {
            WebViewActivity.startWebView(uri.toString(), screen, context)
        }
    }
}
