/*
 * Builds the fixed add-story tile for a story list. Its width and height come from the screen
 * size, it gets a top margin, and a tap opens the post-story screen. Any non-null item binds to
 * it, because the tile shows no item data.
 */
package com.solnoria.android.ui.story.adapter

import android.content.Context
import android.view.ViewGroup
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.setTextForViews
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator

class ItemAddStoryBinder: ItemBinder<Any, ItemViewHolder<Any>>() {
    /**
     * Both sizes are cached in the binder after the first computation with a context. Zero means
     * not computed yet.
     */
    private var heightItem = 0
    private var widthItem = 0
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<Any> {
        val holder = ItemViewHolder<Any>(inflate(parent, R.layout.layout_add_new_story))
        holder.itemView.apply {
            layoutParams.width = getWidthItem(parent.context)
            layoutParams.height = getHeightItem(parent.context)
            (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = getDimen(R.dimen._10dp).toInt()
        }
        holder.itemView.findViewById<ViewGroup>(solnoria.com.splitapp.ktshanoi.R.id.llRoot).setTextForViews()
        holder.itemView.setOnClickListener { Navigator.openPostStory(parent.context) }
        return holder
    }

    private fun getWidthItem(context: Context?): Int {
        // Computed once: a third of the screen width after the side spacing
        if (widthItem == 0 && context != null) {
            val dpToPx = UIUtils.dpToPx(31)
            // Example with a 1080 px screen where 31 dp is 93 px: (1080 - (93 + 987/3/3)) / 3 =
            // (1080 - 202) / 3 = 292, with integer division at each step.
            widthItem = (UIUtils.getScreenWidth(context) - (dpToPx + (UIUtils.getScreenWidth(context) - dpToPx) / 3/3)) / 3
        }
        return widthItem
    }

    private fun getHeightItem(context: Context?): Int {
        // 16:9 portrait ratio of the item width
        if (heightItem == 0 && context != null) {
            heightItem = getWidthItem(context) * 16/9
        }
        // The 20 dp reduction is applied on every call and is not stored in the cache. With width
        // 292 the cache holds 519, and the tile gets 519 minus 20 dp.
        return heightItem - getDimen(R.dimen._20dp).toInt()
    }

    override fun canBindData(item: Any?): Boolean {
        return item != null
    }

}
