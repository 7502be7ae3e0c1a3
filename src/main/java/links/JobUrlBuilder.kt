package links

import android.content.Context
import android.net.Uri
import com.dorvodex.android.ng.application.App
import com.dorvodex.android.ng.domain.Country

/** The address of a job's page on the country's site. */
object JobUrlBuilder {
    fun buildUri(context: Context, country: Country, jobId: String): Uri =
        Uri.parse(App.get().countryRepository.buildBaseUrl(country) + "/job/" + Uri.encode(jobId))
}
