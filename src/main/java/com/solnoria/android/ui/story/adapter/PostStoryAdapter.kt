/*
 * Shows the media picked for a story as full-width previews. Each preview has a close button that
 * removes it from the adapter and an edit button that passes its position and item to the callback
 * from setListener. Bind sizes the preview to the media's aspect ratio, loads it and marks videos.
 */
package com.solnoria.android.ui.story.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.story.MediaStory
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.setVisibility
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import kotlinx.android.synthetic.main.layout_item_media_story.*

class PostStoryAdapter(inflater: LayoutInflater)
    : BaseAdapter<MediaStory, PostStoryAdapter.PostVh>(inflater) {
    private var onEdit: ((Int, MediaStory) -> Unit)? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostVh {
        val view = inflater.inflate(R.layout.layout_item_media_story, parent, false)
        return PostVh(view)
    }

    fun setListener(onEdit: (Int, MediaStory) -> Unit) {
        this.onEdit = onEdit
    }

    inner class PostVh(itemView: View) : BaseHolder<MediaStory>(itemView) {
        private lateinit var data: MediaStory

        init {
            imgClose.setOnClickListener {
                // adapterPosition is read at click time, so after earlier removals the row's
                // current index is removed, not the index it had at bind.
                removeAtPosition(this.adapterPosition)
            }
            llEdit.setOnClickListener {
                onEdit?.invoke(this.adapterPosition, data)
            }
        }

        override fun bind(data: MediaStory, position: Int) {
            this.data = data
            image.layoutParams = image.layoutParams
                    .apply {
                        width = UIUtils.getScreenWidth(itemView.context)
                        // Integer math keeps the aspect ratio: a 1920 by 1080 video on a 1080 px
                        // screen gets 1080 * 1080 / 1920 = 607 px of height.
                        height = width * data.height / data.width
                    }
            ImageUtils.glideApp(itemView.context, data.path.value(), isFullImage = false)
                    ?.into(image)
            imgVideo.setVisibility(data.isVideo)

        }

    }
}
