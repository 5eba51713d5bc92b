/*
 * Binds a product-category row whose grid of topics can be collapsed to its first four entries or
 * expanded to show all of them. bindViewHolder builds a new SecondaryAdapter that forwards taps to
 * the callback and attaches it to a two-column grid. showData then picks the collapsed or expanded
 * content from isExpand, and tapping tvSeeMore flips isExpand and runs showData again. The last
 * bound row's view and adapter are kept in fields, so selectItemAll, resetAll and resetState can
 * reach the first grid cell or the adapter's itemVh from outside.
 */
package com.solnoria.android.ui.filter_product.binder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.api.request.TypeProduct
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.ui.filter_product.adapter.SecondaryAdapter
import com.solnoria.android.ui.filter_product.model.CategorySecondary

class SecondaryProductBinder(val context: Context, val callback: ((Topic) -> Unit)) :
    ItemBinder<CategorySecondary, ItemViewHolder<CategorySecondary>>() {
    /**
     * Item view of the most recently bound row; selectItemAll and resetAll look up the grid
     * through it, so they act on that row only.
     */
    private var viewHolder: View? = null
        /**
         * A single flag for the whole binder, not one per item, so the expand state carries over
         * to every row bound after it.
         */
        var isExpand = false
    /**
     * Replaced on every bind; the helpers below and the public reset methods act on whichever
     * adapter was created last.
     */
    private var mAdapter: SecondaryAdapter? = null
    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<CategorySecondary> {
        var view = inflate(parent, R.layout.item_category_secondary)
        return ItemViewHolder(view)
    }

    override fun bindViewHolder(holder: ItemViewHolder<CategorySecondary>?, item: CategorySecondary?) {
        if (holder == null || item == null) return
        viewHolder = holder.itemView
        var mLayoutInflater = LayoutInflater.from(context)
        // Each topic tap is passed unchanged to the callback given to the constructor.
        mAdapter = SecondaryAdapter(mLayoutInflater) { topic ->
            callback(topic)
        }

        holder.itemView.findViewById<RecyclerView>(R.id.rvSecondary).run {
            // Two columns, so the four collapsed topics fill two grid rows.
            layoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
            adapter = mAdapter
        }
        // Renders from the current isExpand, so a row rebound after being expanded appears
        // expanded.
        showData(holder, item)

        // The expand toggle is only shown when there are more topics than the collapsed view holds
        when {
            // With 5 topics the arrow and toggle show; with exactly 4 they are hidden, because the
            // collapsed view already lists all of them.
            item.topics?.size.value() > 4 -> visibleExpand(true, holder)
            else -> visibleExpand(false, holder)
        }
        // The listener captures this holder and item, so a tap re-renders this row's grid in the
        // opposite state.
        holder.itemView.findViewById<FontTextView>(R.id.tvSeeMore).setOnClickListener {
            isExpand = !isExpand
            showData(holder, item)
        }

    }


    private fun showData(holder: ItemViewHolder<CategorySecondary>, item: CategorySecondary) {
        if (isExpand)
            expandData(holder, item)
        else
            collapseData(holder, item)
    }

    private fun collapseData(holder: ItemViewHolder<CategorySecondary>, item: CategorySecondary) {
        // A rotation of 90 degrees marks the collapsed state; expandData uses -90.
        holder.itemView.findViewById<ImageView>(R.id.ivArrow).rotation = 90.0f
        holder.itemView.findViewById<FontTextView>(R.id.tvSeeMore).run {
            text = getString(R.string.view_more)
        }
        // take(4) returns the whole list when it is shorter, e.g. 3 topics yield all 3.
        mAdapter?.setDataSource(item.topics.value().take(4))
    }

    private fun expandData(holder: ItemViewHolder<CategorySecondary>, item: CategorySecondary) {
        holder.itemView.findViewById<ImageView>(R.id.ivArrow).rotation = -90.0f
        holder.itemView.findViewById<FontTextView>(R.id.tvSeeMore).run {
            text = getString(R.string.collapse)
        }
        mAdapter?.setDataSource(item.topics.value())
    }

    private fun visibleExpand(boolean: Boolean, holder: ItemViewHolder<CategorySecondary>) {
        if (boolean) {
            holder.itemView.findViewById<ImageView>(R.id.ivArrow).visible()
            holder.itemView.findViewById<FontTextView>(R.id.tvSeeMore).visible()
        } else {
            holder.itemView.findViewById<ImageView>(R.id.ivArrow).gone()
            holder.itemView.findViewById<FontTextView>(R.id.tvSeeMore).gone()
        }
    }


    /**
     * Marks the first topic of the current data source as selected in both data and view; it needs
     * a laid-out view holder at position 0, because the non-null cast throws otherwise.
     */
    fun selectItemAll() {
        var listTopic = mAdapter?.dataSource.value()
        if (listTopic.isNotNullAndEmpty()) {
            var holder = viewHolder?.findViewById<RecyclerView>(R.id.rvSecondary)?.findViewHolderForAdapterPosition(0) as SecondaryAdapter.ItemVh
            holder.selectData(listTopic[0])
            holder.selectView()
        }

    }

    /**
     * Uses the same position-0 lookup but has no empty-list guard; it clears the first cell's view
     * and then its data.
     */
    fun resetAll() {
        var holder = viewHolder?.findViewById<RecyclerView>(R.id.rvSecondary)?.findViewHolderForAdapterPosition(0) as SecondaryAdapter.ItemVh
        holder.resetViews()
        holder.resetData()
    }

    /**
     * Clears the adapter's tracked itemVh, then notifyDataSetChanged rebinds every cell from the
     * data source.
     */
    fun resetState() {
        mAdapter?.itemVh?.resetData()
        mAdapter?.itemVh?.resetViews()

        mAdapter?.notifyDataSetChanged()


    }
    /**
     * Accepts only CategorySecondary items whose type matches the PRODUCT request type.
     */
    override fun canBindData(item: Any?): Boolean {
        return item is CategorySecondary && item.type == TypeProduct.PRODUCT.value
    }
}
