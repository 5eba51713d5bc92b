/*
 * Drives the seller's wallet through its screens, using the shared App and SellerSteps helpers and
 * the BackendStandIn server. Before each test, the shop owner's balance is credited with 500,000.
 * Each test then opens the wallet from the menu's balance card, whose label has to match the
 * formatted balance. It covers adding MoMo and bank payout accounts, the balance and history tabs,
 * history filtering, per-app income withdrawal, and a notification that opens a web page.
 * withdrawn() goes straight through cashFlowApi to move money out before or during a test, and it
 * also leaves a bank card on the account.
 */
package com.solnoria.android.ui.cash_flow

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.solnoria.android.R
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SellerSteps
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.cash_flow.account.bank.BankInformationActivity
import com.solnoria.android.ui.cash_flow.account.momo.MomoInformationActivity
import com.solnoria.android.ui.cash_flow.cash_flow.CashFlowManagementActivity
import com.solnoria.android.ui.cash_flow.cash_flow.history.DetailHistoryWithdrawalActivity
import com.solnoria.android.ui.cash_flow.cash_flow.history_filter.HistoryFilterActivity
import com.solnoria.android.ui.cash_flow.cash_flow.history.HistoryFragment
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.data.model.cash_flow.VerifyWithdrawal
import solnoria.com.core_app.data.model.cash_flow.WithdrawRequest
import com.solnoria.android.ui.cash_flow.withdrawal.WithdrawalActivity
import com.solnoria.android.ui.shop_backend.order_management.OrderManagementActivity
import android.content.Intent
import android.webkit.WebView
import com.solnoria.android.ui.cash_flow.cash_flow.WebViewCashFlowActivity
import com.solnoria.android.ui.splash.SplashActivty
import org.robolectric.Robolectric
import solnoria.com.core_app.api.APP_ID
import solnoria.com.core_app.api.request.AddBankAccountRequest
import solnoria.com.core_app.common.dependencies.BaseDependencies
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.utils.toFormatCurrencyWithDot

/** The wallet from the menu's balance card: history, payout accounts and the withdrawal they allow. */
@RunWith(SolnoriaTestRunner::class)
class WalletTest {

    /**
     * The shop owner's user id. start() sets it, credit() uses it, and withdrawn() uses it to find
     * the SMS code.
     */
    private var owner = 0

    @Before
    fun start() {
        // The server has to be up before the owner is created and credited.
        App.server()
        // Installs the English labels from WALLET_TEXTS. The tests find every tab and button by
        // these texts.
        SellerSteps.texts(*WALLET_TEXTS)
        owner = SellerSteps.shopOwner()
        // This 500,000 credit is why the default balance label in wallet() is "500.000 VND".
        BackendStandIn.credit(owner, 500_000)
    }

    /**
     * Opens the wallet by tapping the balance card's text. A test that changes the balance
     * beforehand must pass the new label, as the filter test does with "400.000 VND".
     */
    private fun wallet(balance: String = "500.000 VND"): CashFlowManagementActivity {
        val main = App.launch()
        SellerSteps.menu(main)
        SellerSteps.tap(main, balance)
        return App.next(main)
    }

    /** Money the owner took out before: a withdrawal to a bank card, confirmed with the code the SMS carried. */
    private fun withdrawn(amount: Long) {
        // Goes through the API directly instead of the screens, so a test can set up past
        // withdrawals quickly.
        val api = BaseDependencies.cashFlowApi
        // A bank card is added first because the withdrawal needs an account id. The card stays on
        // the account afterwards.
        val card = api.addBankAccount(requests = AddBankAccountRequest(accountNumber = "0123456789", accountName = "Green Shop")).blockingFirst().body()!!.data!!.id!!
        val transfer = api.withdraw(requests = WithdrawRequest(amount = amount, bankAccountId = card)).blockingFirst().body()!!.data!!.transferId
        // sentCode is looked up under the owner id padded to six digits after 0900. For example,
        // owner 42 gives "0900000042".
        api.verifyWithdrawal(transferId = transfer, requests = VerifyWithdrawal(BackendStandIn.sentCode("0900%06d".format(owner)))).blockingFirst()
    }

    /**
     * Returns null when the view is not inflated yet, so until() conditions keep polling instead
     * of failing.
     */
    private fun text(screen: android.app.Activity, id: Int) = screen.findViewById<TextView>(id)?.text?.toString()

    @Test
    fun aMoMoAccountAddedInTheAccountsTabTakesTheWithdrawal() {
        val wallet = wallet()
        SellerSteps.tap(wallet, "Accounts")
        SellerSteps.tap(wallet, "Add an account")
        SellerSteps.tap(wallet, "MoMo")
        val momo = App.next<MomoInformationActivity>(wallet)
        // Waits for the form's save button before typing, because the fields are not there until
        // it appears.
        App.until("the form") { momo.findViewById<View>(R.id.btnAddOrUpdate) != null }

        // An account with no phone number is refused on the screen.
        momo.findViewById<EditText>(R.id.etAccountName).setText("Green Shop")
        momo.findViewById<EditText>(R.id.etEmail).setText("shop@example.com")
        momo.findViewById<View>(R.id.btnAddOrUpdate).let(App::tap)
        App.settle()
        // Name and email without a phone number: the screen stays open, which shows the save was
        // refused.
        assertTrue(!momo.isFinishing)

        momo.findViewById<EditText>(R.id.etPhoneNumber).setText("0912345678")
        momo.findViewById<View>(R.id.btnAddOrUpdate).let(App::tap)
        // The MoMo screen finishes once the account is saved.
        App.until("the account saved") { momo.isFinishing }
        // The new account is looked up by its phone number anywhere in the wallet's window, which
        // means the accounts tab has reloaded.
        App.until("the account in the list") { SellerSteps.find(wallet.window.decorView, "0912345678") != null }

        // The withdraw button sits on the "Available" tab, so the test switches back first.
        SellerSteps.tap(wallet, "Available")
        wallet.findViewById<View>(R.id.btnWithdraw).let(App::tap)
        // Now that a payout account exists, the withdraw button opens WithdrawalActivity instead
        // of a dialog.
        assertNotNull(App.next<WithdrawalActivity>(wallet))
    }

    /** A bank card, its bank and province picked from the server's lists, is added in the accounts tab. */
    @Test
    fun aBankCardIsAddedInTheAccountsTab() {
        // Seeds the pick lists the form reads: bank 7 and province 1.
        BackendStandIn.bank(7, "Ocean Bank")
        BackendStandIn.province(1, "Hanoi")
        val wallet = wallet()
        SellerSteps.tap(wallet, "Accounts")
        SellerSteps.tap(wallet, "Add an account")
        SellerSteps.tap(wallet, "Bank card")
        val card = App.next<BankInformationActivity>(wallet)
        App.until("the form") { card.findViewById<View>(R.id.btnAddOrUpdate) != null }
        card.findViewById<EditText>(R.id.etBankNumber).setText("0123456789")
        card.findViewById<EditText>(R.id.etAccountHolderName).setText("Green Shop")
        // a harmless slip: no bank picked is refused on the screen
        card.findViewById<View>(R.id.btnAddOrUpdate).let(App::tap)
        // Saving with no bank picked brings up a dialog and keeps the form open.
        App.until("the refusal") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Dismissed so that it does not cover the pickers tapped next.
        ShadowDialog.getLatestDialog().dismiss()
        assertTrue(!card.isFinishing)
        // Tapping the bank field opens the server's bank list, and the test picks from it by name.
        card.findViewById<View>(R.id.tvBankName).let(App::tap)
        SellerSteps.tap(card, "Ocean Bank")
        card.findViewById<View>(R.id.tvProvinceCity).let(App::tap)
        SellerSteps.tap(card, "Hanoi")
        card.findViewById<View>(R.id.btnAddOrUpdate).let(App::tap)
        App.until("the card saved") { card.isFinishing }
        // The card shows up in the wallet's list under its account number.
        App.until("the card in the list") { SellerSteps.find(wallet.window.decorView, "0123456789") != null }
    }

    /** The first tab shows the balance and the money credited among the recent transactions. */
    @Test
    fun theAvailableTabShowsTheBalanceAndTheLastTransaction() {
        val wallet = wallet()
        // Compared against the same formatter the screen uses, so the check does not depend on a
        // hand-written number format.
        App.until("the balance") { text(wallet, R.id.tvAmount) == 500_000L.toFormatCurrencyWithDot() }
        // The 500,000 credit from start() is listed with a leading plus sign.
        SellerSteps.row(wallet, "+500.000 VND")
        // a harmless slip: a withdrawal with no payout account asks for one instead of opening
        wallet.findViewById<View>(R.id.btnWithdraw).let(App::tap)
        App.until("the missing-account dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        // No screen was started; the dialog took the place of the withdrawal screen.
        assertEquals(null, shadowOf(wallet).peekNextStartedActivity())
        ShadowDialog.getLatestDialog().dismiss()
        // with all the money withdrawn, the tab shows 0 when it comes back and a withdrawal is refused
        withdrawn(500_000)
        SellerSteps.tap(wallet, "History")
        // Leaving the tab and coming back makes it show the new balance.
        SellerSteps.tap(wallet, "Available")
        App.until("the balance at 0") { text(wallet, R.id.tvAmount) == 0L.toFormatCurrencyWithDot() }
        wallet.findViewById<View>(R.id.btnWithdraw).let(App::tap)
        // The dialog is matched by its text, so the missing-account dialog dismissed earlier
        // cannot satisfy the wait.
        App.until("the empty-balance dialog") { ShadowDialog.getLatestDialog()?.let { it.isShowing && SellerSteps.find(it.window!!.decorView, "Your balance is empty") != null } == true }
        assertEquals(null, shadowOf(wallet).peekNextStartedActivity())
    }

    @Test
    fun theHistoryOpensOneTransaction() {
        val wallet = wallet()
        SellerSteps.tap(wallet, "History")
        // The credit row is tapped by its amount.
        SellerSteps.tap(wallet, "+500.000 VND")
        val detail = App.next<DetailHistoryWithdrawalActivity>(wallet)
        SellerSteps.explained(detail) { App.until("the transaction") { SellerSteps.find(detail.window.decorView, "+500.000 VND") != null } }
    }

    /** Income ticked in the history's filter and applied leaves only the income rows. */
    @Test
    fun theHistoryFilteredByIncomeLeavesOutTheWithdrawal() {
        // The withdrawal is made before the wallet opens, so the history holds both a withdrawal
        // row and an income row.
        withdrawn(100_000)
        // 500,000 minus 100,000 leaves "400.000 VND" on the balance card.
        val wallet = wallet("400.000 VND")
        SellerSteps.tap(wallet, "History")
        // single() fails the test if there is not exactly one HistoryFragment.
        val list = wallet.supportFragmentManager.fragments.filterIsInstance<HistoryFragment>().single().requireView().findViewById<RecyclerView>(R.id.rvTransactions)
        SellerSteps.explained(wallet) { App.until("both rows in the history") { SellerSteps.find(list, "Withdrawal") != null && SellerSteps.find(list, "Income") != null } }
        // the filter bar heads the history's list
        list.scrollToPosition(0)
        // Scrolling alone does not bind the row, so the test waits until position 0 has a view
        // holder.
        App.until("the filter bar") { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.let(App::tap)
        // Robolectric only records the intent. The filter screen is built from it by hand, and its
        // result is handed back with receiveResult.
        val asked = App.nextScreen(wallet)
        val filter = Robolectric.buildActivity(HistoryFilterActivity::class.java, asked).setup().get()
        App.until("the filter's choices") { filter.findViewById<View>(R.id.btnFilter) != null }
        filter.findViewById<View>(R.id.rbIncome).let(App::tap)
        filter.findViewById<View>(R.id.btnFilter).let(App::tap)
        assertTrue(filter.isFinishing)
        // Hands the filter's own result code and intent back to the wallet, as the system would
        // when the filter closes.
        shadowOf(wallet).receiveResult(asked, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
        App.until("the withdrawal gone") { SellerSteps.find(list, "Withdrawal") == null }
        assertNotNull(SellerSteps.find(list, "Income"))
    }

    /** The apps whose income the wallet pays out (CashFlowMainActivity: nothing opens it; built from its newInstance). */
    @Test
    fun anAppsIncomeIsWithdrawnOnceThereIsAnAccount() {
        // Seeds one e-commerce app. Its income row is found by business_name.
        BackendStandIn.ecommerceApp(mapOf("app_id" to "market.app", "business_name" to "Green Market", "sho_logo" to ""))
        val main = App.launch()
        // CashFlowMainActivity is started through its newInstance intent.
        main.startActivity(CashFlowMainActivity.newInstance(main, 0))
        val apps = App.next<CashFlowMainActivity>(main)
        val row = SellerSteps.row(apps, "Green Market")
        // The row shows the owner's 500,000 credit as that app's income.
        assertEquals("500.000 VND", row.findViewById<TextView>(R.id.tvMoney).text.toString())

        // With no account to be paid to, the app's withdrawal asks for one first.
        row.findViewById<View>(R.id.btnWithdraw).let(App::tap)
        App.until("the missing-account dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(null, shadowOf(apps).peekNextStartedActivity())
        ShadowDialog.getLatestDialog().dismiss()

        // The account is added through the API rather than the screens. The wait that follows
        // gives the screen time before the next tap.
        BaseDependencies.cashFlowApi.addBankAccount(requests = AddBankAccountRequest(accountNumber = "0123456789", accountName = "Green Shop")).blockingFirst()
        App.settle(1_100)
        row.findViewById<View>(R.id.btnWithdraw).let(App::tap)
        assertNotNull(App.next<WithdrawalActivity>(apps))
        // Opening the withdrawal from the row leaves the global APP_ID set to that row's app_id.
        assertEquals("market.app", APP_ID)
    }

    /** An operator's withdrawal notice, tapped in the tray, opens its web page in the app. */
    @Test
    fun anOperatorsWithdrawalNoticeOpensItsPage() {
        // The notification's url is the server's base address with "withdrawals/7" added.
        val page = BackendStandIn.start() + "withdrawals/7"
        // The extras match a tapped notification of type withdraw_required_operator.
        var screen: android.app.Activity = Robolectric.buildActivity(SplashActivty::class.java, Intent(App.context, SplashActivty::class.java)
            .putExtra("action_type", "withdraw_required_operator").putExtra("url", page)).setup().get()
        // Follows at most three started screens from the splash screen. If the web screen is not
        // reached by then, the cast below fails.
        repeat(3) { if (screen !is WebViewCashFlowActivity) screen = App.next(screen) }
        val web = screen as WebViewCashFlowActivity
        // The title is a fixed text of that screen, not one of WALLET_TEXTS.
        assertEquals("Quản lý chuyển tiền", text(web, R.id.tvTitle))
        // The WebView loaded exactly the notification's url.
        assertEquals(page, shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    companion object {
        /**
         * Pairs of label key and English label, spread into SellerSteps.texts. Changing a label
         * here means changing the taps and lookups that use it. menu_20 and cash_flow_management_1
         * both read "Wallet".
         */
        val WALLET_TEXTS = arrayOf(
            "menu_20" to "Wallet", "cash_flow_management_1" to "Wallet", "cash_flow_management_2" to "Available",
            "cash_flow_management_14" to "On its way", "cash_flow_management_22" to "History",
            "cash_flow_management_36" to "Accounts", "cash_flow_management_37" to "Add an account",
            "cash_flow_management_45" to "Bank card", "cash_flow_management_57" to "MoMo",
            "cash_flow_management_16" to "Shop income", "cash_flow_management_66" to "Your balance is empty"
        )
    }
}
