/*
 * Binds each News item into an item_writing row with a collapsible info section, an article image,
 * text fields and a status label. Clicks on the delete icon, the status label and the branch
 * chooser go to the OnClickItem passed in. Each holder is reused for many items, so bind resets
 * the checkbox, arrow, expansion and delete icon before wiring new listeners. The adapter-wide
 * isShop flag decides whether the branch controls appear.
 */
package com.solnoria.android.ui.branch_firm.page_controller.manage_writing.posted_article.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.manage_branches_news_products.News
import solnoria.com.core_app.utils.DateUtils
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.rotate
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import kotlinx.android.synthetic.main.item_writing.*

class WritingListAdapter(inflater: LayoutInflater, private val onclickItem: OnClickItem) :
    BaseAdapter<News, BaseHolder<News>>(inflater) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<News> {
        val view = inflater.inflate(R.layout.item_writing, parent, false)
        return ViewHolder(view, onclickItem)
    }

    // Read on each bind, so a change reaches only rows bound afterwards.
    var isShop = false

    inner class ViewHolder(itemView: View, val onclickItem: OnClickItem) :
        BaseHolder<News>(itemView) {

        /**
         * Runs once per created holder, not on every bind.
         */
        init {
            if (itemView is ViewGroup) {
                itemView.setTextForViews()
            }
        }

        override fun bind(data: News, position: Int) {

            cbItem.gone()
            // The old listener is cleared first so that setting isChecked for the new item does
            // not write into the item this holder showed before.
            cbItem.setOnCheckedChangeListener(null)
            cbItem.isChecked = data.isChecked
            cbItem.setOnCheckedChangeListener { buttonView, isChecked ->
                data.isChecked = isChecked
            }
            // Reset because a reused holder may still show the previous item's expanded state and
            // rotated arrow.
            ivDropDown.rotation = 0f
            elInfo.setExpanded(false)
            ivDelete.gone()

            // Delete button is shown only while the info section is fully expanded
            elInfo.setOnExpansionUpdateListener { expansionFraction, state ->
                when (state) {
                    // States other than 0 and 3 leave the delete icon as it is.
                    0 -> {
                        ivDelete.gone()
                    }
                    3 -> {
                        ivDelete.visible()
                    }
                }
            }

            ivDelete.apply {
                setOnClickListener { onclickItem.onDeleteArticle(data) }
                setTouchableOpacity()
            }

            /**
             * Handle expanable layout
             * */
            ivDropDown.setOnClickListener {
                // The arrow turns 180 degrees on each click; bind puts it back at 0.
                ivDropDown.rotate(180f)
                elInfo.toggle()
            }

            ivItem.apply {
                loadFromUrl(data.notImage.value())
                clipToOutline = true
            }

            tvTitle.asyncText(data.notTitle)
            // notBeginDate must be non-null or this throws; the value is multiplied by 1000 before
            // formatting.
            tvDate.asyncText(DateUtils.formatDateDMY(data.notBeginDate!! * 1000))
            tvViewCount.asyncText("${data.notView}")
            tvCate.asyncText("${data.nameCate}")
            tvCreator.asyncText("${data.useFullName}")
            tvStatus.apply {
                // Status 1 shows string 50; null or any other value shows string 51.
                asyncText(
                    if (data.notStatus != null && data.notStatus == 1)
                        getStringMultiLanguage(R.string.shop_management_news_50)
                    else
                        getStringMultiLanguage(R.string.shop_management_news_51)
                )
                setTouchableOpacity()
                setOnClickListener {
                    onclickItem.onUpdateStatusContent(data)
                }
            }

            // Both branch views are hidden when isShop is false, so a reused row does not keep
            // them from an earlier bind.
            if (isShop) {
                tvBranchLabel.visible()
                tvBranchChoose.apply {
                    visible()
                    setTouchableOpacity()
                    setOnClickListener {
                        onclickItem.onOpenBranchPage(data)
                    }
                }
            } else {
                tvBranchLabel.gone()
                tvBranchChoose.gone()
            }
        }
    }

    // Implemented by the screen that owns the list; each callback receives the bound News item.
    interface OnClickItem {
        fun onDeleteArticle(item: News)
        fun onOpenBranchPage(item: News)
        fun onUpdateStatusContent(item: News)
    }
}
