/*
 * Builds a parcelable and serializable description of an interim authentication prompt: which
 * interim screen to show, the screen it was requested from, and how it is presented. The event's
 * reason drives both the target screen (via screenFor) and the title and message string resources
 * (via DisplayMode.displayModeFor), while its fullscreen flag picks Dialog or Fullscreen.
 */
package com.dorvodex.android.features.auth.presentation

import android.os.Parcelable
import com.dorvodex.android.R
import com.dorvodex.android.ng.domain.Screen
import app.auth.RequestAuthInterimEvent
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class AuthInterimConfig(
    val screen: Screen,
    val fromScreen: Screen,
    val displayMode: DisplayMode,
) : Parcelable {

    /**
     * Derives both screen and displayMode from the event's reason, so the two always agree for one
     * request.
     */
    constructor(requestEvent: RequestAuthInterimEvent) : this(
        screenFor(requestEvent.reason),
        requestEvent.from,
        DisplayMode.displayModeFor(requestEvent.isFullScreen, requestEvent.reason)
    )

    /**
     * Wraps the parts in an event and delegates, so both entry points share one mapping.
     */
    constructor(
        fromScreen: Screen,
        reason: RequestAuthInterimEvent.AuthReason,
        fullscreen: Boolean,
    ) : this(RequestAuthInterimEvent(fromScreen, reason, fullscreen))

    companion object {
        // Maps the reason to the interim screen shown; requestEvent.from is kept separately as
        // fromScreen.
        private fun screenFor(reason: RequestAuthInterimEvent.AuthReason): Screen {
            // This when has no else branch, so a newly added AuthReason fails to compile here
            // until it is mapped.
            return when (reason) {
                RequestAuthInterimEvent.AuthReason.SaveAlert -> Screen.AuthInterimSaveAlert
                RequestAuthInterimEvent.AuthReason.SaveJob -> Screen.AuthInterimSaveJob
                RequestAuthInterimEvent.AuthReason.ApplyForJob -> Screen.AuthInterimApplyForJob

                RequestAuthInterimEvent.AuthReason.SignUp,
                RequestAuthInterimEvent.AuthReason.SignIn,
                RequestAuthInterimEvent.AuthReason.SocialSignIn -> {
                    Screen.AuthInterimProfile
                }
            }
        }
    }

    /**
     * Nested sealed type; titleId and messageId hold string resource IDs from R.string.
     */
    @Parcelize
    @Serializable
    sealed class DisplayMode : Parcelable {

        abstract val titleId: Int

        abstract val messageId: Int

        @Parcelize
        @Serializable
        data class Dialog(
            override val titleId: Int,
            override val messageId: Int,
            val closeLabelId: Int?,
        ) : DisplayMode()

        @Parcelize
        @Serializable
        data class Fullscreen(
            override val titleId: Int,
            override val messageId: Int,
        ) : DisplayMode()

        companion object {

            fun displayModeFor(
                fullScreen: Boolean,
                reason: RequestAuthInterimEvent.AuthReason,
            ): DisplayMode {
                // Declared without initializers: the compiler checks that every when branch
                // assigns both exactly once.
                val titleId: Int
                val messageId: Int
                var closeLabelId: Int? = null

                when (reason) {
                    RequestAuthInterimEvent.AuthReason.SaveAlert -> {
                        closeLabelId = R.string.authentication_interim_dialog_close
                        titleId = R.string.authentication_interim_title_save_alert_mobile
                        messageId = R.string.authentication_interim_description_save_alert_mobile
                    }

                    RequestAuthInterimEvent.AuthReason.SaveJob -> {
                        titleId = R.string.authentication_interim_title_save_job_mobile
                        messageId = R.string.authentication_interim_description_save_job_mobile
                    }

                    RequestAuthInterimEvent.AuthReason.ApplyForJob -> {
                        titleId = R.string.authentication_interim_title_apply_job_mobile
                        messageId = R.string.authentication_interim_description_apply_job_mobile
                    }

                    // The three sign-in reasons share the signup title and description.
                    RequestAuthInterimEvent.AuthReason.SignUp,
                    RequestAuthInterimEvent.AuthReason.SignIn,
                    RequestAuthInterimEvent.AuthReason.SocialSignIn -> {
                        titleId = R.string.authentication_interim_title_signup_mobile
                        messageId = R.string.authentication_interim_description_signup_mobile
                    }
                }

                // Example: SaveJob with fullScreen false gives Dialog(save-job title, save-job
                // description, null); SaveAlert with fullScreen true gives Fullscreen, dropping
                // its close label.
                return if (fullScreen) {
                    Fullscreen(titleId, messageId)
                } else {
                    Dialog(titleId, messageId, closeLabelId)
                }
            }
        }
    }
}
