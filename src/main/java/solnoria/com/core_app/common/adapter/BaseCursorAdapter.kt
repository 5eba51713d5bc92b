/*
 * Shows the rows of a database Cursor in a RecyclerView, where subclasses bind each row through
 * the cursor-taking onBindViewHolder after the cursor has been moved to it. mDataValid gates
 * counting and binding: it starts as whether a cursor exists, then swapCursor and a
 * NotifyingDataSetObserver on the current cursor keep it in step, redrawing the list on change or
 * invalidation. Row ids come from the BaseColumns._ID column. changeCursor moves the observer to
 * the new cursor and closes the old one.
 */
package solnoria.com.core_app.common.adapter

import android.database.Cursor
import android.database.DataSetObserver
import android.provider.BaseColumns

import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.utils.value

abstract class BaseCursorAdapter<VH : RecyclerView.ViewHolder>(private var mCursor: Cursor?) : RecyclerView.Adapter<VH>() {
    private var mDataSetObserver: DataSetObserver? = null
    /**
     * Public so that NotifyingDataSetObserver can flip it when the cursor changes or is
     * invalidated.
     */
    var mDataValid: Boolean = false
    private var mRowIdColumn: Int = 0

    val cursor: Cursor?
        get() = mCursor

    init {
        mDataValid = mCursor != null
        // getColumnIndex gives -1 when there is no _ID column, whereas swapCursor uses
        // getColumnIndexOrThrow and fails instead.
        mRowIdColumn = if (mDataValid) mCursor?.getColumnIndex(BaseColumns._ID).value() else -1
        mDataSetObserver = NotifyingDataSetObserver(this)
        mCursor?.registerDataSetObserver(mDataSetObserver)
    }

    abstract fun onBindViewHolder(viewHolder: VH, cursor: Cursor?, position: Int)

    override fun getItemCount(): Int {
        return if (mDataValid) mCursor?.count.value() else 0
    }

    override fun getItemId(position: Int): Long {
        // The id is read only if the cursor can move to that row; otherwise 0 is returned.
        if (mDataValid && mCursor?.moveToPosition(position).value()) {
            return mCursor?.getLong(mRowIdColumn).value()
        }
        return 0
    }

    override fun setHasStableIds(hasStableIds: Boolean) {
        super.setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (!mDataValid) {
            // Binding requires a valid cursor, so it throws rather than bind stale or missing
            // data.
            throw IllegalStateException("this should only be called when the cursor is valid")
        }
        if (!mCursor?.moveToPosition(position).value()) {
            throw IllegalStateException("couldn't move cursor to position " + position)
        }
        onBindViewHolder(holder, mCursor, position)
    }

    fun changeCursor(cursor: Cursor) {
        val old = swapCursor(cursor)
        // swapCursor returns null when the same cursor is passed again, so the current cursor is
        // never closed here.
        old?.close()
    }

    /** Replaces the cursor and returns the previous one, or null if it is unchanged. */
    private fun swapCursor(newCursor: Cursor?): Cursor? {
        if (newCursor == this.mCursor) {
            return null
        }
        val oldCursor = this.mCursor
        oldCursor?.apply {
            // The observer leaves the old cursor so its later changes no longer redraw this
            // adapter.
            mDataSetObserver?.let { unregisterDataSetObserver(it) }
        }
        this.mCursor = newCursor
        if (newCursor != null) {
            mDataSetObserver?.let {
                newCursor?.registerDataSetObserver(it)
            }
            // getColumnIndexOrThrow throws IllegalArgumentException if the new cursor lacks an _ID
            // column.
            mRowIdColumn = newCursor.getColumnIndexOrThrow(BaseColumns._ID)
            mDataValid = true
            notifyDataSetChanged()
        } else {
            mRowIdColumn = -1
            mDataValid = false
            notifyDataSetChanged()
        }
        return oldCursor
    }

    class NotifyingDataSetObserver(var adapter: BaseCursorAdapter<*>?) : DataSetObserver() {
        override fun onChanged() {
            super.onChanged()
            // A changed cursor counts as valid again, so getItemCount reads its row count.
            adapter?.mDataValid = true
            adapter?.notifyDataSetChanged()
        }

        override fun onInvalidated() {
            super.onInvalidated()
            // Once invalidated, getItemCount returns 0 and binding throws until the cursor reports
            // a change.
            adapter?.mDataValid = false
            adapter?.notifyDataSetChanged()
        }
    }
}
