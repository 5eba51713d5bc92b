/*
 * Shows a distributor's income screen in one RecyclerView, where a tab row switches between three
 * sections: income amounts with a paged order list, a filterable income history, and a withdrawal
 * list split into bank and MoMo entries. As the tab changes, the fragment attaches and detaches
 * data managers on one shared adapter. View-model observers push results into those managers.
 * mPage and currentType are shared by tab switching, the observers and the infinite-loading
 * helper, so each tab change resets paging to page 1 before it requests data. Bank edits and
 * deletions go through dialogs and a direct API call, and they update bankManager in place.
 */
package com.solnoria.android.affiliate.distributor

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter.DataItemManager
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.common.multiviewadapter.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.CheckItem
import solnoria.com.core_app.data.model.affiliate.Bank
import solnoria.com.core_app.data.model.affiliate.IncomeHistory
import solnoria.com.core_app.data.model.affiliate.IncomeSurplus
import solnoria.com.core_app.data.model.affiliate.TemporaryIncome
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.Dependencies
import com.solnoria.android.affiliate.R
import com.solnoria.android.affiliate.distributor.binder.BankBinder
import com.solnoria.android.affiliate.distributor.binder.DropdownBinder
import com.solnoria.android.affiliate.distributor.binder.HeaderBankBinder
import com.solnoria.android.affiliate.distributor.binder.IncomeHistoryBinder
import com.solnoria.android.affiliate.distributor.binder.PriceIncomeBinder
import com.solnoria.android.affiliate.distributor.binder.TabFilterBinder
import com.solnoria.android.affiliate.distributor.binder.TemporaryIncomeBinder
import com.solnoria.android.affiliate.distributor.dialog.DialogAddBank
import com.solnoria.android.affiliate.distributor.dialog.DialogAddMoMo
import com.solnoria.android.ui.affiliate.distributor.DistributorViewModel
import com.solnoria.android.ui.affiliate.distributor.TAB
import com.solnoria.android.utils.DataFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_income.*

class IncomeFragment : BaseFragmentViewModel<DistributorViewModel>() {

    // One adapter hosts every section, so setupAdapter must run before any manager or binder below
    // is used.
    private lateinit var adapter: RecyclerAdapter

    private lateinit var tabBinder: TabFilterBinder
    private lateinit var tabDataManager: DataItemManager<List<CheckItem>>
    // The tab items are created once, and their check flags are changed in place when the default
    // tab is marked.
    private val listTab: List<CheckItem> by lazy { DataFactory.getTabIncome() }

    private lateinit var priceBinder: PriceIncomeBinder
    private lateinit var priceManager: DataItemManager<IncomeSurplus>

    private lateinit var orderBinder: TemporaryIncomeBinder
    private lateinit var orderManager: DataListManager<TemporaryIncome>

    private lateinit var dropdownBinder: DropdownBinder
    private lateinit var dropdownManager: DataItemManager<List<String>>

    private lateinit var incomeHistoryBinder: IncomeHistoryBinder
    private lateinit var incomeHistoryManger: DataListManager<IncomeHistory>

    private lateinit var headerBankBinder: HeaderBankBinder
    private lateinit var headerBankManager: DataItemManager<String>

    private lateinit var bankBinder: BankBinder
    internal lateinit var bankManager: DataListManager<Bank>
    private lateinit var loadMore: InfiniteLoadingHelper

    // Holds the last selected tab position; infinite loading only requests more pages while it is
    // 0.
    private var currentType = 0

    // Page number shared by the current-amount and history requests; the observers compare it with
    // 1 to decide between replacing a list and appending to it.
    private var mPage = 1

    // Collects the delete-bank requests so onDestroyView can dispose of any still running.
    private val disposables = CompositeDisposable()

    // The history and bank tabs open their own positions; every other TAB value, and null, maps
    // to position 0.
    private val defaultPos by lazy {
        when (defaultTab) {
            TAB.TAB_HISTORY -> 1
            TAB.TAB_BANK_WITHDRAW -> 2
            else -> 0
        }
    }
    // Must be set from the arguments before defaultPos is first read, because the lazy defaultPos
    // caches whatever it sees on first access.
    private var defaultTab: TAB? = null

    companion object {
        fun newInstance(selectedTab: TAB?): IncomeFragment {
            val fragment = IncomeFragment()
            val bundle = Bundle()

            selectedTab?.let {
                // Stores the ordinal under the TAB class's qualified name; initEventAndData reads
                // the same key and uses -1 to mean no tab was given.
                bundle.putInt(TAB::class.qualifiedName.value(), it.ordinal)
            }

            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initEventAndData(view: View) {
        // The ordinal is mapped back through TAB.values(), so the order of the TAB constants
        // decides which tab opens.
        defaultTab = arguments?.getInt(TAB::class.qualifiedName, -1)?.takeIf { it != -1 }?.let { TAB.values()[it] }
        setupAdapter()

        event()
        observe()

        view.post {
            // Falls back to the first tab when listTab has no entry at defaultPos; for example,
            // defaultPos 2 with only two tabs checks tab 0.
            listTab.getOrElse(defaultPos) { listTab[0] }.apply {
                check = true
            }
            tabDataManager.setItem(listTab)
        }

        // Runs at once, so the first section's data is requested before the posted tab-row update
        // is applied.
        onTabChanged(defaultPos)
    }

    private fun observe() {
        // Surplus results are tagged type 0 and always replace both the price item and the order
        // list.
        viewModel.incomeSurplus().observe(viewLifecycleOwner, Observer {
            it.type = 0
            priceManager.setItem(it)
            orderManager.set(it.listOrder.value())
        })

        // On page 1 the result replaces the price item and the orders; on later pages only its
        // orders are appended. For example, after one load-more mPage is 2, so the new orders are
        // added below the existing ones.
        viewModel.incomeCurrentAmount().observe(viewLifecycleOwner, Observer {
            if (mPage == 1) {
                it.type = 1
                priceManager.setItem(it)
                orderManager.set(it.listOrder.value())
            } else {
                orderManager.addAll(it.listOrder.value())
            }

        })

        // Page 1 replaces the history list; any later page appends to it.
        viewModel.resultIncomeHistory().observe(viewLifecycleOwner, Observer {
            if (mPage == 1)
                incomeHistoryManger.set(it)
            else
                incomeHistoryManger.addAll(it)
        })

        // Splits the result into entries with type_bank 1 (MoMo) and all other entries (bank). A
        // null bankList leaves both lists empty. The list shown depends on selectedSpinnerBank,
        // where 0 means bank.
        viewModel.listBankWithdraw().observe(viewLifecycleOwner, Observer {
            momoList.clear()
            bankList.clear()
            it.bankList?.forEach {
                if (it.type_bank == 1) {
                    momoList.add(it)
                } else {
                    bankList.add(it)
                }
            }
            if (selectedSpinnerBank == 0) {
                bankManager.set(bankList)
            } else {
                bankManager.set(momoList)
            }
        })
    }

    private fun event() {
        tabBinder.setListener(object : TabFilterBinder.Listener {
            override fun onTabChange(position: Int) {
                onTabChanged(position)
            }

        })
    }

    // Resets paging and detaches the history and bank sections before attaching the sections for
    // the new position; any position other than 1 or 2 falls through to the income sections.
    private fun onTabChanged(position: Int) {
        currentType = position
        mPage = 1

        removeAdapterHistory()
        removeAdapterBank()
        when (position) {
            1 -> {
                removeAdapterTab1_2()
                addAdapterHistory()
                dropdownManager.setItem(resources.getStringArray(com.solnoria.android.R.array.income_history_filter).toList())
                getIncomeHistory(selectedPositionDropdownHistory)
            }
            2 -> {
                removeAdapterTab1_2()
                addAdapterBank()
                viewModel.getBankWithdraw()
            }
            else -> {
                addAdapterTab1_2()
                viewModel.getIncomeCurrentAmount(mPage)
            }
        }
    }

    fun removeAdapterHistory() {
        // tabDataManager is added first and never removed, so every attached section manager sits
        // after it at a positive index.
        if (adapter.indexDataManager(dropdownManager) > 0) {
            dropdownManager.removeItem()
            adapter.removeDataManager(dropdownManager)
        }

        if (adapter.indexDataManager(incomeHistoryManger) > 0) {
            incomeHistoryManger.clear()
            adapter.removeDataManager(incomeHistoryManger)
        }
    }

    fun addAdapterHistory() {
        if (adapter.indexDataManager(dropdownManager) < 0) {
            adapter.addDataManager(dropdownManager)
        }

        if (adapter.indexDataManager(incomeHistoryManger) < 0) {
            adapter.addDataManager(incomeHistoryManger)
        }
    }

    fun removeAdapterBank() {
        if (adapter.indexDataManager(headerBankManager) > 0) {
            headerBankManager.removeItem()
            adapter.removeDataManager(headerBankManager)
        }

        if (adapter.indexDataManager(bankManager) > 0) {
            bankManager.clear()
            adapter.removeDataManager(bankManager)
        }
    }

    fun addAdapterBank() {
        if (adapter.indexDataManager(headerBankManager) < 0) {
            adapter.addDataManager(headerBankManager)
        }

        if (adapter.indexDataManager(bankManager) < 0) {
            adapter.addDataManager(bankManager)
        }

        // Sets the header item on every visit to the bank tab, not only when the header is first
        // attached.
        headerBankManager.setItem("filter_bank")
    }

    fun removeAdapterTab1_2() {
        if (adapter.indexDataManager(priceManager) > 0) {
            priceManager.removeItem()
            adapter.removeDataManager(priceManager)
        }

        if (adapter.indexDataManager(orderManager) > 0) {
            orderManager.clear()
            adapter.removeDataManager(orderManager)
        }
    }

    fun addAdapterTab1_2() {
        if (adapter.indexDataManager(priceManager) < 0) {
            adapter.addDataManager(priceManager)
        }

        if (adapter.indexDataManager(orderManager) < 0) {
            adapter.addDataManager(orderManager)
        }
    }

    // Builds the binders, then the managers on the shared adapter, and registers every binder.
    // Only the tab, price and order managers are attached at first, which matches position 0.
    private fun setupAdapter() {
        loadMore = object : InfiniteLoadingHelper() {
            // Only the income tab pages; on the other tabs a scroll to the end requests nothing.
            override fun onLoadNextPage(page: Int) {
                when (currentType) {
                    0 -> {
                        mPage++
                        viewModel.getIncomeCurrentAmount(mPage)
                    }
                }
            }

            // Retries the current page without advancing mPage.
            override fun onTryAgain(className: String) {
                when (currentType) {
                    0 -> {
                        viewModel.getIncomeCurrentAmount(mPage)
                    }
                }
            }

        }

        adapter = RecyclerAdapter()
        adapter.setInfiniteLoadingHelper(loadMore)
        loadMore.scrollListener?.let {
            rvIncome.addOnScrollListener(it)
        }
        rvIncome.layoutManager = LinearLayoutManager(context)
        rvIncome.adapter = adapter

        priceBinder = PriceIncomeBinder()

        tabBinder = TabFilterBinder(requireContext())
        orderBinder = TemporaryIncomeBinder()

        dropdownBinder = DropdownBinder()
        dropdownBinder.dropdownListener = object : DropdownBinder.DropdownListener {
            override fun onItemSelected(position: Int) {
                // The choice is stored so that returning to the history tab reapplies the same
                // filter.
                selectedPositionDropdownHistory = position
                getIncomeHistory(position)
            }

        }

        incomeHistoryBinder = IncomeHistoryBinder()

        headerBankBinder = HeaderBankBinder(
            requireActivity(),
            object : HeaderBankBinder.HeaderBankListener {
                override fun onClickAddBank() {
                    val bundle = Bundle()
                    // The flag is false when adding and true, together with the bank parcel, when
                    // editing.
                    bundle.putBoolean("action_type", false)
                    // Filter 0 opens the bank dialog and any other filter opens the MoMo dialog;
                    // the result is appended to the list currently shown.
                    if (selectedSpinnerBank == 0) {
                        DialogAddBank.newInstance(
                            bundle,
                            callback = { bankManager.add(it) })
                            .showDialog(activity!!.supportFragmentManager)
                    } else {
                        DialogAddMoMo.newInstance(
                            bundle,
                            callback = { bankManager.add(it) })
                            .showDialog(activity!!.supportFragmentManager)
                    }
                }

                // Switches between the cached lists without making a new request.
                override fun onClickFilterBank(position: Int) {

                    selectedSpinnerBank = position
                    if (position == 0) {
                        bankManager.set(bankList)
                    } else {
                        bankManager.set(momoList)
                    }
                }

            }
        )

        bankBinder = BankBinder(object : BankBinder.EditBankListener {
            override fun editBank(position: Int) {
                val bundle = Bundle()
                bundle.putBoolean("action_type", true)
                // position indexes the list currently shown, which is bankList or momoList
                // depending on the filter.
                bundle.putParcelable("bank", bankManager.dataList[position])
                if (selectedSpinnerBank == 0) {
                    DialogAddBank.newInstance(
                        bundle,
                        callback = { bankManager.set(position, it) })
                        .showDialog(activity?.supportFragmentManager)
                } else {
                    DialogAddMoMo.newInstance(
                        bundle,
                        callback = { bankManager.set(position, it) })
                        .showDialog(activity?.supportFragmentManager)
                }
            }

            override fun deleteBank(position: Int) {
                val message = getString(com.solnoria.android.R.string.confirm_delete_bank)
                // After confirmation, the bank is deleted by id, and its row is removed only when
                // the response status is 1.
                DialogFactory.showConfirmDialog(activity!!, message) {
                    showLoading()
                    disposables.add(Dependencies.affApi.deleteBank((bankManager.dataList[position]).id.value())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer {
                            hideLoading()
                            // Any other response body shows the server message in a dialog and
                            // leaves the row in place.
                            if (it.body() is BaseResponse && it.body()?.status == 1) {
                                toast(getString(com.solnoria.android.R.string.delete_bank_success))
                                bankManager.remove(position)
                            } else {
                                showDialog(it.body()?.msg.value())
                            }
                        }, Consumer<Throwable> {
                            hideLoading()
                            showDialog(it.message.toString())
                        }))
                }
            }
        })
        // Every manager is tied to the same adapter, and the managers are created after the
        // binders that render them.
        tabDataManager = DataItemManager(adapter)
        priceManager = DataItemManager(adapter)
        orderManager = DataListManager(adapter)

        dropdownManager = DataItemManager(adapter)
        incomeHistoryManger = DataListManager(adapter)

        headerBankManager = DataItemManager(adapter)
        bankManager = DataListManager(adapter)


        adapter.registerBinder(tabBinder)
        adapter.registerBinder(priceBinder)
        adapter.registerBinder(orderBinder)
        adapter.registerBinder(dropdownBinder)
        adapter.registerBinder(incomeHistoryBinder)
        adapter.registerBinder(headerBankBinder)
        adapter.registerBinder(bankBinder)

        // The attach order fixes the on-screen order, with the tab row first.
        adapter.addDataManager(tabDataManager)
        adapter.addDataManager(priceManager)
        adapter.addDataManager(orderManager)

    }

    var selectedPositionDropdownHistory = 0
    // Position 0 sends an empty filter, and positions 1 and 2 send their own index as a string;
    // any other position sends no request. mPage is reset so the observer replaces the list.
    fun getIncomeHistory(position: Int) {
        mPage = 1
        when (position) {
            0 -> viewModel.getListIncomeHistory("", mPage)
            1 -> viewModel.getListIncomeHistory(position.toString(), mPage)
            2 -> viewModel.getListIncomeHistory(position.toString(), mPage)
        }
    }

    // Caches filled by the bank-list observer and reused when the bank filter changes.
    var momoList = mutableListOf<Bank>()
    var bankList = mutableListOf<Bank>()

    // 0 selects the bank list and the bank dialog; any other value selects MoMo.
    var selectedSpinnerBank = 0

    internal fun showDialog(msg: String) {
        DialogFactory.showSimpleDialog(requireActivity(), msg)
    }

    override fun onDestroyView() {
        // Disposing of pending delete requests stops their callbacks from running after the view
        // is gone.
        disposables.clear()
        super.onDestroyView()
    }

    override fun getLayoutId() = R.layout.fragment_income

    override fun getClassViewModel() = DistributorViewModel::class.java
}
