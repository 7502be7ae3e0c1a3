/*
 * Declares the single method that is handed a SearchFormActivity to inject.
 */
package searchforminjection;

import com.dorvodex.android.features.search.presentation.SearchFormActivity;

public interface SearchFormActivityInjector {
    void injectSearchFormActivity(SearchFormActivity activity);
}
