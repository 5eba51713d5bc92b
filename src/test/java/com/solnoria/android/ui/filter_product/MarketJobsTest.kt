package com.solnoria.android.ui.filter_product

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.android.R
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.detai_business.tab_discount_code.DiscountCodeFragment
import com.solnoria.android.ui.filter_product.dialog.CategoryPrimaryDialog

import com.solnoria.android.ui.market.MarketViewModel
import com.solnoria.android.ui.market.fragments.TopicProductMarketActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.data.model.Topic
import com.solnoria.android.ui.main.cart.ShopTestData
import com.solnoria.android.ui.main.cart.ShopTestData.shown
import com.solnoria.android.ui.main.cart.ShopTestData.texts
import com.solnoria.android.ui.main.cart.ShopTestData.view

/** A shop's goods searched and filtered, and the marketplace's lists across the shops. */
@RunWith(SolnoriaTestRunner::class)
class MarketJobsTest {
    private var seller = 0

    @Before
    fun setUp() {
        App.server()
        seller = ShopTestData.register("seller@example.com", "Green Seller")
        val shop = BackendStandIn.shop(seller, "Green Shop")
        BackendStandIn.product(shop, mapOf("pro_name" to "Tea pot", "pro_cost" to 120000, "pro_instock" to 5, "pro_saleoff" to 1,
            "pro_type_saleoff" to 1, "pro_saleoff_value" to 10))
        BackendStandIn.product(shop, mapOf("pro_name" to "Rice bowl", "pro_cost" to 40000, "pro_instock" to 5))
        App.signIn("buyer@example.com", "secret", "Anna Buyer")
    }

    @Test
    fun searchAShopsGoods() {
        val main = App.launch()
        // the home shop page's search icon on its products tab opens the filter for that shop
        FilterProductActivity.open(main, DiscountCodeFragment.Type.BUSINESS, ModeScreen.SHOP_PRODUCT_TAB, seller)
        val filter = App.next<FilterProductActivity>(main)
        val goods = { filter.findViewById<RecyclerView>(R.id.rvProduct)?.let { ShopTestData.products(it) }.orEmpty().sorted() }
        App.until("the shop's goods") { goods() == listOf("Rice bowl", "Tea pot") }
        filter.findViewById<EditText>(R.id.txtSearch).setText("pot")
        App.until("the search's result") { goods() == listOf("Tea pot") }
        // a search that matches nothing leaves no goods listed
        filter.findViewById<EditText>(R.id.txtSearch).setText("spoon")
        App.until("no goods") { goods().isEmpty() }
    }

    @Test
    fun aResetFilterTakesTheSameChoiceAgain() {
        val main = App.launch()
        FilterProductActivity.open(main, DiscountCodeFragment.Type.BUSINESS, ModeScreen.SHOP_PRODUCT_TAB, seller)
        val filter = App.next<FilterProductActivity>(main)
        val goods = { filter.findViewById<RecyclerView>(R.id.rvProduct)?.let { ShopTestData.products(it) }.orEmpty().sorted() }
        App.until("the shop's goods") { goods() == listOf("Rice bowl", "Tea pot") }
        // the filter's panel: the goods on sale, then reset, then the goods on sale once more
        val panel = filter.view<View>(R.id.filterProductView)
        App.tap(filter.view(R.id.ivFilter))
        App.tap(panel.findViewById(R.id.tvDiscounting))
        App.tap(panel.findViewById(R.id.btnApply))
        App.until("the goods on sale") { goods() == listOf("Tea pot") }
        App.tap(panel.findViewById(R.id.btnReset))
        App.tap(panel.findViewById(R.id.btnApply))
        App.until("all the goods again") { goods() == listOf("Rice bowl", "Tea pot") }
        App.tap(panel.findViewById(R.id.tvDiscounting))
        App.tap(panel.findViewById(R.id.btnApply))
        App.until("the goods on sale once more") { goods() == listOf("Tea pot") }
    }

    /** The filter's sheet of categories open when its screen is rebuilt by the system (the process restored): the sheet is closed. */
    @Test
    fun theCategorySheetClosesWhenTheAppIsRestored() {
        var screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        CategoryPrimaryDialog.newInstance(arrayListOf(Topic(catName = "Kitchen")), null) {}.showDialog(screen.get().supportFragmentManager)
        App.settle()
        val state = Bundle()
        screen.pause().stop().saveInstanceState(state).destroy()
        screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup(state)
        App.settle()
        assertEquals(emptyList<Any>(), screen.get().supportFragmentManager.fragments.filterIsInstance<CategoryPrimaryDialog>())
        assertFalse(CategoryPrimaryDialog.isShow)
    }

    @Test
    fun theMarketplaceListsTheGoodsOnSale() {
        val main = App.launch()
        // the home shop tab's "see more" of a market group opens its topic (BusinessShopFragment.onSeeMore)
        TopicProductMarketActivity.startActivity(main, bundleOf("type-product" to MarketViewModel.TYPE_PRODUCT_SALEOFF, "title" to "On sale"))
        val topic = App.next<TopicProductMarketActivity>(main)
        App.until("the goods on sale") { ShopTestData.products(topic.view(R.id.rvProducts)) == listOf("Tea pot") }
        // the filter: a harmless slip, a price of "." alone, is refused as it is typed; a top price under the pot's hides it
        App.tap(topic.view(R.id.llFilter))
        App.settle()
        val filter = ShopTestData.dialogView(topic, "FilterProductDialog")
        filter.findViewById<EditText>(R.id.txtFrom).setText(".")
        assertTrue(filter.findViewById<EditText>(R.id.txtFrom).text.isEmpty())
        filter.findViewById<EditText>(R.id.txtTo).setText("100000")
        App.tap(filter.findViewById(R.id.btSearch))
        App.until("no goods under 100 000") { ShopTestData.products(topic.view(R.id.rvProducts)).isEmpty() }
    }

    @Test
    fun aTagsGoodsGoOnPastItsFirstPage() {
        // a topic (Kitchen) whose one tag (Cups) holds more goods than the marketplace's page of twenty
        BackendStandIn.productCategory(50, "Kitchen")
        BackendStandIn.productCategory(51, "Cups", parentId = 50)
        val cupShop = BackendStandIn.shop(seller, "Cup Corner")
        val cups = (1..21).map { "Cup %02d".format(it) }
        for (cup in cups) BackendStandIn.product(cupShop, mapOf("pro_name" to cup, "pro_cost" to 30000, "pro_instock" to 5, "pro_category" to 51))
        val main = App.launch()
        TopicProductMarketActivity.startActivity(main, bundleOf("id" to 50, "title" to "Kitchen"))
        val topic = App.next<TopicProductMarketActivity>(main)
        val tags = topic.view<RecyclerView>(R.id.rvTags)
        App.until("the tag") { tags.childCount == 1 }
        // the topic's own first page (it has no goods of its own) comes first
        App.settle(1000)
        App.tap(tags.getChildAt(0))
        val list = topic.view<RecyclerView>(R.id.rvProducts)
        App.until("the tag's first page") { ShopTestData.products(list).size >= 20 }
        // scrolled to its end, the list asks for the tag's next page: the last cup joins, newest first
        list.scrollBy(0, 100_000)
        App.until("the tag's next page") { ShopTestData.products(list).size > 20 }
        assertEquals(cups.reversed(), ShopTestData.products(list))
    }
}
