/*
 * Hosts the profile form fragment in a container built in code and defines how the form is
 * launched. ResultContract puts Args in the intent, onCreate reads the source page back from it
 * for the fragment, and the activity's result code comes back to the caller as Success or
 * Cancelled.
 */
package com.dorvodex.android.features.myprofile.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContract
import app.jobs.CreateEditProfileListener
import com.dorvodex.android.ng.domain.SourcePage
import com.dorvodex.android.presentation.activities.BaseActivity
import kotlinx.parcelize.Parcelize
import user.UserRepository

/**
 * Hosts the create or edit profile form; finishes with RESULT_OK once the profile is saved.
 */
class CreateEditProfileActivity : BaseActivity() {

    lateinit var injector: UserRepository

    override fun inject() {
        (generatedComponent() as CreateEditProfileListener).onActivityAttached(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inject()
        val content = FrameLayout(this).apply { id = CONTENT_ID }
        setContentView(content)
        // Only on a first start: after recreation the fragment manager restores the fragment into
        // the same CONTENT_ID container, and adding it again would stack a second form.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(CONTENT_ID, CreateEditProfileFragment.newInstance(args(intent).sourcePage))
                .commitNow()
        }
    }

    /** Where the form was opened from. */
    @Parcelize
    data class Args(val sourcePage: SourcePage) : Parcelable

    /** Success once the profile is saved; callers handle the results they care about. */
    abstract class Result {
        data object Success : Result()
        data object Cancelled : Result()
    }

    class ResultContract : ActivityResultContract<Args, Result>() {
        override fun createIntent(context: Context, input: Args): Intent =
            Intent(context, CreateEditProfileActivity::class.java).putExtra(EXTRA_ARGS, input)

        /**
         * Every code but RESULT_OK becomes Cancelled, including a back press that leaves the
         * default RESULT_CANCELED.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Result =
            if (resultCode == Activity.RESULT_OK) Result.Success else Result.Cancelled
    }

    private companion object {
        const val EXTRA_ARGS = "args"
        const val CONTENT_ID = 0x00c0ffee

        /**
         * Forces the extra non-null, so starting this activity with an intent that lacks Args
         * throws.
         */
        @Suppress("DEPRECATION")
        fun args(intent: Intent): Args = intent.getParcelableExtra(EXTRA_ARGS)!!
    }
}
