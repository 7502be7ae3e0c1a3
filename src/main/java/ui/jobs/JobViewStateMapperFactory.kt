package ui.jobs

import app.features.FeatureConfigSource
import app.features.FeatureFlagRepository
import resources.ResourceProvider
import salary.SalaryFormatter

/**
 * Makes the job-card mappers of the job lists; [create]'s flag turns on the apply status of
 * sponsored (direct-posted) jobs.
 */
class JobViewStateMapperFactory(
    private val resources: ResourceProvider,
    private val config: FeatureConfigSource,
    private val salaryFormatter: SalaryFormatter,
    private val featureManager: FeatureFlagRepository,
) {
    fun create(isDirectPosted: Boolean): JobStateMapper =
        JobStateMapper(resources, config, isDirectPosted, salaryFormatter, featureManager)
}
