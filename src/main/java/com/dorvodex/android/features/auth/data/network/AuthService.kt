/*
 * Declares the Retrofit calls for the account endpoints. Each request body below is serialized
 * with kotlinx.serialization. Sign-up, sign-in and token refresh each answer with a UserInfo,
 * while the reset and confirmation requests return nothing.
 */
package com.dorvodex.android.features.auth.data.network

import com.dorvodex.android.domain.UserInfo
import kotlinx.serialization.Serializable
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The backend's account API: email and password accounts, their sessions and tokens. Non-2xx
 * answers throw retrofit2.HttpException.
 */
interface AuthService {
    @POST("accounts")
    suspend fun createAccount(@Body body: CreateAccountBody): UserInfo

    @POST("sessions")
    suspend fun login(@Body body: CredentialsBody): UserInfo

    @POST("password_resets")
    suspend fun requestPasswordReset(@Body body: EmailBody)

    @POST("confirmations")
    suspend fun resendConfirmation(@Body body: EmailBody)

    /**
     * Token refresh exists twice on the same path: this suspending form is for coroutines.
     */
    @POST("tokens")
    suspend fun refreshToken(@Body body: RefreshTokenBody): UserInfo

    /**
     * Blocking-friendly variant of the token refresh, run with execute() or enqueue() where no
     * coroutine is available.
     */
    @POST("tokens")
    fun refreshTokenCall(@Body body: RefreshTokenBody): Call<UserInfo>
}

@Serializable
data class CredentialsBody(val email: String, val password: String)

@Serializable
data class CreateAccountBody(
    val email: String,
    val password: String,
    val termsAccepted: Boolean,
    val marketingOptIn: Boolean,
)

@Serializable
data class EmailBody(val email: String)

@Serializable
data class RefreshTokenBody(val userId: String, val refreshToken: String)
