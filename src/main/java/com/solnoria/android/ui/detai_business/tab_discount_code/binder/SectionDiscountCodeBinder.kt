/*
 * Shows a list of business discount codes as a horizontally scrolling grid nested inside one item
 * of an outer multi-view list. createViewHolder builds a SectionViewHolder, and its init gives it
 * its own MultiViewAdapter, which renders one ListSection with the shared DiscountCodeBinder.
 * bindViewHolder passes the section's codes to setData, which picks the grid's row count and then
 * fills the section. A snap helper is attached only while the holder is attached, and it is
 * released again in onDetached.
 */
package com.solnoria.android.ui.detai_business.tab_discount_code.binder

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.ul.SnapToBlock
import com.solnoria.android.ui.detai_business.tab_discount_code.middle_model.SectionDiscountCode
import kotlinx.android.synthetic.main.item_discount_code_section.*

class SectionDiscountCodeBinder(
        var listener: DiscountCodeBinder.Listener,
        var from: Int
) : ItemBinder<SectionDiscountCode, SectionDiscountCodeBinder.SectionViewHolder>() {

    // One instance is registered in the inner adapter of every SectionViewHolder, so listener and
    // from reach each code cell.
    private val binderDiscountCode = DiscountCodeBinder(listener, from)


    override fun createViewHolder(parent: ViewGroup): SectionViewHolder {
        val v = inflate(parent, R.layout.item_discount_code_section)
        return SectionViewHolder(v)
    }

    override fun bindViewHolder(holder: SectionViewHolder?, item: SectionDiscountCode?) {
        if (holder != null && item != null) {
            holder.setData(item.discountCodes.value())
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is SectionDiscountCode
    }


    override fun onAttached(holder: SectionViewHolder?) {
        holder ?: return
        // A SnapHelper throws if the RecyclerView already has a different fling listener, so
        // attaching happens here and is paired with the release in onDetached.
        holder.snapHelperLinks.attachToRecyclerView(holder.rvDiscountCode)
    }

    override fun onDetached(holder: SectionViewHolder?) {
        holder ?: return
        // Release the RecyclerView so a snap helper can be attached again later
        holder.snapHelperLinks.attachToRecyclerView(null)
    }

    inner class SectionViewHolder(view: View) : ItemViewHolder<SectionDiscountCode>(view) {

        /**
         * Each holder gets its own helper, so one holder's attach and detach never touch another
         * holder's RecyclerView.
         */
        val snapHelperLinks: SnapHelper = SnapToBlock(1)
        /**
         * Declared nullable, but init always assigns it before the holder is used.
         */
        var mAdapter: MultiViewAdapter?
        private val dataDiscountCode = ListSection<BusinessDiscountCode>()


        /**
         * Holds the codes the inner adapter shows; setData replaces its contents wholesale.
         */
        init {
            mAdapter = MultiViewAdapter().apply {
                registerItemBinders(binderDiscountCode)
                addSection(dataDiscountCode)
            }
            rvDiscountCode.adapter = mAdapter
            // Keeps the inner horizontal list out of the outer list's nested scrolling.
            rvDiscountCode.isNestedScrollingEnabled = false
        }


        fun setData(listDiscountCodes: List<BusinessDiscountCode>) {

            // In a horizontal GridLayoutManager the span count is the number of rows. One code
            // gets a single row and is flagged full size on the model object itself. Any other
            // count, including zero, uses two rows, so 5 codes fill 3 columns.
            if (listDiscountCodes.size == 1) {
                listDiscountCodes[0].isFullSize = true
                // A new layout manager is built on every bind, because the row count can differ
                // between sections.
                rvDiscountCode.layoutManager = GridLayoutManager(itemView.context, 1, RecyclerView.HORIZONTAL, false)

            } else {
                rvDiscountCode.layoutManager = GridLayoutManager(itemView.context, 2, RecyclerView.HORIZONTAL, false)
            }
            // Filled after the layout manager is set, so the items are laid out with the chosen
            // row count.
            dataDiscountCode.set(listDiscountCodes)
        }
    }
}
