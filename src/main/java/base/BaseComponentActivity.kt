package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dorvodex.android.features.common.presentation.ComponentFragment
import com.dorvodex.android.ng.lifecycle.ComponentLifecycle

/**
 * An activity built from components: T is its inner component class, made with this activity and
 * its lifecycle. The components' view parts are made once onCreate has set the content.
 */
abstract class BaseComponentActivity<T : Any> : AppCompatActivity() {
    private val componentLifecycle = ComponentLifecycle()

    val componentDependencies: T by lazy { ComponentFragment.createComponents(this, componentLifecycle) }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        componentLifecycle.viewCreated()
    }

    override fun onDestroy() {
        componentLifecycle.viewDestroyed()
        super.onDestroy()
    }
}
