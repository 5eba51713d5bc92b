/*
 * Shows a bottom sheet that edits the one commission value stored for the SHOP role, with no user
 * id. init builds the views, attaches the observers, then asks for the current value, which is
 * formatted into etCommission. tvChange parses the field and saves it. Each save result shows a
 * toast and closes the dialog after 300 ms.
 */
package com.solnoria.android.broker.config_commission

import solnoria.com.core_app.BrokerConstant
import solnoria.com.core_app.common.dialog.BottomDialogViewModel
import solnoria.com.core_app.utils.DrawableUtils
import solnoria.com.core_app.utils.delay
import solnoria.com.core_app.utils.doubleFormatString
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.broker.R
import com.solnoria.android.utils.toPx
import kotlinx.android.synthetic.main.dialog_config_commission_for_all_shop.*
import solnoria.com.resources_app.R as AppR

class DialogConfigCommissionForAllShop :BottomDialogViewModel<ConfigCommissionViewModel>(){

    private var brokerOwnerId = Solnoria.instance.getBrokerOwnerId()

    override fun getLayoutId(): Int {
        return R.layout.dialog_config_commission_for_all_shop
    }

    override fun init() {
        setView()
        observe()
        getCommission()
    }

    private fun setView() {
        tvClose.background = DrawableUtils.getShapeDrawableColor(getColor(AppR.color.color_ECEDEF), 6.toPx())
        tvClose.setOnClickListener {
            dismiss()
        }

        tvChange.background = DrawableUtils.getShapeDrawableColor(getColor(AppR.color.theme_primary), 6.toPx())
        tvChange.setOnClickListener {
            // getDouble(false) yields null for input it can't use; the click then shows a toast
            // and returns without sending anything.
            val commission = etCommission.getDouble(false) ?: run{
                AppR.string.shop_management_receiving_store_50.getStringMultiLanguage().value().toast()
                return@setOnClickListener
            }
            // The role is fixed to SHOP and the user id is always null.
            viewModel.setCommissionForAllType(BrokerConstant.ROLE.SHOP.value,commission,null)
        }
    }

    private fun observe() {
        viewModel.setCommissionAllType.observe(this) {
            AppR.string.common_76.getStringMultiLanguage().value().toast()
           delay(300){
               dismiss()
           }
        }
        viewModel.commissionValue.observe(this) {
            // Every step is safe-called, so a null emission passes null to setText instead of
            // throwing.
            etCommission.setText(it?.value()?.doubleFormatString())
        }
    }

    private fun getCommission() {
        // The answer comes back through commissionValue, which is observed above.
        viewModel.getCommissionAllType(BrokerConstant.ROLE.SHOP.value,null)
    }

    override fun getClassViewModel(): Class<ConfigCommissionViewModel> {
        return ConfigCommissionViewModel::class.java
    }
}
