package common

import kotlin.reflect.KClass

/** Names the owner (activity or fragment class) of a component lifecycle. */
data class ComponentTag(val owner: KClass<*>)
