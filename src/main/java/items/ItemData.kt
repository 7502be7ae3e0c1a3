package items

import com.dorvodex.android.ng.domain.Job

/**
 * What a list row shows, read by the impression snapshot from its view's tag R.id.item_data.
 */
data class ItemData(val job: Job)
