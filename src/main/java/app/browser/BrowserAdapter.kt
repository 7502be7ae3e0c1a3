/*
 * Turns a list of BrowserEntry items into picker rows, each a TextView showing the browser's label
 * with its icon on the left. getView reuses a recycled TextView or inflates a new row, then binds
 * the entry at that position.
 */
package app.browser

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import browsing.BrowserEntry
import com.dorvodex.android.R

internal class BrowserAdapter(
  private val context: Context,
  private val browsers: List<BrowserEntry>
) : BaseAdapter() {

  override fun getCount(): Int {
    return browsers.size
  }

  override fun getItem(position: Int): Any {
    return browsers[position]
  }

  override fun getItemId(position: Int): Long {
    return getItem(position).hashCode().toLong()
  }

  override fun getView(position: Int, oldView: View?, parent: ViewGroup?): View {
    val view = obtainTextView(context, oldView, parent)
    bindBrowser(view, browsers[position])
    return view
  }

  private fun bindBrowser(view: TextView, item: BrowserEntry) {
    val pm = view.context.packageManager
    view.text = item.loadLabel(pm)
    view.setCompoundDrawables(scaleIcon(item.loadIcon(pm)), null, null, null)
  }

  private fun scaleIcon(icon: Drawable): Drawable {
    val resources = context.resources
    val dimension = resources.getDimensionPixelSize(R.dimen.ct__dialog_list_item_drawable_size)
    // setCompoundDrawables draws with the drawable's own bounds, so a fresh icon with no bounds
    // set would not show; the drawable is changed in place.
    icon.setBounds(0, 0, dimension, dimension)
    return icon
  }

  private fun obtainTextView(context: Context, oldView: View?, parent: ViewGroup?): TextView {
    val existing = oldView as? TextView
    // attachToRoot is false because the list attaches rows itself; the cast requires the layout's
    // root to be a TextView.
    return existing ?: LayoutInflater
      .from(context)
      .inflate(R.layout.ct__browser_list_item, parent, false) as TextView
  }
}
