/*
 * Matches a ViewGroup only when its id equals e_2.E.
 */
package app.ui.filters

import Ja.e_2
import android.view.ViewGroup

class ViewIdMatcher: i9.c_2 {
    override fun a(view: ViewGroup): Boolean = view.id == e_2.E
}
