package kh

/**
 * An event that changes what the main navigation shows.
 */
interface NavigationEvent
