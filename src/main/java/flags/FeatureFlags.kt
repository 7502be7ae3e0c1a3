package flags

/**
 * The backend's feature flag service (Retrofit); the app makes no call on it.
 */
interface FeatureFlags
