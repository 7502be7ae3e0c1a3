/*
 * Supplies preview content for AppliedVideoScreeningCard in the not-started screening state, built
 * from fixed sample job details and no-op click handlers.
 */
package app.myjobs.composables

import androidx.compose.runtime.Composable
import com.dorvodex.android.ng.domain.ApplicationStatus
import java.time.Instant

internal object NotStartedCardLambda {
  /**
   * Video Screening: Not started
   */
  @Composable
  fun renderPreview() {
    // Instant.now() is read on each composition, so the shown date shifts with the current time
    // rather than staying fixed.
    AppliedVideoScreeningCard(
      applicationCardData = ApplicationCardData(
        title = "Administration Assistant", company = "The department of customer service",
        location = "Brisbane / Brisbane QLD", status = ApplicationStatus.Submitted, date =
        Instant.now(), videoScreeningData = ScreeningState(true, ScreeningState.Status.NOT_STARTED,
      ), onViewVideoScreeningClick = {}, onViewApplicationClick = {},
      ),
    )
  }
}
