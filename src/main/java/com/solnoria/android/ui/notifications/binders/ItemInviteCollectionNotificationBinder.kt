/*
 * Binds notifications that need a confirm step into a row with accept and reject buttons, for a
 * multi-view adapter that checks canBindData before create and bind. The binder builds one Glide
 * request and shares it with every holder it creates. Holder binding queues background, image and
 * text work on uiJobScheduler. The text step stores a coroutine Job and an Rx Disposable, and
 * unbind cancels both so a recycled row stops receiving late results.
 */
package com.solnoria.android.ui.notifications.binders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.notifications.NotificationItem
import solnoria.com.core_app.data.model.notifications.TypeNotifications
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.configGlide
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.utils.DateUtils
import com.bumptech.glide.RequestBuilder
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.item_invite_collection_notifications.*
import kotlinx.coroutines.Job

class ItemInviteCollectionNotificationBinder(context: Context,
                                             var itemClickListener: ItemViewHolder.OnItemClickListener<NotificationItem>? = null)
    : ItemBinder<NotificationItem, ItemInviteCollectionNotificationBinder.InviteCollectionHolder>() {
    var glideRequest: GlideRequests? = ImageUtils.glideRequestBuilder(context)
    /**
     * Built once per binder and reused by all holders; override with a single value asks Glide for
     * a square image 40 dp on each side, converted to pixels.
     */
    var mFullRequest: RequestBuilder<*>? = glideRequest?.configGlide(false)?.override(UIUtils.dpToPx(40))

    override fun create(inflater: LayoutInflater, parent: ViewGroup?): InviteCollectionHolder {
        return InviteCollectionHolder(inflater.inflate(R.layout.item_invite_collection_notifications, parent, false), mFullRequest, itemClickListener)
    }

    override fun bind(holder: InviteCollectionHolder?, item: NotificationItem?) {
        if (holder == null || item == null) return
        holder.bind(item)
    }

    override fun unbind(holder: InviteCollectionHolder?) {
        super.unbind(holder)
        if (holder == null) return
        // Clearing the image and stopping the title and date work keeps a recycled row from
        // showing the previous item's avatar or text.
        glideRequest?.clear(holder.ivNotificationImage)
        holder.disposable?.cancel()
        holder.disposableDate?.dispose()
    }

    /**
     * Only items for which isConfirmItem() is true reach this binder; all other NotificationItems
     * fail this check.
     */
    override fun canBindData(item: Any?): Boolean = (item is NotificationItem) && item.isConfirmItem()

    class InviteCollectionHolder(itemView: View,
                                 var mFullRequest: RequestBuilder<*>? = null,
                                 itemClickListener: ItemViewHolder.OnItemClickListener<NotificationItem>? = null)
        : ItemViewHolder<NotificationItem>(itemView) {

        var disposable: Job? = null
        var disposableDate: Disposable? = null

        fun bind(data: NotificationItem) {
            // Visibility is reset on every bind because a recycled row may still have its actions
            // hidden by an earlier tap on accept or reject.
            llActions.visibility = if (item.isShowInviteActions()) View.VISIBLE else View.GONE
            uiJobScheduler.submitJob { setUpBackground() }
            uiJobScheduler.submitJob { showImage() }
            uiJobScheduler.submitJob { setText() }
        }

        init {
            // Tapping the row reports the click and paints the row white at once, the same colour
            // setUpBackground uses for read items.
            clParent.setOnClickListener {
                itemClickListener?.onItemClick(it, item)
                clParent.setBackgroundColor(getColor(R.color.white))
            }
            btReject.setOnClickListener {
                // Reject hides the action buttons except for group invites, where the buttons stay
                // visible after the click is reported.
                if (item.actionType != TypeNotifications.TYPE_GROUP_INVITE.value) {
                    llActions.visibility = View.GONE
                }
                itemClickListener?.onItemClick(it, item)
            }
            btAccept.setOnClickListener {
                // The model is marked confirmed before the listener runs, so the listener already
                // sees isConfirmed set to true.
                item.isConfirmed = true
                llActions.visibility = View.GONE
                itemClickListener?.onItemClick(it, item)
            }
            ivNotificationImage.setOnClickListener {
                itemClickListener?.onItemClick(it, item)
            }
        }

        private fun setUpBackground() {
            if (item.read.value()) {
                clParent.setBackgroundColor(getColor(R.color.white))
            } else {
                clParent.setBackgroundColor(getColor(R.color.notification_unseen))
            }
        }

        private fun showImage() {
            mFullRequest?.load(item.author?.avatar.value())?.into(ivNotificationImage)
        }

        private fun setText() {
            // Both handles are kept so unbind can cancel them; errors from the date stream are
            // only printed and leave tvDate unchanged.
            disposable = tvTitleNotification.setHtml(item.title.value())
            disposableDate = DateUtils.getCommentTime(item.pushedAt.value())
                    .subscribe({
                        // An empty time text falls back to "just now"
                        tvDate.setText(if (it.isEmpty()) "Vừa xong" else it)
                    }, {
                        it.printStackTrace()
                    })
        }
    }
}
