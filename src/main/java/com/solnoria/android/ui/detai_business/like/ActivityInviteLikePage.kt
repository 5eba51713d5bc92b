/*
 * Shows a paged, searchable list of friends with checkboxes and sends like-page invitations for
 * the ones chosen. init reads the shop id, registers the view model observers, builds the recycler
 * view and then requests page 1. Each list response either replaces the rows or appends to them.
 * currentPage is the shared state that decides which: search actions reset it to 1, and the
 * infinite-loading helper increments it before asking for the next page. Selection is kept in each
 * FriendsData's invitedGroup flag, and the invite button's count is recomputed from those flags.
 */
package com.solnoria.android.ui.detai_business.like

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.personal.FriendsData
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.group.members_management.invite_members.InviteMemberCheckboxBinder
import com.solnoria.android.utils.getNullIfEmpty
import kotlinx.android.synthetic.main.activity_invite_like_page.*

class ActivityInviteLikePage : BaseActivityViewModel<LikeViewModel>() {
    private lateinit var mAdapter: MultiViewAdapter
    // Page to request next. The list observer replaces the rows when this is 1 and appends them
    // for any other value.
    private var currentPage: Int = 1
    // Blocks repeated sends. A tap sets it, and only the success or error observer clears it.
    private var isClickedInvite : Boolean = false
    private lateinit var dataListMember: ListSection<FriendsData>
    //binder
    private lateinit var binderMember: InviteMemberCheckboxBinder
    private var infiniteLoadingHelper: InfiniteLoadingHelper? = null
    private  var shopId : Int? =null
    // While true, rows from pages loaded later are also flagged as invited, so they join the
    // selection.
    private var selectAll = false
    override fun getToolbar(): ViewGroup? {
        return toolbar_normal
    }

    override fun init() {
        // A missing extra yields 0, and -1 is mapped to 0 just below.
        shopId = intent?.getIntExtra("shop_id",0)
        // The observers registered here use dataListMember and binderMember, which are assigned
        // later in setUpRecyclerView.
        setupViewModel()
        if(shopId==-1){
           shopId=0
        }
        tv_title_menu.text = getStringFromAPI(R.string.shop_page_bulletin_board_14, R.string.invite_member_like_page)
        img_back.setOnClickListener {
            onBackPressed()
        }
        setUpRecyclerView()
        getFriends()
        setupSearch()
        tvSelectAll.setOnClickListener {
            selectAll = !selectAll
            // Applies the toggle to every loaded row. For example, with 3 rows loaded and
            // selectAll now true, all three flags are set and the button shows a count of 3.
            dataListMember.dataList.forEach { it.invitedGroup = selectAll }
            showButtonInvite(getCountSelected())
            showSelectAllButton(selectAll)
            // The binder's checkbox listener is turned off around the full-range refresh and
            // turned back on after it. The data list is passed as the change payload.
            binderMember.setListenerCheckbox(false)
            mAdapter.notifyItemRangeChanged(0, mAdapter.itemCount,dataListMember.dataList)
            binderMember.setListenerCheckbox(true)
        }
        btnSendInviteLikePage.setOnClickListener {
            if (!isClickedInvite) {
                isClickedInvite = true
                val listId = arrayListOf<Int>()
                // Collects the useId of each flagged row, so only checked friends are sent.
                dataListMember.dataList.forEach {
                    if (it.invitedGroup.value()) listId.add(it.useId)
                }
                getViewModel().sendInvitationLikePage(shopId.value(), listId)
            }
        }
    }
    private fun setupViewModel(){
        val liveDataListMember = getViewModel().listMembers()
        liveDataListMember.observe(this, Observer {
            // The first page replaces the list and refreshes the header with the server's total
            // count.
            if(currentPage==1){
                if(selectAll) it.data?.forEach { it.invitedGroup=true }
                dataListMember.set(it.data)
                tvFriendCount.asyncText(getStringFromAPI(R.string.shop_page_general_29)+" (" + it.total.value()+")")
            }else{
                if(selectAll) it.data?.forEach { it.invitedGroup=true }
                dataListMember.addAll(it.data.value())
            }
            // The loading footer stays while more pages exist. For example, page 2 of 3 keeps it
            // and page 3 of 3 hides it.
            if(currentPage < it.last_page) infiniteLoadingHelper?.showLoading(true) else infiniteLoadingHelper?.showLoading(false)
            // Keeps the binder pointing at the section's current list after set or addAll.
            binderMember.dataList = dataListMember.dataList
            // Under select-all every loaded row is flagged, so the label uses the loaded size. For
            // example, two pages of 20 rows give (40).
            if(selectAll){
                btnSendInviteLikePage.text = getStringFromAPI(R.string.shop_page_general_81)+ " (" + (dataListMember.dataList.size).toString() + ")"
            }
        })
        getViewModel().sendInvitationResponse().observe(this, Observer {
            isClickedInvite = false
            toast( getStringFromAPI(R.string.common_71,R.string.message_send_invite_aff_success))
            this@ActivityInviteLikePage.finish()
        })
        getViewModel().errorInvite().observe(this@ActivityInviteLikePage, Observer {
            isClickedInvite = false
            showError(it.msg)
        })
    }
    // The button is hidden when the count is zero or less, so an empty invite cannot be sent from
    // it.
    private fun showButtonInvite(totalCountInvite : Int){
        if(totalCountInvite >0){
            btnSendInviteLikePage.text = getStringFromAPI(R.string.shop_page_general_81)+ " (" + totalCountInvite.toString() + ")"
            btnSendInviteLikePage.visible()
        }else{
            btnSendInviteLikePage.gone()
        }
    }
    private fun showSelectAllButton(isSelectAll : Boolean){
        if(isSelectAll){
            tvSelectAll.text = getStringFromAPI(R.string.common_42,R.string.unselect_all)
        }else{
            tvSelectAll.text = getStringFromAPI(R.string.shop_management_post_coupon_12,R.string.select_all)
        }
    }

    internal fun getFriends(){
        // The current search text, run through getNullIfEmpty, filters the request, and
        // currentPage picks the page.
        getViewModel().getFriends(shopId.value(),etSearch.text?.toString()?.getNullIfEmpty(),currentPage)
    }
    private fun setUpRecyclerView() {
        infiniteLoadingHelper =  object : InfiniteLoadingHelper(rvInviteMember) {
            override fun onLoadNextPage(page: Int) {
                // The page is advanced before the request, so the observer appends instead of
                // replacing.
                this@ActivityInviteLikePage.currentPage++
                getFriends()
            }
            // A retry asks again for the same currentPage without changing it.
            override fun onTryAgain(className: String) {
                getFriends()
            }
        }
        binderMember= InviteMemberCheckboxBinder(
                this@ActivityInviteLikePage ,
                null,
                {
                    showButtonInvite(getCountSelected())
                }
        )
        mAdapter=MultiViewAdapter().apply {
            registerItemBinders(binderMember)
            dataListMember =ListSection()
            addSection(dataListMember)
            // The non-null assertion holds because the helper is assigned at the start of this
            // method.
            setInfiniteLoadingHelper(this@ActivityInviteLikePage.infiniteLoadingHelper!!)
        }
        rvInviteMember.setLayoutManager(LinearLayoutManager(rvInviteMember.context))
        rvInviteMember.setAdapter(mAdapter)
    }
    private fun getCountSelected() : Int{
        // Only flags that are exactly true are counted, so null flags count as unselected.
        return dataListMember.dataList.count { it.invitedGroup == true }
    }
    override fun getClassViewModel(): Class<LikeViewModel> = LikeViewModel::class.java

    override fun getLayoutId(): Int {
        return R.layout.activity_invite_like_page
    }
    fun setupSearch()
    {
        etSearch.setOnKeyListener { view, i, keyEvent ->
            if (keyEvent != null) {
                // Enter with non-empty text restarts from page 1. Returning false leaves the key
                // event unconsumed.
                if (keyEvent.action == KeyEvent.ACTION_DOWN && keyEvent.keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (etSearch.text.toString().isNotEmpty()) {
                        currentPage = 1
                        getFriends()
                    }
                    return@setOnKeyListener false
                }
            }
            false
        }
        etSearch.addTextChangedListener(
                object : TextWatcher {
                    override fun afterTextChanged(source: Editable?) {
                        // Clearing the box reloads page 1 with no filter.
                        if (source.toString().isEmpty()) {
                            currentPage = 1
                            getFriends()
                        }
                    }
                    override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
                    }
                }
        )
        ivSearch.setOnClickListener {
            // The search icon always reloads from page 1, even when the text is empty.
            currentPage = 1
            getFriends()
        }
    }
}
