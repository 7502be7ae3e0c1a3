/*
 * Returns defaultColor of the value v() gives on a MaterialShapeDrawable, or null for any other
 * drawable or when v() returns null.
 */
package app.ui.filters

import android.graphics.drawable.Drawable
import com.google.android.material.shape.MaterialShapeDrawable
import m9.j_2
import s7.a_2

class DrawableTintResolver: j_2 {

    override fun a(drawable: Drawable, internalLogger: a_2): Int? {
        return when (drawable) {
            is MaterialShapeDrawable -> drawable.defaultTint
            else -> null
        }
    }

    private val MaterialShapeDrawable.defaultTint: Int? get() = v()?.defaultColor
}
