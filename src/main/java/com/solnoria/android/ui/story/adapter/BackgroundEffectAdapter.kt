/*
 * Shows each CheckItem as a tappable row with an icon and a name, and reports taps to one optional
 * listener. The adapter inflates the row, bind fills it in, and clicks go to the listener stored
 * by setListener.
 */
package com.solnoria.android.ui.story.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.data.model.CheckItem
import com.solnoria.android.R
import kotlinx.android.synthetic.main.layout_item_background_effect.*

class BackgroundEffectAdapter(inflater: LayoutInflater)
    : BaseAdapter<CheckItem, BackgroundEffectAdapter.EffectVh>(inflater) {
    // Stays null until setListener runs, so taps before then do nothing.
    private var mListener: BaseListener.ItemClick<CheckItem>? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EffectVh {
        val view = inflater.inflate(R.layout.layout_item_background_effect, parent, false)
        return EffectVh(view)
    }

    fun setListener(listener: BaseListener.ItemClick<CheckItem>) {
        mListener = listener
    }

    inner class EffectVh(itemView: View) : BaseHolder<CheckItem>(itemView) {
        private lateinit var data: CheckItem

        /**
         * Set up once per holder. On a tap it reads the item last stored by bind and the holder's
         * position at tap time, so the report stays correct after recycling or list shifts.
         */
        init {
            itemView.setOnClickListener {
                mListener?.onItemClick(data, this.adapterPosition)
            }
        }

        override fun bind(data: CheckItem, position: Int) {
            this.data = data
            icon.setImageResource(data.icon)
            tvEffectName.text = data.value
        }

    }
}
