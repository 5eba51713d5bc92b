/*
 * Renders the shopping section of the for-you feed: a cart logo, a title, a view-all button and a
 * horizontal, snapping list of up to ten items. createViewHolder sets up the fixed parts and
 * attaches the list to the single ShoppingAdapter owned by the binder. jobBind then sets the
 * title, records the category id and swaps in the item's links. Because parentCateId lives on the
 * binder, the view-all click reads the id of the most recently bound ShoppingData.
 */
package com.solnoria.android.ui.main.entertainment.for_you.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.entertainment.Data
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.setOpacityClick
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.ui.main.entertainment.base.EntertainmentBinder
import com.solnoria.android.ui.main.entertainment.base.ToroPlayerListViewHolder
import com.solnoria.android.ui.main.entertainment.for_you.adapter.ShoppingAdapter

import kotlinx.android.synthetic.main.item_for_you_shopping_section.*

class ShoppingBinder(
    onEdit: ((Data) -> Unit)?,
    inflater: LayoutInflater,
    viewPool: RecyclerView.RecycledViewPool
) : EntertainmentBinder<ShoppingData, ItemViewHolder<ShoppingData>>(
    viewPool,
    onEdit
) {

    private var mAdapter: ShoppingAdapter? = ShoppingAdapter(inflater, onClickEdit)
    override fun getAdapter(): BaseAdapter<Data, *>? = mAdapter
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup?): ItemViewHolder<ShoppingData> {
        val view = inflater.inflate(R.layout.item_for_you_shopping_section, parent, false)
        val holder = ToroPlayerListViewHolder<ShoppingData>(view)
        holder.apply {
            // The logo never changes, so it is set once per created view instead of on every bind.
            ivLogo.setImageDrawable(
                itemView.context.getDrawable(
                    R.drawable.ic_cart
                )
            )
        }

        holder.tvViewAll.setOpacityClick {
            onClickViewAll?.invoke(parentCateId)
        }
        holder.rvShopping.apply {
            setAdapter(mAdapter)
            setCacheManager(mAdapter)
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(holder.itemView.context, RecyclerView.HORIZONTAL, false).apply {
                initialPrefetchItemCount = 0
                isItemPrefetchEnabled = false
            }
            // LinearSnapHelper.attachToRecyclerView throws if another fling listener is already
            // set, so the helper is only attached to a list that has none.
            if (onFlingListener == null) {
                LinearSnapHelper().attachToRecyclerView(this)
            }
            setRecycledViewPool(viewPool)
            // Spacing here comes from a fixed dimension resource, so unlike the online TV list no
            // post-layout step is needed.
            addItemDecoration(SpacingDecoration(resources.getDimension(R.dimen._8dp).toInt(), 0))
        }
        return holder
    }

    private var parentCateId: Int = -1

    override fun jobBind(holder: ItemViewHolder<ShoppingData>?, item: ShoppingData?) {
        if (holder == null || item == null) return
        holder.apply {
            tvTitle.asyncText(item.data.name)
            parentCateId = item.data.id.value()

            if (item.data.link.isNotNullAndEmpty()) {

                // At most ten links reach the adapter; a list failing the check leaves the
                // previous data in place.
                mAdapter?.setDataSource(item.data.link!!.take(10))
            }
        }
    }

    override fun getParentCateId(): Int = parentCateId

    // This type check is what routes ShoppingData items to this binder.
    override fun canBindData(item: Any?): Boolean = item is ShoppingData

}
