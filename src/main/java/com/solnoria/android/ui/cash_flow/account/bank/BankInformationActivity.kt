/*
 * Shows a form for adding a new bank account or editing an existing one, with the mode taken from
 * the launching intent's extras. init reads the extras first, then fills labels and any existing
 * values, then wires the click handlers. Bank and province choices arrive through the bottom-sheet
 * listener callbacks, which set the selected ids and the visible names. On submit the form is
 * validated and passed to BankInformationViewModel; the saved account is returned to the caller as
 * an activity result before the screen finishes.
 */
package com.solnoria.android.ui.cash_flow.account.bank

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import solnoria.com.core_app.api.request.AddBankAccountRequest
import solnoria.com.core_app.api.request.UpdateBankAccountRequest
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dialog.BaseDialogFactory
import solnoria.com.core_app.data.model.cash_flow.Account
import solnoria.com.core_app.data.model.cash_flow.Bank
import solnoria.com.core_app.data.model.update_info.Province
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import kotlinx.android.synthetic.main.activity_bank_information.*

class BankInformationActivity : BaseActivityViewModel<BankInformationViewModel>(), BottomSheetBanks.Listener, BottomSheetProvinces.Listener {

    // region varial
    private var action: String = DATA__ACTION__ADD
    // Set only in update mode, so every read is inside a branch where action is not add; reading
    // it in add mode would throw UninitializedPropertyAccessException.
    private lateinit var updateAccount: Account
    // Null means no choice yet; it is set by onBankSelected or prefilled from updateAccount, and
    // submit refuses to proceed while it is null.
    private var selectedBankId: Int? = null
    private var selectedProvinceId: Int? = null
    // endregion

    override fun getLayoutId(): Int = R.layout.activity_bank_information

    override fun getToolbar(): ViewGroup? = null

    override fun getClassViewModel(): Class<BankInformationViewModel> = BankInformationViewModel::class.java

    // The order matters: adjustLayout branches on action and reads updateAccount, both of which
    // getData sets.
    override fun init() {
        getData()
        adjustLayout()
        addListener()
    }

    //region init
    private fun getData() {
        // A missing extra crashes the screen, so it must be launched through newInstanceAdd or
        // newInstanceUpdate.
        action = intent.getStringExtra(DATA__ACTION) ?: throw IllegalArgumentException("Action is missing")

        if (action == DATA__ACTION__UPDATE) {
            // In update mode a missing account extra fails in the same way, which guarantees
            // updateAccount is set before adjustLayout reads it.
            updateAccount = intent.getParcelableExtra(DATA__ACCOUNT)
                ?: throw IllegalArgumentException("Update account is missing")
        }
    }

    private fun adjustLayout() {
        // Labels of required fields get a trailing " *"; the note and total-income labels are left
        // without it.
        tvBankNameLabel.text = getStringFromAPI(R.string.cash_flow_management_46).value() + " *"
        tvProvinceCityLabel.text = getStringFromAPI(R.string.cash_flow_management_40).value() + " *"
        tvBankNumber.text = getStringFromAPI(R.string.cash_flow_management_49).value() + " *"
        tvAccountHolderName.text = getStringFromAPI(R.string.cash_flow_management_51).value() + " *"
        tvNoteLabel.text = getStringFromAPI(R.string.cash_flow_management_53).value()
        tvTotalAvailableIncomeLabel.text = getStringFromAPI(R.string.cash_flow_management_54).value()

        // Any action other than add falls into the update branch.
        if (action == DATA__ACTION__ADD) {
            customToolbar.setTitle(getStringFromAPI(R.string.cash_flow_management_45))
            btnAddOrUpdate.text = getStringFromAPI(R.string.cash_flow_management_44)
        } else {
            customToolbar.setTitle(getStringFromAPI(R.string.cash_flow_management_55))
            btnAddOrUpdate.text = getStringFromAPI(R.string.cash_flow_management_56)

            // Prefilling both ids lets an unchanged edit pass validation without opening either
            // picker again.
            selectedBankId = updateAccount.bankId
            selectedProvinceId = updateAccount.provinceId
            tvBankName.text = updateAccount.bankName
            tvProvinceCity.text = updateAccount.provinceName
            etBankNumber.setText(updateAccount.accountNumber)
            etAccountHolderName.setText(updateAccount.accountName)
        }
    }

    private fun addListener() {
        customToolbar.setNavigationOnClickListener { finish() }
        tvBankName.setOnClickListener(::onBankNameClicked)
        tvProvinceCity.setOnClickListener(::onProvinceCityClicked)
        btnAddOrUpdate.setOnClickListener(::onAddOrUpdateClicked)
    }
    //endregion

    //region pick up banks and provinces
    private fun onBankNameClicked(v: View) {
        // The activity passes itself as the listener, so the pick comes back through
        // onBankSelected.
        BottomSheetBanks
            .newInstance(this)
            .show(supportFragmentManager, null)
    }

    private fun onProvinceCityClicked(v: View) {
        BottomSheetProvinces
            .newInstance(this)
            .show(supportFragmentManager, null)
    }
    //endregion

    private fun onAddOrUpdateClicked(v: View) {
        // Trimming makes whitespace-only input count as empty in the checks below.
        val bankNumber = etBankNumber.text.toString().trim()
        val accountHolderName = etAccountHolderName.text.toString().trim()

        // The checks run in a fixed order and stop at the first failure with a single dialog; for
        // example, with no bank picked and an empty account number, only the bank message appears.
        if (selectedBankId == null) {
            val message = getString(R.string.bank_information_invalid_bank)
            BaseDialogFactory.showSimpleDialog(this, message)
            return
        }

        if (selectedProvinceId == null) {
            val message = getString(R.string.bank_information_invalid_province_city)
            BaseDialogFactory.showSimpleDialog(this, message)
            return
        }

        if (bankNumber.isEmpty()) {
            val message = getString(R.string.bank_information_invalid_account_number)
            BaseDialogFactory.showSimpleDialog(this, message)
            return
        }

        if (accountHolderName.isEmpty()) {
            val message = getString(R.string.bank_information_invalid_account_holder_name)
            BaseDialogFactory.showSimpleDialog(this, message)
            return
        }

        if (action == DATA__ACTION__ADD) {
            // districtId is sent as null in both the add and the update request.
            val request = AddBankAccountRequest(
                bankId = selectedBankId,
                provinceId = selectedProvinceId,
                districtId = null,
                accountNumber = bankNumber,
                accountName = accountHolderName
            )

            // The callback's account may be null, in which case the name copies are skipped and
            // the result extra carries null. Otherwise the bank and province names currently shown
            // on screen are written onto it before it is returned.
            viewModel.addAccount(request) {
                it?.run { bankName = tvBankName.text.toString() }
                it?.run { provinceName = tvProvinceCity.text.toString() }

                setResult(Activity.RESULT_OK, Intent().apply { putExtra(DATA__ACCOUNT, it) })
                finish()
            }
        } else {
            val request = UpdateBankAccountRequest(
                userId = updateAccount.userId,
                bankId = selectedBankId,
                provinceId = selectedProvinceId,
                districtId = null,
                accountNumber = bankNumber,
                accountName = accountHolderName
            )

            // Unlike add, the update targets the existing account id and also sends its userId in
            // the request.
            viewModel.updateAccount(updateAccount.id.value(), request) {
                it?.run { bankName = tvBankName.text.toString() }
                it?.run { provinceName = tvProvinceCity.text.toString() }

                setResult(Activity.RESULT_OK, Intent().apply { putExtra(DATA__ACCOUNT, it) })
                finish()
            }
        }
    }

    // Callback from BottomSheetBanks that stores the id used in the request and shows the name,
    // which later goes onto the returned account.
    override fun onBankSelected(item: Bank) {
        selectedBankId = item.id
        tvBankName.text = item.name
    }

    override fun onProvinceSelected(item: Province) {
        // Provinces expose their id and name as preId and preName.
        selectedProvinceId = item.preId
        tvProvinceCity.text = item.preName
    }

    companion object {
        private const val DATA__ACTION = "action"
        private const val DATA__ACTION__ADD = "add"
        private const val DATA__ACTION__UPDATE = "update"

        /**
         * Public so the caller can read the saved account from the result intent with the same
         * key.
         */
        const val DATA__ACCOUNT = "account"

        fun newInstanceAdd(context: Context): Intent = Intent(context, BankInformationActivity::class.java).apply {
            putExtra(DATA__ACTION, DATA__ACTION__ADD)
        }

        /**
         * Builds the intent for edit mode; the account is placed in the extras and later prefills
         * the form.
         */
        fun newInstanceUpdate(context: Context, account: Account): Intent =
            Intent(context, BankInformationActivity::class.java).apply {
                putExtra(DATA__ACTION, DATA__ACTION__UPDATE)
                putExtra(DATA__ACCOUNT, account)
            }
    }
}
