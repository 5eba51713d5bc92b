/*
 * Both binders are built once per test as fields. panel() hosts them in one MultiViewAdapter
 * inside a RecyclerView in a bare Activity, so each binder draws its own row. The tests then type
 * into or tap that row's views and read the results back from the same binder objects. The orders
 * list records what SortBinder reports, so it holds the taps of the current test only.
 */
package com.solnoria.android.ui.filter_product

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.android.R
import com.solnoria.android.ui.filter_product.binder.PriceBinder
import com.solnoria.android.ui.filter_product.binder.SortBinder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.solnoria.android.testing.SolnoriaTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.ul.NumberEditText

/**
 * The rows of the product filter that set the search's price range and order, as the filter
 * panel lists them: a range whose upper price is below its lower one is refused and shown as an
 * error, a valid one gives its prices; a tapped order is chosen and a second tap drops it.
 */
@RunWith(SolnoriaTestRunner::class)
class FilterRulesTest {

    /**
     * The focus callback does nothing here; the price checks only read the binder's own state.
     */
    private val price = PriceBinder(object : PriceBinder.ClickListener {
        override fun requestFocus() {}
    })
    /**
     * Each value SortBinder passes to its callback is appended here in tap order, so the test can
     * compare the whole sequence.
     */
    private val orders = mutableListOf<Int>()
    private val sort = SortBinder { orders.add(it) }

    private fun panel(): RecyclerView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = MultiViewAdapter().apply {
            registerItemBinders(price)
            registerItemBinders(sort)
            // One section per binder, each holding only that binder's keyItem, so the list shows
            // one price row and one order row.
            addSection(ItemSection<String>().also { it.setItem(price.keyItem) })
            addSection(ItemSection<String>().also { it.setItem(sort.keyItem) })
        }
        activity.setContentView(list)
        // Runs the pending main-thread work so the list lays out and binds both rows before the
        // tests look up their views.
        shadowOf(Looper.getMainLooper()).idle()
        return list
    }

    @Test
    fun thePriceRangeIsCheckedBeforeItIsUsed() {
        val list = panel()
        // A lower bound of 500000 over an upper bound of 100000 is the refused case.
        list.findViewById<NumberEditText>(R.id.etFromPrice).setText("500000")
        list.findViewById<NumberEditText>(R.id.etToPrice).setText("100000")

        assertEquals(false, price.validRangePrice())
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.tvMessage).visibility)

        // Raising the upper bound to 900000 makes the range 500000..900000 valid, which hides the
        // error again.
        list.findViewById<NumberEditText>(R.id.etToPrice).setText("900000")
        assertEquals(true, price.validRangePrice())
        assertEquals(View.GONE, list.findViewById<View>(R.id.tvMessage).visibility)
        val range = price.getRangePrice()
        assertEquals(listOf(500000L, 900000L), listOf(range.fromPrice, range.toPrice))
    }

    @Test
    fun aTappedOrderIsChosenAndATappedAgainOneDropped() {
        val list = panel()
        // UP_PRICE, then A_Z, then A_Z again, which gives NONE because the second tap drops the
        // order just chosen.
        list.findViewById<View>(R.id.tvUpPrice).performClick()
        list.findViewById<View>(R.id.tvAtoZ).performClick()
        list.findViewById<View>(R.id.tvAtoZ).performClick()

        assertEquals(
            listOf(SortBinder.Type.UP_PRICE.value, SortBinder.Type.A_Z.value, SortBinder.Type.NONE.value),
            orders
        )
    }
}
