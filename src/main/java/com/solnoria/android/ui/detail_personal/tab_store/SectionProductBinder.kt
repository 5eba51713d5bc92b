/*
 * Binds a SectionProduct row to a horizontal list of its BriefProduct entries nested inside the
 * outer list. Each SectionViewHolder builds its own MultiViewAdapter with a single ListSection
 * when it is created, and binding only replaces that section's data. All holders share one
 * BriefProductBinder, so clicks on nested products reach the listener given to this binder.
 */
package com.solnoria.android.ui.detail_personal.tab_store

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.affiliate.SectionProduct
import solnoria.com.core_app.data.model.business_detail.model.BriefProduct
import solnoria.com.core_app.utils.getDimen
import com.solnoria.android.R
import com.solnoria.android.ui.detai_business.tab_discount_code.binder.BriefProductBinder
import com.solnoria.android.utils.SpacingCustomLinkDecoration

class SectionProductBinder(
    var listener: ((actionId: Int, data: BriefProduct) -> Unit)
) : ItemBinder<SectionProduct, SectionProductBinder.SectionViewHolder>() {

    /**
     * A single instance is registered in every holder's adapter, so every nested list sends its
     * actions through the same listener.
     */
    private var binderProduct = BriefProductBinder(listener)

    override fun createViewHolder(parent: ViewGroup): SectionViewHolder {
        return SectionViewHolder(inflate(parent, R.layout.item_product_section))
    }

    override fun bindViewHolder(holder: SectionViewHolder?, item: SectionProduct?) {
        // A null holder or item is skipped, leaving the holder's previous products in place.
        if (holder != null && item != null) {
            holder.setData(item.products)
        }
    }

    override fun canBindData(item: Any?): Boolean {
        return item is SectionProduct
    }

    inner class SectionViewHolder(view: View) : ItemViewHolder<SectionProduct>(view) {
        lateinit var mAdapter: MultiViewAdapter

        lateinit var dataProduct: ListSection<BriefProduct>

        /**
         * The adapter, section and RecyclerView setup run once per holder. Rebinding a recycled
         * holder only swaps the list via setData.
         */
        init {
            mAdapter = MultiViewAdapter()
            mAdapter.registerItemBinders(binderProduct)
            dataProduct = ListSection()
            mAdapter.addSection(dataProduct)
            // The item layout must contain rvProducts; the !! throws during holder creation
            // otherwise.
            containerView?.findViewById<RecyclerView>(R.id.rvProducts)!!.run {
                adapter = mAdapter
                // Nested scrolling is turned off so the horizontal list does not pass its scroll
                // to the parent list.
                isNestedScrollingEnabled = false
                layoutManager = LinearLayoutManager(
                    view.context, LinearLayoutManager.HORIZONTAL, false
                )
                // Spacing between the nested product cards uses the _15dp dimension converted to
                // whole pixels.
                addItemDecoration(
                    SpacingCustomLinkDecoration(
                        getDimen(R.dimen._15dp).toInt(),
                        0
                    )
                )
            }
        }

        fun setData(listProducts: List<BriefProduct>) {
            // Replaces the section's contents with the new list.
            dataProduct.set(listProducts)
        }

    }
}
