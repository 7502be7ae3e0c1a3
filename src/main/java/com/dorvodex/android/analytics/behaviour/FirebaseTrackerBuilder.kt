/*
 * Collects string key-value pairs into a mutable map through a put that returns the same builder,
 * so calls can be chained.
 */
package com.dorvodex.android.analytics.behaviour

class FirebaseTrackerBuilder(val properties: MutableMap<String, String> = mutableMapOf()) {
    fun put(vararg props: Pair<String, String>): FirebaseTrackerBuilder {
        properties.putAll(props)
        return this
    }
}
