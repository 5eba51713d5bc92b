package com.solnoria.android.ui.browser

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.android.R
import com.solnoria.android.ui.browser.adapter.WebviewHistoryAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.solnoria.android.testing.SolnoriaTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import solnoria.com.core_app.data.model.browser.ItemBrowserResponse

/** The browser's history screen lists what WebHistoryDao keeps in SQLite, newest first, and hands a picked link back. */
@RunWith(SolnoriaTestRunner::class)
class WebHistoryActivityTest {

    /** BaseActivity inflates the layout off the main thread; waits until [done] holds. */
    private fun <T : View> shown(activity: Activity, id: Int, done: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val view = activity.findViewById<T>(id)
            if (view != null && done(view) || System.currentTimeMillis() > end) return view
            Thread.sleep(10)
        }
    }

    private fun visit(dao: WebHistoryDao, n: Int) = dao.add(ItemBrowserResponse().apply {
        title = "Page $n"
        link = "https://site$n.example/"
        time = 1_700_000_000L + n
    })

    @Test
    fun historyShowsTheNewestPageFirstAndPicksALink() {
        val dao = WebHistoryDao(RuntimeEnvironment.getApplication())
        (1..12).forEach { visit(dao, it) }
        assertEquals(2, dao.lastPage(10))

        val controller = Robolectric.buildActivity(WebHistoryActivity::class.java).setup()
        val list = shown<RecyclerView>(controller.get(), R.id.rv_list_history) { (it.adapter?.itemCount ?: 0) > 0 }
        // The first page holds ten entries, the last visited first.
        assertEquals(10, list.adapter!!.itemCount)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView

        // Tapping an entry hands its link back to the browser.
        first.findViewById<View>(R.id.ll_item).performClick()
        val result = shadowOf(controller.get())
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals("https://site12.example/", result.resultIntent.getStringExtra("url"))
    }

    /** A search keeps only the matching entries, also once its list is scrolled to the end. */
    @Test
    fun aSearchedListScrolledToItsEndKeepsOnlyTheMatches() {
        val dao = WebHistoryDao(RuntimeEnvironment.getApplication())
        (1..12).forEach { visit(dao, it) }

        val activity = Robolectric.buildActivity(WebHistoryActivity::class.java).setup().get()
        val list = shown<RecyclerView>(activity, R.id.rv_list_history) { (it.adapter?.itemCount ?: 0) > 0 }
        val search = activity.findViewById<EditText>(R.id.et_search)
        search.setText("site1")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // site1, site10, site11 and site12 match.
        assertEquals(4, list.adapter!!.itemCount)

        // In a short window the user scrolls to the end of the results, which asks for more.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 10)
        list.scrollBy(0, 10_000)
        shadowOf(Looper.getMainLooper()).idle()
        val links = (list.adapter as WebviewHistoryAdapter).dataSource.map { it.link }.sortedBy { it }
        assertEquals(listOf("https://site1.example/", "https://site10.example/", "https://site11.example/", "https://site12.example/"), links)
    }
}
