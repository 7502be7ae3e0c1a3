package scope

import com.dorvodex.android.ng.lifecycle.ComponentLifecycle
import com.dorvodex.android.ng.lifecycle.LifecycleBindings
import kotlin.properties.ReadWriteProperty

/**
 * A screen's components: presenters over its views (provide / component, made when the view is
 * created) and the interactors its injector sets (delegate / dependency / injected).
 */
open class ComponentScope(val componentLifecycle: ComponentLifecycle) : LifecycleBindings(componentLifecycle) {

    fun attach() = initialize()

    fun <T> provide(factory: () -> T): ComponentProperties.ComponentProperty<T> =
        ComponentProperties.ComponentProperty(lazyBinding(factory))

    fun <T> component(factory: () -> T): ComponentProperties.ComponentProperty<T> = provide(factory)

    fun <T : Any> delegate(): ReadWriteProperty<Any?, T> = bindingDelegate()

    fun <T : Any> dependency(): ReadWriteProperty<Any?, T> = bindingDelegate()

    fun <T : Any> injected(): ReadWriteProperty<Any?, T> = bindingDelegate()
}

object ComponentProperties {
    /** A component made from the view; get() reads it while the view exists. */
    class ComponentProperty<T>(private val binding: LifecycleBindings.Binding<T>) {
        fun get(): T = binding.get()

        operator fun getValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>): T = get()
    }
}
