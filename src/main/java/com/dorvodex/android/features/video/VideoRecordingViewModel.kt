/*
 * Holds the recording screen's state as Compose state and uploads the finished video. The state
 * goes from READY to RECORDING to PREVIEWING as the activity reports start and stop, back to READY
 * on retake, and to UPLOADING on submit. The upload reads the file on io, asks the service for an
 * upload url, puts the bytes there, and then confirms with status Submitted, after which
 * isSubmitted turns true. Any failure other than cancellation ends in UPLOADING_ERROR.
 */
package com.dorvodex.android.features.video

import Xg.VideoRecordingState
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.net.toFile
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.videoscreening.VideoScreeningStatus
import com.dorvodex.android.features.common.data.network.executeNoContentApiCall
import com.dorvodex.android.features.video.data.model.ConfirmUploadSuccess
import com.dorvodex.android.features.video.data.model.VideoUploadFields
import com.dorvodex.android.features.video.data.network.VideoUploadService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import user.UserRepository

/**
 * The video screening answer to one application: recording, the recorded video, then its upload to
 * the url the service gives and the confirmation that marks the screening submitted.
 */
internal class VideoRecordingViewModel(
    handle: SavedStateHandle,
    private val service: VideoUploadService,
    private val userRepository: UserRepository,
    private val io: CoroutineDispatcher,
) : ViewModel() {
    /**
     * Construction throws if the job id extra is missing, because both the upload url request and
     * the confirmation need it.
     */
    private val jobId: String = requireNotNull(handle[VideoRecordingResponseActivity.EXTRA_JOB_ID])
    val jobTitle: String = handle[VideoRecordingResponseActivity.EXTRA_JOB_TITLE] ?: ""
    val companyName: String = handle[VideoRecordingResponseActivity.EXTRA_COMPANY_NAME] ?: ""

    var recordingState by mutableStateOf(VideoRecordingState.READY)
        private set
    var video by mutableStateOf<Uri?>(null)
        private set
    var isFrontCamera by mutableStateOf(false)
        private set
    var isFlashOn by mutableStateOf(false)
        private set
    /** True once the video is uploaded and confirmed. */
    var isSubmitted by mutableStateOf(false)
        private set

    fun onRecordingStarted() {
        recordingState = VideoRecordingState.RECORDING
    }

    /**
     * The uri must use the file scheme, because onSubmit turns it back into a File with toFile.
     */
    fun onRecorded(video: Uri) {
        this.video = video
        recordingState = VideoRecordingState.PREVIEWING
    }

    fun onFlipCamera() {
        isFrontCamera = !isFrontCamera
    }

    fun onToggleFlash() {
        isFlashOn = !isFlashOn
    }

    /**
     * Clearing the video makes onSubmit return early until a new video is recorded.
     */
    fun onRetake() {
        video = null
        recordingState = VideoRecordingState.READY
    }

    /** Uploads the recorded video; a failure leaves UPLOADING_ERROR, from which it can be sent again. */
    fun onSubmit() {
        // With no video there is nothing to send, and recordingState stays as it was.
        val video = video ?: return
        recordingState = VideoRecordingState.UPLOADING
        viewModelScope.launch {
            try {
                // A missing user id throws here and, through the catch below, ends as
                // UPLOADING_ERROR.
                val userId = requireNotNull(userRepository.userId) { "A video screening needs a signed-in user" }
                val siteId = userRepository.siteId
                // The whole file is read into memory on the io dispatcher, off the main thread.
                val bytes = withContext(io) { video.toFile().readBytes() }
                val upload = service.getUploadUrl(userId, jobId, siteId)
                // The PUT goes to the absolute url the service returned, as an mp4 body; an
                // exception from this call lands in the catch below.
                executeNoContentApiCall(io) { service.uploadVideo(upload.url, bytes.toRequestBody("video/mp4".toMediaType())) }
                val confirmation = ConfirmUploadSuccess(jobId, siteId, VideoUploadFields(videoScreeningStatus = VideoScreeningStatus.Submitted))
                executeNoContentApiCall(io) { service.confirmUpload(userId, confirmation) }
                // This is set only after the confirmation succeeds, and the activity watches it to
                // finish with RESULT_OK.
                isSubmitted = true
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                recordingState = VideoRecordingState.UPLOADING_ERROR
            }
        }
    }
}
