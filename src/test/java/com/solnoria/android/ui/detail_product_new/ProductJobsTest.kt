package com.solnoria.android.ui.detail_product_new

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.chatv2.ui.historychat.base.BaseChatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import solnoria.backend.BackendStandIn
import com.solnoria.android.ui.main.cart.ShopTestData
import com.solnoria.android.ui.main.cart.ShopTestData.shown
import com.solnoria.android.ui.main.cart.ShopTestData.texts
import com.solnoria.android.ui.main.cart.ShopTestData.view
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.local.entity.ProductCart
import solnoria.com.core_app.data.model.chatv2.ChatProduct
import solnoria.com.core_app.data.model.product_detail.local.FlashSale

/** A product's detail screen: its sections load one after the other; a signed-in buyer likes it and writes to its shop. */
@RunWith(SolnoriaTestRunner::class)
class ProductJobsTest {
    private var seller = 0
    private var shop = 0
    private var teapot = 0L

    @Before
    fun setUp() {
        App.server()
        seller = ShopTestData.register("seller@example.com", "Green Seller")
        shop = BackendStandIn.shop(seller, "Green Shop")
        teapot = BackendStandIn.product(shop, mapOf("pro_name" to "Tea pot", "pro_cost" to 120000, "pro_instock" to 5,
            "pro_minsale" to 1, "pro_detail" to "Clay, 500 ml", "pro_saleoff" to 1, "pro_type_saleoff" to 1, "pro_saleoff_value" to 10))
        App.signIn("buyer@example.com", "secret", "Anna Buyer")
    }

    private fun detail(main: Activity, id: Long): NewDetailProductActivity {
        // a product card opens the detail with the product's id (Navigator.openDetailProduct)
        Navigator.openDetailProduct(main, id)
        return App.next(main)
    }

    @Test
    fun theDetailShowsTheProductAndLoadsItsSectionsInTurn() {
        BaseDependencies.checkoutAPI.addToCart(Gson().toJson(listOf(ProductCart(teapot, 0, shop, quantity = 1)))).blockingFirst()
        val detail = detail(App.launch(), teapot)
        App.until("the product") { texts(detail.window.decorView).any { it.contains("Tea pot") } }
        // the last of the chained loads (shop and product stars, reviews, then the cart count) arrived
        App.until("the cart count") { detail.view<TextView>(R.id.tvSumCard).text == "1" }
        // the sale (10 per cent) lowers the price: 120 000 -> 108 000
        assertTrue(texts(detail.window.decorView).any { it.filter(Char::isDigit) == "108000" })
    }

    @Test
    fun theBuyerTurnsAwayBeforeTheProductHasCome() {
        val main = App.launch()
        Navigator.openDetailProduct(main, teapot)
        val screen = Robolectric.buildActivity(NewDetailProductActivity::class.java, App.nextScreen(main)).setup()
        // paused at once, before the product has come (nothing to pause yet), then back to it
        screen.pause().resume()
        App.until("the product") { texts(screen.get().window.decorView).any { it.contains("Tea pot") } }
    }

    /** A sheet of the product's details open when the app's process ends in the background: restored, it shows the same. */
    @Test
    fun theProductsSheetsComeBackWhenTheAppIsRestored() {
        val rows = mapOf(R.string.product_detail_28 to "Details", R.string.product_detail_29 to "Specifications", R.string.product_detail_66 to "Documents")
        for (lang in listOf("vi", "en")) BackendStandIn.language(lang, rows.mapKeys { App.context.getString(it.key) })
        val kettle = BackendStandIn.product(shop, mapOf("pro_name" to "Kettle", "pro_cost" to 50000, "pro_instock" to 5, "pro_minsale" to 1,
            "pro_made_in" to "Vietnam", "pro_specification" to listOf(listOf("Volume", "1.7 l")),
            "document" to mapOf("product_announcement" to mapOf("name" to "manual.pdf", "path" to "docs/manual.pdf"))))
        val main = App.launch()
        Navigator.openDetailProduct(main, kettle)
        var screen = Robolectric.buildActivity(NewDetailProductActivity::class.java, App.nextScreen(main)).setup()
        mapOf("Documents" to "manual.pdf", "Specifications" to "1.7 l", "Details" to "Vietnam").forEach { (row, shown) ->
            // the row as the list makes it (the screen's list lays out no further than the window)
            val list = screen.get().view<RecyclerView>(R.id.rvDetailProduct)
            val position = { (list.adapter as MultiViewAdapter?)?.let { a -> (0 until a.itemCount).firstOrNull { a.getItem(it) == row } } }
            App.until("the row $row") { position() != null }
            val adapter = list.adapter as MultiViewAdapter
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(position()!!))
            adapter.bindViewHolder(holder, position()!!)
            App.tap(holder.itemView)
            val sheet = { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && shown in texts(it.window!!.decorView) } }
            App.until("the sheet of $row") { sheet() != null }
            val state = Bundle()
            screen.pause().stop().saveInstanceState(state).destroy()
            screen = Robolectric.buildActivity(NewDetailProductActivity::class.java, screen.intent).setup(state)
            App.until("the sheet of $row back") { sheet() != null }
            sheet()!!.cancel()
        }
    }

    /** A product in its flash sale, left before the sale ends: the countdown of the left screen stops and no longer hides its row. */
    @Test
    fun theFlashSalesCountdownStopsWhenTheBuyerLeaves() {
        val end = System.currentTimeMillis() / 1000 + 6
        val kettle = BackendStandIn.product(shop, mapOf("pro_name" to "Kettle", "pro_cost" to 50000, "pro_instock" to 5, "pro_minsale" to 1,
            "begin_date_sale" to end - 60, "end_date_sale" to end))
        val main = App.launch()
        Navigator.openDetailProduct(main, kettle)
        val screen = Robolectric.buildActivity(NewDetailProductActivity::class.java, App.nextScreen(main)).setup()
        val list = screen.get().view<RecyclerView>(R.id.rvDetailProduct)
        val position = { (list.adapter as MultiViewAdapter?)?.let { a -> (0 until a.itemCount).firstOrNull { a.getItem(it) is FlashSale } } }
        App.until("the flash sale") { position() != null }
        val adapter = list.adapter as MultiViewAdapter
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(position()!!))
        adapter.bindViewHolder(holder, position()!!)
        screen.pause().stop().destroy()
        // past the sale's end, which a running countdown would show by hiding the row
        App.settle(end * 1000 + 2_000 - System.currentTimeMillis())
        assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(R.id.rlFlashSale).visibility)
    }

    @Test
    fun anUnknownProductIsRefused() {
        val detail = detail(App.launch(), 999)
        App.until("the refusal") { ShadowDialog.getShownDialogs().any { d -> texts(d.window!!.decorView).any { it.contains("No such product") } } }
        assertTrue(!texts(detail.window.decorView).any { it.contains("Tea pot") })
    }

    @Test
    fun aBuyerLikesTheProduct() {
        val detail = detail(App.launch(), teapot)
        App.until("the product") { texts(detail.window.decorView).any { it.contains("Tea pot") } }
        App.tap(detail.view<View>(R.id.ivLike))
        App.until("the like kept") {
            BaseDependencies.serverAPI.getProductDetail(teapot, null, null).blockingFirst().body()!!.data!!.liked
        }
        assertEquals(1, BaseDependencies.serverAPI.getProductDetail(teapot, null, null).blockingFirst().body()!!.data!!.countLikes)
    }

    @Test
    fun aBuyerWritesToTheShopAboutTheProduct() {
        val detail = detail(App.launch(), teapot)
        App.until("the product") { texts(detail.window.decorView).any { it.contains("Tea pot") } }
        // the detail's menu for a visitor: go to the stall, call, send a message, report
        App.tap(detail.view(R.id.ivMenu))
        App.settle()
        val options = ShopTestData.dialogView(detail, "DialogOptionValue").findViewById<RecyclerView>(R.id.rvValue)
        App.until("the options") { options.findViewHolderForAdapterPosition(2) != null }
        App.tap(options.findViewHolderForAdapterPosition(2)!!.itemView)
        // the chat room with the shop's owner opens, the product attached
        val chat = App.nextScreen(detail)
        assertEquals(BaseChatActivity::class.java.name, chat.component!!.className)
        assertEquals(seller.toLong(), chat.getLongExtra("user_id", 0))
        assertEquals("Tea pot", chat.getParcelableExtra<ChatProduct>("product")!!.name)
    }

    @Test
    fun aBuyerReportsTheProductWithAReason() {
        BackendStandIn.reportReason("product", 3, "Fake goods")
        val detail = detail(App.launch(), teapot)
        App.until("the product") { texts(detail.window.decorView).any { it.contains("Tea pot") } }
        // The menu's fourth entry, "report", lists the server's reasons; one is picked and sent with a note
        App.tap(detail.view(R.id.ivMenu))
        App.settle()
        val options = ShopTestData.dialogView(detail, "DialogOptionValue").findViewById<RecyclerView>(R.id.rvValue)
        App.until("the options") { options.findViewHolderForAdapterPosition(3) != null }
        App.tap(options.findViewHolderForAdapterPosition(3)!!.itemView)
        App.settle()
        val report = ShopTestData.dialogView(detail, "DialogReportProduct")
        val reasons = report.findViewById<RecyclerView>(R.id.rvContent)
        App.until("the reasons") { reasons.findViewHolderForAdapterPosition(0) != null }
        // a harmless slip: sending with no reason picked is held back with a notice
        App.tap(report.findViewById(R.id.tvSend))
        assertEquals(detail.getString(R.string.please_select_category), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertTrue(BackendStandIn.reports().isEmpty())
        App.tap(reasons.findViewHolderForAdapterPosition(0)!!.itemView)
        report.findViewById<EditText>(R.id.edtContent).setText("Not clay")
        App.tap(report.findViewById(R.id.tvSend))
        App.until("the report sent") { BackendStandIn.reports().isNotEmpty() }
        val sent = BackendStandIn.reports().single()
        assertEquals(listOf("3", teapot.toString(), "2", "Not clay"),
            listOf(sent["report_category_id"], sent["report_media_id"], sent["report_content_type"], sent["report_reason"]))
    }

    @Test
    fun aBuyerJoinsTheShopsPartnerProgramFromAProduct() {
        // A product of the shop's partner program offers to join it; the buyer joins at the first level
        val bowl = BackendStandIn.product(shop, mapOf("pro_name" to "Bowl", "pro_cost" to 50000, "pro_instock" to 5, "affiliate" to true, "af_rate" to 5))
        val detail = detail(App.launch(), bowl)
        App.until("the join button") { detail.findViewById<View>(R.id.tvJoin)?.isShown == true }
        App.tap(detail.view(R.id.tvJoin))
        App.settle()
        App.tap(ShopTestData.dialogView(detail, "JoinCtvDialog").findViewById(R.id.btnJoin))
        App.until("the buyer a partner") { BackendStandIn.partners(seller.toLong(), 2).isNotEmpty() }
        assertEquals(1, BackendStandIn.partners(seller.toLong(), 2).single()["affiliate_level"])
        App.until("the join button gone") { !detail.view<View>(R.id.tvJoin).isShown }
        // a harmless slip: joining again is refused with the server's reason
        val again = com.solnoria.android.Dependencies.affApi.joinCtv(2, seller.toLong(), seller, 1).blockingFirst().body()!!
        assertEquals(0, again.status)
    }
}
