/*
 * Shows a list of label strings as rows of a popup menu, each row inflated from the given layout
 * resource. A ViewHolder stored in the view's tag lets recycled rows skip the lookup. Centering
 * and text colour are applied only when a row is first inflated, while the leading icon is set or
 * cleared on every bind. A row whose text equals the translated text of one string key gets a star
 * icon.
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
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getString
import com.solnoria.android.R

class ActionsContentOptionAdapter(
    context: Context,
    resource: Int,
    list: List<String>,
    var isCenter: Boolean = false,
    var textColor: Int = R.color.text_color_gray
) :
    ArrayAdapter<String>(context, resource, list) {
    /**
     * Used at bind time to translate a resource key before comparing it with each label.
     */
    var languageManager = LanguageAppManager.getInstance()
    var resource: Int = resource
    var list: List<String> = list
    var inflatter: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: ViewHolder

        if (convertView == null) {
            // The view is inflated without a parent, so it is not attached here; the ListView
            // attaches the returned view.
            view = LayoutInflater.from(context).inflate(resource, null)

            holder = ViewHolder()
            // If the layout lacks menu_item, textview stays null and every later ?. call does
            // nothing.
            holder.textview = view.findViewById<TextView>(R.id.menu_item)

            // isCenter and textColor are read only here, so changing them later affects only rows
            // inflated afterwards.
            if (isCenter) holder.textview?.gravity = Gravity.CENTER
            holder.textview?.setTextColor(getColor(textColor))
            view.tag = holder
        } else {
            view = convertView
            // This assumes convertView was created by this adapter, since only such views carry a
            // ViewHolder tag.
            holder = convertView.tag as ViewHolder
        }
        // The star is both set and cleared, because a recycled row may still show the icon from
        // its previous position. The key is translated again on each call.
        if (list[position] == languageManager.getTextWithKey(getString(R.string.business_news_28))) {
            holder.textview?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                ContextCompat.getDrawable(context, R.drawable.icon_star_domain), null, null, null
            )
        } else {
            holder.textview?.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        }
        holder.textview?.text = list[position]
        return view
    }

    class ViewHolder {
        var textview: TextView? = null
    }
}
