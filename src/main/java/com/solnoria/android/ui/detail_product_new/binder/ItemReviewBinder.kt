/*
 * Binds a ReviewProduct item to a review section that shows either an empty-state view or the
 * content: average rating, rating count and a vertical list of review details. bindViewHolder
 * picks the branch from detailReview. For content, it builds a fresh ReviewDetailAdapter through
 * setupAdapter and loads the whole list into it.
 */
package com.solnoria.android.ui.detail_product_new.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.product_detail.DetailReviewProduct
import solnoria.com.core_app.data.model.product_detail.ReviewProduct
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.ui.detail_product_new.adapter.ReviewDetailAdapter
import kotlinx.android.synthetic.main.layout_review_detail_product.*
import kotlinx.android.synthetic.main.layout_review_detail_product.view.*

class ItemReviewBinder: ItemBinder<ReviewProduct,ItemViewHolder<ReviewProduct>>()  {

    // Replaced on every bind that shows content, so it only tracks the most recently filled list.
    private var adapter: ReviewDetailAdapter? = null

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<ReviewProduct> {
        val holder = ItemViewHolder<ReviewProduct>(inflate(parent, R.layout.layout_review_detail_product))
        // Setting any listener marks the root view clickable, so taps on it are taken here and do
        // nothing.
        holder.itemView.setOnClickListener {
        }
        return holder
    }

    override fun bindViewHolder(holder: ItemViewHolder<ReviewProduct>?, item: ReviewProduct?) {
        if(holder == null || item == null) return
        // True only for a non-null empty list. A null detailReview counts as not empty, so the
        // content branch runs but no list is set up.
        val isEmpty = item.detailReview?.isEmpty() == true
        if(isEmpty) {
            holder.clEmpty.visible()
            holder.clContent.gone()
        }else {
            holder.clContent.visible()
            holder.clEmpty.gone()
            // For example, if value() yields 4.5, the text reads 4.5/5.
            holder.tvAvgRating.text = "${item.rating.value()}/5"
            // The solnoria_key_0 placeholder in the count string is replaced by totalRating, and the
            // result is wrapped in brackets.
            holder.tvCountRating.text = "( ${getStringFromAPI(R.string.product_detail_71,R.string.count_rating)
                .replaceKeyContent(getString(R.string.solnoria_key_0) to item.totalRating.toString())} )"
            item.detailReview?.let {
                setupAdapter(holder.itemView,it)
            }
        }

    }

    private fun setupAdapter(view: View, data: List<DetailReviewProduct>) {
        val inflate = LayoutInflater.from(view.context)
        adapter = ReviewDetailAdapter(inflate)
        view.rvReview.layoutManager = LinearLayoutManager(view.context)
        view.rvReview.adapter = adapter
        // No limit is applied, so every review in the list is shown.
        adapter?.setDataSource(data)
    }

    override fun canBindData(item: Any?): Boolean {
        return item is ReviewProduct
    }
}
