/*
 * Shows branches as tiles. A branch with both a shop id and a user id shows its shop banner and
 * name; any other branch shows a tinted plus icon with no name. Each holder sends taps on the
 * whole tile to onClickItem, passing the branch found at the holder's current position.
 */
package com.solnoria.android.ui.detai_business.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.branch_list.Branch
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.setTint
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R

import kotlinx.android.synthetic.main.item_detail_business_branch.*

class BranchAdapter(inflater: LayoutInflater, var onClickItem: (branch: Branch) -> Unit):BaseAdapter<Branch, BaseHolder<Branch>>(inflater){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<Branch> {
        return ViewHolder(inflater.inflate(R.layout.item_detail_business_branch, parent, false))
    }

    var bannerUrl: String? = null

    inner class ViewHolder(itemView: View):BaseHolder<Branch>(itemView){

        init {
            // Clipping to the outline makes the container, tile and logo follow their background
            // shapes instead of drawing square corners.
            flMainBranch.clipToOutline = true

            itemView.setOnClickListener {
                // The branch is looked up when the tap happens, not when the row is bound, so it
                // follows the row's current position.
                onClickItem.invoke(dataSource[adapterPosition])
            }
            itemView.clipToOutline = true
            ivLogo.clipToOutline = true

        }

        override fun bind(data: Branch, position: Int) {

            // Both ids must be non-null for the shop tile; if either is null, the placeholder is
            // shown.
            if (data.shopId != null && data.userId != null) {
                ivLogo.scaleType = ImageView.ScaleType.CENTER_CROP
                ivLogo.loadFromUrl(data.bannerShop.value())
                // Holders are reused, so the tint left by the placeholder branch must be removed
                // before a banner is shown.
                ivLogo.clearColorFilter()

                viewGradient.visible()
                tvName.visible()
                tvName.asyncText(data.shopName)
                // Resets the 20px vertical padding that the placeholder branch may have left on a
                // reused holder.
                ivLogo.setPadding(0, 0, 0, 0)

            } else {
                ivLogo.scaleType = ImageView.ScaleType.CENTER_INSIDE
                ivLogo.setImageResource(R.drawable.ic_plus_pink)
                ivLogo.setTint(R.color.theme_primary)
                ivLogo.setPadding(0, 20, 0, 20)

                viewGradient.gone()
                tvName.gone()
            }
        }
    }
}
