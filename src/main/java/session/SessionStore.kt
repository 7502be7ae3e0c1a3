package session

/**
 * The backend's session service (Retrofit); the app makes no call on it.
 */
interface SessionStore
