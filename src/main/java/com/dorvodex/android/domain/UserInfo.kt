package com.dorvodex.android.domain

import java.time.Instant

import kotlinx.serialization.Serializable

import tracking.trackingId

/**
 * isAccessTokenExpiringSoon is read against the clock at each call: expiry 1000 gives false at
 * epoch second 960 and true from 971 on.
 */
@Serializable
data class UserInfo(
    val userId: String,
    val accessToken: String,
    val accessTokenExpiredAt: Long = 0,
    val refreshToken: String,
    val isNewUser: Boolean = false,
) {
    val trackingId: String by lazy { userId.trackingId }

    // True when the access token expires in less than 30 seconds
    val isAccessTokenExpiringSoon: Boolean
        get() = accessTokenExpiredAt - Instant.now().epochSecond < 30

    /**
     * Is the session anonymous.
     */
    fun isAnonymous(): Boolean = this == ANONYMOUS

    /**
     * Is the session authenticated.
     */
    fun isAuthenticated(): Boolean = !isAnonymous()

    inline fun ifAnonymous(block: () -> UserInfo): UserInfo =
        if (isAuthenticated()) this else block()

    /**
     * Use this to execute a [block] only if the session is authenticated.
     */
    inline fun <T> ifAuthenticated(block: (UserInfo) -> T): T? =
        if (isAuthenticated()) block(this) else null

    companion object {
        /**
         * Matched by data-class equality on constructor values; its expiry of 0 makes it always
         * expiring soon.
         */
        val ANONYMOUS = UserInfo(
            userId = "",
            accessToken = "",
            refreshToken = "",
        )
    }
}
