package myprofileinjection;

import com.dorvodex.android.features.deleteaccount.presentation.DeleteAccountFragment;

/**
 * Injects the delete account screen; implemented by the app component's fragment component.
 */
public interface DeleteAccountFragmentInjector {
    void injectDeleteAccountFragment(DeleteAccountFragment fragment);
}
