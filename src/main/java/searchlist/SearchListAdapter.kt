package searchlist

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/** Shows a list of texts as rows of [view]; a tap on a row gives its index and text. */
class SearchListAdapter(view: View) {
    private val list = view as LinearLayout

    fun submit(items: List<String>, onClick: (Int, String) -> Unit) {
        list.removeAllViews()
        items.forEachIndexed { index, text ->
            list.addView(TextView(list.context).apply {
                this.text = text
                setPadding(0, 24, 0, 24)
                setOnClickListener { onClick(index, text) }
            })
        }
    }
}
