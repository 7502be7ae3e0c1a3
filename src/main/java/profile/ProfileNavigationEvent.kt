package profile

import com.dorvodex.android.ng.domain.SourcePage

/**
 * A request to open the profile for editing, from the given source page.
 */
class ProfileNavigationEvent(private val destination: SourcePage) {
    fun destination(): SourcePage = destination
}
