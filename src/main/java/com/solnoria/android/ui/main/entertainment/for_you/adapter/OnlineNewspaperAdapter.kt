/*
 * A RecyclerView adapter that builds grid item holders for entertainment Data, picking an image
 * holder or a video holder by view type. At construction it starts background inflation of
 * NUM_CACHE item views into a stack. onCreateViewHolder takes views from that stack, or inflates
 * directly when the stack is empty. Item width is worked out once from the parent width and
 * columnCount. Video holders give their player base class the parsed video URI and player view.
 */
package com.solnoria.android.ui.main.entertainment.for_you.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.entertainment.Data
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.animateVisible
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.setOpacityClick
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.main.entertainment.base.EntertainmentBaseAdapter
import com.solnoria.android.ui.main.entertainment.base.EntertainmentViewHolder
import com.solnoria.android.ui.main.entertainment.base.SimpleToroViewHolder
import java.util.Stack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OnlineNewspaperAdapter(
    inflater: LayoutInflater,
    onEdit: ((data: Data) -> Unit)?,
    var textColor: Int? = null,
    private var NUM_CACHE : Int = 10,
) : EntertainmentBaseAdapter(inflater, onEdit) {
    /**
     * Must be set before the first holder is created for widthItem to be computed; if it is null
     * or value() is not above zero, widthItem stays 0.
     */
    var columnCount: Int? = null

    /**
     * 0 means not yet computed, so each new holder retries until it succeeds; for example, a
     * parent 1080 px wide with 3 columns gives 360.
     */
    private var widthItem = 0

    private val layoutResource = R.layout.item_online_newspaper

    /**
     * Filled by inflation callbacks and emptied by getView.
     */
    private val cachedViews = Stack<View>()

    /**
     * Assigned only inside the init coroutine, so createCacheView must not run before that
     * coroutine has executed.
     */
    private lateinit var asyncLayoutInflater: AsyncLayoutInflater

    init {
        // The launch is dispatched, not run inline, so holders created before it runs fall back to
        // direct inflation.
        CoroutineScope(Dispatchers.Main).launch {
            asyncLayoutInflater = AsyncLayoutInflater(inflater.context)
            createCacheView()
        }
    }

    // Pre-inflates item views in the background so view holders can be created without inflating
    private fun createCacheView() {
        CoroutineScope(Solnoria.instance.appExecutors.BACKGROUND).launch {
            // Each request pushes one view when its callback fires, so one call adds up to
            // NUM_CACHE views.
            repeat(NUM_CACHE) {
                asyncLayoutInflater.inflate(layoutResource, null) { view, _, _ ->
                    cachedViews.push(view)
                }
            }
        }
    }

    private fun getView(parent: ViewGroup): View {
        val configLayout = if (cachedViews.isNotEmpty()) {
            // When the last cached view is about to be taken, another batch of NUM_CACHE is
            // started so later holders can still use the cache.
            if (cachedViews.size == 1) {
                createCacheView()
            }
            cachedViews.pop()
        } else {
            // Fallback when no pre-inflated view is ready yet.
            inflater.inflate(layoutResource, parent, false)
        }
        return configLayout
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<Data> {
        var view = getView(parent)

        if (widthItem == 0) {
            val count = columnCount
            if (count != null && count.value() > 0) {
                widthItem =
                    parent.measuredWidth / columnCount!!
            }
        }
        // Width 0 is used as-is when columnCount was not usable.
        view.layoutParams = GridLayoutManager.LayoutParams(widthItem, ViewGroup.LayoutParams.WRAP_CONTENT)

        // viewType 1 gives a video holder that shows the player and play icon; any other value
        // gives an image holder with both hidden.
        val holder = if (viewType == 1) {
            ViewHolderVideo(
                view
            ).apply {
                containerView!!.findViewById<View>(R.id.playerVideo).visible()
                containerView!!.findViewById<View>(R.id.ivPlayView).visible()
            }
        } else ViewHolderImage(
            view
        ).apply {
            containerView!!.findViewById<View>(R.id.playerVideo).gone()
            containerView!!.findViewById<View>(R.id.ivPlayView).gone()
        }
        // Clips the media frame's children to its outline shape.
        holder.containerView!!.findViewById<FrameLayout>(R.id.flMedia).setClipToOutline(true)

        if (textColor != null) holder.containerView!!.findViewById<FontTextView>(R.id.tvName).setTextColor(textColor!!)
        // The user is checked once, at holder creation; the click passes holder.data as bound when
        // the click happens, not when the holder was made.
        if (Solnoria.instance.user != null) {
            holder.containerView!!.findViewById<View>(R.id.tvName)
                .setOpacityClick {
                    onEdit?.invoke(holder.data)
                }
        } else holder.containerView!!.findViewById<View>(R.id.tvName).setOpacityClick(null)
        return holder
    }

    inner class ViewHolderImage(itemView: View) : EntertainmentViewHolder(itemView) {
        override fun bindEntertainmentData(data: Data, position: Int) {
            containerView!!.findViewById<ImageView>(R.id.ivLogo).loadFromUrl(data.imagePath)
            containerView!!.findViewById<TextView>(R.id.tvName).asyncText(data.title)
        }
    }

    inner class ViewHolderVideo(itemView: View) :
        SimpleToroViewHolder(itemView) {
        /**
         * Null until bindEntertainmentData has run for this holder.
         */
        override val mediaUri: Uri?
            get() = _mediaUri

        override fun showThumbnail(isShow: Boolean) {
            containerView!!.findViewById<View>(R.id.ivLogo).animateVisible(isShow)
        }

        private var _mediaUri: Uri? = null

        override fun showPlayerView(isShow: Boolean) {
            containerView!!.findViewById<AppCompatImageView>(R.id.ivPlayView).isVisible = isShow
        }

        override fun getPlayerView(): View {
            return containerView!!.findViewById(R.id.playerVideo)
        }

        override fun bindEntertainmentData(data: Data, position: Int) {
            // Rebinding replaces the previous URI, so a recycled holder plays the new item's
            // video.
            _mediaUri = Uri.parse(data.videoPath)
            containerView!!.findViewById<ImageView>(R.id.ivLogo).loadFromUrl(data.imagePath)
            containerView!!.findViewById<TextView>(R.id.tvName).asyncText(data.title)
        }
    }
}
