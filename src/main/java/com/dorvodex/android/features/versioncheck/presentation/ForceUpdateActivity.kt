/*
 * Shows the force-update screen, whose one button leads to the Play Store. A click goes to
 * ForceUpdateViewModel, which records analytics and emits an OPEN_PLAY_STORE side effect. The
 * activity observes those effects and opens the store through ContextUtils. The button listener
 * and the observer are both set up once in onCreate, after the layout has been inflated and set.
 */
package com.dorvodex.android.features.versioncheck.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import extensions.ContextUtils
import extensions.setSafeClickListener
import analytics.Analytics
import com.dorvodex.android.databinding.ForceUpdateBinding
import androidx.activity.viewModels
import androidx.lifecycle.setViewTreeLifecycleOwner
import com.dorvodex.android.features.versioncheck.presentation.ForceUpdateViewModel.SideEffect
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ForceUpdateActivity : Hilt_ForceUpdateActivity() {

    private lateinit var binding: ForceUpdateBinding

    companion object {
        fun createIntent(context: Context): Intent {
            // NEW_TASK together with CLEAR_TASK wipes the existing task, so this screen becomes
            // its only activity and Back cannot return to earlier screens.
            return Intent(context, ForceUpdateActivity::class.java)
                .setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                )
        }
    }

    @Inject
    lateinit var analytics: Analytics

    private val viewModel: ForceUpdateViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = ContextUtils.getThemeColor(this, android.R.attr.windowBackground)
        binding = ForceUpdateBinding.inflate(layoutInflater)
        binding.root.setViewTreeLifecycleOwner(this)
        setContentView(binding.root)
        setupListeners()
        observeSideEffects()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so coming back from the Play Store logs another screen view.
        analytics.trackScreenView()
    }

    private fun setupListeners() {
        binding.btnGoToPlayStore.setSafeClickListener { viewModel.openPlayStore() }
    }

    private fun observeSideEffects() {
        viewModel.sideEffects.observe(this, ::handleSideEffect)
    }

    private fun handleSideEffect(sideEffect: SideEffect) {
        when (sideEffect) {
            SideEffect.OPEN_PLAY_STORE -> ContextUtils.openPlayStore(this)
        }
    }

}
