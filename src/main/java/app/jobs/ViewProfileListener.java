/*
 * Single-method callback contract that receives a ViewProfileFragment.
 */
package app.jobs;

import com.dorvodex.android.features.myprofile.presentation.ViewProfileFragment;

public interface ViewProfileListener {
    void onViewProfileAttached(ViewProfileFragment viewProfileFragment);
}
