/*
 * Hosts the My Jobs screen as a container fragment whose root child is MyJobsCoordinatorFragment,
 * passing R.id.fragmentLayout to its generated base. It owns the MyJobsViewModel that the
 * coordinator obtains through requireParentFragment(), so selectTab reaches the coordinator
 * through that shared view model rather than by calling the child directly. The view binding is
 * held only between onCreateView and onDestroyView.
 */
package com.dorvodex.android.features.myjobs.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.dorvodex.android.R
import com.dorvodex.android.databinding.MyJobsFragmentContainerBinding
import com.dorvodex.android.features.myjobs.presentation.viewmodel.MyJobsViewModel
import myjobs.JobTab

class MyJobsFragmentContainer : Hilt_MyJobsFragmentContainer(R.id.fragmentLayout) {

    private var binding: MyJobsFragmentContainerBinding? = null
    /**
     * Non-null accessor that is valid only while the view exists; reading it before onCreateView
     * or after onDestroyView throws.
     */
    private val container: MyJobsFragmentContainerBinding
        get() = binding!!

    private val myJobsViewModel: MyJobsViewModel by viewModels()

    override fun createRootFragment(): Fragment {
        return MyJobsCoordinatorFragment()
    }

    override fun onContainerReady(savedInstanceState: Bundle?) {
        container.titleText.text = requireContext().getString(R.string.my_jobs)
        refreshContent()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MyJobsFragmentContainerBinding.inflate(inflater, container, false)
        return this.container.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped here so the fragment does not keep the destroyed view hierarchy alive.
        binding = null
    }

    fun refreshContent() {

    }

    /**
     * Shows the list of tab; the bottom navigation calls it when it opens saved or applied jobs.
     */
    fun selectTab(tab: JobTab) {
        myJobsViewModel.openTab(tab)
    }
}
