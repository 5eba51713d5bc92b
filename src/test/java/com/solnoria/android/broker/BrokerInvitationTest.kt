/*
 * Runs the broker invitation and service-page flows from MainActivity's menu tab against a backend
 * seeded for each test. Every test first calls bea(), which seeds users, the app's exchange with
 * Olga as its operator, Bea's menu entries and the language texts, and then signs Bea in. A test
 * next opens the menu through menu(), taps an entry and follows the screens it starts with
 * App.next. Outcomes are read back from BackendStandIn's broker data or from the views on screen.
 */
package com.solnoria.android.broker

import com.google.android.material.tabs.TabLayout
import com.solnoria.android.R
import com.solnoria.android.group.row
import com.solnoria.android.group.tap
import com.solnoria.android.group.user
import com.solnoria.android.group.withText
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.invitation.InvitationActivity
import com.solnoria.android.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import solnoria.backend.BackendStandIn

/**
 * From the menu: answering an invitation to sell for the app's exchange, and the operator's
 * web page that opens in place of a service the user hasn't bought.
 */
@RunWith(SolnoriaTestRunner::class)
class BrokerInvitationTest {
    /**
     * These user ids come from user() and are assigned in bea(). Tests read them to seed further
     * operators and to match records.
     */
    private var olga = 0
    private var bea = 0

    /** Bea is signed in; her menu holds the given entries. The app's own exchange is shop id 0. */
    private fun bea(vararg entries: Pair<String, String>) {
        App.server()
        olga = user("olga@example.com", "Olga")
        bea = user("bea@example.com", "Bea")
        BackendStandIn.exchange(0, mapOf("sho_name" to "The app's exchange"))
        BackendStandIn.brokerOperator(olga, "broker", 0, null, 1)
        // Each entry becomes a menu item with a 1-based id taken from its position. Its type goes
        // with it, such as "invitation" or "manage_exchange".
        BackendStandIn.profile(bea, mapOf("admin_list_menu" to entries.mapIndexed { i, (name, type) ->
            mapOf("id" to i + 1, "name" to name, "type" to type)
        }))
        App.signIn("bea@example.com", "secret", "Bea")
        // The two keys supply the tab title tapped on the invitation screen and the title of the
        // exchange web page.
        BackendStandIn.language("en", mapOf("invitation_6" to "Broker invitations", "broker_35" to "Exchange page"))
    }

    private fun menu(): MainActivity = App.launch().also { it.goToTab(MainActivity.TAB_TYPE_HOME.TAB_MENU) }

    @Test
    fun acceptsAnInvitationToSellForTheExchange() {
        bea("Invitations" to "invitation")
        // Olga invites Bea to sell for shop 0. The trailing 0 is the status that the accept tap
        // must turn into 1.
        BackendStandIn.brokerOperator(bea, "broker", 0, olga, 0)
        val main = menu()
        main.tap("Invitations")
        val invitations = App.next<InvitationActivity>(main)
        invitations.tap("Broker invitations")
        // The accept view is looked up inside Olga's row, so the tap answers her invitation and no
        // other.
        App.tap(invitations.row("Olga").findViewById(com.solnoria.android.broker.R.id.tvAccept))
        // The accept request completes later, so the test polls the operators list until Bea's
        // record reaches status 1.
        App.until("Bea a broker") {
            (BackendStandIn.brokers()["operators"] as List<*>).map { it as Map<*, *> }
                .any { it["user_id"] == bea && it["status"] == 1 }
        }
    }

    @Test
    fun scrollingOnShowsTheNextPageOfInvitations() {
        bea("Invitations" to "invitation")
        (1..11).forEach { BackendStandIn.brokerOperator(bea, "broker", 0, user("inviter$it@example.com", "Inviter $it"), 0) }
        val main = menu()
        main.tap("Invitations")
        val invitations = App.next<InvitationActivity>(main)
        invitations.tap("Broker invitations")
        // Finding Inviter 11's row means the later page has arrived. The parent of that row is the
        // list itself.
        val list = invitations.row("Inviter 11").parent as androidx.recyclerview.widget.RecyclerView
        App.settle()
        // each invitation once, and no loading row after the last page
        assertEquals(11, list.adapter!!.itemCount)
    }

    @Test
    fun anUnboughtExchangeOpensItsWebPage() {
        bea("Manage exchange" to "manage_exchange")
        val main = menu()
        // Without a page for the service, the refusal opens nothing.
        main.tap("Manage exchange")
        // The pause lets any pending start happen before the test checks that no screen opened.
        App.settle(500)
        assertTrue(App.screens(main).isEmpty())

        // Once a page URL is registered for manage_exchange, the same tap opens the operator web
        // view on that URL.
        BackendStandIn.servicePage("manage_exchange", BackendStandIn.start() + "exchange-page")
        main.tap("Manage exchange")
        val page = App.next<android.app.Activity>(main)
        assertEquals("com.solnoria.android.broker.resource_operator.WebViewOperatorActivity", page.javaClass.name)
        page.withText("Exchange page")
        // lastLoadedUrl shows that the WebView loaded exactly the registered URL.
        assertEquals(BackendStandIn.start() + "exchange-page", shadowOf(page.findViewById<android.webkit.WebView>(com.solnoria.android.broker.R.id.webView)).lastLoadedUrl)
    }
}
