/*
 * Shows a bottom sheet that edits one broker's commission. The broker comes as a Parcelable in the
 * bundle, and its commission fills etCommission. tvChange sends an integer commission together
 * with the broker owner id and the broker's user id. When the save result arrives, the callback
 * gets the broker with its commission taken from the field, a toast shows, and the dialog closes.
 */
package com.solnoria.android.broker.config_commission

import android.os.Bundle
import solnoria.com.core_app.common.dialog.BottomDialogViewModel
import solnoria.com.core_app.data.model.broker.Broker
import solnoria.com.core_app.utils.DrawableUtils
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.broker.R
import com.solnoria.android.utils.toPx
import kotlinx.android.synthetic.main.dialog_config_commission_for_broker.*
import solnoria.com.resources_app.R as AppR

class DialogConfigCommissionForBroker : BottomDialogViewModel<ConfigCommissionViewModel>(){

    /**
     * Null if the bundle lacks "bundle_broker"; newsInstance always puts one in.
     */
    private var broker : Broker?= null
    /**
     * Optional; when it is null a successful save only shows a toast and closes.
     */
    private var callback : ((Broker)-> Unit) ?= null

    override fun getLayoutId(): Int {
       return R.layout.dialog_config_commission_for_broker
    }

    override fun init() {
        broker = arguments?.getParcelable("bundle_broker")
        setView()
        observe()
    }

    private fun setView() {
        tvClose.background = DrawableUtils.getShapeDrawableColor(getColor(AppR.color.color_ECEDEF), 6.toPx())
        tvClose.setOnClickListener {
            dismiss()
        }
        tvChange.background = DrawableUtils.getShapeDrawableColor(getColor(AppR.color.theme_primary), 6.toPx())
        tvChange.setOnClickListener {
            // getInt(true) yields null for input it rejects; common_88 is then shown and no
            // request is made.
            val commission = etCommission.getInt(true) ?: run{
                AppR.string.common_88.getStringMultiLanguage().value().toast()
                return@setOnClickListener
            }
            // broker?.userId goes through value() before it is sent, so the call is made even if
            // broker is null.
            viewModel.setCommissionForBroker(Solnoria.instance.getBrokerOwnerId(),broker?.userId.value(),commission)
        }
        // Prefills the field with the broker's current commission before the user edits it.
        etCommission.setText(broker?.commission.value().toString())
    }

    private fun observe(){
        viewModel.setCommissionBrokerRes.observe(this) {
            callback?.apply {
                // The !! relies on the bundle having held a broker, as newsInstance ensures.
                val broker = this@DialogConfigCommissionForBroker.broker!!
                // The commission is read again as a double from the field, while the request used
                // getInt(true).
                broker.commission = etCommission.getDouble()
                this(broker)
            }
            AppR.string.common_76.getStringMultiLanguage().value().toast()
            dismiss()
        }
    }

    override fun getClassViewModel(): Class<ConfigCommissionViewModel> {
        return ConfigCommissionViewModel::class.java
    }

    companion object{

        /**
         * The broker travels in the bundle, but the callback lives only on this instance.
         */
        fun newsInstance(broker: Broker, callback: ((Broker)-> Unit)?): DialogConfigCommissionForBroker{
            val dialog = DialogConfigCommissionForBroker()
            val bundle = Bundle()
            bundle.putParcelable("bundle_broker",broker)
            dialog.arguments = bundle
            dialog.callback = callback
            return dialog
        }
    }
}
