/*
 * Shows a group's pending join requests in a paged, searchable list and lets the user approve or
 * reject them one at a time or all at once. Calls go through MembersManagementViewModel, and its
 * LiveData responses are observed here and applied to two sections: a label section showing the
 * count and a list section of members. showBottom shows or hides the host activity's action bar
 * based on that count. Paging state (page, search) lives in fields shared by reload, search and
 * the infinite-loading helper; page 1 replaces the list and later pages append to it.
 * setUpRecyclerView must run before observe and the first load, because the observers use its
 * lateinit sections.
 */
package com.solnoria.android.group.members_management.fragments

import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.common.multiviewadapter_new.util.PayloadProvider
import solnoria.com.core_app.data.model.group.GroupMember
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.gone

import com.solnoria.android.group.R
import com.solnoria.android.group.members_management.MembersManagementActivity
import com.solnoria.android.group.members_management.MembersManagementViewModel
import com.solnoria.android.group.members_management.binders.ItemLabelBinder
import com.solnoria.android.group.members_management.binders.ItemRequestedUserBinder
import com.solnoria.android.group.members_management.dialogs.SettingMemberDialog
import com.solnoria.android.group.members_management.eventBus.MemberChangeEvent
import com.solnoria.android.utils.searchAllIndex

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ListRequestedFragment : BaseMemberFragment<MembersManagementViewModel>() {

    //Variable
    private lateinit var mAdapter: MultiViewAdapter
    private lateinit var sectionLabel: ItemSection<String>
    private lateinit var sectionMembers: ListSection<GroupMember>
    private lateinit var loadMoreHelper: InfiniteLoadingHelper
    private lateinit var binderLabel: ItemLabelBinder
    private lateinit var binderMember: ItemRequestedUserBinder
    /**
     * Group id read from the "id" argument in initEventAndData; it stays 0 until then.
     */
    private var groupId = 0
    /**
     * Page to request next; 1 makes the response replace the list, and any higher page appends to
     * it.
     */
    private var page = 1
    /**
     * Search key sent with every request; reload keeps it, and only search changes it.
     */
    private var search = ""
    /**
     * Pending count taken from page 1's total and then adjusted locally: with a total of 5, one
     * approve and one reject leave 3, and both bulk actions set it to 0.
     */
    private var totalRequest = 0

    /**
     * Resets to page 1 and requests again before the base reload runs, so the next response
     * replaces the list.
     */
    override fun reload() {
        page = 1
        callAPI()
        super.reload()
    }

    override fun setRecyclerView(value: RecyclerView?) {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_members
    }

    override fun getRecyclerView(): RecyclerView? {
        return view?.findViewById(R.id.rvMembers)
    }

    override fun getClassViewModel(): Class<MembersManagementViewModel> {
        return MembersManagementViewModel::class.java
    }

    /**
     * True only when the list uses a LinearLayoutManager and item 0 is fully visible; a missing
     * view or another layout manager gives false.
     */
    override fun onTop(): Boolean {
        val layoutManager = view?.findViewById<RecyclerView>(R.id.rvMembers)?.layoutManager
                as? LinearLayoutManager
        return layoutManager?.findFirstCompletelyVisibleItemPosition() == 0
    }

    /**
     * Restarts at page 1 so the filtered results replace the current list instead of being
     * appended.
     */
    override fun search(key: String) {
        page = 1
        search = key
        callAPI()
    }

    /**
     * Order matters: the sections and adapter must exist before observers can fire, and reload
     * comes last so the first response finds them ready.
     */
    override fun initEventAndData(view: View) {
        groupId = arguments?.getInt("id").value()

        setUpRecyclerView()

        observe()

        reload()
    }

    private fun observe() {
        getViewModel().responseGetRequested.observe(this, Observer { response ->
            if (page == 1) {
                // Every received member gets role 6 before display, on both branches.
                response.data.value().forEach { it.role = 6 }
                sectionMembers.set(response.data.value())
                totalRequest = response.total
                sectionLabel.setItem("$totalRequest yêu cầu")

                showBottom()
            } else {
                response.data.value().forEach { it.role = 6 }
                sectionMembers.addAll(response.data.value())
            }

            // Keeps the loading row only while the response's next value says more pages exist.
            loadMoreHelper.showLoading(response.next.value())
        })

        // For each index that searchAllIndex reports for the approved userId, posts ACCEPT_REQUEST
        // with the member, removes the row and decrements the count.
        getViewModel().responseApproveRequest.observe(this, Observer { member ->
            sectionMembers.data.searchAllIndex {
                it.userId == member.userId
            }.subscribe { idx ->
                EventBus.getDefault()
                        .post(MemberChangeEvent(MemberChangeEvent.Companion.TYPE.ACCEPT_REQUEST, member))
                sectionMembers.remove(idx)
                totalRequest -= 1
                sectionLabel.setItem("$totalRequest yêu cầu")

                showBottom()
            }
        })

        // Same as approve, but matched on the bare userId and without posting an event.
        getViewModel().responseRejectRequest.observe(this, Observer { userId ->
            sectionMembers.data.searchAllIndex{
                it.userId == userId
            }.subscribe { idx ->
                sectionMembers.remove(idx)
                totalRequest -= 1
                sectionLabel.setItem("$totalRequest yêu cầu")

                showBottom()
            }
        })

        // Zeroes the count, hides the action bar, empties the list and posts ACCEPT_ALL_REQUESTS,
        // which carries no member.
        getViewModel().responseApproveAllRequest.observe(this, Observer {
            totalRequest = 0
            sectionLabel.setItem("$totalRequest yêu cầu")

            showBottom()
            sectionMembers.clear()
            EventBus.getDefault()
                    .post(MemberChangeEvent(MemberChangeEvent.Companion.TYPE.ACCEPT_ALL_REQUESTS))
        })

        // Same as approve-all, but without an event.
        getViewModel().responseRejectAllRequest.observe(this, Observer {
            totalRequest = 0
            sectionLabel.setItem("$totalRequest yêu cầu")

            showBottom()
            sectionMembers.clear()
        })
    }

    private fun setUpRecyclerView() {

        binderMember = ItemRequestedUserBinder(
                object : ItemRequestedUserBinder.MemberListener {

                    override fun onItemClick(member: GroupMember) {
                    }

                    override fun onAccept(member: GroupMember) {
                        getViewModel().approveRequest(groupId, member.userId.value())
                    }

                    override fun onReject(member: GroupMember) {
                        getViewModel().rejectRequest(groupId, member.userId.value())
                    }

                    override fun onSettingClick(member: GroupMember) {
                        val role = (activity as? MembersManagementActivity)?.role
                        SettingMemberDialog(role.value(), member, groupId.value())
                                .showDialog(childFragmentManager)
                    }
                })

        sectionLabel = ItemSection()

        // Rows are the same item when their userId matches, and unchanged when the members are
        // equal.
        sectionMembers = ListSection<GroupMember>(object : PayloadProvider<GroupMember> {
            override fun areItemsTheSame(oldItem: GroupMember?, newItem: GroupMember?): Boolean {
                return oldItem?.userId == newItem?.userId
            }
            override fun areContentsTheSame(oldItem: GroupMember?, newItem: GroupMember?): Boolean {
                return oldItem == newItem
            }
            override fun getChangePayload(oldItem: GroupMember?, newItem: GroupMember?): Any? {
                return ""
            }
        })

        binderLabel = ItemLabelBinder()

        // onLoadNextPage ignores its page argument and advances this fragment's own counter;
        // onTryAgain resends the current page unchanged.
        loadMoreHelper = object : InfiniteLoadingHelper(view?.findViewById(R.id.rvMembers)) {
            override fun onLoadNextPage(page: Int) {
                this@ListRequestedFragment.page += 1
                callAPI()
            }

            override fun onTryAgain(className: String?) {
                callAPI()
            }
        }

        // The label section is added first, so the count row sits above the member rows.
        mAdapter = MultiViewAdapter().apply {
            registerItemBinders(binderLabel, binderMember)
            addSection(sectionLabel)
            addSection(sectionMembers)
            setInfiniteLoadingHelper(loadMoreHelper)
        }

        view?.findViewById<RecyclerView>(R.id.rvMembers)!!.adapter = mAdapter

    }

    private fun callAPI() {
        getViewModel().getListRequested(groupId.value(), page, search)
    }

    /**
     * Shows clAction in the host activity while totalRequest is above 0 and hides it otherwise; it
     * does nothing when hosted by another activity.
     */
    fun showBottom() {
        (activity as? MembersManagementActivity)?.let {
            if (totalRequest > 0) {
                it.findViewById<ConstraintLayout>(R.id.clAction).visible()
            } else {
                it.findViewById<ConstraintLayout>(R.id.clAction).gone()
            }
        }
    }

    fun approveAllRequests() {
        getViewModel().approveAllRequest(groupId.value())
    }

    fun rejectAllRequests() {
        getViewModel().rejectAllRequest(groupId.value())
    }

    /**
     * Event Bus
     * */

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemberChange(event: MemberChangeEvent) {
        // Matches on enum names; only BLOCK_USER clears the inherited shouldReloadOnVisible flag,
        // and every other type is ignored.
        if (event.type.name == MemberChangeEvent.Companion.TYPE.BLOCK_USER.name) {
            shouldReloadOnVisible = false
        }
    }

    companion object {
        /**
         * Stores groupId under "id", the key initEventAndData reads back.
         */
        fun newInstance(groupId: Int): ListRequestedFragment {
            return ListRequestedFragment().apply {
                arguments = Bundle().apply {
                    putInt("id", groupId)
                }
            }
        }
    }
}
