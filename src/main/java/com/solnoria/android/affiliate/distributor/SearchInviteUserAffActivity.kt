/*
 * Shows a paged, searchable list of friends who can be invited as affiliates under a parent id,
 * and sends one invitation at a time. init reads the parent id and affiliate type from the intent,
 * registers observers and input listeners, builds the list, then loads page 1 with no query. Each
 * friend-list request goes through viewModel.getUserFriend, and the shared currentPage field
 * decides whether a result replaces the list (page 1) or is appended to it. positionInvite holds
 * the row whose invitation is in flight and is reset to -1 by either the success or the error
 * observer.
 */
package com.solnoria.android.affiliate.distributor

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.adapter.EndlessRecyclerViewAdapter
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.affiliate.distributor.adapter.SuggestInviteAffAdapter
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.affiliate.distributor.DistributorViewModel
import kotlinx.android.synthetic.main.activity_search_invite_user_aff.*

class SearchInviteUserAffActivity : BaseActivityViewModel<DistributorViewModel>(), SuggestInviteAffAdapter.OnClickFriend, EndlessRecyclerViewAdapter.RequestToLoadMoreListener {

    override fun getToolbar(): ViewGroup? = findViewById(solnoria.com.splitapp.ktshanoi.R.id.toolbar_normal)

    private val ivSearch: ImageView by bindView(com.solnoria.chatv2.R.id.ivSearch)
    private val editTextSearch: FontEditText by bindView(solnoria.com.splitapp.ktshanoi.R.id.editTextSearch)
    private val imgBack by bindView<View>(solnoria.com.splitapp.ktshanoi.R.id.img_back)

    private var listFriendsAdapter: SuggestInviteAffAdapter? = null
    private var loadMoreAdapter: EndlessRecyclerViewAdapter? = null

    private var parentId: Long? = null
    private var affiliateType: Int? = null
    private var currentPage = 1
    private var positionInvite: Int = -1

    override fun init() {
        // Missing extras fall back to 0, so parentId and affiliateType hold a value from here on.
        parentId = intent.getLongExtra("bundle_parent_id", 0)
        affiliateType = intent.getIntExtra("bundle_affiliate_type", 0)

        with(editTextSearch) {
            this.hint = getStringFromAPI(com.solnoria.android.R.string.affiliate_7)
        }

        event()
        setupRecyclerView()

        // The first load passes a null query, unlike the later loads, which pass the field's text.
        viewModel.getUserFriend(currentPage, null, value(parentId))
    }

    private fun setupRecyclerView() {
        rvSuggestFriends.layoutManager = LinearLayoutManager(this)
        listFriendsAdapter = SuggestInviteAffAdapter(layoutInflater, this)
        // The wrapper calls this activity's onLoadMoreRequested when more rows are wanted, and
        // onDataReady(hasMore) tells it whether to keep asking.
        loadMoreAdapter = EndlessRecyclerViewAdapter(this, rvSuggestFriends, listFriendsAdapter, this)

        rvSuggestFriends.adapter = loadMoreAdapter
    }

    private fun event() {
        // Four cases: page 1 with no data clears the list and stops paging, page 1 with data
        // replaces the list, a later page with data appends, and a later empty page only stops
        // paging. For example, page 3 returning zero items calls onDataReady(false) and keeps the
        // rows already shown. Paging continues only while nextPageUrl is non-empty.
        viewModel.listFriends().observe(this, Observer { reponse ->
            if (currentPage == 1 && reponse.data.isNullOrEmpty()) {
                listFriendsAdapter?.clearAllData()
                loadMoreAdapter?.onDataReady(false)
            } else if (currentPage == 1 && reponse.data.isNotNullAndEmpty()) {
                listFriendsAdapter?.clearAllData()
                listFriendsAdapter?.setDataSource(value(reponse.data))
                loadMoreAdapter?.onDataReady(reponse.nextPageUrl.isNotNullAndEmpty())
            } else if (reponse.data.isNotNullAndEmpty()) {
                listFriendsAdapter?.appendItems(value(reponse.data))
                loadMoreAdapter?.onDataReady(reponse.nextPageUrl.isNotNullAndEmpty())
            } else {
                loadMoreAdapter?.onDataReady(false)
            }

        })

        viewModel.resultInviteAff().observe(this, Observer {
            toast(getStringFromAPI(com.solnoria.android.R.string.common_71))
            // A value of -1 means no invitation is pending; onClickInviteFriend stores the clicked
            // row so only that row is marked as invited here.
            if (positionInvite != -1) {
                listFriendsAdapter?.updateInvitation(positionInvite)
                positionInvite = -1
            }
        })

        viewModel.errorInviteAff().observe(this, Observer {
            showError(value(it.msg))
            // Clearing the pending row on error lets the user tap invite again on the same or
            // another row.
            positionInvite = -1
        })

        ivSearch.setOnClickListener {
            // Empty text is ignored here, because the text watcher already reloads the unfiltered
            // list when the field becomes empty.
            if (editTextSearch.text.toString().isNotEmpty()) {
                currentPage = 1
                viewModel.getUserFriend(currentPage, editTextSearch.text.toString(), value(parentId))
            }
        }

        // Only ENTER key-down starts a search, so one press sends one request. Returning false
        // lets the key event continue to the default handling.
        editTextSearch.setOnKeyListener { v, keyCode, event ->
            if (event != null) {
                if (event.action == KeyEvent.ACTION_DOWN) {
                    when (event.keyCode) {
                        KeyEvent.KEYCODE_ENTER -> {
                            if (editTextSearch.text.toString().isNotEmpty()) {
                                currentPage = 1
                                viewModel.getUserFriend(currentPage, editTextSearch.text.toString(), value(parentId))
                            }
                        }
                    }
                }
            }
            false
        }

        editTextSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Clearing the field restarts at page 1 with a null query. For example, deleting
                // the last character reloads the full, unfiltered list.
                if (s.toString().isEmpty()) {
                    currentPage = 1
                    viewModel.getUserFriend(currentPage, null, value(parentId))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        imgBack.setOnClickListener {
            finish()
        }
    }

    override fun getClassViewModel(): Class<DistributorViewModel> = DistributorViewModel::class.java

    override fun getLayoutId(): Int = com.solnoria.android.affiliate.R.layout.activity_search_invite_user_aff

    override fun onClickInviteFriend(position: Int) {
        // Only one invitation request at a time
        if (positionInvite == -1) {
            // The position is stored right after the request so the success observer can update
            // that row and the guard above blocks further invites until a result arrives.
            viewModel.inviteAff(value(parentId), value(listFriendsAdapter?.dataSource?.get(position)?.useId).toLong(), value(affiliateType))
            positionInvite = position
        }
    }

    override fun onClickFriend(position: Int) {
        // The user id is read from the adapter's current data at the tapped position.
        Navigator.openProfile(this, value(listFriendsAdapter?.dataSource?.get(position)?.useId))
    }

    override fun onLoadMoreRequested() {
        // Later pages reuse the current text, so the search stays filtered while scrolling; an
        // empty field sends an empty string rather than null.
        currentPage += 1
        viewModel.getUserFriend(currentPage, editTextSearch.text.toString(), value(parentId))
    }

    override fun onTryAgain(className: String) {
        // Retrying restarts at page 1, so the page-1 branch of the observer replaces the list
        // instead of appending to it.
        currentPage = 1
        viewModel.getUserFriend(currentPage, editTextSearch.text.toString(), value(parentId))
    }
}
