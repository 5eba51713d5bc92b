/*
 * Renders a titled, horizontally scrolling two-row grid of discount codes inside a parent
 * multi-view list. Each holder builds its own MultiViewAdapter with a single ListSection once, in
 * init, and later binds only replace that section's items. The bound item is a Pair whose first
 * value is the title; the same value is posted through EventBus when view-all is tapped. The
 * second value is the list of codes. canBindData routes a pair to this binder by inspecting the
 * first element of its list.
 */
package com.solnoria.android.ui.detai_business.tab_shop.binders

import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.common.ul.ItemHolder
import com.solnoria.android.common.ul.SpacingGridLayout
import com.solnoria.android.event.SelectTabBusinessEvent
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.DiscountCodeBinder
import com.solnoria.android.utils.toPx

import kotlinx.android.synthetic.main.item_product_category.*

import org.greenrobot.eventbus.EventBus

class DiscountCodeSectionStoreBinder(var onVoucherListener: DiscountCodeBinder.Listener) :
    ItemBinder<Pair<String, List<BusinessDiscountCode>>, ItemHolder<Pair<String, List<BusinessDiscountCode>>>>() {

    override fun createViewHolder(parent: ViewGroup?): ItemHolder<Pair<String, List<BusinessDiscountCode>>>? {
        val view = inflate(
            parent!!, R.layout.item_product_category
        )
        return object : ItemHolder<Pair<String, List<BusinessDiscountCode>>>(view) {
            // Kept so that bind can refill the inner list without creating a new adapter.
            private var listSection: ListSection<BusinessDiscountCode>? = null

            init {
                MultiViewAdapter().apply {
                    registerItemBinders(DiscountCodeBinder(onVoucherListener, 3))
                    listSection = ListSection()
                    addSection(listSection!!)
                    setHasStableIds(true)
                }.also {
                    rvListProduct.apply {
                        // Two spans with horizontal orientation give two rows that scroll
                        // sideways.
                        layoutManager = GridLayoutManager(itemView.context, 2, RecyclerView.HORIZONTAL, false)
                        adapter = it
                    }.addItemDecoration(SpacingGridLayout(20.toPx()).also { it.notSpaceRight = true })
                }
                tvViewAllListProduct.setOnClickListener {
                    // View-all is sent as a SelectTabBusinessEvent on the default EventBus,
                    // carrying the pair's title. Whichever subscriber is registered handles it,
                    // not a callback passed to this binder.
                    EventBus.getDefault().post(SelectTabBusinessEvent(item.first))
                }
            }

            override fun bind(data: Pair<String, List<BusinessDiscountCode>>) {
                tvTitle.asyncText(item.first)
                // Replaces the whole inner section with the pair's list, so codes from an earlier
                // bind in this holder are dropped.
                listSection?.set(item.second.value())
            }
        }
    }

    override fun bindViewHolder(
        holder: ItemHolder<Pair<String, List<BusinessDiscountCode>>>?, item: Pair<String, List<BusinessDiscountCode>>?
    ) {
        if (holder == null && item == null) return
        else holder?.bind(item!!)
    }

    /**
     * Only the first element's type is checked, so an empty list does not match, and a mixed list
     * still matches if it starts with a discount code.
     */
    override fun canBindData(item: Any?): Boolean {
        // Generic type arguments are erased at runtime, so the pair and list are checked only by
        // shape, and the element type by looking at an actual element.
        if (item is Pair<*, *> && item.second is List<*>) {
            if ((item.second as? List<*>)?.firstOrNull() is BusinessDiscountCode) return true
        }
        return false
    }

}
