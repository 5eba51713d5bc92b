/*
 * Shows an editable form with a deposit amount and a revenue percentage, loads their current
 * values from the server, and saves them back. init wires the buttons, registers observers on the
 * view model's two LiveData fields, and only then starts the load. The setting observer fills both
 * fields. The save observer shows a message and closes the screen through the back button. Save
 * sends a request only when both fields yield a number.
 */
package com.solnoria.android.ui.branch_firm.page_controller.consign.setting

import android.view.ViewGroup
import androidx.lifecycle.Observer
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.consign.ConsignSettingRequest
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import kotlinx.android.synthetic.main.activity_consign_setting.*

class ConsignSettingActivity : BaseActivityViewModel<ConsignSettingViewModel>() {
    override fun getLayoutId(): Int = R.layout.activity_consign_setting
    override fun getClassViewModel(): Class<ConsignSettingViewModel> = ConsignSettingViewModel::class.java

    override fun getToolbar(): ViewGroup? = null

    override fun init() {
        setupUI()
        setupViewModel()
        viewModel.getDepositSetting()
    }

    private fun setupViewModel() {
        viewModel.setting.observe(this, Observer {
            it?.apply {
                etPercent.setText(revenuePercent.value().toString())
                // toPlainString keeps a BigDecimal such as 1E+3 showing as 1000 rather than in
                // exponent form.
                etDeposit.setText(depositPrice?.toPlainString().value())
            }
        })
        viewModel.saveSettingResponse.observe(this, Observer {
            getStringMultiLanguage(R.string.common_76).value().toast()
            // Save, cancel and back all leave through this button's onBackPressed handler.
            img_back.performClick()
        })
    }

    private fun setupUI() {
        tv_title_menu.text = getStringMultiLanguage(R.string.shop_management_consignment_1)
        img_back.setOnClickListener { onBackPressed() }
        tvSave.setOnClickListener {
            val depositPrice = etDeposit.getBigDecimal(true)
            val revenuePercent = etPercent.getBigDecimal(true)
            // If either field yields null, nothing is sent and no message appears.
            if (depositPrice != null && revenuePercent != null) {
                // The deposit stays a BigDecimal while the percent is narrowed to Double for the
                // request.
                viewModel.saveDepositSetting(ConsignSettingRequest(depositPrice, revenuePercent.toDouble()))
            }
        }
        tvCancel.setOnClickListener { img_back.performClick() }
    }
}
