package analytics

/**
 * Analytics of the feature configuration, handed to the feature config source and the feature
 * flag repository. The app calls no member of it.
 */
class FeatureAnalytics
