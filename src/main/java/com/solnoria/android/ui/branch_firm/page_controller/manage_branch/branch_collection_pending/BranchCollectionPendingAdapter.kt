/*
 * Shows pending news items as list rows, each with a checkbox, an expandable detail area and a
 * take button. Each row's ViewHolder gets the caller's OnClickItem, and bind fills the row from a
 * News object. Check state is written straight back into the News item, so the list data records
 * which rows are selected. Taking an item is reported through onChooseNewsBranch.
 */
package com.solnoria.android.ui.branch_firm.page_controller.manage_branch.branch_collection_pending

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.manage_branches_news_products.News
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.rotate
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.ul.ExpandableLayout
import kotlinx.android.synthetic.main.item_branch_pending_article.*

class BranchCollectionPendingAdapter(inflater: LayoutInflater, private val onclickItem: OnClickItem) :
    BaseAdapter<News, BaseHolder<News>>(inflater) {
    // Every row uses the same layout, so viewType is ignored, and the row is inflated without
    // attaching it to parent.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<News> {
        return ViewHolder(
            inflater.inflate(
                R.layout.item_branch_pending_article,
                parent,
                false
            ), onclickItem
        )
    }

    interface OnClickItem {
        fun onChooseNewsBranch(item: News)
    }

    class ViewHolder(itemView: View, val onclickItem: OnClickItem) :
        BaseHolder<News>(itemView) {
        override fun bind(data: News, position: Int) {
            // The old listener is removed first because a recycled row still holds the previous
            // item's listener. Without this, setting isChecked below would write that state into
            // the previous News.
            cbItem.setOnCheckedChangeListener(null)
            cbItem.isChecked = data.isChecked
            cbItem.setOnCheckedChangeListener { _, isChecked -> data.isChecked = isChecked }
            ivDropDown.setOnClickListener {
                ivDropDown.rotate(180f)
                elInfo.toggle()
            }
            ivItem.loadFromUrl(data.notImage.value())
            ivItem.clipToOutline = true
            tvTitle.asyncText(data.notTitle)
            tvCate.asyncText(data.nameCate.toString())
            tvCreator.asyncText(data.useFullName.toString())
            tvTake.setTouchableOpacity()
            // The listener is replaced on every bind, so a recycled row always reports the News it
            // currently shows.
            tvTake.setOnClickListener { onclickItem.onChooseNewsBranch(data) }
            tvFromBranch.asyncText(data.useFullName)
        }
    }
}
