/*
 * Shows ad promotion entries as rows in the news detail screen. Each row's title and description
 * text are filled from an AdPromotionInfo in bind.
 */
package com.solnoria.android.ui.main.news.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.ad_promotion.AdPromotionInfo
import solnoria.com.core_app.ul.FontTextView
import com.solnoria.android.R

class AdInfoAdapter(inflater: LayoutInflater) : BaseAdapter<AdPromotionInfo, AdInfoAdapter.AdInfoVH>(inflater) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdInfoVH {
        return AdInfoVH(inflater.inflate(R.layout.layout_item_ad_info_news_detail, parent, false))
    }

    inner class AdInfoVH(itemView: View) : BaseHolder<AdPromotionInfo>(itemView) {
        override fun bind(data: AdPromotionInfo, position: Int) {
            // Both lookups use !!, so a row layout lacking either id throws NullPointerException
            // on bind rather than leaving the text unset.
            containerView?.findViewById<FontTextView>(R.id.tvTitleAdItem)!!.text = data.title
            containerView?.findViewById<FontTextView>(R.id.tvDescriptionAdItem)!!.text = data.description
        }
    }
}
