/*
 * Shows a bottom sheet that loads and saves one commission value for the role given in its
 * arguments, optionally with a user id and an app owner. init reads the bundle, builds the views,
 * attaches the observers, then asks for the current value. The loaded value fills icv1, and
 * tvChange sends icv1's value back. When the save result arrives, the value is read from icv1
 * again, handed to the onSuccess callback, and the dialog closes after 200 ms.
 */
package com.solnoria.android.broker.config_commission

import android.os.Bundle
import solnoria.com.core_app.BrokerConstant
import solnoria.com.core_app.common.dialog.BottomDialogViewModel
import solnoria.com.core_app.utils.DrawableUtils
import solnoria.com.core_app.utils.delay
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.broker.R
import com.solnoria.android.utils.toPx
import kotlinx.android.synthetic.main.dialog_config_commission_for_all_broker.*
import solnoria.com.resources_app.R as AppR

class DialogConfigCommissionForAllBroker : BottomDialogViewModel<ConfigCommissionViewModel>() {

    /**
     * Stays null when there are no arguments or the bundle holds 0, so the view model calls get
     * null instead of 0.
     */
    private var userId: Long? = null
    private var appOwner: String? = null
    /**
     * Set only by newInstance, so a dialog built any other way reports success to no one.
     */
    private var mOnSuccess : ((Double)-> Unit)?= null
    /**
     * Used when the bundle carries no role ordinal.
     */
    private var roleFor: BrokerConstant.ROLE = BrokerConstant.ROLE.RESOURCE_OPERATOR
    override fun getLayoutId(): Int {
        return R.layout.dialog_config_commission_for_all_broker
    }

    override fun init() {
        userId = arguments?.getLong("user_id")
        // getLong returns 0 when "user_id" is absent, so 0 is read as "no user" and an id of 0
        // can't be sent.
        if (userId == 0L){
            userId = null
        }
        // A missing key gives -1, which keeps the default role; an ordinal of 2, for example,
        // picks the enum's third constant.
        arguments?.apply {
            // the role arrives as its enum ordinal, keyed by the enum's class name
            roleFor = getInt(BrokerConstant.ROLE::class.qualifiedName, -1).takeUnless { it == -1 }
                ?.let { BrokerConstant.ROLE::class.java.enumConstants?.get(it) } ?: BrokerConstant.ROLE.RESOURCE_OPERATOR
            appOwner = getString("bundle_app_owner")
        }
        setView()
        observe()
        // The result arrives through commissionValue and overwrites icv1.
        getData()
    }

    private fun observe() {
        viewModel.setCommissionAllType.observe(this) {
            AppR.string.common_76.getStringMultiLanguage().value().toast()
            // The caller gets the saved value read back from icv1; if it reads
            // null, onSuccess is skipped.
            val commissionValue = icv1.getCommissionDoubleRequireEmpty()
            commissionValue?.apply{
                mOnSuccess?.invoke(this)
            }
            // Dismissal waits 200 ms, and only after the toast and the callback have run.
            delay(200){
                this.dismiss()
            }
        }
        viewModel.commissionValue.observe(this) {
            icv1.setCommissionDouble(it.value())
        }
    }

    private fun getData() {
        viewModel.getCommissionAllType(roleFor.value,userId,appOwner)
    }

    private fun setView() {

        tvClose.background = DrawableUtils.getShapeDrawableColor(getColor(AppR.color.color_ECEDEF), 6.toPx())
        tvClose.setOnClickListener {
            dismiss()
        }

        arguments?.apply {
            // Title and content are optional, and a missing key leaves the layout's own text in
            // place.
            getString("title")?.apply {
                lbTitle.text = this
            }
        }

        arguments?.let {
            it.getString("content")?.apply {
                tvExplain.setText(this)
                // A custom explanation replaces both default lines, so the second one is hidden.
                tvExplain2.gone()
            }
        }
        icv1.setTitle(
            AppR.string.broker_commission_10.getStringFromAPI(
                AppR.string.input_number_commission
            ).value()
        )
        icv2.setTitle(AppR.string.broker_commission_5.getStringMultiLanguage().value())
        icv3.setTitle(AppR.string.broker_commission_6.getStringMultiLanguage().value())

        tvChange.background = DrawableUtils.getShapeDrawableColor(getColor(AppR.color.theme_primary), 6.toPx())
        tvChange.setOnClickListener {
            val value = icv1.getCommissionDoubleRequireEmpty()
            // A null here means icv1 rejected the input, so a toast shows and nothing is sent.
            if (value == null){
                AppR.string.shop_management_receiving_store_50.getStringMultiLanguage().value().toast()
                return@setOnClickListener
            }
            viewModel.setCommissionForAllType(roleFor.value,value,userId, appOwner)
        }
    }

    override fun getClassViewModel(): Class<ConfigCommissionViewModel> {
        return ConfigCommissionViewModel::class.java
    }

    companion object{

        /**
         * The callback is kept on the instance and not in the bundle, so a dialog the system
         * recreates has no callback.
         */
        fun newInstance(bundle : Bundle?, onSuccess: (Double)-> Unit):DialogConfigCommissionForAllBroker{
            return DialogConfigCommissionForAllBroker().apply {
                mOnSuccess = onSuccess
                this.arguments = bundle
            }
        }
    }
}
