package listing

import app.myjobs.composables.JobCard
import com.dorvodex.android.ng.domain.Job
import com.dorvodex.android.ng.domain.JobTrackingParams

/** A row of the matches list: a job card with its actions, or the number of matches. */
sealed class ListItem {
    data class JobListItem(
        val job: Job,
        val jobCard: JobCard,
        val trackingParams: JobTrackingParams,
        val onApplyClick: () -> Unit,
        val onBookmarkClick: () -> Unit,
        val onJobClick: () -> Unit,
    ) : ListItem()

    data class MatchesLoaded(val totalMatches: Int) : ListItem()
}

/** What the matches tab asks of a user it cannot show matches to yet. */
sealed class ProfilePrompt {
    data class CreateProfile(val onCreateProfileClicked: () -> Unit) : ProfilePrompt()
    data class SignUpSignIn(val onSignUpClicked: () -> Unit, val onSignInClicked: () -> Unit) : ProfilePrompt()
}
