/*
 * Shows a list of skill strings as rows inflated from item_introduct_skill, and each holder writes
 * its string into tvSkill.
 */
package com.solnoria.android.ui.detai_business.tab_introduct

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.value
import com.solnoria.android.R

class SkillAdapter(inflater: LayoutInflater) :
    BaseAdapter<String, BaseHolder<String>>(inflater) {
    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        position: Int
    ): BaseHolder<String> {
        val view = inflater.inflate(
            R.layout.item_introduct_skill, viewGroup,
            false
        )
        // LinkViewHolder here is this adapter's own nested class, which binds to tvSkill, not the
        // holder in LinkAdapter.
        return LinkViewHolder(view)
    }

    class LinkViewHolder(
        itemView: View
    ) : BaseHolder<String>(itemView) {
        override fun bind(data: String, position: Int) {
            containerView?.findViewById<FontTextView>(R.id.tvSkill)!!.setText(data.value())
        }
    }
}
