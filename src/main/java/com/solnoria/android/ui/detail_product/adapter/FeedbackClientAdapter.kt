/*
 * Binds client feedback items to rows showing an avatar, name, content, date, like count and
 * rating.
 */
package com.solnoria.android.ui.detail_product.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.product_detail.FeedbackClient
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import kotlinx.android.synthetic.main.layout_item_feedback_client.*

class FeedbackClientAdapter(inflater: LayoutInflater) : BaseAdapter<FeedbackClient, FeedbackClientAdapter.FeedbackVH>(inflater) {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbackVH {
        return FeedbackVH(inflater.inflate(R.layout.layout_item_feedback_client,parent,false))
    }

    // Inner class, so each holder is tied to this adapter instance.
    inner class FeedbackVH(itemView: View) :
        BaseHolder<FeedbackClient>(itemView) {
        override fun bind(data: FeedbackClient, position: Int) {
            // The avatar is loaded through ImageUtils from the item's avatar value into
            // imgAvatarClient.
            ImageUtils.loadImage(itemView.context, data.avatar.value(), imgAvatarClient)
            tvNameClient.text=data.name
            tvContent.text=data.content
            tvDate.text=data.date
            tvSumLike.text=data.sumLike
            // A space is added after the rating text, so it is shown as the rating followed by one
            // space.
            tvRate.text=data.rating + " "
        }

    }
}
