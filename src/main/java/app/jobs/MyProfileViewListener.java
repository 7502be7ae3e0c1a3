/*
 * Single-method callback contract receiving a MyProfileFragment via onFragmentAttached.
 */
package app.jobs;

import com.dorvodex.android.features.myprofile.presentation.MyProfileFragment;

public interface MyProfileViewListener {
    void onFragmentAttached(MyProfileFragment myProfileFragment);
}
