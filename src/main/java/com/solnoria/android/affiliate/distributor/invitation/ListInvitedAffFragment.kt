/*
 * Lists the invitations received by the current user in pages, with a search box and accept and
 * reject actions. reload resets the page counter and calls callAPI, and the observer on the view
 * model's result then fills, clears or extends the list section. The page field is shared by these
 * steps: the observer moves it forward when more pages exist, and the load-more helper calls
 * callAPI again with it. Accept and reject remove the row at once and only then send the update to
 * the view model.
 */
package com.solnoria.android.affiliate.distributor.invitation

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteEmpty
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.affiliate.InvitedUserAff
import solnoria.com.core_app.ul.SearchView
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.affiliate.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.affiliate.distributor.DistributorViewModel
import com.solnoria.android.ui.common.PageActivity

class ListInvitedAffFragment : BaseFragmentViewModel<DistributorViewModel>() {
    companion object {
        fun newInstance() = ListInvitedAffFragment()
    }

    /**
     * Holds the next page to request. It is reset to 1 by reload, raised only when a response
     * reports a next page, and tells the observer whether to replace the list or append to it.
     */
    private var page = 1
    private val sectionInvitations by lazy { ListSection<InvitedUserAff>() }
    /**
     * This is lazy because it needs the fragment's view, so it must first be used after the view
     * exists, as it is in setRecyclerView.
     */
    private val sectionLoadMore by lazy { LoadMoreSection(view?.findViewById(R.id.rvInvitation)) }
    private val sectionEmpty by lazy { EmptySection() }

    override fun getClassViewModel() = DistributorViewModel::class.java
    override fun getLayoutId() = R.layout.fragment_list_invited_aff

    /**
     * The order matters: sections must be attached to the adapter and the observer registered
     * before reload sends the first request.
     */
    override fun initEventAndData(view: View) {
        setSearchView()
        setRecyclerView()
        observe()
        reload()
    }

    private fun setSearchView() {
        requireView().findViewById<SearchView>(R.id.searchView).showFilter(false)
        // Each change to the search text reloads from page 1, so results for a new query replace
        // the old list instead of being appended to it.
        requireView().findViewById<SearchView>(R.id.searchView).setOnDelay(400L) { reload() }
    }

    private fun setRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.rvInvitation).apply recycler@{
            layoutManager = LinearLayoutManager(context)
            adapter = MultiViewAdapter().apply {
                registerItemBinders(InvitedBinder(object : InvitedBinder.OnClick {
                    override fun clickReject(pos: Int, item: InvitedUserAff) {
                        // The row is removed locally before the update request goes out, so the
                        // list changes whatever the outcome of updateInvite.
                        sectionInvitations.remove(pos)
                        viewModel.updateInvite(item.id, false)
                    }

                    override fun clickJoin(pos: Int, item: InvitedUserAff) {
                        sectionInvitations.remove(pos)
                        viewModel.updateInvite(item.id, true)
                    }

                    override fun clickUser(item: InvitedUserAff) {
                        // User clicks open a page for parentID, and shop clicks open one for
                        // userParentId, each with a different second number.
                        Navigator.openPage(this@recycler.context, item.parentID.toInt().value(), 2, PageActivity.SELECTEDTAB.NONE)
                    }
                    override fun clickShop(item: InvitedUserAff) {
                        Navigator.openPage(this@recycler.context, item.userParentId.value(), 1, PageActivity.SELECTEDTAB.NONE)
                    }
                }))
                addSection(sectionInvitations)
                setInfiniteLoadingHelper(sectionLoadMore)
                setInfiniteEmpty(sectionEmpty)
            }
        }
    }

    private fun observe() {
        viewModel.resultListInvitedUser().observe(this) {
            // Worked case: the first response carries rows and hasNext true, so the list is
            // replaced, the empty view is hidden and page becomes 2. The next load-more request
            // then fetches page 2, and that response is appended.
            if (page == 1 && it.hasData()) {
                sectionInvitations.set(it.data)
                sectionEmpty.showEmpty(false)
            } else if (page == 1) {
                sectionInvitations.clear()
                sectionEmpty.showEmpty(true)
            } else {
                sectionInvitations.addAll(it.data.value())
            }
            // When no next page exists, page is left as it is and the loading footer is hidden, so
            // no further pages are requested.
            val hasNext = it.hasNext()
            if (hasNext) page++
            sectionLoadMore.showLoading(hasNext)
        }
    }

    private fun reload() {
        page = 1
        sectionLoadMore.showLoading(false)
        callAPI()
    }

    fun callAPI() {
        // The request always uses the fragment's current page and search text together with the
        // signed-in user's ID.
        viewModel.getListInvitedUser(Solnoria.getInstance().userID.toLong(), page, requireView().findViewById<SearchView>(R.id.searchView).getText())
    }

    inner class LoadMoreSection(view: RecyclerView?) : InfiniteLoadingHelper(view) {
        /**
         * The helper's page argument is ignored, and the fragment's own page counter decides which
         * page is fetched.
         */
        override fun onLoadNextPage(page: Int) {
            callAPI()
        }

        override fun onTryAgain(className: String) {
            callAPI()
        }
    }

    private class EmptySection : InfiniteEmpty()
}
