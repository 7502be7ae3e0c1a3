/*
 * Builds an analytics event for account deletion, tagged with the DeleteAccount screen, and hands
 * it to the Firebase tracker.
 */
package app.analytics

import com.dorvodex.android.analytics.FirebaseTracker
import com.dorvodex.android.analytics.behaviour.eventbuilder.FirebaseBranchEventBuilder
import com.dorvodex.android.ng.domain.Screen

class DeleteAccountTracker(
  private val eventBuilder: FirebaseBranchEventBuilder,
  private val firebaseTracker: FirebaseTracker
) {
  fun trackDeleteAccount() {
    firebaseTracker.trackEvent(
      eventBuilder.build(
        feature = ACCOUNT_DELETION_FEATURE_NAME,
        action = DELETED_ACTION_NAME,
        screen = Screen.DeleteAccount
      )
    )
  }

  /**
   * These feature and action names identify the deletion event inside the built payload.
   */
  companion object {
    private const val ACCOUNT_DELETION_FEATURE_NAME = "delete_account"
    private const val DELETED_ACTION_NAME = "deleted"
  }
}
