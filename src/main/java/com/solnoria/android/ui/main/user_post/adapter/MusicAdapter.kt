/*
 * Shows a single-choice list of Music rows, each with a name and a radio button that mirrors the
 * item's isChecked flag. Selection can change in two ways: a tap on a row, or a call to select().
 * Both flip the flags of the old and new rows and redraw just those two rows with a payload. Both
 * then report the new row through Listener. lastPosition is shared by both paths and is the row
 * that gets unchecked on the next change.
 */
package com.solnoria.android.ui.main.user_post.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.data.model.user_post.Music
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getAt
import com.solnoria.android.R

class MusicAdapter : RecyclerView.Adapter<MusicAdapter.MusicVH>() {
    private var listData: MutableList<Music> = mutableListOf()
    private var mListener: Listener? = null
    /**
     * Index of the row taken as selected. setData resets it to 0 but does not set any isChecked
     * flag, so the visible check comes only from the items passed in.
     */
    private var lastPosition = 0

    fun getData() = listData

    interface Listener {
        fun onChecked(position: Int, music: Music)
    }

    override fun getItemCount(): Int = listData.size

    override fun onCreateViewHolder(vr: ViewGroup, type: Int): MusicVH {
        val v = LayoutInflater.from(vr.context).inflate(R.layout.layout_item_music, vr, false)
        return MusicVH(v)
    }

    override fun onBindViewHolder(vh: MusicVH, pos: Int) {
        val item = listData[pos]
        vh.tvName.text = item.name
        vh.rdCheck.isChecked = item.isChecked
    }

    /**
     * Any non-empty payload, such as the "payload" string sent by select and the click handler,
     * refreshes only the radio button; the name text is left as it was.
     */
    override fun onBindViewHolder(holder: MusicVH, position: Int, p: MutableList<Any>) {
        if (p.isNotEmpty()) {
            holder.rdCheck.isChecked = listData[position].isChecked
        } else onBindViewHolder(holder, position)
    }

    fun setData(list: List<Music>) {
        this.listData = list.toMutableList()
        lastPosition = 0
        notifyDataSetChanged()
    }

    fun setListener(listener: Listener) {
        this.mListener = listener
    }

    fun lastPosition() = lastPosition

    /**
     * Example: lastPosition is 0 and select(3) is called, so item 0 is unchecked, item 3 is
     * checked, rows 3 and 0 are redrawn, lastPosition becomes 3 and the listener gets (3, item 3).
     * Positions at or beyond the list size are ignored without notifying.
     */
    fun select(position: Int) {
        if (position < listData.size) {
            listData[lastPosition].isChecked = false
            listData[position].isChecked = true
            notifyItemChanged(position, "payload")
            notifyItemChanged(lastPosition, "payload")
            lastPosition = position
            mListener?.onChecked(position, listData[position])
        }
    }

    inner class MusicVH(v: View) : RecyclerView.ViewHolder(v) {
        val rdCheck: RadioButton = v.findViewById(R.id.rdCheck)
        val tvName: FontTextView = v.findViewById(R.id.tvName)

        init {
            v.setOnClickListener {
                val pos = adapterPosition
                // Tapping the row that is already selected skips the flag changes, but the
                // listener below still fires for it.
                if (pos != lastPosition) {
                    listData[pos].isChecked = true
                    notifyItemChanged(pos, "payload")
                    listData[lastPosition].isChecked = false
                    notifyItemChanged(lastPosition, "payload")
                    lastPosition = pos
                }
                mListener?.onChecked(pos, listData[pos])
            }
        }
    }

    fun lastItem() = listData.getAt(lastPosition)
}
