package authlogin

import app.config.LoginSession
import com.dorvodex.android.domain.UserInfo
import hb.AuthRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import resource.Resource

/**
 * Signs in with email and password: the server checks them and the session takes the user it
 * answers with.
 */
class LoginUserUseCase(
    private val authRepository: AuthRepository,
    private val loginSession: LoginSession,
) {
    fun login(email: String, password: String): Flow<Resource<UserInfo>> = flow<Resource<UserInfo>> {
        emit(Resource.ResourceLoading())
        val user = authRepository.login(email, password)
        loginSession.signIn(user)
        emit(Resource.ResourceSuccess(user))
    }.catch { emit(Resource.ResourceError(it)) }
}
