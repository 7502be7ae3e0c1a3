package location

/**
 * The backend's event log service (Retrofit); the app makes no call on it.
 */
interface EventLogger
