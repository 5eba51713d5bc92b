/*
 * Builds the shopping items of the for-you feed. View type 1 gets a video holder that plays
 * data.videoPath with a Toro/ExoPlayer config, and every other type gets an image-only holder.
 * Item views are pre-inflated by AsyncLayoutInflater in batches of numCache and kept on a stack.
 * getView pops a view from that stack, starts a refill when one view is left, and inflates
 * directly when the stack is empty. The player config and the inflater are created in a
 * main-thread coroutine started from init. createCacheView reads the inflater, so it must run
 * after that coroutine assigns it.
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
import androidx.recyclerview.widget.RecyclerView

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
import com.google.android.exoplayer2.DefaultLoadControl

import im.ene.toro.exoplayer.Config

import java.util.Stack

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus

/**
 * numCache sets how many views each refill inflates, five by default.
 */
class ShoppingAdapter(
    inflater: LayoutInflater,
    onEdit: ((Data) -> Unit)?,
    private var numCache: Int = 5
) : EntertainmentBaseAdapter(inflater, onEdit) {
    private val layoutResource = R.layout.item_for_you_shopping
    private var config: Config? = null
    /**
     * Views all come from the same layout, so popping the most recent one is as good as any.
     */
    private val cachedViews = Stack<View>()
    private lateinit var asyncLayoutInflater: AsyncLayoutInflater

    init {
        CoroutineScope(Dispatchers.Main).launch {
            // All four buffer durations are 2000 ms: minimum buffer, maximum buffer, buffer before
            // playback and buffer after a rebuffer, so each player keeps about two seconds of
            // media.
            config = Config.Builder(inflater.context)
                .setLoadControl(
                    DefaultLoadControl.Builder()
                        .setBufferDurationsMs(2000, 2000, 2000, 2000)
                        .build()
                )
                .build()
            // The inflater is assigned before createCacheView runs, because reading a lateinit
            // property before it is set throws.
            asyncLayoutInflater = AsyncLayoutInflater(inflater.context)
            createCacheView()
        }
    }

    // Pre-inflates item views asynchronously so getView can reuse them.
    private fun createCacheView() {
        CoroutineScope(Solnoria.getInstance().appExecutors.BACKGROUND).launch {
            for (i in 1..numCache) {
                // AsyncLayoutInflater hands each view to this callback on the main thread.
                // Inflating with a null parent leaves the view without layout params, so it gets
                // the _217dp width and a wrap-content height here.
                asyncLayoutInflater.inflate(
                    layoutResource,
                    null
                ) { view: View, _: Int, _: ViewGroup? ->
                    view.layoutParams = RecyclerView.LayoutParams(
                        view.resources.getDimension(R.dimen._217dp).toInt(),
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    cachedViews.push(view)
                }
            }
        }
    }

    private fun getView(parent: ViewGroup): View {
        return if (cachedViews.isNotEmpty()) {
            // Taking the last view starts another batch, for example five more with the default.
            // Those views arrive later, so calls made before then reach the synchronous branch.
            if (cachedViews.size == 1) createCacheView()
            cachedViews.pop()
        } else {
            // With parent and attachToRoot false, the view gets layout params from the parent
            // without being added to it.
            val view = inflater.inflate(
                layoutResource,
                parent,
                false
            )
            view
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<Data> {
        val view = getView(parent)
        // For example, viewType 1 shows playerVideo and ivPlayView, and 0 or any other value hides
        // both.
        val item = when (viewType) {
            1 -> {
                ViewHolderVideo(view, onEdit).apply {
                    containerView!!.findViewById<View>(R.id.playerVideo).visible()
                    containerView!!.findViewById<View>(R.id.ivPlayView).visible()
                }
            }
            else -> {
                ViewHolderImage(view, onEdit).apply {
                    containerView!!.findViewById<View>(R.id.playerVideo).gone()
                    containerView!!.findViewById<View>(R.id.ivPlayView).gone()
                }
            }
        }
        // The listeners read item.data when clicked, so they use whatever data was bound last.
        run {
            item.containerView!!.findViewById<FrameLayout>(R.id.flVideo).clipToOutline = true
            item.containerView!!.findViewById<FontTextView>(R.id.tvTitle).apply {
                setOnClickListener {
                    EventBus.getDefault()
                        .post("event_entertainment_open_link" to item.data)
                }
            }
            // The user check runs once when the holder is created, not on each bind.
            if (Solnoria.getInstance().user != null) {
                item.containerView!!.findViewById<View>(R.id.ivEdit).visible()
                item.containerView!!.findViewById<View>(R.id.ivEdit).setOpacityClick {
                    onEdit?.invoke(item.data)
                }
            } else {
                item.containerView!!.findViewById<View>(R.id.ivEdit).gone()
            }
        }
        return item
    }

    class ViewHolderImage(itemView: View, var onEdit: ((Data) -> Unit)? = null) :
        EntertainmentViewHolder(itemView) {
        override fun bindEntertainmentData(data: Data, position: Int) {
            containerView!!.findViewById<ImageView>(R.id.ivThumbnail).loadFromUrl(data.imagePath)
            containerView!!.findViewById<TextView>(R.id.tvTitle).asyncText(data.title)
            containerView!!.findViewById<ImageView>(R.id.civAvatar).loadFromUrl(data.defaultImage.value())
        }
    }

    inner class ViewHolderVideo(itemView: View, var onEdit: ((Data) -> Unit)? = null) :
        SimpleToroViewHolder(itemView, config) {
        /**
         * The private setter means only this holder assigns the URI, in bindEntertainmentData.
         */
        override var mediaUri: Uri? = null
            private set

        override fun showThumbnail(isShow: Boolean) {
            containerView!!.findViewById<View>(R.id.ivThumbnail).animateVisible(isShow)
        }

        override fun showPlayerView(isShow: Boolean) {
            containerView!!.findViewById<AppCompatImageView>(R.id.ivPlayView).visibility =
                if (isShow) View.VISIBLE else View.GONE
        }

        /**
         * Returns the playerVideo view, which onCreateViewHolder made visible for this type.
         */
        override fun getPlayerView(): View = containerView.findViewById(R.id.playerVideo)

        override fun bindEntertainmentData(data: Data, position: Int) {
            mediaUri = Uri.parse(data.videoPath)
            containerView!!.findViewById<ImageView>(R.id.ivThumbnail).loadFromUrl(data.imagePath)
            containerView!!.findViewById<TextView>(R.id.tvTitle).asyncText(data.title)
            containerView!!.findViewById<ImageView>(R.id.civAvatar).loadFromUrl(data.defaultImage.value())
        }
    }
}
