/*
 * Implementations give a JobDetailActivity, passed in, what it depends on.
 */
package jobdetailinjection;

import com.dorvodex.android.features.jobdetail.presentation.JobDetailActivity;

public interface JobDetailActivityInjector {
    void injectJobDetailActivity(JobDetailActivity activity);
}
