/*
 * Backs a RecyclerView after SIZE_HEADER header rows using an AsyncListDiffer: each change builds
 * a fresh copy of dataSource, submits it to the differ and mirrors it into dataSource. Counting
 * and binding read the differ's currentList, which is replaced only once the background diff
 * completes, while dataSource changes at once, so the two can briefly disagree. Diff results reach
 * the adapter through OffsetListUpdateCallback, which shifts positions past the headers. Each bind
 * also gives the holder this adapter and one shared ViewHolderJobScheduler.
 */
package solnoria.com.core_app.common.adapter

import android.view.LayoutInflater

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.utils.ViewHolderJobScheduler

abstract class BaseAdapterSync<V : Any, VH : BaseHolder<V>>(
        val inflater: LayoutInflater,
        var SIZE_HEADER: Int = 0) : RecyclerView.Adapter<VH>() {
    /**
     * One scheduler instance is shared by every holder this adapter binds.
     */
    private val uiJobScheduler = ViewHolderJobScheduler()

    open fun getUIJobScheduler(): ViewHolderJobScheduler = uiJobScheduler

    var sizeHeader: Int
        get() = SIZE_HEADER
        set(SIZE_HEADER) {
            this.SIZE_HEADER = SIZE_HEADER
        }
    var dataSource: ArrayList<V> = ArrayList()

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (position < SIZE_HEADER) return

        holder.sizeItem = dataSource.size + offsetSize
        holder.adapterSync = this
        // The flag is reset to false on every bind before the scheduler is handed to the holder.
        uiJobScheduler.setDestroyJob(false)
        holder.uiJobScheduler = uiJobScheduler
        // getItem is nullable here, so a null item throws NullPointerException.
        holder.bind(getItem(position)!!, position)
        holder.event()
    }

    override fun getItemId(position: Int): Long {
        return (getItem(position) ?: 0).hashCode().toLong()
    }

    open fun getItem(position: Int): V? {
        // Reads the differ's list, not dataSource, so it matches what the RecyclerView was last
        // told.
        return mHelper.currentList[position - SIZE_HEADER]
    }

    override fun getItemCount(): Int {
        return mHelper.currentList.size + SIZE_HEADER
    }

    open fun setDataSource(dataSource: List<V>) {
        submit(ArrayList(dataSource))
    }

    fun clearData() {
        // Submitting null empties the differ's list; dataSource is then cleared to match.
        mHelper.submitList(null)
        dataSource.clear()
    }

    fun refreshData(){
        mHelper.submitList(dataSource)
    }

    @JvmName("getDataSource_2")
    fun getDataSource(): List<V> {
        return dataSource
    }

    fun appendItem(item: V) {
        if (dataSource.isEmpty()) dataSource = ArrayList()
        // A fresh copy is needed because AsyncListDiffer ignores a submit of the list instance it
        // already holds, and later edits must not alter a list being diffed.
        val data = ArrayList(dataSource)
        data.add(item)
        submit(data)
    }

    fun appendItemPosition(item: V, position: Int) {
        if (dataSource.isEmpty() || position < 0 || position > dataSource.size)
            return
        val data = ArrayList(dataSource)
        // position is a dataSource index with no header offset, unlike updateItem and
        // removeAtPosition.
        data.add(position , item)
        submit(data)
    }

    fun updateItem(position: Int, item: V) {
        // position is an adapter position; the header count is subtracted to reach the list index.
        if (dataSource.size > position - SIZE_HEADER) {
            val data = ArrayList(dataSource)
            data[position - SIZE_HEADER] = item
            submit(data)
            notifyItemChanged(position)
        }
    }

    fun removeAtPosition(position: Int) {
        if (dataSource.size > position - SIZE_HEADER) {
            val data = ArrayList(dataSource)
            data.removeAt(position - SIZE_HEADER)
            submit(data)
        }
    }

    fun appendItems(items: List<V>) {
        if (dataSource.isEmpty()) {
            val data = ArrayList(items)
            // On an empty list the copy goes straight to the differ, and dataSource gets a
            // separate copy so the two never share one object.
            mHelper.submitList(data)
            dataSource = ArrayList(data)
        } else {
            val data = ArrayList(dataSource)
            data.addAll(items)
            submit(data)
            dataSource = ArrayList(data)
        }
    }

    fun appendItemsAtFirst(items: List<V>) {
        if (dataSource.isEmpty()) {
            setDataSource(items)
        } else {
            val data = ArrayList(dataSource)
            data.addAll(0, items)
            submit(data)
        }
    }

    fun addItemAtFirst(item: V) {
        if (dataSource.isEmpty()) dataSource = ArrayList()
        val data = ArrayList(dataSource)
        data.add(0, item)
        submit(data)
    }

    fun addAtFirstAndRemoveEnd(item: V) {
        if (dataSource.isEmpty()) dataSource = ArrayList()
        val data = ArrayList(dataSource)
        data.add(0, item)
        // remove last
        data.removeAt(data.size - 1)
        submit(data)
    }

    private fun submit(newList: ArrayList<V>) {
        // The differ keeps newList itself, while dataSource only receives its elements, so later
        // edits to dataSource do not change the differ's list.
        mHelper.submitList(newList)
        dataSource.clear()
        dataSource.addAll(newList)
    }

    val offsetSize: Int
        get() = SIZE_HEADER

    /**
     * Created on first access, such as the first getItemCount call.
     */
    protected val mHelper: AsyncListDiffer<V> by lazy {
        AsyncListDiffer(OffsetListUpdateCallback(this),
            AsyncDifferConfig.Builder(DiffUtilItem<V>()).build())
    }

    class OffsetListUpdateCallback(private val adapter: RecyclerView.Adapter<*>) : ListUpdateCallback {
        private fun offsetPosition(originalPosition: Int) : Int {
            // The cast only succeeds for a BaseAdapterSync; with one header, a differ insert at 0
            // becomes notifyItemRangeInserted(1, count).
            return originalPosition + (adapter as BaseAdapterSync<*, *>).offsetSize
        }

        override fun onInserted(position: Int, count: Int) {
            adapter.notifyItemRangeInserted(offsetPosition(position), count)
        }

        override fun onRemoved(position: Int, count: Int) {
            adapter.notifyItemRangeRemoved(offsetPosition(position), count)
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            adapter.notifyItemMoved(offsetPosition(fromPosition), offsetPosition(toPosition))
        }

        override fun onChanged(position: Int, count: Int, payload: Any?) {
            adapter.notifyItemRangeChanged(offsetPosition(position), count, payload)
        }
    }
}
