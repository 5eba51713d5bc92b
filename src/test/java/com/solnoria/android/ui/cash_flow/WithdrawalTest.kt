/*
 * Runs the withdrawal screens against BackendStandIn with a freshly registered account that holds
 * 500,000 and one bank card. setUp signs the app's installed package, because the withdrawal sends
 * its signature hash. It then registers, logs in and saves the token before any screen opens. The
 * until() helper pumps the main looper while answers arrive on other threads. The tests cover the
 * withdrawal and OTP flow, the MoMo sheet surviving a rebuilt screen, and thousand-separator
 * formatting of the amount.
 */
package com.solnoria.android.ui.cash_flow

import android.app.Activity
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.android.R
import com.solnoria.android.ui.cash_flow.opt_authentication.OtpAuthenticationActivity
import com.solnoria.android.ui.cash_flow.withdrawal.BottomSheetAccounts
import com.solnoria.android.ui.cash_flow.withdrawal.WithdrawalActivity
import com.solnoria.android.common.utils.NumberTextWatcherForThousand
import okhttp3.MultipartBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.solnoria.android.testing.SolnoriaTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSigningInfo
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.api.request.AddBankAccountRequest
import solnoria.com.core_app.api.request.AddWalletAccountRequest
import solnoria.com.core_app.api.request.LoginRequest
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.data.model.cash_flow.Account
import solnoria.com.core_app.utils.ChatPrefUtils

/**
 * The wallet's withdrawal against the backend stand-in: the screen shows the balance, a withdrawal
 * to a bank card opens the OTP screen for the transfer, and only the code the SMS carried moves
 * the money.
 */
@RunWith(SolnoriaTestRunner::class)
class WithdrawalTest {

    /**
     * Registration email. BackendStandIn.sentCode reads the code sent for the withdrawal under
     * this email.
     */
    private val email = "shop@example.com"
    /**
     * Id of the bank card added in setUp, which the withdrawal test selects directly.
     */
    private var cardId = 0
    private var userId = 0

    @Before
    fun setUp() {
        // The withdrawal carries the app's signature hash (for the SMS retriever): the installed
        // app is signed, as on a device.
        val app = RuntimeEnvironment.getApplication()
        // Gives the package signing info with one signature, so the screen finds a signature to
        // hash.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo =
            SigningInfo().also { Shadow.extract<ShadowSigningInfo>(it).setSignatures(arrayOf(Signature("0a1b2c3d"))) }
        BackendStandIn.start()
        // Clears whatever earlier tests left before the account is registered.
        BackendStandIn.reset()
        val api = BaseDependencies.serverAPI
        api.register(
            MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("use_email", email).addFormDataPart("use_password", "secret").build()
        ).blockingFirst()
        val token = api.login(LoginRequest(null, null, null, email, "secret")).blockingFirst().body()!!.data!!
        // The token is saved before the bank card is added and before any screen opens.
        ChatPrefUtils.instance.saveToken(token.token, token.userId)
        userId = token.userId!!
        // The 500,000 balance the screen is expected to show.
        BackendStandIn.credit(userId, 500_000)
        cardId = BaseDependencies.cashFlowApi
            .addBankAccount(requests = AddBankAccountRequest(accountNumber = "0123456789", accountName = "Shop"))
            .blockingFirst().body()!!.data!!.id!!
    }

    /** Runs the main looper until [done] holds (network answers arrive on other threads). */
    private fun until(timeout: Long = 10_000, done: () -> Boolean) {
        // until() does not fail on a timeout. It just stops, so callers check the condition again
        // with an assert afterwards.
        val end = System.currentTimeMillis() + timeout
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // One more pass, so work posted by the last answer runs even when the loop ended by time.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun <T : View> Activity.view(id: Int): T? = findViewById(id)

    @Test
    fun withdrawalAsksTheSmsCodeAndOnlyThatCodeMovesTheMoney() {
        val withdrawal = Robolectric.buildActivity(WithdrawalActivity::class.java).setup().get()
        // The balance arrives asynchronously. The wait ends once the text contains "500".
        until { withdrawal.view<TextView>(R.id.tvBalanceAmount)?.text?.contains("500") == true }
        assertTrue(withdrawal.view<TextView>(R.id.tvBalanceAmount)!!.text.contains("500"))

        // Selects the card directly through the screen's callback instead of its account sheet.
        withdrawal.onAccountSelected(Account(id = cardId))
        // 200,000 out of 500,000 should leave 300,000 once confirmed.
        withdrawal.view<EditText>(R.id.etWithdrawAmount)!!.setText("200000")
        withdrawal.view<View>(R.id.btnWithdraw)!!.performClick()
        until { shadowOf(withdrawal).peekNextStartedActivity() != null }
        val otpIntent = shadowOf(withdrawal).nextStartedActivity
        assertEquals(OtpAuthenticationActivity::class.java.name, otpIntent.component?.className)
        // The withdrawal screen closes itself once it has opened the OTP screen.
        assertTrue(withdrawal.isFinishing)
        // The code is read from the server under the account's email, as the SMS would carry it.
        val code = BackendStandIn.sentCode(email)
        assertNotNull(code)

        // Built from the intent the withdrawal started, so the OTP screen gets the transfer's
        // extras.
        val otp = Robolectric.buildActivity(OtpAuthenticationActivity::class.java, otpIntent).setup().get()
        until { otp.view<EditText>(R.id.etAuthenticationCode) != null }
        val field = otp.view<EditText>(R.id.etAuthenticationCode)!!
        val confirm = otp.view<View>(R.id.btnConfirm)!!

        // Chooses a code that cannot equal the sent one: if the real code is "000000" it types
        // "111111", otherwise "000000".
        field.setText(if (code == "000000") "111111" else "000000")
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        // Gives a wrong code up to two seconds to close the screen. The asserts then show it
        // neither closed nor moved money.
        until(2_000) { otp.isFinishing }
        assertEquals(500_000L, BackendStandIn.balance(userId))
        assertTrue(!otp.isFinishing)

        field.setText(code)
        confirm.performClick()
        until { otp.isFinishing }
        assertTrue(otp.isFinishing)
        // Only the correct code takes the money: 500,000 − 200,000 = 300,000.
        assertEquals(300_000L, BackendStandIn.balance(userId))
        // The code is used up once the transfer is confirmed.
        assertNull(BackendStandIn.sentCode(email))
    }

    /** The MoMo sheet is open when the screen is rebuilt: it still lists the MoMo accounts, and the one picked is filled in. */
    @Test
    fun theMomoSheetRebuiltWithTheScreenListsAndPicksMomoAccounts() {
        // A MoMo account for wallet 1, which the sheet is expected to list as "0912345678 - Shop".
        BaseDependencies.cashFlowApi
            .addWalletAccount(requests = AddWalletAccountRequest(walletId = 1, accountName = "Shop", phoneNumber = "0912345678"))
            .blockingFirst()
        val screen = Robolectric.buildActivity(WithdrawalActivity::class.java).setup()
        until { screen.get().view<View>(R.id.rbMomo) != null }
        screen.get().view<View>(R.id.rbMomo)!!.performClick()
        // Opens the account sheet. The idle lets its fragment commit before the state is saved.
        screen.get().view<View>(R.id.tvMomoAccount)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val state = Bundle()
        // Saves the state with the sheet open, then destroys the screen, the way a configuration
        // change would.
        screen.pause().stop().saveInstanceState(state).destroy()
        // The rebuilt screen gets the same intent and the saved state, so the sheet fragment is
        // restored.
        val back = Robolectric.buildActivity(WithdrawalActivity::class.java, screen.intent).setup(state).get()
        // A lambda rather than a value, because the sheet and its list may not exist yet and are
        // looked up again on each poll.
        val rows = { back.supportFragmentManager.fragments.filterIsInstance<BottomSheetAccounts>().singleOrNull()?.view?.findViewById<RecyclerView>(R.id.rvItems) }
        until { rows()?.getChildAt(0)?.findViewById<TextView>(R.id.tvText)?.text?.toString() == "0912345678 - Shop" }
        // The rebuilt screen does not keep the checked method, so MoMo is checked again before the pick.
        back.view<View>(R.id.rbMomo)!!.performClick()
        // Picks the first row of the restored sheet.
        rows()!!.getChildAt(0).performClick()
        until { back.view<TextView>(R.id.tvMomoAccount)?.text?.toString() == "0912345678 - Shop" }
        assertEquals("0912345678 - Shop", back.view<TextView>(R.id.tvMomoAccount)!!.text.toString())
    }

    @Test
    fun anAmountTypedKeyByKeyStaysInOrderAndADotAloneIsKept() {
        val withdrawal = Robolectric.buildActivity(WithdrawalActivity::class.java).setup().get()
        until { withdrawal.view<EditText>(R.id.etWithdrawAmount) != null }
        val amount = withdrawal.view<EditText>(R.id.etWithdrawAmount)!!
        // Each key lands where the cursor is, as the keyboard types it.
        "20000".forEach { amount.text.insert(amount.selectionEnd, it.toString()) }
        assertEquals("20.000", amount.text.toString())
        assertEquals(20_000L, NumberTextWatcherForThousand.getCleanedValue(amount))
        amount.setText(".")
        assertEquals(".", amount.text.toString())
    }
}
