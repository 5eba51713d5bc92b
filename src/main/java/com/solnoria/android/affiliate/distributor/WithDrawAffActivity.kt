/*
 * Runs the screen that withdraws an affiliate's balance to a bank account or to a MoMo account.
 * `init()` registers two observers on the view model and then calls `getBankWithdraw()`. The first
 * observer fills the balance and fee labels and splits the returned accounts into `momoList` and
 * `bankList`. It then shows the MoMo panel and wires every listener through `event()`. The
 * selected account id lives in the tag of `tvAccount` or `tvBank` and is read back in
 * `withdraw()`, and a successful withdraw result opens the OTP screen and closes this one.
 */
package com.solnoria.android.affiliate.distributor

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.affiliate.Bank
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.ul.NumberEditText
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.affiliate.R
import com.solnoria.android.affiliate.distributor.dialog.DialogAddBank
import com.solnoria.android.affiliate.distributor.dialog.DialogAddMoMo
import com.solnoria.android.common.ul.PopupWindowRecyclerView
import com.solnoria.android.ui.affiliate.distributor.DistributorViewModel
import java.math.BigDecimal

class WithDrawAffActivity : BaseActivityViewModel<DistributorViewModel>() {

    var popUpBanks: PopupWindow? = null
    var popUpMoMoAccounts: PopupWindow? = null
    var momoList = mutableListOf<Bank>()
    var bankList = mutableListOf<Bank>()
    /**
     * Set to 0 by `enableMoMoWithdraw()` and to 1 by `enableBankWithdraw()`, matching the type
     * codes the two withdraw buttons pass to `withdraw()`.
     */
    var widthDrawMethod = 1
    var balanceAmount = BigDecimal(0.0.toString())
    /**
     * Last parsed amount; both text watchers and `withdraw()` write this one shared field, so it
     * holds whichever field changed or was submitted last.
     */
    var amount = BigDecimal(0.0.toString())
    /**
     * Always set equal to `amount`; it is the value checked against `balanceAmount` and sent to
     * `processWithdraw()`.
     */
    var totalAmount = BigDecimal(0.0.toString())
    private val toolbar_normal by bindView<ViewGroup>(solnoria.com.splitapp.ktshanoi.R.id.toolbar_normal)
    private val tv_title_menu by bindView<FontTextView>(solnoria.com.splitapp.ktshanoi.R.id.tv_title_menu)
    private val img_back by bindView<View>(solnoria.com.splitapp.ktshanoi.R.id.img_back)

    override fun getToolbar(): ViewGroup = toolbar_normal

    override fun getLayoutId(): Int = R.layout.activity_aff_withdraw
    override fun getClassViewModel(): Class<DistributorViewModel> = DistributorViewModel::class.java
    override fun init() {
        bindToolbar()
        initData()
    }

    private fun bindToolbar() {
        img_back.setOnClickListener { onBackPressed() }

        tv_title_menu.setText(com.solnoria.android.R.string.withdraw)
    }

    private fun initData() {
        // Both observers are registered before `getBankWithdraw()` is called at the end of
        // `initData()`.
        viewModel.listBankWithdraw().observe(this, Observer { it ->

            balanceAmount = it.balance
            findViewById<FontTextView>(R.id.balance).text = String.format(getString(com.solnoria.android.R.string.available_balance_2), it.balance.toFormatCurrency())

            findViewById<FontTextView>(R.id.tvTransferFeeValue).asyncText(it.transferFee.toFormatCurrency())

            // An account with `type_bank == 1` goes to the MoMo list, and every other value goes
            // to the bank list. A null `bankList` leaves both lists unchanged.
            it.bankList?.forEach { bank ->
                if (bank.type_bank == 1) {
                    momoList.add(bank)
                } else {
                    bankList.add(bank)
                }
            }
            // The MoMo panel is the one shown first, and it preselects the first MoMo account if
            // there is one.
            enableMoMoWithdraw()
            this.event()
        })


        viewModel.resultWithdraw().observe(this, Observer {
            // The transaction id from the withdraw response is handed on to the OTP screen.
            moveToVerifyToken(it.transaction)
        })

        viewModel.getBankWithdraw()
    }

    fun event() {
        findViewById<NumberEditText>(R.id.etAmountBank).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // If the text does not parse, `getBigDecimal()` returns null, and `amount` and the
                // bank total keep their previous values.
                findViewById<NumberEditText>(R.id.etAmountBank).getBigDecimal()?.let {
                    amount = it
                    totalAmount = amount
                    findViewById<FontTextView>(R.id.tvTotalWithdrawBank).setText(totalAmount.toFormatCurrency())
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

        })

        findViewById<NumberEditText>(R.id.etAmountMoMo).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Mirrors the bank watcher but runs in `afterTextChanged`. It updates only
                // `amount` and the MoMo total label.
                findViewById<NumberEditText>(R.id.etAmountMoMo).getBigDecimal()?.let {
                    amount = it
                    findViewById<FontTextView>(R.id.tvTotalWithdrawMoMo).setText(amount.toFormatCurrency())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        findViewById<RadioGroup>(R.id.radioGroupPayment).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // Switching the radio button swaps panels, and each swap resets the selected
                // account to the first entry of that list.
                R.id.radioBank -> enableBankWithdraw()
                R.id.radioMomo -> enableMoMoWithdraw()
            }
        }

        findViewById<FontTextView>(R.id.btnWithdrawBank).setOnClickListener {
            withdraw(1)
        }
        findViewById<FontTextView>(R.id.btnWithdrawMoMo).setOnClickListener {
            withdraw(0)
        }

        findViewById<FontTextView>(R.id.btnAddBank).setOnClickListener {
            val bundle = Bundle().apply {
                val actionTypeUpdate = false
                putBoolean("action_type", actionTypeUpdate)
            }
            // The new account is appended and the panel is refreshed. The refresh selects
            // `bankList[0]`, so a newly added account is selected only when the list was empty.
            DialogAddBank.newInstance(bundle) {
                this.bankList.add(it)
                enableBankWithdraw()
            }.showDialog(this.supportFragmentManager)
        }

        findViewById<FontTextView>(R.id.btnAddMoMo).setOnClickListener {
            val bundle = Bundle().apply {
                val actionTypeUpdate = false
                putBoolean("action_type", actionTypeUpdate)
            }
            // Same flow as adding a bank: the new MoMo account is appended, and the label falls
            // back to `momoList[0]`.
            DialogAddMoMo.newInstance(bundle) {
                this.momoList.add(it)
                enableMoMoWithdraw()
            }.showDialog(this.supportFragmentManager)
        }

        findViewById<FontTextView>(R.id.tvAccount).setOnClickListener { view ->
            val data = momoList.map { Pair(it, Bank.getDisplayBank(it)) }
            val adapter = PopupWindowRecyclerView.SimpleItemBinder { pair ->

                (pair.first as? Bank)?.let { item ->
                    findViewById<FontTextView>(R.id.tvAccount).setText(Bank.getDisplayBank(item))
                    // The tag carries the account id that `withdraw(0)` reads back as a Long.
                    findViewById<FontTextView>(R.id.tvAccount).setTag(item.id)
                }

                popUpMoMoAccounts?.dismiss()
            }

            // A new popup is built on every click. The field keeps a reference so the item binder
            // above can dismiss it.
            this@WithDrawAffActivity.popUpMoMoAccounts = PopupWindowRecyclerView(this@WithDrawAffActivity, data, adapter)

            popUpMoMoAccounts?.showAsDropDown(findViewById<FontTextView>(R.id.tvAccount))
        }

        findViewById<FontTextView>(R.id.tvBank).setOnClickListener { view ->
            val data = bankList.map { Pair(it, Bank.getDisplayBank(it)) }
            val adapter = PopupWindowRecyclerView.SimpleItemBinder { pair ->

                (pair.first as? Bank)?.let { item ->
                    findViewById<FontTextView>(R.id.tvBank).setText(Bank.getDisplayBank(item))
                    // The tag carries the account id that `withdraw(1)` reads back.
                    findViewById<FontTextView>(R.id.tvBank).setTag(item.id)
                }

                popUpBanks?.dismiss()
            }

            this@WithDrawAffActivity.popUpBanks = PopupWindowRecyclerView(this@WithDrawAffActivity, data, adapter)

            popUpBanks?.showAsDropDown(findViewById<FontTextView>(R.id.tvBank))
        }


    }

    /**
     * Hides both bank views and shows either the empty-state layout or the MoMo form. When
     * accounts exist, it writes the first account's text and id into `tvAccount`.
     */
    internal fun enableMoMoWithdraw() {
        widthDrawMethod = 0

        findViewById<ConstraintLayout>(R.id.clBank).gone()
        findViewById<LinearLayout>(R.id.llEmptyBank).gone()

        if (momoList.size == 0) {
            findViewById<LinearLayout>(R.id.llEmptyMoMo).visible()
            findViewById<ConstraintLayout>(R.id.clMoMo).gone()
        } else {
            findViewById<ConstraintLayout>(R.id.clMoMo).visible()
            findViewById<LinearLayout>(R.id.llEmptyMoMo).gone()
            findViewById<FontTextView>(R.id.tvAccount).setText(Bank.getDisplayBank(momoList[0]))
            findViewById<FontTextView>(R.id.tvAccount).setTag(momoList[0].id)
        }
    }

    internal fun enableBankWithdraw() {
        // Same as the MoMo variant but for the bank panel, with the first bank account selected
        // into `tvBank`.
        widthDrawMethod = 1
        findViewById<ConstraintLayout>(R.id.clMoMo).gone()
        findViewById<LinearLayout>(R.id.llEmptyMoMo).gone()

        if (bankList.isEmpty()) {
            findViewById<LinearLayout>(R.id.llEmptyBank).visible()
            findViewById<ConstraintLayout>(R.id.clBank).gone()
        } else {
            findViewById<LinearLayout>(R.id.llEmptyBank).gone()
            findViewById<ConstraintLayout>(R.id.clBank).visible()

            findViewById<FontTextView>(R.id.tvBank).setText(Bank.getDisplayBank(bankList[0]))
            findViewById<FontTextView>(R.id.tvBank).setTag(bankList[0].id)
        }
    }

    /**
     * `type` is 0 for MoMo and 1 for bank, and any other value skips both branches. An empty field
     * shows a toast and returns early. A non-empty field that fails to parse leaves the previous
     * `amount` in place.
     */
    private fun withdraw(type: Int) {
        var id: Long = 0L
        if (type == 0) {
            if (findViewById<NumberEditText>(R.id.etAmountMoMo).text.toString().isEmpty()) {
                toast(getString(com.solnoria.android.R.string.empty_amount))
                return
            }

            findViewById<NumberEditText>(R.id.etAmountMoMo).getBigDecimal()?.let {
                amount = it
            }

            // Takes the id from the tag on `tvAccount`, cast to Long.
            id = (findViewById<FontTextView>(R.id.tvAccount).tag as? Long).value()
        } else if (type == 1) {
            if (findViewById<NumberEditText>(R.id.etAmountBank).text.toString().isEmpty()) {
                toast(getString(com.solnoria.android.R.string.empty_amount))
                return
            }

            findViewById<NumberEditText>(R.id.etAmountBank).getBigDecimal()?.let {
                amount = it
            }
            id = (findViewById<FontTextView>(R.id.tvBank).tag as? Long).value()
        }
        totalAmount = amount
        // Checks run in order. For example, 50000 fails the 100000 minimum. With a balance of
        // 120000, an amount of 150000 passes the minimum but fails the balance check. An amount of
        // 100000 is sent to the view model.
        if (amount < 100000.toBigDecimal()) {
            toast(getString(com.solnoria.android.R.string.error_minimum_amount))
        } else if (totalAmount > balanceAmount) {
            toast(getString(com.solnoria.android.R.string.insufficient_balance))
        } else {
            // On success, the `resultWithdraw()` observer takes over and calls
            // `moveToVerifyToken()`.
            viewModel.processWithdraw(id, totalAmount)
        }
    }

    private fun moveToVerifyToken(transactionID: Long) {
        // The OTP activity receives the transaction id under the extra key "id".
        val intent = Intent(this, OTPAffWithdrawActivity::class.java)
        intent.putExtra("id", transactionID)
        startActivity(intent)
        // Finishing removes the withdraw form from the back stack, so going back from the OTP
        // screen does not return here.
        finish()
    }
}
