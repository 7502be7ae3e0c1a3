/*
 * Converts paged search results into list items for the search screen. mapPagingData turns each
 * JobPagingItem into a SearchListItem: either a job card merged with cached engagement, or a
 * search summary. Click lambdas on each item call back into the given SearchViewModel. Separators
 * are then inserted around the leading items.
 */
package ui.search

import androidx.paging.PagingData
import androidx.paging.insertSeparators
import androidx.paging.map
import com.dorvodex.android.ng.domain.Job
import items.JobPagingItem
import jobs.cache.JobEngagementCache
import mapping.JobViewStateMapperFactory
import state.SearchListItem
import viewmodel.SearchViewModel

class JobPagingMapper(
	private val userParamStore: JobEngagementCache,
	jobViewStateMapperFactory: JobViewStateMapperFactory,
) {
	/**
	 * Created once with full-size cards and reused for every job card.
	 */
	private val jobViewStateMapper = jobViewStateMapperFactory.create(compactCard = false)

	private fun JobPagingItem.toViewState(viewModel: SearchViewModel): SearchListItem =
		when (this) {
			is JobPagingItem.Loaded -> {
				val job = item.job.let {
					// Cached engagement overrides what the page returned for that job id; without
					// a cache entry the job is used as loaded.
					if (userParamStore.hasEngagement(it.id)) {
						it.copy(engagement = userParamStore.getEngagement(it.id))
					} else {
						it
					}

				}

				// Each lambda captures this item. bookmarkJob and unbookmarkJob cast it back to
				// Loaded, which holds because these lambdas are only built in this branch.
				SearchListItem.JobCard(
					job,
					jobViewStateMapper.toJobCard(job),
					item.tracking,
					{ bookmarkJob(viewModel, job, this) },
					{ unbookmarkJob(viewModel, job, this) },
					{ viewJob(viewModel, job) }
				)
			}
			is JobPagingItem.Summary -> {
				SearchListItem.SearchSummary(
					item.searchParams.location,
					item.searchParams.keywords,
					item.jobCount,
					item.searchParams
				) {
					viewSearchParams(viewModel, this)
				}
			}
		}


	private fun bookmarkJob(viewModel: SearchViewModel, job: Job, item: JobPagingItem) {
		viewModel.addBookmark(job.id, (item as JobPagingItem.Loaded).item.tracking)
	}


	private fun unbookmarkJob(viewModel: SearchViewModel, job: Job, item: JobPagingItem) {
		viewModel.removeBookmark(job.id, (item as JobPagingItem.Loaded).item.tracking)
	}

	private fun viewJob(viewModel: SearchViewModel, job: Job) {
		viewModel.openJob(job)
	}

	/**
	 * The cast holds because this is only called from the Summary branch.
	 */
	private fun viewSearchParams(viewModel: SearchViewModel, item: JobPagingItem) {
		viewModel.openSearchParams((item as JobPagingItem.Summary).item.searchParams)
	}

	fun mapPagingData(
		viewModel: SearchViewModel,
		pagingData: PagingData<JobPagingItem>
	): PagingData<SearchListItem> {
		return pagingData
			.map { it.toViewState(viewModel) }
			.insertSeparators { before: SearchListItem?, after: SearchListItem? ->
				when {
					// A null before marks the list start. Example: [Summary, Job, Job] becomes
					// TopSeparator, Summary, Separator, Job, Job. [Job, Job] becomes Separator,
					// Job, Job. No separator goes between two job cards.
					before == null && after is SearchListItem.SearchSummary -> SearchListItem.TopSeparator
					before == null && after is SearchListItem.JobCard -> SearchListItem.Separator
					before is SearchListItem.SearchSummary && after is SearchListItem.JobCard -> SearchListItem.Separator
					else -> null
				}
			}
	}
}
