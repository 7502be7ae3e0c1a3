/*
 * Shows a row of dot images, one per pager page. Setting size clears the row, builds one dot per
 * page with size and side margins taken from dimension resources, then selects the first dot. The
 * selected index lives only in the dots' selected flags, so reading it scans them.
 */
package com.dorvodex.android.presentation.onboarding

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.children
import com.dorvodex.android.R

class PagerDotsView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    var size: Int = 0
        set(value) {
            // Equal values are skipped, so the current selection is not reset to 0 by a needless
            // rebuild.
            if (value != field) {
                field = value
                rebuildDots()
            }
        }

    private fun rebuildDots() {
        removeAllViews()

        val dotSize = resources.getDimensionPixelSize(R.dimen.onboarding_dot)
        val dotMargin = resources.getDimensionPixelSize(R.dimen.onboarding_dot_margin)

        (0 until size).forEach {
            addView(createDotView(dotSize, dotMargin))
        }
        // With size 0 there are no dots, so the setter ignores this and selected reads back -1.
        selected = 0
    }

    private fun createDotView(dotSize: Int, dotMargin: Int): ImageView {
        val view = ImageView(context)
        view.setImageResource(R.drawable.ic_pager_dot)
        view.layoutParams = createDotLayoutParams(dotSize, dotMargin)
        return view
    }

    private fun createDotLayoutParams(dotSize: Int, dotMargin: Int): LayoutParams {
        val layoutParams = LayoutParams(dotSize, dotSize)
        layoutParams.setMargins(dotMargin, 0, dotMargin, 0)
        return layoutParams
    }

    var selected: Int
        get() {
            children.forEachIndexed { index, view ->
                if (view.isSelected) return index
            }
            return -1
        }
        set(value) {
            // Out-of-range values leave the old selection unchanged; with size 3, setting 3
            // changes nothing.
            if (value >= 0 && value < size) {
                children.forEachIndexed { index, view ->
                    view.isSelected = index == value
                }
            }
        }
}
