/*
 * Inflates or binds the app rate dialog's layout, whose root is itself the ViewPager2, exposed as
 * the root the dialog fragment's Binding expects.
 */
package com.dorvodex.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.dorvodex.android.R
import com.dorvodex.android.features.common.presentation.BindingDialogFragment

/**
 * View binding of layout app_rate_dialog.
 */
class AppRateDialogBinding private constructor(
    override val root: ViewPager2,
    val viewPager: ViewPager2
) : BindingDialogFragment.Binding {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AppRateDialogBinding {
            val root = inflater.inflate(R.layout.app_rate_dialog, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * No lookup: the view is cast once and stored as both root and viewPager, so a root of any
         * other type throws ClassCastException.
         */
        fun bind(view: View): AppRateDialogBinding = AppRateDialogBinding(view as ViewPager2, view)
    }
}
