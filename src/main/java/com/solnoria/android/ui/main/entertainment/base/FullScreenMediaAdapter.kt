/*
 * A RecyclerView adapter that shows entertainment items one per row, either as a playable video
 * (view type 1) or as a still image, with a title, avatar, open-link click and optional edit
 * button. Item views are taken from a small stack of views pre-inflated in the background and
 * refilled as it runs low; when the stack is empty, views are inflated synchronously. The player
 * config and the async inflater are built in a main-thread coroutine at construction, so config
 * stays null until that coroutine has run. On recycle, each holder cancels its title job and its
 * image requests.
 */
package com.solnoria.android.ui.main.entertainment.base

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.entertainment.Data
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.animateVisible
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.cancelRequest
import solnoria.com.core_app.utils.configGlide8888
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.setOpacityClick
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.bumptech.glide.RequestBuilder
import com.google.android.exoplayer2.DefaultLoadControl
import im.ene.toro.exoplayer.Config
import java.util.Stack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class FullScreenMediaAdapter(
    inflater: LayoutInflater,
    onEdit: ((Data) -> Unit)?
) : EntertainmentBaseAdapter(inflater, onEdit) {
    /**
     * LIFO pool of ready item views: inflate callbacks push onto it and getView pops from it.
     */
    private val cachedViews = Stack<View>()
    private val layoutResource = R.layout.item_for_you_video
    private lateinit var asyncLayoutInflater: AsyncLayoutInflater
    private val mContext: Context = inflater.context
    private var mFullRequest: RequestBuilder<Drawable>? = null
    var parentCateId: Int? = null
    private var config: Config? = null

    init {
        // One shared request builder is passed to all three image loads in both holders; the safe
        // call means it can be null.
        mFullRequest = ImageUtils.glideRequestBuilder(mContext)?.configGlide8888()
        CoroutineScope(Dispatchers.Main).launch {
            // All four buffer durations are 2000 ms, in ExoPlayer's order of min buffer, max
            // buffer, buffer for playback and buffer after rebuffer.
            config = Config.Builder(mContext)
                .setLoadControl(
                    DefaultLoadControl.Builder()
                        .setBufferDurationsMs(2000, 2000, 2000, 2000)
                        .build()
                )
                .build()
            // This must be assigned before createCacheView runs, because the property is lateinit.
            asyncLayoutInflater = AsyncLayoutInflater(mContext)
            createCacheView()
        }
    }

    // Pre-inflates item views in the background so they can be reused when holders are created
    private fun createCacheView() {
        CoroutineScope(Solnoria.instance.appExecutors.BACKGROUND).launch {
            // Each call queues four inflations, and each finished view is pushed with a fixed
            // height taken from the 250dp dimension resource.
            repeat(4) {
                asyncLayoutInflater.inflate(layoutResource, null) { view, _, _ ->
                    cachedViews.push(view.apply {
                        layoutParams = RecyclerView.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            resources.getDimension(R.dimen._250dp).toInt()
                        )
                    })
                }
            }
        }
    }

    /**
     * When the stack holds exactly one view, a refill of four is started before that last view is
     * popped, so the stack drops to 0 and later grows back to as many as 4. An empty stack falls
     * back to a normal inflate against the parent.
     */
    private fun getView(parent: ViewGroup): View {
        return if (cachedViews.isNotEmpty()) {
            if (cachedViews.size == 1) {
                createCacheView()
            }
            cachedViews.pop()
        } else inflater.inflate(layoutResource, parent, false)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<Data> {
        val view = getView(parent).apply {
            // The background is set on every view, pooled or freshly inflated.
            background = context.getDrawable(R.drawable.bg_radius_dark_purple)

        }

        // For these category ids, the pooled 250dp layout params are replaced by a height equal to
        // the parent's width, which makes the row square.
        if (parentCateId == 1 || parentCateId == 85 || parentCateId == 37) {
            view.layoutParams = RecyclerView.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                parent.width
            )
        }

        // Both holder types share one layout, so the player view and the play icon are shown only
        // for view type 1 and hidden for every other type.
        val holder = if (viewType == 1) ViewHolderVideo(view).apply {
            containerView!!.findViewById<View>(R.id.playerVideo).visible()
            containerView!!.findViewById<View>(R.id.ivPlayView).visible()
        }
        else ViewHolderImage(view).apply {
            containerView!!.findViewById<View>(R.id.playerVideo).gone()
            containerView!!.findViewById<View>(R.id.ivPlayView).gone()
        }

        // holder.data is read when the click happens, so the event carries whichever item is bound
        // at that moment.
        holder.containerView!!.findViewById<FontTextView>(R.id.tvName).setOnClickListener {
            EventBus.getDefault()
                .post(Pair("event_entertainment_open_link", holder.data))
        }
        // The edit button's visibility is decided once, when the holder is created, from whether a
        // user is present; binding does not change it.
        if (Solnoria.instance.user != null) {
            holder.containerView!!.findViewById<View>(R.id.ivEditVideo).visible()
            //click edit
            holder.containerView!!.findViewById<View>(R.id.ivEditVideo).setOpacityClick {
                onEdit?.invoke(holder.data)
            }
        } else {
            holder.containerView!!.findViewById<View>(R.id.ivEditVideo).gone()
        }
        return holder
    }


    /**
     * Cancelling here keeps late text or image results from landing in a view that has been reused
     * for another item.
     */
    override fun onViewRecycled(holder: BaseHolder<Data>) {
        super.onViewRecycled(holder)
        when (holder) {
            is ViewHolderVideo -> {
                holder.cancelJobs()
            }
            is ViewHolderImage -> {
                holder.cancelJobs()
            }
        }
    }

    /**
     * Receives whatever config holds when this holder is constructed, which is null if the init
     * coroutine has not finished yet.
     */
    inner class ViewHolderVideo(itemView: View) : SimpleToroViewHolder(itemView, config) {
        override var mediaUri: Uri? = null
        private var job: Job? = null



        override fun showThumbnail(isShow: Boolean) {
            containerView!!.findViewById<View>(R.id.ivThumbnail).animateVisible(
                isShow
            )
        }

        override fun showPlayerView(isShow: Boolean) {
            (containerView!!.findViewById<View>(R.id.ivPlayView) as AppCompatImageView).visibility =
                if (isShow) View.VISIBLE else View.GONE
        }

        override fun getPlayerView(): View {
            return containerView!!.findViewById(R.id.playerVideo)
        }

        /**
         * mediaUri is parsed from videoPath for the player base class. The Job that asyncText
         * returns is kept so cancelJobs can stop it.
         */
        override fun bindEntertainmentData(data: Data, position: Int) {
            mediaUri = Uri.parse(data.videoPath)
            (containerView!!.findViewById<View>(R.id.ivThumbnail) as ImageView).loadFromUrl(
                data.imagePath,
                rq = mFullRequest
            )
            job =
                (containerView!!.findViewById<View>(R.id.tvName) as TextView).asyncText(data.title)
            (containerView!!.findViewById<View>(R.id.civAvatar) as ImageView).loadFromUrl(
                data.defaultImage.value(),
                rq = mFullRequest
            )
        }

        /**
         * Stops the title job and the Glide requests for the avatar and thumbnail, the same
         * targets that bindEntertainmentData loads.
         */
        fun cancelJobs() {
            job?.cancel()
            (containerView!!.findViewById<View>(R.id.civAvatar) as ImageView).cancelRequest(
                mContext
            )
            (containerView!!.findViewById<View>(R.id.ivThumbnail) as ImageView).cancelRequest(
                mContext
            )
        }

    }

    /**
     * Binds the same thumbnail, title and avatar as the video holder, but sets no media URI and
     * has no player.
     */
    inner class ViewHolderImage(itemView: View) : EntertainmentViewHolder(itemView) {
        private var job: Job? = null
        override fun bindEntertainmentData(data: Data, position: Int) {
            (containerView!!.findViewById<View>(R.id.ivThumbnail) as ImageView).loadFromUrl(
                data.imagePath,
                rq = mFullRequest
            )
            job =
                (containerView!!.findViewById<View>(R.id.tvName) as TextView).asyncText(data.title)
            (containerView!!.findViewById<View>(R.id.civAvatar) as ImageView).loadFromUrl(
                data.defaultImage.value(),
                rq = mFullRequest
            )
        }

        fun cancelJobs() {
            job?.cancel()
            (containerView!!.findViewById<View>(R.id.civAvatar) as ImageView).cancelRequest(
                mContext
            )
            (containerView!!.findViewById<View>(R.id.ivThumbnail) as ImageView).cancelRequest(
                mContext
            )
        }
    }
}
