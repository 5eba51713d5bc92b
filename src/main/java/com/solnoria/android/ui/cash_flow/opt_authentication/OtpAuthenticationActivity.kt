/*
 * Screen that takes a one-time code for the withdrawal named by the transfer id in its intent and
 * sends it for verification. The code is either typed into the code field, where the confirm
 * button is enabled only while every cell is filled, or read from an incoming SMS through the SMS
 * Retriever API. When an SMS arrives, the receiver extracts the code, writes it into the field and
 * clicks confirm, so both paths end in the same view model call. A successful verification shows a
 * toast and closes the screen.
 */
package com.solnoria.android.ui.cash_flow.opt_authentication

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.utils.getStringFromAPI

import com.solnoria.android.R
import com.solnoria.android.common.ul.CodeEditText
import com.solnoria.android.common.ul.CustomToolbar
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.material.button.MaterialButton

import kotlinx.android.synthetic.main.activity_otp_authentication.*

import java.util.regex.Pattern

class OtpAuthenticationActivity: BaseActivityViewModel<OtpAuthenticationViewModel>(), CodeEditText.Listener {
    override fun getLayoutId(): Int = R.layout.activity_otp_authentication

    private var transferId = 0
    private val otpReceiver by lazy { OtpBroadcastReceiver() }

    companion object {
        private const val DATA__TRANSFER_ID = "transfer_id"

        /**
         * Builds the intent that opens this screen; init reads the id back under the same key.
         */
        fun newInstance(context: Context, transferId: Int): Intent {
            return Intent(context, OtpAuthenticationActivity::class.java).apply {
                putExtra(DATA__TRANSFER_ID, transferId)
            }
        }
    }

    override fun init() {
        // Falls back to 0 when the extra is absent, since transferId starts at 0.
        transferId = intent.getIntExtra(DATA__TRANSFER_ID, transferId)
        setTitleToolbar()
        addListener()
        // addListener has already registered the receiver, so a result that arrives right after
        // the retriever starts has a receiver waiting.
        startListenSms()
    }

    private fun setTitleToolbar() {
        customToolbar.setTitle(
            getStringFromAPI(
                R.string.cash_flow_management_101,
                R.string.otp_authentication_title
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(otpReceiver)
    }

    private fun addListener() {
        customToolbar.setNavigationOnClickListener { finish() }
        etAuthenticationCode.setListener(this)
        btnConfirm.setOnClickListener { onConfirmClicked(it) }
        // Broadcasts from senders that do not hold SmsRetriever.SEND_PERMISSION are not delivered
        // to this receiver; onDestroy unregisters it.
        registerReceiver(
            otpReceiver,
            IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION,
            null
        )
    }

    private fun startListenSms() {
        val client = SmsRetriever.getClient(this)
        client.startSmsRetriever()
    }

    private fun onConfirmClicked(view: View) {
        val otpCode = etAuthenticationCode.text.toString()
        // The lambda is passed as onSuccess; it shows the toast with this screen as context, then
        // finish closes the screen.
        viewModel.verifyWithdrawal(transferId, otpCode) {
            Toast.makeText(
                this,
                R.string.otp_authentication_withdraw_success,
                Toast.LENGTH_SHORT
            ).show()

            finish()
        }
    }

    override fun getToolbar(): ViewGroup? = null

    override fun getClassViewModel(): Class<OtpAuthenticationViewModel> =
        OtpAuthenticationViewModel::class.java

    override fun onCodeFilled(isAllFilled: Boolean) {
        btnConfirm.isEnabled = isAllFilled
    }

    inner class OtpBroadcastReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
            val extras = intent.extras ?: return

            val status = extras[SmsRetriever.EXTRA_STATUS] as Status
            if (status.statusCode == CommonStatusCodes.SUCCESS) {
                // Take the first six-digit code in the SMS, fill it in and submit
                val message = extras[SmsRetriever.EXTRA_SMS_MESSAGE].toString()
                // Matches the first run of six digits anywhere in the message: "code 1234567"
                // yields 123456, and a message with no such run leaves the field untouched.
                val pattern = Pattern.compile("(\\d{6})")
                val matcher = pattern.matcher(message)
                if (matcher.find()) {
                    val otp = matcher.group(1)
                    etAuthenticationCode.setText(otp)
                    // Submits through the same click listener a user tap would use.
                    btnConfirm.performClick()
                }
            }
        }
    }
}
