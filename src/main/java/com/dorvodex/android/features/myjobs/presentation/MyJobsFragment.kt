package com.dorvodex.android.features.myjobs.presentation

import androidx.fragment.app.Fragment
import com.dorvodex.android.R
import myjobs.JobTab

/**
 * The My jobs tab: the user's saved and applied jobs, one list per JobTab.
 */
class MyJobsFragment : Fragment(R.layout.fragment_my_jobs) {

    /**
     * The list the tab shows; the bottom navigation picks it when it opens saved or applied jobs.
     */
    var selectedTab: JobTab = JobTab.SavedJobs
        private set

    fun selectTab(tab: JobTab) {
        selectedTab = tab
    }
}
