/*
 * Reports soft keyboard visibility for a fragment while it is resumed. On resume it pushes the
 * current state at once, then a global layout listener on the activity root view reports changes
 * until pause removes it. Both fragment and onVisibilityChanged are lateinit and must be assigned
 * before the first resume.
 */
package com.dorvodex.android.ng.presentation

import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import keyboard.isKeyboardVisible
import keyboard.rootView

internal class KeyboardVisibilityObserver : DefaultLifecycleObserver {

    private lateinit var layoutListener: ViewTreeObserver.OnGlobalLayoutListener

    lateinit var fragment: Fragment
    lateinit var onVisibilityChanged: (keyboardVisible: Boolean) -> Unit

    private var keyboardVisible = false

    override fun onResume(owner: LifecycleOwner) {
        keyboardVisible = fragment.requireActivity().isKeyboardVisible()
        onVisibilityChanged(keyboardVisible)
        layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val visible = fragment.requireActivity().isKeyboardVisible()
            // Layout passes repeat, so only a change from the last reported value calls back.
            if (visible != keyboardVisible) {
                keyboardVisible = visible
                onVisibilityChanged(visible)
            }
        }
        fragment.requireActivity().rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override fun onPause(owner: LifecycleOwner) {
        fragment.requireActivity().rootView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }
}
