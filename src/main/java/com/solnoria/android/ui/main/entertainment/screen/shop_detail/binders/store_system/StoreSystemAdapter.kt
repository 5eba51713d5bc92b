/*
 * Shows a row of shop detail entries as image or video cards, with an optional trailing "add"
 * tile. The adapter picks a view type from each item and builds holders from one shared card
 * layout. It also keeps a stack of card views that are inflated ahead of time on a background
 * inflater and refilled as it runs low. Clicks do not run any logic here: they either call the
 * onAdd and onClickDelete callbacks or post a (key, value) pair on the default EventBus.
 */
package com.solnoria.android.ui.main.entertainment.screen.shop_detail.binders.store_system

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.entertainment.detail.ShopDetailData
import solnoria.com.core_app.utils.animateVisible
import solnoria.com.core_app.utils.asyncText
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
import kotlinx.android.synthetic.main.item_store_system.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class StoreSystemAdapter(inflater: LayoutInflater, private val numCache: Int = 4) :
    BaseAdapter<ShopDetailData, BaseHolder<ShopDetailData>>(inflater),
    CacheManager {

    /**
     * Assigned only inside the init coroutine. createCacheView runs first from that same
     * coroutine, and getView calls it only after a cached view exists, so the inflater is set
     * before any use.
     */
    private lateinit var asyncLayoutInflater: AsyncLayoutInflater
    var onAdd: (() -> Unit)? = null
    var onClickDelete: ((ShopDetailData) -> Unit)? = null

    init {
        CoroutineScope(Dispatchers.Main).launch {
            asyncLayoutInflater = AsyncLayoutInflater(inflater.context)
            createCacheView()
        }
    }

    override fun getKeyForOrder(order: Int): Any? {
        if (order < itemCount) {
            return getItem(order)
        }
        return null
    }

    override fun getOrderForKey(key: Any): Int? =
        if (key is ShopDetailData) {
            // An item that is not in the list yields null.
            dataSource.indexOf(key).takeIf { it >= 0 }
        } else {
            null
        }

    /**
     * Filled by async inflate callbacks and drained by getView. It holds at most numCache fresh
     * views per refill round.
     */
    private val cachedViews = Stack<View>()
    @LayoutRes
    private val layoutResource: Int = R.layout.item_store_system

    /**
     * Queues numCache async inflations, 4 by default. Each finished view gets MATCH_PARENT by
     * WRAP_CONTENT params and is pushed onto cachedViews. If numCache is zero or less, nothing is
     * queued.
     */
    private fun createCacheView() {
        CoroutineScope(Solnoria.instance.appExecutors.BACKGROUND).launch {
            @Suppress("CascadeIf")
            when {
                numCache > 0 -> {
                    (0 until numCache).forEachIndexed { _, _ ->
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
    }

    /**
     * When the stack holds exactly one view, a refill is started before that last view is popped.
     * For example, size 1 queues 4 more, returns the last one, and later calls find up to 4 again.
     * When the stack is empty, the view is inflated synchronously against parent.
     */
    private fun getView(parent: ViewGroup): View {
        val remainingCache: Int
        val view = if (cachedViews.isNotEmpty()) {
            remainingCache = cachedViews.size
            if (remainingCache == 1) {
                createCacheView()
            }
            cachedViews.pop()
        } else {
            inflater.inflate(layoutResource, parent, false)
        }
        return view
    }

    /**
     * video: 1
     * image: 0
     */
    override fun getItemViewType(position: Int): Int {
        val item = dataSource[position]
        // AddIconData is checked first, so an add tile is type 2 even if isVideo would also be
        // true.
        return if (item is AddIconData) {
            2
        } else if (item.isVideo()) {
            1
        } else {
            0
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseHolder<ShopDetailData> {

        // The add tile uses its own layout and skips the cache. Its only action is onAdd.
        if (viewType == 2) {
            val view = inflater.inflate(
                R.layout.item_add_store_system,
                parent,
                false
            )
            val holder = BaseHolder<ShopDetailData>(view)
            holder.itemView.setOnClickListener { onAdd?.invoke() }
            return holder
        }
        val view = getView(parent)
        // Video and image cards share one layout. The player view and play icon are shown or
        // hidden to match the type.
        val holder: BaseHolder<ShopDetailData> = if (viewType == 1) {
            ViewHolderVideo(view).apply {
                playerVideo.visible()
                ivPlayView.visible()
            }
        } else {
            ImageHolder(view).apply {
                playerVideo.gone()
                ivPlayView.gone()
            }
        }

        // A non-null onAdd switches the cards to edit mode: a delete button appears, and tapping
        // the card posts an item-click event. Both listeners read dataSource at click time through
        // adapterPosition, and a negative position, meaning no bound item, is ignored.
        if (onAdd != null) {
            holder.ivDelete.visible()
            holder.ivDelete.setOnClickListener {
                holder.adapterPosition.takeIf { it >= 0 }?.let { position ->
                    onClickDelete?.invoke(dataSource[position])
                }
            }
            holder.itemView.setOnClickListener {
                holder.adapterPosition.takeIf { it >= 0 }?.let { position ->
                    EventBus.getDefault().post(
                        "event_shop_ads_item_click" to dataSource[position]
                    )
                }
            }
        } else {
            holder.ivDelete.gone()
            // In view mode, tapping the image posts the current item's link.
            holder.ivImage.setOpacityClick {
                EventBus.getDefault().post(
                    Pair("event_shop_detail_open_link", dataSource[holder.adapterPosition].link)
                )
            }
        }
        return holder
    }

    class ViewHolderVideo(itemView: View) :
        BaseToroViewHolder<ShopDetailData>(itemView) {

        /**
         * Null until bind runs. After that it is parsed from the item's videoPath.
         */
        private var mediaUri: Uri? = null

        override fun getMediaUri(): Uri? {
            return mediaUri
        }

        override fun showPlayerView(isShow: Boolean) {
            ivPlayView.visibility = if (isShow) View.VISIBLE else View.GONE
        }

        override fun getPlayerView(): View {
            return playerVideo
        }

        override fun bind(data: ShopDetailData, position: Int) {
            mediaUri = Uri.parse(data.videoPath)
            val ivImage = this.ivImage
            ivImage.loadFromUrl(data.imagePath)
            val tvTitle = this.tvTitle
            tvTitle.asyncText(data.title)
            val tvDes = this.tvDes
            tvDes.asyncText(data.description)
        }

        override fun showThumbnail(isShow: Boolean) {
            // Lets the player side fade the cover image in or out over the video.
            ivImage.animateVisible(isShow)
        }
    }

    class ImageHolder(itemView: View) : BaseHolder<ShopDetailData>(itemView) {
        override fun bind(data: ShopDetailData, position: Int) {
            val ivImage = this.ivImage
            ivImage.loadFromUrl(data.imagePath)
            val tvTitle = this.tvTitle
            tvTitle.asyncText(data.title)
            val tvDes = this.tvDes
            tvDes.asyncText(data.description)
        }
    }


}
