/*
 * A bottom-sheet dialog that lists the commissions of one order, read from a
 * CommissionDetailBroker parcelled into its arguments by newInstance. init shows the exchange,
 * operator and omnichannel-seller sections only for the parts that are present. Each section's
 * title comes from getStringFromAPI, with the solnoria_key_0 placeholder replaced by a name, and
 * its amount is formatted with toFormatCurrency. onCreateDialog and setWindow set the window's
 * title feature, animation, position and size, and a companion flag records whether a dialog of
 * this class is showing.
 */
package com.solnoria.android.ui.order_details.view.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.data.model.broker.BrokerRevenue
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.CommissionDetailBroker
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.utils.toFormatCurrency
import kotlinx.android.synthetic.main.dialog_details_commission_only_broker.*

class CommissionBrokerDialog : BaseBottomDialog() {

    override fun getLayoutId(): Int = R.layout.dialog_details_commission_only_broker

    // Without arguments or without the parcel, no section is made visible here, but isShow is
    // still set to true.
    override fun init() {
        // Each section is made visible only when its part is non-null; nothing in this code hides
        // a section again.
        arguments?.let {
            (it.getParcelable(BUNDLE_COMMISSION_BROKER) as CommissionDetailBroker?)?.also { commissionDetail ->
                commissionDetail.ownerCommission?.let { ownerCommission ->
                    clExchange.visible()
                    // The placeholder keyed by solnoria_key_0 in the API title is replaced with the
                    // owner's name.
                    tvTitleExchange.text = getStringFromAPI(R.string.broker_order_23, R.string.commission_exchange_paid).replaceKeyContent(Pair(solnoria.com.core_app.utils.getString(R.string.solnoria_key_0), ownerCommission.name.value()))
                    tvExchangeCommission.text = ownerCommission.totalPrice.value().toFormatCurrency()
                }
                commissionDetail.operatorCommission?.let { operatorCommission ->
                    clOperator.visible()
                    tvOperatorCommission.text = operatorCommission.totalPrice.value().toFormatCurrency()
                }
                commissionDetail.brokerCommission?.let { brokerCommission ->
                    clOmnichannelSeller.visible()
                    // Same substitution as the exchange title, here with the broker's name.
                    tvTitleOmnichannelSeller.text = getStringFromAPI(R.string.broker_order_24, R.string.commission_paid_for_broker).replaceKeyContent(Pair(solnoria.com.core_app.utils.getString(R.string.solnoria_key_0), brokerCommission.name.value()))
                    tvOmnichannelSellerCommission.text = brokerCommission.totalPrice.value().toFormatCurrency()
                }
            }
        }
        // isShow lives in the companion object, so every instance shares it. It is reset only by
        // the cancel listener, so a dismissal that is not a cancel leaves it true.
        isShow = true
        dialog?.setOnCancelListener { isShow = false }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            // requestFeature has to come before any content is added to the window, which is why
            // it runs right after the dialog is created.
            requestFeature(Window.FEATURE_NO_TITLE)
            setWindowAnimations(R.style.DialogBottomAnimation)
        }
        return dialog
    }

    // Docks the window to the bottom at full width, with the height following the content, and
    // swaps the default window background for a transparent one.
    override fun setWindow() {
        dialog?.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    companion object {

        private const val BUNDLE_COMMISSION_BROKER = "bundle_commission_broker"

        var isShow = false

        /**
         * The detail travels in the arguments Bundle so that init can read it back, including
         * after the fragment is recreated.
         */
        fun newInstance(commissionDetail: CommissionDetailBroker): CommissionBrokerDialog {
            val dialog = CommissionBrokerDialog()
            val bundle = Bundle()
            bundle.putParcelable(BUNDLE_COMMISSION_BROKER, commissionDetail)
            dialog.arguments = bundle
            return dialog
        }
    }

    // Binds one BrokerRevenue row by looking up tvName, tvLevel and tvLevelCommission in the row
    // view, cast to FontTextView.
    class LevelCommissionViewHolder(view: View) : BaseHolder<BrokerRevenue>(view) {

        override fun bind(data: BrokerRevenue, position: Int) {
            super.bind(data, position)
            (containerView?.findViewById<View>(R.id.tvName) as FontTextView).text = data.userFullName.value().trim()
            (containerView?.findViewById<View>(R.id.tvLevel) as FontTextView).text = "${getDesCtv(data.level.value())}"
            (containerView?.findViewById<View>(R.id.tvLevelCommission) as FontTextView).text = data.totalPriceRevenue?.toFormatCurrency()
        }


        /**
         * Maps level 1, 2 and 3 to the strings shop_management_collaborator_2, _3 and _4; any
         * other level, for example 0 or 4, gives an empty string.
         */
        private fun getDesCtv(level: Int): String {
            return when (level) {
                1 -> getStringMultiLanguage(R.string.shop_management_collaborator_2).value()
                2 -> getStringMultiLanguage(R.string.shop_management_collaborator_3).value()
                3 -> getStringMultiLanguage(R.string.shop_management_collaborator_4).value()
                else -> ""
            }
        }
    }
}
