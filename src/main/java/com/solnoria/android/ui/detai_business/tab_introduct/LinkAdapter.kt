/*
 * Shows a list of strings as link rows inflated from item_introduce_link, where
 * LinkViewHolder.bind decides for each item whether to show the string itself or a fixed string
 * resource.
 */
package com.solnoria.android.ui.detai_business.tab_introduct

import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.value
import com.solnoria.android.R

class LinkAdapter(inflater: LayoutInflater) :
    BaseAdapter<String, BaseHolder<String>>(inflater) {
    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        position: Int
    ): BaseHolder<String> {
        val view = inflater.inflate(
            R.layout.item_introduce_link, viewGroup,
            false
        )
        return LinkViewHolder(view)
    }

    class LinkViewHolder(
        itemView: View
    ) : BaseHolder<String>(itemView) {
        override fun bind(data: String, position: Int) {
            // The check uses Patterns.WEB_URL with matches(), so the whole string must be a web
            // address: "example.com" passes, while "see example.com" goes to the else branch.
            if (Patterns.WEB_URL.matcher(data.value()).matches()) {
                containerView?.findViewById<FontTextView>(R.id.tvLink)!!.setText(data.value())
            } else {
                // Any string that is not a full web address shows the no_relationship_status text
                // instead of its own value.
                containerView?.findViewById<FontTextView>(R.id.tvLink)!!
                    .setText(R.string.no_relationship_status.getString())
            }

        }
    }
}
