/*
 * Checks WebHistoryDao, the SQLite store of browser visits, against the Robolectric application.
 * Each test fills the store through visit(), which gives every page a time one second later than
 * the one before it. The tests then read the visits back in pages, search them, and delete one.
 * Newer visits have larger times, so "newest first" means descending n.
 */
package com.solnoria.android.ui.browser

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.solnoria.android.testing.SolnoriaTestRunner
import org.robolectric.RuntimeEnvironment
import solnoria.com.core_app.data.model.browser.ItemBrowserResponse

/**
 * The in-app browser's history as WebHistoryDao keeps it in SQLite: pages of the newest visits
 * first, a search on the link, and deleting one visit by its row id.
 */
@RunWith(SolnoriaTestRunner::class)
class WebHistoryDaoTest {

    /**
     * Built on the Robolectric application context, so each test works on that run's own database.
     */
    private val dao = WebHistoryDao(RuntimeEnvironment.getApplication())

    /**
     * Visit n gets the time 1_700_000_000 + n, so a higher n is always a newer visit. For example,
     * visit 12 is stamped 1_700_000_012.
     */
    private fun visit(n: Int) = dao.add(ItemBrowserResponse().apply {
        title = "Page $n"
        link = "https://site$n.example/"
        time = 1_700_000_000L + n
    })

    @Test
    fun historyPagesShowTheNewestVisitsFirst() {
        (1..12).forEach { visit(it) }
        // Twelve visits at ten per page need two pages: ceil(12 / 10) = 2.
        assertEquals(2, dao.lastPage(10))
        // Pages are numbered from 1, not 0.
        val first = dao.getListHistory(1, 10)
        assertEquals(10, first.size)
        assertEquals("https://site12.example/", first[0].link)
        assertEquals("Page 12", first[0].title)
        assertEquals(1_700_000_012L, first[0].time)
        // Page 2 holds what is left after the first ten, visits 2 and 1, still newest first.
        assertEquals(listOf("https://site2.example/", "https://site1.example/"), dao.getListHistory(2, 10).map { it.link })
    }

    @Test
    fun aVisitFoundBySearchIsDeletedByItsId() {
        (1..3).forEach { visit(it) }
        visit(21)
        // The search matches part of the link: "site2" finds site2 and site21 but not site1 or
        // site3. The set ignores their order.
        assertEquals(setOf("https://site21.example/", "https://site2.example/"), dao.searchListHistory("site2").map { it.link }.toSet())
        // The row id comes from the search result, so the delete is tested on an id the DAO itself
        // handed out.
        dao.delete(dao.searchListHistory("site21")[0].id)
        assertEquals(listOf("https://site2.example/"), dao.searchListHistory("site2").map { it.link })
        // Four visits minus the deleted one leaves three.
        assertEquals(3, dao.getListHistory(1, 10).size)
    }
}
