/*
 * Sealed builder for Salesforce payloads. Each subtype shares a mutable property map whose keys
 * are prefix plus a field name, along with a chainable put. Event seeds the map with the user id
 * under "<prefix>UserId". PageView keeps the user id in a separate userProperties map and seeds
 * the map with the screen under "<prefix>Screen". With the default prefix, a screen lands under
 * "joraAppScreen".
 */
package com.dorvodex.android.analytics.behaviour

import com.dorvodex.android.ng.domain.Screen
import user.CurrentUserProvider

sealed class SalesforceBuilder(
    val prefix: String = "joraApp",
    val properties: MutableMap<String, Any> = mutableMapOf(),
    val userId: String
) {
    fun put(vararg props: Pair<String, Any>): SalesforceBuilder {
        properties.putAll(props)
        return this
    }

    class Event(
        val eventId: String,
        userId: String,
        prefix: String = "joraApp"
    ) : SalesforceBuilder(prefix, userId = userId) {
        init {
            properties.putIfAbsent("${prefix}UserId", userId)
        }
    }

    class PageView : SalesforceBuilder {
        val screen: String
        val userProperties: Map<String, Any>

        constructor(
            screen: String, prefix: String = "joraApp", userId: String
        ) : super(prefix, userId = userId) {
            this.screen = screen
            this.userProperties = mapOf(
                "${prefix}UserId" to userId
            )
            this.properties.putIfAbsent("${prefix}Screen", screen)
        }

        /**
         * This constructor takes a Screen instead of a string, and userId defaults to the current
         * user.
         */
        constructor(
            screen: Screen,
            prefix: String = "joraApp",
            userId: String = CurrentUserProvider.userId(),
            buildProperties: SalesforceBuilder.() -> Unit
        ) : this(
            screen.value, prefix, userId
        ) {
            // The caller's block runs after the screen key has been set, so a put inside the block
            // can overwrite it.
            buildProperties()
        }
    }
}
