/*
 * Covers the seller hub for the omni-channel seller and resource operator roles. seller() seeds
 * two exchanges, Bea as Market's broker with Eve's shop, Bea's menu entry and the language texts,
 * and then signs Bea in; tests acting as Ray seed him and sign in again. hub(role) starts
 * OmniChannelSellerManagementActivity from a bare host through Navigator, and after() taps a label
 * and returns the screen that tap starts. Results are read from the views or from
 * BackendStandIn.brokers() through sentTo and operatorOf.
 */
package com.solnoria.android.broker

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.solnoria.android.broker.omnichannel_seller.OmniChannelSellerManagementActivity
import com.solnoria.android.broker.omnichannel_seller.active_store.ActiveStoreActivity
import com.solnoria.android.broker.omnichannel_seller.list_exchange.ListExchangeActivity
import com.solnoria.android.broker.omnichannel_seller.list_store_broker.ListStoreBrokerActivity
import com.solnoria.android.broker.omnichannel_seller.select_exchanges.SelectExchangesActivity
import com.solnoria.android.broker.resource_operator.ListOmniChannelSellerActivity
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.group.dialog
import com.solnoria.android.group.languageTexts
import com.solnoria.android.group.row
import com.solnoria.android.group.tap
import com.solnoria.android.group.user
import com.solnoria.android.group.withText
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.ui.cash_flow.cash_flow.CashFlowManagementActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.solnoria.android.ui.cash_flow.dialog.InvalidateNoAccountBankDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.data.model.broker.BrokerRole

/**
 * An omni-channel seller (or a resource operator) works from the seller hub: the stores she
 * brought and the exchanges selling them, sending stores to more exchanges, an
 * exchange's active stores, the sellers under an operator and her cash flow.
 */
@RunWith(SolnoriaTestRunner::class)
class OmniSellerTest {
    /**
     * These user ids come from user(). olga and ugo also key the exchanges Market and Bazaar.
     */
    private var olga = 0
    private var bea = 0
    private var eve = 0
    private var ugo = 0

    /** Bea sells for Olga's exchange "Market" and brought Eve's shop; Ugo runs the exchange "Bazaar". */
    private fun seller() {
        App.server()
        olga = user("olga@example.com", "Olga")
        eve = user("eve@example.com", "Eve")
        ugo = user("ugo@example.com", "Ugo")
        bea = user("bea@example.com", "Bea")
        BackendStandIn.exchange(olga, mapOf("sho_name" to "Market"))
        BackendStandIn.exchange(ugo, mapOf("sho_name" to "Bazaar"))
        BackendStandIn.brokerOperator(bea, "broker", olga, olga, 1)
        BackendStandIn.exchangeShop(eve, olga, bea, mapOf("sho_name" to "Eve's lamps"))
        // Bea's menu holds a single entry of type omnichannel_seller, which the last test opens
        // from the menu tab.
        BackendStandIn.profile(bea, mapOf("admin_list_menu" to listOf(mapOf("id" to 1, "name" to "Omni seller", "type" to "omnichannel_seller"))))
        App.signIn("bea@example.com", "secret", "Bea")
        val texts = arrayOf(
            "broker_12" to "List of shops", "broker_13" to "Goods list", "broker_17" to "Introduce a store",
            "broker_40" to "Store management", "broker_41" to "Selling exchanges", "broker_56" to "Omni sellers",
            "broker_58" to "Omni seller", "broker_59" to "Active stores", "broker_61" to "Overview",
            "broker_82" to "Turn sending on", "broker_83" to "Turn sending off", "common_34" to "Agree", "common_16" to "Cancel"
        )
        // The texts as the run serves them (a launch loads them) and as the app holds them once loaded.
        BackendStandIn.language("en", texts.toMap())
        // The pairs are spread as varargs, so one array feeds both the served texts and the held
        // ones.
        languageTexts(*texts)
    }

    private fun hub(role: BrokerRole): OmniChannelSellerManagementActivity {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        Navigator.openOmniChannelSellerManagementActivity(host, role)
        return App.next(host)
    }

    /**
     * Taps a visible text on from and returns the activity that tap starts, with its type chosen
     * by the caller.
     */
    private fun <T : Activity> after(from: Activity, tapped: String): T {
        from.tap(tapped)
        return App.next(from)
    }

    @Test
    fun listsHerStoresAndTheExchangesSellingEach() {
        seller()
        val stores = after<ListStoreBrokerActivity>(hub(BrokerRole.OMNICHANNEL_SELLER), "List of shops")
        // llExchangeSell in Eve's row opens the exchanges selling her shop. Market is the only one
        // seeded for it.
        App.tap(stores.row("Eve's lamps").findViewById(R.id.llExchangeSell))
        val exchanges = App.next<ListExchangeActivity>(stores)
        exchanges.withText("Market")
    }

    @Test
    fun sendsAStoreToAnotherExchange() {
        seller()
        val stores = after<ListStoreBrokerActivity>(hub(BrokerRole.OMNICHANNEL_SELLER), "List of shops")
        // With no store ticked, the "send goods" button at the bottom takes no touch.
        stores.withText("Eve's lamps")
        org.junit.Assert.assertFalse(stores.findViewById<View>(R.id.tvSendGoods).isClickable)
        App.tap(stores.row("Eve's lamps").findViewById(R.id.ivSendGoods))
        val pick = App.next<SelectExchangesActivity>(stores)
        // Only Bazaar is ticked, since Market already sells the shop.
        App.tap(pick.row("Bazaar").findViewById(R.id.ivChoose))
        App.tap(pick.findViewById(R.id.tvDone))
        // Polling waits for Ugo's id to appear. The full list then shows Market kept first and
        // Bazaar added after it.
        App.until("the store sent") { sentTo(eve).contains(ugo) }
        assertEquals(listOf(olga, ugo), sentTo(eve))
    }

    @Test
    fun aTickedStoreStaysTickedWhenScrolledBackIntoView() {
        seller()
        (1..8).forEach { BackendStandIn.exchangeShop(1000 + it, olga, bea, mapOf("sho_name" to "Shop $it")) }
        val stores = after<ListStoreBrokerActivity>(hub(BrokerRole.OMNICHANNEL_SELLER), "List of shops")
        // Ticking the row makes the bottom send button clickable.
        App.tap(stores.row("Eve's lamps").findViewById(R.id.ivSelect))
        assertTrue(stores.findViewById<View>(R.id.tvSendGoods).isClickable)
        val list = stores.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvStore)
        // scrolled down to the end and back up, as a finger would
        listOf(1, -1).forEach { way -> while (list.canScrollVertically(way)) { list.scrollBy(0, way * list.height / 2); App.settle(50) } }
        // Unticking it again leaves no store to send.
        App.tap(stores.row("Eve's lamps").findViewById(R.id.ivSelect))
        // The button becomes unclickable again, which shows the row was still ticked after
        // scrolling: the tap unticked it rather than ticking it afresh.
        org.junit.Assert.assertFalse(stores.findViewById<View>(R.id.tvSendGoods).isClickable)
    }

    @Test
    fun anExchangesActiveStores() {
        // The resource operator Ray works for Market, where Dan, a seller under him, brought his bike shop.
        seller()
        val ray = user("ray@example.com", "Ray")
        val dan = user("dan@example.com", "Dan")
        // Ray is an operator of Market. Dan is a broker whose inviter is Ray, and Dan brought his
        // own shop.
        BackendStandIn.brokerOperator(ray, "operator", olga, olga, 1)
        BackendStandIn.brokerOperator(dan, "broker", olga, ray, 1)
        BackendStandIn.exchangeShop(dan, olga, dan, mapOf("sho_name" to "Dan's bikes"))
        // Signing in again makes Ray the current user for the hub.
        App.signIn("ray@example.com", "secret", "Ray")
        val hub = hub(BrokerRole.RESOURCE_OPERATOR)
        hub.tap("Selling exchanges")
        // Expanding Market's row shows its Active stores entry.
        App.tap(hub.row("Market").findViewById(R.id.ivToggleCollapse))
        hub.tap("Active stores")
        val active = App.next<ActiveStoreActivity>(hub)
        active.withText("Dan's bikes")
    }

    @Test
    fun anOperatorTurnsOffSendingForASellerUnderHim() {
        // Bea works under the resource operator Ray; his hub opens as the menu's paid-service
        // check lets him in.
        seller()
        val ray = user("ray@example.com", "Ray")
        BackendStandIn.brokerOperator(ray, "operator", olga, olga, 1)
        val dan = user("dan@example.com", "Dan")
        BackendStandIn.brokerOperator(dan, "broker", olga, ray, 1)
        App.signIn("ray@example.com", "secret", "Ray")
        val sellers = after<ListOmniChannelSellerActivity>(hub(BrokerRole.RESOURCE_OPERATOR), "Omni sellers")
        // Turning sending off asks first: cancelled, Dan still sends.
        App.tap(sellers.row("Dan").findViewById<View>(R.id.ivMenu))
        dialog().tap("Turn sending off")
        dialog().tap("Cancel")
        // After Cancel the value is read at once and is still 1.
        assertEquals(1, operatorOf(dan)["is_send"])
        App.tap(sellers.row("Dan").findViewById<View>(R.id.ivMenu))
        dialog().tap("Turn sending off")
        dialog().tap("Agree")
        // After Agree the change completes later, so the test polls until is_send is 0.
        App.until("sending off") { operatorOf(dan)["is_send"] == 0 }
    }

    @Test
    fun overviewOpensTheCashFlowOfTheExchangeSheSellsFor() {
        seller()
        val hub = hub(BrokerRole.OMNICHANNEL_SELLER)
        hub.tap("Overview")
        // nextScreen gives the intent the tap started, and its component names the cash flow
        // screen.
        val started = App.nextScreen(hub)
        assertEquals(CashFlowManagementActivity::class.java.name, started.component!!.className)
        // Withdrawing with no receiving account asks her to add one first, and opens no withdrawal.
        hub.tap("Withdraw")
        App.until("the add-account prompt") { org.robolectric.shadows.ShadowDialog.getLatestDialog() is InvalidateNoAccountBankDialog }
        // The withdraw tap started no screen from the hub.
        assertTrue(App.screens(hub).isEmpty())
    }

    /**
     * Returns the list of exchange ids that the shop, keyed by its owner's id, was sent to.
     */
    private fun sentTo(shop: Int) = ((BackendStandIn.brokers()["shops"] as Map<*, *>)[shop] as Map<*, *>)["sent_to"] as List<*>

    /**
     * Returns the first operator record with the given user id. first throws
     * NoSuchElementException when none matches.
     */
    private fun operatorOf(user: Int) =
        (BackendStandIn.brokers()["operators"] as List<*>).map { it as Map<*, *> }.first { it["user_id"] == user }

    @Test
    fun theSellerHubOpensFromTheMenuWithTheExchangesSellingHerStores() {
        seller()
        // This follows the real launch path: MainActivity, then its menu tab, where Bea's single
        // entry shows.
        val main = App.launch()
        main.goToTab(MainActivity.TAB_TYPE_HOME.TAB_MENU)
        val hub = after<OmniChannelSellerManagementActivity>(main, "Omni seller")
        listOf("Introduce a store", "List of shops", "Goods list").forEach { hub.withText(it) }
        hub.tap("Selling exchanges")
        hub.withText("Market")
    }
}
