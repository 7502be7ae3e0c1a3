/*
 * Static helper that stores a UserRepository in a CreateEditProfileActivity's injector field.
 */
package app.jobs;

import com.dorvodex.android.features.myprofile.presentation.CreateEditProfileActivity;

import user.UserRepository;

/**
 * Field injector for {@link com.dorvodex.android.features.myprofile.presentation.CreateEditProfileActivity}
 */
public abstract class CreateEditProfileInjector {
    public static void injectDependency(CreateEditProfileActivity instance, UserRepository injector) {
        // Plain assignment: calling again replaces the value, and null is stored as given.
        instance.injector = injector;
    }
}
