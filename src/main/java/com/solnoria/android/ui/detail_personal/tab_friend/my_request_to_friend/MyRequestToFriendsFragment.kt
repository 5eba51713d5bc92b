/*
 * Shows the user's outgoing friend requests as a list that loads one page at a time.
 * initEventAndData resets the paging state, observes the view model's listFriend LiveData, then
 * requests page 1. Each response either replaces the list (page 1) or appends to it, and tells the
 * EndlessRecyclerViewAdapter whether more pages exist. onLoadMoreRequested and the observer share
 * currentPage and maxPage, so the observer's replace-or-append choice depends on which page was
 * last requested.
 */
package com.solnoria.android.ui.detail_personal.tab_friend.my_request_to_friend

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.adapter.EndlessRecyclerViewAdapter
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.utils.value
import com.solnoria.android.R

class MyRequestToFriendsFragment :
    BaseFragmentViewModel<MyRequestToFriendsViewModel>(),
    EndlessRecyclerViewAdapter.RequestToLoadMoreListener {

    private var listFriendsAdapter: MyRequestToFriendsAdapter? = null
    private var loadMoreAdapter: EndlessRecyclerViewAdapter? = null

    /**
     * Holds the page last requested; the observer reads it to decide between replacing and
     * appending.
     */
    private var currentPage = 1
    /**
     * Starts at 1, so a load-more request that arrives before any response fails the currentPage <
     * maxPage check and fetches nothing.
     */
    private var maxPage = 1

    override fun getLayoutId(): Int = R.layout.fragment_friend_send_to_me

    override fun getClassViewModel(): Class<MyRequestToFriendsViewModel> =
        MyRequestToFriendsViewModel::class.java

    override fun onTryAgain(className: String) {}

    override fun initEventAndData(view: View) {
        // The fragment can outlive its view, so the adapters and page are reset here to rebuild
        // them for the new RecyclerView.
        listFriendsAdapter = null
        loadMoreAdapter = null
        currentPage = 1

        // The adapters are created on the first emission for each view; later responses reuse
        // them, so the RecyclerView is wired once per view.
        viewModel.listFriend?.observe(viewLifecycleOwner, { reponse ->

            if (listFriendsAdapter == null) {
                listFriendsAdapter = MyRequestToFriendsAdapter(layoutInflater)
                requireView().findViewById<RecyclerView>(R.id.rvFriends).run {

                    layoutManager = LinearLayoutManager(
                        context,
                        LinearLayoutManager.VERTICAL,
                        false
                    )

                    loadMoreAdapter = EndlessRecyclerViewAdapter(
                        context!!,
                        this,
                        listFriendsAdapter!!,
                        this@MyRequestToFriendsFragment
                    )
                    adapter = loadMoreAdapter
                }
            }

            // For example, last_page 3 lets onLoadMoreRequested fetch pages 2 and 3, then stop.
            maxPage = reponse.last_page.value()

            if (reponse.data != null) {

                if (currentPage == 1) listFriendsAdapter?.setDataSource(reponse.data.value())
                else listFriendsAdapter?.appendItems(reponse.data.value())

                // More loading is offered only when nextPageUrl is non-empty, independently of the
                // maxPage check.
                loadMoreAdapter?.onDataReady(!reponse.nextPageUrl.value().isEmpty())

            } else {
                // A null data field stops loading; on the first page it also clears the list.
                loadMoreAdapter?.onDataReady(false)
                if (currentPage == 1) listFriendsAdapter?.setDataSource(emptyList())
            }
        })

        // Requested after the observer is registered, with currentPage already reset to 1, so the
        // response replaces the list.
        viewModel.getMyRequestToFriends(currentPage)
    }

    override fun onLoadMoreRequested() {
        // Guards against paging past last_page; when it fails, no request is made and currentPage
        // stays unchanged.
        if (currentPage < maxPage) {
            currentPage++
            viewModel.getMyRequestToFriends(currentPage)
        }
    }

    companion object {
        fun newInstance(): MyRequestToFriendsFragment {
            return MyRequestToFriendsFragment()
        }
    }
}
