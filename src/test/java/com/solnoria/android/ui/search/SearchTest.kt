/*
 * Runs the search flow on the full app with BackendStandIn. setUp registers Binh Tran as a person
 * and seeds one company and one article that also match "binh", then signs in as Ana. search()
 * opens the search screen from the menu's icon and waits for its box. The tests type a keyword,
 * tap search and look for result rows by their text.
 */
package com.solnoria.android.ui.search

import android.view.View
import android.widget.TextView
import com.solnoria.android.R
import com.solnoria.android.ShellScreens
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SellerSteps
import com.solnoria.android.testing.SolnoriaTestRunner
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import solnoria.backend.BackendStandIn

/**
 * From the menu's search icon, a keyword finds people, businesses and articles
 * on the search server; the all tab lists each kind.
 */
@RunWith(SolnoriaTestRunner::class)
class SearchTest {

    @Before
    fun setUp() {
        App.server()
        // Registering comes before Ana signs in, so the session ends as Ana and Binh Tran is just
        // another user to be found.
        App.register("binh@example.com", "Binh Tran")
        BackendStandIn.searchable("company", mapOf("shop_id" to 7, "user_id" to 70, "shop_name" to "Binh Tea House", "shop_follow" to 12))
        BackendStandIn.searchable("article", mapOf("id" to 5, "user_id" to 70, "user_name" to "Binh Tea House", "title" to "Binh's green tea", "description" to "Picked this spring", "time" to 1700000000))
        App.signIn("ana@example.com", "secret", "Ana")
    }

    private fun search(): SearchActivity {
        val main = App.launch()
        App.tap(ShellScreens.menu(main).requireView().findViewById<View>(R.id.ivSearch))
        val search = App.next<SearchActivity>(main)
        App.until("the search box") { search.findViewById<View>(R.id.edtSearch) != null }
        return search
    }

    @Test
    fun aKeywordFindsPeopleBusinessesAndArticles() {
        val search = search()
        search.findViewById<TextView>(R.id.edtSearch).text = "binh"
        App.tap(search.findViewById<View>(R.id.ivSearch))
        SellerSteps.row(search, "Binh Tran")
        SellerSteps.row(search, "Binh Tea House")
        // An article's row is matched by its title and description joined with one space.
        SellerSteps.row(search, "Binh's green tea Picked this spring")
    }

    @Test
    fun aBlankKeywordSearchesNothing() {
        val search = search()
        // A keyword of only spaces must act like none: after settling, the tab list stays hidden.
        search.findViewById<TextView>(R.id.edtSearch).text = "   "
        App.tap(search.findViewById<View>(R.id.ivSearch))
        App.settle(300)
        assertFalse(search.findViewById<View>(R.id.rvTab).isShown)
    }
}
