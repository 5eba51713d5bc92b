/*
 * Renders one notification row whose content view is attached later through addView, and passes
 * clicks on the settings icon, the row and the avatar to an optional listener. Until addView sets
 * the flParent tag, bind returns at once; addView then rewires the listeners and renders the
 * current item. Rendering runs as three uiJobScheduler jobs: background from the read flag, avatar
 * through the shared Glide request, and HTML title plus relative date. The handles for the last of
 * these are kept in disposable and disposableDate.
 */
package com.solnoria.android.ui.notifications.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.notifications.NotificationItem
import solnoria.com.core_app.ul.RenderTextLayoutView
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.utils.DateUtils
import com.bumptech.glide.RequestBuilder
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Job

class NotificationViewHolder constructor(
    itemView: View,
    var mFullRequest: RequestBuilder<*>? = null,
    itemClickListener: ItemViewHolder.OnItemClickListener<NotificationItem>? = null
) :
    ItemViewHolder<NotificationItem>(itemView) {
    var disposable: Job? = null
    var disposableDate: Disposable? = null
    val itemClickListener: ItemViewHolder.OnItemClickListener<NotificationItem>?

    init {
        this.itemClickListener = itemClickListener
        setUpEvent()
    }

    fun addView(view: View) {
        containerView!!.findViewById<FrameLayout>(R.id.flParent).addView(view)
        // bind only checks that this tag is non-null, so from here on bind renders instead of
        // returning early.
        containerView!!.findViewById<FrameLayout>(R.id.flParent).tag = ""
        // Listeners are registered again because the views they target may only exist once the
        // child is added; before that, the safe calls found nothing to attach to.
        setUpEvent()
        bind(item)
    }

    private fun setUpEvent() {
        containerView?.findViewById<AppCompatImageView>(R.id.ivSetting)?.setOnClickListener {
            itemClickListener?.onItemClick(it, item)
        }
        val layout = containerView?.findViewById<ConstraintLayout>(R.id.clParent)
        layout?.setOnClickListener {
            itemClickListener?.onItemClick(it, item)
            // Clicking the row turns it white at once, the same color setUpBackground uses for
            // read items.
            containerView?.findViewById<ConstraintLayout>(R.id.clParent)?.setBackgroundColor(getColor(R.color.white))
        }
        containerView?.findViewById<CircleImageView>(R.id.ivNotificationImage)?.setOnClickListener {
            itemClickListener?.onItemClick(it, item)
        }
    }

    fun bind(data: NotificationItem) {
        val layout = containerView?.findViewById<FrameLayout>(R.id.flParent)
        if (layout?.tag == null) {
            return
        }

        // Each job reads item when it runs, not when it is queued.
        uiJobScheduler.submitJob { setUpBackground() }
        uiJobScheduler.submitJob { showImage() }
        uiJobScheduler.submitJob { setText() }
    }

    private fun setUpBackground() {
        // A null read flag counts as unread and gets the notification_unseen color.
        if (item.read.value(false))
            containerView?.findViewById<ConstraintLayout>(R.id.clParent)!!.setBackgroundColor(
                getColor(R.color.white)
            )
        else containerView?.findViewById<ConstraintLayout>(R.id.clParent)!!.setBackgroundColor(
            getColor(
                R.color.notification_unseen
            )
        )
    }

    private fun showImage() {
        mFullRequest?.apply {
            load(item.author?.avatar.value())?.into(containerView!!.findViewById<ImageView>(R.id.ivNotificationImage))
        }
    }

    private fun setText() {
        disposable = containerView?.findViewById<RenderTextLayoutView>(R.id.tvTitleNotification)!!
                .setHtml(handleTitle(item.title.value()))
        // An empty formatted time shows a fixed fallback text instead; errors are only printed.
        disposableDate = DateUtils.getCommentTime(item.pushedAt.value())
                .subscribe({ time ->
                    containerView?.findViewById<RenderTextLayoutView>(R.id.tvDate)
                            ?.setText(if (time.isEmpty()) "Vừa xong" else time)
                }, { it.printStackTrace() })
    }

    private fun handleTitle(title: String): String {
        // For example, A</br>B becomes A, a newline, then B before it reaches setHtml.
        return if (title.contains("</br>")) title.replace("</br>", "\n") else title
    }
}
