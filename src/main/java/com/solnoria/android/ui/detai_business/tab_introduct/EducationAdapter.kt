/*
 * Turns a list of EducationData into rows: onCreateViewHolder inflates item_personal_education for
 * each row and wraps it in an InfoViewHolder, whose bind writes the name, a year range and the
 * location into the row's text views.
 */
package com.solnoria.android.ui.detai_business.tab_introduct

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.ul.FontTextView
import com.solnoria.android.R

class EducationAdapter(inflater: LayoutInflater) :
    BaseAdapter<EducationData, BaseHolder<EducationData>>(inflater) {
    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        position: Int
    ): BaseHolder<EducationData> {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // without attaching it now.
        val view = inflater.inflate(
            R.layout.item_personal_education, viewGroup,
            false
        )
        return InfoViewHolder(view)
    }

    class InfoViewHolder(
        itemView: View
    ) : BaseHolder<EducationData>(itemView) {
        override fun bind(data: EducationData, position: Int) {
            containerView?.findViewById<FontTextView>(R.id.tvEducationName)!!.setText(data.name)
            // The years are joined with a spaced hyphen, so startYear 2010 and endYear 2014 show
            // as "2010 - 2014".
            containerView?.findViewById<FontTextView>(R.id.tvEducationTime)!!.setText("${data.startYear} - ${data.endYear}")
            containerView?.findViewById<FontTextView>(R.id.tvEducationLocation)!!.setText(data.location)
        }
    }
}
