/*
 * Shows a message's images as square tiles whose side is computed from the screen width and the
 * message direction, then applied to every new holder. A tap builds an Owner from the message's
 * sender fields and opens the photo detail viewer at the tapped position with all images. A long
 * press passes the view and position to listenerLongClick. A full bind loads the image and shows
 * progress only when it is above 0. updateProgressUpload instead sends a PayloadChatImage through
 * notifyItemChanged, so the payload convert only toggles the progress bar and leaves the image
 * alone.
 */
package com.solnoria.chatv2.ui.historychat.base.adapter

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.chatv2.ChatImage
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.historychat.base.payload.PayloadChatImage
import com.solnoria.chatv2.utils.ChatImageUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MultipleImageAdapter(
    var incommingMessage: Boolean, chatMessage: ChatMessage,
    listenerLongClick: ((View, Int) -> Unit)? = null
) :
    BaseQuickAdapter<ChatImage, BaseViewHolder>(R.layout.item_single_image, null) {
    /**
     * Starts at 0 and is set in onAttachedToRecyclerView; createBaseViewHolder reads it, so any
     * holder made before attachment would get a zero size.
     */
    var imageWidth: Int = 0

    init {
        setOnItemClickListener { _, _, position ->
            val owner = Owner(
                chatMessage.ownerID?.toInt().value(), chatMessage.avatar,
                0, chatMessage.fullName.value(), 0
            )
            // ArrayList(data) hands the viewer a copy of the list, so later changes to the
            // adapter's list do not alter it.
            BaseApplication.getInstance()
                .openDetailVideoPhotoChat(
                    context, owner, ArrayList(data), arrayListOf(), chatMessage.time, position
                )
        }

        setOnItemLongClickListener { _, view, position ->
            listenerLongClick?.invoke(view, position)
            // Returning true consumes the long press so the item click listener does not also run.
            return@setOnItemLongClickListener true
        }
    }

    override fun createBaseViewHolder(view: View): BaseViewHolder {
        val vh = super.createBaseViewHolder(view)

        val layoutParams = vh.itemView.layoutParams
        layoutParams.width = imageWidth
        layoutParams.height = imageWidth

        return vh
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // Incoming messages reserve 152dp and outgoing ones 122dp, and the rest is split into two
        // columns. For example, a 1080px screen at density 3 gives (1080 − 456) / 2 = 312px
        // incoming and (1080 − 366) / 2 = 357px outgoing, with integer division dropping any
        // remainder.
        imageWidth = if (incommingMessage) {
            (UIUtils.getScreenWidth(context) - UIUtils.dpToPx(152)) / 2
        } else {
            (UIUtils.getScreenWidth(context) - UIUtils.dpToPx(122)) / 2
        }

    }

    override fun convert(holder: BaseViewHolder, item: ChatImage) {
        val imageView = holder.getView<ImageView>(R.id.imageUpload)
        ChatImageUtils.loadSingleImage(context, item, imageView)
        // A full bind shows the bar only when progress is above 0, so finished or unstarted images
        // rebind without it.
        bindProgressUpload(holder, item, item.progress.value() > 0)
    }

    override fun convert(holder: BaseViewHolder, item: ChatImage, payloads: List<Any>) {
        // This overload does nothing for an empty payload list; among payloads it acts only on
        // PayloadChatImage entries and skips any others.
        if (payloads.isEmpty()) return
        else {
            for (data in payloads) {
                if (data is PayloadChatImage) {
                    // 1 shows the upload progress, 2 hides it
                    when (data.dataType) {
                        1 -> {
                            // Uses the ChatImage carried in the payload rather than item, so the
                            // bar reflects the object passed to updateProgressUpload.
                            bindProgressUpload(holder, data.chatImage!!, true)
                        }
                        2 -> {
                            bindProgressUpload(holder, data.chatImage!!, false)
                        }
                    }
                }
            }
        }
    }

    fun bindProgressUpload(holder: BaseViewHolder, item: ChatImage, isLoading: Boolean) {
        val progress = holder.getView<ProgressBar>(R.id.progressBar)
        if (isLoading) {
            // Even while loading, the bar stays hidden unless item.progress passes
            // isNotNullAndZero.
            if (item.progress.isNotNullAndZero()) {
                progress.visible()
                progress.progress = item.progress.value()
            } else progress.gone()
        } else {
            progress.gone()
        }
    }

    /**
     * indexImage is the adapter position to refresh; isLoading picks dataType 1 or 2 for the
     * payload.
     */
    fun updateProgressUpload(indexImage: Int, chatImage: ChatImage, isLoading: Boolean) {
        if (isLoading) {
            notifyItemChanged(
                indexImage,
                PayloadChatImage(1).apply {
                    this.chatImage = chatImage
                }
            )
        } else {
            notifyItemChanged(
                indexImage,
                PayloadChatImage(2).apply {
                    this.chatImage = chatImage
                }
            )
        }
    }
}
