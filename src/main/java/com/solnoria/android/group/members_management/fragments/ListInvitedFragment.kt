/*
 * Shows the paged list of people invited to one group in a RecyclerView, under a fixed label.
 * initEventAndData reads the group id from the arguments that newInstance builds, sets up the
 * adapter, observes the view model's invited response and sends the first request. Every request
 * sends the group id, page and search key. Each response replaces the list on page 1 and appends
 * otherwise, and every item is given role 7 before it is shown. The infinite-loading helper raises
 * the page counter and requests again, and an event cancelling an invitation clears the inherited
 * shouldReloadOnVisible flag.
 */
package com.solnoria.android.group.members_management.fragments

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.common.multiviewadapter_new.util.PayloadProvider
import solnoria.com.core_app.data.model.group.GroupMember
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value

import com.solnoria.android.group.R
import com.solnoria.android.group.members_management.MembersManagementActivity
import com.solnoria.android.group.members_management.MembersManagementViewModel
import com.solnoria.android.group.members_management.binders.ItemLabelBinder
import com.solnoria.android.group.members_management.binders.ItemMemberBinder
import com.solnoria.android.group.members_management.dialogs.SettingMemberDialog
import com.solnoria.android.group.members_management.eventBus.MemberChangeEvent

import kotlinx.android.synthetic.main.fragment_members.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Liệt kê các tất cả được mời vào nhóm
 */
class ListInvitedFragment : BaseMemberFragment<MembersManagementViewModel>() {
    override fun getClassViewModel() = MembersManagementViewModel::class.java

    override fun getLayoutId() = R.layout.fragment_members

    /**
     * Read from the "id" argument; requests and the settings dialog use it.
     */
    private var groupId: Int? = null
    /**
     * Page to request next; 1 makes the next response replace the list, and any higher value
     * appends to it.
     */
    private var page = 1
    private var search = ""

    override fun reload() {
        // Reset first so that the response to this request replaces the list.
        page = 1
        callAPI()
        super.reload()
    }

    override fun getRecyclerView(): RecyclerView? = view?.rvMembers

    override fun setRecyclerView(recyclerView: RecyclerView?) {}

    /**
     * True only with a LinearLayoutManager whose item 0 is fully visible; a missing view or
     * another manager yields null, which is not 0.
     */
    override fun onTop(): Boolean {
        val lm = view?.rvMembers?.layoutManager as? LinearLayoutManager
        return lm?.findFirstCompletelyVisibleItemPosition() == 0
    }

    override fun search(key: String) {
        // Resets the page and requests directly rather than going through reload, so the base
        // class reload does not run for a new search.
        page = 1
        search = key
        callAPI()
    }

    override fun initEventAndData(view: View) {
        groupId = arguments?.getInt("id")
        // Must come before observe, because the observer writes to the sections and the helper,
        // which are lateinit.
        setUpRecyclerView()
        observe()
        reload()
    }

    private lateinit var loadMoreHelper: InfiniteLoadingHelper

    private fun observe() {
        viewModel.responseGetInvited.observe(this, Observer {

            // every invited entry is given role 7
            if (page == 1) {
                // onEach changes each element in place and passes the same list on, so the section
                // receives the objects with their role already overwritten.
                sectionMembers.set(it.data.value()
                    .onEach { member -> member.role = 7 })
            } else
                sectionMembers.addAll(it.data.value()
                    .onEach { member -> member.role = 7 })

            // Passes the response's next value so the helper knows whether further pages remain.
            loadMoreHelper.showLoading(it.next.value())
        })
    }

    private lateinit var sectionLabel: ItemSection<String>
    private lateinit var sectionMembers: ListSection<GroupMember>
    private lateinit var binderLabel: ItemLabelBinder
    private lateinit var binderMember: ItemMemberBinder
    private lateinit var mAdapter: MultiViewAdapter

    private fun setUpRecyclerView() {

        val listener = object : ItemMemberBinder.MemberListener {
            override fun onItemClick(member: GroupMember) {
            }

            override fun onSettingClick(member: GroupMember) {
                val membersActivity = activity as? MembersManagementActivity
                // Opens the settings dialog with the host's role when the host is a
                // MembersManagementActivity, along with the tapped member and the group id.
                SettingMemberDialog(membersActivity?.role.value(), member, groupId.value())
                    .showDialog(childFragmentManager)
            }
        }

        sectionLabel = ItemSection()
        sectionMembers = ListSection(
            object : PayloadProvider<GroupMember> {
                // Contents count as unchanged when the two GroupMember objects are equal.
                override fun areContentsTheSame(oldItem: GroupMember?, newItem: GroupMember?): Boolean =
                    oldItem == newItem

                // the same member is recognised by its user id
                override fun areItemsTheSame(oldItem: GroupMember?, newItem: GroupMember?): Boolean =
                    oldItem?.userId == newItem?.userId

                override fun getChangePayload(oldItem: GroupMember?, newItem: GroupMember?): Any = ""
            }
        )
        binderLabel = ItemLabelBinder()
        binderMember = ItemMemberBinder(listener)
        loadMoreHelper = object : InfiniteLoadingHelper(view?.rvMembers) {
            override fun onLoadNextPage(page: Int) {
                // The fragment's counter is qualified because the callback's page parameter
                // shadows it; that parameter is not used.
                this@ListInvitedFragment.page++
                callAPI()
            }

            override fun onTryAgain(className: String?) {
                callAPI()
            }
        }
        mAdapter = MultiViewAdapter().apply {
            registerItemBinders(binderLabel)
            registerItemBinders(binderMember)
            addSection(sectionLabel)
            addSection(sectionMembers)
            setInfiniteLoadingHelper(loadMoreHelper)
            // The label is set only here, from two string resources; the observer never changes
            // it, so unlike the full member list it shows no count.
            sectionLabel.setItem(getStringFromAPI(com.solnoria.android.R.string.group_26, com.solnoria.android.R.string.friend_text))
        }

        // Throws if the fragment's view does not exist yet.
        view!!.rvMembers.adapter = mAdapter
    }

    private fun callAPI() {
        viewModel.getListInvited(groupId.value(), page, search)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemberChange(event: MemberChangeEvent) {
        // Compares enum constant names as strings; any other event type leaves the flag as it is.
        if (event.type.name == MemberChangeEvent.Companion.TYPE.CANCEL_INVITE_REQUEST.name) {
            shouldReloadOnVisible = false
        }
    }

    companion object {
        /**
         * Stores the group id under "id", the key that initEventAndData reads.
         */
        fun newInstance(groupId: Int): ListInvitedFragment {
            val fragment = ListInvitedFragment()
            val bundle = Bundle()
            bundle.putInt("id", groupId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
