package requests

/**
 * The backend's request service (Retrofit); the app makes no call on it.
 */
interface RequestBuilder
