/*
 * Supplies item views for a shopping tab list and builds an image or a video holder for each view
 * type. The init block creates an AsyncLayoutInflater on the main dispatcher and then queues ten
 * background inflations into a stack of cached views. getView pops from that stack, asks for
 * another batch when one view remains, and inflates synchronously when the stack is empty.
 * onCreateViewHolder shows or hides the player views by type, then shows the edit icon only when a
 * user is set, wiring its click to onEdit.
 */
package com.solnoria.android.ui.main.entertainment.shopping

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.entertainment.Data
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.setOpacityClick
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.main.entertainment.base.EntertainmentBaseAdapter
import com.solnoria.android.ui.main.entertainment.base.EntertainmentViewHolder
import java.util.Stack
import kotlinx.android.synthetic.main.item_tab_shopping.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShoppingTabAdapter constructor(
    inflater: LayoutInflater,
    onEdit: ((Data) -> Unit)?,
) : EntertainmentBaseAdapter(inflater, onEdit) {

    /**
     * Assigned inside the init coroutine just before createCacheView runs, because createCacheView
     * reads it.
     */
    private lateinit var asyncLayoutInflater: AsyncLayoutInflater
    // Item views pre-inflated in the background, handed out by getView
    private val cachedViews = Stack<View>()
    /**
     * Both cached and synchronous inflation use this one layout, so image and video holders share
     * the same view tree.
     */
    private val layoutResource: Int = R.layout.item_tab_shopping

    init {
        CoroutineScope(Dispatchers.Main).launch {
            asyncLayoutInflater = AsyncLayoutInflater(inflater.context)
            createCacheView()
        }
    }

    private fun createCacheView() {
        CoroutineScope(Solnoria.instance.appExecutors.BACKGROUND).launch {
            // Each call queues ten requests, and each callback pushes one view when it finishes,
            // so the stack fills up gradually rather than all at once.
            repeat(10) {
                // Inflating with a null parent leaves no layout params, so the callback gives each
                // view RecyclerView params with full width and wrapped height before caching it.
                asyncLayoutInflater.inflate(layoutResource, null) { view, _, _ ->
                    view.layoutParams = RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                    )
                    cachedViews.push(view)
                }
            }
        }
    }

    private fun getView(
        parent: ViewGroup,
    ): View {
        return if (cachedViews.isNotEmpty()) {
            // When the last cached view is about to be taken (size 1), a new batch of ten is
            // requested, and the pop still hands out that last view.
            if (cachedViews.size == 1) {
                createCacheView()
            }
            cachedViews.pop()
        } else {
            // An empty stack, for example before the first async batch arrives, falls back to
            // normal inflation against parent without attaching.
            inflater.inflate(layoutResource, parent, false)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<Data> {
        val view = getView(parent)
        // A viewType of 1 gives the video holder with the player and play icon shown. Any other
        // value gives the image holder with both hidden, since the layout is shared.
        val holder: EntertainmentViewHolder = if (viewType == 1) {
            ViewHolderVideo(view, onEdit).apply {
                playerVideo.visible()
                ivPlayView.visible()
            }
        } else {
            ViewHolderImage(view, onEdit).apply {
                playerVideo.gone()
                ivPlayView.gone()
            }
        }
        // Edit visibility is fixed when the holder is created, not on bind. The click reads
        // holder.data when tapped, so it sends whichever item was bound last.
        CoroutineScope(Dispatchers.Main).launch {
            if (Solnoria.instance.user != null) {
                holder.ivEdit.visible()
                holder.ivEdit.setOpacityClick {
                    onEdit?.invoke(holder.data)
                }
            } else {
                holder.ivEdit.gone()
            }
        }
        return holder
    }

}
