package com.dorvodex.android.features.myjobs.presentation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dorvodex.android.R
import adapter.MyJobsPagerAdapter
import databinding.MyJobsCoordinatorBinding

class MyJobsCoordinatorFragment : Fragment() {
    private lateinit var binding: MyJobsCoordinatorBinding

    /**
     * Only positions 0 and 1 get labels; any other tab keeps its default text, so this order must
     * match the adapter's pages.
     */
    private fun configureTab(context: Context, tab: TabLayout.Tab, position: Int) {
        when (position) {
            0 -> tab.text = context.getText(R.string.saved)
            1 -> tab.text = context.getText(R.string.applied)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Not attached here; the fragment adds the returned root to the container itself.
        binding = MyJobsCoordinatorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = MyJobsPagerAdapter(this)

        binding.viewPager.adapter = adapter

        val context = requireContext()

        // attach() needs the pager adapter already set, so this must stay after the adapter
        // assignment.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            configureTab(context, tab, position)
        }.attach()
    }
}
