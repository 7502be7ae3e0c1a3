package app.shared.core

import com.dorvodex.android.R

/** Ids of the views of the signed-out screen (fragment_signed_out). */
object ViewIds {
    val authOptionsPanel = R.id.authOptionsPanel
    val signedOutContentTitle = R.id.signedOutContentTitle
    val signedOutContentMessage = R.id.signedOutContentMessage
    val signedOutContentImage = R.id.signedOutContentImage
}
