/*
 * Adapter for a feed of entertainment items in which each row is either a playable video or a
 * still image, and both kinds share one item layout. Construction schedules work on the main
 * thread that builds a player config with short buffering and an async inflater, then pre-inflates
 * a pool of item views. onCreateViewHolder takes views from that pool, inflating inline only when
 * the pool is empty, and picks the holder type from the view type. Video holders give their base
 * class a media URI, a player view and thumbnail toggles, while image holders only bind pictures
 * and title.
 */
package com.solnoria.android.ui.main.entertainment.for_you.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.asynclayoutinflater.view.AsyncLayoutInflater

import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.entertainment.Data
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.setOpacityClick
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.animateVisible

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.main.entertainment.base.EntertainmentBaseAdapter
import com.solnoria.android.ui.main.entertainment.base.EntertainmentViewHolder
import com.solnoria.android.ui.main.entertainment.base.SimpleToroViewHolder
import com.google.android.exoplayer2.DefaultLoadControl

import im.ene.toro.exoplayer.Config

import java.util.Stack

import kotlinx.android.synthetic.main.item_for_you_video.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

/**
 * numCache is how many views each pre-inflation batch adds to the pool.
 */
class ForYouVideoAdapter(
    inflater: LayoutInflater,
    onEdit: ((Data) -> Unit)?,
    private var numCache: Int = 5
) : EntertainmentBaseAdapter(inflater, onEdit) {

    private lateinit var asyncLayoutInflater: AsyncLayoutInflater
    private lateinit var config: Config
    /**
     * Filled by the inflater callbacks in createCacheView and drained by getView.
     */
    private val cachedViews = Stack<View>()
    private val layoutResource = R.layout.item_for_you_video

    override var useAnimation = true

    init {
        // config and asyncLayoutInflater are lateinit and are set only when this coroutine runs,
        // so they must be set before any ViewHolderVideo is created or createCacheView runs.
        CoroutineScope(Dispatchers.Main).launch {
            this@ForYouVideoAdapter.config =
                Config.Builder(inflater.context)
                    .setLoadControl(
                        DefaultLoadControl.Builder().setBufferDurationsMs(
                            2000,
                            2000,
                            2000,
                            2000
                        )
                            .build()
                    ).build()
            this@ForYouVideoAdapter.asyncLayoutInflater = AsyncLayoutInflater(inflater.context)
            createCacheView()
        }
    }

    // Pre-inflates item views so onCreateViewHolder can reuse them instead of inflating inline.
    private fun createCacheView() {
        CoroutineScope(Solnoria.instance.appExecutors.BACKGROUND).launch {
            repeat(numCache) {
                // AsyncLayoutInflater delivers the view on the main thread, so the pool is pushed
                // there. The view is inflated without a parent, so layout params are set here:
                // 280dp wide and matching the parent's height.
                asyncLayoutInflater.inflate(layoutResource, null) { view, _, _ ->
                    view.layoutParams = LinearLayout.LayoutParams(
                        view.resources.getDimension(R.dimen._280dp).toInt(),
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    cachedViews.push(view)
                }
            }
        }
    }

    private fun getView(parent: ViewGroup): View {
        val view = if (cachedViews.isNotEmpty()) {
            // A refill batch starts when the last pooled view is taken. With numCache 5, the fifth
            // pop schedules five more views.
            if (cachedViews.size == 1) createCacheView()
            cachedViews.pop()
        } else {
            // Fallback when the pool is empty, for example before the first batch arrives.
            inflater.inflate(layoutResource, parent, false)
        }
        return view
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<Data> {
        val view = getView(parent)
        // Only viewType 1 is treated as video. Any other value gets an image holder with the
        // player and play icon hidden.
        val holder: EntertainmentViewHolder = if (viewType == 1) {
            ViewHolderVideo(view).apply {
                playerVideo.visible()
                ivPlayView.visible()
            }
        } else {
            ViewHolderImage(view).apply {
                playerVideo.gone()
                ivPlayView.gone()
            }
        }

        // The edit button is shown only while a user is signed in.
        if (Solnoria.instance.user != null) {
            holder.ivEditVideo.visible()
            holder.ivEditVideo.setOpacityClick {
                // holder.data is read at click time, so the handler gets whatever item is bound
                // then.
                onEdit?.invoke(holder.data)
            }
        } else {
            holder.ivEditVideo.gone()
        }

        holder.tvName.setOnClickListener {
            // Posts a Pair made of the event key and the bound item.
            EventBus.getDefault().post("event_entertainment_open_link" to holder.data)
        }

        return holder
    }

    inner class ViewHolderImage(itemView: View) : EntertainmentViewHolder(itemView) {

        override fun bindEntertainmentData(data: Data, position: Int) {
            ivThumbnail.loadFromUrl(data.imagePath)
            tvName.asyncText(data.title)
            civAvatar.loadFromUrl(data.defaultImage.value())
        }
    }

    inner class ViewHolderVideo(itemView: View) : SimpleToroViewHolder(itemView, config) {

        /**
         * The setter is private, so only bindEntertainmentData changes the URI.
         */
        override var mediaUri: Uri? = null
            private set

        override fun showThumbnail(isShow: Boolean) {
            ivThumbnail.animateVisible(isShow)
        }

        override fun showPlayerView(isShow: Boolean) {
            ivPlayView.visibility = if (isShow) View.VISIBLE else View.GONE
        }

        override fun getPlayerView(): View = playerVideo

        override fun bindEntertainmentData(data: Data, position: Int) {
            // Each bind replaces the URI with the parsed videoPath of the new item.
            mediaUri = Uri.parse(data.videoPath)
            ivThumbnail.loadFromUrl(data.imagePath)
            tvName.asyncText(data.title)
            civAvatar.loadFromUrl(data.defaultImage.value())
        }
    }
}
