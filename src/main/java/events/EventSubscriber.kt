package events

/**
 * The backend's event subscription service (Retrofit); the app makes no call on it.
 */
interface EventSubscriber
