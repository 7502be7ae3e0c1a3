package cache

/**
 * The network cache's settings, made by NetworkCommonModule; nothing in the app reads one.
 */
class CacheConfig
