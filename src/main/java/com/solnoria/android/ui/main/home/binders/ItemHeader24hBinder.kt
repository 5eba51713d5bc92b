/*
 * Renders the leading tile of the 24h story row, which shows the user's avatar, or the shop logo
 * when isBusiness is set. Tapping the tile opens the story posting screen. Tile size comes from
 * the screen width and is computed once per binder, then cached in widthItem and heightItem.
 * staggerMode picks which width formula runs.
 */
package com.solnoria.android.ui.main.home.binders

import android.content.Context
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.local.entity.User
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator

class ItemHeader24hBinder(var staggerMode: Boolean = false,private val isBusiness:Boolean = false): ItemBinder<User, ItemViewHolder<User>>() {
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<User> {
        val holder =  ItemViewHolder<User>(inflate(parent,R.layout.item_add_news_24h))
        if (!staggerMode) {
            holder.itemView.layoutParams.width = getWidthItem(parent.context)
        } else {
            holder.itemView.layoutParams.width = getWidthItemStagger(parent.context)
        }
        holder.itemView.layoutParams.height = getHeightItem(parent.context)
        holder.itemView.setOnClickListener {
            Navigator.openPostStory(it.context)
        }
        return holder
    }
    override fun bindViewHolder(holder: ItemViewHolder<User>?, item: User?) {
        if (holder != null && item != null) {
            // In business mode, a user with no shop yields a null url, which goes through value()
            // the same way a missing avatar would.
            var url:String? = if(isBusiness) item.shop?.logoPath else item.avatarPath
            ImageUtils.loadImage(holder.itemView.context!!, url.value(), holder.containerView?.findViewById(R.id.ivAvatar))
        }
    }
    override fun canBindData(item: Any?): Boolean {
        return item is User
    }

    private var widthItem = 0
    private var heightItem = 0

    private fun getWidthItem(context: Context?): Int {
        // Worked example at 1080 px wide with a 30 px margin: space = 1050 / 3 / 3 = 116, and
        // width = (1080 - 146) / 3 = 311, all in integer division.
        if (widthItem == 0 && context != null) {
            val margin = UIUtils.dpToPx(10)
            val space = (UIUtils.getScreenWidth(context) - margin) / 3 / 3
            widthItem = (UIUtils.getScreenWidth(context) - (space + margin)) / 3
        }
        return widthItem
    }

    private fun getWidthItemStagger(context: Context?): Int {
        if (widthItem == 0 && context != null) {
            val margin = UIUtils.dpToPx(10)
            // With the same 1080 px and 30 px margin, this gives 1050 / 3 = 350.
            widthItem = (UIUtils.getScreenWidth(context) - margin) / 3
        }
        return widthItem
    }

    private fun getHeightItem(context: Context?): Int {
        if (heightItem == 0 && context != null) {
            // Uses a 16:9 portrait ratio, so 311 wide becomes 4976 / 9 = 552. It calls
            // getWidthItem, which returns widthItem as soon as either width helper has cached a
            // non-zero value.
            heightItem = getWidthItem(context) * 16 / 9
        }
        return heightItem
    }
}
