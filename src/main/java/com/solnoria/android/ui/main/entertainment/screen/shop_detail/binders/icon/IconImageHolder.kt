/*
 * Shows an image-type shop detail entry: bind lets ShopAdsIconHolder bind first, then rounds the
 * bottom corners when the entry is last, loads the image and sets the title and description text.
 */
package com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.icon

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import solnoria.com.core_app.data.model.entertainment.detail.ShopDetailData
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.loadFromUrl

import com.solnoria.android.R
import com.solnoria.android.utils.setBottomRadius

class IconImageHolder(itemView: View) : ShopAdsIconHolder(itemView) {
    var ivImage: ImageView = itemView.findViewById(R.id.ivImage)
    var tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
    var tvContent: TextView = itemView.findViewById(R.id.tvContent)
    init {
        // Clipping to the outline makes the media frame's content follow its rounded shape.
        itemView.findViewById<View>(R.id.flMedia).clipToOutline = true
    }
    override fun bind(data: ShopDetailData) {
        super.bind(data)
        itemView.setBottomRadius(data.isLast)
        ivImage.loadFromUrl(data.imagePath)
        tvTitle.asyncText(data.title)
        tvContent.asyncText(data.description)
    }
}
