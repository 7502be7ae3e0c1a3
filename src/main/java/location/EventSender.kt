package location

/**
 * The backend's event sending service (Retrofit); the app makes no call on it.
 */
interface EventSender
