/*
 * Binds Topic items to a row with one checkable button that shows the topic's catName. The button
 * is checked when the adapter marks the item selected. A full bind sets the text and the check
 * state, while a bind whose first payload is the selection string only refreshes the check state.
 * Clicking the row toggles selection, so unlike CategoryBinder's rows a second click unchecks it.
 */
package com.solnoria.findaround.binders

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.utils.isNotNullAndEmpty

import com.solnoria.findaround.R

import kotlinx.android.synthetic.main.item_category_product_layout.*

class CategoryProductBinder : ItemBinder<Topic, CategoryProductBinder.CategoryHolder>() {

    override fun createViewHolder(parent: ViewGroup): CategoryHolder {
        return CategoryHolder(inflate(parent, R.layout.item_category_product_layout))
    }


    override fun bindViewHolder(holder: CategoryHolder?, item: Topic?) {
        if (holder != null && item != null) {
            holder.bind()
        }
    }

    override fun bindViewHolder(holder: CategoryHolder?, item: Topic?, payloads: MutableList<Any?>?) {
        if (holder != null && item != null && payloads.isNotNullAndEmpty()) {
            // bind items (that is payloads)
            val payload = payloads?.get(0)?.toString()
            // Any other first payload leaves the row untouched.
            if (payload == "selection_payload") {
                holder.changeStateSelected()
            }
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is Topic
    }

    class CategoryHolder(itemView: View) : ItemViewHolder<Topic>(itemView) {
        init {
            setUpEvent()
        }

        private fun setUpEvent() {
            itemView.setOnClickListener {
                toggleItemSelection()
            }
        }

        fun bind() {
            rbChecked.setText(item.catName)
            changeStateSelected()
        }

        fun changeStateSelected() {
            // A holder with no adapter position is shown unchecked whatever the selection state.
            rbChecked.isChecked =  (adapterPosition != RecyclerView.NO_POSITION && isItemSelected())
        }
    }
}
