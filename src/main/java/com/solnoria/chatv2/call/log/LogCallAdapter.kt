/*
 * Shows call-history rows in a RecyclerView list. Each row holder wires its click targets to the
 * adapter's Listener once, when it is created. bind then stores the current HistoryCall, fills in
 * the name, date, group badge and avatar, and picks a direction icon from sort and mode. A click
 * passes either the row's position with an audio or video flag, or the bound HistoryCall itself.
 */
package com.solnoria.chatv2.call.log

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.chat.HistoryCall
import solnoria.com.core_app.utils.setVisibility
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.android.synthetic.main.item_call.*
import kotlinx.android.synthetic.main.item_call.view.*

class LogCallAdapter(inflater: LayoutInflater) : BaseAdapter<HistoryCall, BaseHolder<HistoryCall>>(inflater) {

    private var mListener: Listener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<HistoryCall> =
        LogCallVH(inflater.inflate(R.layout.item_call, parent, false), mListener)

    // Holders capture the listener when they are created, so this must run before rows are
    // created; otherwise those holders keep null and ignore clicks.
    fun setListener(listener: Listener){ mListener = listener }

    open class LogCallVH(itemView: View, listener: Listener?) : BaseHolder<HistoryCall>(itemView) {
        private lateinit var data : HistoryCall
        init {
            // The position is read at click time, so it follows later moves of the row.
            itemView.img_audio_call.setOnClickListener { listener?.onItemClick(absoluteAdapterPosition, false) }
            itemView.img_video_call.setOnClickListener { listener?.onItemClick(absoluteAdapterPosition, true) }
            // These read data, which bind sets; a tap before the first bind would throw because
            // the lateinit field is still uninitialized.
            itemView.name_wrapper.setOnClickListener{listener?.onGoToRoomChat(data)}
            itemView.iv_avatar.setOnClickListener{listener?.openProfile(data)}
        }
        override fun bind(data: HistoryCall, position: Int) {
            this.data = data
            tv_name.text = data.name.value()
            tv_date_call.text = data.start_time.value()
            icon_group.setVisibility(data.isGroup == 1)
            Glide.with(itemView.context)
                .load(data.avatar.value())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.ic_avatar_default)
                .placeholder(R.drawable.ic_avatar_default)
                .into(iv_avatar)
            // sort 1: cuộc gọi đi, 2: cuộc gọi đến, 3: Cuộc gọi nhỡ
            when (data.sort) {
                // Any mode other than exactly "video", including null, gets the audio icon; a sort
                // value outside 1 to 3 sets no icon here.
                1 -> img_call_type.setImageResource(
                    if (data.mode == "video") R.drawable.ic_outgoing_call_video
                    else R.drawable.ic_outgoing_call
                )
                2 -> img_call_type.setImageResource(
                    if (data.mode == "video") R.drawable.ic_incoming_call_video
                    else R.drawable.ic_incoming_call
                )
                3 -> img_call_type.setImageResource(
                    if (data.mode == "video") R.drawable.ic_missing_call_video
                    else R.drawable.ic_missing_call
                )
            }
        }
    }

    interface Listener{
        fun onGoToRoomChat(data: HistoryCall)
        fun openProfile(data: HistoryCall)
        fun onItemClick(position: Int, isVideoCall: Boolean)
    }
}
