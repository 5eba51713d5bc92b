/*
 * Shows a paged, searchable list of friends who can be invited as brokers, with invite, cancel,
 * accept and reject actions. init wires the views and builds an adapter whose binders split rows
 * by invite status. It then subscribes to three view-model streams and requests the first page.
 * The page field is shared state: callAPI sends it, and the friendData observer replaces the list
 * on page 1 and appends on later pages. That observer advances page when more data exists, and
 * reload resets it to 1. Invite and update responses patch or remove the matching row by userId
 * instead of reloading.
 */
package com.solnoria.android.broker.invitation

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteEmpty
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.broker.Broker
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.getAt
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.searchAllIndex
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.solnoria.android.broker.R
import com.solnoria.android.broker.broker_management.binders.ApprovalBrokerBinder
import com.solnoria.android.broker.broker_management.binders.BrokerBinder
import com.solnoria.android.broker.broker_management.binders.IBrokerClickListener
import com.solnoria.android.broker.broker_management.binders.InvitedBrokerBinder
import com.solnoria.android.common.utils.Navigator

import kotlinx.android.synthetic.main.activity_invite_broker.*

class InviteBrokerActivity : BaseActivityViewModel<InviteBrokerViewModel>(), IBrokerClickListener {
    override fun getClassViewModel(): Class<InviteBrokerViewModel> = InviteBrokerViewModel::class.java
    override fun getLayoutId(): Int = R.layout.activity_invite_broker
    private val toolbarNormalNew by bindView<ViewGroup>(solnoria.com.splitapp.ktshanoi.R.id.toolbar_normal_new)
    private val ivBack by bindView<View>(solnoria.com.splitapp.ktshanoi.R.id.ivBack)
    private val tvTitle by bindView<TextView>(solnoria.com.splitapp.ktshanoi.R.id.tvTitle)
    private var brokerOwnerId = Solnoria.getInstance().getBrokerOwnerId()
    // The 1-based page number sent with the next request.
    private var page = 1
    private val sectionFriends by lazy {
        ListSection<Broker>()
    }
    private val sectionEmpty by lazy {
        object : InfiniteEmpty(){}
    }
    // Both the next-page and retry callbacks call callAPI, which sends the activity's page field
    // rather than the helper's page argument.
    private val sectionLoadMore by lazy {
        object : InfiniteLoadingHelper(rvInviteBrokers){
            override fun onLoadNextPage(page: Int) {
                callAPI()
            }

            override fun onTryAgain(className: String) {
                callAPI()
            }

        }
    }
    override fun getToolbar(): ViewGroup = toolbarNormalNew
    // setUpRecyclerView attaches the sections to the adapter, and observe registers the handlers
    // before the first request is sent.
    override fun init() {
        setView()
        setUpRecyclerView()
        observe()
        callAPI()
    }

    private fun setView() {
        ivBack.setOnClickListener { onBackPressed() }
        tvTitle.text = solnoria.com.resources_app.R.string.broker_creating_2.getStringMultiLanguage().value()
        // Search input triggers reload with 400 ms passed to setOnDelay, so a new search always
        // starts again from page 1.
        searchView.setOnDelay(400L) {
            reload()
        }

        srReload.setOnRefreshListener {
            reload()
        }
    }

    private fun observe() {
        viewModel.friendData.observe(this) { data ->
            if (page == 1) {
                if (data.data.isNotNullAndEmpty()) {
                    sectionEmpty.showEmpty(false)
                    sectionFriends.set(data.data.value())
                } else {
                    sectionEmpty.showEmpty(true)
                    sectionFriends.clear()
                }
            } else
                sectionFriends.addAll(data.data.value())

            // When hasNext is true, page advances and the loading footer stays visible. For
            // example, page 1 with more data sets page to 2, so the footer's next request fetches
            // page 2.
            data.hasNext().let {
                if (it) page ++
                sectionLoadMore.showLoading(it)
            }
        }

        // After an accept or reject response, the row whose userId matches the response is removed
        // from the list.
        viewModel.updateInviteRes.observe(this) {
            viewModel.compositeDisposable.add(
                    sectionFriends.data.searchAllIndex { friend ->
                        friend.userId == it?.userId
                    }.subscribe {
                        // A negative index means no row matched, so nothing is removed.
                        if (it >= 0){
                            sectionFriends.remove(it)
                        }
                    }
            )
        }

        // After an invite-related response, the new invitedStatus is copied onto the matching row.
        // The row is then set again at the same index, so the binder that accepts its new status
        // can draw it.
        viewModel.inviteBrokerRes.observe(this) { broker ->
            viewModel.compositeDisposable.add(
                    sectionFriends.data.searchAllIndex { friend ->
                        friend.userId == broker?.userId
                    }.subscribe {
                        sectionFriends.data?.let { friends ->
                            val item = friends.getAt(it)
                            // A null result from getAt is skipped and the list is left unchanged.
                            if (item != null) {
                                item.invitedStatus = broker?.invitedStatus
                                sectionFriends.set(it, item)
                            }

                        }
                    }
            )
        }

    }

    private fun setUpRecyclerView() {
        rvInviteBrokers.apply {
            clipToOutline = true
            clipToPadding = false
            layoutManager = LinearLayoutManager(context)
            val adapter = MultiViewAdapter()
            // Each binder's canBindData decides which rows it draws; for example,
            // BrokerCanNotInviteBinder takes rows with status "broker". All four binders report
            // clicks back to this activity.
            adapter.registerItemBinders(InvitedBrokerBinder(this@InviteBrokerActivity), ApprovalBrokerBinder(this@InviteBrokerActivity),
                    BrokerCanNotInviteBinder(this@InviteBrokerActivity), BrokerBinder(this@InviteBrokerActivity))

            adapter.addSection(sectionFriends)
            adapter.setInfiniteLoadingHelper(sectionLoadMore)
            adapter.setInfiniteEmpty(sectionEmpty)
            this.adapter = adapter
        }
    }

    // Resetting page and hiding the footer stops a pending load-more from asking for a later page
    // while page 1 is being fetched again.
    private fun reload() {
        page = 1
        sectionLoadMore.showLoading(false)
        callAPI()
    }

    fun callAPI(){
        // The role comes from the "role-broker" intent extra, defaulting to 0 when absent. It is
        // sent with the current page and search text.
        viewModel.getListFriend(intent.getIntExtra("role-broker", 0),page, searchView.getText())
    }

    override fun showLoading() {
        srReload.isRefreshing = true
    }

    override fun hideLoading() {
        srReload.isRefreshing = false
    }

    override fun onItemClicked(item: Broker) {
        // Passes the user id together with the constant 2 to Navigator.openPage.
        Navigator.openPage(this, item.userId.value(), 2)
    }

    override fun onInviteClicked(item: Broker) {
        viewModel.inviteOperator(item.userId.value().toLong())
    }

    override fun onCancelInviteClicked(item: Broker) {
        viewModel.cancelInviteOperator(item.userId.value().toLong())
    }

    override fun onRejectClicked(item: Broker) {
        // Accept and reject share one view-model call that differs only by the "approve" or
        // "reject" action string. The updateInviteRes observer above then removes the row.
        viewModel.updateInviteOperator(item.userId.value().toLong(), "reject")
    }

    override fun onAcceptClicked(item: Broker) {
        viewModel.updateInviteOperator(item.userId.value().toLong(), "approve")
    }

}
