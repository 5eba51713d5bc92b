/*
 * Renders one bank choice per RecyclerView row: the bank's image and a radio button labelled with
 * its name and checked from isChosen. A row click reports the row's adapter position to the
 * optional listener. Items whose shouldShow is false are collapsed in place rather than removed
 * from the list.
 */
package com.solnoria.android.ui.main.cart.checkout.binders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.ngan_luong.BankNganLuong
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R

class BankItemBinder(var listener: ((Int) -> Unit)? = null) :
        ItemBinder<BankNganLuong, ItemViewHolder<BankNganLuong>>() {

    override fun create(inflater: LayoutInflater, parent: ViewGroup): ItemViewHolder<BankNganLuong> {
        val item = ItemViewHolder<BankNganLuong>(inflater.inflate(R.layout.item_bank_rbtn, parent, false))
        // The position is read when the click happens, not when the holder is created, so it
        // follows the row as it gets rebound to other items.
        item.itemView.setOnClickListener { listener?.invoke(item.adapterPosition) }
        return item
    }

    override fun bind(holder: ItemViewHolder<BankNganLuong>?, item: BankNganLuong?) {
        if (holder != null && item != null) {
            if (item.shouldShow) {
                holder.itemView.visible()
                // Restores full-width params, since a recycled row that was hidden earlier still
                // carries the 0 by 0 params set below.
                holder.itemView.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
                ImageUtils.glideApp(holder.itemView.context, item.url, true)?.into(holder.containerView?.findViewById<ImageView>(R.id.ivBankAvt)!!)
                (holder.containerView?.findViewById<View>(R.id.rbBank) as RadioButton).text = item.name
                (holder.containerView?.findViewById<View>(R.id.rbBank) as RadioButton).isChecked = item.isChosen
            } else {
                holder.itemView.gone()
                // Gone alone keeps the old layout params; zero width and height make the hidden
                // row take no space in the list.
                holder.itemView.layoutParams = RecyclerView.LayoutParams(0, 0)
            }
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is BankNganLuong
    }
}
