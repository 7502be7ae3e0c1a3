package com.dorvodex.android.features.common.presentation

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.dorvodex.android.features.auth.domain.AuthResult
import kotlin.reflect.KClass

/**
 * A tab's container: shows a root fragment in the view with id containerId and stacks the
 * fragments pushed on top of it in the child back stack. Subclasses without a layout of their own
 * (layoutRes 0) inflate their view in onCreateView.
 */
abstract class BaseContainerFragment(
    @LayoutRes layoutRes: Int,
    @param:IdRes private val containerId: Int
) : Fragment(layoutRes) {

    constructor(@IdRes containerId: Int) : this(0, containerId)

    abstract fun createRootFragment(): Fragment

    /**
     * Called once the root fragment is in place, each time the view is created.
     */
    open fun onContainerReady(savedInstanceState: Bundle?) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child fragment manager brings back its own fragments, so a root is made only when
        // the container is empty.
        if (childFragmentManager.findFragmentById(containerId) == null) {
            childFragmentManager.beginTransaction()
                .replace(containerId, createRootFragment())
                .commitNow()
        }
        onContainerReady(savedInstanceState)
    }

    /**
     * Called when an account flow started from this container's content ends (signed in or out).
     */
    open fun onAuthResult(result: AuthResult) {
    }

    /**
     * Goes back to the root fragment by popping every pushed fragment.
     */
    fun resetToRoot() {
        if (canNavigateBack()) {
            childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    /**
     * Drops the back stack and shows fragment as the new root.
     */
    fun resetRoot(fragment: Fragment) {
        childFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        childFragmentManager.beginTransaction()
            .replace(containerId, fragment)
            .commit()
    }

    fun pushFragment(fragment: Fragment) {
        childFragmentManager.beginTransaction()
            .replace(containerId, fragment)
            .addToBackStack(fragment.javaClass.name)
            .commit()
    }

    fun canNavigateBack(): Boolean = childFragmentManager.backStackEntryCount > 0

    fun navigateBack() {
        childFragmentManager.popBackStack()
    }

    /**
     * True when a fragment of fragmentClass is shown or waits in the back stack.
     */
    fun containsInBackStack(fragmentClass: KClass<out Fragment>): Boolean =
        childFragmentManager.fragments.any { fragmentClass.isInstance(it) } ||
            (0 until childFragmentManager.backStackEntryCount).any {
                childFragmentManager.getBackStackEntryAt(it).name == fragmentClass.java.name
            }
}
