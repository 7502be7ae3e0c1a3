package navigation

import app.features.OnboardingStep
import app.onboarding.profile.PageWithTrackingProgress

/** A page of the profile onboarding in its place, with the share of the questions done on it. */
data class ScreenOrderItem(val screen: OnboardingStep, val progress: Float)

/**
 * Orders the onboarding pages: each page that tracks progress gets its place among those pages
 * as a fraction (the last one 1); the others get 0.
 */
object ScreenOrderFactory {
    fun create(pages: List<PageWithTrackingProgress>): List<ScreenOrderItem> {
        val tracked = pages.count { it.trackProgress }
        var done = 0
        return pages.map { page ->
            if (page.trackProgress) {
                done++
                ScreenOrderItem(page.page, done.toFloat() / tracked)
            } else {
                ScreenOrderItem(page.page, 0f)
            }
        }
    }
}

/** The route of the destination now shown, "" before the graph has one. */
fun androidx.navigation.NavController.currentRoute(): String = currentDestination?.route.orEmpty()
