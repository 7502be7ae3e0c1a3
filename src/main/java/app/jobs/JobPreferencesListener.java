/*
 * Single-method callback contract that receives a JobPreferencesActivity.
 */
package app.jobs;

import com.dorvodex.android.features.myprofile.presentation.JobPreferencesActivity;

public interface JobPreferencesListener {
    void onJobPreferencesChanged(JobPreferencesActivity jobPreferencesFlow);
}
