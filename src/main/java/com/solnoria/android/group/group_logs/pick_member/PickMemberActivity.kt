/*
 * Shows a searchable, paged list of group members, or of admins and inspectors, to pick one from.
 * Intent extras choose which list is shown and which id to exclude. Search text, pull-to-refresh
 * and infinite scrolling all change the shared page and search fields and then call callAPI. The
 * members observer replaces the list on page 1 and appends on later pages.
 */
package com.solnoria.android.group.group_logs.pick_member

import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.common.multiviewadapter_new.util.Mode
import solnoria.com.core_app.data.model.group.GroupMember
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.addOnChangeDelay
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.value

import com.solnoria.android.group.R

class PickMemberActivity : BaseActivityViewModel<PickMemberViewModel>() {
    /**
     * Stays -1 if the intent has no "group_id"; the value is passed to the request unchanged.
     */
    private var groupId: Int = -1
    /**
     * Defaults to true when the extra is absent, which shows the member list. False shows the
     * admin and inspector list.
     */
    private var isPickMember: Boolean? = null
    private val toolbar_normal: ViewGroup by bindView(R.id.toolbar_normal)
    private val tv_title_menu: FontTextView by bindView(R.id.tv_title_menu)
    private val img_back: View by bindView(R.id.img_back)

    private var loadMoreHelper: InfiniteLoadingHelper? = null
    private var sectionMember: ListSection<GroupMember>? = null

    /**
     * These stay null unless the matching extra is present, so no exclusion is sent by default.
     */
    private var excludeAdminId: Int? = null
    private var excludeMemberId: Int? = null

    companion object {
        const val BUNDLE_IS_PICK_MEMBER = "bundle_is_pick_member"
        const val BUNDLE_EXCLUDE_ADMIN = "bundle_exclude_admin"
        const val BUNDLE_EXCLUDE_MEMBER = "bundle_exclude_member"
    }

    override fun getToolbar(): ViewGroup {
        return toolbar_normal
    }

    /**
     * fromIntent must run first because the toolbar title and callAPI read its fields.
     * setRecyclerView must precede observe because the observer writes into sectionMember and
     * loadMoreHelper.
     */
    override fun init() {
        fromIntent()
        setToolbar()
        event()
        setRecyclerView()
        observe()
        callAPI()
    }

    private fun fromIntent() {
        this.groupId = intent.getIntExtra("group_id", -1)
        this.isPickMember = intent.getBooleanExtra(BUNDLE_IS_PICK_MEMBER, true)
        if (intent.hasExtra(BUNDLE_EXCLUDE_ADMIN)) {
            this.excludeAdminId = intent.getIntExtra(BUNDLE_EXCLUDE_ADMIN, 0)
        }
        if (intent.hasExtra(BUNDLE_EXCLUDE_MEMBER)) {
            this.excludeMemberId = intent.getIntExtra(BUNDLE_EXCLUDE_MEMBER, 0)
        }
    }

    private fun setToolbar() {
        tv_title_menu.text = if (isPickMember.value()) getString(com.solnoria.android.R.string.member) else
            getString(com.solnoria.android.R.string.admin_and_inspector)
        img_back.setOnClickListener {
            onBackPressed()
        }
    }

    private fun event() {
        (findViewById(R.id.srReload) as SwipeRefreshLayout).setOnRefreshListener {
            reload()
        }

        (findViewById(R.id.etSearchValue) as FontEditText).addOnChangeDelay(400, {
            // Runs after 400 ms without typing. It stores the new query and restarts from page 1,
            // so results for the new query replace the list rather than being appended.
            search = it
            reload()
        })
    }

    private fun setRecyclerView() {
        val rvMember = findViewById(R.id.rvMembers) as RecyclerView
        rvMember.layoutManager = LinearLayoutManager(rvMember.context)
        loadMoreHelper = object : InfiniteLoadingHelper(rvMember) {
            override fun onLoadNextPage(page: Int) {
                // The page is incremented before the request. The observer then sees page > 1 and
                // appends the results. onTryAgain repeats the current page without incrementing.
                this@PickMemberActivity.page++
                callAPI()
            }

            override fun onTryAgain(className: String) {
                callAPI()
            }
        }

        rvMember.adapter = MultiViewAdapter().apply {
            registerItemBinders(ItemPickMemberBinder())
            // The section is kept in a field because the observer fills it. Selection is limited
            // to one row.
            sectionMember = ListSection<GroupMember>()
                .apply { setSelectionMode(Mode.SINGLE) }
                .also { addSection(it) }
            // loadMoreHelper was assigned just above, so the !! cannot fail here.
            setInfiniteLoadingHelper(loadMoreHelper!!)
        }
    }

    private fun observe() {
        viewModel.members.observe(this, Observer {
            // Page 1 covers the first load, a refresh and a new search. For example, a reload
            // after reaching page 3 resets page to 1, so the response replaces the list.
            if (page == 1) {
                sectionMember?.set(it.data.value())
            } else {
                sectionMember?.addAll(it.data.value())
            }
            // The response's next value decides whether the loading footer keeps showing.
            loadMoreHelper?.showLoading(it.next.value())
        })
    }

    /**
     * The exclude id sent matches the kind of list: excludeMemberId for members and excludeAdminId
     * for admins.
     */
    private fun callAPI() {
        if (isPickMember.value()) {
            viewModel.getMembers(groupId, page, search, excludeMemberId)
        } else {
            viewModel.getAdmins(groupId, page, search, excludeAdminId)
        }
    }

    /**
     * Declared here but shared by callAPI, reload, the search listener and the load-more helper.
     * Paging starts at 1.
     */
    private var page = 1
    private var search = ""

    private fun reload() {
        page = 1
        callAPI()
    }

    /**
     * Both loading overrides drive the same SwipeRefreshLayout spinner that pull-to-refresh uses.
     */
    override fun showLoading() {
        (findViewById(R.id.srReload) as SwipeRefreshLayout).isRefreshing = true
    }

    override fun hideLoading() {
        (findViewById(R.id.srReload) as SwipeRefreshLayout).isRefreshing = false
    }

    override fun getClassViewModel(): Class<PickMemberViewModel> {
        return PickMemberViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pick_member
    }
}
