/*
 * Holds ready-made composable lambdas: two button labels and two full JobMatchScreen setups wired
 * with no-op callbacks. The button lambdas are RowScope extensions, so they can only be called
 * inside a Row-style content slot such as a button's content. Each screen lambda builds its own
 * Clock and impression dispatcher inside its body, so the two share no state and each composition
 * of a body makes fresh instances. The two screens differ only in what they pass as jobListItems.
 */
package jobmatch.view

import errors.ErrorTypes
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import app.myjobs.composables.EngagementBadge
import app.myjobs.composables.JobCard
import app.myjobs.composables.Tag
import com.dorvodex.android.R
import com.dorvodex.android.analytics.impression.JobListImpressionDispatcher
import com.dorvodex.android.analytics.impression.TrackingData
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.res.stringResource
import androidx.compose.runtime.Composable
import theme.textButtonColor
import java.time.Clock
import java.time.Instant

/**
 * As a Kotlin object it has one instance, created on first access, so each lambda property is
 * built once and the same reference is returned every time it is read.
 */
object ComposableSingletons {
  /**
   * Reads the "no thanks" string and colors it with the theme's textButtonColor extension, so the
   * color follows whichever MaterialTheme color scheme is active where it is composed.
   */
  val textButtonLambda: @Composable RowScope.() -> Unit = {
    Text(
      text = stringResource(R.string.common_no_thanks),
      color = MaterialTheme.colorScheme.textButtonColor,
    )
  }

  /**
   * Sets no color, unlike textButtonLambda, so the text uses the content color supplied by the
   * enclosing component.
   */
  val primaryButtonLambda: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(id = R.string.common_sign_in_btn))
  }

  /**
   * Passes an empty jobListItems list together with an ErrorTypes of kind Error carrying the
   * connection-error message. Every action, impression and error callback is an empty lambda, so
   * interacting changes nothing. Clock.systemUTC() reads the real current time in UTC rather than
   * a fixed instant.
   */
  val jobMatchLambda: @Composable () -> Unit = {
    val clock = Clock.systemUTC()
    val impressionDispatcher = object : JobListImpressionDispatcher {
      override fun dispatchImpressions(
        seriesId: Long,
        attributes: List<TrackingData.JobListTrack>,
        sendingStrategyOptions: Int
      ) {
        TODO("Not yet implemented")
      }
    }
    JobMatchScreen(
      state = JobMatchState(
        actions = JobMatchActions(
          onJobClicked = {},
          onApplyClicked = {},
          onClearFilters = {}
        ),
        impressions = JobMatchState.Impressions.Tracked(
          impressionCallbacks = ImpressionCallbacks(
            onImpressionTracked = {}
          )
        )
      ),
      jobListItems = emptyList(),
      error = ErrorTypes(
        messageResId = R.string.error_connection,
        kind = ErrorTypes.Kind.Error,
        onActionClicked = {}
      ),
      impressionDispatcher = impressionDispatcher,
      {},
      clock = clock
    )
  }

  /**
   * Uses the same setup as jobMatchLambda but supplies two JobItemState entries. The first card
   * leaves sourceName and applyButtonTitleRes null, while the second sets "Example Jobs" and the
   * apply-now string, so both forms of those optional fields appear side by side. Badge and
   * listing dates come from Instant.now() when the body runs, so they follow the current moment.
   */
  val jobListLambda: @Composable () -> Unit = {
    val clock = Clock.systemUTC()
    val impressionDispatcher = object : JobListImpressionDispatcher {
      override fun dispatchImpressions(
        seriesId: Long,
        attributes: List<TrackingData.JobListTrack>,
        sendingStrategyOptions: Int
      ) {
        TODO("Not yet implemented")
      }
    }
    JobMatchScreen(
      state = JobMatchState(
        actions = JobMatchActions(
          onJobClicked = {},
          onApplyClicked = {},
          onClearFilters = {}
        ),
        impressions = JobMatchState.Impressions.Tracked(
          impressionCallbacks = ImpressionCallbacks(
            onImpressionTracked = {}
          )
        )
      ),
      jobListItems = listOf(
        JobItemState(
          jobListModel = JobCard(
            id = "job_id",
            badge = EngagementBadge(Tag(label = "New", type = Tag.TagType.NEW), Instant.now()),
            tags = listOf(
              Tag(
                label = "Quick Apply",
                type = Tag.TagType.FEATURE
              )
            ),
            companyLogoUrl = null,
            companyName = "The Department of Customer Service",
            isSponsored = false,
            isSaved = false,
            jobTitle = "Administration Assistant",
            locationText = "Brisbane / Brisbane QLD",
            listingDateModel = JobCard.ListingDateModel(
              Instant.now(),
              JobCard.ListingDateModel.Status.LISTED
            ),
            sourceName = null,
            applyButtonTitleRes = null
          ),
          {},
          {},
          {},
          {}
        ),
        JobItemState(
          jobListModel = JobCard(
            id = "job_id",
            badge = EngagementBadge(Tag(label = "New", type = Tag.TagType.NEW), Instant.now()),
            tags = listOf(
              Tag(
                label = "Quick Apply",
                type = Tag.TagType.FEATURE
              )
            ),
            companyLogoUrl = null,
            companyName = "The Department of Customer Service",
            isSponsored = false,
            isSaved = false,
            jobTitle = "Administration Assistant",
            locationText = "Brisbane / Brisbane QLD",
            listingDateModel = JobCard.ListingDateModel(
              Instant.now(),
              JobCard.ListingDateModel.Status.LISTED
            ),
            sourceName = "Example Jobs",
            applyButtonTitleRes = R.string.common_apply_now_button_title
          ),
          {},
          {},
          {},
          {}
        )
      ),
      error = ErrorTypes(
        messageResId = R.string.error_connection,
        kind = ErrorTypes.Kind.Error,
        onActionClicked = {}
      ),
      impressionDispatcher = impressionDispatcher,
      {},
      clock = clock
    )
  }
}
