/*
 * Binds news items with id 0 and none of the ads, suggestion, highlight or comment fields set to
 * TempNewsViewHolder, using layout_item_temp_news. Each created holder spans the full row in a
 * staggered grid.
 */
package com.solnoria.android.ui.main.home.binders

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import solnoria.com.core_app.data.model.NewsItem
import com.solnoria.android.R
import com.solnoria.android.ui.main.home.adapter.NewsAdapter
import com.solnoria.android.ui.main.home.viewholder.TempNewsViewHolder
import com.google.android.exoplayer2.DefaultLoadControl
import im.ene.toro.exoplayer.Config

class TempItemNewsBinder(
    context: Context,
    newsListener: NewsAdapter.NewsListener? = null,
    recycledViewPool: RecyclerView.RecycledViewPool,
    recycledViewPoolProduct: RecyclerView.RecycledViewPool,
    recycledViewPoolLinks: RecyclerView.RecycledViewPool,
    isHome: Boolean = false
) : ItemNewsBinder(
    context,
    newsListener,
    recycledViewPool,
    recycledViewPoolProduct,
    recycledViewPoolLinks,
    isHome
) {
    override fun createViewHolder(parent: ViewGroup): TempNewsViewHolder {
        val view = getView(parent)
        // Unlike ItemVideoNewsBinder, this builds a new Config with 2000 ms for every buffer
        // duration for each holder, instead of sharing one across the binder.
        return TempNewsViewHolder(
            view,
            recycledViewPool,
            recycledViewPoolProduct,
            recycledViewPoolLinks,
            config = Config.Builder(parent.context)
                .setLoadControl(
                    DefaultLoadControl.Builder()
                        .setBufferDurationsMs(2000, 2000, 2000, 2000)
                        .build()
                ).build(),
            isHome
        ).apply {
            val layoutParams = this.itemView.layoutParams
            if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                layoutParams.isFullSpan = true
            }
        }
    }

    /**
     * All seven checks must pass. A NewsItem with id 0 but a non-null comment, for example, is
     * rejected by this binder.
     */
    override fun canBindData(item: Any?): Boolean {
        return (item is NewsItem)
                && item.id == 0 && item.adsNews == null && item.suggestFollows == null
                && item.suggestFriends == null && item.suggestTopic == null
                && item.highlightNews == null && item.comment == null
    }

    override fun getLayoutResource(): Int {
        return R.layout.layout_item_temp_news
    }
}
