/*
 * Renders pairs of an action key and a label as rows of a popup menu, with the same ViewHolder
 * recycling as the other option adapters. The first element of each pair decides the icon: rows
 * whose key equals ActionsMenuNewsDialog.ACTION.INFO get a star. The second element, passed
 * through value(), becomes the text. Centering and colour are applied once, at inflation.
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
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.main.home.poup.ActionsMenuNewsDialog

/**
 * T is unconstrained, so any key type works. Only keys that compare equal to ACTION.INFO get the
 * star.
 */
class ActionsOptionStringAdapter<T>(
    context: Context,
    resource: Int,
    list: List<Pair<T, String>>,
    var isCenter: Boolean = false,
    var textColor: Int = R.color.text_color_gray
) :
    ArrayAdapter<Pair<T, String>>(context, resource, list) {
    var resource: Int = resource
    var list: List<Pair<T, String>> = list
    var inflatter: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder

        if (convertView == null) {
            // No parent is passed when inflating; the ListView attaches the view after getView
            // returns.
            view = LayoutInflater.from(context).inflate(resource, null)

            holder = ViewHolder()
            holder.textview = view.findViewById<TextView>(R.id.menu_item)

            // These styles are set only for new rows, so later changes to isCenter or textColor
            // apply only to rows inflated afterwards.
            if (isCenter) holder.textview?.gravity = Gravity.CENTER
            holder.textview?.setTextColor(getColor(textColor))
            view.tag = holder
        } else {
            view = convertView
            // Reused views must have been built by this adapter so that the cast to ViewHolder
            // holds.
            holder = convertView.tag as ViewHolder
        }
        // The comparison uses equals on T, so with a key type other than ACTION it never matches
        // and no star is shown. The else branch clears any star left on a recycled row.
        if (list[position].first == ActionsMenuNewsDialog.ACTION.INFO) {
            holder.textview?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(context, R.drawable.icon_star_domain), null, null, null
            )
        } else {
            holder.textview?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        }
        holder.textview?.text = list[position].second.value()
        return view
    }

    class ViewHolder {
        var textview: TextView? = null
    }
}
