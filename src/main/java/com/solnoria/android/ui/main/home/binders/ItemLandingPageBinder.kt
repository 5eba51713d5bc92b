/*
 * Builds ItemLandingPageHolder rows on item_landingpage_home for landing-page news items. Each
 * holder gets a shared player Config with 2000 ms buffers and the listener from ItemNewsBinder.
 * Holders span every column in a staggered grid. On unbind, the base cleanup runs first, and then
 * any dominant-colour subscription the holder keeps is disposed.
 */
package com.solnoria.android.ui.main.home.binders

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import solnoria.com.core_app.data.model.NewsItem

import com.solnoria.android.ui.main.home.adapter.NewsAdapter
import com.solnoria.android.ui.main.home.viewholder.ItemLandingPageHolder
import com.solnoria.android.ui.main.home.viewholder.NewsViewHolder
import com.google.android.exoplayer2.DefaultLoadControl

import im.ene.toro.exoplayer.Config

import com.solnoria.android.R

class ItemLandingPageBinder(
    context: Context,
    newsListener: NewsAdapter.NewsListener? = null,
    recycledViewPool: RecyclerView.RecycledViewPool,
    recycledViewPoolProduct: RecyclerView.RecycledViewPool,
    recycledViewPoolSlider: RecyclerView.RecycledViewPool,
    isHome:Boolean = false
) : ItemNewsBinder(context,newsListener,recycledViewPool,recycledViewPoolProduct,recycledViewPoolSlider,isHome) {

    private val config: Config

    init {
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(2000, 2000, 2000, 2000)
            .build()
        config = Config.Builder(context).setLoadControl(loadControl).build()
    }

    override fun createViewHolder(parent: ViewGroup): NewsViewHolder {
        val view = getView(parent)
        val holder = ItemLandingPageHolder(view,recycledViewPool,recycledViewPoolProduct,recycledViewPoolLinks, config,isHome)
        if (holder.itemView.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            val lp = holder.itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams?
            lp!!.isFullSpan = true //set FullSpan
        }
        holder.setListener(newsListener)
        return holder
    }

    override fun getLayoutResource(): Int {
        return R.layout.item_landingpage_home
    }

    override fun isInitViewHolder(): Boolean {
        return false
    }
    override fun canBindData(item: Any?): Boolean {
        // Returns false for null or non-NewsItem input.
        return (item as? NewsItem)?.isLandingPage()?:false
    }

    override fun unbind(holder: NewsViewHolder?) {
        super.unbind(holder)
        // Only ItemLandingPageHolder gets the extra disposal, so a null or other holder receives
        // just the base unbind. Disposing stops colour work started for the previous item once the
        // holder is released.
        when (holder) {
            is ItemLandingPageHolder -> holder.disposableDominantColor?.dispose()
        }
    }
}
