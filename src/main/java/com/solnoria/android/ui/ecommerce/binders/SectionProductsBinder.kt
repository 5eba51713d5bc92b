/*
 * Shows one product section as a full-width row holding a nested horizontal grid of products, with
 * a no-data text when the list is empty. bindViewHolder hands the section's product list to the
 * holder's setData, which picks the row count, puts the list into the holder's ListSection and
 * toggles tvNoData. Each holder builds its own MultiViewAdapter in init, but every holder
 * registers the same binderProduct instance, which renders the individual products.
 */
package com.solnoria.android.ui.ecommerce.binders

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.setMargin
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.ui.ecommerce.midle_model.SectionProduct

class SectionProductsBinder(
    var marginInDp: Int? = null,
    var listener: ((Int?, Community) -> Unit)? = null
) : ItemBinder<SectionProduct, SectionProductsBinder.SectionProductViewHolder>() {

    /**
     * Created once per binder and shared by all holders; it receives the listener value held at
     * construction, so assigning listener later does not reach it.
     */
    private val binderProduct = ProductBinder(
        ProductBinder.Companion.WIDTH._0_4,
        listener
    )

    override fun bindViewHolder(holder: SectionProductViewHolder?, item: SectionProduct?) {
        if (holder != null && item != null) {
            holder.setData(item.listProducts.value())
        }
    }

    override fun createViewHolder(parent: ViewGroup): SectionProductViewHolder {
        return SectionProductViewHolder(inflate(parent, R.layout.item_product_section))
    }

    override fun canBindData(item: Any?): Boolean {
        return item is SectionProduct
    }


    inner class SectionProductViewHolder(view: View) : ItemViewHolder<SectionProduct>(view) {
        var mAdapter: MultiViewAdapter

        var dataProduct: ListSection<Community>

        /**
         * Marks the row full span when the parent uses a staggered grid, then applies marginInDp,
         * converted to px, to the end and bottom; marginInDp is read here, so a change affects
         * only holders created afterwards.
         */
        init {
            if (itemView.layoutParams is StaggeredGridLayoutManager.LayoutParams) {
                (itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams).isFullSpan =
                    true
            }
            marginInDp?.let {
                val marginPx = UIUtils.dpToPx(it)
                itemView.setMargin(end = marginPx, bottom = marginPx)
            }
            // khởi tạo adapter
            mAdapter = MultiViewAdapter().apply {
                // register binder
                registerItemBinders(binderProduct)
                // tạo data
                dataProduct = ListSection()
                addSection(dataProduct)
            }

            containerView?.findViewById<RecyclerView>(R.id.rvProducts)!!.apply {
                setItemViewCacheSize(0)
                adapter = mAdapter
                isNestedScrollingEnabled = false
                // In a horizontal grid the span count is the number of rows; setData switches it
                // between 1 and 2.
                layoutManager = GridLayoutManager(itemView.context, 2, GridLayoutManager.HORIZONTAL, false)
            }

        }

        fun setData(listProducts: List<Community>) {
            if (listProducts.isNotNullAndEmpty()) {
                // More than 25 products are laid out in two rows, otherwise one: 30 products give
                // 2 rows of 15 columns, while 25 give a single row of 25.
                if (listProducts.size > 25) {
                    // spanCount is assigned only when it differs from the wanted value.
                    if ((containerView?.findViewById<RecyclerView>(R.id.rvProducts)!!.layoutManager as GridLayoutManager).spanCount != 2) {
                        (containerView?.findViewById<RecyclerView>(R.id.rvProducts)!!.layoutManager as GridLayoutManager).spanCount =
                            2
                    }
                } else {
                    if ((containerView?.findViewById<RecyclerView>(R.id.rvProducts)!!.layoutManager as GridLayoutManager).spanCount != 1) {
                        (containerView?.findViewById<RecyclerView>(R.id.rvProducts)!!.layoutManager as GridLayoutManager).spanCount =
                            1
                    }
                }
                dataProduct.set(listProducts)
                containerView?.findViewById<View>(R.id.tvNoData)!!.gone()
            } else {
                // With an empty list the no-data text is shown and dataProduct is emptied.
                dataProduct.set(listProducts)
                containerView?.findViewById<View>(R.id.tvNoData)!!.visible()
            }
        }

    }
}
