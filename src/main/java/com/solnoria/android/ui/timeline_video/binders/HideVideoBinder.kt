/*
 * Draws the row shown in place of a hidden video: a title, a description and an undo button, each
 * text resolved by getStringFromAPI from a pair of string resources and drawn in white. No bind
 * override is given, so every holder looks the same. Pressing undo posts the bound
 * HideTimeLineVideo on the default EventBus, and any subscriber to that type handles it.
 */
package com.solnoria.android.ui.timeline_video.binders

import android.graphics.Color
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.timeline_video.HideTimeLineVideo
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringFromAPI

import com.solnoria.android.R

import org.greenrobot.eventbus.EventBus

class HideVideoBinder:  ItemBinder<HideTimeLineVideo, HideVideoBinder.HideVideoHolder>() {
    override fun createViewHolder(parent: ViewGroup): HideVideoHolder {
        val rootView = inflate(parent,R.layout.item_undo_news)
        val holder = HideVideoHolder(rootView)
        return holder
    }

    override fun canBindData(item: Any?): Boolean {
        return item is HideTimeLineVideo
    }

    class HideVideoHolder constructor(itemView: View) : ItemViewHolder<HideTimeLineVideo>(itemView){
        /**
         * These ids come from a different module's R class than the inflated layout; if
         * item_undo_news lacks any of them, holder construction fails on the non-null fields.
         */
        val tvTitleHideNews: FontTextView = itemView.findViewById(solnoria.com.splitapp.ktshanoi.R.id.titleHideNews)
        val tvDesHideNews: FontTextView = itemView.findViewById(solnoria.com.splitapp.ktshanoi.R.id.desHideNews)
        val btnUndo: FontTextView = itemView.findViewById(solnoria.com.splitapp.ktshanoi.R.id.btnUndo)

        init {
            tvTitleHideNews.text = getStringFromAPI(R.string.video_8,R.string.video_hidden)
            tvDesHideNews.text = getStringFromAPI(R.string.video_9,R.string.video_hidden_desc)
            btnUndo.text = getStringFromAPI(R.string.video_10,R.string.undo)
            tvTitleHideNews.setTextColor(Color.WHITE)
            tvDesHideNews.setTextColor(Color.WHITE)

            // item is read when the click happens, so the event carries whatever item is bound to
            // this holder at that moment.
            btnUndo.setOnClickListener {
                EventBus.getDefault().post(item)
            }
        }

    }

}
