/*
 * Binds news-type NewsItem entries to NewsViewHolder rows in a multi-view adapter, and can
 * pre-inflate row views in the background so that later holders skip synchronous inflation. Holder
 * creation draws from that cache first. Full binds and payload binds push data into the holder.
 * The attach, detach and unbind callbacks start and stop the holder's media, photo slideshow, snap
 * helpers and pending jobs. The same three view pools are handed to every holder it creates.
 */
package com.solnoria.android.ui.main.home.binders

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.event.news.HideNewsEvent
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.releaseVideoLink
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.ui.main.home.adapter.NewsAdapter
import com.solnoria.android.ui.main.home.viewholder.NewsViewHolder

import java.util.Stack

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class ItemNewsBinder constructor(
    context: Context,
    val newsListener: NewsAdapter.NewsListener? = null,
    val recycledViewPool : RecyclerView.RecycledViewPool,
    val recycledViewPoolProduct : RecyclerView.RecycledViewPool,
    val recycledViewPoolLinks : RecyclerView.RecycledViewPool,
    val isHome : Boolean = false
): ItemBinder<NewsItem, NewsViewHolder>() {
    /**
     * Holds views pre-inflated by the init block. AsyncLayoutInflater callbacks fill it and
     * getView drains it; when it is empty, getView falls back to normal inflation.
     */
    private val cachedViews = Stack<View>()
    private lateinit var asyncLayoutInflater: AsyncLayoutInflater
    /**
     * Resolved once on first use, so the init block and getView always use the same layout, even
     * when a subclass overrides getLayoutResource.
     */
    private val layoutResourceId : Int by lazy { getLayoutResource() }
    private val isInitViewHolderBefore : Boolean by lazy { isInitViewHolder() }

    init {
        // The flag comes from the open isInitViewHolder, which returns false here, so the cache is
        // filled only when a subclass returns true.
        if (isInitViewHolderBefore) {
            // Pre-inflate item views in the background and keep them for later holders
            CoroutineScope(Dispatchers.Main).launch {
                asyncLayoutInflater = AsyncLayoutInflater(context)
                // The range 0..NUM_CACHED_VIEWS is inclusive, so with NUM_CACHED_VIEWS = 6 this
                // queues seven inflations.
                for (i in 0..NUM_CACHED_VIEWS) {
                    // Inflating with a null parent leaves each view without layout params; getView
                    // assigns them when it hands a cached view out. AsyncLayoutInflater delivers
                    // this callback on the main thread.
                    asyncLayoutInflater.inflate(layoutResourceId, null) { view, _, _ ->
                        cachedViews.push(view)
                    }
                }
            }
        }
    }

    override fun getLayoutResource() : Int{
        return R.layout.item_news_home
    }

    open fun isInitViewHolder() : Boolean{
        return false
    }

    open fun getView(parent : ViewGroup) : View{
        // Cached views are taken last-in first-out. With an empty cache the view is inflated
        // synchronously against the parent.
        return if (cachedViews.isEmpty()) {
            inflate(parent, layoutResourceId)
        } else {
            cachedViews.pop()
                .also { itemView ->
                    val layoutParams = StaggeredGridLayoutManager.LayoutParams(
                        StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
                        StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT
                    )
                    // Needed because the cached view was inflated without a parent; it gets full
                    // width and wrap-content height in the staggered grid.
                    itemView.layoutParams = layoutParams
                }
        }
    }

    override fun createViewHolder(parent: ViewGroup): NewsViewHolder {
        // Every holder receives the same three pools and the same isHome flag. The listener is
        // attached on creation and may be null.
        return NewsViewHolder(
            getView(parent),
            recycledViewPool,
            recycledViewPoolProduct,
            recycledViewPoolLinks,
            isHome
        ).apply { setListener(newsListener) }
    }

    override fun bindViewHolder(holder: NewsViewHolder?, item: NewsItem?) {
        if (holder == null || item == null) return
        // bindData receives no item; here the item is only checked for null.
        holder.bindData()
    }

    override fun bindViewHolder(
        holder: NewsViewHolder?,
        item: NewsItem?,
        payloads: MutableList<Any>?
    ) {
        holder ?: return
        // Only the type of the first payload picks the branch. A null or empty payload list leaves
        // the holder unchanged.
        if (payloads.isNotNullAndEmpty() && payloads?.get(0) is NewsItem) {
            val newsItem = payloads?.get(0) as? NewsItem
            // A NewsItem payload refreshes only the like state, the like count and the shadow
            // line, without rebinding the whole row.
            holder.rlActions?.setStateLike(newsItem?.liked.value())
            holder.rlActions?.setCountLike(newsItem?.countLikes.value())

            // The shadow line is shown when the item has no latest comments and hidden when it has
            // some.
            if (newsItem?.latestComments.isNullOrEmpty()) {
                holder.lineShadow.visible()
            } else {
                holder.lineShadow.gone()
            }
        } else if (payloads.isNotNullAndEmpty() && payloads?.get(0) is Owner) {
            holder.showInteractUserButton()
        } else if (payloads.isNotNullAndEmpty() && payloads?.get(0) is HideNewsEvent) {
            var e  = payloads?.get(0) as? HideNewsEvent
            // When several payloads are queued, the last HideNewsEvent wins. For example, with
            // [hide, undo] the undo event decides.
            if (payloads?.lastOrNull() is HideNewsEvent){
                e = payloads?.lastOrNull() as? HideNewsEvent
            }
            // An undo event hides the undo button for the event's item; any other hide event shows
            // the undo offer.
            if (e?.isUndo.value()){
                holder.hideUndoButton(e?.itemNews!!)
            } else{
                holder.showUndoHideNews()
            }
        }
    }

    override fun canBindData(item: Any?): Boolean {
        // Accepts only NewsItems whose isNews() is true; other NewsItem kinds are left to other
        // binders.
        return item is NewsItem && (item as? NewsItem)?.isNews() == true
    }

    override fun onAttached(holder: NewsViewHolder?) {
        holder ?: return
        // Mirrors onDetached: it sets the attach flag, refreshes the collapsed text, resets the
        // slideshow, plays the featured media and reattaches the links snap helper to the photo
        // list.
        holder.isAttach = true
        holder.updateCollapsedText()
        holder.isResetSlidePhoto = true
        holder.featuredIconHolder?.playMedia()
        holder.snapHelperLinks.attachToRecyclerView(holder.rvPhoto)
    }

    override fun onDetached(holder: NewsViewHolder?) {
        holder ?: return
        holder.isAttach = false
        holder.cancelRunSlidePhoto(true)
        holder.featuredIconHolder?.pauseMedia()
        // Detaches both snap helpers, whereas onAttached reattaches only snapHelperLinks.
        holder.snapHelperLinks.attachToRecyclerView(null)
        holder.snapHelperCommunity.attachToRecyclerView(null)
        holder.rvRelationshipLinks?.releaseVideoLink(true)
    }

    override fun unbind(holder: NewsViewHolder?) {
        // Cancels what the holder started before it is reused: the slideshow, the page callback,
        // both link adapters' job schedulers, the text, hashtag, mention and icon jobs, the media,
        // the scroll listeners and the avatar image load.
        holder ?: return
        holder.cancelRunSlidePhoto(true)
        holder.unregisterOnPageChangeCallback()
        holder.linkNewsAdapter?.getUIJobScheduler()?.setDestroyJob(true)
        holder.relationshipLinkNewAdapter?.getUiJobScheduler()?.setDestroyJob(true)
        holder.disposableHtml?.cancel()
        holder.jobHashTags?.dispose()
        holder.jobTitle?.cancel()
        holder.jobDate?.cancel()
        holder.jobFeaturedIcons?.cancel()
        holder.featuredIconHolder?.releaseMedia()
        holder.jobSpanMention?.dispose()
        holder.rvPhoto?.clearOnScrollListeners()
        holder.rvRelationshipLinks?.clearOnScrollListeners()
        ImageUtils.clearGlide(holder.itemView.context, holder.ivAvatar)
        holder.isResetSlidePhoto = true
    }

    companion object{
        var enablePlaySlidePhoto = false
        /**
         * Upper bound of the inclusive pre-inflation range in init.
         */
        const val NUM_CACHED_VIEWS = 6
    }
}
