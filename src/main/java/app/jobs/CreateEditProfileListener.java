/*
 * Single-method callback contract receiving a CreateEditProfileActivity through
 * onActivityAttached.
 */
package app.jobs;

import com.dorvodex.android.features.myprofile.presentation.CreateEditProfileActivity;

public interface CreateEditProfileListener {
    void onActivityAttached(CreateEditProfileActivity createEditProfileActivity);
}
