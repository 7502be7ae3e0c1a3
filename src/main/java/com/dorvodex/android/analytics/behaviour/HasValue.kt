package com.dorvodex.android.analytics.behaviour

/**
 * A value sent as an event property.
 */
interface HasValue {
    val value: String
}

/**
 * An enum whose property value is its constant's name in snake case: SaveJob is sent as "save_job".
 */
interface EnumNameToValue : HasValue {
    val name: String

    override val value: String
        get() = name.replace(Regex("(?<=[a-z0-9])(?=[A-Z])"), "_").lowercase()
}
