/*
 * Shows a paged, searchable list of friends for choosing an admin, and tapping a friend opens
 * ActivityViewPermissionBusiness. getFriends asks the view model for the page in currentPage using
 * the current search text. The observer registered in setupViewModel either replaces the list or
 * appends to it, then shows or hides the loading footer. currentPage is shared state: the search
 * actions reset it to 1 and the infinite-loading helper increments it. An OK result from the
 * permission screen is passed back to this screen's caller, and this screen then finishes.
 */
package com.solnoria.android.ui.detai_business.admin

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.personal.FriendsData
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getNullIfEmpty
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.group.members_management.invite_members.InviteMemberRadioBinder
import com.solnoria.android.ui.detail_personal.tab_friend.all_friend_tab.PersonalFriendsViewModel
import kotlinx.android.synthetic.main.activity_invite_like_page.*

class ActivityInviteManagePage : BaseActivityViewModel<PersonalFriendsViewModel>() {

    private lateinit var mAdapter : MultiViewAdapter

    private lateinit var dataListMember: ListSection<FriendsData>

    private lateinit var binderMember: InviteMemberRadioBinder

    private var infiniteLoadingHelper: InfiniteLoadingHelper? = null

    // A value of 1 makes the next response replace the list and update the count; any higher value
    // makes it append.
    private var currentPage = 1

    private var userId: Int? = null

    override fun getClassViewModel(): Class<PersonalFriendsViewModel> = PersonalFriendsViewModel::class.java

    override fun getToolbar(): ViewGroup? = toolbar_normal

    override fun getLayoutId(): Int  = R.layout.activity_invite_like_page



    override fun init() {
        gone(tvSelectAll)

        // A missing "shop_id" extra gives 0, and the check below also turns -1 into 0.
        userId = intent?.getIntExtra("shop_id", 0)
        setupViewModel()
        if (userId == -1) {
            userId = 0
        }

        //Init View
        setupToolbar()
        setUpRecyclerView()

        //Init Data
        getFriends()
        setupSearch()
    }

    override fun onResume() {
        super.onResume()

        //reset flag invitation
        if (this::dataListMember.isInitialized) {
            // Clears the invited flag on every loaded friend so that no row still shows as invited
            // after returning, for example after coming back from the permission screen.
            dataListMember.dataList.forEach { friendData ->
                friendData.invited = false
            }
            mAdapter.notifyDataSetChanged()
        }
    }

    private fun setupViewModel() {
        getViewModel().getListFriend().observe(this) { reponse ->
            if (currentPage == 1) {
                dataListMember.set(reponse.data)
                tvFriendCount.asyncText(
                    getStringFromAPI(R.string.shop_page_general_29).plus(" (")
                        .plus(value(reponse.total)).plus(")")
                )
            } else {
                dataListMember.addAll(value(reponse.data))
            }

            // The footer stays visible while more pages remain; for example, page 3 with last_page
            // 3 hides it.
            infiniteLoadingHelper?.showLoading(currentPage < reponse.last_page)
        }
    }

    fun getFriends(){
       // The search text is passed through getNullIfEmpty, and the page number comes from the
       // shared currentPage.
       getViewModel().getMyFriend(searchName = etSearch.text.toString().getNullIfEmpty(),page = currentPage)
    }

    private fun setUpRecyclerView() {
        dataListMember = ListSection()

        infiniteLoadingHelper =
            object : InfiniteLoadingHelper(rvInviteMember) {
                override fun onLoadNextPage(page: Int) {
                    // Incrementing before the fetch makes the response take the append branch of
                    // the observer.
                    currentPage++
                    getFriends()

                }

                // Retry requests the same page again and leaves currentPage unchanged.
                override fun onTryAgain(className: String) {
                    getFriends()
                }
            }


        // The friend's useId is sent as a Long under "user_id". Request code 1 is the code checked
        // in onActivityResult.
        binderMember = InviteMemberRadioBinder(this, listener = { friend ->
            startActivityForResult(Intent(this, ActivityViewPermissionBusiness::class.java).apply {
                putExtra("user_id", friend.useId.toLong())
            }, 1)
        })
        mAdapter = MultiViewAdapter().apply {
            registerItemBinders(binderMember)
            addSection(dataListMember)
            // infiniteLoadingHelper was assigned a few lines above, so the non-null assertion
            // holds here.
            setInfiniteLoadingHelper(this@ActivityInviteManagePage.infiniteLoadingHelper!!)
        }



        rvInviteMember.run {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter

        }
    }

    fun setupSearch() {
        etSearch.setOnKeyListener(View.OnKeyListener { v, keyCode, event ->
            if (event != null) {
                // Enter on key down searches only when the field has text. Returning false lets
                // the field still handle the key itself.
                if (event.action == KeyEvent.ACTION_DOWN)
                    when (event.keyCode) {
                        KeyEvent.KEYCODE_ENTER -> {
                            if (etSearch.text.toString().isEmpty().not()) {
                                currentPage = 1
                                getFriends()
                            }
                        }
                    }
            }
            return@OnKeyListener false
        })
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Emptying the field reloads from page 1, so clearing a search restores the full
                // list without pressing Enter.
                if (s.toString().isEmpty()) {
                    currentPage = 1
                    getFriends()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        // Unlike Enter, the search icon reloads page 1 even when the field is empty.
        ivSearch.setOnClickListener {
            currentPage = 1
            getFriends()
        }
    }

    fun setupToolbar() {
        tv_title_menu.text = getStringFromAPI(R.string.shop_page_general_27, R.string.choose_admin)

        img_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }

        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for request code 1 is passed on; a cancelled permission screen leaves
        // this screen open.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }
    }
}
