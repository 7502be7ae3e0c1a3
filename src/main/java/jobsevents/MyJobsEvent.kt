package jobsevents

import android.net.Uri
import com.dorvodex.android.ng.domain.Screen

/**
 * What the My jobs tab asks its screen to do.
 */
sealed class MyJobsEvent {
    data class ShowCreateAccount(val screen: Screen) : MyJobsEvent()
    data class ShowLogIn(val screen: Screen) : MyJobsEvent()
    object SignedUp : MyJobsEvent()
    object LoggedIn : MyJobsEvent()
    object Dismissed : MyJobsEvent()
    data class OpenUri(val uri: Uri) : MyJobsEvent()
}
