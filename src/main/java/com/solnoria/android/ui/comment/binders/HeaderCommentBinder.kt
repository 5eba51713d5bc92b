/*
 * Binds the header row at the top of a comment list: the author's name, avatar and a "see detail"
 * label. HeaderCommentBinder only accepts HeaderComment items and hands binding to
 * HeaderViewHolder. The holder reads its own item field rather than the argument, and it uses
 * item.type twice: once to pick the label text and once, when the label is tapped, to pick which
 * detail screen the Navigator opens. Both choices are driven by TypeHeader, so a new header type
 * needs a branch in both places.
 */
package com.solnoria.android.ui.comment.binders

import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.comment.CommentType
import solnoria.com.core_app.data.model.comment.HeaderComment
import solnoria.com.core_app.data.model.comment.TypeHeader
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator

import kotlinx.android.synthetic.main.item_header_comment.*

class HeaderCommentBinder : ItemBinder<HeaderComment, HeaderCommentBinder.HeaderViewHolder>() {

    override fun canBindData(item: Any?): Boolean {
        return item is HeaderComment
    }

    override fun createViewHolder(parent: ViewGroup): HeaderViewHolder {
        val view = inflate(parent, R.layout.item_header_comment)
        return HeaderViewHolder(view)
    }

    override fun bindViewHolder(holder: HeaderViewHolder?, item: HeaderComment?) {
        if (holder != null && item != null)
            // The item argument is only null-checked here; setDataHeader reads the holder's own
            // item field, not this argument.
            holder.setDataHeader()
    }

    class HeaderViewHolder(itemView: View) : ItemViewHolder<HeaderComment>(itemView) {

        init {
            // The listener is attached once per holder, but it reads item when tapped, so it
            // always acts on whatever item the holder holds at click time.
            tvViewDetail.setOnClickListener { openDetailActivity() }
        }

        fun setDataHeader() {
            tvNameUser.asyncText(item?.name.value())
            ImageUtils.loadImage(itemView.context, item?.avatar.value(), ivAvatarUser)
            // The label is a string resource id chosen by getTextSeeDetail, not a literal string.
            tvViewDetail.setText(getTextSeeDetail())
        }

        private fun openDetailActivity() {
            // Each TypeHeader family goes to a different Navigator entry, and every branch passes
            // idMode as the target id.
            when (item.type) {
                TypeHeader.IMAGE,
                TypeHeader.VIDEO -> {
                    // Home-feed media opens the combined photo/video viewer; the boolean is true
                    // only for VIDEO, and the current adapterPosition is passed along.
                    Navigator.openDetailVideoPhoto(
                        itemView.context,
                        item?.idMode.value(),
                        item.type == TypeHeader.VIDEO,
                        null,
                        adapterPosition,
                        false
                    )
                }
                TypeHeader.IMAGE_NOT_HOME,
                TypeHeader.VIDEO_NOT_HOME -> {
                    // The NOT_HOME variants open a different screen that also takes styleMedia;
                    // VIDEO_NOT_HOME sets the video flag.
                    Navigator.openDetailPhotoAndVideo(
                        itemView.context,
                        item?.idMode.value(),
                        (item.type == TypeHeader.VIDEO_NOT_HOME),
                        item?.styleMedia.value()
                    )
                }

                TypeHeader.LINK_LIB,
                TypeHeader.LINK_CONTENT,
                TypeHeader.LINK_VIDEO,
                TypeHeader.LINK_CONTENT_IMAGE -> {
                    // Maps the header type to the matching CommentType and passes its type value.
                    // For example, LINK_CONTENT_IMAGE becomes CommentType.LINK_CONTENT_IMAGE.type,
                    // and LINK_LIB falls to the else branch.
                    val type = when (item.type) {
                        TypeHeader.LINK_CONTENT -> CommentType.LINK_CONTENT
                        TypeHeader.LINK_CONTENT_IMAGE -> CommentType.LINK_CONTENT_IMAGE
                        TypeHeader.LINK_VIDEO -> CommentType.LINK_VIDEO
                        else -> CommentType.LINK_LIB
                    }.type
                    // An empty custom-link list is passed, so the detail screen gets only the id
                    // and the link type.
                    Navigator.openLinkDetailWithCustomLink(
                        itemView.context,
                        item?.idMode.value(),
                        listCustomLink = arrayListOf(),
                        typeLink = type
                    )
                }
                TypeHeader.NEWS -> {
                    // shop decides between shop news detail and personal news detail for the
                    // same idMode.
                    if (item?.isShop.value()) {
                        Navigator.openNewsDetail(itemView.context, item.idMode.value())
                    } else {
                        Navigator.openPersonalNewsDetail(
                            itemView.context,
                            id = item.idMode.value()
                        )
                    }
                }
                else -> {
                    // COLLECTION and any type not matched above land here. userId is converted
                    // with toLong, so a value of 42 is passed as 42L.
                    Navigator.openDetailCollection(
                        itemView.context,
                        userId = item?.userId.value().toLong(),
                        collectionId = item?.idMode.value()
                    )
                }

            }
        }

        private fun getTextSeeDetail(): Int {
            // Only the types listed here get their own label; every other type, including NEWS,
            // falls to read_detail_news.
            return when (item.type) {
                TypeHeader.LINK_LIB,
                TypeHeader.LINK_CONTENT,
                TypeHeader.LINK_CONTENT_IMAGE -> R.string.read_detail_links
                TypeHeader.IMAGE -> R.string.read_detail_photo
                TypeHeader.VIDEO -> R.string.read_detail_video
                TypeHeader.COLLECTION -> R.string.read_detail_collection
                else -> R.string.read_detail_news
            }
        }
    }
}
