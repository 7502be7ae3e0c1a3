package badges

import app.jobsearch.mapping.LookupTables
import com.dorvodex.android.features.onplatform.data.model.PromptBadgeAttrib
import com.dorvodex.android.ng.domain.PromptBadge

/**
 * The app's prompt badge for the one a matched job carries; null for a name it does not know.
 */
object PromptBadgeMapper {
    fun map(attrib: PromptBadgeAttrib): PromptBadge? = LookupTables.promptBadges()[attrib.type]
}
