/*
 * Holds the views of a chat card for one product and fills them with the product's image, name and
 * formatted price. The constructor sets the card's size and thumbnail clipping once per holder,
 * and bind can then run again for each product shown.
 */
package com.solnoria.chatv2.ui.historychat.room_chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import solnoria.com.core_app.data.model.chatv2.ChatProduct
import solnoria.com.core_app.ul.RenderTextLayoutView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.value

import com.solnoria.chatv2.R
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MessageSingleProductViewHolder(itemView: View) : BaseViewHolder(itemView) {
    var ivThumbnail: ImageView? = getViewOrNull(R.id.ivThumbnail)
    var tvProName: RenderTextLayoutView? = getViewOrNull(R.id.tvProName)
    var tvMoney: TextView? = getViewOrNull(R.id.tvMoney)


    init {
        // An empty listener makes the card respond to taps without doing anything.
        itemView.setOnClickListener { }
        // The card takes three fifths of the screen width: a 1080 px screen gives 1080 * 3 / 5 =
        // 648 px, and the multiplication runs first so integer division does not truncate early.
        itemView.layoutParams.width = (UIUtils.getScreenWidth(itemView.context) * 3 / 5)
        // Clipping makes the thumbnail follow the outline of its background, such as rounded
        // corners.
        getView<ImageView>(R.id.ivThumbnail).clipToOutline = true
    }

    fun bind(product: ChatProduct) {
        ImageUtils.loadImage(itemView.context, product.imageUrl.value(), ivThumbnail)
        tvProName?.setText(product.name.value())
        tvMoney?.setText(product.cost.value().toFormatCurrency())
    }

}
