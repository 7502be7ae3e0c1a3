/*
 * Lists the places the app can navigate to. Each entry pairs a target class with an optional host
 * class and a flag for clearing the task. Entries whose parent is NavigationActivity name
 * fragments or fragment containers shown inside it, while the others name activities or have no
 * concrete screen.
 */
package app.navigation

import com.dorvodex.android.features.home.presentation.SearchJobsFragment
import com.dorvodex.android.features.jobdetail.presentation.JobDetailActivity
import com.dorvodex.android.features.myjobs.presentation.MyJobsFragmentContainer
import com.dorvodex.android.presentation.myprofile.MyProfileFragmentContainer
import com.dorvodex.android.features.onplatform.presentation.OnPlatformMatchingFragment
import com.dorvodex.android.features.savedalerts.presentation.AlertsFragment
import com.dorvodex.android.features.search.presentation.SearchFormActivity
import com.dorvodex.android.features.searchresults.presentation.SearchActivity
import com.dorvodex.android.presentation.activities.NavigationActivity
import kotlin.reflect.KClass

enum class NavigationDestination(
        val targetClass: KClass<*>,
        private val parentClass: KClass<*>? = null,
        private val clearTask: Boolean = false) {
    /**
     * Back, Up, HomeOrSearchResult, InternalWeb and ExternalWeb use Any::class, so their
     * targetClass names no concrete screen.
     */
    Back(Any::class),
    Up(Any::class),
    Home(SearchJobsFragment::class, NavigationActivity::class),
    SearchResults(SearchActivity::class),
    HomeOrSearchResult(Any::class, NavigationActivity::class),
    Matches(OnPlatformMatchingFragment::class, NavigationActivity::class),
    MyJobs(MyJobsFragmentContainer::class, NavigationActivity::class),
    MyAlerts(AlertsFragment::class, NavigationActivity::class),
    MyProfile(MyProfileFragmentContainer::class, NavigationActivity::class),
    /**
     * SearchForm is the only entry that sets clearTask to true; every other entry keeps the
     * default false.
     */
    SearchForm(SearchFormActivity::class, clearTask = true),
    JobDetail(JobDetailActivity::class),
    InternalWeb(Any::class),
    ExternalWeb(Any::class)
}
