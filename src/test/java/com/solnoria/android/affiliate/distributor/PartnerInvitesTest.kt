/*
 * These Robolectric flows exercise the partner program against BackendStandIn. A shop owner
 * invites a user, who then accepts. An invitation from a shop named with "%" shows that name
 * intact. A platform service is bought and its payment cancelled. The partner help screen shows
 * its title. Each flow drives the screens by taps and App.until polling, then checks the stored
 * state through BackendStandIn or the affiliate API.
 */
package com.solnoria.android.affiliate.distributor

import android.view.View
import android.webkit.WebView
import android.widget.RadioButton
import android.widget.TextView
import com.solnoria.android.R
import com.solnoria.android.affiliate.distributor.paymentaff.CheckoutSolnoriaServiceActivity
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SellerSteps
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.branch_firm.page_controller.ShopManagementTest
import com.solnoria.android.ui.checkout_discount_code.PaymentAffFailed
import com.solnoria.android.ui.payment.WebViewSimpleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import solnoria.backend.BackendStandIn
import android.content.Intent

/** Inviting partners and answering an invitation; the platform's services and buying one. */
@RunWith(SolnoriaTestRunner::class)
class PartnerInvitesTest {

    @Before
    fun start() {
        App.server()
        // Loads the served texts of the hub and the program, so that steps which tap by label,
        // such as "Invite collaborators", find their views.
        SellerSteps.texts(*ShopManagementTest.HUB_TEXTS, *PartnerProgramTest.TEXTS)
    }

    @Test
    fun aShopInvitesAUserWhoAcceptsAndJoinsItsProgram() {
        val friend = SellerSteps.otherUser("lan@example.com", "Lan")
        val owner = SellerSteps.shopOwner()
        // The owner buys the affiliate package before the hub is opened.
        SellerSteps.buy(owner, "affiliate")
        val hub = SellerSteps.hub()
        SellerSteps.tap(hub, "Invite collaborators")
        val invite = App.next<InviteAffActivity>(hub)
        // Waits until the invitation link carries parent_id set to the owner's id.
        App.until("the invitation link") { invite.findViewById<TextView>(R.id.editLinkRef)?.text?.contains("parent_id=$owner") == true }
        invite.findViewById<View>(R.id.iconSearch).let(App::tap)
        val search = App.next<SearchInviteUserAffActivity>(invite)
        SellerSteps.row(search, "Lan Owner").findViewById<View>(R.id.inviteBtn).let(App::tap)
        App.until("the row marked invited") { SellerSteps.find(search.window.decorView, "Invited") != null }
        // a second invitation to her can't be sent: her button is off
        assertFalse(SellerSteps.row(search, "Lan Owner").findViewById<View>(R.id.inviteBtn).isEnabled)

        // The invited user opens the invitation from its notification and accepts it.
        SellerSteps.signInAs("lan@example.com")
        // The screen is started directly with an empty Intent after switching to Lan, so it runs
        // as her.
        val invited = org.robolectric.Robolectric.buildActivity(ListInvitedAffActivity::class.java, Intent()).setup().get()
        SellerSteps.row(invited, "Green Shop Owner").findViewById<View>(R.id.acceptInvite).let(App::tap)
        // The acceptance is checked in the backend: the owner's type-2 partners now include Lan's
        // id under "use_id".
        App.until("the partner in the program") { BackendStandIn.partners(owner.toLong(), 2).any { it["use_id"] == friend.toLong() } }
    }

    /** An invitation from a shop whose name holds a percent sign shows the name as it is. */
    @Test
    fun anInvitationShowsAShopNameWithAPercentSign() {
        val friend = SellerSteps.otherUser("lan@example.com", "Lan")
        val owner = SellerSteps.shopOwner(shopName = "100% Organic")
        // The invitation is sent straight through affApi, and blockingFirst waits for the reply,
        // so the invite screens are not involved here.
        com.solnoria.android.Dependencies.affApi.inviteAff(owner.toLong(), friend.toLong(), 2).blockingFirst()

        SellerSteps.signInAs("lan@example.com")
        val invited = org.robolectric.Robolectric.buildActivity(ListInvitedAffActivity::class.java, Intent()).setup().get()
        // row waits for a row with this exact text, so the "%" must pass through unchanged into
        // the shown sentence.
        SellerSteps.row(invited, "invites you to become a partner of 100% Organic")
    }

    @Test
    fun aPlatformServiceIsBoughtAndStaysUnpaidUntilThePaymentIsMade() {
        // Only the payment status and "limited" of the resulting order are checked below. The
        // prices are not.
        BackendStandIn.partnerService(mapOf("name" to "Branch package", "iPrice" to 500_000, "iDiscountPrice" to 450_000, "type" to 2, "package" to "branch"))
        SellerSteps.shopOwner(menu = listOf("service_solnoria" to "Platform services"))
        val main = App.launch()
        SellerSteps.menu(main)
        SellerSteps.tap(main, "Platform services")
        val services = App.next<ServiceSolnoriaActivity>(main)
        SellerSteps.tap(services, "Branch package")
        val detail = App.next<DetailServiceActivity>(services)
        App.until("the detail") { detail.findViewById<View>(R.id.tvBuyNow)?.isShown == true }
        // a harmless slip: fewer than one can't be asked for; the count stays at 1
        detail.findViewById<View>(R.id.btnDecreaseNumber).let(App::tap)
        // Tapping decrease at a count of 1 leaves the count at 1.
        assertEquals("1", detail.findViewById<TextView>(R.id.tvQuantity).text.toString())
        detail.findViewById<View>(R.id.tvBuyNow).let(App::tap)

        val checkout = App.next<CheckoutSolnoriaServiceActivity>(detail)
        App.until("the payment choices") { checkout.findViewById<RadioButton>(R.id.pay_visa) != null }
        checkout.findViewById<RadioButton>(R.id.pay_visa).isChecked = true
        checkout.findViewById<View>(R.id.btnAction).let(App::tap)
        // The first tap of btnAction is let settle before the second. The second tap is the one
        // after which the payment screen is awaited.
        App.settle()
        checkout.findViewById<View>(R.id.btnAction).let(App::tap)
        val pay = SellerSteps.explained(checkout) { App.next<WebViewSimpleActivity>(checkout) }
        // Before any payment, the one stored order is unpaid (iPaymentStatus 0) and has limited
        // set to 1.
        assertEquals(0, BackendStandIn.partnerOrders().single()["iPaymentStatus"])
        assertEquals(1, BackendStandIn.partnerOrders().single()["limited"])

        // The provider's page sends the buyer back cancelled: the order stays unpaid and the app says so.
        val web = pay.findViewById<WebView>(R.id.webView)
        val url = pay.intent.getStringExtra("checkout-url")!!
        // Calls the WebView client as if the checkout url had started loading, which makes the
        // payment screen finish.
        shadowOf(web).webViewClient.onPageStarted(web, url, null)
        App.until("the provider's page closed") { pay.isFinishing }
        // The finished screen's result code and intent are handed to checkout by hand through
        // receiveResult.
        shadowOf(checkout).receiveResult(pay.intent, shadowOf(pay).resultCode, shadowOf(pay).resultIntent)
        App.next<PaymentAffFailed>(checkout)
        // After the failure screen opens, the same single order is still unpaid.
        assertEquals(0, BackendStandIn.partnerOrders().single()["iPaymentStatus"])
    }

    @Test
    fun thePartnerHelpShowsItsTitle() {
        // In PartnerProgramTest.TEXTS, affiliate_1 is "Partners list". This test passes "Partner
        // help" for affiliate_1 after those texts, and the title check expects that value.
        SellerSteps.texts(*PartnerProgramTest.TEXTS, "affiliate_1" to "Partner help")
        SellerSteps.shopOwner()
        val main = App.launch()
        // The help screen is opened through Navigator rather than by a menu tap.
        com.solnoria.android.common.utils.Navigator.openHelpPartner(main)
        val help = App.next<HelpPartnerActivity>(main)
        // The title view is looked up through the splitapp module's R, where tv_title_menu is
        // declared.
        App.until("the title") { help.findViewById<TextView>(solnoria.com.splitapp.ktshanoi.R.id.tv_title_menu)?.text?.toString() == "Partner help" }
    }
}
