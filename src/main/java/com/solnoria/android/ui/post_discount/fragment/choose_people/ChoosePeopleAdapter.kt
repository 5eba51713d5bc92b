/*
 * Shows friends as checkable rows in an endlessly loading list. Tapping a row flips isChecked on
 * the FriendsData object itself, mirrors the new state in the checkbox, and passes the item to
 * onClickItem. bind restores the checkbox from that flag, so a row's selection lives in the data,
 * not in the view.
 */
package com.solnoria.android.ui.post_discount.fragment.choose_people

import android.view.LayoutInflater
import android.view.ViewGroup

import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.common.adapter.EndlessLoadAdapter
import solnoria.com.core_app.data.model.personal.FriendsData
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.value

import com.solnoria.android.R

import kotlinx.android.synthetic.main.item_choose_user.*

class ChoosePeopleAdapter(
        inflater: LayoutInflater,
        loadMore: () -> Unit,

        var onClickItem: (FriendsData) -> Unit
) : EndlessLoadAdapter<FriendsData>(inflater, FriendsData(1, "", 1, "", "", false, false, false, "", 1), loadMore) {
    override var useAnimation: Boolean = true
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BaseHolder<FriendsData> {
        return object: BaseHolder<FriendsData>(inflater.inflate(R.layout.item_choose_user, parent, false)) {
            init {
                // The checkbox cannot take taps, so every toggle goes through the row listener,
                // which keeps the data flag and checkbox in step.
                cbCheck.isClickable = false
                itemView.apply {

                    setOnClickListener {
                        // The item is looked up by the holder's current adapterPosition at click
                        // time, not by the position it was bound with.
                        val data = dataSource[adapterPosition]
                        data.isChecked = !data.isChecked
                        cbCheck.isChecked = data.isChecked
                        onClickItem(data)
                    }
                }
            }
            override fun bind(data: FriendsData, position: Int) {
                tvName.text = data.useFullname.value()
                // A recycled holder may still show another item's state, so the checkbox is reset
                // from the data on every bind.
                cbCheck.isChecked = data.isChecked

                civAvatar.loadFromUrl(data.avatar.value())
            }
        }
    }

}
