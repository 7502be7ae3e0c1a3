/*
 * Wraps AuthService for the account flows. Suspend functions cover sign in, account creation,
 * password reset, confirmation and token refresh, and refreshToken gives the same refresh as an
 * RxJava Single. Every email is trimmed before it is sent; passwords are passed as typed.
 */
package hb

import com.dorvodex.android.domain.UserInfo
import com.dorvodex.android.features.auth.data.network.AuthService
import com.dorvodex.android.features.auth.data.network.CreateAccountBody
import com.dorvodex.android.features.auth.data.network.CredentialsBody
import com.dorvodex.android.features.auth.data.network.EmailBody
import com.dorvodex.android.features.auth.data.network.RefreshTokenBody
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

/**
 * The user's account on the backend: sign in, sign up, password reset, confirmation e-mail and
 * access-token refresh.
 */
class AuthRepository(private val service: AuthService) {

    suspend fun login(email: String, password: String): UserInfo =
        service.login(CredentialsBody(email.trim(), password))

    suspend fun createAccount(email: String, password: String, termsAccepted: Boolean, marketingOptIn: Boolean): UserInfo =
        service.createAccount(CreateAccountBody(email.trim(), password, termsAccepted, marketingOptIn))

    suspend fun requestPasswordReset(email: String) = service.requestPasswordReset(EmailBody(email.trim()))

    suspend fun resendConfirmation(email: String) = service.resendConfirmation(EmailBody(email.trim()))

    /**
     * A new access token for the signed-in user.
     */
    suspend fun refreshUserInfo(userInfo: UserInfo): UserInfo =
        service.refreshToken(RefreshTokenBody(userInfo.userId, userInfo.refreshToken))

    /**
     * As refreshUserInfo, answered on the main thread.
     */
    fun refreshToken(userInfo: UserInfo): Single<UserInfo> =
        Single.fromCallable {
            // execute() runs the call synchronously, and subscribeOn(Schedulers.io()) keeps that
            // blocking call off the main thread.
            val response = service.refreshTokenCall(RefreshTokenBody(userInfo.userId, userInfo.refreshToken)).execute()
            // A response that is not successful, or a successful one with a null body, becomes an
            // HttpException that the Single emits as its error.
            response.body().takeIf { response.isSuccessful } ?: throw HttpException(response)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
