package com.dorvodex.android.features.appreview.presentation

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.dorvodex.android.ng.domain.Screen

/**
 * The pages of the app-rating dialog: the "enjoying the app?" question, then the store guide.
 * The pages move on only by the answers (no swiping).
 */
internal class AppRatePagerAdapter(fragment: Fragment, private val viewPager: ViewPager2) : FragmentStateAdapter(fragment) {

    private val pages = listOf(Screen.AppReview, Screen.PlayStoreGuide)

    init {
        viewPager.isUserInputEnabled = false
        viewPager.adapter = this
    }

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment = when (pages[position]) {
        Screen.PlayStoreGuide -> PlayStoreGuideFragment()
        else -> AppReviewFragment()
    }

    fun currentScreen(): Screen = pages[viewPager.currentItem]

    fun showNextPage() {
        viewPager.currentItem = (viewPager.currentItem + 1).coerceAtMost(pages.size - 1)
    }
}
