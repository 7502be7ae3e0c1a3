/*
 * Hosts the video screening recorder in Compose: a black column with an empty weighted area above
 * a footer. The footer's state is rebuilt on each recomposition from the view model's Compose
 * state. The footer callbacks drive both the camera and the view model: recording copies the
 * camera settings before it starts, and stopping hands the recorded file to the view model as a
 * file uri. The job id, title and company arrive as intent extras under the keys the view model
 * reads from its SavedStateHandle. Once the view model reports the video as submitted, the
 * activity finishes with RESULT_OK.
 */
package com.dorvodex.android.features.video

import Xg.RecordingControlsState
import Xg.VideoPreviewState
import Xg.VideoRecordingFooter
import Xg.VideoRecordingFooterState
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import camera.VideoCamera
import theme.AppTheme

/**
 * Records the video an employer asked for with an application and sends it. The result is
 * RESULT_OK once the video is submitted.
 */
class VideoRecordingResponseActivity : Hilt_VideoRecordingResponseActivity() {

    /**
     * Read only inside the record and stop callbacks, so it must be set before the user taps them;
     * reading it unset throws UninitializedPropertyAccessException.
     */
    lateinit var camera: VideoCamera

    private val viewModel: VideoRecordingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                if (viewModel.isSubmitted) {
                    // Keyed on Unit, the effect runs once while isSubmitted stays true, so the
                    // result is set and finish is called once rather than on every recomposition.
                    LaunchedEffect(Unit) {
                        setResult(RESULT_OK)
                        finish()
                    }
                }
                Column(Modifier.fillMaxSize().background(Color.Black)) {
                    // Where the camera's picture shows.
                    Spacer(Modifier.weight(1f))
                    // The flip and flash flags are copied onto the camera just before start, so
                    // toggles made while idle apply to the next recording. camera.stop() gives a
                    // File, and it is passed on as a file uri because the view model turns it back
                    // into a File to upload it.
                    VideoRecordingFooter(
                        VideoRecordingFooterState(
                            viewModel.recordingState,
                            controls = RecordingControlsState(
                                viewModel.isFrontCamera,
                                onRecord = {
                                    camera.isFrontCamera = viewModel.isFrontCamera
                                    camera.isFlashOn = viewModel.isFlashOn
                                    camera.start()
                                    viewModel.onRecordingStarted()
                                },
                                onStop = { viewModel.onRecorded(Uri.fromFile(camera.stop())) },
                                onFlipCamera = viewModel::onFlipCamera,
                                isFlashOn = viewModel.isFlashOn,
                                onToggleFlash = viewModel::onToggleFlash
                            ),
                            preview = VideoPreviewState(viewModel.video, viewModel::onRetake, viewModel::onSubmit),
                            jobTitle = viewModel.jobTitle,
                            companyName = viewModel.companyName,
                            onClose = ::finish
                        )
                    )
                }
            }
        }
    }

    companion object {
        internal const val EXTRA_JOB_ID = "job_id"
        internal const val EXTRA_JOB_TITLE = "job_title"
        internal const val EXTRA_COMPANY_NAME = "company_name"

        /**
         * The view model requires jobId and falls back to empty strings for the title and company.
         */
        fun newIntent(context: Context, jobId: String, jobTitle: String, companyName: String): Intent =
            Intent(context, VideoRecordingResponseActivity::class.java)
                .putExtra(EXTRA_JOB_ID, jobId)
                .putExtra(EXTRA_JOB_TITLE, jobTitle)
                .putExtra(EXTRA_COMPANY_NAME, companyName)
    }
}
