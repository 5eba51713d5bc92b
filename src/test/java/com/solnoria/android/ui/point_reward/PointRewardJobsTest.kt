package com.solnoria.android.ui.point_reward

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.android.R
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.point_reward.manager.ManagerPointRewardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import solnoria.backend.BackendStandIn
import com.solnoria.android.ui.main.cart.ShopTestData
import com.solnoria.android.ui.main.cart.ShopTestData.shown
import com.solnoria.android.ui.main.cart.ShopTestData.texts
import com.solnoria.android.ui.main.cart.ShopTestData.view
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.ul.RenderTextLayoutView

/** A seller sets how buyers earn reward points; a buyer sees the points earned at each shop. */
@RunWith(SolnoriaTestRunner::class)
class PointRewardJobsTest {
    private var seller = 0

    @Before
    fun setUp() {
        App.server()
        seller = ShopTestData.register("seller@example.com", "Green Seller")
    }

    @Test
    fun theSellerSetsThePointsAnOrderEarns() {
        App.signIn("seller@example.com")
        // the shop back office opens the settings with the CONFIG_POINT type (PageControllerActivity)
        val screen = Robolectric.buildActivity(PointRewardActivity::class.java, Intent(App.context, PointRewardActivity::class.java)
            .putExtra(PointRewardActivity.Companion.TYPE::class.qualifiedName, PointRewardActivity.Companion.TYPE.CONFIG_POINT.ordinal)).setup().get()
        val rows = screen.view<RecyclerView>(R.id.rvConfigPointRewards)
        // Four setting rows come back; waiting on the count also waits for the settings request to
        // finish.
        App.until("the four ways") { rows.adapter?.itemCount == 4 }
        // A count of four does not yet mean the rows are laid out, so the wait goes on until the
        // third row's view holder exists.
        App.until("the rows laid out") { rows.findViewHolderForAdapterPosition(2) != null }
        App.tap(rows.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.ivSetting))
        App.settle()
        // The setting dialog is a child fragment of one of the screen's fragments, so the search
        // goes one level down; first throws if it is not shown.
        val menu = (screen as FragmentActivity).supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .first { it is PointRewardSettingDialog }.requireView().findViewById<RecyclerView>(R.id.rvMenu)
        App.until("the menu") { menu.findViewHolderForAdapterPosition(0) != null }
        App.tap(menu.findViewHolderForAdapterPosition(0)!!.itemView)
        App.until("the order setting") { screen.findViewById<EditText>(R.id.etRatio)?.isShown == true }
        // a harmless slip: saving with no ratio sends nothing
        App.tap(screen.view<View>(R.id.tvSave))
        App.settle()
        // The checks read the setting with typeId 3; its status reads 2 after the empty save and 1
        // once a ratio of 10 is saved.
        val before = BaseDependencies.shopBackendAPI.getRewardPointSetting().blockingFirst().body()!!.data!!
        assertEquals(2, before.listSettings!!.first { it.typeId == 3 }.status)
        screen.view<EditText>(R.id.etRatio).setText("10")
        App.tap(screen.view<View>(R.id.tvSave))
        App.until("the setting saved") {
            // Polls the API until the ratio lands rather than trusting one settle after the tap.
            BaseDependencies.shopBackendAPI.getRewardPointSetting().blockingFirst().body()!!.data!!.listSettings!!.first { it.typeId == 3 }.convertRatio == 10
        }
        val after = BaseDependencies.shopBackendAPI.getRewardPointSetting().blockingFirst().body()!!.data!!
        assertEquals(1, after.listSettings!!.first { it.typeId == 3 }.status)
    }

    @Test
    fun theBuyerSeesThePointsOfEachShop() {
        val shop = BackendStandIn.shop(seller, "Green Shop")
        val buyer = App.signIn("buyer@example.com", "secret", "Anna Buyer")
        BackendStandIn.rewardPoints(buyer, shop, 120)
        // the texts the row shows the points in (the language API's)
        val texts = mapOf("point_3" to "Points", "point_4" to App.context.getString(R.string.solnoria_key_0) + " points")
        // The same texts are seeded for both languages, so the row finds them whichever language
        // the app runs in.
        listOf("vi", "en").forEach { BackendStandIn.language(it, texts) }
        val main = App.launch()
        // the Menu's footer entry "point reward" opens the manager (HomeSubMenuAdapter)
        ManagerPointRewardActivity.openActivity(main)
        val screen = App.next<ManagerPointRewardActivity>(main)
        App.until("the shop's points") { texts(screen.window.decorView).any { it.contains("Green Shop") } }
        // The seeded 120 must show somewhere on the screen; contains also matches it inside a
        // longer text.
        assertTrue(texts(screen.window.decorView).any { it.contains("120") })
        // a harmless slip: a search naming no shop lists none; the box emptied lists every shop again
        val search = screen.view<EditText>(R.id.txtSearch)
        search.setText("Blue")
        // none() passes only once the list has redrawn without the shop, so the wait covers the
        // filter's round trip.
        App.until("no shop listed") { texts(screen.window.decorView).none { it.contains("Green Shop") } }
        search.setText("")
        App.until("the shop again") { texts(screen.window.decorView).any { it.contains("Green Shop") } }
    }
}
