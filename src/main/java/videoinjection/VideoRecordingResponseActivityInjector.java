/*
 * Declares how a VideoRecordingResponseActivity receives its injected dependencies.
 */
package videoinjection;

import com.dorvodex.android.features.video.VideoRecordingResponseActivity;

public interface VideoRecordingResponseActivityInjector {
    void injectVideoRecordingResponseActivity(VideoRecordingResponseActivity activity);
}
