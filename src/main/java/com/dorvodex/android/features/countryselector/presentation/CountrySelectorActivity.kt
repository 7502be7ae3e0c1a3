/*
 * Shows every country from the view model as a tappable row in a Compose list, with the currently
 * selected one in bold. A tap stores the country through the view model, sets an OK result
 * carrying the country's code and finishes the activity; the nested Contract builds the launching
 * intent and turns that result back into the code for the caller.
 */
package com.dorvodex.android.features.countryselector.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dorvodex.android.presentation.activities.BaseActivity
import java.util.Locale
import theme.AppTheme

/**
 * Lists the countries the app has a site for; the one the user taps becomes the selected country
 * and its code is the result.
 */
class CountrySelectorActivity : BaseActivity() {

    private val viewModel by viewModels<CountrySelectorViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                Surface(Modifier.fillMaxSize()) {
                    LazyColumn {
                        // One text row and one divider per country; selected is read while
                        // composing, so the bold row reflects the stored country at that moment.
                        items(viewModel.countries) { country ->
                            Text(
                                Locale("", country.code.uppercase()).displayCountry,
                                fontWeight = if (country == viewModel.selected) FontWeight.Bold else null,
                                style = MaterialTheme.typography.bodyLarge,
                                modifier = Modifier.fillMaxWidth().clickable {
                                    // The order matters: the view model starts storing the country
                                    // first, then the result carries the code back, and only then
                                    // does finish close the screen.
                                    viewModel.onCountrySelected(country)
                                    setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_COUNTRY_CODE, country.code))
                                    finish()
                                }.padding(16.dp),
                            )
                            HorizontalDivider()
                        }
                    }
                }
            }
        }
    }

    /** Opens the selector; the result is the picked country's code, null when none was picked. */
    class Contract : ActivityResultContract<Contract.Filter, String?>() {
        /** Which countries are listed. */
        enum class Filter { ALL }

        override fun createIntent(context: Context, input: Filter): Intent =
            Intent(context, CountrySelectorActivity::class.java).putExtra(EXTRA_FILTER, input.name)

        /**
         * Only RESULT_OK yields a code; leaving with back, for instance, gives RESULT_CANCELED and
         * so null, as does an OK result without the extra.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): String? =
            if (resultCode == Activity.RESULT_OK) intent?.getStringExtra(EXTRA_COUNTRY_CODE) else null
    }

    /**
     * Extra keys shared by the activity and its Contract; the companion is private, so nothing
     * outside this class can read them.
     */
    private companion object {
        const val EXTRA_FILTER = "filter"
        const val EXTRA_COUNTRY_CODE = "country_code"
    }
}
