package com.solnoria.android.ui.ecommerce

import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SellerSteps
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.detail_product_new.NewDetailProductActivity
import com.solnoria.android.ui.main.cart.ShopTestData
import com.solnoria.android.ui.main.group.products.MarketType
import com.solnoria.android.ui.main.cart.ShopTestData.rows
import com.solnoria.android.ui.main.cart.ShopTestData.view
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.utils.getStringMultiLanguage

/** A shop's market (its goods in their sections, a product's card) and the filter of its goods. */
@RunWith(SolnoriaTestRunner::class)
class ShopMarketJobsTest {
    private var seller = 0
    private var teapot = 0L

    @Before
    fun setUp() {
        App.server()
        seller = ShopTestData.register("seller@example.com", "Green Seller")
        val shop = BackendStandIn.shop(seller, "Green Shop")
        teapot = BackendStandIn.product(shop, mapOf("pro_name" to "Tea pot", "pro_cost" to 120000, "pro_instock" to 5, "pro_saleoff" to 1,
            "pro_type_saleoff" to 1, "pro_saleoff_value" to 10))
        BackendStandIn.product(shop, mapOf("pro_name" to "Rice bowl", "pro_cost" to 40000, "pro_instock" to 5))
        App.signIn("buyer@example.com", "secret", "Anna Buyer")
    }

    /** The shop's market: the store tab of a shop page (EcommerceFragment) shows this same fragment, here in the market screen. */
    private fun market(): GroupMarketActivity {
        val main = App.launch()
        Navigator.openMarket(main, MarketType.ECOMMERCE, null, seller)
        return App.next(main)
    }

    /** The list of the fragment shown last in [market], once one is shown. */
    private fun list(market: GroupMarketActivity): RecyclerView? =
        market.supportFragmentManager.fragments.lastOrNull { it.isVisible }?.view?.findViewById(R.id.rvGroupMarket)

    private fun rowsOf(market: GroupMarketActivity) = list(market)?.let { rows(it) }.orEmpty()

    private fun card(list: RecyclerView, name: String): View {
        var row: View = ShopTestData.textView(list, name)!!
        while ((row.parent as View) !is RecyclerView || row.parent === list) row = row.parent as View
        return row
    }

    /** Taps "see all" on the section header titled [title]. */
    private fun seeAll(list: RecyclerView, title: String) {
        val header = (0 until list.adapter!!.itemCount).asSequence().mapNotNull { position ->
            list.scrollToPosition(position)
            App.settle(50)
            list.findViewHolderForAdapterPosition(position)?.itemView?.takeIf { it.findViewById<TextView>(R.id.lbTitle)?.text?.toString() == title }
        }.first()
        App.tap(header.findViewById(R.id.lbReadAll))
    }

    @Test
    fun browseAShopsMarketAndOpenAProduct() {
        SellerSteps.texts("personal_page_consignment_26" to "Product categories", "personal_page_consignment_33" to "Best sold")
        val market = market()
        App.until("the shop's goods") { rowsOf(market).containsAll(listOf("Tea pot", "Rice bowl")) }
        // the sections load in turn; one the shop has nothing for (its goods are in no category) leaves its header out
        App.until("the last section") { "Best sold" in rowsOf(market) }
        assertTrue("Product categories" !in rowsOf(market))
        App.tap(card(list(market)!!, "Tea pot"))
        val detail = App.nextScreen(market)
        assertEquals(NewDetailProductActivity::class.java.name, detail.component!!.className)
        assertEquals(teapot, detail.getLongExtra("product-id", 0))
    }

    @Test
    fun filterTheShopsGoodsOnSale() {
        val market = market()
        App.until("the shop's goods") { rowsOf(market).containsAll(listOf("Tea pot", "Rice bowl")) }
        // the header "suggested for you" leads to all the shop's goods, with the filter in the toolbar
        seeAll(list(market)!!, getStringMultiLanguage(R.string.personal_page_consignment_1))
        App.until("the goods' list") { rowsOf(market).containsAll(listOf("Tea pot", "Rice bowl")) }
        App.tap(market.getToolbar()!!.findViewById<ImageView>(R.id.ivActions))
        App.settle()
        val dialog = ShopTestData.dialogView(market, "GroupFilterGoodsDialog")
        // the sale row opens its choices: all, wholesale, on sale
        App.tap(dialog.findViewById(R.id.layoutSaleOff))
        App.tap(dialog.findViewById<RadioButton>(R.id.rbSaleOffDiscounting))
        // a harmless slip: a custom price with both bounds left empty sets no bound, so it hides nothing
        App.tap(dialog.findViewById(R.id.layoutPrice))
        App.tap(dialog.findViewById<RadioButton>(R.id.rbCustomPrice))
        App.tap(dialog.findViewById(R.id.tvPerform))
        App.until("the goods on sale") { rowsOf(market).let { "Tea pot" in it && "Rice bowl" !in it } }
    }
}
