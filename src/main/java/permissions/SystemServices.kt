/*
 * Wraps the system permission check in one shared object.
 */
package permissions

import android.content.Context
import androidx.core.content.ContextCompat

/**
 * The system's permission checks.
 */
object SystemServices {
    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the given permission.
     */
    fun checkPermission(context: Context, permission: String): Int =
        ContextCompat.checkSelfPermission(context, permission)
}
