/*
 * Hosts the Compose search form on its own screen, fed by SearchFormComposeViewModel's state and
 * events. A search starts SearchActivity with the chosen inputs and then finishes this activity,
 * so back from the results skips the form. Back on the form simply finishes.
 */
package com.dorvodex.android.features.search.presentation

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.dorvodex.android.features.search.presentation.viewmodel.SearchFormComposeViewModel
import com.dorvodex.android.features.searchresults.presentation.SearchActivity
import searchform.SearchFormScreenContent
import theme.AppTheme

/**
 * The search form on its own screen (NavigationDestination.SearchForm): a search started here
 * opens the results and closes the form.
 */
class SearchFormActivity : Hilt_SearchFormActivity() {
    /**
     * The viewModels delegate scopes the view model to this activity, so it outlives configuration
     * changes.
     */
    private val viewModel by viewModels<SearchFormComposeViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                // startActivity comes before finish so the results are already launched when the
                // form closes.
                SearchFormScreenContent(
                    state = viewModel.state,
                    events = viewModel.events,
                    onSearch = { inputs ->
                        startActivity(SearchActivity.createIntent(this, inputs))
                        finish()
                    },
                    onBack = { finish() },
                )
            }
        }
    }
}
