/*
 * Shows a chat's media items as square tiles and opens the media gallery when any tile is tapped.
 * The constructor values are the extras passed to the gallery screen. The init block maps each
 * chat type to a layout. When the adapter is attached, it works out the tile size from the screen
 * width. Each new holder is then sized to that square, and convert sends each item to the bind
 * method for its view type. Tile size therefore depends on the attach step running before holders
 * are created.
 */
package com.solnoria.chatv2.ui.info.adapter

import android.content.Intent
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.data.model.chatv2.type.ChatType
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils

import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.historychat.entity.MultipleItem
import com.solnoria.chatv2.ui.info.mediagallery.ChatMediaGalleryActivity
import com.solnoria.chatv2.utils.ChatFileUtils
import com.solnoria.chatv2.utils.ChatImageUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MediaP2PAdapter(
        var threadId: String,
        var receiverUserId: Long,
        var role: Int,
        private val isGroup: Boolean = false
) : BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder>() {

    /**
     * Side length in pixels shared by tile width and height; it stays 0 until
     * onAttachedToRecyclerView sets it.
     */
    var imageWidth = 0

    init {
        addItemType(ChatType.IMAGE.idType, R.layout.item_single_image)
        addItemType(ChatType.VIDEO.idType, R.layout.item_single_video)
        // File and link items reuse the single-image layout, since both only fill the imageUpload
        // view.
        addItemType(ChatType.FILE.idType, R.layout.item_single_image)
        addItemType(ChatType.LINK.idType, R.layout.item_single_image)
        // View-more items get their own layout but have no branch in convert, so they show the
        // layout as inflated.
        addItemType(ChatType.VIEW_MORE.idType, R.layout.item_view_more)

        // Every tile, whatever its position or type, opens the same gallery with the same four
        // extras.
        setOnItemClickListener { adapter, view, position ->
            val intent = Intent(context, ChatMediaGalleryActivity::class.java)
            intent.putExtra("thread_id", threadId)
            intent.putExtra("user_id", receiverUserId)
            intent.putExtra("to_role", role)
            intent.putExtra("is-group", isGroup)
            context.startActivity(intent)
        }
    }

    /**
     * Chooses the binder by the holder's view type, which the multi-item base adapter takes from
     * each item's type.
     */
    override fun convert(helper: BaseViewHolder, item: MultipleItem) {
        when (helper.itemViewType) {
            ChatType.IMAGE.idType -> {
                bindImage(helper, item)
            }
            ChatType.VIDEO.idType -> {
                bindVideo(helper, item)
            }
            ChatType.FILE.idType -> {
                bindFile(helper, item)
            }
            ChatType.LINK.idType -> {
                bindLink(helper, item)
            }
        }
    }

    fun bindImage(helper: BaseViewHolder, item: MultipleItem) {
        val imageUpload = helper.getView<ImageView>(R.id.imageUpload)
        // Expects an image-type item's message to carry at least one image and shows only the
        // first.
        ChatImageUtils.loadSingleImage(context, item.chatMessage?.listImage?.first()!!, imageUpload)
    }

    fun bindVideo(helper: BaseViewHolder, item: MultipleItem) {
        val imageThumbnail = helper.getView<ImageView>(R.id.imageThumbnailVideo)
        ImageUtils.loadImage(context, item.chatMessage?.listVideo?.firstOrNull()?.thumbnail.value(), imageThumbnail)
    }

    fun bindFile(helper: BaseViewHolder, item: MultipleItem) {
        // The tile's icon is picked from the first file's URL by extension rather than loaded as a
        // picture.
        helper.setImageResource(R.id.imageUpload, ChatFileUtils.getIconExtension(item.chatMessage?.listFile?.first()?.urlFile.value()))
    }

    fun bindLink(helper: BaseViewHolder, item: MultipleItem) {
        val imageUpload = helper.getView<ImageView>(R.id.imageUpload)
        // Loads a preview only when the first link has an image; otherwise the view is left
        // untouched.
        item.chatMessage?.link?.firstOrNull()?.image?.value()?.let {
            ImageUtils.loadImage(context, it, imageUpload)
        }
    }

    override fun createBaseViewHolder(view: View): BaseViewHolder {
        val baseViewHolder = super.createBaseViewHolder(view)
        val layoutParams = baseViewHolder.itemView.layoutParams
        // Forces each tile into an imageWidth square, overriding the sizes in the item layouts.
        layoutParams.width = imageWidth
        layoutParams.height = imageWidth
        return baseViewHolder
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Takes 40dp of horizontal spacing off the screen width and splits the rest five ways;
        // with a 1080px screen and 120px for 40dp, tiles are (1080 - 120) / 5 = 192px.
        imageWidth = (UIUtils.getScreenWidth(context) - UIUtils.dpToPx(40)).div(5)
    }

}
