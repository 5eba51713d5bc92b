/*
 * Collects a MoMo wallet account's name, phone number and email, either to create a new account or
 * to edit an existing one, depending on an action string that one of the two companion factories
 * puts in the launching Intent. `init` reads the Intent first, then fills the layout, then wires
 * listeners, because the layout and the button both branch on `action` and may read
 * `updateAccount`. A button tap trims and validates the fields, sends an add or update request
 * through the view model, and on success returns the server's account as a `RESULT_OK` extra
 * before finishing.
 */
package com.solnoria.android.ui.cash_flow.account.momo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.EditText

import solnoria.com.core_app.api.request.AddWalletAccountRequest
import solnoria.com.core_app.api.request.UpdateWalletAccountRequest
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dialog.BaseDialogFactory
import solnoria.com.core_app.data.model.cash_flow.Account
import solnoria.com.core_app.data.model.cash_flow.Wallet
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.Validator

import com.solnoria.android.R
import com.solnoria.android.common.ul.CustomToolbar
import com.google.android.material.button.MaterialButton

class MomoInformationActivity : BaseActivityViewModel<MomoInformationViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_momo_information

    /**
     * Starts as add, but `getData` always overwrites it from the Intent and throws if the extra is
     * absent.
     */
    private var action: String = DATA__ACTION__ADD
    /**
     * Assigned only in update mode; reading it on the add path would throw an
     * uninitialized-property exception.
     */
    private lateinit var updateAccount: Account

    companion object {
        private const val DATA__ACTION = "action"
        private const val DATA__ACTION__ADD = "add"
        private const val DATA__ACTION__UPDATE = "update"

        /**
         * Public because the same key carries the account into update mode and carries the saved
         * account back in the result Intent.
         */
        const val DATA__ACCOUNT = "account"

        fun newInstanceAdd(context: Context): Intent {
            val newIntent = Intent(context, MomoInformationActivity::class.java)
            newIntent.putExtra(DATA__ACTION, DATA__ACTION__ADD)
            return newIntent
        }

        /**
         * `Account` travels as a Parcelable extra and is read back with `getParcelableExtra` in
         * `getData`.
         */
        fun newInstanceUpdate(context: Context, account: Account): Intent {
            val newIntent = Intent(context, MomoInformationActivity::class.java)
            newIntent.putExtra(DATA__ACTION, DATA__ACTION__UPDATE)
            newIntent.putExtra(DATA__ACCOUNT, account)
            return newIntent
        }
    }

    /**
     * Order matters: `adjustLayout` and `addListener` depend on `action` and `updateAccount`,
     * which `getData` sets.
     */
    override fun init() {
        getData()
        adjustLayout()
        addListener()
    }

    private fun getData() {
        action = intent.getStringExtra(DATA__ACTION) ?: throw IllegalArgumentException("Action is missing")

        // Only update mode needs an account, and a missing one fails here rather than later inside
        // `adjustLayout`.
        if (action == DATA__ACTION__UPDATE) {
            updateAccount = intent.getParcelableExtra<Account>(DATA__ACCOUNT)
                ?: throw IllegalArgumentException("Update account is missing")
        }
    }

    private fun adjustLayout() {
        // The three fields validated on submit get " *" appended; the note and total available
        // income labels do not.
        findViewById<FontTextView>(R.id.tvAccountName).text = "${getStringFromAPI(R.string.cash_flow_management_80).value()} *"
        findViewById<FontTextView>(R.id.tvPhoneNumber).text = "${getStringFromAPI(R.string.cash_flow_management_58).value()} *"
        findViewById<FontTextView>(R.id.tvEmail).text = "${getStringFromAPI(R.string.cash_flow_management_41).value()} *"
        findViewById<FontTextView>(R.id.tvNoteLabel).text = getStringFromAPI(R.string.cash_flow_management_53).value()
        findViewById<FontTextView>(R.id.tvTotalAvailableIncomeLabel).text = getStringFromAPI(R.string.cash_flow_management_59).value()

        // Add and update share one layout, so the toolbar title, button text and prefilled values
        // are chosen here.
        if (action == DATA__ACTION__ADD) {
            findViewById<CustomToolbar>(R.id.customToolbar).setTitle(getStringFromAPI(R.string.cash_flow_management_57))
            findViewById<MaterialButton>(R.id.btnAddOrUpdate).text = getStringFromAPI(R.string.cash_flow_management_44)
        } else {
            findViewById<CustomToolbar>(R.id.customToolbar).setTitle(getStringFromAPI(R.string.cash_flow_management_60))
            findViewById<MaterialButton>(R.id.btnAddOrUpdate).text = getStringFromAPI(R.string.cash_flow_management_56)
            // Prefills the form, so an untouched field is sent back with its current value.
            findViewById<EditText>(R.id.etAccountName).setText(updateAccount.accountName)
            findViewById<EditText>(R.id.etPhoneNumber).setText(updateAccount.phoneNumber)
            findViewById<EditText>(R.id.etEmail).setText(updateAccount.email)
        }
    }

    private fun addListener() {
        findViewById<CustomToolbar>(R.id.customToolbar).setNavigationOnClickListener { finish() }

        findViewById<MaterialButton>(R.id.btnAddOrUpdate).setOnClickListener {
            // Trimming means a name of "   " becomes "" and fails the empty check below.
            val accountName = findViewById<EditText>(R.id.etAccountName).text.toString().trim()
            val phoneNumber = findViewById<EditText>(R.id.etPhoneNumber).text.toString().trim()
            val email = findViewById<EditText>(R.id.etEmail).text.toString().trim()

            // Checks run in the order name, phone, email; only the first failure shows a dialog,
            // and no request is sent.
            if (accountName.isEmpty()) {
                BaseDialogFactory.showSimpleDialog(this, getString(R.string.momo_information_invalid_account_name))
                return@setOnClickListener
            }

            if (!Validator.isValidPhoneNumber(phoneNumber)) {
                BaseDialogFactory.showSimpleDialog(this, getString(R.string.momo_information_invalid_phone_number))
                return@setOnClickListener
            }

            if (!Validator.isValidEmailAddress(email)) {
                BaseDialogFactory.showSimpleDialog(this, getString(R.string.momo_information_invalid_email))
                return@setOnClickListener
            }

            if (action == DATA__ACTION__ADD) {
                // A new account always gets the MoMo wallet id, whatever wallet the caller came
                // from.
                val request = AddWalletAccountRequest(
                    walletId = Wallet.MoMo.id,
                    accountName = accountName,
                    phoneNumber = phoneNumber,
                    email = email
                )

                // The callback runs only when the view model delivers a non-null account, so a
                // failed call leaves the screen open with no result set.
                getViewModel().addAccount(request) {
                    setResult(Activity.RESULT_OK, Intent().apply { putExtra(DATA__ACCOUNT, it) })
                    finish()
                }
            } else {
                // The account's own `userId` and `walletId` are kept; only the three edited fields
                // change.
                val request = UpdateWalletAccountRequest(
                    updateAccount.userId,
                    updateAccount.walletId,
                    accountName,
                    phoneNumber,
                    email
                )

                // The id passed through `value()` selects the account to update; the request body
                // carries the new field values.
                getViewModel().updateAccount(updateAccount.id.value(), request) {
                    setResult(Activity.RESULT_OK, Intent().apply { putExtra(DATA__ACCOUNT, it) })
                    finish()
                }
            }
        }
    }

    override fun getClassViewModel(): Class<MomoInformationViewModel> {
        return MomoInformationViewModel::class.java
    }

    /**
     * The layout's `CustomToolbar` is wired directly in `adjustLayout` and `addListener`, not
     * handed to the base class.
     */
    override fun getToolbar(): ViewGroup? {
        return null
    }
}
