/*
 * Shows the help screen in a Compose activity whose back action finishes the activity; other
 * screens launch it through the explicit intent that newIntent builds.
 */
package com.dorvodex.android.features.myjobs.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import com.dorvodex.android.presentation.activities.BaseActivity
import help.HelpScreen
import theme.AppTheme

class HelpActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                // Remembering the lambda keyed on `this` hands HelpScreen the same finish callback
                // across recompositions rather than a new one each time.
                val onBackClick = remember(this) { { finish() } }
                HelpScreen(onBackClick)
            }
        }
    }

    companion object {

        fun newIntent(context: Context): Intent {
            return Intent(context, HelpActivity::class.java)
        }
    }
}
