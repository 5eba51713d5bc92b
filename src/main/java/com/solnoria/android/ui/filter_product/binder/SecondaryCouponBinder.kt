/*
 * Binds a coupon category row whose topics are shown in a two-column grid through a
 * SecondaryAdapter, and passes each topic that the adapter reports on to callback. Rows start
 * collapsed to the first four topics. When there are more than four, a see-more control switches
 * between that slice and the full list. isExpand, the adapter and the last bound row view belong
 * to the binder, not to a row, so every row it binds shares them. resetState, selectItemAll and
 * resetAll act on whatever was bound last.
 */
package com.solnoria.android.ui.filter_product.binder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.api.request.TypeProduct
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.Topic
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.ui.filter_product.adapter.SecondaryAdapter
import com.solnoria.android.ui.filter_product.model.CategorySecondary
import kotlinx.android.synthetic.main.item_category_secondary.view.*

class SecondaryCouponBinder(val context:Context,val callback: (Topic) -> Unit): ItemBinder<CategorySecondary, ItemViewHolder<CategorySecondary>>(){

    private var mAdapter: SecondaryAdapter? = null
    private var viewHolder: View? = null
    // Not reset on bind, so a rebound row keeps the previous expand state.
    var isExpand = false

    override fun createViewHolder(parent: ViewGroup): ItemViewHolder<CategorySecondary> {
        val view = inflate(parent, R.layout.item_category_secondary)
        return ItemViewHolder(view)
    }

    override fun bindViewHolder(holder: ItemViewHolder<CategorySecondary>?, item: CategorySecondary?) {
        holder?.apply {
            item?.let {
                viewHolder = itemView
                // A new adapter is made on every bind, replacing the one that the public reset and
                // select methods reach.
                mAdapter = SecondaryAdapter(LayoutInflater.from(context)){
                    callback(it)
                }

                itemView.rvSecondary.apply {
                    layoutManager = GridLayoutManager(context,2,RecyclerView.VERTICAL,false)
                    adapter = mAdapter
                }
                showData(this, it)
                // Expand controls show only above four topics; with exactly four, the collapsed
                // and expanded lists match, so there is nothing to switch.
                if (value(it.topics?.size) > 4){
                    visibleExpand(true,this)
                }else {
                    visibleExpand(false,this)
                }

                itemView.tvSeeMore.setOnClickListener {
                    // Flipping the flag and re-running showData swaps the list in place. With 7
                    // topics, for example, the collapsed view shows 4 with the arrow at 90
                    // degrees, and the expanded view shows all 7 with the arrow at -90.
                    isExpand = !isExpand
                    showData(this, item)
                }
            }
        }
    }

    private fun showData(holder: ItemViewHolder<CategorySecondary>, item: CategorySecondary) {
        if (isExpand) expandData(holder,item) else collapseData(holder,item)
    }

    private fun collapseData(holder: ItemViewHolder<CategorySecondary>, item: CategorySecondary) {
        holder.itemView.ivArrow.rotation = 90F
        holder.itemView.tvSeeMore.text = getString(R.string.view_more)
        mAdapter?.setDataSource(value(item.topics).take(4))
    }

    private fun expandData(holder: ItemViewHolder<CategorySecondary>, item: CategorySecondary) {
        holder.itemView.ivArrow.rotation = -90F
        holder.itemView.tvSeeMore.text = getString(R.string.collapse)
        mAdapter?.setDataSource(value(item.topics))
    }

    private fun visibleExpand(visible:Boolean,holder: ItemViewHolder<CategorySecondary>){
        if (visible) {
            holder.itemView.ivArrow.visible()
            holder.itemView.tvSeeMore.visible()
        }
        else {
            holder.itemView.ivArrow.gone()
            holder.itemView.tvSeeMore.gone()
        }
    }

    // Calls resetData and resetViews on the adapter's itemVh, then notifyDataSetChanged so that
    // every grid cell rebinds.
    fun resetState(){
        mAdapter?.itemVh?.resetData()
        mAdapter?.itemVh?.resetViews()
        mAdapter?.notifyDataSetChanged()
    }

    // Passes the first topic to selectData and calls selectView on the grid cell at position 0,
    // only when the adapter's list is not empty.
    fun selectItemAll(){
        val data = value(mAdapter?.dataSource) as ArrayList<Topic>
        if (isNotNullAndEmpty(data)) {
            val vh = viewHolder?.rvSecondary?.findViewHolderForAdapterPosition(0)
                    as SecondaryAdapter.ItemVh
            vh.selectData(data[0])
            vh.selectView()
        }
    }

    fun resetAll(){
        // Resets only the cell at position 0, views first and then data, the reverse of the order
        // resetState uses.
        val vh = viewHolder?.rvSecondary?.findViewHolderForAdapterPosition(0)
                as SecondaryAdapter.ItemVh
        vh.resetViews()
        vh.resetData()
    }

    override fun canBindData(item: Any?): Boolean {
        // Only CategorySecondary items whose type equals the value of TypeProduct.COUPON are bound
        // here.
        return item is CategorySecondary && item.type == TypeProduct.COUPON.value
    }
}
