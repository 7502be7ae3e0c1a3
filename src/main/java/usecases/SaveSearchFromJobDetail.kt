package usecases

import app.search.SaveSearchUseCase
import com.dorvodex.android.features.common.domain.model.SearchParams
import com.dorvodex.android.ng.domain.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Saves the search a job was opened from as a job alert (SaveSearchUseCase), in the background;
 * a job opened from no search saves nothing.
 */
class SaveSearchFromJobDetail(
    private val saveSearchUseCase: SaveSearchUseCase,
    private val scope: CoroutineScope,
) {
    fun save(job: Job, sourcePage: String, searchParams: SearchParams?) {
        val params = searchParams ?: return
        scope.launch { saveSearchUseCase.saveSearch(params, null, null).collect() }
    }
}
