/*
 * Binds a titled section of shop categories into a horizontal carousel that snaps page by page and
 * has an indicator. Each holder builds its ProductCategoryAdapter once and hands it the item and
 * tag click callbacks. Each bind then only sets the title and swaps the adapter's data source. The
 * view-all link reports the type of the section's first category through viewAll.
 */
package com.solnoria.android.ui.detai_business.tab_shop.binders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.PagerSnapHelper

import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.shop.BaseShopCate
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.detai_business.adapter.product_category.ProductCategoryAdapter

import kotlinx.android.synthetic.main.item_category_section.*

class CategorySectionBinder(
    var viewAll: (Int) -> Unit,
    var onClickItem: (BaseShopCate) -> Unit,
    var onClickTag: (BaseShopCate) -> Unit
) : ItemBinder<CategorySection, CategorySectionBinder.SectionHolder>() {

    override fun createViewHolder(parent: ViewGroup?): SectionHolder? {
        val view = this.inflate(parent!!, R.layout.item_category_section)
        return SectionHolder(view)
    }

    override fun bindViewHolder(holder: SectionHolder?, item: CategorySection?) {
        if (holder == null && item == null) return
        else holder?.bind(item!!)
    }

    override fun canBindData(item: Any?): Boolean = item is CategorySection

    inner class SectionHolder(view: View) : ItemViewHolder<CategorySection>(view) {

        /**
         * Created once per holder and reused for every section bound into it, so only the data
         * source changes between binds.
         */
        private var categoryAdapter: ProductCategoryAdapter? = null

        init {
            categoryAdapter = ProductCategoryAdapter(LayoutInflater.from(itemView.context), onClickItem, onClickTag)
            categoryAdapter?.setHasStableIds(true)
            rvCategories.apply {
                adapter = categoryAdapter
            }.run {
                // The snap helper and the indicator are attached to the same RecyclerView, so
                // paging and the indicator follow the same scroll.
                PagerSnapHelper().attachToRecyclerView(this)
                indicator.attachToRecyclerView(this)
            }
            tvViewAll.setOnClickListener {
                // The item is read when the link is tapped, not when the listener is set, so a
                // recycled holder reports the section it currently shows.
                viewAll.invoke(
                    this@SectionHolder.item.data[0].type.value()
                )
            }
        }

        fun bind(item: CategorySection) {
            // Only the title text and the adapter's data change here; the adapter, snap helper and
            // listeners stay as init set them up.
            tvTitle.asyncText(item.title)
            categoryAdapter?.setDataSource(item.data.value())
        }
    }
}
