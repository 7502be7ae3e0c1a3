/*
 * Inflates or binds the my jobs coordinator layout, a LinearLayout holding a TabLayout and a
 * ViewPager2.
 */
package com.dorvodex.android.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.dorvodex.android.R
import com.google.android.material.tabs.TabLayout

/**
 * View binding of layout my_jobs_coordinator.
 */
class MyJobsCoordinatorBinding private constructor(
    val root: LinearLayout,
    val tabLayout: TabLayout,
    val viewPager: ViewPager2
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MyJobsCoordinatorBinding {
            val root = inflater.inflate(R.layout.my_jobs_coordinator, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The types of the two lookups are inferred from the constructor; a missing tabLayout or
         * viewPager throws NullPointerException, and a root that is not a LinearLayout throws
         * ClassCastException.
         */
        fun bind(view: View): MyJobsCoordinatorBinding =
            MyJobsCoordinatorBinding(view as LinearLayout, view.findViewById(R.id.tabLayout)!!, view.findViewById(R.id.viewPager)!!)
    }
}
