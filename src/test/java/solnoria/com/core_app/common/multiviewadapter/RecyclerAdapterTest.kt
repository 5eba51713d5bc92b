/*
 * Checks the selection modes of SelectableAdapter and how RecyclerAdapter stacks its data
 * managers. managerIn registers a DataListManager with an adapter and fills it, and returns the
 * manager so its selection can be read. A DataItemManager adds one row only while it holds an
 * item.
 */
package solnoria.com.core_app.common.multiviewadapter

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.solnoria.android.testing.SolnoriaTestRunner

@RunWith(SolnoriaTestRunner::class)
class RecyclerAdapterTest {

    private fun managerIn(adapter: RecyclerAdapter, vararg items: String) =
        DataListManager<String>(adapter).also {
            adapter.addDataManager(it)
            it.set(items.toList())
        }

    @Test
    fun singleModeKeepsATappedRowWhileSingleOrNoneClearsIt() {
        val single = SelectableAdapter().apply { selectionMode = 1 }
        val keep = managerIn(single, "a", "b")
        // Mode 1: a second tap on row 0 leaves "a" selected, and tapping row 1 moves the selection
        // to "b".
        single.onItemSelectionToggled(0)
        single.onItemSelectionToggled(0)
        assertEquals(listOf("a"), keep.selectedItems)
        single.onItemSelectionToggled(1)
        assertEquals(listOf("b"), keep.selectedItems)

        val singleOrNone = SelectableAdapter().apply { selectionMode = 2 }
        val clear = managerIn(singleOrNone, "a", "b")
        // Mode 2: a second tap on the same row clears the selection.
        singleOrNone.onItemSelectionToggled(0)
        singleOrNone.onItemSelectionToggled(0)
        assertEquals(emptyList<String>(), clear.selectedItems)
    }

    @Test
    fun setSelectedItemLeavesThatItemAloneSelectedAndTellsTheListeners() {
        val adapter = SelectableAdapter().apply { selectionMode = 3 }
        val manager = managerIn(adapter, "a", "b", "c")
        val heard = mutableListOf<String>()
        manager.setItemSelectionChangedListener { item, selected -> heard.add("$item $selected") }
        // Under mode 3, "a" and "b" both end up selected. setSelectedItem then leaves only "c".
        // The listener hears just the three true events and nothing for clearing "a" and "b".
        manager.toggleItemSelection(0)
        manager.toggleItemSelection(1)

        manager.setSelectedItem("c")

        assertEquals("c", manager.selectedItem)
        assertEquals(listOf("c"), manager.selectedItems)
        assertEquals(listOf("a true", "b true", "c true"), heard)
    }

    @Test
    fun itemManagerShowsARowOnlyWhileItHoldsAnItem() {
        val adapter = RecyclerAdapter()
        val header = DataItemManager<String>(adapter)
        adapter.addDataManager(header)
        val list = managerIn(adapter, "a")
        // While the header holds no item, indexDataManager is expected to give 0 for the list
        // manager.
        assertEquals(0, adapter.indexDataManager(list))

        // Setting item puts the title row ahead of the list's row; removeItem takes it out again,
        // leaving one row.
        header.item = "title"
        assertEquals(listOf("title", "a"), (0 until adapter.itemCount).map { adapter.getItem(it) })
        header.removeItem()
        assertEquals(1, adapter.itemCount)
    }
}
