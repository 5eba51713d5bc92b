/*
 * Binds ShareItem rows in a multi-view list. The binder builds one avatar image request and passes
 * it to every ShareViewHolder it creates, and each holder fills in an avatar, an HTML title and a
 * relative date. Binding queues the image work and the text work on UIJobScheduler. The handles
 * that the text work returns are kept on the holder, so unbind can clear the avatar load and stop
 * the title and date work when the row is recycled.
 */
package com.solnoria.android.ui.share.list_share.binder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.share.ShareItem
import solnoria.com.core_app.ul.RenderTextLayoutView
import solnoria.com.core_app.utils.configGlide
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIJobScheduler
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.utils.DateUtils
import com.bumptech.glide.RequestBuilder
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Job

class ItemShareBinder(context: Context, var itemClickListener: ItemViewHolder.OnItemClickListener<ShareItem>? = null) : ItemBinder<ShareItem, ItemShareBinder.ShareViewHolder>() {
    var glideRequest: GlideRequests? = ImageUtils.glideRequestBuilder(context)
    /**
     * Built once per binder and shared by all its holders; override limits the decoded avatar to
     * 40dp converted to pixels.
     */
    var mFullRequest: RequestBuilder<*>? = glideRequest?.configGlide(false)?.override(UIUtils.dpToPx(40))


    override fun create(inflater: LayoutInflater, parent: ViewGroup?): ShareViewHolder {
        return ShareViewHolder(inflater.inflate(R.layout.layout_item_share, parent, false), mFullRequest, itemClickListener)
    }

    /**
     * A null item skips binding; the holder reads its own item field rather than the argument
     * passed here.
     */
    override fun bind(holder: ShareViewHolder?, item: ShareItem?) {
        if (item != null) {
            holder?.bind()
        }
    }

    override fun unbind(holder: ShareViewHolder?) {
        super.unbind(holder)
        if (holder == null) return
        // Clearing the request on the avatar view stops a pending load from landing in a row that
        // now shows another item.
        glideRequest?.clear(holder.containerView?.findViewById<View>(R.id.ivAvatar)!!)
        holder.disposable?.cancel()
        holder.disposableDate?.dispose()
    }

    override fun canBindData(item: Any?): Boolean {
        return item is ShareItem
    }

    class ShareViewHolder(itemView: View, var mFullRequest: RequestBuilder<*>? = null, itemClickListener: ItemViewHolder.OnItemClickListener<ShareItem>? = null) : ItemViewHolder<ShareItem>(itemView) {
        var disposable: Job? = null
        var disposableDate: Disposable? = null

        /**
         * The listener is set once per holder and reads item at click time, so it reports
         * whichever item the holder shows when tapped.
         */
        init {
            (containerView?.findViewById<View>(R.id.ivAvatar) as CircleImageView)
                .setOnClickListener {
                    itemClickListener?.onItemClick(it, item)
                }

        }

        fun bind() {
            UIJobScheduler.submitJob { showImage() }
            UIJobScheduler.submitJob { setText() }
        }

        private fun showImage() {
            mFullRequest?.load(item.avatar.value())?.into(containerView?.findViewById<ImageView>(R.id.ivAvatar)!!)
        }

        private fun setText() {
            // A total above 1 adds a count suffix, e.g. total 3 gives "3 lần"; a total of 1 or
            // less gives an empty string.
            val time = if (item.total > 1) "${item.total} lần" else "";
            disposable = (containerView?.findViewById<View>(R.id.tvTitle) as RenderTextLayoutView).setHtml(itemView.context.getString(R.string.content_item_share, item.useFullName, item.shareType, time))
            disposableDate = DateUtils.getCommentTime("").subscribe({ textTime ->
                (containerView?.findViewById<View>(R.id.tvDate) as RenderTextLayoutView).setText(if (textTime.isEmpty()) "Vừa xong" else textTime)
            }, { it.printStackTrace() })

        }

    }
}
