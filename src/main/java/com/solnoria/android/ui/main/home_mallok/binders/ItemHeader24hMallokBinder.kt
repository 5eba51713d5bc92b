/*
 * Shows the leading cell of a story strip: the user's avatar and full name or, when isBusiness is
 * set, the shop logo and shop name. Each holder's width comes from getWidthItem. A tap always
 * opens the post-story screen, whatever user is bound.
 */
package com.solnoria.android.ui.main.home_mallok.binders

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.local.entity.User
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator

class ItemHeader24hMallokBinder(private val isBusiness: Boolean = false) :
    ItemBinder<User, ItemViewHolder<User>>() {
    /**
     * Cached cell width in pixels, where 0 means it has not been computed yet, so later holders
     * reuse the first result.
     */
    private var widthItem: Int = 0
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<User> {
        val holder = ItemViewHolder<User>(inflate(parent, R.layout.item_add_news_24h_mallok))
        holder.itemView.layoutParams.width = getWidthItem(parent.context)
        holder.itemView.setOnClickListener {
            Navigator.openPostStory(it.context)
        }
        return holder
    }

    override fun bindViewHolder(holder: ItemViewHolder<User>?, item: User?) {
        if (holder == null || item == null) return
        ImageUtils.loadImage(
            holder.itemView.context,
            (if (isBusiness) item.shop?.logoPath else item.avatarPath).value(),
            holder.containerView?.findViewById(R.id.ivAvatar)
        )
        holder.containerView?.findViewById<TextView>(R.id.tvFullName)!!
            .asyncText(if (isBusiness) item.shop?.name.value() else item.use_fullname.value())
    }

    override fun canBindData(item: Any?): Boolean = item is User

    private fun getWidthItem(context: Context?): Int {
        if (widthItem == 0) {
            context?.let {
                val l = UIUtils.dpToPx(20)
                // Computes (W - (l + (W - l) / 16)) / 4 in integer pixels. With W = 1080 and l =
                // 60 this gives (1080 - (60 + 63)) / 4 = 239, a little under a quarter of the
                // screen. A null context caches nothing and returns 0.
                widthItem = (UIUtils.getScreenWidth(it) - (l + (UIUtils.getScreenWidth(it) - l) / 4 / 4)) / 4
            }
        }
        return widthItem
    }
}
