package com.dorvodex.android.ng.lifecycle

/** The states a ComponentLifecycle passes through, set by its activity or fragment adapter. */
enum class LifecycleState {
    Created,
    ViewCreated,
    Started,
    Resumed,
    Destroyed,
}
