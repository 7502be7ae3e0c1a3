package state

import android.os.Bundle
import util.prefixedKey

/**
 * Saves and restores a part's state in the screen's instance state, under keys that start with
 * the given prefix.
 */
interface InstanceStateManager {
    fun restoreInstanceState(prefix: String, instanceState: Bundle)

    fun saveInstanceState(prefix: String, outState: Bundle)

    /**
     * Hands the state on to each of [stateObjects], under the prefix extended by [tag].
     */
    class Default(
        private val tag: String,
        private val stateObjects: Set<InstanceStateManager>
    ) : InstanceStateManager {
        override fun restoreInstanceState(prefix: String, instanceState: Bundle) {
            stateObjects.forEach { it.restoreInstanceState(prefixedKey(prefix, tag), instanceState) }
        }

        override fun saveInstanceState(prefix: String, outState: Bundle) {
            stateObjects.forEach { it.saveInstanceState(prefixedKey(prefix, tag), outState) }
        }
    }
}
