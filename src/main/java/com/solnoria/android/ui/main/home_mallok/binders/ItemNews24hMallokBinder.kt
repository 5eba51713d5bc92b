/*
 * Shows story previews in a horizontal strip, where each cell has the author's name and a cover
 * picture and fades in on every bind. The binder computes one shared cell width and passes its
 * listener and getFrom to each ItemNews24hVh. The holder sets up the click in init and picks the
 * cover in bindData. The cover is summaryImage when that is present, and otherwise an image entry
 * inside the story content.
 */
package com.solnoria.android.ui.main.home_mallok.binders

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import solnoria.com.core_app.api.GlideApp
import solnoria.com.core_app.api.GlideRequests
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.story.ItemStoryAttributes
import solnoria.com.core_app.data.model.story.News24h
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getAt
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.main.home.view.News24hView

class ItemNews24hMallokBinder(
    var listener: ((getFromPosition: Int) -> Unit)? = null,
    private val getFrom: Int = 1
) : ItemBinder<News24h, ItemNews24hMallokBinder.ItemNews24hVh>() {
    /**
     * Cached width in pixels, filled by the first holder that has a non-null context, where 0
     * means it has not been computed yet.
     */
    private var widthItem: Int = 0
    override fun createViewHolder(parent: ViewGroup): ItemNews24hVh {
        val holder = ItemNews24hVh(inflate(parent, R.layout.item_news_24h_mallok), listener, getFrom)
        holder.itemView.layoutParams.width = getWidthItem(parent.context)
        return holder
    }

    override fun bindViewHolder(holder: ItemNews24hVh?, item: News24h?) {
        if (holder == null || item == null) return
        holder.bindData(item)
        // The fade_in animation restarts on every bind, including rebinds of recycled holders.
        setFadeAnimation(holder.itemView)
    }

    private fun setFadeAnimation(view: View) {
        val animation = AnimationUtils.loadAnimation(view.context, R.anim.fade_in)
        view.startAnimation(animation)
    }

    override fun canBindData(item: Any?): Boolean = item is News24h

    private fun getWidthItem(context: Context?): Int {
        if (widthItem == 0) {
            context?.let {
                val l = UIUtils.dpToPx(20)
                // Uses the same formula as the header cell, so both kinds of cell get the same
                // width.
                widthItem = (UIUtils.getScreenWidth(it) - (l + (UIUtils.getScreenWidth(it) - l) / 4 / 4)) / 4
            }
        }
        return widthItem
    }

    class ItemNews24hVh(itemView: View, listener: ((getFromPosition: Int) -> Unit)? = null, private val getFrom: Int = 1) :
        ItemViewHolder<News24h>(itemView) {
        lateinit var glide: GlideRequests

        init {
            itemView.setOnClickListener {
                // Taps on stories without an author do nothing. Here item is the holder's
                // currently bound News24h.
                if (item.author != null) {
                    val i = item.author?.userId.value()
                    Navigator.openStoryDetail(
                        it.context,
                        i,
                        item.author?.shopId.value(),
                        getFrom,
                        News24hView.userId
                    )
                    // The listener gets the adapter position only for other users' stories, never
                    // for the current user's own.
                    if (item.author?.userId != Solnoria.instance.getUserID() && listener != null)
                        listener.invoke(adapterPosition)
                }
            }
            glide = GlideApp.with(itemView.context)
        }

        fun bindData(item: News24h) {
            containerView?.findViewById<TextView>(R.id.tvFullName)!!
                .asyncText(item.author?.name.value())
            if (item.data?.summaryImage.isNotNullAndEmpty()) {
                ImageUtils.loadImage(
                    itemView.context,
                    item.data?.summaryImage.value(),
                    containerView?.findViewById(R.id.avatar)
                )
            } else {
                // Clears any pending Glide request and the old picture, so a recycled holder does
                // not keep the previous cover when no image is found below.
                containerView?.findViewById<ImageView>(R.id.avatar)?.let {
                    glide.clear(it)
                    it.setImageDrawable(null)
                }
                val data = item.data ?: return
                if (data.type == 2) {
                    // For type 2, this picks content entry 1 when bgColor is empty and entry 0
                    // otherwise. The loop below may then start a second load into the same view.
                    val at = data.content?.getAt(if (!data.bgColor.isNotNullAndEmpty()) 1 else 0)
                    at?.attributes?.let { addImage(it) }
                }
                // Use the first image item of the story that qualifies as a cover
                data.content?.forEachIndexed { index, it ->
                    when {
                        // With bgColor set, only index 0 is skipped. With bgColor empty, indexes 0
                        // and 1 are skipped. With data.type 1, nothing is skipped. For example,
                        // bgColor empty, type 2 and content types [2, 2, 2] loads entry 2.
                        index <= 0 || !data.bgColor.isNotNullAndEmpty() -> {
                            if (!(index > 1 && data.bgColor.isNullOrEmpty()) && data.type != 1) return@forEachIndexed
                        }
                    }
                    // The first remaining entry of type 2 with attributes is loaded, and that ends
                    // bindData.
                    if (it.type == 2 && it.attributes != null) {
                        addImage(it.attributes!!);return
                    }
                }
            }
        }

        private fun addImage(data: ItemStoryAttributes) {
            ImageUtils.loadImage(
                itemView.context,
                data.image.value(),
                containerView?.findViewById(R.id.avatar)
            )
        }
    }
}
