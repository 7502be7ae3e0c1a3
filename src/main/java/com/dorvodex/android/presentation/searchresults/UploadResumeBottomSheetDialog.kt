/*
 * A bottom sheet offers two choices: the user has a CV or does not. Each button first tracks its
 * own analytics event. "Have CV" hands the activity to ResumeSubmitter. "Do not have CV" calls
 * back the hosting activity through UploadResumeListener. Both then dismiss the sheet.
 */
package com.dorvodex.android.presentation.searchresults

import android.os.Bundle
import android.view.View

import com.google.android.material.button.MaterialButton
import com.dorvodex.android.R
import com.dorvodex.android.analytics.Analytics
import com.dorvodex.android.features.common.presentation.BaseBottomSheetDialog

import jora.shared.core.navigation.resume.ResumeSubmitter
import jora.shared.core.tracking.screen.ResumeSource

class UploadResumeBottomSheetDialog : BaseBottomSheetDialog(R.layout.fragment_upload_resume_bottom_sheet, ResumeSource.SubmitResume) {
    // Implemented by the hosting activity to react to the upload choice
    interface UploadResumeListener {
        fun onUploadResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<MaterialButton>(R.id.joraUploadResumeHaveCVButton).setOnClickListener {
            Analytics.UploadResumeHaveCv.track()
            // The submit flow is started with the activity rather than the fragment, so it does
            // not depend on this sheet, which is dismissed right after.
            ResumeSubmitter.submitResume(requireActivity())
            dismiss()
        }


        view.findViewById<MaterialButton>(R.id.joraUploadResumeDoNotHaveCVButton).setOnClickListener {
            // The safe cast yields null when the activity does not implement the listener. The
            // click then only tracks the event and dismisses.
            val uploadResumeListener = requireActivity() as? UploadResumeListener
            Analytics.UploadResumeDoNotHaveCv.track()
            uploadResumeListener?.onUploadResume()
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
