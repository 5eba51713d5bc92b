/*
 * Feeds a horizontal strip of media items: a square tile for each image or video, plus an add tile
 * for AddIconData entries. Image and video tiles take views from a stack that is filled by
 * asynchronous inflation at construction and refilled when it runs down to its last view. When the
 * stack is empty, tiles are inflated directly. Clicks report back through onAdd, through onDelete
 * with the adapter position, and through onChange with the item. As the toro CacheManager, it maps
 * list positions to items and back.
 */
package com.solnoria.android.ui.main.entertainment.screen.post_ads.binders.add_lib

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.asynclayoutinflater.view.AsyncLayoutInflater

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.entertainment.detail.ShopDetailData
import solnoria.com.core_app.utils.animateVisible
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.setOpacityClick
import solnoria.com.core_app.utils.visible

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.ul.BaseToroViewHolder

import im.ene.toro.CacheManager

import java.util.Stack

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * NUM_CACHE sets how many views each fill of the stack requests; zero or less never fills it, so
 * every image or video tile is inflated directly.
 */
class AddLibAdapter(
    inflater: LayoutInflater,
    var onDelete: (position: Int) -> Unit,
    var onAdd: () -> Unit,
    var onChange: (data: ShopDetailData) -> Unit,
    private var NUM_CACHE: Int = 8
) : BaseAdapter<ShopDetailData, BaseHolder<ShopDetailData>>(inflater), CacheManager {

    private lateinit var asyncLayoutInflater: AsyncLayoutInflater
    /**
     * Pushed to by inflate callbacks and popped by getView, so the most recently inflated view is
     * reused first.
     */
    private val cachedViews = Stack<View>()
    private val layoutResource = R.layout.item_shop_detail_add_lib_media

    init {
        // The AsyncLayoutInflater is assigned before createCacheView runs, because that method
        // reads the lateinit field.
        CoroutineScope(Dispatchers.Main).launch {
            asyncLayoutInflater = AsyncLayoutInflater(inflater.context)
            createCacheView()
        }
    }

    // Pre-inflates item views in the background so getView can reuse them
    private fun createCacheView() {
        CoroutineScope(Solnoria.instance.appExecutors.BACKGROUND).launch {
            if (NUM_CACHE > 0) {
                repeat(NUM_CACHE) {
                    // The view has no parent yet, so it gets explicit layout params here;
                    // onCreateViewHolder later replaces them with its square size.
                    asyncLayoutInflater.inflate(layoutResource, null) { view, _, _ ->
                        view.layoutParams =
                            LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                        cachedViews.push(view)
                    }
                }
            }
        }
    }

    private fun getView(parent: ViewGroup): View {
        return if (cachedViews.isNotEmpty()) {
            // Taking the last view starts a new batch of NUM_CACHE, so the stack refills while
            // that view is used; the new views arrive later through the callbacks.
            if (cachedViews.size == 1) createCacheView()
            cachedViews.pop()
        } else {
            inflater.inflate(layoutResource, parent, false)
        }
    }

    /**
     * Positions at or past itemCount have no key, so toro gets null for them.
     */
    override fun getKeyForOrder(order: Int): Any? {
        return if (order < itemCount) {
            getItem(order)
        } else {
            null
        }
    }

    /**
     * Keys are the data items themselves. An item not found in dataSource, or a key of another
     * type, gives null. With equal duplicates, the first one's index wins.
     */
    override fun getOrderForKey(key: Any): Int? {
        return if (key is ShopDetailData) {
            dataSource.indexOf(key).takeIf { it >= 0 }
        } else null
    }

    override fun getItemViewType(position: Int): Int {
        val data = dataSource[position]
        return when {
            // AddIconData is checked first, so such an entry is an ICON tile whatever isVideo
            // reports.
            data is AddIconData -> ICON
            data.isVideo() -> VIDEO
            else -> IMAGE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<ShopDetailData> {
        val vh: BaseHolder<ShopDetailData>
        if (viewType == ICON) {
            val view = inflater.inflate(R.layout.item_add_media_lib_icon, parent, false)
            vh = BaseHolder(view)
            vh.itemView.setOnClickListener {
                onAdd.invoke()
            }
        } else {
            val view = getView(parent)
            // Image and video tiles share the same cached views, so each type sets the visibility
            // of the player and the play icon explicitly.
            if (viewType == VIDEO) {
                vh = ViewHolderVideo(view)
                vh.containerView?.findViewById<View>(R.id.playerVideo)!!.visible()
                vh.containerView?.findViewById<View>(R.id.ivPlayView)!!.visible()
            } else {
                vh = ViewHolderImage(view)
                vh.containerView?.findViewById<View>(R.id.playerVideo)!!.gone()
                vh.containerView?.findViewById<View>(R.id.ivPlayView)!!.gone()
            }
            vh.itemView.clipToOutline = true
            vh.containerView?.findViewById<View>(R.id.ivDelete)!!.setOpacityClick {
                // adapterPosition is read at click time, so items inserted or removed since the
                // holder was created are taken into account.
                onDelete.invoke(vh.adapterPosition)
            }
            vh.itemView.setOnClickListener {
                val pos = vh.adapterPosition
                // A negative position means the holder is no longer bound to an item, so the click
                // is ignored.
                if (pos >= 0) onChange.invoke(dataSource[pos])
            }
        }
        // Every tile, the icon included, becomes a square five sixths of the parent's measured
        // width; a 600 px parent gives 500 × 500 tiles. A parent not yet measured gives 0.
        parent.measuredWidth.let {
            val width = it*5/6
            vh.itemView.layoutParams = ViewGroup.LayoutParams(width, width)
        }
        return vh
    }

    companion object {
        const val IMAGE = 0
        const val VIDEO = 1
        const val ICON = 2
    }

    inner class ViewHolderImage(itemView: View) : BaseHolder<ShopDetailData>(itemView) {

        override fun bind(data: ShopDetailData, position: Int) {
            containerView?.findViewById<ImageView>(R.id.ivThumbnail)!!.loadFromUrl(data.imagePath)
        }
    }

    /**
     * Unlike ViewHolderImage this class is not inner, so it holds no reference to the adapter.
     */
    class ViewHolderVideo(itemView: View) :
        BaseToroViewHolder<ShopDetailData>(itemView) {

        private var mediaUri: Uri? = null

        override fun getMediaUri(): Uri? {
            return mediaUri
        }

        /**
         * Toggles the play icon, not the player view itself.
         */
        override fun showPlayerView(isShow: Boolean) {
            containerView?.findViewById<AppCompatImageView>(R.id.ivPlayView)!!.visibility =
                if (isShow) View.VISIBLE else View.GONE
        }

        override fun getPlayerView(): View {
            return containerView?.findViewById<View>(R.id.playerVideo)!!
        }

        override fun bind(data: ShopDetailData, position: Int) {
            // The URI is stored at bind time so that getMediaUri returns the current item's video.
            mediaUri = Uri.parse(data.videoPath)
            containerView?.findViewById<ImageView>(R.id.ivThumbnail)!!.loadFromUrl(data.imagePath)
        }

        override fun showThumbnail(isShow: Boolean) {
            containerView?.findViewById<View>(R.id.ivThumbnail)!!.animateVisible(isShow)
        }
    }
}
