/*
 * Shows a searchable, sortable, paged list of ItemEcommerce entries under an account balance, and
 * starts a withdrawal flow when an item is tapped. Search text, sort choice, pull-to-refresh and
 * scrolling to the end all lead to getListEcommerce, which sends currentPage, the search text and
 * sort to the view model. The results come back through LiveData into handleListResponse. Each
 * search, sort change or refresh resets currentPage to 1, so its response replaces the list, while
 * higher pages append to it.
 */
package com.solnoria.android.ui.cash_flow

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.api.APP_ID
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.dialog.BaseDialogFactory
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.common.ul.SearchTextWatcher
import solnoria.com.core_app.data.model.cash_flow.ItemEcommerce
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.toFormatCurrencyCashFlow
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.ui.cash_flow.dialog.InvalidateNoAccountBankDialog
import com.solnoria.android.ui.cash_flow.dialog.OptionAddAccountDialog
import com.solnoria.android.ui.cash_flow.dialog.SortEcommerceDialog
import com.solnoria.android.ui.cash_flow.withdrawal.WithdrawalActivity
import kotlinx.android.synthetic.main.cash_flow_main_activity.*
import java.lang.ref.WeakReference

class CashFlowMainFragment : BaseFragmentViewModel<CashFlowMainViewModel>() {
    private val layoutId = R.layout.cash_flow_main_activity
    private var dataManager: ListSection<ItemEcommerce>? = null
    private var isClick = false

    private var loadMore: InfiniteLoadingHelper? = null
    /**
     * Page number sent with each list request; 1 makes handleListResponse replace the list and
     * scroll to the top, any higher value makes it append.
     */
    private var currentPage = 1
    private var sort: SortEcommerce = SortEcommerce.A_Z

    companion object {
        @JvmStatic
        fun newInstance(totalAmount: Long): CashFlowMainFragment {
            val args = Bundle()
            // Read back under the same key in initEventAndData to show a balance before the server
            // answers.
            args.putLong("amount", totalAmount)
            val fragment = CashFlowMainFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = layoutId

    override fun getClassViewModel(): Class<CashFlowMainViewModel> {
        return CashFlowMainViewModel::class.java
    }

    override fun initEventAndData(view: View) {
        APP_ID = null
        // Must run before the observers and listeners below, since they use the dataManager and
        // loadMore that it creates.
        setUpRecyclerViewNews()
        ivBack.gone()
        ivClose.setOnClickListener {
            txtSearch.setText("")
            UIUtils.hideKeyboard(requireActivity())
        }

        txtSearch.addTextChangedListener(searchTextWatcher)
        rfReload.setOnRefreshListener {
            currentPage = 1
            getListEcommerce()
            viewModel.getAccountBalance()
        }
        btFilter.setOnClickListener {
            SortEcommerceDialog(
                requireContext(), this.sort
            ) {
                // Picking the sort already in use does nothing; a different one marks the filter
                // button selected and reloads from page 1.
                if (this.sort != it) {
                    this.sort = it
                    btFilter.setSelected(true)
                    currentPage = 1
                    getListEcommerce()
                }
            }.show()
        }
        // Falls back to 0 when the argument is missing; the balance observer overwrites this once
        // getAccountBalance answers.
        tvMoney.text = arguments?.getLong("amount", 0L).value().toFormatCurrencyCashFlow()

        viewModel.getBalance().observe(this, { accountBalanceBase ->
            tvMoney.text = accountBalanceBase?.accountBalance.value().toFormatCurrencyCashFlow()
        })

        viewModel.getListEcommerce().observe(this, { dataServer ->
            handleListResponse(dataServer)
        })

        // Casts the host activity to BaseActivity without a check, so the fragment must be hosted
        // by one.
        viewModel.loadingAccountExists().observe(this, { loading ->
            if (loading) {
                (activity as BaseActivity).showLoadingNotCancel()
            } else (activity as BaseActivity).hideLoadingNotCancel()
        })
        viewModel.getAccountBalance()
        getListEcommerce()
    }

    /**
     * Example: page 1 with three items replaces the list and scrolls to the top; page 2 with items
     * appends them and marks that page loaded. An empty page 2 leaves the list and footer
     * untouched, and only an empty page 1 clears the list and shows the empty view. The footer
     * keeps loading only while nextPage is non-empty.
     */
    private fun handleListResponse(dataServer: BasePagingResponse<List<ItemEcommerce>>) {
        rfReload.isRefreshing = false
        val data = dataServer.data
        if (data.isNotNullAndEmpty().value()) {
            llEmpty?.gone()
            if (currentPage == 1) {
                dataManager?.set(data.value())
                rvEcommerce?.scrollToPosition(0)
            } else {
                dataManager?.addAll(data.value())
                loadMore?.markCurrentPageLoaded()
            }
            loadMore?.showLoading(dataServer.nextPage.isNotNullAndEmpty())
        } else {
            if (currentPage == 1) {
                loadMore?.showLoading(false)
                dataManager?.clear()
                llEmpty?.visible()
            }
        }
        // Runs on every response, even a non-empty one, so the empty-state text always matches
        // whether a search term is active.
        if (txtSearch.text.toString().isNotNullAndEmpty()) {
            tvError.text = getStringFromAPI(R.string.common_96, R.string.empty_data_ecommerce)
        } else {
            tvError.text = getStringFromAPI(R.string.affiliate_26, R.string.empty_data)
        }
    }


    private val searchTextWatcher = object : SearchTextWatcher(300) {
        // Shows the clear button only for a non-empty key, then reloads from page 1 so results for
        // the old key are replaced rather than appended.
        override fun onSearch(key: String) {
            if (key.isNotNullAndEmpty()) ivClose.visible()
            else ivClose.gone()

            currentPage = 1
            getListEcommerce()
        }
    }

    /**
     * set up the recycler view
     */
    private fun setUpRecyclerViewNews() {
        val adapter = MultiViewAdapter()
        val layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        val dataManager = ListSection<ItemEcommerce>()
        adapter.addSection(dataManager)
        this.dataManager = dataManager
        adapter.registerItemBinders(ItemEcommerceBinder(requireContext()) {
            // isClick blocks repeated taps until the current item's flow settles. It is reset
            // right after the zero-balance dialog, inside the account-check callback, or in
            // showError when the check fails.
            if (!isClick) {
                isClick = true
                // A balance of zero or less only shows a message; otherwise the view model checks
                // for accounts before anything opens.
                if (it.accountBalance.value() <= 0L) {
                    BaseDialogFactory.showSimpleDialog(requireContext(), getStringFromAPI(R.string.cash_flow_management_66).value())
                    isClick = false
                } else {
                    viewModel.anyAccountExists { availableAccount ->
                        isClick = false
                        // A true result shows InvalidateNoAccountBankDialog, whose action opens
                        // the add-account option (only when the host is a BaseActivity) and then
                        // dismisses it; a false result opens WithdrawalActivity.
                        if (availableAccount) {
                            InvalidateNoAccountBankDialog(requireContext()) {
                                if (activity is BaseActivity) {
                                    OptionAddAccountDialog(WeakReference(activity as BaseActivity)).onNewAccountClicked()
                                }
                                it.dismiss()
                            }.show()
                        } else {
                            startActivity(WithdrawalActivity.newInstance(requireContext()))
                        }
                    }
                }
            }
        })


        loadMore = object : InfiniteLoadingHelper(rvEcommerce) {
            // Retries the same currentPage, because it was not advanced when the request failed.
            override fun onTryAgain(className: String?) {
                getListEcommerce()
            }

            // The page argument is ignored; currentPage is incremented here, so the next request
            // asks for the following page.
            override fun onLoadNextPage(page: Int) {
                currentPage++
                getListEcommerce()
            }
        }
        loadMore?.let { adapter.setInfiniteLoadingHelper(it) }

        rvEcommerce.layoutManager = layoutManager
        rvEcommerce.adapter = adapter
    }

    private fun getListEcommerce() {
        // The search text is read fresh on each call, so retries and next pages keep the current
        // filter.
        viewModel.getListEcomerce(currentPage, txtSearch?.text.toString().value(), sort)
    }

    override fun showLoading() {
        // Only page-1 loads show the pull-to-refresh spinner; later pages use the infinite-loading
        // footer instead.
        if (currentPage == 1) {
            rfReload.isRefreshing = true
        }
    }


    override fun hideLoading() {
        rfReload.isRefreshing = false
    }

    /**
     * Also unblocks item clicks when a request fails, since the account-check callback then
     * never runs.
     */
    override fun showError(msg: String) {
        isClick = false
        super.showError(msg)
    }


    override fun onDestroy() {
        super.onDestroy()
        APP_ID = null
        // Detaches the watcher added in initEventAndData; txtSearch is null-checked because the
        // view may already be gone.
        txtSearch?.removeTextChangedListener(searchTextWatcher)
    }
}
