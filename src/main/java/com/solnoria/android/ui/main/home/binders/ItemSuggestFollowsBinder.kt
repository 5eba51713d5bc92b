/*
 * Binds NewsItems that carry suggested follows to a SuggestFriendsHolder. Each holder starts with
 * a placeholder container, and its content layout is inflated into it asynchronously. All holders
 * from one binder share a single view pool. They are bound through bindData(true), and on unbind
 * their adapter's job scheduler is flagged as destroyed.
 */
package com.solnoria.android.ui.main.home.binders

import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.utils.asyncLayoutInflater
import solnoria.com.core_app.utils.isNotNullAndEmpty

import com.solnoria.android.R

class ItemSuggestFollowsBinder constructor(
    val isHome : Boolean,
    var resLayout: Int = R.layout.layout_item_suggest_follow_news
) : ItemBinder<NewsItem, ItemSuggestFriendsBinder.SuggestFriendsHolder>() {
    /**
     * One pool per binder instance, shared by every holder that this binder creates.
     */
    private val recyclerViewPool = RecyclerView.RecycledViewPool()

    override fun createViewHolder(parent: ViewGroup): ItemSuggestFriendsBinder.SuggestFriendsHolder {
        // The placeholder is inflated synchronously so the holder can be returned at once. The
        // real content is added when the async inflation finishes.
        val container = inflate(parent, R.layout.async_holder_item) as FrameLayout
        val holder = ItemSuggestFriendsBinder.SuggestFriendsHolder(container, recyclerViewPool, resLayout, isHome)
        asyncLayoutInflater(container.context, R.layout.item_suggestions_news_layout, container){
            holder.addView(this, true)
        }
        return holder
    }

    override fun bindViewHolder(
        holder: ItemSuggestFriendsBinder.SuggestFriendsHolder?,
        item: NewsItem?
    ) {
        if (holder == null || item == null) return
        // The base bind runs before the holder's own bindData.
        super.bindViewHolder(holder, item)
        holder.bindData(true)
    }

    override fun unbind(holder: ItemSuggestFriendsBinder.SuggestFriendsHolder?) {
        super.unbind(holder)
        // super.unbind runs even for a null holder; only the scheduler flag needs a non-null
        // holder.
        holder ?: return
        holder.adapter.uiJobScheduler.isDestroyJob = true
    }

    override fun canBindData(item: Any?): Boolean {
        // suggestFollows must be non-null and non-empty.
        return item is NewsItem && item.suggestFollows.isNotNullAndEmpty()
    }
}
