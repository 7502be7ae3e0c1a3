/*
 * Emits loading, makes the request, then emits success. A failure at any step is emitted as an
 * error item instead of ending the flow with an exception.
 */
package authlogin

import hb.AuthRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import resource.Resource

/**
 * Asks the server to e-mail a password reset link.
 */
class ForgotPasswordUseCase(private val authRepository: AuthRepository) {
    /**
     * Cold flow: nothing is sent until it is collected, and each collection sends the request
     * again.
     */
    fun sendReset(email: String): Flow<Resource<Unit>> = flow<Resource<Unit>> {
        emit(Resource.ResourceLoading())
        authRepository.requestPasswordReset(email)
        emit(Resource.ResourceSuccess(Unit))
    }.catch { emit(Resource.ResourceError(it)) }
}
