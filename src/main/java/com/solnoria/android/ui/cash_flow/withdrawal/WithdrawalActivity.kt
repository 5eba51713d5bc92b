/*
 * Screen that withdraws balance to a wallet or bank account. init loads the balance, fills labels
 * from API strings and wires listeners. Checking a radio button expands that method's account
 * section. The bottom sheet reports the picked account through onAccountSelected, which stores it
 * per method. The withdraw button checks the account and amount, sends the request, then opens the
 * OTP screen with the returned transfer id.
 */
package com.solnoria.android.ui.cash_flow.withdrawal

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dialog.BaseDialogFactory
import solnoria.com.core_app.data.model.cash_flow.Account
import solnoria.com.core_app.data.model.cash_flow.WithdrawRequest
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.toFormatCurrencyWithDot
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.utils.AppSignatureHelper
import com.solnoria.android.common.utils.NumberTextWatcherForThousand
import com.solnoria.android.ui.cash_flow.opt_authentication.OtpAuthenticationActivity
import kotlinx.android.synthetic.main.activity_withdrawal.*

class WithdrawalActivity :
    BaseActivityViewModel<WithdrawalViewModel>(),
    RadioGroup.OnCheckedChangeListener,
    BottomSheetAccounts.Listener {

    companion object {

        fun newInstance(context: Context) =
            Intent(context, WithdrawalActivity::class.java)

    }

    // Stays 0 until the balance callback sets it. Until then the amount range in onWithdrawClicked
    // is 100000..0, which is empty, so every amount is rejected.
    private var balanceAmount: Long = 0L
    // Bank and wallet selections are kept separately, so switching method keeps the other choice.
    // onWithdrawClicked reads the one matching rbMomo.
    private var selectedBankAccount: Account? = null
    private var selectedMomoAccount: Account? = null
    // Fixed fee shown in the fee label and also handed to the amount watcher.
    private val feeAmount = 11000L

    override fun getLayoutId(): Int = R.layout.activity_withdrawal

    override fun getToolbar(): ViewGroup? = null

    override fun getClassViewModel(): Class<WithdrawalViewModel> = WithdrawalViewModel::class.java

    override fun init() {
        // get balance
        viewModel.getAccountBalance {
            // The response may be null, hence the safe call before value().
            this.balanceAmount = it?.accountBalance.value()
            tvBalanceAmount.text = balanceAmount.toFormatCurrencyWithDot()
        }
        setText()
        addListener()
    }

    private fun setText() {
        tvTransferFee.text = getStringFromAPI(R.string.cash_flow_management_72).value()
            .replaceKeyContent(
                getString(R.string.solnoria_key_0) to
                        feeAmount.toFormatCurrencyWithDot()
            )
        // The total starts at zero and is replaced by the watcher callback as the user types.
        tvTotalWithdrawAmount.text = getStringFromAPI(R.string.cash_flow_management_73).value()
            .replaceKeyContent(
                getString(R.string.solnoria_key_0) to
                        0L.toFormatCurrencyWithDot()
            )
        tvBalanceAmountLabel.text = getStringFromAPI(R.string.cash_flow_management_67)
        tvWithdrawMethodLabel.text = getStringFromAPI(R.string.cash_flow_management_68)
        tvWithdrawAmountLabel.text = getStringFromAPI(R.string.cash_flow_management_71)
        rbMomo.text = getStringFromAPI(R.string.cash_flow_management_69)
        rbBank.text = getStringFromAPI(R.string.cash_flow_management_70)
        customToolbar.setTitle(getStringFromAPI(R.string.cash_flow_management_4))
    }

    private fun addListener() {
        // back button
        customToolbar.setNavigationOnClickListener {
            finish()
        }
        // set up check changed listener
        rgWithdrawMethod.setOnCheckedChangeListener(this)
        // choose account
        tvMomoAccount.setOnClickListener { onMomoAccountClicked(it) }
        tvBankAccount.setOnClickListener { onBankAccountClicked(it) }
        // click withdraw button
        btnWithdraw.setOnClickListener { onWithdrawClicked(it) }
        // update the total withdraw amount while typing
        etWithdrawAmount.addTextChangedListener(
            NumberTextWatcherForThousand(
                etWithdrawAmount,
                feeAmount
            ) {
                // The watcher's computed value fills the key placeholder, followed by the currency
                // string.
                tvTotalWithdrawAmount.text =
                    getStringFromAPI(R.string.cash_flow_management_73).value()
                        .replaceKeyContent(
                            getString(R.string.solnoria_key_0) to
                                    it.value()
                        ) + " " + getString(R.string.vnd)
            }
        )
    }

    private fun onMomoAccountClicked(view: View) {
        // true asks the bottom sheet for wallet accounts, matching isMomo in the view model.
        BottomSheetAccounts.newInstance(this, true)
            .show(supportFragmentManager, null)
    }

    private fun onBankAccountClicked(view: View) {
        // false asks for bank accounts.
        BottomSheetAccounts.newInstance(this, false)
            .show(supportFragmentManager, null)
    }

    private fun onWithdrawClicked(view: View) {
        // The account is picked by the checked radio button, not by which field was last tapped.
        val account = if (rbMomo.isChecked) selectedMomoAccount else selectedBankAccount
        val withdrawAmount: Long? = NumberTextWatcherForThousand.getCleanedValue(etWithdrawAmount)
        // validate
        if (account == null) {
            BaseDialogFactory.showSimpleDialog(
                this,
                getStringFromAPI(R.string.cash_flow_management_77).value()
            )
            return
        }
        // The amount must lie between 100000 and the balance, inclusive. With a balance of 500000,
        // 50000 is rejected and 200000 passes. A balance below 100000 rejects every amount.
        if (withdrawAmount == null || withdrawAmount !in 100000..balanceAmount) {
            BaseDialogFactory.showSimpleDialog(
                this,
                getStringFromAPI(R.string.cash_flow_management_78).value()
            )
            return
        }
        // make request
        val appSign = AppSignatureHelper(this).generateAppSignature()
        // Wallet requests put the account id in the third argument and leave the second null. Bank
        // requests do the reverse.
        val withdrawRequest = if (rbMomo.isChecked)
            WithdrawRequest(
                withdrawAmount.value(),
                null,
                account.id,
                appSign
            )
        else WithdrawRequest(
            withdrawAmount.value(),
            account.id,
            null,
            appSign
        )
        // On success it opens OTP entry with the transfer id and finishes, so back does not return
        // to the filled form.
        viewModel.withdraw(withdrawRequest) {
            startActivity(
                OtpAuthenticationActivity.newInstance(
                    this, it?.transferId.value()
                )
            )
            finish()
        }
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Checking the wallet button shows its section and hides the bank one. Any other checked
        // id shows the bank section.
        if (solnoria.com.splitapp.ktshanoi.R.id.rbMomo == checkedId) {
            elMomoAccount.expand()
            elBankAccount.collapse()
        } else {
            elMomoAccount.collapse()
            elBankAccount.expand()
        }
    }

    // The item is stored for whichever method is checked now. getShowName gets true for wallet and
    // false for bank.
    override fun onAccountSelected(item: Account) {
        if (rbMomo.isChecked) {
            selectedMomoAccount = item
            tvMomoAccount.text = selectedMomoAccount?.getShowName(true)
        } else {
            selectedBankAccount = item
            tvBankAccount.text = selectedBankAccount?.getShowName(false)
        }
    }

}
