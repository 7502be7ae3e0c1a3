package salary

import com.dorvodex.android.features.salary.data.network.SalaryGraphService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import model.SalarySuggestion
import resource.Resource
import user.UserRepository

/** The salary graph of a job: the suggested range for jobs like it on the user's site. */
class GetSalaryRange(
    private val salaryGraphService: SalaryGraphService,
    private val salarySuggestionMapper: SalarySuggestionMapper,
    private val userRepository: UserRepository,
) {
    fun fetch(jobId: String): Flow<Resource<SalarySuggestion>> = flow<Resource<SalarySuggestion>> {
        emit(Resource.ResourceLoading())
        val response = salaryGraphService.getSalarySuggestion(jobId, userRepository.siteId)
        emit(Resource.ResourceSuccess(salarySuggestionMapper.mapResponse(response)))
    }.catch { emit(Resource.ResourceError(it)) }
}
