/*
 * Shows a paged list of users tied to one item, identified by its type, link type and id, and lets
 * the signed-in user run friend actions or open a chat from each row. init builds the request from
 * intent extras, wires the list and the view-model observers, then loads page 1. Refresh and retry
 * reload from page 1, and load-more asks for the next page. Friend actions save the tapped row's
 * position and view in fields and call the view model; the matching observer later updates that
 * row's flags, re-enables its buttons and redraws it.
 */
package com.solnoria.android.ui.social

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.adapter.EndlessRecyclerViewAdapter
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.data.model.social.FriendDataLike
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.DynamicFeatureChat
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.detail_personal.menu.MainFriendActionFragment
import com.solnoria.android.ui.detail_personal.menu.OnListenerMainActionFriend

class ListLikeActivity : BaseActivityViewModel<ListLikeViewModel>(), SwipeRefreshLayout.OnRefreshListener,
    ListLikeAdapter.OnClickUserLike,
    EndlessRecyclerViewAdapter.RequestToLoadMoreListener, OnListenerMainActionFriend {
    /**
     * Request sent with every load. It is null until init fills it, and while it is null, loads do
     * nothing.
     */
    private var listLikeApp: ListLikeApp? = null
    private var loadMoreAdapter: EndlessRecyclerViewAdapter? = null
    var listLikeAdapter: ListLikeAdapter? = null
    private var popupLoading: Dialog? = null
    /**
     * Row view from the last friend action. Observers read it to re-enable that row's buttons.
     */
    private var itemView: View? = null
    private var viewPopupMenu: View? = null
    private var fragmentManager: FragmentManager? = null
    /**
     * Current page, starting at 1. The list observer reads it to decide between replacing and
     * appending.
     */
    private var page = 1
    /**
     * Adapter index of the row the last friend action targeted. It is a single slot, so a newer
     * action replaces the target of any reply still pending.
     */
    private var positionItem = 0

    override fun getClassViewModel(): Class<ListLikeViewModel> = ListLikeViewModel::class.java

    override fun getLayoutId(): Int = R.layout.activity_list_like

    override fun getToolbar(): ViewGroup? = findViewById<Toolbar>(R.id.toolbar_normal)

    override fun init() {
        bindToolbar()
        // A parcelled request takes priority. Otherwise each field comes from its own extra, and
        // id defaults to 0 when it is absent.
        if (intent.hasExtra("LIST_LIKE_APP")) {
            listLikeApp = intent.getParcelableExtra("LIST_LIKE_APP")
        } else {
            // No parcelled request: build it from the single extras
            listLikeApp = ListLikeApp().apply {
                type = ListLikeApp.Type.from(intent.getStringExtra("TYPE_LIST_LIKE").value())
                isMentionUser = intent.getBooleanExtra("is_mention_user", false)
                typeLink = ListLikeApp.TypeLink.from(intent.getStringExtra("type_link").value())
                id = intent.getLongExtra("id", 0L)
            }
        }
        // Gives the mention flag to the view model before the first load is requested.
        viewModel.setMentionUser(listLikeApp?.isMentionUser.value())

        if (listLikeApp?.isMentionUser.value()) {
            // Mention mode replaces the title that bindToolbar set. The list observer later adds
            // the total count to it.
            findViewById<FontTextView>(R.id.tv_title_menu).text = "Người được gắn thẻ"
        }
        setUpRecyclerViewNews()
        initObserverAction()
        viewPopupMenu = layoutInflater.inflate(R.layout.popup_reply_friend_request, null)
        fragmentManager = supportFragmentManager
        loadDataPage1()
    }

    private fun bindToolbar() {
        findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener { onBackPressed() }
        findViewById<FontTextView>(R.id.tv_title_menu).setText(R.string.list_like)
    }

    private fun setUpRecyclerViewNews() {
        val linearSuggestionFriend = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rvListLike).setLayoutManager(linearSuggestionFriend)
        listLikeAdapter = ListLikeAdapter(layoutInflater, this)
        // Wraps listLikeAdapter so that reaching the end of the list calls back
        // onLoadMoreRequested.
        loadMoreAdapter = EndlessRecyclerViewAdapter(this, findViewById<RecyclerView>(R.id.rvListLike), listLikeAdapter, this)
        findViewById<RecyclerView>(R.id.rvListLike).setAdapter(loadMoreAdapter)
        findViewById<SwipeRefreshLayout>(R.id.refreshListLike).setOnRefreshListener(this)
    }

    private fun initObserverAction() {
        viewModel.listLike()?.observe(this, Observer<FriendDataLike> { like ->
            findViewById<SwipeRefreshLayout>(R.id.refreshListLike).isRefreshing = false
            if (listLikeApp?.isMentionUser.value()) {
                // Adds the total to the mention title, for example totalNews 12 gives the title
                // followed by "(12)".
                findViewById<FontTextView>(R.id.tv_title_menu).text = String.format("Người được gắn thẻ (%d)", like.totalNews)
            }
            if (like.data != null) {
                // hasNextData tells the wrapper whether to keep asking for more pages.
                loadMoreAdapter?.onDataReady(like.hasNextData())
                // Page 1 replaces the rows and updates the empty-state label; later pages append.
                if (page == 1) {
                    checkEmptyData((like.data?.size ?: 0) > 0)
                    listLikeAdapter?.setDataSource(like.data!!)
                } else {
                    listLikeAdapter?.appendItems(like.data!!)
                }
            } else {
                // A null data field stops load-more and clears every row, on any page.
                loadMoreAdapter?.onDataReady(false)
                listLikeAdapter?.setDataSource(emptyList())
            }
        })

        // A successful add marks the stored row as having an outgoing request.
        viewModel.addFriend()?.observe(this, Observer {
            toast(getString(R.string.add_friend_success))
            listLikeAdapter?.enableAllButton(itemView!!)
            listLikeAdapter?.dataSource?.get(positionItem)?.apply {
                this.myRequest = true
            }
            listLikeAdapter?.notifyItemChanged(positionItem)
        })
        // Cancelling our own request clears both request flags on the stored row.
        viewModel.deleteMyRequest()?.observe(this, Observer {
            toast(getString(R.string.delete_my_request_success))
            listLikeAdapter?.enableAllButton(itemView!!)
            listLikeAdapter?.dataSource?.get(positionItem)?.apply {
                this.myRequest = false
            }
            listLikeAdapter?.dataSource?.get(positionItem)?.apply {
                this.request = false
            }
            listLikeAdapter?.notifyItemChanged(positionItem)
        })
        // Accepting marks the stored row as a friend.
        viewModel.acceptFriend()?.observe(this, Observer {
            toast(getString(R.string.accept_friend_success))
            listLikeAdapter?.enableAllButton(itemView!!)
            listLikeAdapter?.dataSource?.get(positionItem)?.apply {
                this.isFriend = true
            }
            listLikeAdapter?.notifyItemChanged(positionItem)
        })
        // Rejecting clears both request flags, the same as cancelling.
        viewModel.rejectFriend()?.observe(this, Observer {
            toast(getString(R.string.reject_friend_success))
            listLikeAdapter?.enableAllButton(itemView!!)
            listLikeAdapter?.dataSource?.get(positionItem)?.apply {
                this.request = false
            }
            listLikeAdapter?.dataSource?.get(positionItem)?.apply {
                this.myRequest = false
            }
            listLikeAdapter?.notifyItemChanged(positionItem)
        })

    }
    /**
     * With data, the label is hidden and the list shown. Without data, only the label is shown and
     * the list's visibility stays as it was.
     */
    private fun checkEmptyData(hasData: Boolean) {
        if (hasData) {
            gone(findViewById<FontTextView>(R.id.empty_data))
            visible(findViewById<RecyclerView>(R.id.rvListLike))
        } else {
            visible(findViewById<FontTextView>(R.id.empty_data))
        }
    }
    /**
     * Maps the base class's loading state onto the swipe spinner instead of a dialog.
     */
    override fun showLoading() {
        findViewById<SwipeRefreshLayout>(R.id.refreshListLike).isRefreshing = true
    }

    override fun hideLoading() {
        findViewById<SwipeRefreshLayout>(R.id.refreshListLike).isRefreshing = false
    }

    /**
     * Creates the dialog once, reuses it afterwards, and shows it only if it is not already
     * showing.
     */
    private fun showDialogLoading() {
        if (popupLoading == null) {
            popupLoading =
                DialogFactory.simpleLoadingDialog(this, getStringFromAPI(R.string.common_59, R.string.loading))
        }
        if (!popupLoading!!.isShowing)
            popupLoading!!.show()
    }

    private fun hideDialogLoading() {
        popupLoading?.let {
            popupLoading!!.dismiss()
        }
    }

    /**
     * Opens the action sheet for an incoming request. Its accept and delete callbacks return to
     * onAcceptRequest and onDeleteRequest, which act on the position saved here. Every friend
     * action does nothing when the user is not logged in.
     */
    override fun onClickReplyFriendRequest(position: Int, itemView: View) {
        if (Solnoria.isLogged()) {
            this.itemView = itemView
            positionItem = position
            MainFriendActionFragment().apply {
                setListener(this@ListLikeActivity, true)
                show(this@ListLikeActivity.fragmentManager!!, this.tag)
            }
        }
    }

    /**
     * Cancels the request the user sent, with no confirmation sheet, using the row's user id.
     */
    override fun onClickCancelMyRequestFriend(position: Int, itemView: View) {
        if (Solnoria.isLogged()) {
            this.itemView = itemView
            positionItem = position
            viewModel.deleteMyRequest(listLikeAdapter?.dataSource?.get(position)?.userId.value())
        }
    }
    /**
     * Uses positionItem, which onClickReplyFriendRequest set before opening the sheet.
     */
    override fun onAcceptRequest() {
        if (Solnoria.isLogged()) {
            viewModel.acceptFriend(listLikeAdapter?.dataSource?.get(positionItem)?.userId.value())
        }
    }

    override fun onDeleteRequest() {
        if (Solnoria.isLogged()) {
            viewModel.rejectFriend(listLikeAdapter?.dataSource?.get(positionItem)?.userId.value())
        }
    }
    override fun onBlockFriend() {
    }

    override fun onDeleteFriend() {
    }

    override fun onClickAddFriend(position: Int, itemView: View) {
        if (Solnoria.isLogged()) {
            this.itemView = itemView
            positionItem = position
            viewModel.addFriend(listLikeAdapter?.dataSource?.get(position)?.userId.value())
        }
    }
    /**
     * When isPersonal is 1, the chat uses the full name and avatar with toRole 0. Any other value,
     * null included, uses the shop name and logo with toRole 1.
     */
    override fun onClickSendMessage(position: Int) {
        if (Solnoria.isLogged()) {
            listLikeAdapter?.dataSource?.get(position)?.apply {
                val romName =
                    if (this.isPersonal != null && this.isPersonal == 1) this.useFullname else this.shopName
                val avatar =
                    if (this.isPersonal != null && this.isPersonal == 1) this.avatar else this.shopLogoFull
                DynamicFeatureChat.ChatNavigator.joinRoomChatP2P(
                    this@ListLikeActivity,
                    this.userId.value().toLong(),
                    romName.value(),
                    avatar.value(),
                    threadID = null,
                    toRole = if (this.isPersonal != null && this.isPersonal == 1) 0 else 1
                )
            }
        }

    }

    /**
     * Opening a profile needs no login check. A null row does nothing.
     */
    override fun onClickItem(position: Int) {
        listLikeAdapter?.dataSource?.get(position).apply {
            this?.apply {
                Navigator.openProfile(this@ListLikeActivity, this.userId.value(), this.isShop)
            }
        }

    }

    /**
     * The pre-increment sends the new number, so page 1 requests page 2. Page then stays 2, so the
     * observer appends the result.
     */
    override fun onLoadMoreRequested() {
        listLikeApp?.apply {
            viewModel.getListLike(this, ++page)
        }
    }

    /**
     * Retry reloads from page 1, the same as pull-to-refresh.
     */
    override fun onTryAgain(className: String) {
        loadDataPage1()
    }

    override fun onRefresh() {
        loadDataPage1()
    }

    /**
     * Resets page before requesting, so the next result replaces the list instead of appending.
     */
    fun loadDataPage1() {
        page = 1
        listLikeApp?.apply {
            viewModel.getListLike(this, page)
        }
    }
}
