/*
 * Shows a MoMo payment screen for the MoMoParam passed under "bundle_momo_param" and returns the
 * MoMo app's token to the caller. init configures the shared AppMoMoLib singleton, fills in the
 * merchant, amount and order text, and wires the pay button to launch MoMo. The reply arrives in
 * onActivityResult. If the reply is valid, that method hands the whole reply intent back with
 * RESULT_OK; otherwise it shows a toast and the screen stays open.
 */
package com.solnoria.android.ui.main.cart.checkout

import android.app.Activity
import android.content.Intent
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.data.model.cart.MoMoParam
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.makeLinks
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.toast
import com.solnoria.android.R
import androidx.appcompat.widget.AppCompatImageView
import vn.momo.momo_partner.AppMoMoLib

class PaymentMoMoActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_payment_momo
    }

    override fun init() {
        findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener {
            onBackPressed()
        }
        findViewById<FontTextView>(R.id.tv_title_menu).text = getString(R.string.pay_momo)
        // This runs before the pay button gets its listener, so the singleton's action, action
        // type and environment are set before any request.
        configMoMo()
        // If the extra is absent, momoInfo is null and the apply block is skipped, so the labels
        // stay unfilled and the pay button gets no listener.
        val momoInfo = intent.getParcelableExtra<MoMoParam?>("bundle_momo_param")

        momoInfo?.apply {
            findViewById<FontTextView>(R.id.tvMerchantName).text = merchantName
            findViewById<FontTextView>(R.id.tvAmount).apply {
                text = amount.toFormatCurrency()
                makeLinks(
                    Triple(
                        solnoria.com.core_app.utils.getString(R.string.money_unit_vn),
                        R.color.black,
                        null
                    )
                )
            }
            findViewById<FontTextView>(R.id.tvDescription).text =
                getString(R.string.pay_for_order, orderId.toString())

            findViewById<FontTextView>(R.id.tvPay).setOnClickListener {
                AppMoMoLib.getInstance()
                    .requestMoMoCallBack(this@PaymentMoMoActivity, buildMoMoRequest())
            }
        }
    }

    private fun configMoMo(){
        AppMoMoLib.getInstance().setAction(AppMoMoLib.ACTION.PAYMENT);
        AppMoMoLib.getInstance().setActionType(AppMoMoLib.ACTION_TYPE.GET_TOKEN);

        // Both sides of each comparison are string literals, so only the last branch matches and
        // PRODUCTION is always selected.
        if("product" == "debug"){
            AppMoMoLib.getInstance().setEnvironment(AppMoMoLib.ENVIRONMENT.DEVELOPMENT);
        }else if("product" == "development"){
            AppMoMoLib.getInstance().setEnvironment(AppMoMoLib.ENVIRONMENT.DEVELOPMENT);
        }else if("product" == "product"){
            AppMoMoLib.getInstance().setEnvironment(AppMoMoLib.ENVIRONMENT.PRODUCTION)
        }
    }

    private fun isPayMoMoSuccess(resultCode: Int, data: Intent?): Boolean {
        // All four checks must hold: RESULT_OK, a non-null intent, a "status" extra of 0 (a
        // missing extra reads as -1), and a non-null "data" string. For example, status 1 with a
        // token present still counts as a failure.
        return resultCode == Activity.RESULT_OK && data != null && data.getIntExtra("status", -1) == 0 && data.getStringExtra("data") != null
    }

    // Handle the token callback from the MoMo app and pass it back to the caller
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == AppMoMoLib.getInstance().REQUEST_CODE_MOMO) {
            if (isPayMoMoSuccess(resultCode, data)){
                // The caller receives MoMo's own intent, so the token stays under the "data" key
                // that MOMO_BUNDLE_TOKEN names.
                setResult(Activity.RESULT_OK, data)
                finish()
            }else {
                toast(getString(R.string.payment_failed))
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // The screen closes only after the user confirms, and the toolbar back icon takes this
        // same path.
        DialogFactory.showConfirmDialog(this, getString(R.string.are_you_sure_to_cancel_checkout)) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
    }

    companion object {
        const val MOMO_BUNDLE_TOKEN = "data"
        const val MOMO_PHONE_NUMBER = "phonenumber"
    }
}
