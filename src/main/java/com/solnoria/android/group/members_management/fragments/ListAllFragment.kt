/*
 * Shows the paged list of all members of one group in a RecyclerView, with a count label above
 * them. initEventAndData reads the group id from the arguments that newInstance builds, sets up
 * the adapter, starts observing the view model's member response and sends the first request. Each
 * request carries the group id, the current page and the search key. Each response either replaces
 * or extends the member section, depending on the page, and tells the infinite-loading helper
 * whether more pages exist. Reloading, searching and scrolling to the end all go through callAPI
 * and share the page and search fields.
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
 * Liệt kê tất cả
 */
class ListAllFragment : BaseMemberFragment<MembersManagementViewModel>() {
    override fun getClassViewModel() = MembersManagementViewModel::class.java

    override fun getLayoutId() = R.layout.fragment_members



    /**
     * Read from the "id" argument; every request and the settings dialog use it.
     */
    private var groupId: Int? = null
    /**
     * Page to request next; while it is 1 the next response replaces the list, and at any higher
     * value the response is appended.
     */
    private var page = 1
    private var search = ""

    override fun reload() {
        // Reset before the request so that its response replaces the list instead of being
        // appended to it.
        page = 1
        callAPI()
        super.reload()
    }

    override fun getRecyclerView(): RecyclerView? = view?.rvMembers

    override fun setRecyclerView(recyclerView: RecyclerView?) {}

    /**
     * True only when the layout manager is a LinearLayoutManager and item 0 is fully visible; a
     * missing view or another kind of manager gives null, which never equals 0, so the result is
     * false.
     */
    override fun onTop(): Boolean {
        val lm = view?.rvMembers?.layoutManager as? LinearLayoutManager
        return lm?.findFirstCompletelyVisibleItemPosition() == 0
    }



    override fun search(key: String) {
        // Goes through reload, so a new key always restarts from page 1.
        search = key
        reload()
    }

    override fun initEventAndData(view: View) {
        groupId = arguments?.getInt("id")
        // The sections and the helper must be built before observe, because the observer writes to
        // these lateinit fields as soon as a response arrives.
        setUpRecyclerView()
        observe()
        reload()
    }

    private lateinit var loadMoreHelper: InfiniteLoadingHelper

    private fun observe() {
        viewModel.responseGetMember.observe(this, Observer {

            // The page is read when the response arrives, so it reflects the latest request. After
            // reload or search, page is 1 and the list is replaced; after two load-more calls,
            // page is 3 and the items are appended.
            if (page == 1) {
                sectionMembers.set(it.data.value())
            } else
                sectionMembers.addAll(it.data.value())

            // Puts the response total before a lower-cased string, so a total of 12 gives "12 "
            // followed by that text.
            sectionLabel.setItem("${it.total.value()} ${getStringFromAPI(com.solnoria.android.R.string.group_detail_52).toLowerCase()}")
            // The response's next value tells the helper whether to keep offering further pages.
            loadMoreHelper.showLoading(it.next.value())
        })
    }

    private lateinit var sectionLabel: ItemSection<String>
    private lateinit var sectionMembers: ListSection<GroupMember>
    private lateinit var binderLabel: ItemLabelBinder
    private lateinit var binderMember: ItemMemberBinder
    private lateinit var mAdapter: MultiViewAdapter
    private val type = "all"
    private fun setUpRecyclerView() {

        val listener = object : ItemMemberBinder.MemberListener {
            override fun onItemClick(member: GroupMember) {
            }

            override fun onSettingClick(member: GroupMember) {
                val membersActivity = activity as? MembersManagementActivity
                // The dialog gets the host's role when the host is a MembersManagementActivity,
                // plus the tapped member and this group id.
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
        loadMoreHelper = object : InfiniteLoadingHelper(view?.rvMembers){
            override fun onLoadNextPage(page: Int) {
                // The callback's own page argument is ignored; the fragment counter needs the
                // qualifier because that parameter shadows it.
                this@ListAllFragment.page++
                callAPI()
            }

            override fun onTryAgain(className: String?) {
                callAPI()
            }
        }
        mAdapter = MultiViewAdapter().apply {
            addSection(sectionLabel)
            addSection(sectionMembers)
            registerItemBinders(binderLabel)
            registerItemBinders(binderMember)
            setInfiniteLoadingHelper(loadMoreHelper)
        }

        // Throws if the fragment has no view yet, so this must run after the view exists.
        view!!.rvMembers.adapter = mAdapter
    }

    private fun callAPI() {
        viewModel.getListMembers(groupId.value(), page, search)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemberChange(event: MemberChangeEvent) {
    }

    companion object {
        /**
         * Stores the group id under "id", the key that initEventAndData reads back.
         */
        fun newInstance(groupId: Int): ListAllFragment {
            val fragment = ListAllFragment()
            val bundle = Bundle()
            bundle.putInt("id", groupId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
