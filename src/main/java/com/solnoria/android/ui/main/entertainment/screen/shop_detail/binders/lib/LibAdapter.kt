/*
 * Supplies the page views for a horizontal media carousel and picks an image or a video holder for
 * each item from isVideo(). To cut inflation cost it keeps a stack of pre-inflated item views. The
 * constructor schedules an AsyncLayoutInflater on the main dispatcher, which then queues numCache
 * inflations that push onto the stack, and onCreateViewHolder pops from that stack before falling
 * back to synchronous inflation. It also serves as Toro's CacheManager, mapping adapter positions
 * to data items and back, so cached state can be keyed by item rather than position.
 */
package com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.lib

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.asynclayoutinflater.view.AsyncLayoutInflater

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.entertainment.detail.ShopDetailData
import solnoria.com.core_app.utils.animateVisible
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.visible

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.ul.BaseToroViewHolder

import im.ene.toro.CacheManager

import java.util.Stack

import kotlinx.android.synthetic.main.item_video_slide_new.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LibAdapter(
    inflater: LayoutInflater,
    private val numCache: Int = 8
) : BaseAdapter<ShopDetailData, BaseHolder<ShopDetailData>>(inflater), CacheManager {

    companion object {
        const val IMAGE = 0
        const val VIDEO = 1
    }

    private lateinit var asyncLayoutInflater: AsyncLayoutInflater

    /**
     * Filled by inflation callbacks and drained by getView. It can still be empty right after
     * construction, because inflation completes asynchronously.
     */
    private val cachedViews = Stack<View>()

    private val layoutResource = R.layout.item_video_slide_new

    /**
     * asyncLayoutInflater is assigned inside the launched coroutine. createCacheView is called
     * only after that assignment, so the first batch never reads the lateinit before it is set.
     */
    init {
        CoroutineScope(Dispatchers.Main).launch {
            asyncLayoutInflater = AsyncLayoutInflater(inflater.context)
            createCacheView()
        }
    }

    private fun createCacheView() {
        CoroutineScope(Solnoria.getInstance().appExecutors.BACKGROUND).launch {
            for (i in 0 until numCache) {
                asyncLayoutInflater.inflate(layoutResource, null) { view, _, _ ->
                    view.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                    )
                    cachedViews.push(view)
                }
            }
        }
    }

    /**
     * When it pops the last cached view (size 1), it first schedules another batch of numCache
     * inflations. For example, with the default 8, the eighth call sees size 1, queues 8 more and
     * returns the last cached view. An empty stack falls back to synchronous inflation against
     * parent without attaching.
     */
    private fun getView(parent: ViewGroup): View =
        if (cachedViews.isNotEmpty()) {
            if (cachedViews.size == 1) {
                createCacheView()
            }
            cachedViews.pop()
        } else {
            inflater.inflate(layoutResource, parent, false)
        }

    /**
     * Positions at or beyond itemCount have no key. Any other position uses the data item itself
     * as the key.
     */
    override fun getKeyForOrder(order: Int): Any? = if (order < itemCount) getItem(order) else null

    /**
     * The reverse lookup uses indexOf, so it depends on ShopDetailData equality. An item not in
     * the list gives -1, which becomes null.
     */
    override fun getOrderForKey(key: Any): Int? = if (key is ShopDetailData) dataSource.indexOf(key).takeIf { it >= 0 } else null

    override fun getItemViewType(position: Int): Int = if (dataSource[position].isVideo()) VIDEO else IMAGE

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseHolder<ShopDetailData> {
        val view = getView(parent)
        // Both types share one layout. Video holders show the player and play icon, and image
        // holders, including any unknown type, hide both.
        return when (viewType) {
            VIDEO -> ViewHolderVideo(view).apply {
                containerView?.playerVideoSlide!!.visible()
                containerView?.ivPlaySlide!!.visible()
            }
            IMAGE -> ViewHolderImage(view).apply {
                containerView?.playerVideoSlide!!.gone()
                containerView?.ivPlaySlide!!.gone()
            }
            else -> ViewHolderImage(view).apply {
                containerView?.playerVideoSlide!!.gone()
                containerView?.ivPlaySlide!!.gone()
            }
        }
    }

    class ViewHolderImage(itemView: View) : BaseHolder<ShopDetailData>(itemView) {
        override fun bind(data: ShopDetailData, position: Int) {
            containerView?.ivThumbnailSlide!!.loadFromUrl(data.imagePath)
        }
    }

    /**
     * Gives the Toro base holder the media URI and player view. bind only records the parsed video
     * URI and loads the thumbnail, so no playback starts from here.
     */
    class ViewHolderVideo(itemView: View) : BaseToroViewHolder<ShopDetailData>(itemView) {
        private var mediaUri: Uri? = null
            private set
        override fun getMediaUri(): Uri? = mediaUri

        /**
         * This toggles the play icon, not the player view returned by getPlayerView.
         */
        override fun showPlayerView(isShow: Boolean) {
            containerView?.ivPlaySlide!!.visibility = if (isShow) View.VISIBLE else View.GONE
        }

        override fun getPlayerView(): View
            = containerView?.playerVideoSlide!!

        override fun bind(data: ShopDetailData, position: Int) {
            mediaUri = Uri.parse(data.videoPath)
            containerView?.ivThumbnailSlide!!.loadFromUrl(data.imagePath)
        }

        override fun showThumbnail(isShow: Boolean) {
            containerView?.ivThumbnailSlide!!.animateVisible(isShow)
        }
    }
}
