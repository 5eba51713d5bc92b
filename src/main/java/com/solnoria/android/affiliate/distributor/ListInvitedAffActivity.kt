/*
 * Shows a paged list of users who sent invitations, and lets the user accept or reject each one or
 * open a related page. init() builds the toolbar, then wraps InvitedAffAdapter in an
 * EndlessRecyclerViewAdapter, then observes results and asks for page 1. Each result either
 * replaces or extends the list, depending on currentPage. Scrolling to the end calls
 * onLoadMoreRequested, which asks for the next page. Accept and reject send the decision through
 * the view model and drop the row at once.
 */
package com.solnoria.android.affiliate.distributor

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.adapter.EndlessRecyclerViewAdapter
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.affiliate.R
import com.solnoria.android.affiliate.distributor.adapter.InvitedAffAdapter
import com.solnoria.android.affiliate.distributor.adapter.OnClickUserInvited
import com.solnoria.android.common.ul.PreCachingLayoutManager
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.affiliate.distributor.DistributorViewModel
import com.solnoria.android.ui.common.PageActivity

class ListInvitedAffActivity: BaseActivityViewModel<DistributorViewModel>(),
        OnClickUserInvited, EndlessRecyclerViewAdapter.RequestToLoadMoreListener {

    private val toolbar_normal by bindView<ViewGroup>(solnoria.com.splitapp.ktshanoi.R.id.toolbar_normal)

    private val tv_title_menu by bindView<FontTextView>(solnoria.com.splitapp.ktshanoi.R.id.tv_title_menu)
    private val img_back by bindView<View>(solnoria.com.splitapp.ktshanoi.R.id.img_back)

    var invitedUserAdapter : InvitedAffAdapter? = null
    private var loadMoreAdapter: EndlessRecyclerViewAdapter? = null

    /**
     * One-based page number sent to the API. It starts at 1 and only grows by one per load-more
     * request. Page 1 replaces the list and later pages are appended.
     */
    private var currentPage = 1

    override fun onClickUser(position: Int) {
        // Opens the page for the row's parentID, parsed to Int, with type 2. onClickItem instead
        // passes userParentId with type 1.
        Navigator.openPage(this@ListInvitedAffActivity,invitedUserAdapter?.dataSource?.get(position)?.parentID?.toInt().value(), 2, PageActivity.SELECTEDTAB.NONE)
    }

    override fun onAcceptInvite(position: Int) {
        viewModel.updateInvite( invitedUserAdapter?.dataSource?.get(position)?.id.value(), true)
        // The row is removed right after the update is requested, without waiting for any result
        // of the update.
        invitedUserAdapter?.removeAtPosition(position)
    }

    override fun onRejectInvite(position: Int) {
        viewModel.updateInvite( invitedUserAdapter?.dataSource?.get(position)?.id.value(), false)
        invitedUserAdapter?.removeAtPosition(position)

    }

    override fun onClickItem(position: Int) {
        Navigator.openPage(this@ListInvitedAffActivity,invitedUserAdapter?.dataSource?.get(position)?.userParentId.value(),1, PageActivity.SELECTEDTAB.NONE)
    }

    override fun onTryAgain(className: String) {
    }

    override fun onLoadMoreRequested() {
        // The page is raised before the request, so after the first page the call asks for page 2.
        currentPage += 1
        callAPI()
    }

    override fun getToolbar(): ViewGroup? {
        return toolbar_normal
    }

    override fun init() {
        bindToolbar()
        setUpRecyclerView()
        // The adapters must exist before initData runs, because the observer and the first request
        // write into them.
        initData()
    }
    private fun bindToolbar() {
        img_back.setOnClickListener { onBackPressed() }
        tv_title_menu.setText(com.solnoria.android.R.string.invitation_become_partners)
    }

    private fun callAPI(){
        // Asks for page currentPage for the logged-in user's use_id, converted to Long, with null
        // as the third argument.
        viewModel.getListInvitedUser(Solnoria.getInstance().user?.use_id.value().toLong(),currentPage,null)
    }
    private fun initData(){
        viewModel.resultListInvitedUser().observe(this, Observer {
            if (it.data!=null){
                // Page 1 replaces the whole list, so only the first response resets the items;
                // later pages extend them.
                if (currentPage==1){
                    invitedUserAdapter?.setDataSource(it.data.value())
                }else{
                    invitedUserAdapter?.appendItems(it.data.value())
                }
                // Load-more stays enabled only while the response carries a non-empty nextPage.
                loadMoreAdapter?.onDataReady(it.nextPage.isNotNullAndEmpty())
            }else{
                // A null data response stops paging; the list is cleared only on the first page.
                loadMoreAdapter?.onDataReady(false)
                if (currentPage==1){
                    invitedUserAdapter?.setDataSource(emptyList())
                }
            }
        })

        // The first request comes after observe() so that its result reaches the registered
        // observer.
        callAPI()
    }

    private fun setUpRecyclerView() {
        val rvListUserInvitedAff = findViewById<RecyclerView>(R.id.rvListUserInvitedAff)

        rvListUserInvitedAff.layoutManager = PreCachingLayoutManager(this@ListInvitedAffActivity,
                LinearLayoutManager.VERTICAL, false)
        invitedUserAdapter =  InvitedAffAdapter(layoutInflater,this@ListInvitedAffActivity)

        // The RecyclerView gets this wrapper rather than InvitedAffAdapter. The activity is passed
        // as its listener, so reaching the end triggers onLoadMoreRequested.
        loadMoreAdapter = EndlessRecyclerViewAdapter(
                rvListUserInvitedAff.context,
                rvListUserInvitedAff, invitedUserAdapter!!,
                this@ListInvitedAffActivity
        )
        rvListUserInvitedAff.adapter = loadMoreAdapter

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_list_user_invited_aff
    }

    override fun getClassViewModel(): Class<DistributorViewModel> {
        return DistributorViewModel::class.java
    }
}
