/*
 * Shows pending branch news as list rows, each with a checkbox, an expandable details section, an
 * image, and title, category and creator text. The adapter inflates the same row layout for every
 * item and passes its single OnClickItem to each ViewHolder. Tapping a row's take button reports
 * that row's News to the caller through onChooseNewsBranch. The checkbox state is stored on the
 * News object itself, so it is not lost when rows are recycled.
 */
package com.solnoria.android.ui.branch_firm.page_controller.manage_branch.branch_article_pending

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.manage_branches_news_products.News
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.rotate
import solnoria.com.core_app.utils.setTouchableOpacity

import com.solnoria.android.R
import com.solnoria.android.common.ul.ExpandableLayout

class BranchArticlePendingAdapter(
        inflater: LayoutInflater,
        private val onclickItem: OnClickItem
) : BaseAdapter<News, BaseHolder<News>>(inflater) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<News> {
        val view = inflater.inflate(
                R.layout.item_branch_pending_article, parent, false)
        // All holders share the listener passed to the adapter, so one callback receives choices
        // from every row.
        return ViewHolder(view, onclickItem)
    }

    class ViewHolder(
            itemView: View,
            val onclickItem: OnClickItem
    ) : BaseHolder<News>(itemView) {
        override fun bind(data: News, position: Int) {
            // The listener is cleared before setting isChecked. Otherwise a recycled row's old
            // listener, which still refers to the News it showed before, would write the new row's
            // state into that earlier item.
            containerView!!.findViewById<CheckBox>(R.id.cbItem).setOnCheckedChangeListener(null)
            containerView!!.findViewById<CheckBox>(R.id.cbItem).isChecked = data.isChecked
            // Checking or unchecking writes straight into the bound News, so the selection lives
            // in the data list rather than in the view.
            containerView!!.findViewById<CheckBox>(R.id.cbItem).setOnCheckedChangeListener { buttonView, isChecked ->
                data.isChecked = isChecked
            }
            // Each tap rotates the arrow and toggles the details section. Nothing in this adapter
            // records whether the section is open.
            containerView!!.findViewById<ImageView>(R.id.ivDropDown).setOnClickListener {
                containerView!!.findViewById<View>(R.id.ivDropDown).rotate(180f)
                containerView!!.findViewById<ExpandableLayout>(R.id.elInfo).toggle()
            }
            containerView!!.findViewById<ImageView>(R.id.ivItem).loadFromUrl(data.notImage.value())
            // The image is clipped to the view's outline, so it follows the shape of its
            // background.
            containerView!!.findViewById<ImageView>(R.id.ivItem).clipToOutline = true
            containerView!!.findViewById<TextView>(R.id.tvTitle).asyncText(data.notTitle)
            containerView!!.findViewById<TextView>(R.id.tvCate).asyncText(data.nameCate.toString())
            containerView!!.findViewById<TextView>(R.id.tvCreator).asyncText(data.useFullName.toString())
            containerView!!.findViewById<TextView>(R.id.tvTake).setTouchableOpacity()
            // The whole bound News is passed on, not only its position.
            containerView!!.findViewById<TextView>(R.id.tvTake).setOnClickListener {
                onclickItem.onChooseNewsBranch(data)
            }
            containerView!!.findViewById<TextView>(R.id.tvFromBranch).asyncText(data.useFullName)
        }

    }

    /**
     * Implemented by whoever builds the adapter, to act when the user takes a pending article.
     */
    interface OnClickItem {
        fun onChooseNewsBranch(item: News)
    }
}
