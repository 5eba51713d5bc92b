/*
 * Feeds a list of Data items into rows built from one layout. It keeps a small stack of rows that
 * were inflated ahead of time, so creating a row can often skip inflation. On construction, an
 * async inflater is created on the main dispatcher and fills the stack with NUM_CACHE rows.
 * getView takes rows from the stack, requests a new batch when one remains, and inflates directly
 * when the stack is empty. onCreateViewHolder chooses a video or image holder by view type, shows
 * or hides the player views to match, and wires the text and edit clicks. Each holder then fills
 * its row from the bound item.
 */
package com.solnoria.android.ui.main.entertainment.whether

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

import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.entertainment.Data
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.animateVisible
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.setOpacityClick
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

import org.greenrobot.eventbus.EventBus

class WhetherAdapter(
    onEdit: ((Data) -> Unit)?,
    inflater: LayoutInflater,
    var textColor: Int,
    private var NUM_CACHE: Int = 5
) :
    EntertainmentBaseAdapter(inflater, onEdit) {

    /**
     * Assigned inside the init coroutine. createCacheView is called again only once the stack
     * already holds an inflated view, and by then this has been set.
     */
    private lateinit var asyncLayoutInflater: AsyncLayoutInflater
    /**
     * Rows are pushed by the inflate callback and popped by getView.
     */
    private val cachedViews = Stack<View>() // This will be our cache

    private val layoutResource = R.layout.item_whether

    init {
        // Created on the main dispatcher so the inflater's completion callbacks come back on the
        // main thread, where getView also reads the stack.
        CoroutineScope(Dispatchers.Main).launch {
            asyncLayoutInflater = AsyncLayoutInflater(inflater.context)
            createCacheView()
        }
    }

    private fun createCacheView() {
        // The inflate requests are queued from the background executor, and each finished row
        // arrives later through the callback below.
        CoroutineScope(Solnoria.instance.appExecutors.BACKGROUND).launch {
            for (i in 0 until NUM_CACHE) {
                asyncLayoutInflater.inflate(
                    layoutResource, null
                ) { inflatedView, _, _ ->
                    inflatedView.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        inflatedView.context.resources.getDimension(R.dimen._80dp).toInt()
                    )
                    cachedViews.push(inflatedView)
                }
            }
        }
    }

    /**
     * With NUM_CACHE 5, successive calls pop stack sizes 5, 4, 3 and 2. When only one row is left,
     * another batch of 5 is requested and the last row is popped. If that batch has not arrived by
     * the next call, the row is inflated directly against parent without attaching it.
     */
    private fun getView(parent: ViewGroup): View {
        return if (cachedViews.isNotEmpty()) {
            if (cachedViews.size == 1) {
                createCacheView()
            }
            cachedViews.pop()
        } else {
            inflater.inflate(
                layoutResource, parent, false
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<Data> {
        val view = getView(parent)
        // View type 1 gets a video holder; every other value gets an image holder.
        val holder = when (viewType) {
            1 -> {
                ViewHolderVideo(view).apply {
                    // Both holder types share one layout, so the player and play icon are shown
                    // here and hidden in the image branch.
                    containerView!!.findViewById<View>(R.id.playerVideo).visible()
                    containerView!!.findViewById<View>(R.id.ivPlayView).visible()
                }
            }

            else -> {
                ViewHolderImage(view).apply {
                    containerView!!.findViewById<View>(R.id.playerVideo).gone()
                    containerView!!.findViewById<View>(R.id.ivPlayView).gone()
                }
            }
        }
        // Clips the media frame to its outline so the image or video follows the frame's
        // background shape.
        holder.containerView!!.findViewById<FrameLayout>(R.id.flMedia).clipToOutline = true
        holder.containerView!!.findViewById<FontTextView>(R.id.tvContent)
            .setTextColor(textColor)
        // holder.data is read when the click happens, so the event carries the item currently
        // bound to this row, keyed by the string.
        holder.containerView!!.findViewById<FontTextView>(R.id.tvContent).setOnClickListener {
            EventBus.getDefault()
                .post(Pair("event_entertainment_open_link", holder.data))
        }
        // The edit icon appears only when a user is set. Its click passes the row's current item
        // to onEdit, which may be null, in which case nothing runs.
        if (Solnoria.instance.user != null) {
            holder.containerView!!.findViewById<View>(R.id.ivEdit).visible()
            holder.containerView!!.findViewById<View>(R.id.ivEdit).setOpacityClick {
                onEdit?.invoke(
                    holder.data
                )
            }
        } else {
            holder.containerView!!.findViewById<View>(R.id.ivEdit).gone()
        }
        return holder
    }

    inner class ViewHolderImage(itemView: View) : EntertainmentViewHolder(itemView) {
        override fun bindEntertainmentData(data: Data, position: Int) {
            containerView!!.findViewById<ImageView>(R.id.ivLogo).loadFromUrl(data.imagePath)
            containerView!!.findViewById<TextView>(R.id.tvContent).asyncText(
                data.title,
            )
        }
    }

    /**
     * mediaUri is filled in during binding, and getPlayerView exposes the playerVideo view for
     * playback.
     */
    inner class ViewHolderVideo(itemView: View) : SimpleToroViewHolder(itemView) {
        override var mediaUri: Uri? = null
        override fun showThumbnail(isShow: Boolean) {
            containerView!!.findViewById<View>(R.id.ivLogo).animateVisible(isShow)
        }

        override fun showPlayerView(isShow: Boolean) {
            containerView!!.findViewById<AppCompatImageView>(R.id.ivPlayView).visibility =
                if (isShow) View.VISIBLE else View.GONE
        }

        override fun bindEntertainmentData(data: Data, position: Int) {
            // The Uri is rebuilt on every bind, so a recycled row never keeps the previous item's
            // video.
            mediaUri = Uri.parse(data.videoPath)
            containerView!!.findViewById<ImageView>(R.id.ivLogo).loadFromUrl(data.imagePath)
            containerView!!.findViewById<TextView>(R.id.tvContent).asyncText(
                data.title,
            )
        }

        override fun getPlayerView(): View = containerView.findViewById(R.id.playerVideo)


    }
}
