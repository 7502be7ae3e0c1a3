package app.features

/**
 * Returns true only when both the direct posted jobs flag and the aggregated jobs flag are enabled
 */
suspend fun runJobChecks(repository: FeatureFlagRepository): Boolean {
  val isDirectJobsEnabled = repository.fetchFlag(FeatureFlag.DIRECT_POSTED_JOBS)
  // The aggregated flag is fetched only when the direct flag is enabled.
  return if (!isDirectJobsEnabled) {
    false
  } else {
    repository.fetchFlag(FeatureFlag.AGGREGATED_JOBS)
  }
}
