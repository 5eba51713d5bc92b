/*
 * Supplies a RecyclerView with three kinds of highlighted shop item: an add tile, video products
 * and image products. It also serves as Toro's CacheManager, mapping a playback order to a list
 * item and back. Item views for products are inflated ahead of time in the background and kept in
 * a stack; getView takes from that stack and falls back to normal inflation when it is empty. User
 * actions leave through the onAdd and onClickDelete callbacks or as EventBus posts of an event
 * name paired with data. The delete button and item clicks are wired only if onAdd is already set
 * when a holder is created.
 */
package com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.highlight_product

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.entertainment.detail.ShopDetailData
import solnoria.com.core_app.utils.animateVisible
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.setOpacityClick
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.ul.BaseToroViewHolder
import com.solnoria.android.ui.main.entertainment.screen.post_ads.binders.add_lib.AddIconData
import im.ene.toro.CacheManager
import java.util.Stack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class HighlightProductAdapter(inflater: LayoutInflater, private val numCache: Int = 4) :
    BaseAdapter<ShopDetailData, BaseHolder<ShopDetailData>>(inflater), CacheManager {
    /**
     * Toro asks for the key at a playback order; an order at or past itemCount yields null instead
     * of throwing.
     */
    override fun getKeyForOrder(order: Int): Any? {
        return if (order < itemCount) getItem(order) else null
    }

    /**
     * indexOf compares with equals, so if two items are equal the first index is returned.
     */
    override fun getOrderForKey(key: Any): Int? {
        // A ShopDetailData that is not in the list yields null.
        return if (key is ShopDetailData) dataSource.indexOf(key).takeIf { it >= 0 } else null
    }

    private val layoutResource = R.layout.item_highlight_product

    /**
     * Holds views inflated ahead of use; the view pushed last is handed out first.
     */
    private val cachedViews = Stack<View>()
    private lateinit var asyncLayoutInflater: AsyncLayoutInflater

    /**
     * The async inflater is created inside a main-dispatcher coroutine, and the first filling of
     * the cache starts right after it.
     */
    init {
        CoroutineScope(Dispatchers.Main).launch {
            asyncLayoutInflater = AsyncLayoutInflater(inflater.context)
            createCacheView()
        }
    }

    // Pre-inflates item views in the background so getView can reuse them
    private fun createCacheView() {
        // Each loop pass queues one inflate request, so numCache = 4 adds up to four views. A
        // value of zero or less queues nothing.
        CoroutineScope(Solnoria.instance.appExecutors.BACKGROUND).launch {
            if (numCache > 0) {
                for (i in 0 until numCache) {
                    // The callback receives the finished view and gives it full-width,
                    // wrap-content LinearLayout params before storing it.
                    asyncLayoutInflater.inflate(layoutResource, null) { view, _, _ ->
                        view.layoutParams =
                            LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        cachedViews.push(view)
                    }
                }
            }
        }
    }

    /**
     * Trace with four cached views: the size goes 4, 3, 2, 1. At size 1 a refill is queued before
     * the last view is popped, so the stack refills as it drains.
     */
    private fun getView(parent: ViewGroup): View {
        return if (cachedViews.isNotEmpty()) {
            if (cachedViews.size == 1) {
                createCacheView()
            }
            cachedViews.pop()
        } else {
            // When the cache is empty, the view is inflated on the calling thread against parent
            // without being attached.
            inflater.inflate(layoutResource, parent, false)
        }
    }

    var onAdd: (() -> Unit)? = null
    var onClickDelete: ((ShopDetailData) -> Unit)? = null
    /**
     * The AddIconData check comes first, so an add tile is never typed as video. Type 1 is video
     * and type 0 is image.
     */
    override fun getItemViewType(position: Int): Int {
        val data = dataSource[position]
        return when {
            data is AddIconData -> 2
            data.isVideo() -> 1
            else -> 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<ShopDetailData> {
        // The add tile uses its own layout and never takes a view from the cache.
        if (viewType == 2) {
            val itemView = inflater.inflate(R.layout.item_add_media_lib_icon, parent, false)
            val holder = BaseHolder<ShopDetailData>(itemView)
            val flIcon = holder.containerView?.findViewById<View>(R.id.flIcon)!!
            // Sizes the icon frame to the "324:204" ratio inside the tile's ConstraintLayout.
            flIcon.changeRatioHeightView(holder.itemView as ConstraintLayout, "324:204")
            holder.itemView.setOnClickListener { onAdd?.invoke() }
            return holder
        } else {
            val itemView = getView(parent)
            // Video and image holders share one layout; only the visibility of the player view and
            // play icon sets them apart.
            val holder = when (viewType) {
                1 -> {
                    ViewHolderVideo(itemView).apply {
                        containerView?.findViewById<View>(R.id.playerVideo)!!.visible()
                        containerView?.findViewById<View>(R.id.ivPlayView)!!.visible()
                    }
                }
                else -> {
                    ViewHolderImage(itemView).apply {
                        containerView?.findViewById<View>(R.id.playerVideo)!!.gone()
                        containerView?.findViewById<View>(R.id.ivPlayView)!!.gone()
                    }
                }
            }
            // Media content is clipped to the frame's outline.
            holder.containerView?.findViewById<FrameLayout>(R.id.flMedia)!!.setClipToOutline(true)
            // The position is read when the click happens, not when the holder is created.
            holder.containerView?.findViewById<View>(R.id.tvDetail)!!.setOpacityClick {
                EventBus.getDefault().post("event_shop_detail_open_link" to dataSource[holder.adapterPosition].link)
            }
            // onAdd is checked only here, at creation time. Setting it later leaves holders that
            // already exist unchanged.
            if (onAdd != null) {
                holder.containerView?.findViewById<AppCompatImageView>(R.id.ivDelete)!!.apply {
                    visible()
                    setOnClickListener {
                        // A negative adapterPosition means the holder has no current item, for
                        // example while it is being removed, so the click is dropped.
                        holder.adapterPosition.takeIf { it >= 0 }?.let { position ->
                            onClickDelete?.invoke(dataSource[position])
                        }
                    }
                }
                holder.itemView.setOnClickListener {
                    holder.adapterPosition.takeIf { it >= 0 }?.let { position ->
                        EventBus.getDefault()
                            .post("event_shop_ads_item_click" to dataSource[position])
                    }
                }
            } else {
                holder.containerView?.findViewById<View>(R.id.ivDelete)!!.gone()
            }
            return holder
        }

    }

    /**
     * Binds the title, description and image only, with no player.
     */
    class ViewHolderImage(itemView: View) : BaseHolder<ShopDetailData>(itemView) {
        override fun bind(data: ShopDetailData, position: Int) {
            containerView?.findViewById<TextView>(R.id.tvTitle)!!.asyncText(data.title)
            containerView?.findViewById<TextView>(R.id.tvDes)!!.asyncText(data.description)
            containerView?.findViewById<ImageView>(R.id.ivImage)!!.loadFromUrl(data.imagePath)

        }
    }


    /**
     * Exposes the player view, the play icon and the media Uri for Toro playback; the Uri is
     * updated on each bind.
     */
    class ViewHolderVideo(itemView: View) : BaseToroViewHolder<ShopDetailData>(itemView) {
        /**
         * Stays null until the first bind.
         */
        private var mediaUri: Uri? = null
        override fun getMediaUri(): Uri? = mediaUri
        override fun showPlayerView(isShow: Boolean) {
            containerView?.findViewById<AppCompatImageView>(R.id.ivPlayView)!!.visibility =
                if (isShow) View.VISIBLE else View.GONE
        }

        override fun getPlayerView(): View = containerView?.findViewById<View>(R.id.playerVideo)!!

        override fun bind(data: ShopDetailData, position: Int) {
            mediaUri = Uri.parse(data.videoPath)
            containerView?.findViewById<ImageView>(R.id.ivImage)!!
                .loadFromUrl(data.imagePath)

            containerView?.findViewById<TextView>(R.id.tvTitle)!!
                .asyncText(data.title)
            containerView?.findViewById<TextView>(R.id.tvDes)!!
                .asyncText(data.description)
        }

        /**
         * Shows or hides the cover image through animateVisible.
         */
        override fun showThumbnail(isShow: Boolean) {
            containerView?.findViewById<ImageView>(R.id.ivImage)!!.animateVisible(isShow)
        }

    }
}
