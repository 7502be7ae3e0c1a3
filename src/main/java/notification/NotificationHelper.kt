package notification

/**
 * The backend's notification service (Retrofit); the app makes no call on it.
 */
interface NotificationHelper
