/*
 * Robolectric tests of consignment between the signed-in "Green Shop" (id in owner) and a second
 * user's "Corner Store" (id in store). Some tests drive the screens: they set terms, send a
 * product and accept it as the store. Others seed a consignment and its sale through
 * BackendStandIn and check the order, income, statistics and order-detail screens. The order of
 * the seeded arguments decides the roles: consignment(owner, store, …) has the owner sending, and
 * consignment(store, owner, …) has it receiving.
 */
package com.solnoria.android.ui.branch_firm.page_controller.consign

import android.view.View
import android.widget.EditText
import com.solnoria.android.R
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SellerSteps
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.branch_firm.page_controller.ShopManagementTest
import com.solnoria.android.ui.branch_firm.page_controller.consign.consign_product.ConsignProductActivity
import com.solnoria.android.ui.branch_firm.page_controller.consign.consign_product_list.ConsignProductListActivity
import com.solnoria.android.ui.branch_firm.page_controller.consign.consign_store.StoreConsignActivity
import com.solnoria.android.ui.branch_firm.page_controller.consign.income.IncomeConsignActivity
import com.solnoria.android.ui.branch_firm.page_controller.consign.order.OrderConsignActivity
import com.solnoria.android.ui.branch_firm.page_controller.consign.select_product.SelectProductActivity
import com.solnoria.android.ui.branch_firm.page_controller.consign.setting.ConsignSettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.junit.runner.RunWith
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.utils.toFormatCurrency

/** Consignment between two shops, from the shop-management hub. */
@RunWith(SolnoriaTestRunner::class)
class ConsignmentTest {

    private var owner = 0
    private var store = 0

    @Before
    fun start() {
        App.server()
        SellerSteps.texts(*ShopManagementTest.HUB_TEXTS, *TEXTS)
        // Returns the store's user id, which is needed for its terms here and for seeding
        // consignments below.
        store = SellerSteps.otherUser("store@example.com", "Corner Store")
        // Seeds only the store's terms; the owner's stay unset until a test saves them, which is
        // why consignTermsOf(owner) is null after the refused save.
        BackendStandIn.consignTerms(store, 200_000, 15.0)
        owner = SellerSteps.shopOwner()
        // The owner's deposit package is bought here, while the store buys its own before it opens
        // its hub in the second test.
        SellerSteps.buy(owner, "deposit")
    }

    @Test
    fun theShopSetsTheTermsItTakesGoodsOn() {
        val hub = SellerSteps.hub()
        SellerSteps.tap(hub, "Consignment terms")
        val terms = App.next<ConsignSettingActivity>(hub)
        App.until("the form") { terms.findViewById<View>(R.id.tvSave) != null }
        terms.findViewById<EditText>(R.id.etDeposit).setText("300000")
        terms.findViewById<EditText>(R.id.etPercent).setText("120")
        terms.findViewById<View>(R.id.tvSave).let(App::tap)
        // A fixed pause is used rather than until, because a refused save changes nothing to wait
        // for.
        App.settle(500)
        // the server refuses a share of 120 per cent; nothing is kept and the screen stays open
        assertEquals(null, BackendStandIn.consignTermsOf(owner))
        assertTrue(!terms.isFinishing)
        terms.findViewById<EditText>(R.id.etPercent).setText("20")
        terms.findViewById<View>(R.id.tvSave).let(App::tap)
        // The kept share is compared as 20.0, a Double, even though "20" was typed.
        App.until("the terms kept") { BackendStandIn.consignTermsOf(owner)?.get("revenue_percent") == 20.0 }
    }

    @Test
    fun aProductConsignedToAStoreIsAcceptedThere() {
        BackendStandIn.shopProduct(owner, 0, mapOf("pro_name" to "Green tea", "pro_cost" to 50_000))
        val hub = SellerSteps.hub()
        SellerSteps.tap(hub, "Stores I consign to")
        val stores = App.next<StoreConsignActivity>(hub)
        // The store row's ivMore opens its options, and "Send products" from TEXTS then starts
        // product selection. Green tea is picked the same way, with "Consign this".
        SellerSteps.row(stores, "Corner Store").findViewById<View>(R.id.ivMore).let(App::tap)
        SellerSteps.tap(stores, "Send products")
        val select = App.next<SelectProductActivity>(stores)
        SellerSteps.row(select, "Green tea").findViewById<View>(R.id.ivMore).let(App::tap)
        SellerSteps.tap(select, "Consign this")
        val consign = App.next<ConsignProductActivity>(select)
        App.until("the form") { consign.findViewById<View>(R.id.tvSave) != null }
        consign.findViewById<EditText>(R.id.etPercent).setText("15")
        // Dates are typed as day/month/year, and only the end date is set at first.
        consign.findViewById<EditText>(R.id.etTo).setText("31/12/2027")
        // a harmless slip: no start date is marked on its field and nothing is sent
        consign.findViewById<View>(R.id.tvSave).let(App::tap)
        // settle() lets the tap's validation run before the field error is checked and before the
        // test confirms that no consignment exists.
        App.settle()
        assertTrue(consign.findViewById<EditText>(R.id.etFrom).error != null)
        assertTrue(BackendStandIn.consignments().isEmpty())
        consign.findViewById<EditText>(R.id.etFrom).setText("01/01/2027")
        consign.findViewById<View>(R.id.tvSave).let(App::tap)
        App.until("the request sent") { BackendStandIn.consignments().isNotEmpty() }
        // A request just sent stays at status 1. The store's acceptance below moves it to 2, and
        // the failed refusal must leave it at 1.
        assertEquals(1, BackendStandIn.consignments().single()["status"])

        // The store, signed in, accepts it from the stores consigning to it.
        SellerSteps.signInAs("store@example.com")
        SellerSteps.buy(store, "deposit")
        val storeHub = SellerSteps.hub()
        SellerSteps.tap(storeHub, "Stores consigning to me")
        val senders = App.next<StoreConsignActivity>(storeHub)
        // The store sees the owner's shop listed under its name, "Green Shop".
        SellerSteps.tap(senders, "Green Shop")
        val list = App.next<ConsignProductListActivity>(senders)
        SellerSteps.tap(list, "Waiting")
        // a harmless slip: a refusal with no reason keeps the reason dialog open and sends nothing
        SellerSteps.row(list, "Green tea").findViewById<View>(R.id.tvReject).let(App::tap)
        App.until("the reason dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val reason = ShadowDialog.getLatestDialog()
        reason.findViewById<View>(com.solnoria.chatv2.R.id.btnPositive).let(App::tap)
        assertTrue(reason.isShowing)
        assertEquals(1, BackendStandIn.consignments().single()["status"])
        // btnNegative closes the dialog so that the row's tvReceive can be tapped.
        reason.findViewById<View>(com.solnoria.chatv2.R.id.btnNegative).let(App::tap)
        SellerSteps.row(list, "Green tea").findViewById<View>(R.id.tvReceive).let(App::tap)
        App.until("the request accepted") { BackendStandIn.consignments().single()["status"] == 2 }
    }

    @Test
    fun theOrdersAndIncomeOfConsignedGoodsAreListed() {
        val tea = BackendStandIn.shopProduct(owner, 0, mapOf("pro_name" to "Green tea", "pro_cost" to 50_000))
        // Seeded directly with 15.0 and 2, the share typed and the status reached on acceptance in
        // the test above.
        BackendStandIn.consignment(owner, store, tea, 15.0, 2)
        // Adds a sale with shc_total 100_000, so that both the orders and the income screens have
        // something to list.
        BackendStandIn.consignedSale(1, mapOf("shc_total" to 100_000))
        val hub = SellerSteps.hub()
        SellerSteps.tap(hub, "Consignment orders")
        // Finding the Green tea row is the check; the hub is then tapped again for the income
        // screen.
        SellerSteps.row(App.next<OrderConsignActivity>(hub), "Green tea")
        SellerSteps.tap(hub, "Consignment income")
        val income = App.next<IncomeConsignActivity>(hub)
        // Waits for the product's name to appear, because the income list loads after the screen
        // starts.
        App.until("the sender's share") { SellerSteps.find(income.window.decorView, "Green tea") != null }
    }

    @Test
    fun theConsignmentStatisticsCountTheGoodsSoldForOtherShops() {
        val tea = BackendStandIn.shopProduct(store, 0, mapOf("pro_name" to "Lotus tea", "pro_cost" to 70_000))
        // The roles are reversed here: the store's Lotus tea is consigned to the owner, whose hub
        // is the one opened.
        BackendStandIn.consignment(store, owner, tea, 10.0, 2)
        BackendStandIn.consignedSale(1, mapOf("shc_total" to 140_000))
        val hub = SellerSteps.hub()
        SellerSteps.tap(hub, "Consignment statistics")
        val stats = App.next<com.solnoria.android.ui.statistical.GroupStatisticalActivity>(hub)
        // The one seeded sale is expected to appear as "1" somewhere on the statistics screen.
        App.until("the orders of consigned goods") { SellerSteps.find(stats.window.decorView, "1") != null }
    }

    /** The shop that sold another shop's consigned product opens that order and its share. */
    @Test
    fun theReceivingShopOpensAConsignedGoodsOrder() {
        val tea = BackendStandIn.shopProduct(store, 0, mapOf("pro_name" to "Lotus tea", "pro_cost" to 70_000))
        BackendStandIn.consignment(store, owner, tea, 10.0, 2)
        // user_receive adds a buyer's name, phone and address to the seeded sale.
        BackendStandIn.consignedSale(1, mapOf("shc_total" to 140_000, "user_receive" to mapOf("ord_sname" to "Anna",
            "ord_smobile" to "0912345678", "ord_saddress" to "12 Lieu Giai")))
        val hub = SellerSteps.hub()
        SellerSteps.tap(hub, "Consignment orders")
        val orders = App.next<OrderConsignActivity>(hub)
        // A plain click on the row opens the detail screen meant for the receiving shop.
        SellerSteps.row(orders, "Lotus tea").performClick()
        val detail = App.next<com.solnoria.android.ui.order_details.view.NewOrderDetailForConsignReceiverActivity>(orders)
        SellerSteps.row(detail, "Lotus tea")
        // the shop's share of the sale: 10 per cent of 140 000
        App.until("the share") { SellerSteps.find(detail.window.decorView, 14_000.0.toFormatCurrency()) != null }
    }

    companion object {
        /**
         * Labels for the consignment screens. Accept and Deny are registered here, but the tests
         * tap those buttons by their ids, tvReceive and tvReject.
         */
        val TEXTS = arrayOf("shop_management_sending_store_2" to "Send products", "shop_page_consignment_12" to "Consign this",
            "shop_page_consignment_11" to "See the product", "shop_management_receiving_store_33" to "Accept",
            "shop_management_receiving_store_31" to "Deny", "shop_management_sending_store_9" to "Waiting")
    }
}
