package com.dorvodex.android.ng.lifecycle

import common.ComponentTag

/**
 * The view lifetime of a screen built from components: what runs once its view exists and once
 * the view is gone.
 */
open class Lifecycle {
    private val created = mutableListOf<() -> Unit>()
    private val destroyed = mutableListOf<() -> Unit>()

    fun onViewCreated(block: () -> Unit) {
        created += block
    }

    fun onViewDestroyed(block: () -> Unit) {
        destroyed += block
    }

    fun viewCreated() = created.toList().forEach { it() }

    fun viewDestroyed() = destroyed.toList().forEach { it() }
}

/**
 * The lifecycle a ComponentFragment or BaseComponentActivity hands to its components. An adapter
 * (tagged with its owner's class) sets its state from an activity's or fragment's lifecycle: the
 * view parts are made on reaching ViewCreated and dropped on leaving it downwards.
 */
open class ComponentLifecycle(tag: ComponentTag? = null) : Lifecycle() {
    private var state: LifecycleState? = null

    protected fun setState(state: LifecycleState) {
        val previous = this.state
        this.state = state
        if (state == LifecycleState.ViewCreated && (previous == null || previous == LifecycleState.Created)) viewCreated()
        if (previous == LifecycleState.ViewCreated && (state == LifecycleState.Created || state == LifecycleState.Destroyed)) viewDestroyed()
    }
}

/**
 * Holds a screen's view parts (made when the view is created, dropped with it) and the
 * collaborators its injector sets.
 */
open class LifecycleBindings(val lifecycle: Lifecycle) {
    private val bindings = mutableListOf<Binding<*>>()

    fun initialize() {
        lifecycle.onViewCreated { bindings.forEach { it.create() } }
        lifecycle.onViewDestroyed { bindings.forEach { it.clear() } }
    }

    fun <T> lazyBinding(factory: () -> T): Binding<T> = Binding(factory).also { bindings += it }

    fun <T : Any> bindingDelegate(): kotlin.properties.ReadWriteProperty<Any?, T> = kotlin.properties.Delegates.notNull()

    /** A view part: made when the view is created (or first read), dropped with the view. */
    open class Binding<T>(private val factory: () -> T) {
        private var value: Any? = UNSET

        @Suppress("UNCHECKED_CAST")
        fun get(): T {
            if (value === UNSET) value = factory()
            return value as T
        }

        internal fun create() {
            get()
        }

        internal fun clear() {
            value = UNSET
        }

        operator fun getValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>): T = get()

        private object UNSET
    }
}
