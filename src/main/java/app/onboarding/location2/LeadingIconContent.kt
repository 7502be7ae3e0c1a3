/*
 * Draws a decorative icon from a drawable resource; the null content description keeps it out of
 * accessibility announcements.
 */
package app.onboarding.location2

import com.dorvodex.android.R
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

internal object LeadingIconContent {
    @Composable fun Content() {
        Icon(painter = painterResource(id = R.drawable.ico_salary_negotiator), contentDescription = null)
    }
}
