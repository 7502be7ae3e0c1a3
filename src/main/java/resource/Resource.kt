package resource

/**
 * A value loaded by a use case, with the state of its loading. data is the loaded value, null
 * while there is none.
 */
sealed class Resource<out T>(open val data: T?) {
    class ResourceSuccess<out T>(override val data: T) : Resource<T>(data)

    class ResourceLoading<out T>(data: T? = null) : Resource<T>(data)

    class ResourceError<out T>(val error: Throwable, data: T? = null) : Resource<T>(data)
}
