package com.solnoria.android.affiliate.distributor

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.solnoria.android.R
import com.solnoria.android.affiliate.distributor.list_aff.ListBranchAffActivity
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SellerSteps
import com.solnoria.android.testing.SolnoriaTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.utils.toFormatCurrency

/**
 * A partner of a shop's program, from the menu's partner entry: its programs, the
 * dashboard, the sales it made and one sale's detail, its income and withdrawal, its statistics.
 */
@RunWith(SolnoriaTestRunner::class)
class PartnerProgramTest {

    private var shop = 0L
    private var me = 0
    private var buyer = 0
    private var facial = 0L

    @Before
    fun start() {
        App.server()
        SellerSteps.texts(*TEXTS)
        shop = SellerSteps.otherUser("shop@example.com", "Green Shop").toLong()
        buyer = SellerSteps.otherUser("buyer@example.com", "Buyer One")
        me = SellerSteps.shopOwner("partner@example.com", "Lan Store", menu = listOf("partner" to "Partners"))
        BackendStandIn.bank(7, "Ocean Bank")
        BackendStandIn.partner(shop, 2, me.toLong(), 1)
        facial = BackendStandIn.partnerService(mapOf("name" to "Facial", "iPrice" to 200_000, "iShopId" to shop, "type" to 2, "price_aff_1" to 20_000))
        BackendStandIn.partnerSale(mapOf("package_id" to facial, "name" to "Facial", "amount" to 200_000, "buyer" to buyer,
            "seller" to me, "parent_id" to shop, "type_affiliate" to 2, "commission" to 20_000))
    }

    private fun dashboard(program: String = "Green Shop Owner"): DistributorActivity {
        val main = App.launch()
        SellerSteps.menu(main)
        SellerSteps.tap(main, "Partners")
        val programs = App.next<ListBranchAffActivity>(main)
        SellerSteps.tap(programs, program)
        return App.next<DistributorActivity>(programs).also { d ->
            App.until("the partner's name") { d.findViewById<TextView>(R.id.tvName)?.text?.toString() == "Lan Store Owner" }
        }
    }

    @Test
    fun myProgramsOpenTheDashboardOfTheChosenOne() {
        // a harmless slip: a user in no program taps Partners and is told how to join; no list opens
        SellerSteps.texts(*TEXTS, "menu_37" to "Join a partner program first")
        SellerSteps.shopOwner("buyer@example.com", "Buyer One", menu = listOf("partner" to "Partners"))
        val main = App.launch()
        SellerSteps.menu(main)
        SellerSteps.tap(main, "Partners")
        App.until("the explanation") { ShadowDialog.getLatestDialog()?.let { it.isShowing && SellerSteps.find(it.window!!.decorView, "Join a partner program first") != null } == true }
        assertTrue(App.screens(main).isEmpty())
        SellerSteps.signInAs("partner@example.com")
        val dashboard = dashboard()
        assertEquals(shop, dashboard.balance?.aUser?.parent_id)
        App.until("the sales made") { SellerSteps.find(dashboard.window.decorView, "1") != null }
    }

    /** The partners I brought into the program, by level, and the members who bought. */
    @Test
    fun thePartnersTabListsThePartnersIInvited() {
        val hai = SellerSteps.otherUser("hai@example.com", "Hai")
        BackendStandIn.partner(shop, 2, hai.toLong(), 2, me.toLong())
        val dashboard = dashboard()
        SellerSteps.tap(dashboard, "Partners list")
        SellerSteps.row(dashboard, "Hai Owner")
        // the members tab: who bought through the program without joining it
        SellerSteps.tap(dashboard, "Members")
        SellerSteps.row(dashboard, "Buyer One Owner")
    }

    /** A search of the members tab that is cleared again lists every member. */
    @Test
    fun aClearedSearchOfTheMembersTabListsEveryMemberAgain() {
        val minh = SellerSteps.otherUser("minh@example.com", "Minh")
        BackendStandIn.partnerSale(mapOf("package_id" to facial, "name" to "Facial", "amount" to 200_000, "buyer" to minh,
            "seller" to me, "parent_id" to shop, "type_affiliate" to 2, "commission" to 20_000))
        val dashboard = dashboard()
        SellerSteps.tap(dashboard, "Members")
        SellerSteps.row(dashboard, "Buyer One Owner")
        val members = dashboard.supportFragmentManager.fragments.filterIsInstance<DistributorMemberFragment>().single()
            .requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvDistributorMember)
        fun search(text: String) {
            members.scrollToPosition(1)
            App.until("the search row") { members.findViewById<EditText>(R.id.searchEditText) != null }
            members.findViewById<EditText>(R.id.searchEditText).setText(text)
            members.findViewById<View>(R.id.searchBtn).let(App::tap)
        }
        search("Minh")
        SellerSteps.row(dashboard, "Minh Owner")
        App.until("the other member gone") { SellerSteps.find(members, "Buyer One Owner") == null }
        // the search box emptied and searched again: no term is left
        search("")
        SellerSteps.row(dashboard, "Buyer One Owner")
        SellerSteps.row(dashboard, "Minh Owner")
    }

    /** The shop's services a partner sells, in the store tab. */
    @Test
    fun theStoreTabOffersTheShopsServices() {
        val dashboard = dashboard()
        SellerSteps.tap(dashboard, "Store")
        SellerSteps.row(dashboard, "Facial")
    }

    /** In the platform's program, a service of its store gets its bonus per level from the settings dialog. */
    @Test
    fun thePlatformStoreSetsAServicesBonusPerLevel() {
        BackendStandIn.partner(0, 1, me.toLong(), 1)
        val spa = BackendStandIn.partnerService(mapOf("name" to "Spa voucher", "iPrice" to 300_000, "iDiscountPercen" to 40, "type" to 1))
        val dashboard = dashboard("Partners")
        SellerSteps.tap(dashboard, "Store")
        SellerSteps.row(dashboard, "Spa voucher").findViewById<View>(R.id.iconSetting).let(App::tap)
        val dialog = SellerSteps.dialog(dashboard)
        // a harmless slip: a head agent's bonus under 25 % is refused on the spot
        dialog.findViewById<EditText>(R.id.edtD2).setText("10")
        dialog.findViewById<View>(R.id.tvSave).let(App::tap)
        assertEquals(dashboard.getString(R.string.error_commission_min), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        dialog.findViewById<EditText>(R.id.edtD2).setText("30")
        dialog.findViewById<EditText>(R.id.edtD3).setText("20")
        dialog.findViewById<View>(R.id.tvSave).let(App::tap)
        App.until("the bonus saved") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == dashboard.getString(R.string.config_commission_success) }
        val levels = com.solnoria.android.Dependencies.affApi.getCommissionByService(spa, 1, 0).blockingFirst().body()!!.data!!.listCommisson
        assertEquals(listOf(30L, 20L), levels.filter { it.level != 1 }.map { it.value })
    }

    /** A sale of the shop's service opens the partners' order screen for that order. */
    @Test
    fun aSaleOfTheSalesTabOpensItsOrder() {
        val dashboard = dashboard()
        SellerSteps.tap(dashboard, "Sales")
        SellerSteps.tap(dashboard, "Facial")
        val order = App.nextScreen(dashboard)
        assertEquals(com.solnoria.android.ui.order.OrderDetailForCtvActivity::class.java.name, order.component?.className)
        assertEquals(BackendStandIn.partnerOrders().single()["order_id"], order.getIntExtra("bundle_order_id", 0))
        // the order a partner earns on opens with what was sold
        val detail = org.robolectric.Robolectric.buildActivity(com.solnoria.android.ui.order.OrderDetailForCtvActivity::class.java, order).setup().get()
        SellerSteps.row(detail, "Facial")
    }

    /** The commission is withdrawn to the payout bank with the code the SMS carries. */
    @Test
    fun theIncomeIsWithdrawnToTheBankWithTheSmsCode() {
        BackendStandIn.partnerSale(mapOf("package_id" to facial, "name" to "Facial", "amount" to 1_300_000, "buyer" to buyer,
            "seller" to me, "parent_id" to shop, "type_affiliate" to 2, "commission" to 130_000))
        com.solnoria.android.Dependencies.affApi.addBank(me.toLong(), "Ocean Bank", "Lan", "0123456789", "Hanoi", 0, 2, shop).blockingFirst()
        val dashboard = dashboard()
        SellerSteps.tap(dashboard, "Income")
        App.until("the commission") { SellerSteps.find(dashboard.window.decorView, 150_000.0.toFormatCurrency()) != null }
        // The withdrawal opens as the income's withdraw row (PriceIncomeBinder) opens it; that row shows
        // only with the surplus income, which none of the income tabs loads.
        dashboard.startActivity(android.content.Intent(dashboard, WithDrawAffActivity::class.java))
        val withdraw = App.next<WithDrawAffActivity>(dashboard)
        App.until("the balance") { withdraw.findViewById<TextView>(R.id.balance)?.text?.contains(150_000.0.toFormatCurrency()) == true }
        withdraw.findViewById<android.widget.RadioButton>(R.id.radioBank).isChecked = true
        // a harmless slip: less than the least amount is refused on the spot
        withdraw.findViewById<EditText>(R.id.etAmountBank).setText("50000")
        withdraw.findViewById<View>(R.id.btnWithdrawBank).let(App::tap)
        assertEquals(withdraw.getString(com.solnoria.android.R.string.error_minimum_amount), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        withdraw.findViewById<EditText>(R.id.etAmountBank).setText("120000")
        withdraw.findViewById<View>(R.id.btnWithdrawBank).let(App::tap)
        val otp = App.next<OTPAffWithdrawActivity>(withdraw)
        App.until("the code screen") { otp.findViewById<EditText>(R.id.editTextToken) != null }
        otp.findViewById<EditText>(R.id.editTextToken).setText(BackendStandIn.sentCode("0900${"%06d".format(me)}"))
        otp.findViewById<View>(R.id.btnConfirmWithdraw).let(App::tap)
        // the screen says it is done and closes once that is confirmed
        var done: androidx.appcompat.app.AlertDialog? = null
        App.until("the withdrawal done") {
            done = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it is androidx.appcompat.app.AlertDialog } as androidx.appcompat.app.AlertDialog?
            done != null
        }
        done!!.getButton(android.content.DialogInterface.BUTTON_POSITIVE).let(App::tap)
        App.until("the screen closed") { otp.isFinishing }
        assertEquals(30_000.0, com.solnoria.android.Dependencies.affApi.getListBankWithdraw(me.toLong(), shop).blockingFirst().body()!!.data!!.balance.toDouble(), 0.0)
    }

    @Test
    fun theIncomeTabShowsTheCommissionAndAddsThePayoutBank() {
        val dashboard = dashboard()
        SellerSteps.tap(dashboard, "Income")
        App.until("the commission") { SellerSteps.find(dashboard.window.decorView, 20_000.0.toFormatCurrency()) != null }

        // The bank tab adds the account the money goes to.
        SellerSteps.tap(dashboard, "Bank account")
        App.until("the add button") { dashboard.findViewById<View>(R.id.addBankBtn)?.isShown == true }
        dashboard.findViewById<View>(R.id.addBankBtn).let(App::tap)
        val dialog = SellerSteps.dialog(dashboard)
        dialog.findViewById<View>(R.id.accountName).let(App::tap)
        SellerSteps.tapInPopup("Ocean Bank")
        dialog.findViewById<EditText>(R.id.branch).setText("Hanoi")
        dialog.findViewById<EditText>(R.id.accountNumber).setText("0123456789")
        // a harmless slip: no account holder is refused on the spot
        dialog.findViewById<View>(R.id.tvSave).let(App::tap)
        assertEquals(dashboard.getString(R.string.error_empty_account_holder), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        dialog.findViewById<EditText>(R.id.accountHolder).setText("Lan")
        dialog.findViewById<View>(R.id.tvSave).let(App::tap)
        App.until("the account") { SellerSteps.find(dashboard.window.decorView, "0123456789") != null }
    }

    @Test
    fun theStatisticsTabCountsTheSalesOfThePeriod() {
        val dashboard = dashboard()
        SellerSteps.tap(dashboard, "Statistics")
        App.until("the sales of the period") { SellerSteps.find(dashboard.window.decorView, 20_000L.toFormatCurrency()) != null }
    }

    @Test
    fun theStatisticsTabCountsTheNewMembers() {
        BackendStandIn.partner(shop, 2, buyer.toLong(), 2, invitedBy = me.toLong())
        val dashboard = dashboard()
        SellerSteps.tap(dashboard, "Statistics")
        App.until("the new member") { dashboard.findViewById<TextView>(R.id.tvValueMemberToday)?.text?.toString() == "1" }
    }

    companion object {
        val TEXTS = arrayOf(
            "affiliate_14" to "Home", "affiliate_1" to "Partners list", "affiliate_27" to "Store", "affiliate_36" to "Sales",
            "affiliate_42" to "Income", "affiliate_49" to "Statistics", "affiliate_57" to "Members", "affiliate_5" to "Partner solnoria_key_0",
            "affiliate_8" to "Invite", "affiliate_9" to "Invited", "affiliate_2" to "Level 1", "affiliate_3" to "Level 2",
            "affiliate_4" to "Level 3", "affiliate_23" to "Member"
        )
    }
}
