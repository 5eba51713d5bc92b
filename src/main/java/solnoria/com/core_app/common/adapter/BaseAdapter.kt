/*
 * Backs a RecyclerView with an in-memory list of items shown after SIZE_HEADER header rows, so
 * adapter positions and dataSource indexes differ by that count. Each mutating method edits
 * dataSource and sends its own notify call. setDataSource and clearAll go through submit, which
 * diffs the old and new lists with DiffUtil, copies the new items in and then dispatches the
 * result. Binding gives each holder this adapter, the total row count and its item, then calls
 * event(). The attached RecyclerView is kept between attach and detach so setDataSource can play
 * the list animation.
 */
package solnoria.com.core_app.common.adapter

import android.view.LayoutInflater

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.utils.loadAnimation
import solnoria.com.core_app.utils.value

/**
 * Positions below SIZE_HEADER are header rows with no entry in dataSource; with SIZE_HEADER 2 and
 * three items, itemCount is 5 and position 3 maps to dataSource[1].
 */
abstract class BaseAdapter<V : Any, VH : BaseHolder<V>>(
        val inflater: LayoutInflater,
        var SIZE_HEADER: Int = 0) : RecyclerView.Adapter<VH>() {

    /**
     * Changing the header count shifts every position mapping but sends no notify call itself.
     */
    var sizeHeader: Int
        get() = SIZE_HEADER
        set(SIZE_HEADER) {
            this.SIZE_HEADER = SIZE_HEADER
        }
    var dataSource: ArrayList<V> = ArrayList()
    /**
     * Only setDataSource reads this, animating the attached RecyclerView when it is true.
     */
    open var useAnimation: Boolean = false

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Header rows return early because getItem would index dataSource with a negative value
        // for them.
        if (position < SIZE_HEADER) return
        // sizeItem is the full row count, headers included.
        holder.sizeItem = dataSource.size + offsetSize
        holder.adapter = this
        holder.bind(getItem(position), position)
        holder.event()
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        // A non-empty payload list is a partial update handled by baseBind on a copy of the
        // payloads; an empty one falls back to the base call, which runs the full bind above.
        if (payloads.isNotEmpty()) {
            holder.baseBind(getItem(position), position, payloads.toMutableList())
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun getItemId(position: Int): Long {
        // Ids come from the item's hashCode, so items with equal hash codes share an id.
        return (getItem(position) ?: 0).hashCode().toLong()
    }

    open fun getItem(position: Int): V {
        // Throws IndexOutOfBoundsException for a header position, since the index becomes
        // negative.
        return dataSource[position - SIZE_HEADER]
    }

    override fun getItemCount(): Int {
        return dataSource.size + SIZE_HEADER
    }

    open fun setDataSource(dataSource: List<V>) {
        // The list is copied, so later edits to the caller's list do not reach the adapter.
        submit(ArrayList(dataSource))
        notifyDataSetChanged()
        if (useAnimation)
            recyclerView?.loadAnimation()
    }

    /**
     * Set only while attached and null otherwise, so setDataSource skips the animation when
     * detached.
     */
    private var recyclerView: RecyclerView? = null
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    fun refreshData(){
    }

    fun clearAll() {
        submit(ArrayList())
    }

    fun clearAllData() {
        // Unlike clearAll, this swaps in a new list and redraws every row instead of diffing.
        dataSource = ArrayList()
        notifyDataSetChanged()
    }

    @JvmName("getDataSource_2")
    fun getDataSource(): List<V> {
        return dataSource
    }

    fun appendItem(item: V) {
        dataSource.add(item)
        // itemCount already counts the new item and the headers, so itemCount - 1 is the new row's
        // adapter position.
        notifyItemInserted(itemCount - 1)
    }

    /**
     * position is an index of dataSource. Nothing happens when the list is empty or position lies
     * outside 0..dataSource.size.
     */
    fun appendItemPosition(item: V, position: Int) {
        if (dataSource.isEmpty() || position < 0 || position > dataSource.size)
            return

        dataSource.add(position, item)
        // Adding offsetSize turns the list index into an adapter position: header 2 and index 1
        // give position 3.
        notifyItemInserted(position + offsetSize)
    }

    fun updateItem(position: Int, item: V) {
        // position here is an adapter position, not a dataSource index.
        if (dataSource.size > position - offsetSize) {
            dataSource[position - offsetSize] = item
            notifyItemChanged(position)
        }
    }

    fun removeAtPosition(position: Int) {
        // With SIZE_HEADER 2, removeAtPosition(3) removes dataSource[1] and notifies row 3.
        if (position >= 0 && dataSource.size > position - SIZE_HEADER)
        {
            dataSource.removeAt(position - SIZE_HEADER)
            notifyItemRangeRemoved(position, 1)
        }
    }

    fun removeItem(item: V) {
        // indexOf uses equals, so only the first matching item is removed.
        val position = dataSource.indexOf(item)
        if (position > -1) {
            dataSource.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    open fun appendItems(items: List<V>) {
        if (dataSource.isEmpty()) {
            setDataSource(items)
        } else {
            dataSource.addAll(items)
            notifyItemRangeInserted(itemCount, items.size)
        }
    }

    fun appendItemsAtFirst(items: List<V>) {
        if (dataSource.isEmpty()) {
            setDataSource(items)
        } else {
            dataSource.addAll(0, items)//them tu vi tri zero
            notifyItemRangeInserted(SIZE_HEADER, items.size)
        }
    }

    fun addItemAtFirst(item: V) {
        // The new first item sits right after the headers, e.g. position 2 when there are two
        // headers.
        dataSource.add(0, item)
        notifyItemInserted(0 + offsetSize)
    }

    fun addAtFirstAndRemoveEnd(item: V) {
        dataSource.add(0, item)
        dataSource.removeAt(itemCount - SIZE_HEADER - 1)
        notifyItemRemoved(itemCount - 1) //remove last
        notifyItemInserted(SIZE_HEADER) //insert  first
    }


    protected fun submit(newList: ArrayList<V>) {
        // dataSource itself is passed as the old list, so autoNotify must compute the diff before
        // clearing it.
        autoNotify(dataSource, newList)
    }

    val offsetSize: Int
        get() = SIZE_HEADER

    fun autoNotify(old: List<V>, new: List<V>) {
        // calculateDiff runs synchronously on the calling thread over both whole lists.
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return old[oldItemPosition] == new[newItemPosition]
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return !old[oldItemPosition]?.equals(new[newItemPosition]).value()
            }

            override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
                return super.getChangePayload(oldItemPosition, newItemPosition)
            }

            override fun getOldListSize(): Int {
                return old.size
            }

            override fun getNewListSize(): Int {
                return new.size
            }
        })
        // The list is refilled in place, so dataSource stays the same object after a submit.
        dataSource.clear()
        dataSource.addAll(new)
        // Sends the insert, remove, move and change calls computed above to this adapter.
        result.dispatchUpdatesTo(this)
    }
}
