package com.dorvodex.android.features.auth.interactors

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dorvodex.android.features.auth.domain.AuthResult
import com.dorvodex.android.features.common.presentation.BaseContainerFragment
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import user.UserRepository

/**
 * Tells the container of a signed-out screen when the user signs in or out, so it can swap its
 * content.
 */
class AuthResultNotifierInteractor(private val userRepository: UserRepository) {
    fun bind(fragment: Fragment) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            userRepository.observeUserId().distinctUntilChanged().drop(1).collect { userId ->
                (fragment.parentFragment as? BaseContainerFragment)
                    ?.onAuthResult(if (userId != null) AuthResult.SignedIn else AuthResult.SignedOut)
            }
        }
    }
}
