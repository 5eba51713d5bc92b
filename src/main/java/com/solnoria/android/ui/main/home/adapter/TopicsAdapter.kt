/*
 * Lists topics and reports taps as selection changes. The current selection lives in a companion
 * field that every adapter instance shares, and a holder updates it only after notifying the
 * callback.
 */
package com.solnoria.android.ui.main.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.Topic

import com.solnoria.android.R

class TopicsAdapter(inflater: LayoutInflater,  private val onclickItem: OnClickItem) : BaseAdapter<Topic, BaseHolder<Topic>>(inflater) {
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<Topic> {
    val view = inflater.inflate(R.layout.item_topic_home, parent, false)
    return TopicViewHolder(view, onclickItem)
  }

  /**
   * Receives the previous and the newly tapped position.
   */
  interface OnClickItem{
    fun onSelectedItem(oldPosition: Int, position: Int)
  }

  companion object {
    /**
     * Starts at 0, so position 0 counts as selected at first.
     */
    var selectedIndex: Int = 0
  }



  class TopicViewHolder(itemView: View, val onclickItem: OnClickItem) : BaseHolder<Topic>(itemView) {
    override fun bind(data: Topic, position: Int) {
      itemView.setOnClickListener{
        synchronized(selectedIndex){
          // Ignores taps on checked topics or on the stored position; e.g. with 2 stored, a tap at
          // 5 calls back with (2, 5), then stores 5.
          if(!data.isChecked && this.adapterPosition != selectedIndex ){
            onclickItem.onSelectedItem(selectedIndex, this.adapterPosition)
            selectedIndex = this.adapterPosition
          }
        }
      }
    }

  }
}
