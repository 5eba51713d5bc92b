/*
 * Shows each string of the list as one row, inflating the given layout and putting the text into
 * its menu_item view.
 */
package solnoria.com.core_app.common.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import solnoria.com.core_app.R

/**
 * Rows of option texts, each shown in the menu_item view of the given layout.
 */
class MenuOptionAdapter(context: Context, private val resource: Int, list: List<String>) :
    ArrayAdapter<String>(context, resource, list) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused, and only its text is replaced.
        val view = convertView ?: LayoutInflater.from(context).inflate(resource, parent, false)
        // A layout without a menu_item TextView shows the row with no text.
        view.findViewById<TextView>(R.id.menu_item)?.text = getItem(position)
        return view
    }
}
