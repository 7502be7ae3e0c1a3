/*
 * Gives a ViewPager2 one MyJobsPageFragment per JobTab, in TABS order. The single TABS list maps
 * positions to tabs and tabs back to positions, so a page index and its fragment's tab always
 * agree.
 */
package adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dorvodex.android.features.myjobs.presentation.MyJobsPageFragment
import myjobs.JobTab

/**
 * The pages of the My jobs tab: saved jobs first, then applied jobs.
 */
class MyJobsPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * Two pages, because TABS holds two tabs.
     */
    override fun getItemCount(): Int = TABS.size

    override fun createFragment(position: Int): Fragment = MyJobsPageFragment.newInstance(tabAt(position))

    companion object {
        private val TABS = listOf(JobTab.SavedJobs, JobTab.AppliedJobs)

        // Throws IndexOutOfBoundsException for a position outside 0..1.
        fun tabAt(position: Int): JobTab = TABS[position]

        // indexOf gives 1 for AppliedJobs and -1 for a tab that is not in TABS.
        fun positionOf(tab: JobTab): Int = TABS.indexOf(tab)
    }
}
