/*
 * Adapts a list of BaseItem entries to one-TextView rows for a list menu, reusing each inflated
 * row through a ViewHolder kept in its tag. getCount reports one row more than the data, and
 * getView fills that trailing row with empty text. A row's label is its text when set; otherwise
 * it is the API string for textResource, falling back to the local string when that is empty.
 */
package solnoria.com.core_app.common.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import solnoria.com.core_app.R
import solnoria.com.core_app.data.model.dialog.BaseItem
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI

class MenuListAdapter<V : BaseItem>  (context: Context, var resource: Int,  var list: List<V>) :  ArrayAdapter<V> (context, resource, list) {
    var inflatter: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater



    class ViewHolder {
        var textview: TextView? = null
    }


    // One extra row past the data, shown with empty text
    override fun getCount(): Int {
        return super.getCount() + 1
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val view: View
        val holder: ViewHolder

        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(resource, null)
            holder = ViewHolder()
            holder.textview = view.findViewById<TextView>(R.id.menu_item)

            view.tag = holder
        } else {
            view = convertView
            holder =  view.tag as ViewHolder
        }

        // Positions 0 to size-1 map to data. With 3 items getCount is 4, and position 3 takes the
        // else branch.
        if (position <= list .size -1) {
            if (list[position].text != null) {
                holder.textview?.text = list[position].text
            } else {
                var s = list[position].textResource.getStringFromAPI()
                if (s.isEmpty()) {
                    s = list[position].textResource.getString()
                }

                holder.textview?.text = s
            }
        } else {
            holder.textview?.text = ""
        }

        return view
    }

}
