package info

/**
 * The backend's info service (Retrofit); the app makes no call on it.
 */
interface InfoService
