/*
 * Builds the fixed list of local-jobs categories, each with an id, a title taken from string
 * resources and the keywords it is matched on.
 */
package usecases

import com.dorvodex.android.R
import models.Category
import resources.ResourceProvider

/**
 * The categories the local-jobs wizard offers, each with the keywords its jobs are matched on.
 */
class FetchCategories(private val resources: ResourceProvider) {
    /**
     * A new list is built on each call, so the titles follow the current resources, while the
     * keywords are untranslated literals.
     */
    operator fun invoke(): List<Category> = listOf(
        Category("hospitality", resources.getString(R.string.local_jobs_category_hospitality), listOf("Barista", "Chef", "Waiter")),
        Category("healthcare", resources.getString(R.string.local_jobs_category_healthcare), listOf("Nurse", "Carer")),
        Category("retail", resources.getString(R.string.local_jobs_category_retail), listOf("Sales", "Retail")),
        Category("warehouse", resources.getString(R.string.local_jobs_category_warehouse), listOf("Warehouse", "Driver")),
        Category("technology", resources.getString(R.string.local_jobs_category_technology), listOf("Developer", "Analyst")),
        Category("design", resources.getString(R.string.local_jobs_category_design), listOf("Designer")),
    )
}
