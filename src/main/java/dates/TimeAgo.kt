package dates

import android.content.Context
import android.text.format.DateUtils
import java.time.Instant

/** How long ago this instant was, e.g. "5 minutes ago", in the device's language. */
fun Instant.formatTimeAgo(context: Context): CharSequence =
    DateUtils.getRelativeTimeSpanString(toEpochMilli(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)
