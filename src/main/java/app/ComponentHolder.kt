package app

import android.app.Application

/**
 * The singleton component as the rest of the app sees it: the application it belongs to.
 */
interface ComponentHolder {
    val application: Application
}
