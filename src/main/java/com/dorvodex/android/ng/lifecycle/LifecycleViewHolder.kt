package com.dorvodex.android.ng.lifecycle

/**
 * Holds the parts of one view of a screen, each made on first use; a new view gets a new holder.
 */
open class LifecycleViewHolder {
    protected fun <T> lifecycleLazy(initializer: () -> T): Lazy<T> = lazy(initializer)
}
