/*
 * Exercises MultiViewAdapter's sections, binders, selection, loading row and empty row, mostly
 * without a RecyclerView, plus two insert cases of BaseAdapter. TextBinder and NumberBinder claim
 * rows by item type, and Changes records the notifications the adapter sends. bind creates and
 * binds a holder directly, while shown lays the adapter out in a real list when a row must know
 * its position. idle runs main-looper work, such as page requests, before the checks.
 */
package solnoria.com.core_app.common.multiviewadapter_new

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.solnoria.android.testing.SolnoriaTestRunner
import org.robolectric.Shadows.shadowOf
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteEmpty
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.common.multiviewadapter_new.util.Mode
import solnoria.com.core_app.common.multiviewadapter_new.util.PayloadProvider

@RunWith(SolnoriaTestRunner::class)
class MultiViewAdapterTest {

    /**
     * Only this parent's context is used, both to create holders and to read strings.
     */
    private val parent = FrameLayout(RuntimeEnvironment.getApplication())

    private class TextBinder : ItemBinder<String, ItemViewHolder<String>>() {
        // Each payload bind records its item with its payloads, using an empty list when the
        // payloads are null.
        val bound = mutableListOf<Pair<String, List<Any>>>()
        override fun createViewHolder(parent: ViewGroup) = ItemViewHolder<String>(View(parent.context))
        // The plain bind records nothing; only the payload overload is tracked.
        override fun bindViewHolder(holder: ItemViewHolder<String>?, item: String?) {}
        override fun bindViewHolder(holder: ItemViewHolder<String>?, item: String?, payloads: MutableList<Any>?) {
            bound.add(item!! to payloads.orEmpty())
        }
        override fun canBindData(item: Any?) = item is String
        override fun getSpanSize(maxSpanCount: Int) = 1
    }

    /**
     * NumberBinder keeps the default span size, which the grid test expects to be the whole span
     * count.
     */
    private class NumberBinder : ItemBinder<Int, ItemViewHolder<Int>>() {
        override fun createViewHolder(parent: ViewGroup) = ItemViewHolder<Int>(View(parent.context))
        override fun bindViewHolder(holder: ItemViewHolder<Int>?, item: Int?) {}
        override fun canBindData(item: Any?) = item is Int
    }

    /** Records what the adapter tells its RecyclerView. */
    private class Changes : RecyclerView.AdapterDataObserver() {
        val events = mutableListOf<String>()
        /**
         * Events are kept as strings such as "insert 3 1", so tests compare them directly.
         */
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { events.add("insert $positionStart $itemCount") }
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { events.add("remove $positionStart $itemCount") }
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) { events.add("change $positionStart $itemCount $payload") }
    }

    /**
     * Does what RecyclerView would: creates a holder for the view type at that position and binds
     * it, with no list involved.
     */
    private fun <T> MultiViewAdapter.bind(position: Int): ItemViewHolder<T> {
        @Suppress("UNCHECKED_CAST")
        val holder = createViewHolder(parent, getItemViewType(position)) as ItemViewHolder<T>
        bindViewHolder(holder, position)
        return holder
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Shows the adapter in a laid-out list, so its rows know their positions. */
    private fun MultiViewAdapter.shown(): RecyclerView = RecyclerView(parent.context).also {
        it.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(parent.context)
        it.adapter = this
        // An exact 1000 by 1000 layout attaches the rows, so findViewHolderForAdapterPosition can
        // find them.
        it.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        it.layout(0, 0, 1000, 1000)
    }

    private fun MultiViewAdapter.getString(id: Int) = parent.context.getString(id)

    @Test
    fun sectionsFollowEachOtherAndEachItemGetsTheBinderThatAcceptsIt() {
        val header = ItemSection("title")
        val numbers = ListSection<Int>().apply { set(listOf(1, 2)) }
        val adapter = MultiViewAdapter().apply {
            registerItemBinders(TextBinder(), NumberBinder())
            addSection(header)
            addSection(numbers)
        }
        val changes = Changes().also { adapter.registerAdapterDataObserver(it) }

        // The item section gives one row and the list section two, 3 in total.
        assertEquals(3, adapter.itemCount)
        assertEquals(listOf("title", 1, 2), (0 until 3).map { adapter.getItem(it) })
        // View types follow binder registration order: TextBinder is 0 and NumberBinder is 1.
        assertEquals(0, adapter.getItemViewType(0))
        assertEquals(1, adapter.getItemViewType(2))
        assertEquals(1, adapter.getIndexItem(numbers))

        // Adding 3 reports an insert at position 3, after title, 1 and 2. Hiding the header then
        // reports a removal at 0, and the list moves up.
        numbers.add(3)
        header.hideSection()
        assertEquals(listOf("insert 3 1", "remove 0 1"), changes.events)
        assertEquals(listOf(1, 2, 3), (0 until adapter.itemCount).map { adapter.getItem(it) })
        // Position 0 now binds through NumberBinder with item 1.
        assertEquals(1, adapter.bind<Int>(0).item)
    }

    @Test
    fun replacingAListRedrawsOnlyTheChangedRowsWithTheProvidersPayload() {
        val section = ListSection(object : PayloadProvider<String> {
            // Two items count as the same when their first letters match, and their contents as
            // the same only when the strings are equal.
            override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem[0] == newItem[0]
            override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
            override fun getChangePayload(oldItem: String, newItem: String): Any = "new $newItem"
        })
        val adapter = MultiViewAdapter().apply { registerItemBinders(TextBinder()); addSection(section) }
        section.set(listOf("a1", "b1", "c1"))
        val changes = Changes().also { adapter.registerAdapterDataObserver(it) }

        // a1 and c1 are unchanged. b1 to b2 is the same item with new content, giving one change
        // at 1 with the payload "new b2". d1 is new at 3. The events are sorted so the check
        // doesn't depend on the order they arrive in.
        section.set(listOf("a1", "b2", "c1", "d1"))

        assertEquals(listOf("change 1 1 new b2", "insert 3 1"), changes.events.sorted())
        assertEquals(listOf("a1", "b2", "c1", "d1"), section.dataList)
    }

    @Test
    fun singleSelectionKeepsOneItemAndTellsTheListener() {
        val section = ListSection<String>().apply { set(listOf("a", "b", "c")) }
        val adapter = MultiViewAdapter().apply { registerItemBinders(TextBinder()); addSection(section) }
        val heard = mutableListOf<String>()
        section.setSelectionMode(Mode.SINGLE)
        section.setOnSelectionChangedListener { item, isSelected, _ -> heard.add("$item $isSelected") }

        (adapter.shown().findViewHolderForAdapterPosition(0) as ItemViewHolder<*>).toggleItemSelection()
        section.toggleItemSelection(2)
        // Toggling "c" in SINGLE mode drops "a" and selects "c". toggleCurrentSelection(2) then
        // adds no event and leaves "c" selected.
        section.toggleCurrentSelection(2)

        assertEquals(listOf("c"), section.selectedItems)
        assertEquals(listOf("a true", "a false", "c true"), heard)
        assertTrue(adapter.isItemSelected(2))

        // A second toggle of "c" clears it, so this mode allows an empty selection.
        section.toggleItemSelection(2)
        assertEquals(emptyList<String>(), section.selectedItems)
    }

    @Test
    fun selectionFollowsTheItemsWhenRowsMoveAndStopsAtModeNone() {
        val section = ListSection<String>().apply { set(listOf("a", "b", "c")) }
        MultiViewAdapter().apply { registerItemBinders(TextBinder()); addSection(section) }
        section.setSelectionMode(Mode.MULTIPLE)
        section.toggleItemSelection(1)
        section.toggleItemSelection(2)

        // After the removal and the insert the list is z, b, c, and the selection is still "b" and
        // "c".
        section.remove(0)
        section.add(0, "z")
        assertEquals(listOf("b", "c"), section.selectedItems)

        val none = ListSection<String>().apply { set(listOf("x")) }
        MultiViewAdapter().apply { addSection(none) }
        // No selection mode is set on this section or its adapter, and the toggle selects nothing.
        none.toggleItemSelection(0)
        assertEquals(emptyList<String>(), none.selectedItems)
    }

    @Test
    fun adapterSingleModeSpansTheSectionsThatInheritIt() {
        val first = ListSection<String>().apply { set(listOf("a")) }
        val second = ListSection<String>().apply { set(listOf("b")) }
        val adapter = MultiViewAdapter().apply {
            registerItemBinders(TextBinder())
            addSection(first)
            addSection(second)
            // The mode is set on the adapter after both sections are added. Selecting row 1 in the
            // second section clears "a" in the first, so one selection spans both sections.
            selectionMode = Mode.SINGLE
        }

        adapter.onItemSelectionToggled(0)
        adapter.onItemSelectionToggled(1)

        assertEquals(emptyList<String>(), first.selectedItems)
        assertEquals(listOf("b"), second.selectedItems)
    }

    @Test
    fun loadingRowAsksForEachNextPageOnceAndStaysLast() {
        val pages = mutableListOf<Int>()
        val retries = mutableListOf<String>()
        val helper = object : InfiniteLoadingHelper() {
            override fun onLoadNextPage(page: Int) { pages.add(page) }
            override fun onTryAgain(className: String) { retries.add(className) }
        }
        val section = ListSection<Int>().apply { set(listOf(1)) }
        val adapter = MultiViewAdapter().apply {
            registerItemBinders(NumberBinder())
            setInfiniteLoadingHelper(helper)
            addSection(section)
        }
        assertEquals(1, adapter.itemCount)

        helper.showLoading(true)
        // showLoading(true) adds the loading row after the list, at position 1.
        assertEquals(InfiniteLoadingHelper.LOADING_ITEM, adapter.getItem(1))
        adapter.bind<String>(1)
        // Two binds ask for page 2 only once, and the request appears only after the main looper
        // is idled.
        adapter.bind<String>(1)
        idle()
        assertEquals(listOf(2), pages)

        // Showing the loading row again allows the next request, page 3.
        helper.showLoading(true)
        adapter.bind<String>(1)
        idle()
        assertEquals(listOf(2, 3), pages)

        helper.showError("offline")
        // In the error state, binding the row asks for no page, and onTryAgainError leads to
        // exactly one onTryAgain call.
        adapter.bind<String>(1)
        idle()
        assertEquals(listOf(2, 3), pages)
        helper.onTryAgainError()
        idle()
        assertEquals(1, retries.size)

        // Turning loading off removes the row, leaving the single list item.
        helper.showLoading(false)
        assertEquals(1, adapter.itemCount)
    }

    @Test
    fun emptyRowShowsWhereItWasSetAndOnlyWhenAsked() {
        val empty = object : InfiniteEmpty() {}
        val adapter = MultiViewAdapter().apply {
            registerItemBinders(NumberBinder())
            addSection(ItemSection(0))
            // setInfiniteEmpty runs between the two addSection calls, and the empty row shows at
            // that spot: after item 0 and before list item 1.
            setInfiniteEmpty(empty)
            addSection(ListSection<Int>().apply { set(listOf(1)) })
        }
        assertEquals(2, adapter.itemCount)

        empty.showEmpty(true)
        assertEquals(listOf(0, InfiniteEmpty.EMPTY_ITEM, 1), (0 until 3).map { adapter.getItem(it) })
        val row = adapter.bind<String>(1)
        // The bound empty row's tvEmpty shows the empty_data string.
        assertEquals(adapter.getString(solnoria.com.core_app.R.string.empty_data),
            row.itemView.findViewById<android.widget.TextView>(solnoria.com.core_app.R.id.tvEmpty).text.toString())

        empty.showEmpty(false)
        assertEquals(2, adapter.itemCount)
    }

    @Test
    fun gridRowsTakeTheSpanTheirBinderAsks() {
        val adapter = MultiViewAdapter().apply {
            registerItemBinders(TextBinder(), NumberBinder())
            addSection(ListSection<Any>().apply { set(listOf("a", 1)) })
            setSpanCount(3)
        }
        // "a" takes TextBinder's span of 1, while 1 takes the full 3 through NumberBinder's
        // default.
        assertEquals(1, adapter.spanSizeLookup.getSpanSize(0))
        assertEquals(3, adapter.spanSizeLookup.getSpanSize(1))
    }

    /** A BaseAdapter of plain rows: [headers] header rows, then [items]. */
    private fun baseAdapter(headers: Int, vararg items: String) =
        object : BaseAdapter<String, BaseHolder<String>>(LayoutInflater.from(parent.context), headers) {
            // Rows are plain views; only the adapter's bookkeeping is checked.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BaseHolder<String>(View(parent.context))
        }.apply { dataSource = arrayListOf(*items) }

    @Test
    fun baseAdapterReportsAnAppendedItemAtTheNewLastRow() {
        val adapter = baseAdapter(0, "a", "b")
        val changes = Changes().also { adapter.registerAdapterDataObserver(it) }
        adapter.appendItem("c")
        // With no headers, appending to two items reports an insert at position 2.
        assertEquals(listOf("insert 2 1"), changes.events)
    }

    @Test
    fun baseAdapterInsertsAtAListIndexBelowItsHeaders() {
        val adapter = baseAdapter(1, "a", "b")
        val changes = Changes().also { adapter.registerAdapterDataObserver(it) }
        // With one header, list index 0 is adapter position 1.
        adapter.appendItemPosition("x", 0)
        assertEquals(listOf("x", "a", "b"), adapter.dataSource)
        assertEquals(listOf("insert 1 1"), changes.events)
    }
}
