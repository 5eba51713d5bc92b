/*
 * Lets the user choose between adding a bank account and a wallet account. onNewAccountClicked
 * shows a two-item option dialog and sets this object as its click listener. onClick starts the
 * matching information screen. On RESULT_OK, it reads the Account from the "account" extra, sets
 * its type and posts it on the default EventBus. The activity is held through a WeakReference, so
 * both methods return without doing anything once the activity has been collected.
 */
package com.solnoria.android.ui.cash_flow.dialog

import android.app.Activity
import android.content.DialogInterface
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.cash_flow.account.bank.BankInformationActivity
import com.solnoria.android.ui.cash_flow.account.momo.MomoInformationActivity
import solnoria.com.core_app.data.model.cash_flow.Account
import solnoria.com.core_app.data.model.cash_flow.AccountType
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus

class OptionAddAccountDialog(var context: WeakReference<BaseActivity>): DialogInterface.OnClickListener {

    fun onNewAccountClicked() {
        val activity = this.context.get() ?: return
        // The list order matters: index 0 is the bank option and index 1 is the wallet option,
        // which match the which values handled in onClick.
        DialogFactory.showOptionDialog(activity, listOf<String>(
                R.string.cash_flow_management_45.getStringFromAPI().value(),
                R.string.cash_flow_management_57.getStringFromAPI().value()
        ),this)
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        val activity = this.context.get() ?: return
        when (which) {
            // The lambda runs when the bank screen returns, and a cancelled screen posts nothing.
            0 -> activity.startActivityForResult(BankInformationActivity.newInstanceAdd(activity), {
                if (it.resultCode == Activity.RESULT_OK) {
                    val account = it.data?.getParcelableExtra<Account>("account")?.apply {
                        // The type is set here from the option the user chose, so any type the
                        // returned Account carried is replaced.
                        type = AccountType.BANK.value
                    }
                    EventBus.getDefault().post(account)
                }
            })
            // Same flow as the bank branch, but it marks the account as a wallet.
            1 -> activity.startActivityForResult(MomoInformationActivity.newInstanceAdd(activity), {
                if (it.resultCode == Activity.RESULT_OK) {
                    val account = it.data?.getParcelableExtra<Account>("account")?.apply {
                        type = AccountType.WALLET.value
                    }
                    EventBus.getDefault().post(account)
                }
            })
        }
    }
}
