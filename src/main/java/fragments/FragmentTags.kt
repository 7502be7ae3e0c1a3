package fragments

import androidx.fragment.app.Fragment

/** The tag a fragment is added under: its class name, as the containers look it up. */
fun Fragment.tagFor(): String = this::class.java.name
