/*
 * Shows the details of one withdrawal from cash-flow history. newIntent puts the transaction id,
 * an operator flag and an optional app id into the intent and starts the screen. init sets the
 * fixed labels, starts observing the view model's detail data, then asks the view model to load
 * that transaction using the same extras. Each detail that arrives fills the amount, status, fee,
 * source and time fields. The toolbar's navigation button and the close button both end the
 * screen.
 */
package com.solnoria.android.ui.cash_flow.cash_flow.history

import android.content.Context
import android.content.Intent
import android.view.ViewGroup

import solnoria.com.core_app.api.getFolderPath
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.utils.GregorianCalendar
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import kotlinx.android.synthetic.main.fragment_with_drawal_history.*

class DetailHistoryWithdrawalActivity : BaseActivityViewModel<HistoryViewModel>() {

    companion object {

        const val BUNDLE_APP_ID = "app_id"
        const val TRANSACTION_ID = "transaction_id"

        fun newIntent(context: Context, isOperator: Boolean, transactionID: Int, appID: String? = null) {
            val intent = Intent(context, DetailHistoryWithdrawalActivity::class.java)
            intent.putExtra(TRANSACTION_ID, transactionID)
            // This key is written as a literal here and read with the same literal in init, so
            // both places must change together.
            intent.putExtra("bundle_is_operator", isOperator)
            appID?.let{
                intent.putExtra(BUNDLE_APP_ID, it)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_with_drawal_history

    override fun getClassViewModel(): Class<HistoryViewModel> = HistoryViewModel::class.java
    override fun isUseAsyncUI(): Boolean = false
    override fun getToolbar(): ViewGroup? = null

    override fun init() {
        setTextView()
        viewModel.apply {
            detailHistory().observe(this@DetailHistoryWithdrawalActivity) {
                tvCodeCashContent.text = it.notice.value()
                tvAmount.text = it.getAmountText()
                tvStatus.text = "${it.statusName}"
                tvCodeCash.text = "#" + it.id.value()
                tvTransactionFee.text = it.getFeeCash()
                tvSourceMoney.text = it.getSourceMoney()

                // Uses the same source pattern as the list row, but shows the time first, then
                // day/month/year.
                tvTime.text = GregorianCalendar("yyyy-MM-dd HH:mm:ss", it.createdAt.value())
                    .formatDate("HH:mm:ss - dd/MM/yyyy")
            }
            // The operator flag picks the folder path and counts as non-operator when the extra is
            // absent. A missing transaction id is read as 0.
            getDetailHistory(
                getFolderPath(intent.getBooleanExtra("bundle_is_operator", false)),//Nếu Operator thì jsonFile trỏ vào operator
                intent?.getStringExtra(BUNDLE_APP_ID).value(),
                intent?.getIntExtra(TRANSACTION_ID, 0).value()

            )
        }
        toolbarDetail.setNavigationOnClickListener {
            finish()
        }
        btnClose.setOnClickListener { finish() }
    }

    private fun setTextView() {
        toolbarDetail.title = R.string.cash_flow_management_61.getStringFromAPI()
        tvCodeCashLabel.text =  R.string.cash_flow_management_62.getStringFromAPI()
        tvTransactionFeeLabel.text = R.string.cash_flow_management_63.getStringFromAPI()
        tvSourceMoneyLabel.text = R.string.cash_flow_management_64.getStringFromAPI()
        tvTimeLabel.text = R.string.cash_flow_management_28.getStringFromAPI()
    }
}
