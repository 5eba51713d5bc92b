/*
 * A bottom-sheet dialog that creates or edits a bank account record for the current affiliate
 * user. init reads a "bank" parcelable and an "action_type" flag from the arguments, wires the
 * click handlers, and fills the form when in edit mode. Tapping the bank name field fetches bank
 * names once, caches them, and shows them in a dropdown. Tapping save validates the four fields
 * and calls addBank or editBank. On success the dialog closes and passes the returned Bank to the
 * callback given to newInstance, and every request is held in a CompositeDisposable that onDestroy
 * disposes.
 */
package com.solnoria.android.affiliate.distributor.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.widget.PopupWindow
import solnoria.com.core_app.api.HandelError
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.data.model.affiliate.Bank
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.Dependencies
import com.solnoria.android.affiliate.R
import com.solnoria.android.common.ul.PopupWindowRecyclerView
import com.solnoria.android.utils.TypeSpan
import com.solnoria.android.utils.toSpannable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.dialog_add_bank.*

class DialogAddBank : BaseBottomDialog() {

    // Collects every API subscription so that onDestroy can cancel them all at once.
    private val dispo = CompositeDisposable()

    // Filled from the "bank" argument. Edit mode uses it to fill the form, and its id names the
    // record that editBank changes.
    private var bank: Bank? = null

    companion object {
        /**
         * The callback is stored on the instance rather than in the bundle. It receives the Bank
         * returned by a successful add or edit.
         */
        fun newInstance(bundle: Bundle, callback: ((Bank) -> Unit)?): DialogAddBank {
            val dialog = DialogAddBank().also {
                it.arguments = bundle
                it.listener = callback
            }
            return dialog
        }
    }

    // Starts false, so a missing "action_type" key means add mode.
    private var editMode = false

    private var loadingDialog: Dialog? = null

    private var listener: ((Bank) -> Unit)? = null

    // Stays null until the first successful fetch. After that, taps reuse the cached names instead
    // of calling the API again.
    private var listBank: List<String>? = null

    // Created on first show and reused, so it keeps the names that listBank held at that moment.
    private var popUpListBanks: PopupWindow? = null

    /*********************************************************************************************
     * BASE VIEWS
     *********************************************************************************************/
    override fun getLayoutId() = R.layout.dialog_add_bank

    override fun init() {
        // arguments must be set, as newInstance does, or the !! throws.
        bank = arguments!!.getParcelable("bank")
        if (arguments!!.containsKey("action_type")) {
            editMode = arguments!!.getBoolean("action_type")
        }
        event()

        // Wraps the note text in a black colour span that runs from index 0 to the position of its
        // first ".".
        tvNote.asyncText(getString(com.solnoria.android.R.string.note_add_bank).toSpannable(TypeSpan(span(), 0, indexOfDot())))
        setData()
    }

    private fun span() = ForegroundColorSpan(getColor(com.solnoria.android.R.color.black))

    private fun indexOfDot() = getString(com.solnoria.android.R.string.note_add_bank).indexOf(".")

    private fun setData() {
        // Only edit mode fills the fields and relabels the save button. The branch field takes its
        // value from bank.aff.
        if (editMode) {
            accountName.asyncText(bank?.bank_name)
            branch.asyncText(bank?.aff)
            accountNumber.asyncText(bank?.account_number)
            accountHolder.asyncText(bank?.account_name)
            tvSave.asyncText(getString(com.solnoria.android.R.string.update))
        }
    }

    /*********************************************************************************************
     * EVENT
     *********************************************************************************************/
    private fun event() {
        // editMode decides whether save creates a new record or updates the existing one.
        tvSave.setOnClickListener {
            if (!editMode) {
                saveInfo()
            } else {
                updateBankInfo()
            }
        }

        accountName.setOnClickListener {
            // With names cached, the popup opens at once. Otherwise getListBank fetches them and
            // opens the popup itself on success.
            if (listBank.isNotNullAndEmpty()) {
                showDialogBanks()
            } else {
                getListBank()
            }
        }
    }

    private fun showDialogBanks() {
        if (popUpListBanks == null) {
            // Each name serves as both label and value. Picking one writes it into accountName and
            // closes the popup.
            popUpListBanks = PopupWindowRecyclerView(context!!, listBank!!.map { Pair(it, it) }, PopupWindowRecyclerView.SimpleItemBinder {
                accountName.text = it.second
                popUpListBanks?.dismiss()
            })
        }

        popUpListBanks?.showAsDropDown(accountName)
    }


    /*********************************************************************************************
     * API
     *********************************************************************************************/
    private fun saveInfo() {
        // Nothing is sent unless every field is filled. validateForm has already shown a toast for
        // the first empty one.
        if (validateForm()) {
            showLoading()
            val user = Solnoria.getInstance().affUser
            // Arguments in order are user id, bank name, holder, account number, branch, a literal
            // 0, affiliate type and parent id. Null user fields are passed through value().
            dispo.add(
                Dependencies.affApi
                    .addBank(
                        user?.user_id.value(),
                        accountName.text.toString(),
                        accountHolder.text.toString(),
                        accountNumber.text.toString(),
                        branch.text.toString(),
                        0,
                        user?.type_affiliate.value(),
                        Solnoria.getInstance().affUser?.parent_id.value()
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        hideLoading()
                        // Status 1 counts as success. Any other status shows the server's msg in a
                        // simple dialog.
                        if (it.body()?.status == 1) {
                            toast(getString(com.solnoria.android.R.string.add_bank_success))
                            // The dialog closes before the listener runs. The cast expects data to
                            // be a Bank.
                            dismiss()
                            listener?.invoke(it.body()?.data as Bank)
                        } else {
                            showDialog(it.body()?.msg.value())
                        }
                    }, {
                        // On a transport error, the loader is hidden and the throwable's message
                        // is shown.
                        hideLoading()
                        showDialog(it.message.toString())
                    })
            )
        }
    }

    // Unlike save, this fetch shows no loading dialog.
    private fun getListBank() {
        dispo.add(
            Dependencies.affApi
                .getListBanksSimple()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only a non-empty list is cached. An empty or missing list shows a retry
                    // message, and the next tap fetches again.
                    if (it.body()?.data.isNotNullAndEmpty()) {
                        listBank = it.body()?.data
                        showDialogBanks()
                    } else {
                        DialogFactory.showSimpleDialog(activity!!, getString(com.solnoria.android.R.string.msg_load_error_tap_retry))
                    }
                }, {
                    DialogFactory.showSimpleDialog(activity!!, HandelError().getError(it))
                })
        )
    }

    // Mirrors saveInfo, but sends the bank id instead of the user id and uses the update success
    // text.
    private fun updateBankInfo() {
        if (validateForm()) {
            showLoading()
            val user = Solnoria.getInstance().affUser
            dispo.add(
                Dependencies.affApi
                    .editBank(
                        bank?.id.value(),
                        accountName.text.toString(),
                        accountHolder.text.toString(),
                        accountNumber.text.toString(),
                        branch.text.toString(),
                        0,
                        user?.type_affiliate.value(),
                        Solnoria.getInstance().affUser?.parent_id.value()
                    )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        hideLoading()
                        if (it.body()?.status == 1) {
                            toast(getString(com.solnoria.android.R.string.update_bank_success))
                            dismiss()
                            listener?.invoke(it.body()?.data as Bank)
                        } else {
                            showDialog(it.body()?.msg.value())
                        }
                    }, {
                        hideLoading()
                        showDialog(it.message.toString())
                    })
            )
        }
    }


    /*********************************************************************************************
     * HELPERS
     *********************************************************************************************/
    private fun validateForm(): Boolean {
        // Checks run in the order name, branch, number, holder, and only the first failure is
        // reported. For example, if both name and holder are empty, only the bank-name error
        // appears.
        if (accountName.text.toString().isEmpty()) {
            toast(getString(com.solnoria.android.R.string.error_empty_bank_name))
            return false
        }

        if (branch.text.toString().isEmpty()) {
            toast(getString(com.solnoria.android.R.string.error_empty_branch_name))
            return false
        }

        if (accountNumber.text.toString().isEmpty()) {
            toast(getString(com.solnoria.android.R.string.error_empty_number_account))
            return false
        }

        if (accountHolder.text.toString().isEmpty()) {
            toast(getString(com.solnoria.android.R.string.error_empty_account_holder))
            return false
        }
        return true
    }

    private fun showLoading() {
        // Built on first use and reused by later saves.
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.simpleLoadingDialog(requireContext(), getStringFromAPI(com.solnoria.android.R.string.common_59, com.solnoria.android.R.string.loading))
        }

        // Skips show() when the loader is already visible.
        if (!loadingDialog!!.isShowing) {
            loadingDialog!!.show()
        }
    }

    private fun hideLoading() {
        loadingDialog?.dismiss()
    }

    private fun showDialog(message: String) {
        // activity is null once the fragment is detached, so no dialog is shown then.
        if (activity == null) {
            return
        }

        DialogFactory.showSimpleDialog(activity!!, message)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing cancels pending requests, so their callbacks do not touch views after the
        // dialog is destroyed.
        dispo.dispose()
    }

}
