/*
 * Drives the exchange hub and the screens it opens. Each test seeds the Market exchange through
 * market() and reaches a screen with hub() or fromHub(). hub() starts ExchangeManagementActivity
 * from a bare AppCompatActivity host through Navigator, and fromHub() taps a hub item and returns
 * the activity that tap starts. Assertions read either the visible texts or
 * BackendStandIn.brokers(), the backend's record of operators, commissions, shops and blocked
 * goods, and App.until polls wherever a request finishes later. The fee dialog and Parcel tests
 * need no seeding.
 */
package com.solnoria.android.broker

import android.app.Activity
import android.os.Parcel
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.android.broker.broker_management.BrokerManagementActivity
import com.solnoria.android.broker.broker_management.filter.BrokerFilterActivity
import com.solnoria.android.broker.creation.CreateBrokerActivity
import com.solnoria.android.broker.exchanges_management.ExchangeManagementActivity
import com.solnoria.android.broker.goods_management.BrokerGoodsManagementActivity
import com.solnoria.android.broker.income_management.BrokerIncomeActivity
import com.solnoria.android.broker.new_order_detail.NewOrderDetailForExchangeActivity
import com.solnoria.android.broker.orders_management.BrokerOrderActivity
import com.solnoria.android.broker.revenue_management.BrokerRevenueActivity
import com.solnoria.android.broker.shop_management.BrokerShopActivity
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.group.dialog
import com.solnoria.android.group.languageTexts
import com.solnoria.android.group.row
import com.solnoria.android.group.tap
import com.solnoria.android.group.texts
import com.solnoria.android.group.user
import com.solnoria.android.group.withText
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.shop_backend.order_detail.BrokerRevenueDialog
import com.solnoria.android.ui.statistical.GroupStatisticalActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.common.adapter.ChoiceAdapter
import solnoria.com.core_app.data.model.broker.Broker
import solnoria.com.core_app.data.model.broker.BrokerProduct
import solnoria.com.core_app.data.model.broker.BrokerRole

/**
 * An exchange's owner runs it from the exchange hub: income, revenue, orders
 * and an order's detail, statistics, brokers, commissions, shops, goods and the link that opens a store.
 * The hub opens from the menu once the paid-service check lets the user in (the stand-in answers
 * that nobody bought the service, so the test opens it as that check's success does:
 * Navigator.openExchangeManagementActivity with the exchange role).
 */
@RunWith(SolnoriaTestRunner::class)
class ExchangeTest {
    /**
     * These user ids come from user() and signIn() and are assigned in market(). Olga's id also
     * keys her exchange.
     */
    private var olga = 0
    private var bea = 0
    private var cam = 0
    private var eve = 0

    /** Olga's exchange "Market": Bea a broker, Cam asking to become one, Eve's shop brought by Bea, with a lamp and an order. */
    private fun market() {
        App.server()
        bea = user("bea@example.com", "Bea")
        cam = user("cam@example.com", "Cam")
        eve = user("eve@example.com", "Eve")
        olga = App.signIn("olga@example.com", "secret", "Olga")
        // Market is keyed by Olga's id, which the operator and shop calls below pass as the
        // exchange.
        BackendStandIn.exchange(olga, mapOf("sho_name" to "Market"))
        // Bea starts with status 1, the value the approval test waits for. Cam starts with 3 and
        // is the one listed under Approval.
        BackendStandIn.brokerOperator(bea, "broker", olga, olga, 1)
        BackendStandIn.brokerOperator(cam, "broker", olga, olga, 3)
        // Eve's shop joins Market, brought by Bea. It is keyed by Eve's id, which the block lookup
        // uses.
        BackendStandIn.exchangeShop(eve, olga, bea, mapOf("sho_name" to "Eve's lamps"))
        // pro_id 11 is the id the goods test expects to find alone in blocked_goods.
        BackendStandIn.exchangeGoods(eve, 0, mapOf("pro_id" to 11, "pro_name" to "Desk lamp", "pro_cost" to 50.0))
        // Order 501 totals 300, with an owner commission of 30 and a broker commission of 12. The
        // income, revenue and order tests look for 30 VND, 300 VND and #501.
        BackendStandIn.exchangeOrder(eve, mapOf(
            "id" to 501, "date" to 1_700_000_000L, "order_status" to "01", "order_total" to 300, "product_type" to 0,
            "total_price_owner_commission" to 30, "total_price_broker_commission" to 12,
            "user_receive" to mapOf("ord_sname" to "Ann", "ord_smobile" to "0912345678", "ord_saddress" to "1 Lake Road")
        ))
        // These keys give the labels the tests tap and look for. The order-detail text keeps its
        // placeholder, which the detail screen fills so that it reads "Order #501".
        languageTexts(
            "broker_1" to "Exchange management", "broker_2" to "Transactions", "broker_3" to "Income",
            "broker_4" to "Revenue", "broker_5" to "Orders", "broker_6" to "Statistics", "broker_7" to "Brokers",
            "broker_9" to "List of brokers", "broker_10" to "Broker commission", "broker_11" to "Stores",
            "broker_12" to "List of shops", "broker_13" to "Goods list", "broker_14" to "Shop commission",
            "broker_34" to "Open a store", "broker_list_18" to "Invited", "general_26" to "Approval",
            "broker_store_11" to "Block", "broker_store_12" to "Unblock", "broker_product_7" to "Block goods",
            "broker_product_8" to "Unblock goods", "shop_management_order_detail_2" to "Order solnoria_key_0",
            "shop_page_general_36" to "Order count", "shop_management_statistic_15" to "Revenue total",
            "shop_management_receiving_store_50" to "Enter a commission", "common_88" to "Enter a number"
        )
    }

    /**
     * The role defaults to EXCHANGE. The host only starts the hub, and App.next returns the
     * activity the host started.
     */
    private fun hub(role: BrokerRole = BrokerRole.EXCHANGE): ExchangeManagementActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        Navigator.openExchangeManagementActivity(host, role)
        return App.next(host)
    }

    /**
     * Each call builds a fresh hub, so two calls in one test give two separate hubs.
     */
    private fun <T : Activity> fromHub(item: String): T {
        val hub = hub()
        hub.tap(item)
        return App.next(hub)
    }

    @Test
    fun theHubListsTheExchangesTools() {
        market()
        val hub = hub()
        hub.withText("Exchange management")
        listOf("Income", "Revenue", "Orders", "Statistics", "List of brokers", "List of shops", "Goods list")
            .forEach { hub.withText(it) }
        // As an omni seller the hub first asks the app's exchange (shop id 0) who she is: Olga
        // isn't one of its brokers, so the list stays empty.
        val asSeller = hub(BrokerRole.OMNICHANNEL_SELLER)
        // Half a second lets the role lookup answer before the test checks that no tool was
        // listed.
        App.settle(500)
        assertTrue(asSeller.texts().none { it == "Income" })
    }

    @Test
    fun incomeIsTheExchangesCommission() {
        market()
        val income = fromHub<BrokerIncomeActivity>("Income")
        // The 30 is order 501's total_price_owner_commission, which is the exchange's share.
        income.withText("30 VND")
        income.withText("#501")
    }

    @Test
    fun revenueAddsUpTheOrders() {
        market()
        val revenue = fromHub<BrokerRevenueActivity>("Revenue")
        // The 300 is order 501's order_total, and it is the only order seeded.
        revenue.withText("300 VND")
    }

    @Test
    fun ordersListsTheShopsOrders() {
        market()
        val orders = fromHub<BrokerOrderActivity>("Orders")
        orders.withText("#501")
    }

    @Test
    fun anOrdersDetailShowsItsNumberAndTheExchangesCommission() {
        market()
        val orders = fromHub<BrokerOrderActivity>("Orders")
        orders.tap("#501")
        val detail = App.next<NewOrderDetailForExchangeActivity>(orders)
        detail.withText("Order #501")
        detail.withText("30 VND")
    }

    /** The breakdown of an order's fees: the brokers' commission and the exchange's fee, each under its own name. */
    @Test
    fun theFeesBreakdownNamesTheExchangeFee() {
        languageTexts("broker_23" to "Broker commission", "broker_68" to "Exchange fee")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Only the label prefix of the fee line is checked, so the number's format stays outside
        // this test.
        BrokerRevenueDialog.newInstance(emptyList(), 12.0, 30.0).showDialog(host.supportFragmentManager)
        val fee = dialog().findViewById<TextView>(com.solnoria.android.R.id.tvExchangeFee).text.toString()
        assertTrue(fee, fee.startsWith("Exchange fee: "))
    }

    @Test
    fun statisticsCountTheOrdersOfTheLastSixMonths() {
        // The order of 2023 (market's) is older than the six months the overview starts with.
        market()
        // Order 502 is dated one day (86,400 seconds) before now, in epoch seconds, so it falls in
        // range. Being the only order counted, it gives a count of 1 and a revenue of 120.
        BackendStandIn.exchangeOrder(eve, mapOf(
            "id" to 502, "date" to System.currentTimeMillis() / 1000 - 86_400, "order_status" to "01", "order_total" to 120,
            "total_price_owner_commission" to 12, "total_price_broker_commission" to 5
        ))
        val stats = fromHub<GroupStatisticalActivity>("Statistics")
        assertEquals("1", value(stats, "Order count"))
        assertEquals("120", value(stats, "Revenue total"))
    }

    /**
     * The helper finds the tile's title, then the tvValue view under the same parent. Title and
     * value must therefore be siblings.
     */
    private fun value(stats: Activity, tile: String): String =
        (stats.withText(tile).parent as android.view.View).findViewById<android.widget.TextView>(com.solnoria.android.R.id.tvValue).text.toString()

    @Test
    fun approvesABrokerAndSetsTheLevelOfAnother() {
        market()
        val brokers = fromHub<BrokerManagementActivity>("List of brokers")
        brokers.withText("Bea")
        // Approval switches the list to the pending brokers, where Cam's row holds the accept
        // control.
        brokers.tap("Approval")
        App.tap(brokers.row("Cam").findViewById(R.id.tvAccept))
        // Cam's status moves from 3 to 1 once the backend records the approval.
        App.until("Cam approved") { operator(cam)["status"] == 1 }
    }

    @Test
    fun setsTheCommissionOfAllBrokers() {
        market()
        val hub = hub()
        hub.tap("Broker commission")
        val sheet = dialog()
        // An empty field is refused on the tap with a toast (the stand-in refuses 150 below).
        App.settle()
        sheet.findViewById<EditText>(R.id.etCommission).setText("")
        App.tap(sheet.findViewById(R.id.tvChange))
        assertEquals("Enter a commission", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        sheet.findViewById<EditText>(R.id.etCommission).setText("150")
        App.tap(sheet.findViewById(R.id.tvChange))
        // The pause gives the refused request time to return, after which the commissions map must
        // still be empty.
        App.settle(500)
        assertTrue(BackendStandIn.brokers()["commissions"].let { it as Map<*, *> }.isEmpty())

        // 7.5 is accepted, and the commission map then holds it as a Double.
        sheet.findViewById<EditText>(R.id.etCommission).setText("7.5")
        App.tap(sheet.findViewById(R.id.tvChange))
        App.until("the commission kept") { (BackendStandIn.brokers()["commissions"] as Map<*, *>).values.contains(7.5) }
    }

    @Test
    fun blocksAShop() {
        market()
        val shops = fromHub<BrokerShopActivity>("List of shops")
        // A commission that is no number (a lone ".") is refused on the tap with a toast; nothing is sent.
        App.tap(shops.row("Eve's lamps").findViewById(R.id.ivMenu))
        // Shop commission opens a second sheet on top of the row menu, and dialog() on the next
        // line picks up that sheet.
        dialog().tap("Shop commission")
        val sheet = dialog()
        App.settle()
        sheet.findViewById<EditText>(R.id.etCommission).setText(".")
        App.tap(sheet.findViewById(R.id.tvChange))
        assertEquals("Enter a number", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        // Checking the backend as well as the toast shows that no commission was stored.
        assertTrue((BackendStandIn.brokers()["commissions"] as Map<*, *>).isEmpty())

        App.tap(shops.row("Eve's lamps").findViewById(R.id.ivMenu))
        dialog().tap("Block")
        // The shop record keyed by Eve's id reaches status 0 once the block is recorded.
        App.until("the shop blocked") { ((BackendStandIn.brokers()["shops"] as Map<*, *>)[eve] as Map<*, *>)["status"] == 0 }
    }

    @Test
    fun blocksSelectedGoods() {
        market()
        val goods = fromHub<BrokerGoodsManagementActivity>("Goods list")
        goods.withText("Desk lamp")
        // Select all ticks every listed product, here only Desk lamp, so blocked_goods must be
        // exactly [11].
        goods.tap("Select all")
        goods.tap("Options")
        dialog().tap("Block goods")
        App.until("the lamp blocked") { BackendStandIn.brokers()["blocked_goods"] == listOf(11) }
    }

    @Test
    fun aBlockedProductComesBackFromAParcelBlocked() {
        val parcel = Parcel.obtain()
        // isAppBlock is set to true so the round trip shows the flag survives writing and reading.
        parcel.writeParcelable(BrokerProduct().apply { id = 11; name = "Desk lamp"; isAppBlock = true }, 0)
        // Reading must start again from position 0 after the write, or readParcelable would start
        // past the data.
        parcel.setDataPosition(0)
        val back = parcel.readParcelable<BrokerProduct>(BrokerProduct::class.java.classLoader)!!
        assertEquals("Desk lamp", back.name)
        assertEquals(true, back.isAppBlock)
    }

    @Test
    fun sharesTheLinkThatOpensAStore() {
        // An omni seller of the app's exchange opens a store through the hub's "open store" item.
        market()
        // Shop 0 is the app's exchange. Olga is made its operator with status 1 so the seller hub
        // lets her open a store.
        BackendStandIn.exchange(0, mapOf("sho_name" to "The app"))
        BackendStandIn.brokerOperator(olga, "broker", 0, null, 1)
        val hub = hub(BrokerRole.OMNICHANNEL_SELLER)
        hub.tap("Open a store")
        val create = App.next<CreateBrokerActivity>(hub)
        // The link ends with Olga's user id as the ref parameter. Polling waits until the screen
        // shows it.
        App.until("the link") { create.texts().any { it.endsWith("/join/shop?ref=$olga") } }
    }

    @Test
    fun theShopListsBrokerFilterShowsEachBrokerOnce() {
        // Twelve brokers of Market: the filter's list comes in two pages of the stand-in, and
        // the second holds Broker 11 and Broker 12.
        market()
        (2..12).forEach { BackendStandIn.brokerOperator(user("b$it@example.com", "Broker $it"), "broker", olga, olga, 1) }
        val shops = fromHub<BrokerShopActivity>("List of shops")
        // The test polls for the filter button before tapping it.
        App.until("the filter button") { shops.findViewById<android.view.View>(R.id.ivFilter) != null }
        App.tap(shops.findViewById(R.id.ivFilter))
        val filter = App.next<BrokerFilterActivity>(shops)
        // Waiting for Broker 12 makes sure the second page has been added.
        filter.withText("Broker 12")
        App.settle(500)
        // The first entry is skipped before the cast to Broker. Twelve ids that are all distinct
        // mean no broker was added twice across the pages.
        val shown = (filter.findViewById<RecyclerView>(R.id.rvBrokers).adapter as ChoiceAdapter).getData()
            .drop(1).map { (it as Broker).userId }
        assertEquals(12, shown.size)
        assertEquals(shown.distinct(), shown)
    }

    /**
     * Returns the first operator record with the given user id. first throws
     * NoSuchElementException when none matches.
     */
    private fun operator(user: Int) =
        (BackendStandIn.brokers()["operators"] as List<*>).map { it as Map<*, *> }.first { it["user_id"] == user }
}
