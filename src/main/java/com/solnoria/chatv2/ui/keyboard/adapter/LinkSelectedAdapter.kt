/*
 * Shows the selected link previews (title, description, host and rounded image) as cards with a
 * close button. Tapping close reports the card's position and LinkChat to the Listener registered
 * through setListener; the adapter does not remove anything itself. The holder is an inner class
 * so it can read the outer adapter's listener and item list.
 */
package com.solnoria.chatv2.ui.keyboard.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.chatv2.LinkChat
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.showTextView
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R

class LinkSelectedAdapter(inflater: LayoutInflater) :
    BaseAdapter<LinkChat, LinkSelectedAdapter.LinkVh>(inflater) {

    inner class LinkVh(itemView: View) : BaseHolder<LinkChat>(itemView) {
        /**
         * Both this and data are stored by bind so the click listener, attached once in init,
         * reports the item that was bound last. data is lateinit, so bind must run before a close
         * tap reads it.
         */
        private var positionItem=0
            set(value) {
                field=value
            }
        private lateinit var data: LinkChat

        init {
            containerView?.findViewById<AppCompatImageView>(R.id.ivClose)?.setOnClickListener {
                // If no listener has been set, the tap does nothing.
                mListener?.onRemove(positionItem, data)
            }
        }

        override fun bind(data: LinkChat, position: Int) {
            this.data = data
            positionItem = position
             containerView?.findViewById<FontTextView>(R.id.tvTitle)?.text=data.title
             containerView?.findViewById<FontTextView>(R.id.tvDes)?.showTextView(data.description)
             containerView?.findViewById<FontTextView>(R.id.tvHost)?.text=data.host
             containerView?.findViewById<ConstraintLayout>(R.id.clRoot)?.layoutParams = containerView?.findViewById<ConstraintLayout>(
                    R.id.clRoot
                )?.layoutParams
                ?.apply {
                    // A lone link fills the screen width. With more links each card is 40dp
                    // narrower, e.g. 1080px − 120px = 960px at density 3.
                    width = if (dataSource.size == 1) UIUtils.getScreenWidth(itemView.context) else UIUtils.getScreenWidth(itemView.context) - UIUtils.dpToPx(40)
                }
            ImageUtils.loadImageRadius(
                itemView.context,
                data.image.value(),
                UIUtils.dpToPx(8),
                containerView?.findViewById<ImageView>(R.id.ivImage)!!

            )
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkVh {
        return LinkVh(inflater.inflate(R.layout.layout_item_chat_link_selected, parent, false))
    }

    private var mListener: Listener? = null
    fun setListener(listener: Listener) {
        this.mListener = listener
    }

    interface Listener {
        fun onRemove(position: Int, data: LinkChat)

    }
}
