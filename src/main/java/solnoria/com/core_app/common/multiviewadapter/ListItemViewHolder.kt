/*
 * Binds one row of an outer list that contains a horizontal RecyclerView driven by a supplied
 * RecyclerAdapter. The constructor registers the item binder on that adapter, sets the layout
 * manager and adapter, and attaches the infinite-loading scroll listener when one exists. bindData
 * then shows the row only when the item's DataListManager holds data.
 */
package solnoria.com.core_app.common.multiviewadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.R
import solnoria.com.core_app.common.multiviewadapter.util.InfiniteLoadingHelper
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.visible

class ListItemViewHolder<M, VH : ItemViewHolder<M>, E : BaseItemModel<M>>(
    inflater: LayoutInflater,
    itemBinder: ItemBinder<M, VH>,
    parent: ViewGroup?,
    var infiniteLoadingHelper: InfiniteLoadingHelper? = null,
    var listDataManager: DataListManager<M>? = null,
    var adapter: RecyclerAdapter? = null
) : ItemViewHolder<E>(inflater.inflate(R.layout.item_list_item, parent, false)) {

    init {
        adapter?.registerBinder(itemBinder)
        // The inflated layout must contain rvListItem, or the non-null assertion throws during
        // construction.
        containerView?.findViewById<RecyclerView>(R.id.rvListItem)!!.layoutManager =
            LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
        containerView?.findViewById<RecyclerView>(R.id.rvListItem)!!.adapter = adapter

        if (infiniteLoadingHelper?.scrollListener != null) {
            containerView?.findViewById<RecyclerView>(R.id.rvListItem)!!
                .addOnScrollListener(infiniteLoadingHelper?.scrollListener!!)
        }
    }

    fun bindData() {
        @Suppress("UNCHECKED_CAST")
        val mDataListManager = (item as BaseItemModel<M>).dataListManager
        @Suppress("UNCHECKED_CAST")
        val listData = mDataListManager?.dataList
        // A null manager, a null list or an empty list hides the whole row and turns off the
        // loading indicator.
        if (listData.isNullOrEmpty()) {
            itemView.gone()
            infiniteLoadingHelper?.showLoading(false)
        } else {
            itemView.visible()
        }
    }
}
