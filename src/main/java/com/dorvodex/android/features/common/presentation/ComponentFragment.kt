package com.dorvodex.android.features.common.presentation

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.dorvodex.android.ng.domain.Screen
import com.dorvodex.android.ng.lifecycle.ComponentLifecycle
import java.lang.reflect.ParameterizedType

/**
 * A screen built from components: T is its inner component class, made with this fragment and
 * its lifecycle, whose parts come and go with the fragment's view.
 */
abstract class ComponentFragment<T : Any>(@LayoutRes layoutRes: Int = 0) : Fragment(layoutRes) {

    abstract val screen: Screen

    open fun isScreenTrackingEnabled(): Boolean = true

    /** Whether the screen takes the whole window (no toolbar of its host over it). */
    open val isFullScreen: Boolean = true

    private val componentLifecycle = ComponentLifecycle()

    val components: T by lazy { createComponents(this, componentLifecycle) }

    val component: T get() = components

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        componentLifecycle.viewCreated()
    }

    override fun onDestroyView() {
        componentLifecycle.viewDestroyed()
        super.onDestroyView()
    }

    companion object {
        /**
         * Makes the component class that owner's class names as its type argument, an inner class
         * taking the lifecycle.
         */
        @Suppress("UNCHECKED_CAST")
        internal fun <T> createComponents(owner: Any, lifecycle: ComponentLifecycle): T {
            var type: Class<*>? = owner.javaClass
            while (type != null) {
                val superType = type.genericSuperclass
                if (superType is ParameterizedType) {
                    val componentClass = superType.actualTypeArguments[0] as Class<*>
                    val constructor = componentClass.declaredConstructors.first { it.parameterTypes.size == 2 }
                    constructor.isAccessible = true
                    return constructor.newInstance(owner, lifecycle) as T
                }
                type = type.superclass
            }
            error("No component class for ${owner.javaClass.name}")
        }
    }
}
