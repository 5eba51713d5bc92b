/*
 * Shows a list of images, each a square a quarter of the screen width wide, with a single chosen
 * item whose overlay view is shown. lastPosition records which row is chosen. Tapping a different
 * row moves the isCheck flag from that row to the tapped one. It then redraws both rows with a
 * payload, so only their overlays change, and passes the tapped item's value and position to the
 * listener.
 */
package com.solnoria.android.ui.main.user_post.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.CheckItem
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R

class ImageCropAdapter(inflater: LayoutInflater) : BaseAdapter<CheckItem, ImageCropAdapter.ImageVH>(inflater) {
    /**
     * Computed once per adapter and used for both sides of every image; for example, a 1080 px
     * wide screen gives 270 px squares.
     */
    private var size = UIUtils.getScreenWidth(Solnoria.getInstance()) / 4
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageVH {
        val view = inflater.inflate(R.layout.layout_item_crop_image, parent, false)
        return ImageVH(view)
    }

    override fun onBindViewHolder(holder: ImageVH, position: Int, payloads: MutableList<Any>) {
        // A payload only means the selection changed, so just refresh the overlay
        if (payloads.isNotEmpty()) {
            // baseBind reads the data stored by an earlier full bind of this holder, so it toggles
            // the overlay without reloading the image.
            holder.baseBind()
        } else {
            onBindViewHolder(holder, position)
        }
    }

    /**
     * Position of the row whose item is checked. Starting at 0 means the first item counts as
     * selected until a tap moves the choice.
     */
    private var lastPosition: Int = 0
    private var mListener: Listener? = null

    fun setListener(listener: Listener) {
        this.mListener = listener
    }

    inner class ImageVH(itemView: View) : BaseHolder<CheckItem>(itemView) {
        private lateinit var data: CheckItem

        init {
            containerView?.findViewById<ImageView>(R.id.image)!!.layoutParams.apply {
                width = size
                height = size
            }
            itemView.setOnClickListener {
                val adapterPosition = adapterPosition
                // Tapping the row that is already chosen does nothing, so the listener only hears
                // about changes.
                if (lastPosition != adapterPosition) {
                    data.isCheck = true
                    // The old row's flag is cleared in dataSource before either row is redrawn, so
                    // both payload binds see the new state.
                    dataSource[lastPosition].isCheck = false
                    notifyItemChanged(adapterPosition, "payload")
                    notifyItemChanged(lastPosition, "payload")
                    lastPosition = adapterPosition
                    mListener?.let { it.onItemClick(getItem(adapterPosition).value, adapterPosition) }
                }
            }
        }

        override fun bind(data: CheckItem, position: Int) {
            this.data = data
            if (data.isCheck) containerView!!.findViewById<View>(R.id.viewOpacity).visible() else containerView!!.findViewById<View>(R.id.viewOpacity).gone()
            ImageUtils.glideApp(itemView.context, data.value.orEmpty(), false)?.into(containerView?.findViewById<ImageView>(R.id.image)!!)
        }

        internal fun baseBind() {
            if (data.isCheck) containerView!!.findViewById<View>(R.id.viewOpacity).visible() else containerView!!.findViewById<View>(R.id.viewOpacity).gone()
        }
    }

    interface Listener {
        fun onItemClick(data: String?, position: Int)
    }
}
