/*
 * Shows a paged, searchable list of friends who can be invited to a group. init reads the group id
 * and any friends picked earlier from the intent, registers the response observer, builds the
 * RecyclerView and then requests page 1. Each response replaces or extends the list section,
 * depending on currentPage. A row toggle either sends an invitation through the view model at once
 * when a group id exists, or, without one, adds the friend to or removes it from invitedFriends,
 * which goes back to the caller as the "friends" result.
 */
package com.solnoria.android.group.members_management.invite_members

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.personal.FriendsData
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.searchClick
import solnoria.com.core_app.utils.toValue
import solnoria.com.core_app.utils.value
import com.solnoria.android.group.R

class InviteMemberActivity : BaseActivityViewModel<InviteMemberViewModel>() {

    override fun getClassViewModel(): Class<InviteMemberViewModel> {
        return InviteMemberViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_invite_member
    }

    private val toolbar_normal: ViewGroup by bindView(solnoria.com.splitapp.ktshanoi.R.id.toolbar_normal)
    private val tv_title_menu: FontTextView by bindView(solnoria.com.splitapp.ktshanoi.R.id.tv_title_menu)
    private val img_back: View by bindView(solnoria.com.splitapp.ktshanoi.R.id.img_back)
    private lateinit var mAdapter: MultiViewAdapter
    private var infiniteLoadingHelper: InfiniteLoadingHelper? = null
    var currentPage = 1
    private lateinit var binderMember: InviteMemberBinder
    private lateinit var dataListMember: ListSection<FriendsData>
    private var groupId: Int? = null
    private var invitedFriends: MutableList<FriendsData>? = null

    override fun getToolbar(): ViewGroup {
        return toolbar_normal
    }

    override fun init() {
        // The -1 default marks a missing id; it is turned into null further down, so the rest of
        // the screen treats it as having no group.
        groupId = intent?.getIntExtra("group_id", -1).value(-1)
        // Every element is cast to FriendsData; when the extra is absent, invitedFriends stays
        // null.
        invitedFriends = (intent?.getParcelableArrayExtra("friends"))?.map { it as FriendsData }?.toMutableList()
        setupViewModel()
        if (groupId == -1) groupId = null
        tv_title_menu.text = getStringFromAPI(com.solnoria.android.R.string.group_22, com.solnoria.android.R.string.invite_member)
        img_back.setOnClickListener { onBackPressed() }
        findViewById<FontEditText>(R.id.etSearch).searchClick {
            // A new search resets paging so that the next response replaces the list instead of
            // being appended to the old query's results.
            currentPage = 1
            getFriends()
        }
        setUpRecyclerView()
        getFriends()
    }

    // Returns the friends picked locally to the caller
    override fun onBackPressed() {
        // When nothing was passed in and nothing was picked, invitedFriends is still null and the
        // "friends" extra is null too.
        setResult(Activity.RESULT_OK, Intent().putExtra("friends", invitedFriends?.toTypedArray()))
        finish()
    }

    private fun setupViewModel() {
        viewModel.listMembers().observe(this, androidx.lifecycle.Observer { reponse ->
            invitedFriends?.run {
                // Marks returned friends that are already in the local selection, so their rows
                // show cancel; contains depends on how FriendsData defines equality.
                reponse.data?.forEach {
                    if (invitedFriends!!.contains(it))
                        it.invitedGroup = true
                }
            }
            // currentPage is read when the response arrives, so it reflects the page requested
            // last: 1 after the first load or a search, higher after scrolling.
            if (currentPage == 1)
                dataListMember.set(reponse.data)
            else
                dataListMember.addAll(reponse.data.value())
            // Keeps the loading footer only while more pages remain; for example, page 2 with
            // last_page 3 keeps it, and page 3 hides it.
            infiniteLoadingHelper?.showLoading(currentPage < reponse.last_page)
        })
    }

    fun getFriends() {
        // The current search text is sent with every page request, so later pages stay within the
        // same query.
        viewModel.getFriends(currentPage, groupId.value(), findViewById<FontEditText>(R.id.etSearch).text.toString())
    }

    private fun setUpRecyclerView() {
        infiniteLoadingHelper = object : InfiniteLoadingHelper(findViewById<RecyclerView>(R.id.rvInviteMember)) {
            override fun onLoadNextPage(page: Int) {
                // The page is raised before the request so that the observer appends the result
                // instead of replacing the list.
                currentPage++
                getFriends()
            }

            override fun onTryAgain(className: String?) {
                // A retry repeats the request with currentPage unchanged.
                getFriends()
            }
        }

        binderMember = InviteMemberBinder(this) {
            if (groupId != null) {
                // The binder flips invitedGroup before calling this listener, so the flag passed
                // here is the new state.
                viewModel.sendInvitation(it.useId, groupId!!, it.invitedGroup.value())
            } else {
                // Without a group the selection is kept locally and returned on back press
                invitedFriends = invitedFriends.toValue().toMutableList()
                if (it.invitedGroup.value())
                    invitedFriends!!.add(it)
                else
                    invitedFriends!!.remove(it)
            }
        }
        dataListMember = ListSection()
        mAdapter = MultiViewAdapter()
        mAdapter.registerItemBinders(binderMember)
        mAdapter.addSection(dataListMember)
        // The helper is built at the top of this method, so it is not null at this point.
        mAdapter.setInfiniteLoadingHelper(infiniteLoadingHelper!!)

        findViewById<RecyclerView>(R.id.rvInviteMember).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
    }
}
