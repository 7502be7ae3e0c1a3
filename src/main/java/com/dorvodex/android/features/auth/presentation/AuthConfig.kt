package com.dorvodex.android.features.auth.presentation

import android.os.Parcelable
import com.dorvodex.android.ng.domain.Screen
import kotlinx.parcelize.Parcelize
import oauth.OAuthFlowType

/**
 * What an account screen is opened for: the screen it shows, the screen that asked for it and the
 * form it starts on. Kept in the screen's SavedStateHandle under "configKey".
 */
@Parcelize
data class AuthConfig(
    val screen: Screen,
    val source: Screen,
    val mode: OAuthFlowType,
) : Parcelable
