package events

/**
 * The backend's event publishing service (Retrofit); the app makes no call on it.
 */
interface EventPublisher
