/*
 * Lists shops as rows that show each shop's logo and name, with no click handling.
 */
package com.solnoria.android.ui.detai_business.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.menu.ShopDetail
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText

import com.solnoria.android.R

import kotlinx.android.synthetic.main.item_suggestion_news.*

class SuggestionsAdapter(inflater: LayoutInflater) :
    BaseAdapter<ShopDetail, BaseHolder<ShopDetail>>(inflater) {

    // The second parameter is the view type and is ignored, so every row uses the same layout.
    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): BaseHolder<ShopDetail> {
        val v = inflater.inflate(R.layout.item_suggestion_news, viewGroup, false)
        return SuggestionsViewHolder(v)
    }

    class SuggestionsViewHolder(itemView: View) : BaseHolder<ShopDetail>(itemView) {
        /**
         * Loads the logo image into ivAvatar and sets the shop name on tvName.
         */
        override fun bind(data: ShopDetail, position: Int) {
            ImageUtils.loadImage(itemView.context, data.shopLogo, ivAvatar)
            tvName.asyncText(data.shopName)
        }
    }
}
