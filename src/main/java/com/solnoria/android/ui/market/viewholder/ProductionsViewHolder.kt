/*
 * Shows one titled group of market products as a row whose nested two-column vertical grid lists
 * the products, with a see-more button below. The nested RecyclerView takes a caller-supplied
 * RecycledViewPool so sibling rows can reuse product item views. Its adapter and layout are built
 * once in init, and bind only swaps the title and product list. The click callback serves both the
 * product adapter and the see-more button.
 */
package com.solnoria.android.ui.market.viewholder

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.market.GroupMarketProduct
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.asyncText

import com.solnoria.android.R
import com.solnoria.android.ui.market.adapter.ProductAdapter
import com.solnoria.android.ui.market.adapter.ProductionsMarketAdapter

class ProductionsViewHolder(
    itemView: View,
    viewPool: RecyclerView.RecycledViewPool,
    viewPoolPhoto: RecyclerView.RecycledViewPool,
    var onClickItem: ProductionsMarketAdapter.OnClickItem?

) : BaseHolder<GroupMarketProduct>(itemView) {
    /**
     * Stays null until the first bind, so a see-more tap before binding reports a null group.
     */
    private var data: GroupMarketProduct? = null
    private var adapterProduct: ProductAdapter? = null

    init {
        (containerView?.findViewById<View>(R.id.rvProducts) as RecyclerView).setRecycledViewPool(viewPool)
        val adapterHomeHeaderGandLayer =
            LayoutInflater.from(itemView.context)
        // The adapter receives the callback held at construction, so later reassigning onClickItem
        // reaches only the see-more button, which reads it at click time.
        adapterProduct =
            ProductAdapter(
                adapterHomeHeaderGandLayer,
                onClickItem
            )
        // Must run before the adapter is attached below, since RecyclerView rejects this change
        // once the adapter has observers.
        adapterProduct?.setHasStableIds(true)
        (containerView?.findViewById<View>(R.id.rvProducts) as RecyclerView).apply {
            layoutManager =
                GridLayoutManager(
                    itemView.context,
                    2,
                    RecyclerView.VERTICAL, false
                )
            adapter = adapterProduct
        }
        (containerView?.findViewById<View>(R.id.btnSeeMore) as FontTextView).text =
            R.string.ecommerce_9.getStringMultiLanguage()
        (containerView?.findViewById<View>(R.id.btnSeeMore) as FontTextView).setOnClickListener {
            // adapterPosition is RecyclerView.NO_POSITION (-1) while the holder is detached or a
            // layout is pending.
            this.onClickItem?.onSeeMore(adapterPosition, data)
        }
    }
    override fun bind(data: GroupMarketProduct, position: Int) {
        super.bind(data, position)
        this.data = data
        (containerView?.findViewById<View>(R.id.tvTitle) as TextView).asyncText(data.title.value())
        // Each bind replaces the whole product list of this holder's own adapter.
        adapterProduct?.setDataSource(data.products.value())
    }
}
