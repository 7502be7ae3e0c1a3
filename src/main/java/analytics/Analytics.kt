package analytics

import com.dorvodex.android.domain.UserInfo
import com.dorvodex.android.ng.domain.SourcePage

/**
 * A screen's analytics: its views and the actions on it.
 */
interface Analytics {
    fun trackScreenView()

    fun trackPlayStoreClick()

    fun trackProfileOpened(sourcePage: SourcePage)

    fun trackCreateProfileShown(sourcePage: SourcePage)

    fun identify(user: UserInfo)

    fun reset()
}
