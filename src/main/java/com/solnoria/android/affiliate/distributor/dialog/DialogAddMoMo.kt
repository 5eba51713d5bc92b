/*
 * A bottom sheet where an affiliate enters a MoMo account name and phone number, then either adds
 * them as a new bank entry or updates an existing one. init reads a "bank" Parcelable and an
 * optional "action_type" boolean from the arguments; the boolean turns on edit mode, which
 * pre-fills the fields and relabels the save button. Save validates the fields, shows a loading
 * dialog and calls addBank or editBank on the io scheduler, handling the reply on the main thread.
 * Status 1 toasts, dismisses and passes the returned Bank to the newInstance callback; anything
 * else opens a message dialog.
 */
package com.solnoria.android.affiliate.distributor.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.data.model.affiliate.Bank
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.Dependencies
import com.solnoria.android.affiliate.R
import com.solnoria.android.utils.TypeSpan
import com.solnoria.android.utils.toSpannable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.dialog_add_momo.*

class DialogAddMoMo : BaseBottomDialog() {
    private var bank : Bank? = null
    private var editMode = false
    // Set only by newInstance and not stored in the arguments, so a fragment rebuilt from its
    // arguments alone starts with this null.
    private var listener: ((Bank) -> Unit)? = null
    // Built on first use by showLoading and kept; hideLoading dismisses it but leaves the
    // reference for reuse.
    private var loadingDialog: Dialog? = null
    // Holds both request subscriptions so onDestroyView can drop them together.
    private val disposables = CompositeDisposable()

    companion object {
        fun newInstance(bundle: Bundle, callback: ((Bank)->Unit)?) : DialogAddMoMo{
            val dialog = DialogAddMoMo()
            dialog.arguments = bundle
            dialog.listener = callback
            return dialog
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_add_momo
    }


    override fun init() {
        // The bank may be null if the key is absent; edit mode then fills the fields from null
        // values.
        bank = arguments!!.getParcelable("bank")
        // Without the key editMode stays false and the dialog adds a new entry.
        if (arguments!!.containsKey("action_type")){
            editMode = arguments!!.getBoolean("action_type")
        }
        event()
        // Colour the note text up to its first period
        asyncText(tvNote,getString(com.solnoria.android.R.string.note_add_bank).toSpannable( TypeSpan(type = ForegroundColorSpan(getColor(com.solnoria.android.R.color.black)),from =  0, to = getString(com.solnoria.android.R.string.note_add_bank).indexOf(".")) ))
        setData()
    }

    private fun setData() {
        // In add mode the fields stay empty and the button keeps its label from the layout.
        if (editMode){
            asyncText(accountName, bank?.account_name)
            asyncText(phoneNumber, bank?.account_number)
            asyncText(tvSave, getString(com.solnoria.android.R.string.update))
        }
    }

    private fun event() {
        tvSave.setOnClickListener {
            if (!editMode){
                saveInfo()
            }else {
                updateBankInfo()
            }
        }
    }

    private fun saveInfo() {
        // On a failed check a toast has already been shown, and no loading dialog or request
        // follows.
        if (validateForm()) {
            showLoading()
            val affUser = Solnoria.getInstance().affUser
            disposables.add(Dependencies.affApi
                .addBank(
                    userId = affUser?.user_id.value(),
                    bankName = "MoMo",
                    accountName = accountName.text.toString(),
                    accountNumber = phoneNumber.text.toString(),
                    address = getString(com.solnoria.android.R.string.app_name),
                    typeBank = 1,
                    typeAffiliate = affUser?.type_affiliate.value(),
                    parentID =  Solnoria.getInstance().affUser?.parent_id.value())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    hideLoading()
                    // Only status 1 counts as success; any other status, or a null body, shows the
                    // server msg instead.
                    if (it.body()?.status == 1 ) {
                        toast(getString(com.solnoria.android.R.string.add_bank_success))
                        dismiss()
                        // Passes the Bank returned by the server, not the typed values; the !!
                        // requires a successful body to carry data.
                        listener?.let {listener->listener(it.body()?.data!!)}
                    } else showDialog(it.body()?.msg.value())
                }, {
                    hideLoading()
                    // A request error shows the throwable's message in a simple dialog.
                    showDialog(it.message.toString())
                }))
        }
    }

    private fun updateBankInfo() {
        if (validateForm()) {
            showLoading()
            // This second call only re-checks isShowing, so the dialog is shown once.
            showLoading()
            val affUser = Solnoria.getInstance().affUser
            disposables.add(Dependencies.affApi
                .editBank(
                    id =  bank?.id.value(),
                    bankName = "",
                    accountName = accountName.text.toString(),
                    accountNumber = phoneNumber.text.toString(),
                    address = "",
                    typeBank = 1,
                    typeAffiliate = affUser?.type_affiliate.value(),
                    parentID =  Solnoria.getInstance().affUser?.parent_id.value())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    hideLoading()
                    if (it.body()?.status == 1) {
                        toast(getString(com.solnoria.android.R.string.update_bank_success))
                        dismiss()
                        listener?.let { listener ->
                            listener(
                                it.body()?.data!!
                            )
                        }
                    } else showDialog(it.body()?.msg.value())
                }, {
                    hideLoading()
                    showDialog(it.message.toString())
                }))
        }
    }

    private fun validateForm(): Boolean {
        // The name is checked first, so one tap gives at most one toast; only isEmpty is tested,
        // so spaces alone pass.
        if (accountName.text.toString().isEmpty()) {
            toast(getString(com.solnoria.android.R.string.error_empty_bank_name))
            return false
        } else if (phoneNumber.text.toString().isEmpty()) {
            toast(getString(com.solnoria.android.R.string.error_empty_number_account))
            return false
        }
        return true
    }


    private fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.simpleLoadingDialog(
                requireContext(),
                getStringFromAPI(com.solnoria.android.R.string.common_59, com.solnoria.android.R.string.loading)
            )
        }
        // The isShowing check keeps repeated calls from showing the dialog again.
        if (!loadingDialog!!.isShowing) loadingDialog!!.show()
    }

    private fun hideLoading() {
        loadingDialog?.dismiss()
    }

    override fun onDestroyView() {
        // Requests are cleared before super so their callbacks cannot reach views that are being
        // destroyed.
        disposables.clear()
        hideLoading()
        super.onDestroyView()
    }


    private fun showDialog(msg: String) {
        // Once the dialog is detached, activity is null and the message is skipped.
        activity?.let {
            DialogFactory.showSimpleDialog(it, msg)
        }
    }
}
