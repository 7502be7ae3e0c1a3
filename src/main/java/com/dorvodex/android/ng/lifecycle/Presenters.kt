package com.dorvodex.android.ng.lifecycle

/**
 * The presenters of a screen: set up once its view exists, torn down with the view.
 */
class Presenters(private vararg val presenters: Presenter) {

    interface Presenter {
        fun initialize()

        fun destroy()
    }

    fun initialize() = presenters.forEach { it.initialize() }

    fun destroy() = presenters.forEach { it.destroy() }

    companion object {
        val Empty = Presenters()
    }
}
