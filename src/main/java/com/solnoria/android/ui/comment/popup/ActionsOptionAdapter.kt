/*
 * Renders string resource ids as rows of a popup menu, recycling rows through a ViewHolder kept in
 * the view tag. Centering and text colour are fixed when a row is first inflated. Each bind sets
 * or clears the leading star icon, shown only for the id R.string.info. The label is resolved
 * first through getStringFromAPI and then falls back to the local resource string.
 */
package com.solnoria.android.ui.comment.popup

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import com.solnoria.android.R

class ActionsOptionAdapter(
    context: Context,
    resource: Int,
    list: List<Int>,
    var isCenter: Boolean = false,
    var textColor: Int = R.color.text_color_gray
) :
    ArrayAdapter<Int>(context, resource, list) {
    var resource: Int = resource
    var list: List<Int> = list
    var inflatter: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder

        if (convertView == null) {
            // The view is inflated without a parent; the ListView attaches the returned view.
            view = LayoutInflater.from(context).inflate(resource, null)

            holder = ViewHolder()
            holder.textview = view.findViewById<TextView>(R.id.menu_item)

            // These styles are applied only to newly inflated rows, so a recycled row keeps the
            // styling from when it was created.
            if (isCenter) holder.textview?.gravity = Gravity.CENTER
            holder.textview?.setTextColor(getColor(textColor))
            view.tag = holder
        } else {
            view = convertView
            // A convertView is expected to come from this adapter and to carry a ViewHolder tag.
            holder = convertView.tag as ViewHolder
        }
        // The match is on the resource id itself, not on the resolved text. The icon is cleared in
        // the else branch so that a recycled row drops any earlier star.
        if (list[position] == R.string.info) {
            holder.textview?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(context, R.drawable.icon_star_domain), null, null, null
            )
        } else {
            holder.textview?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        }
        // For example, if getStringFromAPI returns "" for an id, the text falls back to getString
        // of that same id. Any non-empty result is used as is.
        var text = getStringFromAPI(list[position])
        if (text.isEmpty()) {
            text = getString(list[position])
        }
        holder.textview?.text = text
        return view
    }

    class ViewHolder {
        var textview: TextView? = null
    }
}
