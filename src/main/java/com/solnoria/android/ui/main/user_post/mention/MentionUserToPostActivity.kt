/*
 * Lets the user pick users for a post's mention or permission list, and returns the picks as an
 * activity result. init reads the launch extras, sets up the view model, builds the search-results
 * list and the horizontal selected-users strip, and seeds the strip. It then hands the incoming
 * selection to MentionUserBinder as a map before running the first empty-query search. The
 * binder's listSelectedUser map is the selection state that the title, the strip and Save all
 * read. Search results arrive through the searchFriend LiveData, whether they come from the
 * initial call or from typing.
 */
package com.solnoria.android.ui.main.user_post.mention

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter.SelectableAdapter
import solnoria.com.core_app.common.multiviewadapter.SimpleRecyclerAdapter
import solnoria.com.core_app.common.ul.SimpleTextWatcherSearch
import solnoria.com.core_app.data.model.collection.InviteUser
import solnoria.com.core_app.data.model.news_post.PermissionPost
import solnoria.com.core_app.ul.DividerItemDecorator
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.setTouchableOpacity
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.getString as getViewString
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.detail_collection.invite_user.InviteUserToCollectionViewModel
import com.solnoria.android.ui.main.user_post.mention.binders.MentionUserBinder
import com.solnoria.android.ui.main.user_post.mention.binders.SelectedUsersBinder
import kotlinx.android.synthetic.main.activity_mention_user_to_post.*

class MentionUserToPostActivity : BaseActivityViewModel<InviteUserToCollectionViewModel>(), ItemViewHolder.OnItemClickListener<InviteUser> {

    // When null, showTitle falls back to the API string and Save skips validation.
    private var selectedPermission: PermissionPost? = null
    override fun getLayoutId(): Int = R.layout.activity_mention_user_to_post
    override fun getClassViewModel(): Class<InviteUserToCollectionViewModel> = InviteUserToCollectionViewModel::class.java
    private val adapterMentionUser = SelectableAdapter()
    private var dataManagerMentionUser: DataListManager<InviteUser>? = null
    private var selectedUsersManager: DataListManager<InviteUser>? = null
    private var mentionUserBinder: MentionUserBinder? = null
    // Sent with every search, both the initial one and each typed query.
    private var isShop = 0

    override fun onItemClick(view: View?, item: InviteUser?) {
        // Only taps whose view id is the avatar are handled; taps on any other row view do nothing
        // here.
        when (view?.id) {
            com.solnoria.findaround.R.id.ivAvatar -> {
                Navigator.openProfile(this, item?.userId.value())
            }
        }
    }

    override fun init() {
        selectedPermission = intent.getParcelableExtra("bundle_item_permission")
        isShop = intent.getIntExtra("is_shop", 0)
        val searAll = intent.getIntExtra("is_search_all", 0)
        val isFollow = intent.getBooleanExtra("bundle_is_follow", false)
        viewModel.setFollow(isFollow)
        viewModel.setSearchAll(searAll)
        val listSelected = intent.getParcelableArrayListExtra<InviteUser>("bundle_list_selected_user")
        txtSearch.addTextChangedListener(textChange)
        setUpRecyclerView()
        setUpSelectedUsersRecyclerView()
        events()
        selectedUsersManager?.set(listSelected.value())
        showTitle(listSelected.value().size)
        // The search runs in both callbacks, so results still load if the conversion fails, though
        // the binder then keeps its own listSelectedUser value.
        viewModel.convertListSelectedUserToMap(listSelected.value()).subscribe({ longMutableMap ->
            mentionUserBinder?.listSelectedUser = longMutableMap
            viewModel.searchFriend("", isShop)
        }, {
            viewModel.searchFriend("", isShop)
        })
    }

    private fun showTitle(size: Int) {
        // For example, FRIEND_LIST with 3 selected users formats choose_friend_include with 3; any
        // other type, or no permission, uses the API string with the key replaced by the count.
        tvTitle.text = when (selectedPermission?.type) {
            PermissionPost.Type.FRIEND_EXCLUDE -> getString(R.string.choose_friend_exclude, size)
            PermissionPost.Type.FRIEND_LIST -> getString(R.string.choose_friend_include, size)
            PermissionPost.Type.FOLLOWER_EXCLUDE -> getString(R.string.choose_follower_exclude, size)
            PermissionPost.Type.FOLLOWER_LIST -> getString(R.string.choose_follower_include, size)
            else -> {
                getStringFromAPI(R.string.post_news_personal_27).replaceKeyContent(getViewString(R.string.solnoria_key_0) to size)
            }
        }
    }

    private fun setUpSelectedUsersRecyclerView() {
        // A strip tap removes the user from the strip and the binder. If that user is also in the
        // current results, it toggles the row so its check state matches; indexOf is -1 when the
        // current query has filtered the user out.
        val simpleRecyclerAdapter = SimpleRecyclerAdapter(SelectedUsersBinder(ItemViewHolder.OnItemClickListener { _, item ->
            selectedUsersManager?.remove(item)
            mentionUserBinder?.addOrRemoveSelectedUser(item)
            val indexOf = dataManagerMentionUser?.indexOf(item) ?: -1
            if (indexOf != -1)
                adapterMentionUser.onItemSelectionToggled(indexOf)
        }))

        selectedUsersManager = DataListManager(simpleRecyclerAdapter)
        simpleRecyclerAdapter.addDataManager(selectedUsersManager!!)
        rvSelectedUsers?.apply {
            layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = simpleRecyclerAdapter
        }
    }

    private fun setUpRecyclerView() {
        // The binder is created before the listener below, because the listener reads its map.
        adapterMentionUser.setSelectionMode(3)
        dataManagerMentionUser = DataListManager(adapterMentionUser)
        mentionUserBinder = MentionUserBinder(this)
        adapterMentionUser.registerBinder(mentionUserBinder!!)
        adapterMentionUser.addDataManager(dataManagerMentionUser!!)
        // The listener ignores its argument and rebuilds the title and strip from the binder's
        // map, so the strip also keeps users who are not in the current results.
        dataManagerMentionUser?.setMultiSelectionChangedListener { _ ->
            val listSelectedUserMap = mentionUserBinder?.listSelectedUser
            val listSelected = listSelectedUserMap?.values?.toList().value()
            showTitle(listSelected.size)
            selectedUsersManager?.set(listSelected)
        }
        rvUser.apply {
            // !! throws if the drawable resource cannot be loaded.
            val divider = ContextCompat.getDrawable(context, R.drawable.divider_recyclerview)!!
            addItemDecoration(DividerItemDecorator(divider))
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = adapterMentionUser
        }
    }

    override fun onDestroy() {
        // Detaches the watcher so typing after destroy no longer reaches the view model.
        txtSearch.removeTextChangedListener(textChange)
        super.onDestroy()
    }

    private val textChange = object : SimpleTextWatcherSearch() {
        override fun afterTextChanged(s: Editable?) {
            super.afterTextChanged(s)
            // Each non-null text change is pushed with isShop into the typing stream; results come
            // back through the searchFriend observer.
            if (s != null) {
                viewModel.searchFriendTyping().onNext(Pair(s.toString(), isShop))
            }
        }
    }

    private fun events() {
        ivBack.setTouchableOpacity()
        ivBack.setOnClickListener { onBackPressed() }
        btSave.setTouchableOpacity()
        btSave.setOnClickListener {
            // The result comes from the binder's map values. If a permission is present and
            // validate() is not true, the screen stays open and no result is set.
            val selectedUsers = mentionUserBinder?.listSelectedUser?.values?.toMutableList()
            selectedPermission?.users = selectedUsers
            if (selectedPermission == null || selectedPermission?.validate() == true) {
                // The result reuses the launching intent, so its other extras go back too. If the
                // binder map is null, no list is written and the originally passed list is
                // returned unchanged.
                intent?.apply {
                    (selectedPermission?.users ?: selectedUsers)?.let {
                        putExtra("bundle_list_selected_user", ArrayList(it))
                    }
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
        viewModel.searchFriend().observe(this, Observer {
            // Each emission replaces the whole result list and scrolls back to the top.
            dataManagerMentionUser?.set(it.data)
            rvUser?.scrollToPosition(0)
        })
    }

    companion object {
        /**
         * The extra keys must match the ones init reads. Permission and list are only added when
         * non-null, and callers must check request code 1125 in onActivityResult.
         */
        fun openMentionUserToPost(activity: Activity, isShop: Int, listUser: ArrayList<InviteUser>?, permission: PermissionPost?, isFollow: Boolean, isSearAll: Int = 0) {
            val intent = Intent(activity, MentionUserToPostActivity::class.java)
            intent.putExtra("is_shop", isShop)
            intent.putExtra("bundle_is_follow", isFollow)
            intent.putExtra("is_search_all", isSearAll)
            permission?.let {
                intent.putExtra("bundle_item_permission", it)
            }
            listUser?.let {
                intent.putExtra("bundle_list_selected_user", it)
            }
            activity.startActivityForResult(intent, 1125)
        }

        /**
         * A value callers can pass as isSearAll, which init forwards to setSearchAll.
         */
        const val TYPE_SEARCH_ALL = 1
    }

    // Returns null, so no toolbar is supplied to the base activity.
    override fun getToolbar(): ViewGroup? = null
}
