/*
 * Shows a SectionCategory as a horizontally scrolling grid of category tiles nested inside the
 * outer list. Each view holder builds its own MultiViewAdapter with one ListSection and the shared
 * CategoryBinder. bindViewHolder passes the section's category list to setData, which picks the
 * grid's row count and then replaces the section contents.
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
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.ecommerce.midle_model.SectionCategory

class SectionCategoryBinder(onItemClick: (Topic) -> Unit) :
    ItemBinder<SectionCategory, SectionCategoryBinder.SectionCategoryViewHolder>() {

    /**
     * One CategoryBinder is shared by every section holder, so every tile reports clicks through
     * the same onItemClick.
     */
    private var binderCategory = CategoryBinder(onItemClick)

    override fun createViewHolder(parent: ViewGroup): SectionCategoryViewHolder {
        val view = inflate(parent, R.layout.item_group_product_category_section)
        return SectionCategoryViewHolder(view)
    }

    override fun canBindData(item: Any?): Boolean = item is SectionCategory

    override fun bindViewHolder(
        holder: SectionCategoryViewHolder?,
        item: SectionCategory?
    ) {
        if (holder == null || item == null) return
        holder.setData(item.listCategory.value())
    }

    inner class SectionCategoryViewHolder(view: View) : ItemViewHolder<SectionCategory>(view) {

        private lateinit var mAdapter: MultiViewAdapter

        lateinit var dataCategory: ListSection<Topic>

        init {
            (itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true

            mAdapter = MultiViewAdapter()
            mAdapter.registerItemBinders(binderCategory)
            dataCategory = ListSection()
            mAdapter.addSection(dataCategory)

            containerView?.findViewById<RecyclerView>(R.id.rvListCategory)!!.apply {
                adapter = mAdapter
                // Turning off nested scrolling keeps the inner horizontal grid from competing with
                // the outer list's vertical scroll.
                isNestedScrollingEnabled = false
                // This two-row manager is only the starting state; setData swaps it for a new
                // manager on every bind.
                layoutManager = GridLayoutManager(itemView.context, 2, RecyclerView.HORIZONTAL, false)
            }
        }

        fun setData(listCategory: List<Topic>) {
            val count = listCategory.size
            // Under 8 items the grid uses one row, otherwise two rows. For example, 6 categories
            // give one row of 6, and 10 categories give two rows of 5.
            if (count < 8) {
                containerView?.findViewById<RecyclerView>(R.id.rvListCategory)!!.layoutManager =
                    GridLayoutManager(itemView.context, 1, RecyclerView.HORIZONTAL, false)
            } else {
                containerView?.findViewById<RecyclerView>(R.id.rvListCategory)!!.layoutManager =
                    GridLayoutManager(itemView.context, 2, RecyclerView.HORIZONTAL, false)
            }
            // Replacing the section contents updates the inner adapter, so a recycled holder drops
            // the previous section's categories.
            dataCategory.set(listCategory)
        }
    }
}
