/*
 * Draws the bottom panel of the video screening recorder from one VideoRecordingFooterState: a
 * header with the job and a close button, then a row of buttons chosen by the VideoRecordingState.
 * The composable keeps no state of its own and changes none. Every click goes to a lambda held in
 * the state, so the buttons only change when a new state value is passed in. The buttons' contents
 * come from VideoRecordingFooterSingletons.
 */
package Xg

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Star
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorvodex.android.R

/** Where the recording of a video screening answer stands. */
enum class VideoRecordingState { READY, RECORDING, PREVIEWING, UPLOADING, UPLOADING_ERROR }

/** The camera's controls: record, stop, which camera and the flash. */
data class RecordingControlsState(
    val isFrontCamera: Boolean,
    val onRecord: () -> Unit,
    val onStop: () -> Unit,
    val onFlipCamera: () -> Unit,
    val isFlashOn: Boolean,
    val onToggleFlash: () -> Unit,
)

/** The recorded video (null before one is recorded), to record again or to submit. */
data class VideoPreviewState(val uri: Uri?, val onRetake: () -> Unit, val onSubmit: () -> Unit)

/**
 * Everything the footer reads. The state picks the buttons. Controls serve READY and RECORDING,
 * preview serves PREVIEWING and UPLOADING_ERROR, and onClose is shown in every state.
 */
data class VideoRecordingFooterState(
    val state: VideoRecordingState,
    val controls: RecordingControlsState,
    val preview: VideoPreviewState,
    val jobTitle: String,
    val companyName: String,
    val onClose: () -> Unit,
)

/**
 * The bottom of the recording screen: the job answered for and the buttons of the current state.
 */
@Composable
fun VideoRecordingFooter(footerState: VideoRecordingFooterState, modifier: Modifier = Modifier) {
    val controls = footerState.controls
    val preview = footerState.preview
    /**
     * Modifier order matters here: the background is applied before the padding, so the white also
     * fills the 16 dp inset around the content.
     */
    Column(modifier.fillMaxWidth().background(Color.White).padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the title column all the width the close button leaves, so the
            // button keeps its place at the end of the row.
            Column(Modifier.weight(1f)) {
                Text(footerState.jobTitle, style = MaterialTheme.typography.subtitle1)
                Text(footerState.companyName, style = MaterialTheme.typography.body2)
            }
            IconButton(onClick = footerState.onClose) {
                Icon(Icons.Default.Close, contentDescription = stringResource(R.string.video_recording_close))
            }
        }
        // spacedBy with CenterHorizontally keeps 8 dp between buttons and centres the group,
        // whether it holds one button (RECORDING) or three (READY).
        Row(
            Modifier.fillMaxWidth().padding(top = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Every VideoRecordingState constant has a branch; a constant added to the enum needs
            // a branch here too.
            when (footerState.state) {
                VideoRecordingState.READY -> {
                    // The description names the camera the button switches to. With isFrontCamera
                    // true, it reads video_recording_use_back_camera.
                    IconButton(onClick = controls.onFlipCamera) {
                        Icon(Icons.Default.Refresh, contentDescription = stringResource(
                            if (controls.isFrontCamera) R.string.video_recording_use_back_camera else R.string.video_recording_use_front_camera
                        ))
                    }
                    // Recording starts through controls.onRecord. The footer only shows the stop
                    // button once RECORDING is passed in.
                    Button(onClick = controls.onRecord, content = VideoRecordingFooterSingletons.lambda110)
                    // As with the camera, the description names the action offered: with isFlashOn
                    // true, it reads video_recording_flash_off.
                    IconButton(onClick = controls.onToggleFlash) {
                        Icon(Icons.Default.Star, contentDescription = stringResource(
                            if (controls.isFlashOn) R.string.video_recording_flash_off else R.string.video_recording_flash_on
                        ))
                    }
                }
                // While recording, only the stop button is drawn, so the camera and flash buttons
                // are absent until the state leaves RECORDING.
                VideoRecordingState.RECORDING -> Button(onClick = controls.onStop, content = VideoRecordingFooterSingletons.lambda180)
                VideoRecordingState.PREVIEWING -> {
                    // This retake button uses the same content, lambda99, as the retake button in
                    // UPLOADING_ERROR.
                    OutlinedButton(onClick = preview.onRetake, content = VideoRecordingFooterSingletons.lambda99)
                    // Submit stays disabled while preview.uri is null, that is, before a video has
                    // been recorded.
                    Button(onClick = preview.onSubmit, enabled = preview.uri != null, content = VideoRecordingFooterSingletons.lambda169)
                }
                // The spinner and a disabled button with an empty onClick keep the row filled
                // during the upload while accepting no taps.
                VideoRecordingState.UPLOADING -> {
                    CircularProgressIndicator()
                    Button(onClick = {}, enabled = false, content = VideoRecordingFooterSingletons.lambda237)
                }
                VideoRecordingState.UPLOADING_ERROR -> {
                    // weight(1f) lets the error text take whatever width the two buttons leave.
                    Text(stringResource(R.string.video_upload_failed), Modifier.weight(1f), color = MaterialTheme.colors.error)
                    OutlinedButton(onClick = preview.onRetake, content = VideoRecordingFooterSingletons.lambda99)
                    // Sends again through preview.onSubmit, with content lambda209. Unlike the
                    // PREVIEWING branch, this button has no enabled condition on preview.uri.
                    Button(onClick = preview.onSubmit, content = VideoRecordingFooterSingletons.lambda209)
                }
            }
        }
    }
}
