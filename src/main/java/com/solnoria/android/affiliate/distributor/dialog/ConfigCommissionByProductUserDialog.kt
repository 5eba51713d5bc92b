/*
 * Bottom sheet for editing the commission percentage a member gets for one discount code, then
 * saving it through affApi. newInstance supplies a bundle with "discount-code", "member_aff" and
 * an optional "type". init reads those values, wires the buttons and fills the views. Save
 * validates the input and calls setConfigService on the io scheduler, with results observed on the
 * main thread. On success the sheet dismisses and passes the discount code, with its new percent,
 * to the callback. The loading dialog and the request subscription are released in onDestroyView.
 */
package com.solnoria.android.affiliate.distributor.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.data.model.affiliate.DiscountCode
import solnoria.com.core_app.data.model.affiliate.MemberAffiliate
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.Dependencies
import com.solnoria.android.affiliate.R
import com.solnoria.android.utils.TypeSpan
import com.solnoria.android.utils.toSpannable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.dialog_config_commission_product.*

class ConfigCommissionByProductUserDialog(

) : BaseBottomDialog() {

    // Receives the same DiscountCode instance, mutated to the saved percent, only after a
    // successful save.
    private var listener: ((DiscountCode) -> Unit)? = null
    companion object {
        /**
         * The bundle must hold Parcelables under "discount-code" and "member_aff"; otherwise the
         * !! reads in init throw.
         */
        fun newInstance(bundle: Bundle,
                        listener: ((DiscountCode) -> Unit)?
        ): ConfigCommissionByProductUserDialog =
                ConfigCommissionByProductUserDialog().apply {
                    arguments = bundle
                    this.listener = listener
                }

    }

    override fun getLayoutId(): Int = R.layout.dialog_config_commission_product
    private lateinit var discountCode: DiscountCode
    private lateinit var member: MemberAffiliate
    // Stays 1 when the bundle has no "type". Type 1 enforces the parent cap on save, and type 2
    // hides the parent bonus views.
    private var affType: Int = 1
    override fun init() {
        discountCode = arguments?.getParcelable("discount-code")!!
        member = arguments?.getParcelable("member_aff")!!
        if (arguments!!.containsKey("type"))
            affType = arguments!!.getInt("type")
        event()
        // Characters 0 to 5 of the note string are colored gray.
        tvNote.asyncText(getString(com.solnoria.android.R.string.note_config_bonus).toSpannable(
                TypeSpan(ForegroundColorSpan(getColor(com.solnoria.android.R.color.text_color_gray)), 0, 6)
        ))
        setData()
    }

    private fun setData() {
        // The value gets a leading space and a percent sign, so a percentParent of 10 shows as "
        // 10%".
        tvValuePercentBonus.setText(" ${discountCode.percentParent.value()}%")
        tvBonusD2.setText(String.format(getString(com.solnoria.android.R.string.commmission_for), member.use_fullname, member.affiliate_level))
        // type 2 hides the parent bonus views
        if (affType == 2) {
            tvPercentBonus.gone()
            tvValuePercentBonus.gone()
        }
        // Prefills the field with the current percent so the user edits the existing value.
        editCommission.setText(discountCode.percent.toString())
    }

    private fun event() {
        tvCancel.setOnClickListener {
            dismiss()
        }
        tvSave.setOnClickListener {
            if (editCommission.text?.toString().isNotNullAndEmpty()) {
                // toInt throws NumberFormatException on text that is not a whole number, such as
                // "12.5".
                val valueCommission = editCommission.text?.toString()?.toInt().value()
                // For type 1 the value must be strictly below percentParent. With a parent value
                // of 10, entering 10 or 15 shows a toast, while 9 is saved. Type 2 saves any
                // integer.
                if (valueCommission >= discountCode.percentParent.value() && affType == 1) {
                    toast(getString(com.solnoria.android.R.string.invalid_commission_number))
                } else
                    setConfigService(valueCommission)
            } else
                toast(getString(com.solnoria.android.R.string.error_empty_commssion))

        }
    }

    private var loadingDialog: Dialog? = null
    private var configDisposable: Disposable? = null

    override fun onDestroyView() {
        // Disposing before super prevents the callbacks below from touching views or the toast
        // after the view is gone.
        configDisposable?.dispose()
        hideLoading()
        super.onDestroyView()
    }


    private fun setConfigService(valueCommission: Int) {
        showLoading()
        // Cancels any earlier request, so repeated taps leave only the latest one running.
        configDisposable?.dispose()
        // Sends the code id, the member's use_id, the type, the current affiliate user's parent_id
        // and the new value.
        configDisposable = Dependencies.affApi.setConfigService(discountCode.id.value(), member.use_id, affType, Solnoria.getInstance().affUser?.parent_id.value(), valueCommission)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    hideLoading()
                    // Only a body status of 1 counts as success; any other status shows the body's
                    // msg in a dialog.
                    if (it.body()?.status == 1) {
                        toast(getString(com.solnoria.android.R.string.success))
                        dismiss()
                        listener?.apply {
                            // percent is changed on the dialog's own discountCode object before
                            // that object is passed on.
                            this(discountCode.apply { percent =  valueCommission})
                        }
                    } else showDialog(it.body()?.msg.value())
                }, {
                    hideLoading()
                    // Transport or parse failures show the exception message.
                    showDialog(it.message.toString())
                })
    }

    private fun showLoading() {
        // The loading dialog is created once and reused on later saves.
        if (loadingDialog == null) loadingDialog = DialogFactory.simpleLoadingDialog(requireContext(), getStringFromAPI(com.solnoria.android.R.string.common_59, com.solnoria.android.R.string.loading))
        if (!loadingDialog!!.isShowing) loadingDialog!!.show()
    }

    private fun hideLoading() {
        loadingDialog?.dismiss()
    }

    private fun showDialog(msg: String) {
        // Skips the message when the fragment is no longer attached to an activity.
        if (activity == null) return
        DialogFactory.showSimpleDialog(activity as Context, msg)
    }
}
