/*
 * Shows a message's products as cards three-fifths of the screen wide, each with a thumbnail, name
 * and cost formatted by toFormatCurrency. A tap opens the product at that position through
 * ChatNavigator.openDetailProduct. A long press passes the view and position to listenerLongClick.
 * Sizing and thumbnail clipping happen once per holder in createBaseViewHolder, and convert only
 * fills in content.
 */
package com.solnoria.chatv2.ui.historychat.base.adapter

import android.view.View
import android.widget.ImageView
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.ChatProduct
import solnoria.com.core_app.ul.RenderTextLayoutView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R
import com.solnoria.chatv2.utils.ChatNavigator
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MultipleProductAdapter(
    var incommingMessage: Boolean, chatMessage: ChatMessage,
    var listenerLongClick: ((View, Int) -> Unit)? = null
) :
    BaseQuickAdapter<ChatProduct, BaseViewHolder>(R.layout.include_message_single_product, null) {

    init {


        setOnItemClickListener { adapter, view, position ->
            ChatNavigator.openDetailProduct(context, getItem(position))
        }

        setOnItemLongClickListener { adapter, view, position ->
            listenerLongClick?.invoke(view, position)
            // Returning true consumes the long press so the item click listener does not also run.
            return@setOnItemLongClickListener true
        }
    }

    override fun createBaseViewHolder(view: View): BaseViewHolder {
        val vh = super.createBaseViewHolder(view)
        // Multiplication comes before integer division. For example, a 1080px screen gives 1080 *
        // 3 / 5 = 648px.
        vh.itemView.layoutParams.width = UIUtils.getScreenWidth(context) * 3 / 5
        // Set once at creation so every image loaded later is clipped to the thumbnail view's
        // outline.
        vh.getView<ImageView>(R.id.ivThumbnail).clipToOutline = true
        return vh
    }

    override fun convert(holder: BaseViewHolder, item: ChatProduct) {
        val ivThumbnail = holder.getView<ImageView>(R.id.ivThumbnail)

        ImageUtils.loadImage(context, item.imageUrl.value(), ivThumbnail)
        // The name goes through RenderTextLayoutView.setText rather than holder.setText, which is
        // used for the cost below.
        holder.getView<RenderTextLayoutView>(R.id.tvProName).setText(item.name.value())

        holder.setText(R.id.tvMoney, item.cost.value().toFormatCurrency())

    }

}
