package com.dorvodex.android.features.myjobs.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.dorvodex.android.R
import databinding.MyJobsFragmentContainerBinding

class MyJobsFragmentContainer : Hilt_MyJobsFragmentContainer(R.id.fragmentLayout) {

    private var binding: MyJobsFragmentContainerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window it throws.
     */
    private val container: MyJobsFragmentContainerBinding
        get() = binding!!

    override fun createContentFragment(): Fragment {
        return MyJobsCoordinatorFragment()
    }

    override fun setupView(savedInstanceState: Bundle?) {
        container.titleText.text = q0().getString(R.string.my_jobs)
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
        // The fragment can outlive its view, so the binding is dropped to stop holding the
        // destroyed view.
        binding = null
    }

    fun refreshContent() {

    }
}
