/*
 * Shows the user's available balance, a withdraw button and a list of transactions, with all data
 * coming from AvailableIncomeViewModel through asynchronous callbacks. The balance is fetched on
 * every resume and on pull-to-refresh, and cached in accountBalance so the withdraw handler can
 * check it. Transactions load once at setup and again on refresh, into the adapter's section. A
 * withdraw tap checks the cached balance, then asks the view model whether an account exists, and
 * opens either a dialog or the withdrawal screen. The isClick flag is shared by the withdraw
 * handler and showError so that only one withdraw check runs at a time.
 */
package com.solnoria.android.ui.cash_flow.cash_flow.available_income

import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import solnoria.com.core_app.api.APP_ID
import solnoria.com.core_app.api.isOperator
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.dialog.BaseDialogFactory
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.model.cash_flow.AccountBalance
import solnoria.com.core_app.data.model.cash_flow.Transaction
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.addItemDecorationAfterClear
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.setSafeOnClickListener
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.toFormatCurrencyWithDot
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.cash_flow.cash_flow.CashFlowManagementActivity
import com.solnoria.android.ui.cash_flow.cash_flow.available_income.adapter.TransactionAdapter
import com.solnoria.android.ui.cash_flow.cash_flow.history.DetailHistoryWithdrawalActivity
import com.solnoria.android.ui.cash_flow.dialog.InvalidateNoAccountBankDialog
import com.solnoria.android.ui.cash_flow.dialog.OptionAddAccountDialog
import com.solnoria.android.ui.cash_flow.withdrawal.WithdrawalActivity
import com.google.android.material.button.MaterialButton
import java.lang.ref.WeakReference

class AvailableIncomeFragment : BaseFragmentViewModel<AvailableIncomeViewModel>(),
    TransactionAdapter.Listener {

    companion object {
        fun newInstance() = AvailableIncomeFragment()
    }

    private val layoutId: Int = R.layout.fragment_cash_flow_available_income
    override fun getLayoutId(): Int = layoutId

    /**
     * Lazy, so the adapter is first built in setupRecyclerViewTransactions, with this fragment as
     * its item-click listener.
     */
    private val transactionAdapter by lazy { TransactionAdapter(this) }

    override fun getClassViewModel(): Class<AvailableIncomeViewModel> =
        AvailableIncomeViewModel::class.java

    override fun initEventAndData(view: View) {
        addListeners()
        setupRecyclerViewTransactions()

        // True shows a loading overlay that cannot be dismissed; false goes to hideLoading, which
        // also stops the swipe spinner.
        getViewModel()
            .loadingAccountExists()
            .observe(this) { isLoading: Boolean ->
                if (isLoading) showLoadingNotDismiss() else hideLoading()
            }

        // This runs after addListeners, so it replaces the click listener set there; a tap
        // switches the host to tab index 2, and only when the host is CashFlowManagementActivity.
        this.view?.findViewById<FontTextView>(R.id.tvShowAllTransactions)
            ?.setOnClickListener { (activity as? CashFlowManagementActivity)?.moveToPositionTab(2) }

        // A refresh reloads the balance and labels, and puts freshly selected transactions into
        // the adapter.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            displayAvailableIncome()
            getViewModel().selectTransactions {
                transactionAdapter.section.set(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? CashFlowManagementActivity)?.registerOnScrollChangeListener(view?.findViewById<NestedScrollView>(R.id.scrollView)!!)
        // Called on every resume, so the balance is fetched again when the user comes back from
        // another screen.
        displayAvailableIncome()
    }

    /**
     * Undoes the scroll listener registered in onResume, so the host only tracks this scroll view
     * while the fragment is resumed.
     */
    override fun onPause() {
        super.onPause()
        (activity as? CashFlowManagementActivity)?.unregisterOnScrollChangeListener(view?.findViewById<NestedScrollView>(R.id.scrollView)!!)
    }

    /**
     * Shows loading as the swipe spinner instead of the base behaviour, and hideLoading clears the
     * same spinner.
     */
    override fun showLoading() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = true
    }

    override fun hideLoading() {
        super.hideLoading()
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
    }

    private fun addListeners() {
        requireView().findViewById<View>(R.id.btnWithdraw).setSafeOnClickListener {
            onWithdrawClicked(it)
        }
        requireView().findViewById<View>(R.id.tvShowAllTransactions).setTouchableOpacity()
        requireView().findViewById<FontTextView>(R.id.tvShowAllTransactions)
            .setOnClickListener { onShowAllTransactionsClicked(it) }
    }

    /**
     * Set only by the getAccountBalance callback and read by onWithdrawClicked; it stays null
     * until the first callback arrives.
     */
    private var accountBalance: AccountBalance? = null

    private fun displayAvailableIncome() {
        // The balance arrives through a callback, so the labels below are set straight away,
        // before the amount appears.
        getViewModel().getAccountBalance { accountBalance ->
            this.accountBalance = accountBalance
            requireView().findViewById<FontTextView>(R.id.tvAmount).text = accountBalance?.accountBalance?.toFormatCurrencyWithDot()
        }
        requireView().findViewById<FontTextView>(R.id.tvTotalAvailableIncomeLabel).text = getStringFromAPI(R.string.cash_flow_management_3)

        requireView().findViewById<MaterialButton>(R.id.btnWithdraw).text = getStringFromAPI(R.string.cash_flow_management_4)
        requireView().findViewById<FontTextView>(R.id.tvTitleHistory).text = getStringFromAPI(R.string.cash_flow_management_8)
        requireView().findViewById<FontTextView>(R.id.tvShowAllTransactions).text = getStringFromAPI(R.string.cash_flow_management_9)
    }

    private fun onShowAllTransactionsClicked(vi: View) {

    }

    private fun setupRecyclerViewTransactions() {
        requireView().findViewById<RecyclerView>(R.id.rvTransactions).apply {
            adapter = transactionAdapter
            addItemDecorationAfterClear(transactionAdapter.itemDecoration)
        }

        // First load of the list; refresh and setup both send results to the same adapter section.
        getViewModel().selectTransactions {
            transactionAdapter.section.set(it)
        }
    }

    /**
     * Blocks repeated withdraw taps while a check is pending; it is cleared on every exit path of
     * onWithdrawClicked and in showError.
     */
    private var isClick = false
    internal fun onWithdrawClicked(view: View) {
        if (isClick) return
        isClick = true
        // With a balance of zero or less, only a dialog is shown and no account check is made; for
        // example, a balance of 0 shows the message for cash_flow_management_66.
        if (accountBalance?.accountBalance.value() <= 0) {
            BaseDialogFactory.showSimpleDialog(requireContext(), getStringFromAPI(R.string.cash_flow_management_66).value())
            isClick = false

        } else {
            // The flag is cleared as soon as the callback runs. True shows
            // InvalidateNoAccountBankDialog, whose action opens the new-account flow when the host
            // is a BaseActivity; false starts WithdrawalActivity.
            getViewModel().anyAccountExists {
                isClick = false
                if (it) {
                    val errorDialog = InvalidateNoAccountBankDialog(requireContext(), {
                        ((activity as? BaseActivity))?.let { baseActivity ->
                            OptionAddAccountDialog(WeakReference(baseActivity)).onNewAccountClicked()
                        }
                        // Here it is the argument of the dialog's own lambda, not the Boolean from
                        // the outer callback.
                        it.dismiss()

                    })
                    errorDialog.show()
                } else startActivity(WithdrawalActivity.newInstance(requireContext()))
            }
        }
    }

    /**
     * Clears the flag so that a failed account check does not keep the withdraw button blocked.
     */
    override fun showError(msg: String) {
        isClick = false
        super.showError(msg)
    }

    /**
     * Builds the detail intent from the transaction id, the operator flag and APP_ID.
     */
    override fun onItemClicked(position: Int, item: Transaction) {
        DetailHistoryWithdrawalActivity.newIntent(
            requireContext(),
            isOperator(),
            item.id.value(),
            APP_ID
        )
    }
}
