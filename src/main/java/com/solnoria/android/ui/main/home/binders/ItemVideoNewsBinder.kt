/*
 * Binds news items whose isNews() is true to NewsVideoViewHolder, reusing ItemNewsBinder's view
 * creation and recycled view pools. One playback Config is built per binder and handed to every
 * holder it creates. Each holder also gets the binder's newsListener and spans the full row in a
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
import com.solnoria.android.ui.main.home.viewholder.NewsVideoViewHolder
import com.solnoria.android.ui.main.home.viewholder.NewsViewHolder
import com.google.android.exoplayer2.DefaultLoadControl
import im.ene.toro.exoplayer.Config

open class ItemVideoNewsBinder(
    context: Context,
    newsListener: NewsAdapter.NewsListener? = null,
    recycledViewPool: RecyclerView.RecycledViewPool,
    recycledViewPoolProduct: RecyclerView.RecycledViewPool,
    recycledViewPoolSlider: RecyclerView.RecycledViewPool,
    isHome: Boolean = false
) :
    ItemNewsBinder(
        context,
        newsListener,
        recycledViewPool,
        recycledViewPoolProduct,
        recycledViewPoolSlider,
        isHome
    ) {
    /**
     * ExoPlayer's setBufferDurationsMs takes the min buffer, max buffer, buffer before playback
     * starts and buffer after a rebuffer, all set here to 2000 ms. Playback therefore starts once
     * 2 seconds are buffered, and about 2 seconds at most is kept ahead.
     */
    private var config: Config =
        Config.Builder(context)
            .setLoadControl(
                DefaultLoadControl.Builder()
                    .setBufferDurationsMs(2000, 2000, 2000, 2000)
                    .build()
            ).build()

    override fun createViewHolder(parent: ViewGroup): NewsViewHolder {
        val view = getView(parent)

        val holder = NewsVideoViewHolder(
            view,
            recycledViewPool,
            recycledViewPoolProduct,
            recycledViewPoolLinks,
            config,
            isHome
        )
        val layoutParams = holder.itemView.layoutParams
        // Full span makes the video card take the whole row under a StaggeredGridLayoutManager;
        // other layout managers' params are left alone.
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.isFullSpan = true
        }
        holder.setListener(newsListener)
        return holder
    }

    override fun getLayoutResource() = R.layout.item_video_of_news

    override fun canBindData(item: Any?): Boolean {
        return item is NewsItem && item.isNews()
    }

    override fun unbind(holder: NewsViewHolder?) {
        super.unbind(holder)
    }

    override fun isInitViewHolder(): Boolean {
        return true
    }
}
