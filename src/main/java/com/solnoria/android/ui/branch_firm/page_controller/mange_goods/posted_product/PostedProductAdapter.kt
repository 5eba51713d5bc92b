/*
 * Shows product records in an endlessly loading list. Each row has a checkbox, a collapsible info
 * panel, a tappable status and, only for shops, a branch chooser. EndlessLoadAdapter receives a
 * blank Product() and the loadMore callback, while row taps leave through the OnClickItem the
 * holder gets from the adapter. The checkbox writes straight into Product.isChecked, so selection
 * lives in the data list rather than in the views. isShop is read on each bind, so changing it
 * only affects rows bound afterwards.
 */
package com.solnoria.android.ui.branch_firm.page_controller.mange_goods.posted_product

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.common.adapter.EndlessLoadAdapter
import solnoria.com.core_app.data.model.manage_branches_news_products.Product
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.rotate
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import kotlinx.android.synthetic.main.item_posted_product.*

class PostedProductAdapter(
    inflater: LayoutInflater,
    val onclickItem: OnClickItem,
    loadMore: () -> Unit
) : EndlessLoadAdapter<Product>(
    inflater,
    Product(),
    loadMore
) {
    // False by default, which hides the branch label and the branch chooser.
    var isShop = false;
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BaseHolder<Product> {
        return ViewHolder(
            inflater.inflate(R.layout.item_posted_product, parent, false),
            onclickItem
        )
    }

    inner class ViewHolder(itemView: View, val onclickItem: OnClickItem) :
        BaseHolder<Product>(itemView) {

        /**
         * Runs once per holder; a root view that is not a ViewGroup is skipped by the safe cast.
         */
        init {
            (itemView as? ViewGroup)?.let { setTextForViews(it) }
        }

        override fun bind(data: Product, position: Int) {
            // The old listener is removed before setting isChecked, or it would fire and write
            // this state into the product the row showed previously.
            cbItem.setOnCheckedChangeListener(null)
            cbItem.isChecked = data.isChecked

            // The new listener captures the current product, so toggling changes only this record.
            cbItem.setOnCheckedChangeListener { _, isChecked ->
                data.isChecked = isChecked
            }

            // The arrow and panel are reset to collapsed so an expanded state does not carry over
            // into this binding.
            ivDropDown.rotation = 0f
            elInfo.setExpanded(false)
            ivDropDown.setOnClickListener {
                ivDropDown.rotate(180f)
                elInfo.toggle()
            }

            ivItem.loadFromUrl(data.proImage.value())
            ivItem.clipToOutline = true

            tvTitle.asyncText(data.proName)

            // info
            tvDate.asyncText(data.createdDate)
            tvViewCount.asyncText(data.proView.toString())
            tvCate.asyncText(data.catName)
            tvPostingUser.asyncText(data.proPoster)
            tvQuantity.asyncText(data.proInstock.toString())
            tvPrice.asyncText(data.proCost.toString())
            // proStatus 1 shows string 14 and anything else shows 15; a tap only forwards the
            // product to onUpdateStatusProduct and changes nothing locally.
            tvStatus.asyncText(if (data.proStatus == 1) getStringMultiLanguage(R.string.shop_management_product_14) else getStringMultiLanguage(R.string.shop_management_product_15))
            tvStatus.setTouchableOpacity()
            tvStatus.setOnClickListener {
                onclickItem.onUpdateStatusProduct(data)
            }
            // isProductAffiliate 1 shows string 17 and any other value shows 18.
            tvCollaborator.asyncText(if (data.isProductAffiliate == 1) getStringMultiLanguage(R.string.shop_management_product_17) else getStringMultiLanguage(R.string.shop_management_product_18))
            // Both branches set visibility explicitly; the chooser's click listener is only
            // replaced when isShop is true.
            if (isShop) {
                tvBranchLabel.visible()
                tvBranchChoose.visible()
                tvBranchChoose.setOnClickListener { onclickItem.onOpenBranchPage(data) }
            }else {
                tvBranchLabel.gone()
                tvBranchChoose.gone()
            }
        }
    }

    // onUpdateStatusProduct is called from the status text on every row, while onOpenBranchPage is
    // called only from the chooser, which is visible when isShop is true.
    interface OnClickItem {
        fun onOpenBranchPage(item: Product)
        fun onUpdateStatusProduct(item: Product)
    }
}
