/*
 * Shows a shop broker's commission percent and lets the user change it. newInstance puts the
 * ShopBroker into the argument bundle and sets the callback directly on the instance. init reads
 * the broker back, wires the two buttons, subscribes to two view-model results and then requests
 * the current commission. The loaded value fills etCommission. Pressing tvChange sends the entered
 * percent. Once the save is acknowledged, the callback gets the broker with its new commission and
 * the dialog closes.
 */
package com.solnoria.android.broker.config_commission

import android.os.Bundle
import solnoria.com.core_app.BrokerConstant
import solnoria.com.core_app.common.dialog.BottomDialogViewModel
import solnoria.com.core_app.data.model.broker.ShopBroker
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.ul.NumberEditText
import solnoria.com.core_app.utils.DrawableUtils
import solnoria.com.core_app.utils.doubleFormatString
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.broker.R
import com.solnoria.android.utils.delay
import com.solnoria.android.utils.toPx

class DialogConfigCommissionForShop : BottomDialogViewModel<ConfigCommissionViewModel>() {
    companion object {
        fun newInstance(shopBroker: ShopBroker, callback: ((ShopBroker) -> Unit)?) =
            DialogConfigCommissionForShop().apply {
                arguments = Bundle().apply {
                    putParcelable("bundle_shop_broker", shopBroker)
                }
                this.callback = callback
            }
    }

    override fun getClassViewModel(): Class<ConfigCommissionViewModel> =
        ConfigCommissionViewModel::class.java

    override fun getLayoutId(): Int = R.layout.dialog_config_commission_for_shop

    var shopBroker: ShopBroker? = null
    var callback: ((shopBroker: ShopBroker) -> Unit)? = null

    override fun init() {
        // The key must match the one written in newInstance; if it is absent, shopBroker stays
        // null.
        shopBroker = arguments?.getParcelable("bundle_shop_broker")
        setView()
        observe()
        // The reply comes back through commissionValue, which observe has already subscribed to.
        getCommission()
    }

    private fun setView() {
        with(requireView()) {
            findViewById<FontTextView>(R.id.tvClose).let {
                it.background = DrawableUtils.getShapeDrawableColor(
                    getColor(solnoria.com.resources_app.R.color.color_ECEDEF), 6.toPx()
                )
                it.setOnClickListener { dismiss() }
            }
            findViewById<FontTextView>(R.id.tvChange).let {
                it.background = DrawableUtils.getShapeDrawableColor(
                    getColor(solnoria.com.resources_app.R.color.tussock), 6.toPx()
                )
                it.setOnClickListener { setViewOnChange() }
            }
        }
    }

    private fun setViewOnChange() {
        requireView().findViewById<NumberEditText>(R.id.etCommission)
            .getDouble(true).apply {
                // A null reading shows the common_88 toast and sends nothing to the view model.
                if (this === null) {
                    toast(getStringMultiLanguage(solnoria.com.resources_app.R.string.common_88).value())
                } else {
                    // The percent applies to the SHOP role, for the userId of the broker passed
                    // in.
                    viewModel.setCommissionForAllType(type = BrokerConstant.ROLE.SHOP.value,
                        percent = this.value(),
                        userId = shopBroker?.userId.value().toLong()
                    )
                }
            }
    }

    private fun observe() {
        viewModel.setCommissionAllType.observe(this) {
            toast(getStringMultiLanguage(solnoria.com.resources_app.R.string.common_76).value())
            // After 300 ms the field is read again, so the callback gets the text as it stands
            // then, not the value that was sent.
            delay(300) {
                // apply mutates the dialog's own ShopBroker and hands that same object to the
                // callback.
                callback?.invoke(shopBroker!!.apply {
                    commission =
                        requireView().findViewById<NumberEditText>(R.id.etCommission)
                            .getDouble(true)
                })
                dismiss()
            }
        }
        // Formats the loaded commission with doubleFormatString before writing it to the field.
        viewModel.commissionValue.observe(this) {
            requireView().findViewById<NumberEditText>(R.id.etCommission)
                .setText(it.value().doubleFormatString())
        }
    }

    private fun getCommission() {
        viewModel.getCommissionAllType(
            type = BrokerConstant.ROLE.SHOP.value,
            userId = shopBroker?.userId.value().toLong()
        )
    }
}
