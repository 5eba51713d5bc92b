/*
 * Shows a paged, pull-to-refresh list of cash-flow accounts, with a header button for adding one.
 * A refresh resets currentPage and calls loadMoreAccounts, which asks the view model for the next
 * page. The accountsResponse observer replaces the list for page 1 and appends for later pages,
 * then shows the loading footer only if another page exists. New accounts arrive over EventBus and
 * are prepended. Edits and deletes go through other screens or a confirm dialog and then patch the
 * adapter section in place. The EventBus registration made in initEventAndData is undone in hide.
 */
package com.solnoria.android.ui.cash_flow.cash_flow.account

import android.app.Activity.RESULT_OK
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.dialog.BaseDialogFactory
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.cash_flow.Account
import solnoria.com.core_app.data.model.cash_flow.AccountType
import solnoria.com.core_app.ul.InfiniteScrollLinearLayoutManager
import solnoria.com.core_app.ul.SimpleInfiniteLoadingHelper
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.addItemDecorationAfterClear
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.cash_flow.account.bank.BankInformationActivity
import com.solnoria.android.ui.cash_flow.account.momo.MomoInformationActivity
import com.solnoria.android.ui.cash_flow.cash_flow.CashFlowManagementActivity
import com.solnoria.android.ui.cash_flow.cash_flow.account.adapter.AccountAdapter
import com.solnoria.android.ui.cash_flow.dialog.OptionAddAccountDialog
import kotlinx.android.synthetic.main.fragment_cash_flow_account.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.WeakReference

class AccountFragment : BaseFragmentViewModel<AccountViewModel>(), AccountAdapter.Listener {

    companion object {
        fun newInstance(): AccountFragment {
            return AccountFragment()
        }
    }

    /**
     * Page of the last request. loadMoreAccounts increments before asking, so from 0 the first
     * request is page 1, which the observer treats as a full replacement.
     */
    private var currentPage: Int = 0
    private lateinit var accountAdapter: AccountAdapter
    private lateinit var loadingAccountHelper: InfiniteLoadingHelper
    override fun getLayoutId(): Int = R.layout.fragment_cash_flow_account
    override fun initEventAndData(view: View) {
        // Must be balanced by the unregister in hide, or the bus keeps delivering to this
        // fragment.
        EventBus.getDefault().register(this)
        setupViewModel()
        setupRecyclerViewAccounts()
        refreshLayout.setOnRefreshListener {
            // Reset to 0 so the next loadMoreAccounts requests page 1 and the observer swaps in a
            // fresh list instead of appending.
            currentPage = 0
            loadMoreAccounts()
        }

    }

    override fun onResume() {
        super.onResume()
        val activity = activity
        // The scroll listener is attached only while resumed and only under
        // CashFlowManagementActivity; onPause detaches it under the same check.
        if (activity is CashFlowManagementActivity) {
            activity.registerOnScrollChangeListener(rvAccount)
        }
    }

    override fun onPause() {
        super.onPause()
        val activity = activity
        if (activity is CashFlowManagementActivity) {
            activity.unregisterOnScrollChangeListener(rvAccount)
        }
    }

    override fun showLoading() {
        refreshLayout.isRefreshing = true
    }

    override fun hideLoading() {
        refreshLayout.isRefreshing = false
    }

    override fun hide() {
        EventBus.getDefault().unregister(this)
        super.hide()
    }

    /**
     * Delivered on the main thread because it changes adapter data; a null event is ignored by
     * addAccount.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun addNewAddCount(account: Account?) {
        addAccount(account)
    }

    private fun setupViewModel() {
        viewModel.accountsResponse().observe(this) {
            // The footer is hidden first and shown again after the data only when nextPage is
            // non-empty, so the last page leaves it hidden.
            loadingAccountHelper.hideLoadingIcon()
            // A response with null data changes no items, but the footer check below still runs.
            it.data?.let { dataList ->
                if (currentPage == 1) {
                    accountAdapter.section.set(dataList)
                    // Scroll back to the top once the first page has been laid out
                    rvAccount.post { rvAccount?.scrollToPosition(2) }
                    rvAccount.post { rvAccount?.scrollToPosition(0) }
                } else {
                    accountAdapter.section.addAll(dataList)
                }
            }

            loadingAccountHelper.showLoading(it.nextPage.isNotNullAndEmpty())
        }
    }

    private fun setupRecyclerViewAccounts() {
        val recycler = rvAccount
        loadingAccountHelper = SimpleInfiniteLoadingHelper(
                recycler,
                1,
                this::loadMoreAccounts,
                false,
                UIUtils.dpToPx(16)
        )
        accountAdapter = AccountAdapter(this)
        accountAdapter.setInfiniteLoadingHelper(loadingAccountHelper)
        // Inflated against rvAccount for layout params but not attached, because the adapter
        // places it as the header.
        val header = layoutInflater.inflate(
                R.layout.item_button_add_account_cash_flow,
                rvAccount,
                false
        )
        header.findViewById<View>(R.id.btnNewAccount)?.setOnClickListener {
            onNewAccountClicked(it)
        }
        accountAdapter.setHeaderView(header)
        recycler.adapter = accountAdapter
        recycler.layoutManager = InfiniteScrollLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        recycler.addItemDecorationAfterClear(accountAdapter.itemDecoration)
        loadingAccountHelper.onLoadNextPage(1)
    }

    internal fun loadMoreAccounts() {
        currentPage++
        viewModel.selectAccounts(currentPage)
    }

    private fun addAccount(account: Account?) {
        if (account == null) return
        // Index 0 of the section, so the newest account appears first, just under the header.
        accountAdapter.section.add(0, account)
    }

    private fun updateAccount(account: Account?) {
        if (account == null) return
        // Matched by id within the loaded pages only. If an edited account is on a page not yet
        // fetched, index is -1 and the update is dropped.
        val index = accountAdapter.section.dataList.indexOfFirst {
            it.id == account.id
        }
        if (index != -1) {
            accountAdapter.section.set(index, account)
        }
    }

    private fun onNewAccountClicked(view: View?) {
        // The dialog is shown only when the host is a BaseActivity, and it is handed a
        // WeakReference to that activity.
        if (activity is BaseActivity) {
            OptionAddAccountDialog(WeakReference(activity as BaseActivity)).onNewAccountClicked()
        }
    }

    override fun onItemEditClicked(position: Int, item: Account) {
        // Only BANK opens the bank screen. Any other type value goes to the Momo screen.
        if (item.type == AccountType.BANK.value) {
            startActivityForResult(BankInformationActivity.newInstanceUpdate(requireContext(), item)) {
                if (it.resultCode == RESULT_OK) {
                    // The returned account takes the original item's type before replacing it, so
                    // the list keeps the type it matched on here. A missing extra gives null,
                    // which updateAccount ignores.
                    val account = it.data?.getParcelableExtra<Account>("account")?.apply {
                        type = item.type
                    }
                    updateAccount(account)
                }
            }
        } else {
            startActivityForResult(MomoInformationActivity.newInstanceUpdate(requireContext(), item)) {
                if (it.resultCode == RESULT_OK) {
                    val account = it.data?.getParcelableExtra<Account>("account")?.apply {
                        type = item.type
                    }
                    updateAccount(account)
                }
            }
        }
    }

    override fun onItemDeleteClicked(position: Int, item: Account) {
        // The item leaves the list only inside the view model callback. The empty cancel callback
        // means dismissing the dialog changes nothing.
        BaseDialogFactory.showConfirmDialogCancelCallback(requireContext(), getString(R.string.cash_flow_confirm_delete_account), {
            if (item.type == AccountType.BANK.value) {
                viewModel.deleteBankAccount(item.id.value()) {
                    accountAdapter.section.remove(item)
                }
            } else {
                viewModel.deleteWalletAccount(item.id.value()) {
                    accountAdapter.section.remove(item)
                }
            }
        }, {})
    }

    override fun getClassViewModel(): Class<AccountViewModel> {
        return AccountViewModel::class.java
    }
}
