/*
 * Holds a Salesforce analytics payload: a key prefix, a mutable property map and a user ID, with
 * every key built as prefix plus a name. Event and PageView seed the map with the user ID or the
 * screen. put then chains more properties onto the same instance.
 */
package com.dorvodex.android.analytics.behaviour

import com.dorvodex.android.ng.domain.Screen
import user.CurrentUserProvider

sealed class SalesforceEvent(
    val prefix: String = "joraApp",
    val properties: MutableMap<String, Any> = mutableMapOf(),
    val userId: String
) {

    /**
     * put overwrites keys that are already present, so later values replace seeded ones.
     */
    fun put(vararg props: Pair<String, Any>): SalesforceEvent {
        properties += props
        return this
    }

    class Event(
        val eventId: String,
        userId: String,
        prefix: String = "joraApp",
    ): SalesforceEvent(prefix = prefix, userId = userId) {
        init {
            // With the default prefix this adds "joraAppUserId", unless that key already exists.
            properties.putIfAbsent("${prefix}UserId", userId)
        }

        constructor(type: String, userIdentifier: String): this(eventId = type, userId = userIdentifier)
    }

    class PageView: SalesforceEvent {
        val screen: String

        val userProperties: Map<String, Any>

        constructor(screen: String, prefix: String = "joraApp", userId: String): super(prefix = prefix, userId = userId) {
            this.screen = screen
            userProperties = mapOf("${prefix}UserId" to userId)
            properties.putIfAbsent("${prefix}Screen", screen)
        }

        constructor(name: String, userIdentifier: String): this(name, userId = userIdentifier)

        /**
         * buildProperties runs after the delegated constructor, so the lambda can add to or
         * replace the seeded Screen entry.
         */
        constructor(
            screen: Screen,
            prefix: String = "joraApp",
            userId: String = CurrentUserProvider.userId(),
            buildProperties: SalesforceEvent.() -> Unit
        ): this(screen.value, prefix, userId) {
            buildProperties()
        }
    }
}
