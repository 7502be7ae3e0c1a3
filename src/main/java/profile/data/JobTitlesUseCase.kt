package profile.data

/**
 * The job titles the profile form suggests, fetched once and kept until a refresh is forced.
 */
class JobTitlesUseCase(private val profileRepository: ProfileRepository) {
    private var cached: List<JobTitleData>? = null

    suspend fun getJobTitles(forceRefresh: Boolean): List<JobTitleData> =
        cached?.takeUnless { forceRefresh }
            ?: profileRepository.loadJobRoles("").map { JobTitleData(it.jobTitle, it.role, null) }.also { cached = it }
}
