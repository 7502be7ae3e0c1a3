// Stand-in for the device camera the video screening answer is recorded with: there is no camera
// here (nor under Robolectric). start() begins a "recording"; stop() writes a small text file into
// [directory] as the recorded video, naming the camera side and flash it was made with, and returns it.
package camera

import java.io.File

class VideoCamera(private val directory: File) {
    var isFrontCamera: Boolean = false
    var isFlashOn: Boolean = false
    private var startedAt: Long? = null

    fun start() {
        startedAt = System.currentTimeMillis()
    }

    fun stop(): File {
        val started = checkNotNull(startedAt) { "not recording" }
        startedAt = null
        return File(directory, "video_screening_$started.mp4").apply {
            writeText("stand-in video: ${if (isFrontCamera) "front" else "back"} camera, flash ${if (isFlashOn) "on" else "off"}, " +
                "${System.currentTimeMillis() - started} ms")
        }
    }
}
