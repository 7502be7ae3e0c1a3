/*
 * Declares the single method that is handed a SearchActivity to inject.
 */
package searchinjection;

import com.dorvodex.android.features.searchresults.presentation.SearchActivity;

public interface SearchActivityInjector {
    void injectSearchActivity(SearchActivity activity);
}
