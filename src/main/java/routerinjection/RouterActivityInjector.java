/*
 * Declares one method that takes a RouterActivity to inject into.
 */
package routerinjection;

import com.dorvodex.android.features.splash.presentation.RouterActivity;

public interface RouterActivityInjector {
    void injectRouterActivity(RouterActivity activity);
}
