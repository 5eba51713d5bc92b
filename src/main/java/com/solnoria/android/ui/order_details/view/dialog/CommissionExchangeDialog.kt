/*
 * Shows a bottom-anchored dialog that breaks down one exchange commission, read from the
 * parcelable that newInstance stores in the arguments. init attaches the lazily built adapter to
 * the list, then fills the title, the total and the per-level rows from that argument. A non-zero
 * broker total replaces the list with a single broker line. The companion flag isShow is shared by
 * every instance: init sets it and the cancel listener clears it. onCreateDialog and setWindow
 * style the window.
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
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.data.model.broker.BrokerRevenue
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.CommissionDetailExchange
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.utils.toFormatCurrency
import kotlinx.android.synthetic.main.dialog_details_commission_only_exchange.*
import kotlinx.android.synthetic.main.item_commission_for_levels.*

class CommissionExchangeDialog : BaseBottomDialog() {
    companion object {
      /**
       * A single static flag, so it reflects the most recent instance and is read without needing
       * a dialog reference.
       */
      var isShow = false

        private const val BUNDLE_COMMISSION_EXCHANGE = "bundle_commission_exchange"
        /**
         * Putting the detail in the arguments lets it be read again when the fragment is
         * recreated, unlike a constructor parameter.
         */
        fun newInstance(commissionDetail: CommissionDetailExchange): CommissionExchangeDialog {
            val fragment = CommissionExchangeDialog()
            fragment.arguments = Bundle().apply {
                putParcelable(BUNDLE_COMMISSION_EXCHANGE, commissionDetail)
            }
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_details_commission_only_exchange
    // Lazy, so layoutInflater is only read on first use inside init, once the dialog is attached.
    private val mAdapter by lazy {
        object : BaseAdapter<BrokerRevenue, LevelCommissionViewHolder>(layoutInflater) {
            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): LevelCommissionViewHolder {
                return LevelCommissionViewHolder(
                    inflater.inflate(
                        R.layout.item_commission_for_levels,
                        parent,
                        false
                    )
                )
            }
        }
    }

    override fun init() {
        rvDetailsEcommerce.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        // With no argument, the bound views keep their layout defaults, but the list is still
        // attached and the flag is still set.
        arguments?.getParcelable<CommissionDetailExchange>(BUNDLE_COMMISSION_EXCHANGE)
            ?.let { commissionDetail ->
                tvTitleBroker.text = getStringFromAPI(
                    R.string.broker_order_22,
                    R.string.commission_paid_for_operator
                ).replaceKeyContent(solnoria.com.core_app.utils.getString(R.string.solnoria_key_0) to commissionDetail.operatorCommission?.name.value())
                mAdapter.setDataSource(commissionDetail.revenueInfo.value())
                tvExchangeCommission.text =
                    commissionDetail.total?.toFormatCurrency()
                // Exact comparison with a nullable Double: a null totalBroker is not equal to 0.0,
                // so it takes the else branch and shows the broker block.
                if (commissionDetail.totalBroker == 0.0) {
                    clBroker.gone()
                } else {
                    clBroker.visible()
                    tvTotalBroker.text =
                        commissionDetail.operatorCommission?.totalPrice.value().toFormatCurrency()
                    // The divider and the per-level list are hidden, so the broker total stands
                    // alone in this case.
                    line.gone()
                    rvDetailsEcommerce.gone()
                }
            }
        isShow = true
        // Only a cancel clears the flag; other ways of closing the dialog do not pass through this
        // listener.
        dialog?.setOnCancelListener {
           isShow = false
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            setWindowAnimations(R.style.DialogBottomAnimation)
        }
        return dialog
    }

    override fun setWindow() {
        dialog?.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    // Binds one BrokerRevenue row: trimmed name, level label and formatted revenue.
    class LevelCommissionViewHolder(view: View) :
        BaseHolder<BrokerRevenue>(view) {
        override fun bind(data: BrokerRevenue, position: Int) {
            super.bind(data, position)
            tvName.text =
                data.userFullName.value().trim()
            tvLevel.text =
                getDesCtv(data.level.value())
            tvLevelCommission.text =
                data.totalPriceRevenue?.toFormatCurrency()
        }

        /**
         * Maps levels 1, 2 and 3 to localized labels; any other level, for example 0 or 4, gives
         * an empty label.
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
