/*
 * Turns a list of Product items into item_branch_product rows for a list view. Each row shows the
 * product's fields, a checkbox tied to the product's isChecked, and an info panel that the
 * dropdown icon expands or collapses. Taps on the status label or the delete icon go to the
 * OnClickItem callback that the host passes in. The adapter keeps no selection of its own:
 * checkbox state is written back onto each Product, so the host reads the selection from its own
 * list.
 */
package com.solnoria.android.ui.branch_firm.page_controller.mange_goods.branch_product

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.manage_branches_news_products.Product
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.rotate
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.setTextForViews

import com.solnoria.android.R

import kotlinx.android.synthetic.main.item_branch_product.view.*

class BranchProductAdapter(inflater: LayoutInflater, private val onClickItem: OnClickItem) :
    BaseAdapter<Product, BaseHolder<Product>>(inflater) {

    // Implemented by the host. Each method receives the Product bound to the row that was tapped.
    interface OnClickItem {
        fun onUpdateStatusBranchProduct(item: Product)
        fun onDeleteProduct(item: Product)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<Product> =
        inflater.inflate(R.layout.item_branch_product, parent, false).run {
            ViewHolder(this, onClickItem)
        }


    inner class ViewHolder(itemView: View, onClickItem: OnClickItem) :
        BaseHolder<Product>(itemView) {

        /**
         * Runs once when each holder is created, not again when the holder is rebound to another
         * product.
         */
        init {
            (itemView as? ViewGroup)?.setTextForViews()
        }

        override fun bind(data: Product, position: Int) {
            // The old listener is removed before isChecked is set. Otherwise a recycled row's
            // listener would write this product's state onto the product it was bound to before.
            containerView!!.cbItem.setOnCheckedChangeListener(null)
            containerView!!.cbItem.isChecked = data.isChecked
            containerView!!.cbItem.setOnCheckedChangeListener { _, isChecked ->
                data.isChecked = isChecked
            }

            // Recycled rows keep their earlier rotation and expansion, so both are reset on every
            // bind. Each click then rotates the icon and toggles the panel together, which keeps
            // them in step.
            containerView!!.ivDropDown.rotation = 0f
            containerView!!.elInfo.setExpanded(false)
            containerView!!.ivDropDown.setOnClickListener {
                containerView!!.ivDropDown.rotate(180.0f)
                containerView!!.elInfo.toggle()
            }

            containerView!!.ivItem.loadFromUrl(data.proImage.value())
            containerView!!.ivItem.setClipToOutline(true)

            containerView!!.tvTitle.asyncText(data.proName)
            containerView!!.tvDate.asyncText(data.createdDate)
            containerView!!.tvViewCount.asyncText(data.proView.toString())
            containerView!!.tvCate.asyncText(data.catName)
            containerView!!.tvPostingUser.asyncText(data.proPoster)
            containerView!!.tvQuantity.asyncText(data.proInstock.toString())
            containerView!!.tvPrice.asyncText(data.proCost.toString())

            // A proStatus of 1 selects string 16. Any other value, including 0, selects string 17.
            containerView!!.tvStatus.run {
                asyncText(
                    if (data.proStatus == 1) getStringMultiLanguage(R.string.shop_management_branch_product_16)
                    else getStringMultiLanguage(R.string.shop_management_branch_product_17)
                )
                setTouchableOpacity()
                setOnClickListener {
                    // The click lambdas capture the data from this bind and are replaced on each
                    // rebind, so a tap always reports the row's current product.
                    onClickItem.onUpdateStatusBranchProduct(data)
                }
            }

            containerView!!.ivDelete.setOnClickListener {
                onClickItem.onDeleteProduct(data)
            }

            containerView!!.tvCollaborator.run {
                // An isProductAffiliate of 1 selects string 19. Any other value selects string 20.
                asyncText(if (data.isProductAffiliate == 1) getStringMultiLanguage(R.string.shop_management_branch_product_19) else getStringMultiLanguage(R.string.shop_management_branch_product_20))
            }

            containerView!!.tvFromBranch.run {
                asyncText(data.shopName)
            }

        }

    }
}
