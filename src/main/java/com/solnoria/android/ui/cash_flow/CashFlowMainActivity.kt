/*
 * Shows a searchable, sortable, paged list of e-commerce items along with the account balance, and
 * starts the withdrawal flow when an item is tapped. init wires every listener and LiveData
 * observer, then requests the balance and the first page. Each reload path (refresh, sort, search,
 * retry, next page) first sets currentPage and then calls getListEcommere. The list observer reads
 * currentPage to decide whether to replace or append. The isClick flag is shared between the item
 * tap handler and showError so that only one tap is handled at a time.
 */
package com.solnoria.android.ui.cash_flow

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.api.APP_ID
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dialog.BaseDialogFactory
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.common.ul.SearchTextWatcher
import solnoria.com.core_app.data.model.cash_flow.ItemEcommerce
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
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

class CashFlowMainActivity : BaseActivityViewModel<CashFlowMainViewModel>() {

    override fun getLayoutId(): Int = R.layout.cash_flow_main_activity

    private var dataManager: ListSection<ItemEcommerce>? = null
    private var loadMore: InfiniteLoadingHelper? = null
    /**
     * Set when an item tap starts; cleared on a non-positive balance, in the anyAccountExists
     * callback, or in showError.
     */
    private var isClick = false
    /**
     * Page 1 means a fresh query; the list observer and showLoading both branch on this value.
     */
    var currentPage = 1
    var sort = SortEcommerce.A_Z

    override fun onCreate(savedInstanceState: Bundle?) {
        // The status bar colour is applied before super.onCreate runs.
        window.statusBarColor = getColor(R.color.theme_primary)
        super.onCreate(savedInstanceState)
    }

    override fun init() {
        APP_ID = null
        // The cast throws ClassCastException unless toolbarMain sits inside a ConstraintLayout.
        val layoutParams = toolbarMain.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = UIUtils.dpToPx(10)
        setUpRecyclerViewNews()
        ivBack.setOnClickListener {
            finish()
        }
        ivClose.setOnClickListener {
            txtSearch.setText("")
            UIUtils.hideKeyboard(this@CashFlowMainActivity)
        }
        txtSearch.addTextChangedListener(searchTextWatcher)
        rfReload.setOnRefreshListener {
            currentPage = 1
            getListEcommere()
            viewModel.getAccountBalance()
        }
        btFilter.setOnClickListener {
            // The list is re-queried only when the dialog returns a different sort; the filter
            // button is then marked selected and paging restarts at page 1.
            SortEcommerceDialog(this, sort) { sortBy ->

                if (sort != sortBy) {
                    sort = sortBy
                    btFilter.isSelected = true
                    currentPage = 1
                    getListEcommere()
                }
            }.show()

        }
        // Shows the amount passed by newInstance, or 0 if it is absent, until the balance LiveData
        // emits.
        tvMoney.text = intent
            .getLongExtra(KEY_AMOUNT, 0L)
            .value()
            .toFormatCurrencyCashFlow()
        viewModel.getBalance().observe(this) {
            tvMoney.text = it?.accountBalance.value()
                .toFormatCurrencyCashFlow()
        }
        viewModel.getListEcommerce().observe(this) {
            rfReload.isRefreshing = false
            val listData = it.data
            // With data, page 1 replaces the list and scrolls to the top, while later pages append
            // and mark the page loaded. The loading footer stays only while nextPage is non-empty.
            // An empty page 1 clears the list and shows the empty view; an empty later page leaves
            // the list unchanged.
            if (listData.isNotNullAndEmpty().value()) {
                llEmpty?.gone()
                when (currentPage) {
                    1 -> {
                        dataManager?.set(listData.value())
                        rvEcommerce?.scrollToPosition(0)
                    }
                    else -> {
                        dataManager?.addAll(listData.value())
                        loadMore?.markCurrentPageLoaded()
                    }
                }
                loadMore?.showLoading(it.nextPage.isNotNullAndEmpty())
            } else if (currentPage == 1) {
                loadMore?.showLoading(false)
                dataManager?.clear()
                llEmpty?.visible()
            }
            // The empty-state message differs depending on whether a search term is currently
            // entered.
            when (txtSearch.text.toString().isNotNullAndEmpty()) {
                true -> {
                    tvError.text =
                        getStringFromAPI(R.string.common_96, R.string.empty_data_ecommerce)
                }
                else -> {
                    tvError.text =
                        getStringFromAPI(R.string.affiliate_26, R.string.empty_data)
                }
            }

        }
        // Drives the non-cancelable loader while the account-existence check runs.
        viewModel.loadingAccountExists().observe(this) {
            if (it)
                showLoadingNotCancel()
            else
                hideLoadingNotCancel()
        }
        viewModel.getAccountBalance()
        getListEcommere()
    }

    private fun setUpRecyclerViewNews() {
        val multiTypeAdapter = MultiViewAdapter()
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val sectionNews = ListSection<ItemEcommerce>()
        multiTypeAdapter.addSection(sectionNews)
        dataManager = sectionNews
        multiTypeAdapter.registerItemBinders(
            ItemEcommerceBinder(
                this
            ) {
                // Ignores taps until the previous tap's check finishes, so overlapping checks or
                // duplicate screens are not started.
                if (isClick)
                    return@ItemEcommerceBinder
                isClick = true
                // For example, a balance of 0 shows a simple dialog and stops here, and no account
                // check is made.
                if (it.accountBalance.value() <= 0) {
                    BaseDialogFactory.showSimpleDialog(
                        this,
                        getStringFromAPI(R.string.cash_flow_management_66).value()
                    )
                    isClick = false
                    return@ItemEcommerceBinder
                }
                viewModel.anyAccountExists {
                    isClick = false
                    // When the callback value is false, WithdrawalActivity opens; any other value
                    // shows a warning whose action starts the new-account option and dismisses the
                    // warning.
                    when (it) {
                        false -> {
                            this.startActivity(WithdrawalActivity.newInstance(this))
                        }
                        else -> {
                            val warningDialog = InvalidateNoAccountBankDialog(this) {
                                OptionAddAccountDialog(WeakReference(this@CashFlowMainActivity)).onNewAccountClicked()
                                it.dismiss()
                            }
                            warningDialog.show()
                        }
                    }

                }
            })
        // onLoadNextPage advances currentPage before fetching, so the observer appends. onTryAgain
        // refetches the same page without changing it.
        loadMore = object : InfiniteLoadingHelper(rvEcommerce) {
            override fun onTryAgain(className: String) {
                getListEcommere()
            }

            override fun onLoadNextPage(totalItems: Int) {
                currentPage++
                getListEcommere()
            }
        }
        loadMore?.let { multiTypeAdapter.setInfiniteLoadingHelper(it) }
        rvEcommerce.layoutManager = linearLayoutManager
        rvEcommerce.adapter = multiTypeAdapter
    }

    fun getListEcommere() {
        // Every query sends the current page, the search text and the sort together, so a search
        // or sort change must reset currentPage first.
        viewModel.getListEcomerce(currentPage, txtSearch?.text.toString().value(), sort)
    }

    override fun getToolbar(): ViewGroup? = null

    override fun showLoading() {
        // The pull-to-refresh spinner appears only for page 1; later pages rely on the
        // infinite-loading footer.
        if (currentPage == 1)
            rfReload.isRefreshing = true
    }

    override fun hideLoading() {
        rfReload.isRefreshing = false
    }

    override fun showError(msg: String?) {
        super.showError(msg)
        // Clears the tap guard so that a failed account check does not block later taps.
        isClick = false
    }

    private val searchTextWatcher = object : SearchTextWatcher(300) {

        // Shows the clear icon only while there is text, and restarts the query from page 1.
        override fun onSearch(text: String) {
            when (text.isNotNullAndEmpty()) {
                true -> ivClose.visible()
                else -> ivClose.gone()
            }
            currentPage = 1
            getListEcommere()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        APP_ID = null
        // Detaches the watcher so that it cannot fire after the screen is destroyed.
        txtSearch?.removeTextChangedListener(searchTextWatcher)
    }

    override fun getClassViewModel() = CashFlowMainViewModel::class.java

    companion object {
        private const val KEY_AMOUNT = "amount"
        /**
         * Builds the launch intent; init reads the amount back under KEY_AMOUNT.
         */
        fun newInstance(context: Context, totalAmount: Long) =
            Intent(context, CashFlowMainActivity::class.java).apply {
                putExtra(KEY_AMOUNT, totalAmount)
            }
    }

}
