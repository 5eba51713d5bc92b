/*
 * Builds one feed for the business detail screen. News posts and comment-style posts share a
 * single ListSection, and a header section and a resource section can be placed before it. Binders
 * for each row type are registered at construction. They share RecycledViewPools, so the lists
 * nested inside different rows can reuse one another's views. The resource section goes in at
 * index 1, so it falls between the header and the news only if setHeaderView was called first. The
 * adapter also implements toro's CacheManager, mapping a playback order to a feed item and back.
 */
package com.solnoria.android.ui.detai_business.adapter

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.PayloadProvider
import solnoria.com.core_app.data.model.NewsItem

import com.solnoria.android.ui.comment.binders.home.HomeOnePhotoCommentBinder
import com.solnoria.android.ui.comment.binders.home.HomePhotosCommentBinder
import com.solnoria.android.ui.comment.binders.home.HomeTextCommentBinder
import com.solnoria.android.ui.comment.binders.home.HomeVideoCommentBinder
import com.solnoria.android.ui.comment.listener.HomeCommentListener
import com.solnoria.android.ui.detai_business.view.ItemResourceBinder
import com.solnoria.android.ui.main.home.adapter.NewsAdapter
import com.solnoria.android.ui.main.home.binders.ItemHeaderNewsBinder
import com.solnoria.android.ui.main.home.binders.ItemVideoNewsBinder
import com.solnoria.android.ui.main.home.binders.TempItemNewsBinder

import im.ene.toro.CacheManager

class DetailBusinessNewsAdapter(
    context: Context,
    newsListener: NewsAdapter.NewsListener?,
    commentListener: HomeCommentListener? = null
) : MultiViewAdapter(), CacheManager {

    var NEWS_VIEW = 0
        private set
    val HEADER_VIEW = 1
    private val recycledViewPool =
        RecyclerView.RecycledViewPool() //share recyle item among multi recycle view
    /**
     * The news binders and the comment binders both use this pool, so their product rows are
     * recycled together.
     */
    private val recycledViewPoolProduct =
        RecyclerView.RecycledViewPool()
    private val recycledViewPoolLinks =
        RecyclerView.RecycledViewPool()


    /**
     * These pools are used only by the comment binders; the photos pool goes only to the photos
     * comment binder.
     */
    private val recyclerViewPoolLinkComment = RecyclerView.RecycledViewPool()
    private val recyclerViewPoolPhotosComment = RecyclerView.RecycledViewPool()

    /**
     * Both checks return false, so this provider never judges an old item equal to a new one.
     */
    var newsData: ListSection<NewsItem> = ListSection(object : PayloadProvider<NewsItem> {
        override fun areContentsTheSame(oldItem: NewsItem?, newItem: NewsItem?): Boolean {
            return false
        }

        override fun areItemsTheSame(oldItem: NewsItem?, newItem: NewsItem?): Boolean {
            return false
        }

        override fun getChangePayload(oldItem: NewsItem?, newItem: NewsItem?): Any {
            return ""
        }

    })
        /**
         * The setter is private so that this section stays the same instance that init adds to the
         * adapter.
         */
        private set

    init {
        registerItemBinders(TempItemNewsBinder(
            context,
            newsListener,
            recycledViewPool,
            recycledViewPoolProduct,
            recycledViewPoolLinks,
            false
        ))
        registerItemBinders(
            ItemVideoNewsBinder(
                context,
                newsListener,
                recycledViewPool,
                recycledViewPoolProduct,
                recycledViewPoolLinks,
                false
            )
        )
        registerItemBinders(
            HomeTextCommentBinder(
                commentListener,
                recycledViewPoolProduct,
                recyclerViewPoolLinkComment,
                false,
                false
            )
        )
        registerItemBinders(
            HomeVideoCommentBinder(
                commentListener,
                recycledViewPoolProduct,
                recyclerViewPoolLinkComment,
                false
            )
        )
        registerItemBinders(
            HomePhotosCommentBinder(
                commentListener,
                recyclerViewPoolPhotosComment,
                recycledViewPoolProduct,
                recyclerViewPoolLinkComment,
                false,
                false
            )
        )
        registerItemBinders(
            HomeOnePhotoCommentBinder(
                commentListener,
                recycledViewPoolProduct,
                recyclerViewPoolLinkComment,
                false,
                false
            )
        )

        if (newsData != null) {
            addSection(newsData)
        }
    }

    fun setHeaderView(headerView: View?) {
        registerItemBinders(ItemHeaderNewsBinder(headerView))
        // Puts the header section at index 0, ahead of every other section.
        addSection(0, ItemSection("HeaderNews"))
    }

    fun setResourceView(resourceView: View?) {
        registerItemBinders(ItemResourceBinder(resourceView))
        // Inserts at index 1, which places the section directly after whatever occupies index 0
        // when it is called.
        addSection(1, ItemSection("ResourceHeaderNews"))
    }

    /**
     * Maps a playback order to the item at that adapter position. For example, with 5 items an
     * order of 5 returns null.
     */
    override fun getKeyForOrder(order: Int): Any? {

        if (order < itemCount) {
            return getItem(order)
        }


        return null
    }

    /**
     * Only NewsItem keys can be mapped back to a position; any other key gives null.
     */
    override fun getOrderForKey(key: Any): Int? {

        if (key is NewsItem) {
            return getIndexItem(key)
        }


        return null
    }
}
