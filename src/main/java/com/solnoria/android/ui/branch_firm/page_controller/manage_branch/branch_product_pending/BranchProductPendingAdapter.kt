/*
 * Shows pending products from other branches as recyclable rows. onCreateViewHolder inflates
 * item_branch_product_pending and gives every ViewHolder the same OnClickItem. bind then fills one
 * row from one Product. The checkbox writes its state straight back into Product.isChecked, so the
 * adapter's own list items carry the selection. Tapping tvTake leaves the row unchanged and
 * forwards the Product to OnClickItem.onChooseProductBranch, which decides what happens next.
 */
package com.solnoria.android.ui.branch_firm.page_controller.manage_branch.branch_product_pending

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.manage_branches_news_products.Product
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.rotate
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.value

import com.solnoria.android.R

import kotlinx.android.synthetic.main.item_branch_product_pending.*

class BranchProductPendingAdapter(
        inflater: LayoutInflater,
        private val onClickItem: OnClickItem
) : BaseAdapter<Product, BaseHolder<Product>>(inflater) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<Product> {
        val viewItem = inflater.inflate(R.layout.item_branch_product_pending, parent, false)
        return ViewHolder(viewItem, onClickItem)
    }

    class ViewHolder(itemView: View,  val onClickItem: OnClickItem) : BaseHolder<Product>(itemView) {
        override fun bind(data: Product, position:Int) {
            // The checkbox mirrors Product.isChecked, and the listener below writes every change
            // back into that same Product object, so the selection outlives the row view.
            cbItem.setOnCheckedChangeListener(null)
            cbItem.isChecked = data.isChecked
            cbItem.setOnCheckedChangeListener { _, isChecked ->
                data.isChecked = isChecked
            }
            // A tap calls rotate(180f) on the arrow and toggles the expandable elInfo panel;
            // nothing here records whether the panel is open.
            ivDropDown.setOnClickListener {
                ivDropDown.rotate(180f)
                elInfo.toggle()
            }
            // value() converts the possibly missing image URL before loading, and clipToOutline
            // makes the image follow its view's outline.
            ivItem.loadFromUrl(data.proImage.value())
            ivItem.clipToOutline = true

            tvTitle.asyncText(data.proName)
            tvDate.asyncText(data.createdDate)
            tvViewCount.asyncText(data.proView.toString())
            tvCate.asyncText(data.catName)
            tvPostingUser.asyncText(data.proPoster)
            tvQuantity.asyncText(data.proInstock.toString())
            tvPrice.asyncText(data.proCost.toString())
            // An isProductAffiliate of exactly 1 selects string 13; 0 or any other value selects
            // string 14.
            tvCollaborator.asyncText(when(data.isProductAffiliate){
                1 -> getStringMultiLanguage(R.string.shop_management_branch_waiting_product_13)
                else ->  getStringMultiLanguage(R.string.shop_management_branch_waiting_product_14)
            })
            // The row only hands its Product to the callback and does not remove or update itself.
            tvTake.apply {
                setOnClickListener {
                    onClickItem.onChooseProductBranch(data)
                }
                setTouchableOpacity()
            }
            tvFromBranch.asyncText(data.shopName)
        }
    }

    // A single callback, passed in through the adapter constructor, is shared by every row.
    interface OnClickItem {
        fun onChooseProductBranch(item: Product)
    }
}
