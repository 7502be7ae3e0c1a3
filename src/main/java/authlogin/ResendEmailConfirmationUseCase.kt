/*
 * Emits loading, asks the server to resend the e-mail, then emits success. Any failure is emitted
 * as an error item instead of being thrown to the collector.
 */
package authlogin

import hb.AuthRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import resource.Resource

/**
 * Asks the server to send the account's confirmation e-mail again.
 */
class ResendEmailConfirmationUseCase(private val authRepository: AuthRepository) {
    /**
     * Cold flow: nothing is sent until it is collected, and collecting it twice requests two
     * e-mails.
     */
    fun resend(email: String): Flow<Resource<Unit>> = flow<Resource<Unit>> {
        emit(Resource.ResourceLoading())
        authRepository.resendConfirmation(email)
        emit(Resource.ResourceSuccess(Unit))
    }.catch { emit(Resource.ResourceError(it)) }
}
