/*
 * Adapter for a grid of entertainment items that builds its item views ahead of time instead of
 * inflating each one on demand. An init coroutine creates an AsyncLayoutInflater and queues
 * NUM_CACHE inflations of one layout, whose views land on a stack. onCreateViewHolder pops from
 * that stack, or inflates directly when it is empty, and sizes each view to an equal share of the
 * parent width. A video or image holder is then chosen by view type.
 */
package com.solnoria.android.ui.main.entertainment.for_you.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.entertainment.Data
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.animateVisible
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.setOpacityClick

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.main.entertainment.base.EntertainmentBaseAdapter
import com.solnoria.android.ui.main.entertainment.base.EntertainmentViewHolder
import com.solnoria.android.ui.main.entertainment.base.SimpleToroViewHolder

import java.util.Stack

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OnlineBankAdapter(
    inflater: LayoutInflater,
    onEdit: ((Data) -> Unit)?,
    var textColor: Int? = null,
    private var NUM_CACHE: Int = 10
) : EntertainmentBaseAdapter(inflater, onEdit) {
    /**
     * Assigned only inside the init coroutine, and createCacheView is first called from that same
     * coroutine afterward.
     */
    private lateinit var asyncLayoutInflater: AsyncLayoutInflater
    var columnCount: Int? = null
    private var widthItem:Int = 0
    /**
     * Filled by inflate callbacks and drained by getView, so its size at any moment depends on how
     * many inflations have finished.
     */
    private val cachedViews = Stack<View>()
    private val layoutResource = R.layout.item_online_bank
    init {
        CoroutineScope(Dispatchers.Main).launch {
            asyncLayoutInflater = AsyncLayoutInflater(inflater.context)
            createCacheView()
        }
    }

    // Pre-inflates NUM_CACHE item views asynchronously so onCreateViewHolder can reuse them.
    private fun createCacheView() {
        CoroutineScope(Solnoria.instance.appExecutors.BACKGROUND).launch {
            for (i in 0 until NUM_CACHE) {
                asyncLayoutInflater.inflate(layoutResource, null) { view, viewId, parent ->
                    if (widthItem != 0) {
                        // Views that finish inflating after the column width is known get their
                        // final size here, so onCreateViewHolder need not reset them.
                        view.layoutParams = RecyclerView.LayoutParams(widthItem, ViewGroup.LayoutParams.WRAP_CONTENT)
                    }
                    cachedViews.push(view)
                }
            }
        }

    }

    private fun getView(parent: ViewGroup): View {
        val view: View
        if (cachedViews.isNotEmpty()) {
            // Refill starts while one view is still left so the stack rarely runs dry. For
            // example, with NUM_CACHE 10, nine pops bring the size to 1, the tenth queues ten
            // more, and then it pops the last view.
            if (cachedViews.size == 1) createCacheView()
            view = cachedViews.pop()
        } else {
            // Fallback when no pre-inflated view is ready; inflates synchronously against the
            // parent without attaching.
            view = inflater.inflate(layoutResource, parent, false)
        }
        return view
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseHolder<Data> {
        val view = getView(parent)
        if (widthItem == 0 && columnCount != null && columnCount.value() > 0) {
            // Computed once, from the first holder created after columnCount is set. Example: a
            // parent 1000 px wide with 3 columns gives 1000 / 3 = 333 px by integer division.
            widthItem = (parent.measuredWidth / columnCount!!)
        }

        // Views inflated before widthItem was known, or built with another width, carry different
        // params and are resized here.
        if (view.layoutParams == null || view.layoutParams.width != widthItem) {
            view.layoutParams = RecyclerView.LayoutParams(widthItem, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val holder: EntertainmentViewHolder
        // Both holder types share one layout, so the player and play icon must be shown or hidden
        // explicitly. View type 1 shows them and every other type hides them.
        if (viewType == 1) {
            holder = ViewHolderVideo(view)
            holder.containerView!!.findViewById<View>(R.id.playerVideo).visible()
            holder.containerView!!.findViewById<View>(R.id.ivPlayView).visible()
        } else {
            holder = ViewHolderImage(view)
            holder.containerView!!.findViewById<View>(R.id.playerVideo).gone()
            holder.containerView!!.findViewById<View>(R.id.ivPlayView).gone()
        }
        if(textColor != null){
            holder.containerView!!.findViewById<FontTextView>(R.id.tvName).setTextColor(textColor.value())
        }
        // The click reads holder.data at tap time, so it passes whichever item is bound then. With
        // no user, the listener is cleared.
        if (Solnoria.instance.user != null) {
            holder.containerView!!.findViewById<View>(R.id.tvName).setOpacityClick {
                onEdit?.invoke(holder.data)
            }
        }else{
            holder.containerView!!.findViewById<View>(R.id.tvName).setOpacityClick(null)
        }
        return holder
    }

    inner class ViewHolderImage(itemView: View) :
        EntertainmentViewHolder(itemView) {

        override fun bindEntertainmentData(data: solnoria.com.core_app.data.model.entertainment.Data, position: Int) {
            containerView!!.findViewById<ImageView>(R.id.ivLogo).loadFromUrl(data.imagePath)
            containerView!!.findViewById<TextView>(R.id.tvName).asyncText(data.title)
        }
    }

    inner class ViewHolderVideo(itemView: View) :
        SimpleToroViewHolder(itemView) {
        /**
         * Set from the item's videoPath on each bind.
         */
        override var mediaUri: Uri? = null

        override fun showThumbnail(isShow: Boolean) {
            containerView!!.findViewById<View>(R.id.ivLogo).animateVisible(isShow)
        }

        override fun showPlayerView(isShow: Boolean) {
            containerView!!.findViewById<AppCompatImageView>(R.id.ivPlayView).visibility =
                if (isShow) View.VISIBLE else View.GONE
        }

        override fun getPlayerView(): View {
            return containerView!!.findViewById(R.id.playerVideo)
        }

        override fun bindEntertainmentData(data: solnoria.com.core_app.data.model.entertainment.Data, position: Int) {
            mediaUri = Uri.parse(data.videoPath)
            containerView!!.findViewById<ImageView>(R.id.ivLogo).loadFromUrl(data.imagePath)
            containerView!!.findViewById<TextView>(R.id.tvName).asyncText(data.title)
        }
    }
}
