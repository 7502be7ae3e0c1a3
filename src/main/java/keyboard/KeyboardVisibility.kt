package keyboard

import android.app.Activity
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/** The top view of the activity's window, whose layout changes as the soft keyboard opens and closes. */
val Activity.rootView: View
    get() = window.decorView.rootView

/** Whether the soft keyboard is open over the activity's window. */
fun Activity.isKeyboardVisible(): Boolean =
    ViewCompat.getRootWindowInsets(rootView)?.isVisible(WindowInsetsCompat.Type.ime()) == true
