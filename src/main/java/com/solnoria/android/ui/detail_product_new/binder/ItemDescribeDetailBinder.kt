/*
 * Renders a description as HTML, then after layout either shows it whole or clamps it to minLine
 * lines with a gradient, see-more label and arrow; the label toggles between the two. The job and
 * the expand flag sit on the binder, so each bind cancels the last conversion and all bound rows
 * share one expand state.
 */
package com.solnoria.android.ui.detail_product_new.binder

import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.product_detail.local.DescribeDetail
import solnoria.com.core_app.utils.asyncHtml
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R

import kotlinx.android.synthetic.main.item_describe_detail.*
import kotlinx.coroutines.Job

class ItemDescribeDetailBinder : ItemBinder<DescribeDetail, ItemViewHolder<DescribeDetail>>() {

    /**
     * Cancelled on each bind so a conversion from an earlier bind cannot later overwrite the text.
     */
    var jobHtml: Job? = null

    var isExpand = false

    val minLine = 8

    override fun createViewHolder(parent: ViewGroup) =
            ItemViewHolder<DescribeDetail>(inflate(parent, R.layout.item_describe_detail))

    override fun canBindData(item: Any?) = item is DescribeDetail

    override fun bindViewHolder(holder: ItemViewHolder<DescribeDetail>?, item: DescribeDetail?) {
        if (holder != null && item != null) {
            jobHtml?.cancel()
            jobHtml = item.describe.value().asyncHtml {

                // Unclamp before setting text so lineCount in the posted task counts the full
                // text, not the 8 lines left from a previous collapse.
                holder.tvDescribe.maxLines = Integer.MAX_VALUE
                holder.tvDescribe.text = it
                // Line count is only known after layout, so decide on collapsing in a posted task
                holder.tvDescribe.post {
                    // With 12 laid-out lines the controls show and the view clamps to 8; with 5
                    // they hide.
                    if (holder.tvDescribe.lineCount <= minLine) {
                        holder.gradient.gone()
                        holder.tvSeeMore.gone()
                        holder.ivArrow.gone()
                    } else {
                        holder.gradient.visible()
                        holder.tvSeeMore.visible()
                        holder.ivArrow.visible()
                        holder.tvDescribe.maxLines = minLine
                    }
                    // Applied after the collapse choice so a row rebound while expanded reopens in
                    // full.
                    if (isExpand) {
                        holder.gradient.gone()
                        holder.tvDescribe.maxLines = Integer.MAX_VALUE
                        holder.ivArrow.setImageResource(R.drawable.ic_arrow_up_black)
                    }
                }
            }
            // Each tap sets maxLines, the arrow and the label for the other state, then flips the
            // flag.
            holder.tvSeeMore.setOnClickListener {
                if (isExpand) {
                    holder.gradient.visible()
                    holder.tvDescribe.maxLines = minLine
                    holder.ivArrow.setImageResource(R.drawable.ic_arrow_down_black)
                    holder.tvSeeMore.text = getStringFromAPI(R.string.home_42)
                } else {
                    holder.gradient.gone()
                    holder.tvDescribe.maxLines = Integer.MAX_VALUE
                    holder.ivArrow.setImageResource(R.drawable.ic_arrow_up_black)
                    holder.tvSeeMore.text = getStringFromAPI(R.string.product_detail_72)
                }
                isExpand = !isExpand
            }
        }
    }

}
