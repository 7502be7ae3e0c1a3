package components

import android.app.Activity

/** The activity a screen's components act on (keyboard, focus). */
class UiContext(val activity: Activity)
