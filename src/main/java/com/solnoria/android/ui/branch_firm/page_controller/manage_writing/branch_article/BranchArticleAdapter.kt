/*
 * Binds BranchNews items into expandable list rows with a selection checkbox, a delete icon and a
 * status label. Each ViewHolder's bind resets all per-row view state before filling it, since
 * holders are reused for other items. Checkbox changes are written back into the item's isChecked
 * field, so selection lives in the model objects rather than in the views. Delete and status taps
 * go to the OnClickItem given to the constructor, together with the bound item.
 */
package com.solnoria.android.ui.branch_firm.page_controller.manage_writing.branch_article

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.common.adapter.EndlessLoadAdapter
import solnoria.com.core_app.data.model.manage_branches_news_products.BranchNews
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

import kotlinx.android.synthetic.main.item_branch_article.*

class BranchArticleAdapter(inflater: LayoutInflater, private val onclickItem: OnClickItem, loadMore: () -> Unit) :
    EndlessLoadAdapter<BranchNews>(inflater, BranchNews(), loadMore) {
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BaseHolder<BranchNews> {
        // attachToRoot is false because the list attaches the row itself; parent is passed only so
        // the row XML's layout params are applied.
        val view = inflater.inflate(R.layout.item_branch_article, parent, false)
        return ViewHolder(view, onclickItem)
    }

    class ViewHolder(itemView: View, val onclickItem: OnClickItem) : BaseHolder<BranchNews>(itemView) {
        init {
            (itemView as? ViewGroup)?.setTextForViews()
        }

        override fun bind(data: BranchNews, position: Int) {
            // The listener is removed before isChecked is set; otherwise the listener left from
            // this holder's previous item would fire and write the new item's checked state into
            // the old item.
            cbItem.setOnCheckedChangeListener(null)
            cbItem.isChecked = data.isChecked
            cbItem.setOnCheckedChangeListener { buttonView, isChecked ->
                data.isChecked = isChecked
            }
            // Every row starts collapsed, with the arrow unrotated and delete hidden, so a reused
            // holder does not show the previous item's expanded state.
            ivDropDown.rotation = 0f
            elInfo.setExpanded(false)
            ivDelete.gone()
            ivDropDown.setOnClickListener {
                ivDropDown.rotate(180f)
                elInfo.toggle()
            }
            // Delete is shown only when fully expanded and hidden when fully collapsed;
            // intermediate states leave it as it is.
            elInfo.setOnExpansionUpdateListener { expansionFraction, state ->
                when (state) {
                    // expanded
                    3 -> {
                        ivDelete.visible()
                    }
                    // collapsed
                    0 -> {
                        ivDelete.gone()
                    }
                }
            }
            ivDelete.run {
                setOnClickListener {
                    onclickItem.onDeleteArticle(data)
                }
                setTouchableOpacity()
            }
            ivItem.loadFromUrl(value(data.notImage))
            ivItem.clipToOutline = true
            tvTitle.asyncText(data.notTitle)
            // notBeginDate must be non-null or the !! throws; it is multiplied by 1000 before
            // formatting, e.g. 1500 becomes 1500000.
            tvDate.asyncText(DateUtils.formatDateDMY(data.notBeginDate!!.times(1000)))
            tvViewCount.asyncText("${data.notView}")
            tvCate.asyncText("${data.nameCate}")
            tvCreator.asyncText("${data.useFullName}")
            tvStatus.run {
                setTouchableOpacity()
                // Status 1 selects one label; any other value selects the other.
                asyncText(
                    if (data.status == 1)
                        getStringMultiLanguage(R.string.shop_management_branch_news_50)
                    else
                        getStringMultiLanguage(R.string.shop_management_branch_news_51)
                )
            }
            tvStatus.setOnClickListener {
                onclickItem.onUpdateStatusBranchContent(data)
            }
            tvBranchChoose.asyncText(data.useFullName)
        }
    }

    interface OnClickItem {
        fun onSelectedItem(item: BranchNews)
        fun onDeleteArticle(item: BranchNews)
        fun onUpdateStatusBranchContent(item: BranchNews)
    }
}
