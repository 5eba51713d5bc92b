/*
 * Shows a paged, searchable list of brokers for one Level in a RecyclerView, with a total-count
 * header, an empty state and an infinite-scroll footer. initEventAndData reads the level from the
 * arguments, wires the views and the adapter, starts observing the view model and loads page 1.
 * reload resets the page counter, and callAPI sends the status derived from the level, the search
 * text, the chosen parent broker and the page to the view model. The brokers observer replaces
 * rows on page 1 and appends them on later pages. Clicks from the list binders open dialogs or
 * call the view model, and the invite and role responses remove rows or reload the list.
 */
package com.solnoria.android.broker.broker_management

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.BrokerConstant.StatusManagementOperator
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteEmpty
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.common.dialog.FastRadioDialog
import solnoria.com.core_app.data.model.broker.Broker
import solnoria.com.core_app.data.model.broker.Broker.Companion.Level
import solnoria.com.core_app.utils.DynamicFeatureChat
import solnoria.com.core_app.utils.bundleOf
import solnoria.com.core_app.utils.formatStringMultiLanguage
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.searchAllIndex
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.resources_app.R
import com.solnoria.android.Solnoria
import com.solnoria.android.broker.broker_management.binders.ApprovalBrokerBinder
import com.solnoria.android.broker.broker_management.binders.BrokerBinder
import com.solnoria.android.broker.broker_management.binders.IBrokerClickListener
import com.solnoria.android.broker.broker_management.binders.InvitedBrokerBinder
import com.solnoria.android.broker.broker_management.binders.SumOperatorBinder
import com.solnoria.android.broker.broker_management.filter.BrokerFilterActivity
import com.solnoria.android.broker.config_commission.DialogConfigCommissionForAllBroker
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.utils.DataFactory
import kotlinx.android.synthetic.main.fragment_broker_management.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BrokerManagementFragment : BaseFragmentViewModel<BrokerManagementViewModel>(), IBrokerClickListener {

    companion object {
        /**
         * The level is stored as its ordinal under the Level class name. A null level stores
         * nothing, so initEventAndData reads -1 and keeps level null.
         */
        fun newInstance(level: Level?) = BrokerManagementFragment().apply {
            arguments = Bundle().apply {
                level?.let { putInt(Level::class.qualifiedName.value(), it.ordinal) }
            }
        }
    }

    /**
     * Holds the broker whose settings dialog was opened last, so the commission callback can find
     * its row again.
     */
    private var lastSettingClick: Broker? = null

    private val sectionBrokers by lazy { ListSection<Broker>() }
    private val sectionEmpty by lazy {
        object : InfiniteEmpty() {

        }
    }
    /**
     * Holds a single Int total that is shown above the brokers only while the status is ALL.
     */
    private val sumOperatorSection by lazy { ItemSection<Int>() }

    /**
     * Lazy because it needs rvBrokers, and it is first touched in setRecyclerView after the view
     * exists. Both callbacks ignore their arguments and reload through callAPI, which uses the
     * fragment's own page counter.
     */
    private val sectionLoadMore by lazy {
        object : InfiniteLoadingHelper(rvBrokers) {
            override fun onLoadNextPage(page: Int) {
                callAPI()
            }

            override fun onTryAgain(className: String) {
                callAPI()
            }
        }
    }

    private var level: Level? = null
    private var parentBroker: Broker? = null

    /**
     * One-based page. reload sets it back to 1, and the brokers observer increments it only when a
     * response reports a next page.
     */
    private var page = 1
    private var brokerOwnerId = Solnoria.instance.getBrokerOwnerId()

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The view check keeps a visibility change that comes before view creation from touching
        // views that do not exist yet.
        if (isVisibleToUser && view != null) {
            reload()
        }
    }

    override fun getClassViewModel(): Class<BrokerManagementViewModel> {
        return BrokerManagementViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return com.solnoria.android.broker.R.layout.fragment_broker_management
    }

    override fun initEventAndData(view: View) {
        level = arguments?.let {
            val levelInt = it.getInt(Level::class.qualifiedName, -1)
            // -1 marks a missing argument. Any other value indexes Level.values(), so it must be
            // the ordinal written by newInstance.
            if (levelInt == -1) null else Level.values()[levelInt]
        }
        // The views and adapter sections are set up before observe and reload, because the
        // observer writes into sections that are registered with the adapter.
        setView()
        setRecyclerView()
        observe()
        reload()
    }

    private fun setView() {
        srReload.setOnRefreshListener {
            reload()
        }
        searchView.setOnDelay(500) {
            reload()
        }

        // Level1, Invited and Approval hide the filter. Every other level, null included, opens
        // BrokerFilterActivity with the current parent broker and the mapped level. On RESULT_OK
        // the returned broker replaces parentBroker, and its userId goes into later calls.
        when (level) {
            Level.Level1, Level.Invited, Level.Approval -> searchView.showFilter(false)
            else -> searchView.run {
                showFilter(true)
                setFilterClick {
                    startActivityForResult(Intent(context, BrokerFilterActivity::class.java).apply {
                        putExtra("bundle_broker", parentBroker)
                        mapLevelToFilterLevel(level?.value)?.let { level -> putExtra(Level::class.qualifiedName, level.ordinal) }
                    }) { result ->
                        if (result.resultCode == Activity.RESULT_OK) {
                            parentBroker = result.data?.getParcelableExtra("bundle_broker")
                            reload()
                        }
                    }
                }
            }
        }
    }

    private fun setRecyclerView() {
        rvBrokers.run {
            layoutManager = LinearLayoutManager(context)
            adapter = MultiViewAdapter().apply {
                registerItemBinders(
                        SumOperatorBinder(),
                        BrokerBinder(this@BrokerManagementFragment),
                        InvitedBrokerBinder(this@BrokerManagementFragment),
                        ApprovalBrokerBinder(this@BrokerManagementFragment)
                )
                // The sections are added in this order, so the total row always sits above the
                // broker rows.
                addSection(sumOperatorSection)
                addSection(sectionBrokers)
                setInfiniteEmpty(sectionEmpty)
                setInfiniteLoadingHelper(sectionLoadMore)
            }
        }
    }

    private fun observe() {
        viewModel.brokers.observe(this, Observer {
            // For example, a first response with data and hasNext true fills the list, moves page
            // to 2 and shows the loading footer. The next load then appends page 2.
            if (page == 1 && it.hasData()) {
                sectionEmpty.showEmpty(false)
                sectionBrokers.set(it.data.value())
                //xem status
                if (getStatusFromLevel(level) == StatusManagementOperator.ALL.value) {
                    sumOperatorSection.setItem(it.total)
                } else {
                    sumOperatorSection.removeItem()
                }
            } else {
                // An empty first page clears the rows and the total and shows the empty view. A
                // later page is appended even when it holds no data.
                if (page == 1) {
                    sectionEmpty.showEmpty(true)
                    sectionBrokers.clear()
                    sumOperatorSection.removeItem()
                } else {
                    sectionBrokers.addAll(it.data.value())
                }
            }

            // When there is no next page, page stays the same and the footer is hidden, which
            // stops any further loads.
            it.hasNext().apply {
                if (this) {
                    page++
                }
                sectionLoadMore.showLoading(this)
            }
        })

        viewModel.updateInviteRes.observe(this, Observer {
            // Removes every row whose userId matches the updated invite. The subscription is added
            // to the view model's compositeDisposable.
            viewModel.compositeDisposable.add(
                    sectionBrokers.data.searchAllIndex { item -> it?.userId == item.userId }
                            .subscribe { sectionBrokers.remove(it) })
        })

        viewModel.setRoleRes.observe(this, Observer {
            // A role change reloads from page 1, because the list order and its contents may
            // change.
            reload()
        })
    }

    fun reload() {
        page = 1
        callAPI()
        // The footer is hidden until a response with a next page shows it again.
        sectionLoadMore.showLoading(false)
    }

    fun callAPI() {
        // A null level requests ALL, and a null parentBroker sends a null parent id.
        viewModel.getOperators(getStatusFromLevel(level), searchView.getText(), parentBroker?.userId, page)
    }

    override fun showLoading() {
        // The swipe-refresh spinner serves as the loading indicator for every request.
        srReload.isRefreshing = true
    }

    override fun hideLoading() {
        srReload.isRefreshing = false
    }

    override fun onItemClicked(item: Broker) {
        context?.let { Navigator.openPage(it, item.userId.value(), 2) }
    }

    override fun onSettingClicked(item: Broker) {
        lastSettingClick = item
        // The dialog callback receives the string resource id of the chosen option.
        BrokerManagementDialog(item) {
            when (it) {
                R.string.config_commission ->  // Cấu hình hoa hồng
                    DialogConfigCommissionForAllBroker.newInstance(bundleOf(
                            "user_id" to item.userId.value().toLong(),
                            "title" to getStringFromAPI(R.string.broker_list_12),
                            "content" to getStringFromAPI(R.string.broker_list_27, R.string.config_commission_for_broker_explain)
                    ))
                    { it ->
                        lastSettingClick?.let { lastSetting ->
                            lifecycleScope.launch(Dispatchers.Main) {
                                // indexOf returns -1 once the row is gone, for example after a
                                // reload, and then the commission is dropped. The lookup and the
                                // adapter update both run on Main.
                                sectionBrokers.data.indexOf(lastSetting).takeIf { it >= 0 && it <= sectionBrokers.data.size - 1 }?.let { index ->
                                    lastSetting.commission = it
                                    // indexOf relies on Broker equality. The commission is written
                                    // into the same object, and the row at that index is then
                                    // replaced so the adapter redraws it.
                                    launch(Dispatchers.Main) { sectionBrokers.set(index, lastSetting) }
                                }
                            }
                        }
                    }.showDialog(childFragmentManager)

                R.string.config_level -> { // xét cấp cho đại lý
                    val title = getStringMultiLanguage(R.string.broker_list_16)?.formatStringMultiLanguage(item.brokerName.value())
                    // The options are keyed "1", "2" and so on, in list order. Choosing the third
                    // entry sends the key "3", so setRoleBroker receives 3.
                    val data = DataFactory.getListToHierarchicalBroker().mapIndexed { i, v -> Pair((i + 1).toString(), v) }
                    FastRadioDialog.newInstance(title, null, data) {
                        viewModel.setRoleBroker(brokerOwnerId, item, it.first?.toIntOrNull().value())
                    }.show(childFragmentManager, null)
                }

                R.string.message ->  // Nhắn tin
                    context?.let {
                        // The chat is opened with the broker's userId converted to Long, along
                        // with its name and avatar.
                        DynamicFeatureChat.ChatNavigator.joinRoomChatP2P(
                                it, item.userId?.toLong().value(), item.brokerName.value(), item.avatar.value(), null
                        )
                    }
            }
        }.show(childFragmentManager, null)
    }

    override fun onCancelInviteClicked(item: Broker) {
        // The invite actions differ only in the action string. The updateInviteRes observer then
        // removes the matching row.
        viewModel.updateInviteBroker(item.brokerId.value(), "cancel") // Huỷ lời mời
    }

    override fun onAcceptClicked(item: Broker) {
        viewModel.updateInviteBroker(item.brokerId.value(), "approve") // Duyệt
    }

    override fun onRejectClicked(item: Broker) {
        viewModel.updateInviteBroker(item.brokerId.value(), "reject") // từ chối
    }

    /**
     * Maps the level shown on this screen to the level the filter offers. null becomes Level1_2,
     * Level2 becomes Level1 and Level3 becomes Level2, and any other level sends no level extra.
     */
    private fun mapLevelToFilterLevel(level: String?): Level? = when (level) {
        null -> Level.Level1_2
        Level.Level2.value -> Level.Level1 // cấp 2 -> cấp 1
        Level.Level3.value -> Level.Level2 // cấp 3 -> cấp 2
        else -> null
    }

    /**
     * Only Invited and Approval get their own status. Every other level, and null, requests ALL,
     * which also decides whether the total row is shown.
     */
    private fun getStatusFromLevel(level: Level?): Int = when (level) {
        Level.Invited -> StatusManagementOperator.INVITED.value
        Level.Approval -> StatusManagementOperator.APPROVAL.value
        else -> StatusManagementOperator.ALL.value
    }
}
