package bg

import authoptions.AuthOptionsPanelCallbacks
import com.dorvodex.android.domain.UserInfo
import hb.AuthRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import resource.Resource

/**
 * Creates an account on the server with the terms and marketing choices ticked on the sign-up
 * panel. Signing in follows with the same credentials (AuthEvent.AccountCreated).
 */
class CreateAccountUseCase(
    private val authRepository: AuthRepository,
    private val panel: AuthOptionsPanelCallbacks,
) {
    fun createAccount(email: String, password: String): Flow<Resource<UserInfo>> = flow<Resource<UserInfo>> {
        emit(Resource.ResourceLoading())
        emit(Resource.ResourceSuccess(
            authRepository.createAccount(email, password, panel.termsAccepted.value, panel.marketingOptIn.value)
        ))
    }.catch { emit(Resource.ResourceError(it)) }
}
