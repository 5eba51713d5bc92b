/*
 * Shows posted news items as list rows with an expandable info panel. Rows call OnClickItem when a
 * row is selected or when the branch picker is tapped. The isShop flag, read on each bind, decides
 * whether the branch controls appear, so set it before binding.
 */
package com.solnoria.android.ui.branch_firm.page_controller.mange_goods.posted_service

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.manage_branches_news_products.News
import solnoria.com.core_app.utils.DateUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.rotate
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import kotlinx.android.synthetic.main.item_posted_service.*

class PostedServiceAdapter(inflater: LayoutInflater, private val onclickItem: OnClickItem) : BaseAdapter<News, BaseHolder<News>>(inflater) {
    // Read in bind; after changing it, refresh the list so rows already on screen update.
    var isShop: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<News> {
        return ViewHolder(inflater.inflate(R.layout.item_posted_service, parent, false), onclickItem)
    }


    inner class ViewHolder(itemView: View, val onclickItem: OnClickItem) : BaseHolder<News>(itemView) {


        @SuppressLint("SetTextI18n")
        override fun bind(data: News, position: Int) {

            // Reset the dropdown arrow and collapse the panel on every bind, because a reused
            // holder may still be expanded from another item.
            itemView.setOnClickListener { onclickItem.onSelectedItem(data) }
            itemView.setTouchableOpacity()
            ivDropDown.rotation = 0f
            elInfo.setExpanded(false)
            ivDropDown.setOnClickListener {
                ivDropDown.rotate(180f)
                elInfo.toggle()
            }
            ivItem.loadFromUrl(data.notImage.value())
            ivItem.clipToOutline = true

            tvTitle.asyncText(data.notTitle)
            // The server value is multiplied by 1000 to turn seconds into milliseconds, so 60
            // becomes 60000. The !! throws if notBeginDate is null.
            tvDate.asyncText(DateUtils.formatDateDMY(data.notBeginDate!! * 1000))
            tvViewCount.asyncText(data.notView.toString())
            tvCate.asyncText(data.nameCate.toString())
            tvPostingUser.asyncText(data.useFullName.toString())
            // Only status 1 counts as active, so 0, 2 or any other code shows the not-active
            // label.
            tvStatus.asyncText(if (data.notStatus == 1) itemView.context.getString(R.string.active) else itemView.context.getString(R.string.not_active))
            if (isShop) {
                tvBranchLabel.visible()
                tvBranchChoose.visible()
                tvBranchChoose.setTouchableOpacity()
                tvBranchChoose.setOnClickListener {
                    onclickItem.onOpenBranchPage(data)
                }
            } else {
                // Hide these explicitly so a recycled holder from shop mode doesn't keep showing
                // them.
                tvBranchLabel.gone()
                tvBranchChoose.gone()
            }
        }
    }

    // Implemented by the screen hosting the list. Both callbacks get the bound News item.
    interface OnClickItem {
        fun onOpenBranchPage(item: News)

        fun onSelectedItem(item: News)
    }
}
