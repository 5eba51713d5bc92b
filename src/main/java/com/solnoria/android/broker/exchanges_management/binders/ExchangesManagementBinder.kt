/*
 * Shows each ExchangeItem as a card with a title and its own nested list of (Int, String) pairs.
 * Each view holder builds its inner RecyclerView once, when it is created, with a MultiViewAdapter
 * that holds one ListSection and an ExchangeBinder. After that, binding only swaps the title and
 * the section's contents. Taps on any inner row go to the outer onItemClick, which every card
 * shares.
 */
package com.solnoria.android.broker.exchanges_management.binders

import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.ul.DividerItemDecorator
import solnoria.com.core_app.ul.FontTextView

import com.solnoria.android.broker.R
import com.solnoria.android.broker.exchanges_management.ExchangeItem

class ExchangesManagementBinder(var onItemClick: (Pair<Int, String>) -> Unit) :
    ItemBinder<ExchangeItem, ExchangesManagementBinder.ExchangesManagementViewHolder>() {


    override fun canBindData(item: Any?): Boolean = item is ExchangeItem

    override fun createViewHolder(parent: ViewGroup): ExchangesManagementViewHolder {
        val view = inflate(parent, R.layout.item_exchanges_management)
        return ExchangesManagementViewHolder(view)
    }

    override fun bindViewHolder(
        holder: ExchangesManagementViewHolder?,
        item: ExchangeItem?
    ) {
        if (holder != null && item != null) {

            // bind reads the holder's own item, not the item argument.
            holder.bind()
        }
    }

    /**
     * Inner so its nested ExchangeBinder can reach the outer binder's onItemClick.
     */
    inner class ExchangesManagementViewHolder(view: View) :
        ItemViewHolder<ExchangeItem>(view) {

        private val sectionExchanges by lazy { ListSection<Pair<Int, String>>() }

        init {

            // Clips the card's children to the view's outline, so inner rows stay inside its
            // shape.
            view.clipToOutline = true
            // Done in init rather than in bind, so a recycled holder reuses its adapter and
            // divider instead of stacking another decoration on each bind.
            containerView!!.findViewById<RecyclerView>(R.id.rvExchanges).run {

                addItemDecoration(
                    DividerItemDecorator(
                        ContextCompat.getDrawable(
                            view.context,
                            com.solnoria.android.R.drawable.divider_recyclerview
                        )!!
                    )
                )
                layoutManager = LinearLayoutManager(view.context)
                adapter = MultiViewAdapter().apply {
                    registerItemBinders(ExchangeBinder(onItemClick))
                    addSection(sectionExchanges)
                }
            }
        }

        fun bind() {


            with(containerView!!) {

                findViewById<FontTextView>(R.id.tvTitle).setText(item.title)

                sectionExchanges.set(item.items)

            }
        }

    }
}
