package com.solnoria.android.ui.comment.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder

import com.solnoria.android.R
import solnoria.com.core_app.utils.isVideoFile
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import java.io.File

/**
 * Shows selected local media paths as removable thumbnails, loaded from file Uris through Glide
 * with center crop, no disk cache and a fallback image. Each holder shows the play icon when
 * isVideoFile holds for its path. A remove tap passes adapterPosition and the path to ItemSelect,
 * which decides whether the list changes.
 */
class PhotoSelectedAdapter(
    inflater: LayoutInflater,
    val itemSelect: ItemSelect?,
    val context: Context) : BaseAdapter<String, BaseHolder<String>>(inflater) {

    interface ItemSelect {
        fun onItemClick(position: Int, data: String)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<String> {
        return PhotoSelectedHolder(inflater.inflate(R.layout.item_photo_selected, parent, false), itemSelect, context)
    }

    class PhotoSelectedHolder(itemView: View, val itemSelect: ItemSelect?, val context: Context) : BaseHolder<String>(itemView) {
        /**
         * Assigned in bind. The click listener reads it, so a tap before the first bind would
         * throw UninitializedPropertyAccessException.
         */
        lateinit var data: String

        init {
            containerView
                    .findViewById<View>(R.id.ivRemove).setOnClickListener {
                // adapterPosition is NO_POSITION (-1) when the holder has no current position, so
                // the listener may receive -1.
                itemSelect?.onItemClick(adapterPosition, data)
            }
        }

        override fun bind(data: String, position: Int) {
            super.bind(data, position)
            this.data = data
            containerView.findViewById<ImageView>(R.id.ivPlay).visibility = if (data.isVideoFile()) View.VISIBLE else View.GONE
            Glide.with(context)
                .load(Uri.fromFile(File(data)))
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.no_image)
                .into(containerView.findViewById<ImageView>(R.id.ivGallery))
        }
    }
}
