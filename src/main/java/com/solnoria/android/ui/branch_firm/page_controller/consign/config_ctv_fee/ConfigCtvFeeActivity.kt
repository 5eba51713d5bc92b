/*
 * Shows and saves the three-level collaborator commission percentages for one consignment product
 * passed in through the intent. init wires the toolbar and buttons, registers observers, and only
 * then asks the view model for the current setting, whose result fills the three inputs and the
 * explanatory labels. Saving goes through validate, which checks the inputs against the product's
 * revenuePercent before sending a ConsignCommissionCtv. The done event shows a success toast and
 * closes the screen after a short delay.
 */
package com.solnoria.android.ui.branch_firm.page_controller.consign.config_ctv_fee

import android.view.ViewGroup
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.consign.ConsignCommissionCtv
import solnoria.com.core_app.data.model.consign.ConsignProduct
import solnoria.com.core_app.utils.delay
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import kotlinx.android.synthetic.main.activity_config_ctv_fee.*

class ConfigCtvFeeActivity : BaseActivityViewModel<ConfigCtvFeeViewModel>() {
    private var depositProduct: ConsignProduct? = null
    override fun init() {
        // The extra may be absent, so depositProduct stays nullable and every later use goes
        // through safe calls or value().
        depositProduct = intent.getParcelableExtra("bundle_consign_product")
        setToolbar()
        configView()
        observe()
        viewModel.getSetting(depositProduct?.id.value())
    }

    private fun setToolbar() {
        img_back.setOnClickListener {
            onBackPressed()
        }
        tv_title_menu.text = getString(R.string.config_commission_for_ctv)
    }

    private fun configView() {
        // Caps each input at the product's revenuePercent; when that percent is null, no cap is
        // set.
        depositProduct?.revenuePercent?.toDouble()?.toBigDecimal()?.run {
            et1.setMaxValue(this)
            et2.setMaxValue(this)
            et3.setMaxValue(this)
        }
        tvClose.setOnClickListener {
            onBackPressed()
        }

        tvSave.setOnClickListener {
            validate { a, b, c ->
                viewModel.setCommission(
                    ConsignCommissionCtv(
                        listOf(depositProduct?.id.value()),
                        a,
                        b,
                        c
                    )
                )
            }
        }
    }

    private fun observe() {
        viewModel.data.observe(this) {
            lbPercent.text =
                String.format(
                    getString(R.string.format_percent_commission_be_configured),
                    depositProduct?.revenuePercent.value()
                )
            tvDes.text = String.format(
                getString(R.string.msg_consignment_error_input_ctv_fee_1) + "\n" +
                        getString(R.string.msg_consignment_error_input_ctv_fee_2) + "\n" +
                        getString(R.string.msg_consignment_error_input_ctv_fee_3) + "\n" +
                        getString(R.string.msg_consignment_error_input_ctv_fee_4),
                depositProduct?.revenuePercent.value()
            )
            // Server values overwrite whatever the user typed whenever data emits.
            et1.setText(it.a1.toString())
            et2.setText(it.a2.toString())
            et3.setText(it.a3.toString())
        }

        viewModel.done.observe(this) {
            toast(
                getString(R.string.success)
            )
            // The 300 ms pause keeps the success toast visible before the screen closes.
            delay(300L) {
                onBackPressed()
            }
        }

    }

    // Three checks run in order, each with its own toast: all fields must parse, then 0 < c ≤ b ≤
    // a must hold, then the sum must not exceed revenuePercent. With revenuePercent 10, inputs 5,
    // 3, 2 pass (sum 10); 5, 3, 3 fail the sum test (11); 2, 3, 1 fail the ordering because b
    // exceeds a.
    private fun validate(func: (Double, Double, Double) -> Unit) {
        val a = et1.getDouble()
        val b = et2.getDouble()
        val c = et3.getDouble()
        if (a != null && b != null && c != null) {
            if (0 < c && c <= b && b <= a) {
                if (c + b + a <= depositProduct?.revenuePercent.value()) {
                    func.invoke(a, b, c)
                } else {
                    toast(
                        String.format(
                            getString(R.string.msg_consignment_error_input_ctv_fee_4),
                            depositProduct?.revenuePercent.value()
                        )
                    )
                }
            } else {
                toast(
                    getString(R.string.msg_consignment_error_input_ctv_fee_2) + "\n" +
                            getString(R.string.msg_consignment_error_input_ctv_fee_3)
                )
            }
        } else {
            toast(getString(R.string.msg_consignment_error_input_ctv_fee_1))
        }

    }

    override fun getClassViewModel(): Class<ConfigCtvFeeViewModel> {
        return ConfigCtvFeeViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_config_ctv_fee
    }

    override fun getToolbar(): ViewGroup? {
        return toolbar_normal
    }
}
