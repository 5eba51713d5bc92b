/*
 * Shows report categories as a list in which one row at a time is highlighted, using two shared
 * positions. A tap moves the old currentSelected into previousSelected, stores the tapped
 * position, tells the listener, whitens the tapped row at once and asks the old row to rebind.
 * bind sets selected state and text color only from currentSelected, so recycled views and the
 * rebound old row lose the highlight. For example, tapping row 2 and then row 5 leaves
 * previousSelected at 2 and currentSelected at 5, and the rebind turns row 2 back to gray.
 */
package com.solnoria.android.ui.report

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.common.solnoria_interface.OnClickItem
import solnoria.com.core_app.data.model.report.ReportCategory
import com.solnoria.android.R
import kotlinx.android.synthetic.main.item_report_category.view.*

class ReportCategoryAdapter(inflater: LayoutInflater, var clickItem: OnClickItem<ReportCategory>)
    : BaseAdapter<ReportCategory, ReportCategoryAdapter.ReportCategoryVH>(inflater) {

    // Both positions use -1 to mean no row chosen yet.
    var previousSelected = -1
    var currentSelected = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportCategoryVH {
        val view = inflater.inflate(R.layout.item_report_category, parent, false)
        return ReportCategoryVH(
            view,
            clickItem
        )
    }

    inner class ReportCategoryVH(itemView: View, clickItem: OnClickItem<ReportCategory>)
        : BaseHolder<ReportCategory>(itemView) {

        /**
         * Assigned in bind, which runs before a row is on screen to be tapped.
         */
        private lateinit var data: ReportCategory

        init {
            itemView.setOnClickListener { v ->
                if (currentSelected != -1) {
                    // The first tap leaves previousSelected at -1, since no earlier row exists.
                    previousSelected = currentSelected
                }
                currentSelected = adapterPosition
                // Hands the category to the activity, which stores it and enables the send button.
                clickItem.onClickItem(data)
                itemView.isSelected = true
                containerView?.itemReportCategoryName!!
                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
               // Rebinding the old row lets bind compare it against the new currentSelected and
               // repaint it gray.
               notifyItemChanged(previousSelected)
            }
        }

        override fun bind(data: ReportCategory, position: Int) {
            this.data = data
            containerView?.itemReportCategoryName!!.text = data.reportDesc
            // The position is compared with currentSelected, not the tap state, so a reused view
            // never keeps another row's highlight.
            itemView.isSelected = position == currentSelected

            if(itemView.isSelected) {
                containerView?.itemReportCategoryName!!
                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
            }else {
                containerView?.itemReportCategoryName!!
                    .setTextColor(ContextCompat.getColor(itemView.context, R.color.text_color_gray))
            }
        }
    }
}
