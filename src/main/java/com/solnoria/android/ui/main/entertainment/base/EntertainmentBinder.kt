/*
 * Base ItemBinder for an entertainment section. Subclasses supply the view holder, the inner
 * adapter, the parent category id and the real bind work. This class holds the edit and view-all
 * callbacks and has helpers that remove, replace or clear items in the inner adapter, matching
 * items by id.
 */
package com.solnoria.android.ui.main.entertainment.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.entertainment.Data
import solnoria.com.core_app.utils.UIJobScheduler
import solnoria.com.core_app.utils.value

abstract class EntertainmentBinder<M, VH : ItemViewHolder<M>>(
    var viewPool: RecyclerView.RecycledViewPool,
    var onClickEdit: ((Data) -> Unit)?,

    ) : ItemBinder<M, VH>() {

    var onClickViewAll: ((cateId: Int) -> Unit)? = null
    abstract fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup?): VH?
    abstract fun getParentCateId(): Int
    abstract fun jobBind(holder: VH?, item: M?)
    /**
     * create sets this to the most recently created holder; reading it before create has run
     * throws.
     */
    lateinit var viewHolder: VH
    abstract fun getAdapter(): BaseAdapter<Data, *>?
    open fun getCateId(): Int {
        return getParentCateId()
    }

    open fun deleteData(data: Data) {
        // Only the first item with the same id is affected. If no item matches, p is null and
        // nothing is removed.
        val p = getAdapter()?.dataSource?.firstOrNull { it.id == data.id }
        p?.let {
            val index = getAdapter()?.dataSource?.indexOf(it)
            getAdapter()?.removeAtPosition(index.value())
        }

    }

    open fun updateData(data: Data) {
        // The incoming data takes the place of the stored item at that item's index, found by
        // matching id.
        val p = getAdapter()?.dataSource?.firstOrNull { it.id == data.id }
        p?.let {
            val index = getAdapter()?.dataSource?.indexOf(it)
            getAdapter()?.updateItem(index.value(), data)
        }

    }

    fun clearData() {
        getAdapter()?.clearAll()
    }

    override fun create(inflater: LayoutInflater, parent: ViewGroup): VH {
        // If createViewHolder returns null, !! throws here.
        viewHolder = createViewHolder(inflater, parent)!!
        return viewHolder
    }

    // Binding is deferred to the UI job scheduler
    override fun bind(holder: VH, item: M) {
        UIJobScheduler.submitJob {
            jobBind(holder, item)
        }

    }


}
