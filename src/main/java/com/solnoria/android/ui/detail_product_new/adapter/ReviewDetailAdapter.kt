/*
 * Fills one row per product review with the author's avatar and name, a reformatted date, and the
 * rating, comment and media of the review's first product entry. For each row, bind builds a media
 * list with the video first and the images after it. It hands that list to a fresh horizontal
 * ReviewMediaAdapter nested in the row. The mediaAdapter and reviews fields belong to the outer
 * adapter, so each bind replaces what the previous bind stored there.
 */
package com.solnoria.android.ui.detail_product_new.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.product_detail.DetailReviewProduct
import solnoria.com.core_app.data.model.product_detail.ReviewMedia
import solnoria.com.core_app.ul.ReadMoreTextViewHome
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.toDateString
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getColor
import com.solnoria.android.R
import kotlinx.android.synthetic.main.item_review_detail_product.*
import kotlinx.android.synthetic.main.item_review_detail_product.view.*

class ReviewDetailAdapter(inflater: LayoutInflater) :
    BaseAdapter<DetailReviewProduct, ReviewDetailAdapter.ItemVh>(inflater) {

    private var mediaAdapter: ReviewMediaAdapter? = null

    private lateinit var reviews: ArrayList<ReviewMedia>

    inner class ItemVh(itemView: View) : BaseHolder<DetailReviewProduct>(itemView) {
        override fun bind(data: DetailReviewProduct, position: Int) {
            ImageUtils.loadImage(itemView.context, value(data.author?.userAvatar), ivAvatar)
            tvUserName.text = value(data.author?.userName)
            // Converts the stored timestamp from "yyyy-MM-dd HH:mm:ss" to day/month/year, dropping
            // the time of day.
            tvCreateDate.text = value(data.createdAt).toDateString("yyyy-MM-dd HH:mm:ss","dd/MM/yyyy")
            if (isNotNullAndEmpty(data.products)){
                // Only the first product entry is shown; any further entries in products are
                // ignored.
                val productReview = data.products?.get(0)
                ratingbar.setStar(productReview?.rating.value())
                if (isNotNullAndEmpty(productReview?.comment)){
                    tvCommentReview.visible()
                    tvCommentReview.setText(value(productReview?.comment))
                } else tvCommentReview.gone()
                // The video is tagged and listed before the review images
                reviews = arrayListOf()
                if (productReview?.video != null){
                    // Tagging the video in place lets ReviewMediaAdapter tell it apart from images
                    // and show the play icon.
                    productReview.video!!.type = "video"
                    reviews.add(productReview.video!!)
                }
                if (isNotNullAndEmpty(productReview?.images)) reviews.addAll(productReview?.images.value())
                // With neither video nor images the media list is hidden rather than shown empty.
                if (isNotNullAndEmpty(reviews)){
                    itemView.rvResourceReview.visible()
                    setupAdapter(itemView.context, itemView.rvResourceReview, reviews)
                }
                else itemView.rvResourceReview.gone()

                // The comment starts collapsed to two lines in read-more mode on every bind, so a
                // recycled row never keeps an expanded state.
                tvCommentReview.setMaxLines(2)
                tvCommentReview.setTextColor(getColor(R.color.primary_color_darkest))
                tvCommentReview.typeReadMore = ReadMoreTextViewHome.TypeReadMore.READ_MORE
                // Tapping the read-more label reuses the view's own click listener, so both taps
                // expand the text the same way.
                tvCommentReview.setOnClickReadMore {
                    tvCommentReview.performClick()
                }
                tvCommentReview.setOnClickListener {
                    if (tvCommentReview.typeReadMore == ReadMoreTextViewHome.TypeReadMore.CONTINUE_WATCHING
                        || tvCommentReview.typeReadMore == ReadMoreTextViewHome.TypeReadMore.READ_MORE) {
                        tvCommentReview.expandableText()
                    }
                }
            } else {
                // With no product entries, each view is reset explicitly because a recycled row
                // would otherwise keep the previous review's stars, comment and media.
                ratingbar.setStar(0)
                tvCommentReview.gone()
                itemView.rvResourceReview.gone()
            }

        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemVh =
        ItemVh(inflater.inflate(R.layout.item_review_detail_product, parent, false))

    // Each call creates a new adapter and layout manager for the nested list, so the old ones are
    // discarded whenever a row is rebound.
    private fun setupAdapter(
        context: Context,
        rv: RecyclerView,
        data: List<ReviewMedia>
    ) {
        val inflater = LayoutInflater.from(context)
        mediaAdapter = ReviewMediaAdapter(inflater)
        rv.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rv.adapter = mediaAdapter
        mediaAdapter?.setDataSource(data)
    }
}
