/*
 * Shows a dialog that lists per-level broker revenue entries and, optionally, a brokerage
 * commission line and an exchange fee line. newInstance packs all of these into the fragment
 * arguments. init later reads them back, so the same values survive the fragment being recreated.
 * Each list row is bound by BrokerRevenueViewHolder, which picks an icon and a description from
 * the entry's level. The amounts are formatted as currency and coloured pink through makeLinks.
 * onCreateDialog and setWindow set up the window as an untitled, full-width, vertically centred
 * panel with a custom animation.
 */
package com.solnoria.android.ui.shop_backend.order_detail

import android.app.Dialog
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
import solnoria.com.core_app.utils.getDrawable
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.makeLinks
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.utils.toFormatCurrency
import kotlinx.android.synthetic.main.dialog_ctv.*
import kotlinx.android.synthetic.main.item_aff_info.*

class BrokerRevenueDialog : BaseBottomDialog(){
    companion object {
        private const val BUNDLE_BROKER_REVENUE = "bundle_broker_revenue"
        private const val BUNDLE_COMMISSION = "bundle_commission"
        private const val BUNDLE_EXCHANGE_FEE = "bundle_exchange_fee"

        /**
         * A null commission or fee is simply left out of the bundle rather than stored as a
         * default. init tests for the key with containsKey, so a missing amount hides its line
         * instead of showing a zero. The list is copied into an ArrayList because
         * putParcelableArrayList needs one.
         */
        fun newInstance(listBrokerRevenue : List<BrokerRevenue>, brokerageCommission : Double?, exchangeFee : Double?): BrokerRevenueDialog {
            val dialog = BrokerRevenueDialog()
            val args = Bundle()
            args.putParcelableArrayList(BUNDLE_BROKER_REVENUE, ArrayList(listBrokerRevenue))
            brokerageCommission?.let {
                args.putDouble(BUNDLE_COMMISSION, it)
            }
            exchangeFee?.let {
                args.putDouble(BUNDLE_EXCHANGE_FEE, it)
            }
            dialog.arguments = args
            return dialog
        }
    }

    // Built lazily because layoutInflater is only available once the dialog is attached. The first
    // use is in init, when the RecyclerView gets its adapter.
    private val mAdapter by lazy {
        object : BaseAdapter<BrokerRevenue, BrokerRevenueViewHolder>(layoutInflater) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrokerRevenueViewHolder {
                return BrokerRevenueViewHolder(inflater.inflate(R.layout.item_aff_info, parent, false))
            }
        }
    }

    // The RecyclerView gets its layout manager and adapter before the argument data is pushed into
    // mAdapter. If the arguments or the list are absent, the list stays empty.
    override fun init() {
        btnClose.setOnClickListener { dialog?.dismiss() }
        // The consign section of the shared dialog_ctv layout does not apply here, so it is always
        // hidden.
        clConsign.gone()
        rvListAffInfo.run {
            layoutManager = LinearLayoutManager(rvListAffInfo.context)
            adapter = mAdapter
        }
        arguments?.run {
            getParcelableArrayList<BrokerRevenue>(BUNDLE_BROKER_REVENUE)?.run {
                mAdapter.setDataSource(this)
            }

            // Only a key that is present makes the line visible. For example, newInstance(list,
            // 5000.0, null) shows the commission line and leaves the exchange-fee line in whatever
            // state the layout gives it.
            if (containsKey(BUNDLE_COMMISSION)) {
                tvCommission.run {
                    val commission = getDouble(BUNDLE_COMMISSION).value().toFormatCurrency()
                    visible()
                    text = getStringMultiLanguage(R.string.broker_23) + ": " + commission
                    // The formatted amount string is passed as the span target, so only the number
                    // after the label takes the pink colour.
                    makeLinks(
                        Triple(
                            commission,
                            R.color.pink,
                            null
                        )
                    )
                }

            }

            if (containsKey(BUNDLE_EXCHANGE_FEE)) {
                tvExchangeFee.run {
                    val exchangeFee = getDouble(BUNDLE_EXCHANGE_FEE).value().toFormatCurrency()
                    visible()
                    text = getStringMultiLanguage(R.string.broker_68) + ": " + exchangeFee
                    makeLinks(
                        Triple(
                            exchangeFee,
                            R.color.pink,
                            null
                        )
                    )
                }

            }
        }
    }

    class BrokerRevenueViewHolder(view: View) : BaseHolder<BrokerRevenue>(view){
        /**
         * The row text is "name: amount", and the amount text is then coloured pink. A level that
         * is not 1, 2 or 3 gets the default app drawable and an empty description.
         */
        override fun bind(data: BrokerRevenue, position: Int) {
            super.bind(data, position)

            ivIcon.setImageDrawable(
                getIconCtv(
                    (data.level).value()
                )
            )

            val tv1 = this.tv1
            tv1.text = "${data.userFullName.value()}: ${data.totalPriceRevenue.value().toFormatCurrency()}"

            tv1.makeLinks(
                Triple(
                    data.totalPriceRevenue.value().toFormatCurrency(),
                    R.color.pink,
                    null
                )
            )

            tv2.text = getDesCtv(
                (data.level).value()
            )
        }

        /**
         * Levels 1–3 map to the d1–d3 icons. Any other value, including whatever value() returns
         * for a null level, falls through to R.drawable.solnoria.
         */
        private fun getIconCtv(level: Int) = when(level) {
            1 -> getDrawable(R.drawable.ic_ctv_d1)
            2 -> getDrawable(R.drawable.ic_ctv_d2)
            3 -> getDrawable(R.drawable.ic_ctv_d3)
            else -> getDrawable(R.drawable.solnoria)
        }

        private fun getDesCtv(level: Int) = when(level) {
            1 -> getStringMultiLanguage(R.string.shop_management_order_detail_product_30).value()
            2 -> getStringMultiLanguage(R.string.shop_management_order_detail_product_31).value()
            3 -> getStringMultiLanguage(R.string.shop_management_order_detail_product_32).value()
            else -> ""
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_ctv
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.let {
            // requestFeature has to run before the dialog's content is set, which is why it is
            // done here rather than in setWindow.
            it.requestFeature(Window.FEATURE_NO_TITLE)
            it.setWindowAnimations(R.style.DialogBottomAnimation)
        }
        return dialog
    }

    override fun setWindow() {
        dialog?.window?.run {
            // The layout uses full width and wraps its height, so the panel sits centred
            // vertically even though it uses the bottom-sheet animation.
            setGravity(Gravity.CENTER)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

    }
}
