package com.solnoria.android.ui.branches

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.branches.fragments.ListBranchesFragment
import com.solnoria.android.ui.common.PageActivity
import com.solnoria.android.ui.detai_business.DetailBusinessFragment
import com.solnoria.android.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import solnoria.backend.BackendStandIn

/** A page's linked pages: adding one from the branch list, and opening it from the page's branch row. */
@RunWith(SolnoriaTestRunner::class)
class BranchesTest {
    private var me = 0
    private var bakery = 0
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        App.server()
        bakery = BackendStandIn.user(mapOf("use_fullname" to "Mai Tran"))
        BackendStandIn.shop(bakery, mapOf("sho_name" to "Sunny Bakery"))
        me = App.signIn()
        main = App.launch()
    }

    private fun open(userId: Int): DetailBusinessFragment {
        Navigator.openPage(main, userId, 1)
        val page = App.next<PageActivity>(main)
        App.until("the page's tabs") { (page.fragment as? DetailBusinessFragment)?.getTabLayout()?.tabCount.let { it != null && it > 0 } }
        return page.fragment as DetailBusinessFragment
    }

    /** The rows a list shows, laid out as a screen would lay them out. */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun <T : View> view(screen: android.app.Activity, id: Int): T {
        App.until("the screen's layout") { screen.findViewById<View>(id) != null }
        return screen.findViewById(id)
    }

    @Test
    fun addAPageThenOpenItFromTheBranchRow() {
        val page = open(me)
        val viewAll = page.requireView().findViewById<View>(R.id.tvViewAllBranch)
        App.until("the branch row of my page") { viewAll.visibility == View.VISIBLE }
        App.tap(viewAll)
        val branches = App.next<ListBranchesActivity>(page.requireActivity())
        var pages: ListBranchesFragment? = null
        App.until("the linked pages tab") {
            pages = branches.supportFragmentManager.fragments.filterIsInstance<ListBranchesFragment>()
                .firstOrNull { it.arguments?.getInt("type") == 1 && it.view != null }
            pages != null
        }
        App.tap(pages!!.requireView().findViewById(R.id.btAdd))
        val add = App.next<AddPageActivity>(branches)
        val list = view<RecyclerView>(add, R.id.rvPages)
        App.until("the pages to add") { list.adapter?.itemCount.let { it != null && it >= 1 } }
        assertEquals("Sunny Bakery", rows(list)[0].findViewById<TextView>(R.id.tvName).text.toString())
        // saving with no page chosen keeps the screen open
        App.tap(view(add, R.id.tvSave))
        App.settle(300)
        assertEquals(false, add.isFinishing)
        // a moment passes, as before a person's tap; the row is taken as the list then shows it
        App.settle(1000)
        rows(list)[0].performClick()
        App.tap(view(add, R.id.tvSave))
        App.until("the page added") { add.isFinishing }

        val again = open(me)
        val row = again.requireView().findViewById<RecyclerView>(R.id.rvBranches)
        App.until("the linked page in the branch row") { row.adapter?.itemCount == 2 }
        // the first cell is the owner's "create a branch"; the linked page, swiped to and laid out, opens that page
        row.scrollToPosition(1)
        App.until("the linked page's cell laid out") { rows(row); row.findViewHolderForAdapterPosition(1) != null }
        App.tap(row.findViewHolderForAdapterPosition(1)!!.itemView)
        val opened = App.next<PageActivity>(again.requireActivity())
        assertEquals(bakery, opened.intent.getIntExtra("id", 0))
    }
}
