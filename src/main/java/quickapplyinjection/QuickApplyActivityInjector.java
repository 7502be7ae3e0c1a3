/*
 * Declares one injection entry point that takes a QuickApplyActivity instance.
 */
package quickapplyinjection;

import com.dorvodex.android.features.quickapply.presentation.QuickApplyActivity;

public interface QuickApplyActivityInjector {
    void injectQuickApplyActivity(QuickApplyActivity activity);
}
