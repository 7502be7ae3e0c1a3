/*
 * Stand-in for the Sol SDK's start settings (see SolSdk).
 */
package solsdk

import android.content.Context

data class SolConfig(
    val context: Context,
    val baseUrl: String,
    val partnerId: String,
    val userId: String?,
    val locale: String,
)
