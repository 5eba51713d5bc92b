package com.solnoria.android.ui.detail_ads_news

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.android.R
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.main.home.Shown
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.data.model.Topic

/**
 * The ads news, the "newspaper": the screen as the menu's "newspaper" entry opens it
 * (AdsNewsActivity.openAdsNewsActivity with no category and no ad), the categories with their links,
 * then one category chosen in the topics strip, against the stand-in.
 */
@RunWith(SolnoriaTestRunner::class)
class AdsNewsJobsTest {

    @Before
    fun setUp() {
        App.server()
        BackendStandIn.adsCategory(mapOf("id" to 1, "name" to "Travel deals", "display_type" to "list"))
        BackendStandIn.adsCategory(mapOf("id" to 2, "name" to "Phones", "display_type" to "list"))
        listOf(1 to "Cheap flights", 1 to "Beach hotel", 2 to "New phone X", 2 to "Phone case").forEachIndexed { i, (category, title) ->
            BackendStandIn.adsLink(mapOf("id" to i + 1, "cate_id" to category, "title" to title, "link" to "https://ads.example/${i + 1}"))
        }
    }

    /** The screen as MenuFragment's "newspaper" entry opens it. */
    private fun openNewspaper(): AdsNewsActivity = Robolectric.buildActivity(
        AdsNewsActivity::class.java,
        Intent(App.context, AdsNewsActivity::class.java)
            .putExtra(AdsNewsActivity.BUNDLE_CATEGORY_ID_ADS, 0).putExtra(AdsNewsActivity.BUNDLE_ADS_ID, 0)
    ).setup().get()

    @Test
    fun allCategoriesThenOneCategorysLinks() {
        val screen = openNewspaper()
        App.until("the first category's links") { Shown.has(screen, "Beach hotel") }

        val topics = screen.findViewById<RecyclerView>(R.id.rvTopics)
        App.until("the topics") { Shown.row(topics) { (it as? Topic)?.catName == "Phones" }?.findViewById<View>(R.id.cvCheck) != null }
        App.tap(Shown.row(topics) { (it as? Topic)?.catName == "Phones" }!!.findViewById(R.id.cvCheck))

        App.until("the category's links") { Shown.has(screen, "New phone X") && !Shown.has(screen, "Beach hotel") }
        assertFalse(Shown.has(screen, "Cheap flights"))
    }
}
