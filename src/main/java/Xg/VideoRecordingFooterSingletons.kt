/*
 * Holds Compose content as lambdas in a singleton object, so each lambda is created once and the
 * same instance is reused. There are six public row-content labels and four private footer
 * samples. Each sample builds a VideoRecordingFooterState for one VideoRecordingState (RECORDING,
 * PREVIEWING, UPLOADING or UPLOADING_ERROR) and passes it to VideoRecordingFooter. The samples sit
 * below a weighted Spacer and use fixed job and company text, flash off and empty callbacks.
 */
package Xg

import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import java.io.File

object VideoRecordingFooterSingletons {
  /**
   * The RowScope receiver fits these into any slot typed as row content. Each one reads its text
   * through stringResource, so the label follows the current locale and configuration.
   */
  val lambda110: @Composable() (RowScope.() -> Unit) = {
    Text(text = stringResource(id = 2131951916))
  }

  val lambda180: @Composable() (RowScope.() -> Unit) = {
    Text(text = stringResource(id = 2131952572))
  }

  val lambda99: @Composable() (RowScope.() -> Unit) = {
    Text(text = stringResource(id = 2131952571))
  }

  val lambda169: @Composable() (RowScope.() -> Unit) = {
    Text(text = stringResource(id = 2131952573))
  }

  val lambda209: @Composable() (RowScope.() -> Unit) = {
    Text(text = stringResource(id = 2131952243))
  }

  val lambda237: @Composable() (RowScope.() -> Unit) = {
    Text(text = stringResource(id = 2131952474))
  }

  // Footer samples, one for each recording state, with no-op callbacks.
  private val lambda246: @Composable() (() -> Unit) = {
    Column(modifier = Modifier) {
      // Modifier.weight is available only because this Spacer is inside the Column's scope. It
      // claims a weighted share of the leftover height and pushes the footer down.
      Spacer(modifier = Modifier.weight(0.5825f))
      VideoRecordingFooter(
        VideoRecordingFooterState(
          VideoRecordingState.RECORDING,
          controls = RecordingControlsState(false, onRecord = {}, onStop = {}, onFlipCamera = {}, isFlashOn = false, onToggleFlash = {}),
          preview = VideoPreviewState(null, {}, {}),
          jobTitle = "Job Title",
          companyName = "Company Name",
          onClose = {}
        )
      )
    }
  }

  private val lambda278: @Composable() (() -> Unit) = {
    Column(modifier = Modifier) {
      Spacer(modifier = Modifier.weight(0.5825f))
      // This is the only sample whose VideoPreviewState gets a Uri instead of null, giving the
      // previewing footer a video reference.
      VideoRecordingFooter(
        VideoRecordingFooterState(
          VideoRecordingState.PREVIEWING,
          controls = RecordingControlsState(false, onRecord = {}, onStop = {}, onFlipCamera = {}, isFlashOn = false, onToggleFlash = {}),
          preview = VideoPreviewState(Uri.fromFile(File("")), {}, {}),
          jobTitle = "Job Title",
          companyName = "Company Name",
          onClose = {}
        )
      )
    }
  }

  private val lambda309: @Composable() (() -> Unit) = {
    Column(modifier = Modifier) {
      Spacer(modifier = Modifier.weight(0.5825f))
      // Same layout and callbacks as the other samples. Only the state value changes, so the
      // footer's uploading branch can be viewed on its own.
      VideoRecordingFooter(
        VideoRecordingFooterState(
          VideoRecordingState.UPLOADING,
          controls = RecordingControlsState(false, onRecord = {}, onStop = {}, onFlipCamera = {}, isFlashOn = false, onToggleFlash = {}),
          preview = VideoPreviewState(null, {}, {}),
          jobTitle = "Job Title",
          companyName = "Company Name",
          onClose = {}
        )
      )
    }
  }

  private val lambda340: @Composable() (() -> Unit) = {
    Column(modifier = Modifier) {
      Spacer(modifier = Modifier.weight(0.5825f))
      // The error state reuses the null preview and no-op callbacks, so only the footer's error
      // handling differs from the uploading sample.
      VideoRecordingFooter(
        VideoRecordingFooterState(
          VideoRecordingState.UPLOADING_ERROR,
          controls = RecordingControlsState(false, onRecord = {}, onStop = {}, onFlipCamera = {}, isFlashOn = false, onToggleFlash = {}),
          preview = VideoPreviewState(null, {}, {}),
          jobTitle = "Job Title",
          companyName = "Company Name",
          onClose = {}
        )
      )
    }
  }
}
