/*
 * Shows the friend requests sent to the current user as a paged list and lets the user accept or
 * reject each one. Pages load through FriendRequestToMeViewModel into a FriendRequestToMeAdapter,
 * which is wrapped by EndlessRecyclerViewAdapter; the wrapper calls back for the next page.
 * currentPage and maxPage track paging. acceptPos and rejectPos hold the row of a pending accept
 * or reject: they are set on tap and read when the result or an error arrives, and -1 means
 * nothing is pending.
 */
package com.solnoria.android.ui.detail_personal.tab_friend.friend_request_to_me

import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.adapter.EndlessRecyclerViewAdapter
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator

class FriendRequestToMeFragment : BaseFragmentViewModel<FriendRequestToMeViewModel>(),
    FriendRequestToMeAdapter.OnClickRequestFriends, EndlessRecyclerViewAdapter.RequestToLoadMoreListener {

    companion object {
        fun newInstance(): FriendRequestToMeFragment {
            val fragment = FriendRequestToMeFragment()
            return fragment
        }
    }

    private var listFriendsAdapter: FriendRequestToMeAdapter? = null
    private var loadMoreAdapter: EndlessRecyclerViewAdapter? = null
    private var acceptPos: Int = -1
    private var rejectPos: Int = -1

    /**
     * Page 1 replaces the adapter's data and any later page appends to it. maxPage comes from the
     * response's last_page.
     */
    private var currentPage = 1
    private var maxPage = 1

    override fun getClassViewModel(): Class<FriendRequestToMeViewModel> =
        FriendRequestToMeViewModel::class.java

    override fun getLayoutId(): Int = R.layout.fragment_friend_send_to_me

    override fun initEventAndData(view: View) {
        currentPage = 1
        viewModel.getListFriend()?.observe(viewLifecycleOwner, Observer {
            // The adapter is built on the first response only, and the endless wrapper whenever
            // the current view has none; later responses reuse them.
            if (listFriendsAdapter == null) {
                listFriendsAdapter = FriendRequestToMeAdapter(layoutInflater, this)
                listFriendsAdapter?.setDataSource(it.data.value())
            }
            if (requireView().findViewById<RecyclerView>(R.id.rvFriends).adapter == null) {
                requireView().findViewById<RecyclerView>(R.id.rvFriends).run {
                    layoutManager =
                        LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                }

                loadMoreAdapter = EndlessRecyclerViewAdapter(
                    requireContext(),
                    requireView().findViewById(R.id.rvFriends)!!,
                    listFriendsAdapter!!,
                    this
                )
                requireView().findViewById<RecyclerView>(R.id.rvFriends).adapter =
                    loadMoreAdapter
            }
            // Example: last_page 3 gives maxPage 3, so onLoadMoreRequested loads pages 2 and 3 and
            // then stops.
            maxPage = it.last_page.value()

            if (it.data != null) {
                if (currentPage == 1)
                    listFriendsAdapter?.setDataSource(it.data.value())
                else
                    listFriendsAdapter?.appendItems(it.data.value())

                // A non-empty nextPageUrl tells the wrapper that more pages exist. A null data
                // list ends paging and empties the rows.
                loadMoreAdapter?.onDataReady(it.nextPageUrl.value().isNotEmpty())
            } else {
                loadMoreAdapter?.onDataReady(false)
                listFriendsAdapter?.setDataSource(listOf())
            }
        })

        viewModel.acceptFriend().observe(viewLifecycleOwner, Observer {
            // LiveData replays its last value to a new observer, so after the view is recreated
            // this runs with acceptPos -1. The list is then reloaded from page 1 instead of
            // removing a row.
            if (acceptPos == -1) {
                currentPage = 1
                viewModel.getFriendsRequestToMe(currentPage)
                return@Observer
            }
            listFriendsAdapter?.removeAtPosition(acceptPos)
            // Removing a row shifts later rows up by one, so a pending reject below it moves too.
            // For example, rejectPos 5 with acceptPos 2 becomes 4.
            if (rejectPos > acceptPos) rejectPos--
            acceptPos = -1
        })

        viewModel.rejectFriend().observe(viewLifecycleOwner, Observer {
            if (rejectPos == -1) {
                currentPage = 1
                viewModel.getFriendsRequestToMe(currentPage)
                return@Observer
            }
            listFriendsAdapter?.removeAtPosition(rejectPos)
            // Same shift as in the accept observer: an accept pending at row 6 becomes row 5 when
            // a reject at row 3 is removed.
            if (acceptPos > rejectPos) acceptPos--
            rejectPos = -1
        })

        viewModel.getFriendsRequestToMe(currentPage)
        viewModel.getErrorFriend().observe(viewLifecycleOwner, Observer {
            // Clearing both positions lets the next tap send a request again, since the click
            // handlers ignore taps while their position is set.
            acceptPos = -1
            rejectPos = -1
            showError(it.msg.value())
        })
    }

    override fun onClickAcceptFriend(position: Int, id: Int) {
        // Only one accept can be pending at a time, though a reject may be pending alongside it.
        if (acceptPos != -1) return
        acceptPos = position
        viewModel.acceptFriend(id)
    }

    override fun onClickRejectFriend(position: Int, id: Int) {
        if (rejectPos != -1) return
        rejectPos = position
        viewModel.rejectFriend(id)
    }

    override fun openProfile(position: Int, id: Int) {
        Navigator.openProfile(requireContext(), id)
    }

    override fun onTryAgain(className: String) {
    }

    override fun onLoadMoreRequested() {
        // With currentPage already at maxPage the request is skipped, and the wrapper's loading
        // state is left to the last onDataReady call.
        if (currentPage < maxPage) {
            ++currentPage
            viewModel.getFriendsRequestToMe(currentPage)
        }
    }
}
