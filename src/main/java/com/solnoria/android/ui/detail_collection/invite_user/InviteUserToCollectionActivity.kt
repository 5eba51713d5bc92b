/*
 * Shows a searchable list of users who can be invited to the collection named by the
 * "collection-id" intent extra, and lets the user send or withdraw an invitation on each row. init
 * reads the extras, sets up the search view and the list, registers observers, then asks the view
 * model for the current invitations. When those arrive they are turned into a map held by the
 * binder, and only then is an empty-query search run, so rows show their invite state. Search text
 * goes to the view model as query/isShop pairs, and each result replaces the list. The row tapped
 * last is kept in inviteUser and is the row updated when an invite or delete result returns.
 */
package com.solnoria.android.ui.detail_collection.invite_user

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.multiviewadapter.BaseDataManager
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.ItemBinder
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.data.model.collection.InviteUser
import solnoria.com.core_app.ul.DividerItemDecorator
import solnoria.com.core_app.ul.FontCache
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.detail_collection.invite_user.binders.InviteUserBinder
import solnoria.com.core_app.utils.searchAllIndex

import kotlinx.android.synthetic.main.invite_user_collection_activity.*

class InviteUserToCollectionActivity : BaseActivityViewModel<InviteUserToCollectionViewModel>(), ItemViewHolder.OnItemClickListener<InviteUser> {
    // Feeds adapterInvite; it is null until setUpRecyclerView runs, and the observers reach it
    // only through safe calls.
    private var dataManagerSearchFriend: DataListManager<InviteUser>? = null
    override fun getLayoutId(): Int = R.layout.invite_user_collection_activity
    override fun getToolbar(): ViewGroup? = null
    private val adapterInvite = RecyclerAdapter()
    private var inviteUserBinder: InviteUserBinder? = null
    private var collectionId = 0
    // Int flag from the "is_shop" extra, defaulting to 0, sent with every search request.
    private var isShop = 0
    // Row whose button was tapped last; invite and delete results are applied to whichever row
    // this holds when they arrive, matched by userId.
    private var inviteUser: InviteUser? = null

    override fun getClassViewModel(): Class<InviteUserToCollectionViewModel> {
        return InviteUserToCollectionViewModel::class.java
    }

    // setUpRecyclerView must run before events, because the observers write through
    // dataManagerSearchFriend and inviteUserBinder, and safe calls on null would drop those
    // updates silently.
    override fun init() {
        isShop = intent.getIntExtra("is_shop", 0)
        collectionId = intent.getIntExtra("collection-id", 0)
        setUpdateSearchView()
        setUpRecyclerView()
        events()
        viewModel.listInvite(collectionId)
    }

    private fun setUpdateSearchView() {
        val txtSearch = searchView.findViewById<EditText>(R.id.search_src_text)
        // Int.MAX_VALUE lets the expanded search field take the whole width instead of the default
        // cap.
        searchView.maxWidth = Int.MAX_VALUE
        txtSearch?.let {
            it.background = null
        }
        txtSearch?.let {
            it.hint = getStringFromAPI(R.string.shop_page_gallery_41, R.string.input_keyword_in_collection)
        }
        val fontSearchView = FontCache.get(R.font.koho_medium, this)
        txtSearch?.let {
            it.typeface = fontSearchView
        }
        txtSearch?.let {
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(R.dimen._16sp))
        }
        // Returning false keeps SearchView's default collapse, and the title hidden when the
        // search opened is shown again.
        searchView.setOnCloseListener(SearchView.OnCloseListener {
            tvSearch.visibility = View.VISIBLE
            return@OnCloseListener false
        })
        searchView.setOnSearchClickListener(View.OnClickListener { tvSearch.visibility = View.GONE })
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(s: String?): Boolean {
                viewModel.searchFriendTyping().onNext(s.value() to isShop)
                return true
            }

            override fun onQueryTextChange(s: String?): Boolean {
                // Submit and every text change push the same pair into the typing stream, so each
                // keystroke feeds the search.
                viewModel.searchFriendTyping().onNext(s.value() to isShop)
                return true
            }
        })
    }

    private fun setUpRecyclerView() {
        dataManagerSearchFriend = DataListManager(adapterInvite)
        inviteUserBinder = InviteUserBinder(this@InviteUserToCollectionActivity)
        adapterInvite.registerBinder(inviteUserBinder as ItemBinder<*, *>)
        adapterInvite.addDataManager(dataManagerSearchFriend as BaseDataManager<*>)
        rvUser.let {
            // The !! throws at setup if the divider drawable cannot be loaded.
            it.addItemDecoration(DividerItemDecorator(ContextCompat.getDrawable(it.context, R.drawable.divider_recyclerview)!!))
            it.layoutManager = LinearLayoutManager(it.context, RecyclerView.VERTICAL, false)
            it.adapter = adapterInvite
        }
    }

    private fun events() {
        ivBack.setOnClickListener { onBackPressed() }
        viewModel.inviteFriend().observe(this, {
            // Finds the position of the tapped user in the current list, marks it invited (status
            // 0), records that in the binder's map, then replaces the row at that index so it
            // rebinds with the new state.
            searchAllIndex(viewModel, dataManagerSearchFriend?.dataList.value(), predicate = {
                it.userId == inviteUser?.userId
            }).subscribe({ index ->
                inviteUser?.statusInvite = 0
                // The map is keyed by the item's id, while rows are matched by userId; a null
                // status is stored as -1.
                inviteUserBinder?.listInviteUser?.append(inviteUser?.id.value(), inviteUser?.statusInvite
                        ?: -1)
                dataManagerSearchFriend?.set(index, inviteUser)
            }, {
                it.printStackTrace()
            })
        })

        viewModel.deleteInviteFriend().observe(this, {
            // Reverse of the invite path: the status becomes -1 and the map entry is removed, so
            // the row binds as not invited.
            searchAllIndex(viewModel, dataManagerSearchFriend?.dataList.value(), predicate = {
                it.userId == inviteUser?.userId
            }).subscribe({ index ->
                inviteUser?.statusInvite = -1
                inviteUserBinder?.listInviteUser?.remove(inviteUser?.id.value())
                dataManagerSearchFriend?.set(index, inviteUser)
            }, {
                it.printStackTrace()
            })
        })

        viewModel.listInvite().observe(this, {
            viewModel.convertListInviteToMap(it)
                    .subscribe({ listInvite ->
                        inviteUserBinder?.listInviteUser = listInvite
                        // The empty-query search starts only after the map is set, so the first
                        // rows bind with known invite states.
                        viewModel.searchFriend("", isShop)
                    }, {
                        it.printStackTrace()
                    })
        })

        viewModel.searchFriend().observe(this, {
            // Replaces the whole list with each result and jumps back to the top, so a new query
            // never leaves the user mid-list.
            dataManagerSearchFriend?.set(it.data)
            rvUser?.scrollToPosition(0)
        })
    }

    override fun onItemClick(view: View?, item: InviteUser?) {
        when (view?.id) {
            solnoria.com.splitapp.ktshanoi.R.id.btInvite -> {
                inviteUser = item
                // status 0: already invited, so the click asks to cancel the invitation
                if (item?.statusInvite == 0) {
                    DialogFactory.showYesNoDialog(
                        this,
                        "Bạn muốn huỷ lời mời?",
                        "Thông báo",
                        {
                            viewModel.deleteInviteCollection(
                                collectionId,
                                item.userId.value()
                            )
                        }
                    )
                } else {
                    // Any status other than 0, including null, sends a new invitation without
                    // asking for confirmation.
                    viewModel.inviteFriend(collectionId, inviteUser?.userId.value())
                }
            }
            com.solnoria.findaround.R.id.ivAvatar -> {
                // The avatar opens that user's profile; a null item passes through value() like
                // the other ids.
                Navigator.openProfile(this, item?.userId.value())
            }
        }
    }
}
