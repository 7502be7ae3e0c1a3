package homeinjection;

import com.dorvodex.android.features.home.presentation.SearchJobsFragment;

/**
 * Injects the Home tab's content; implemented by the app component's fragment component.
 */
public interface SearchJobsFragmentInjector {
    void injectSearchJobsFragment(SearchJobsFragment searchJobsFragment);
}
