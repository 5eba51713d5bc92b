/*
 * Shows LocalManageItem cards, each with a title, logo, description and a nested vertical list of
 * its entries. Each holder owns one ManageItemAdapter, built once when the holder is created and
 * given new data on every bind. Taps on nested entries go straight to the OnClickItem passed into
 * this adapter.
 */
package com.solnoria.android.ui.branch_firm.page_controller

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder

import com.solnoria.android.R

import kotlinx.android.synthetic.main.item_page_controller.*

class PageControllerAdapter(inflater: LayoutInflater, private val onclickItem: ManageItemAdapter.OnClickItem) :
    BaseAdapter<LocalManageItem, BaseHolder<LocalManageItem>>(inflater) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<LocalManageItem> {
        val view = inflater.inflate(R.layout.item_page_controller, parent, false)
        return ViewHolder(view, onclickItem)
    }

    class ViewHolder(itemView: View, val onclickItem: ManageItemAdapter.OnClickItem) :
        BaseHolder<LocalManageItem>(itemView) {

        /**
         * Created in init and kept for the holder's life, so binding only swaps data instead of
         * building a new adapter.
         */
        private var manageItemAdapter: ManageItemAdapter

        init {
            // Nested list showing the entries of one manage item
            manageItemAdapter = ManageItemAdapter(LayoutInflater.from(itemView.context), onclickItem)
            with(rvItems) {
                adapter = manageItemAdapter
                layoutManager = LinearLayoutManager(context)
            }
        }

        override fun bind(data: LocalManageItem, position: Int) {
            tvTitle.text = data.title
            ivLogo.setImageResource(data.imageId)
            tvDescription.text = data.description
            // Gives the nested adapter this card's entries on each bind, because the holder may be
            // reused for another card.
            manageItemAdapter.setDataSource(data.items)
        }
    }
}
