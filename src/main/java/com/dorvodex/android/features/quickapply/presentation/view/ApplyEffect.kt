package com.dorvodex.android.features.quickapply.presentation.view

import android.net.Uri

/** What the quick-apply form asks QuickApplyActivity to do once. */
sealed class ApplyEffect {
    /** Let the user pick a resume file. */
    object PickDocument : ApplyEffect()

    data class OpenUrl(val url: Uri) : ApplyEffect()

    data class ApplySuccess(val jobId: String) : ApplyEffect()

    object Dismiss : ApplyEffect()
}
