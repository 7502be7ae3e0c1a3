package nps

import app.features.FeatureFlag
import featureflags.FeatureManager

/** Whether the survey follows a submitted application (flag NPS_FEEDBACK_POST_APPLY). */
class ShouldShowNpsSurvey(private val featureManager: FeatureManager) {
    suspend fun execute(): Boolean = featureManager.isEnabled(FeatureFlag.NPS_FEEDBACK_POST_APPLY)
}
