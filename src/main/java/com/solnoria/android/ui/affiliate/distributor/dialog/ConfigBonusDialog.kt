/*
 * Shows a dialog for setting the level 2 and level 3 commission percentages on one discount code.
 * It reads the code from its arguments, shows its image and prices, and asks the view model for
 * the current commission values, which fill the two inputs when they arrive. On save it checks the
 * inputs against fixed minimums and the code's percent, then sends them through the affiliate API.
 * A single disposable holds the pending request. It is replaced on each save and released when the
 * view is destroyed.
 */
package com.solnoria.android.ui.affiliate.distributor.dialog

import android.graphics.Paint
import android.os.Bundle
import androidx.lifecycle.Observer
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.data.model.affiliate.BranchAff
import solnoria.com.core_app.data.model.affiliate.CommissionByLevel
import solnoria.com.core_app.data.model.affiliate.DiscountCode
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.Dependencies
import com.solnoria.android.R
import com.solnoria.android.ui.affiliate.distributor.DistributorViewModel
import com.solnoria.android.ui.share.dialog.DialogFragmentBaseViewModel
import com.solnoria.android.utils.toFormatCurrency
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.dialog_config_bonus.*

class ConfigBonusDialog: DialogFragmentBaseViewModel<DistributorViewModel>() {
    companion object{
        fun newInstance(bundle: Bundle): ConfigBonusDialog{
            val dialog = ConfigBonusDialog()
            dialog.arguments = bundle
            return dialog
        }
    }

    var discountCode: DiscountCode? = null
    // Upper limit for both inputs, taken from the discount code's percent in setData.
    var maxCommission: Int = 0
    var userAff: BranchAff? = null
    private var configDisposable: Disposable? = null
    override fun init() {
        event()
        // These hint minimums (25 and 20) must match the limits checked in the save handler.
        edtD2.hint  = getString(R.string.min_bonus, 25)
        edtD3.hint  = getString(R.string.min_bonus, 20)
        setData()
    }

    private fun setData() {
        userAff = Solnoria.getInstance().affUser
        // Without a "discount-code" argument nothing below runs, so no prices, commissions or
        // observer are set up.
        arguments?.getParcelable<DiscountCode>("discount-code")?.let { discount->
            this.discountCode = discount
            maxCommission = discount.percent.value()
            
            // A single level 3 entry also hides the level 2 row. Otherwise each entry fills the
            // input for its level, and an empty list changes nothing.
            viewModel.resultGetCommission().observe(this, Observer {
                val commision = it.listCommisson
                when{
                    commision.size == 1 -> {
                        val cbl = commision[0]
                        if (cbl.level == 3){
                            // Điều này đồng nghĩa không cho phép người dùng config được Tỉ lệ hoa hồng cấp 2
                            hideHeadAgentConfig()
                        }
                        configCommission(cbl)
                    }
                    commision.size > 1 -> {
                        commision.forEach { cbl ->
                            configCommission(cbl)
                        }
                    }
                }

            })

            viewModel.getCommissionByLevel(discountCode?.id.value())
            ImageUtils.loadImage(activity!!, discount.image.value(), image)
            tvValuePercentBonus.text = "${discount.percent.value()}%"
            // The original price is struck through only when a non-zero sale price differs from
            // it. Otherwise both sale price views are hidden.
            if (discount.salePrice.isNotNullAndZero() && discount.price != discount.salePrice){
                tvValueOriginPrice.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                tvValueSalePrice.asyncText(discount.salePrice.value().toFormatCurrency())
            }else{
                gone(tvValueSalePrice)
                gone(tvSalePrice)
            }
            tvValueOriginPrice.asyncText(discount.price.value().toFormatCurrency())

            // The four note lines are joined first, then formatted with the discount percent as a
            // float.
            tvNote.text  = ("${getString(R.string.msg_consignment_error_input_ctv_fee_1)}\n" +
                    "${getString(R.string.msg_consignment_error_input_ctv_fee_2)}\n" +
                    "${getString(R.string.msg_consignment_error_input_ctv_fee_3)}\n" +
                    "${getString(R.string.msg_consignment_error_input_ctv_fee_4)}")
                .format(discount.percent?.toFloat().value())
            if (userAff?.affiliate_level.value() == 2){
                // Điều này đồng nghĩa không cho phép người dùng config được Tỉ lệ hoa hồng cấp 2
                hideHeadAgentConfig()
            }
        }
    }

    // Levels other than 2 and 3 are ignored.
    private fun configCommission(cbl: CommissionByLevel) {
        when(cbl.level){
            2 -> edtD2.asyncText(cbl.value.toString())
            3 -> edtD3.asyncText(cbl.value.toString())
        }
    }

    private fun hideHeadAgentConfig() {
        gone(tvBonusD2)
        gone(edtD2)
        gone(tvPercentD2)
    }

    private fun event(){
        tvCancel.setOnClickListener {
            dismiss()
        }
        tvSave.setOnClickListener {
            // Blank or non-numeric text becomes null, which skips that level's checks and is sent
            // as null.
            val c2 = edtD2.text.toString().toIntOrNull()
            val c3 = edtD3.text.toString().toIntOrNull()
            // Checks run in order and only the first failure is shown. For example, with
            // maxCommission 28, c2 = 20 fails the minimum, while c2 = 30 fails the maximum before
            // c3 is checked.
            when{
                c2 != null && c2 < 25 -> {
                    toast(getString(R.string.error_commission_min)
                        .format(getString(R.string.head_agent), 25))
                }
                c2 != null && c2 > maxCommission -> {
                    toast(getString(R.string.error_commission_max)
                        .format(maxCommission))
                }
                c3 != null && c3 < 20 -> {
                    toast(getString(R.string.error_commission_min)
                        .format(getString(R.string.agent), 20))
                }
                c3 != null && c3 > maxCommission -> {
                    toast(getString(R.string.error_commission_max)
                        .format(maxCommission))
                }
                else -> {
                    // The loading indicator is shown only when every check passes. The request's
                    // success and error callbacks both hide it.
                    updateCommission(Solnoria.getInstance().affUser?.type_affiliate.value(), c2, c3)
                    showLoading()
                }
            }

        }
    }

    fun updateCommission(typeAff: Int, commission2: Int?, commission3: Int?) {
        // Disposing the previous request means only the latest save's response is handled.
        configDisposable?.dispose()
        configDisposable = Dependencies.affApi.setConfigServiceSolnoria(discountCode?.id.value(),typeAff,
            Solnoria.getInstance().affUser?.parent_id.value(), commission2, commission3
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideLoading()
                // Only status 1 counts as success. Any other status shows the body's message in a
                // dialog and keeps this dialog open.
                if (it.body()?.status == 1){
                    toast(getString(R.string.config_commission_success))
                    dismiss()
                }else it.body().let { base-> showDialog(base?.msg.value()) }
            },{
                hideLoading()
                showDialog(it.message.toString())
            })

    }

    private fun showDialog(msg: String){
        // Skips the message when the fragment is no longer attached to an activity.
        if (activity == null) return
        DialogFactory
            .showSimpleDialog(activity!!,  msg)
    }

    override fun getClassViewModel(): Class<DistributorViewModel> = DistributorViewModel::class.java

    override fun getLayoutId(): Int  = R.layout.dialog_config_bonus

    override fun onDestroyView() {
        // Disposing here stops a late response from touching views that no longer exist.
        configDisposable?.dispose()
        configDisposable = null
        super.onDestroyView()
    }
}
