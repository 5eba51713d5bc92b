/*
 * Binds a ProductSection into a titled row that holds a nested product list. Each holder builds
 * its own ProductAdapter once, in init, and bind only swaps that adapter's data source. Tapping
 * "view all" posts a SelectTabBusinessEvent carrying the section title through the default
 * EventBus.
 */
package com.solnoria.android.ui.detai_business.adapter.product_category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.asyncText

import com.solnoria.android.R
import com.solnoria.android.event.SelectTabBusinessEvent
import com.solnoria.android.ui.market.adapter.ProductAdapter
import com.solnoria.android.ui.market.adapter.ProductionsMarketAdapter

import kotlinx.android.synthetic.main.item_product_category.*

import org.greenrobot.eventbus.EventBus

class TitleProductBinder(
    var onClickItem: ProductionsMarketAdapter.OnClickItem? = null
) : ItemBinder<ProductSection, TitleProductBinder.ProductSectionHolder>() {

    override fun createViewHolder(parent: ViewGroup?): ProductSectionHolder {
        // Non-null assertion: a null parent throws here.
        return ProductSectionHolder(this.inflate(parent!!, R.layout.item_product_category))
    }

    override fun canBindData(item: Any?): Boolean {
        return item is ProductSection
    }

    override fun bindViewHolder(holder: ProductSectionHolder?, item: ProductSection?) {
        if (holder == null && item == null) return

        // The safe call skips binding when there is no holder.
        holder?.bind(item!!)
    }

    inner class ProductSectionHolder(view: View) : ItemViewHolder<ProductSection>(view) {
        private var adapterProductAdapter: ProductAdapter? = null

        init {
            // onClickItem is read when the holder is built, so reassigning it on the binder later
            // does not reach existing holders.
            adapterProductAdapter = ProductAdapter(LayoutInflater.from(itemView.context), onClickItem).apply {
                fromShop = true
            }
            adapterProductAdapter?.setHasStableIds(true)
            rvListProduct.adapter = adapterProductAdapter
            tvViewAllListProduct.setOnClickListener {
                // The holder's item is read when the tap happens, so the event carries the title
                // of the section currently bound.
                EventBus.getDefault().post(SelectTabBusinessEvent(item.title))
            }
        }

        /**
         * Each call installs a new ArrayList, so a section with ten products shows four and one
         * with two shows both.
         */
        fun bind(item: ProductSection) {
            tvTitle.asyncText(item.title)
            // Only the first four products are shown in the section
            adapterProductAdapter?.dataSource = ArrayList(item.data.value().take(4))
        }
    }
}
