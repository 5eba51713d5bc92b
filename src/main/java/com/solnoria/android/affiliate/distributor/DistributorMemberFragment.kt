/*
 * Shows a paged, filterable list of the affiliate user's members in one RecyclerView built from
 * stacked sections: a statistics header, a search header, an empty placeholder and the member
 * rows. Each load goes through the view model. callAPI sends the current level, search text and
 * page, and the resultListMember observer either replaces the rows (page 1) or appends to them. It
 * then shows or hides the infinite-loading footer. The level filter, search, level upgrade and
 * scroll paging each set currentPage before calling callAPI, so the page must be right before
 * every request. A search query can also arrive through EventBus while the fragment is started.
 */
package com.solnoria.android.affiliate.distributor

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.solnoria_interface.OnSelectedItemMenuDialog
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.dialog.RadioListDialog
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter.DataItemManager
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.common.multiviewadapter.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.affiliate.AgentLevel
import solnoria.com.core_app.data.model.affiliate.MemberAffiliate
import solnoria.com.core_app.data.model.affiliate.StatisticUser
import solnoria.com.core_app.event.affiliate.SearchMemberEvent
import solnoria.com.core_app.utils.DynamicFeatureChat
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.affiliate.distributor.binder.AgentLevelBinder
import com.solnoria.android.affiliate.distributor.binder.EmptyBinder
import com.solnoria.android.affiliate.distributor.binder.MemberFilterLevelBinder
import com.solnoria.android.affiliate.distributor.binder.MemberSearchBinder
import com.solnoria.android.ui.affiliate.distributor.DistributorViewModel
import com.solnoria.android.ui.affiliate.distributor.binder.MemberBinder
import com.solnoria.android.ui.affiliate.distributor.dialog.MenuConfigMemberDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DistributorMemberFragment : BaseFragmentViewModel<DistributorViewModel>() {
    companion object {
        /**
         * Stores userID under the "id" key, which initEventAndData reads back, so both keys must
         * match.
         */
        fun newInstance(userID : Long) : DistributorMemberFragment {
            val fragment = DistributorMemberFragment()
            val bundle = Bundle()
            bundle.putLong("id", userID)
            fragment.arguments = bundle
            return fragment
        }
    }
    private lateinit var memberAdapter: RecyclerAdapter
    private var infiniteLoadingHelper: InfiniteLoadingHelper? = null
    /**
     * Holds the member rows. It is replaced on page 1 and appended to on later pages.
     */
    private var dataMemberManager: DataListManager<MemberAffiliate>? = null
    private var searchDataManager: DataItemManager<String>? = null
    private var memberFilterLevelBinder: MemberFilterLevelBinder? = null
    private var searchBinder: MemberSearchBinder? = null
    private var memberBinder: MemberBinder? = null
    private var emptyDataManager: DataItemManager<String>? = null
    private var userIdPartner = 0L
    private var emptyBinder: EmptyBinder? = null
    private var agentLevelManager: DataItemManager<StatisticUser>? = null
    private var userId : Long = 0
    var isPress = false
    var search : String? = null
    /**
     * Holds the rows of the latest first page. addMoreData appends later pages straight to
     * dataMemberManager without adding them here.
     */
    var listMemberAll = mutableListOf<MemberAffiliate>()
    /**
     * One-based page sent to the API. At 1 the list observer replaces the rows; at any higher
     * value it appends them.
     */
    var currentPage = 1
    /**
     * Agent level filter sent with every request and changed by the level filter binder.
     */
    var level = 1
    /**
     * Stays true until a list response arrives, and while true the observer fills the statistics
     * header and adds the search header. It is set back to true after a level upgrade so the
     * totals are rebuilt.
     */
    var firstLoad = true
    private val REQUEST_AUDIO_PERMISSION_RESULT = 1009
    private var curentTime = ""
    var avatarPartner = ""
    var fullNamePartner = ""
    /**
     * Created on first use by showDialogLoading and reused afterwards.
     */
    private var popupLoading: Dialog? = null

    override fun getClassViewModel() = DistributorViewModel::class.java
    override fun getLayoutId() = com.solnoria.android.affiliate.R.layout.fragment_distributor_member

    /**
     * Order matters here: managers must exist before they are added, and binders must be built
     * before they are registered.
     */
    override fun initEventAndData(view: View) {
        userId = arguments?.getLong("id").value()
        memberAdapter = RecyclerAdapter()
        initDataManager()
        addDataManager()
        initBinder()
        registerBinder()
        callAPI()
        // onLoadNextPage raises currentPage before calling callAPI, so the next page is requested.
        // onTryAgain resends the same page.
        infiniteLoadingHelper = object : InfiniteLoadingHelper(R.layout.item_loading) {
            override fun onLoadNextPage(page: Int) {
                currentPage += 1
                callAPI()
            }
            override fun onTryAgain(className: String) {
                callAPI()
            }
        }
        memberAdapter.setInfiniteLoadingHelper(infiniteLoadingHelper)
        // Attaches the helper's scroll listener only when the helper provides one.
        if (infiniteLoadingHelper?.scrollListener != null)
            requireView().findViewById<RecyclerView>(com.solnoria.android.affiliate.R.id.rvDistributorMember).addOnScrollListener(
                infiniteLoadingHelper?.scrollListener!!
            )
        requireView().findViewById<RecyclerView>(com.solnoria.android.affiliate.R.id.rvDistributorMember).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(com.solnoria.android.affiliate.R.id.rvDistributorMember).adapter = memberAdapter

        // Example: after one scroll load, currentPage is 2, so the response goes to addMoreData.
        // If hasNextData() is false, the footer is hidden.
        viewModel.resultListMember().observe(this, Observer {
            if (firstLoad) {
                // Only iTotal passes through value(); the other totals go into StatisticUser as
                // they arrive.
                agentLevelManager?.setItem(
                    StatisticUser(
                        it.iTotal.value(),
                        it.iTotalLv1,
                        it.iTotalLv2,
                        it.iTotalLv3,
                        it.iUserNew,
                        it.iUserBuy
                    )
                )
                initSearchHeader()
            }
            firstLoad = false
            // A filter, search or upgrade has reset currentPage to 1, so the rows are replaced.
            // Scroll paging has left it at 2 or more, so the rows are appended.
            if (currentPage == 1) {
                initData(it.data!!)
            } else {
                addMoreData(it.data!!)
            }
            if (!it.hasNextData())
                stopLoadMore()
            else
                startLoadMore()
        })

        // After a level change succeeds, reloads from page 1 with firstLoad set, so the header
        // totals show the new counts.
        viewModel.resultUpdateLevel().observe(this, Observer {
            toast(getString(R.string.upgrade_success))
            currentPage = 1
            firstLoad = true
            callAPI()
        })
    }

    /**
     * search is null when there is no keyword. The logged-in affiliate user's user_id and
     * parent_id are converted to Int and passed through value() in case the user or field is null.
     */
    private fun callAPI () {
        viewModel.getNormalMember(
                level.value(),
                search,
                currentPage,
            Solnoria.getInstance().getAffUser()?.user_id?.toInt().value(),
              Solnoria.getInstance().getAffUser()?.parent_id?.toInt().value()

        )
    }

    /**
     * Called when the response reports no next page.
     */
    fun stopLoadMore() {
        infiniteLoadingHelper?.showLoading(false)
    }

    fun startLoadMore() {
        infiniteLoadingHelper?.showLoading(true)
    }

    /**
     * All four managers write into the same memberAdapter.
     */
    private fun initDataManager() {
        emptyDataManager = DataItemManager(memberAdapter)
        dataMemberManager = DataListManager(memberAdapter)
        searchDataManager = DataItemManager(memberAdapter)
        agentLevelManager = DataItemManager(memberAdapter)
    }

    /**
     * The sections are added in this order: statistics, search header, empty placeholder, then
     * member rows.
     */
    private fun addDataManager() {
        memberAdapter.addDataManager(agentLevelManager !!)
        memberAdapter.addDataManager(searchDataManager !!)
        memberAdapter.addDataManager(emptyDataManager !!)
        memberAdapter.addDataManager(dataMemberManager !!)
    }

    /**
     * The level filter and the search both clear listMemberAll, return to page 1 and reload, so
     * the observer replaces the rows.
     */
    private fun initBinder() {
        memberFilterLevelBinder = MemberFilterLevelBinder(true,object :
                AgentLevelBinder.ClickItemListener{
            override fun onClickItem(data: AgentLevel, position: Int) {
                listMemberAll.clear()
                currentPage = 1
                level = data.level
                callAPI()
            }
        })
        searchBinder = MemberSearchBinder(
                object : MemberSearchBinder.SearchListener {
                    override fun search(keyword: String, type: Int, beLongToUser: Long) {
                        listMemberAll.clear()
                        currentPage = 1
                        // A blank keyword clears the previous search term.
                        search = if (keyword.isNotNullAndEmpty()) keyword else null
                        callAPI()
                    }
                })
        memberBinder = MemberBinder(object : MemberBinder.MemberListener{
            // Does nothing when no affiliate user is stored. Otherwise it opens the member's info
            // screen with the user's type and parent id.
            override fun onClickMember(member: MemberAffiliate) {
                var affUser = Solnoria.getInstance().getAffUser()
                if(affUser != null)
                    startActivity(
                        Intent(context, CtvInfoActivity::class.java)
                            .putExtra("bundle_affiliate_type", affUser.type_affiliate)
                            .putExtra("bundle_parent_id", affUser.parent_id.toInt())
                            .putExtra("id", member.use_id.toInt())
                            .putExtra("title", member.use_fullname)
                    )
            }
            // Shows the loading dialog and remembers the member's avatar and name in avatarPartner
            // and fullNamePartner.
            override fun onClickCall(member: MemberAffiliate) {
                showDialogLoading()
                avatarPartner = member.avatar.value()
                fullNamePartner = member.use_fullname.value()
            }
            override fun onClickChat(member: MemberAffiliate) {
                // Opens a one-to-one chat room with the member's id, name and avatar.
                DynamicFeatureChat.ChatNavigator.joinRoomChatP2P(requireContext(),member.use_id,member.use_fullname.value(),member.avatar.value(),null,0)
            }

            override fun onClickPopupMenu(member : MemberAffiliate ,position : Int) {
                val itemsMemu = arrayListOf(R.string.config_level)
                // Only drop the second entry when the menu actually has one
                if(member.affiliate_level.value() == 0 && itemsMemu.size > 1){
                    itemsMemu.removeAt(1)
                }
                // The selected id is a string resource id: config_level opens the level dialog and
                // config_commision_by_product opens the commission screen.
                MenuConfigMemberDialog(
                    requireContext(),
                    itemsMemu,
                    member.use_fullname?.value(),
                    object : OnSelectedItemMenuDialog<MenuConfigMemberDialog> {
                        override fun onSelected(dialog: MenuConfigMemberDialog, id: Int) {
                            when(id){
                                R.string.config_level -> {
                                    openDialogChangeLevelMember(member, position)
                                }
                                R.string.config_commision_by_product -> {
                                    openActivityConfigProductCommission(member)
                                }
                            }
                        }
                    }).show(getFragmentManager() !!, "member")
            }
        })
        emptyBinder = EmptyBinder()
    }
    /**
     * The choices come from the current user's own level and affiliate type. The member's current
     * level is preselected. Example: for levels [1, 2, 3] and a member at level 2, po is 1. If no
     * entry matches, po stays 0. On selection, the method sends editLevel and sets page 1, and the
     * list reloads when resultUpdateLevel fires.
     */
    fun openDialogChangeLevelMember(member : MemberAffiliate, positionItem : Int){
        val listLevel = MemberAffiliate.getListLevelUpgrade(
            Solnoria.getInstance().getAffUser()?.affiliate_level.value(), Solnoria.getInstance().getAffUser()?.type_affiliate.value())
        var po = 0
        var listLevelNameArray = ArrayList<String>()
        for (i in listLevel.indices){
            if(listLevel[i].level == member.affiliate_level){
                po = i
            }
            listLevelNameArray.add(listLevel[i].name)
        }
        RadioListDialog(
            String.format(getString(R.string.upgrade_for), member.use_fullname),
            listLevelNameArray.toTypedArray(),
            po,
            listener = {
                viewModel.editLevel(member.use_id , listLevel[it].level)
                currentPage = 1
                memberAdapter.notifyItemChanged(positionItem)
            }).show(childFragmentManager, "changelevel")
    }
    /**
     * Passes the whole member under "commission_product" along with the current user's affiliate
     * type, which may be null.
     */
    fun openActivityConfigProductCommission(member : MemberAffiliate){
        startActivity(Intent(context, ConfigComissionByProductActivity::class.java)
                .putExtra("commission_product", member)
            .putExtra("type", Solnoria.getInstance().getAffUser()?.type_affiliate)
        )
    }
    /**
     * Registers one binder per section that the data managers can show.
     */
    private fun registerBinder() {
        memberAdapter.registerBinder(memberFilterLevelBinder!!)
        memberAdapter.registerBinder(searchBinder!!)
        memberAdapter.registerBinder(memberBinder!!)
        memberAdapter.registerBinder(emptyBinder!!)
    }

    /**
     * An empty first page adds the "empty" placeholder item. A non-empty page removes the
     * placeholder before the rows are set.
     */
    private fun initData(listMember: List<MemberAffiliate>) {
        listMemberAll.clear()
        listMemberAll.addAll(listMember)
        if (listMemberAll.isEmpty()) {
            emptyDataManager?.setItem("empty")
        } else {
            emptyDataManager?.removeItem()
        }
        dataMemberManager?.set(listMemberAll)
    }

    /**
     * Later pages leave the placeholder as it is.
     */
    private fun addMoreData(listMember: List<MemberAffiliate>) {
        dataMemberManager?.addAll(listMember)
    }

    /**
     * Runs only on a first load, so the search header is set once per reload cycle.
     */
    private fun initSearchHeader() {
        searchDataManager?.setItem("search")
    }
    /**
     * EventBus rejects a second registration of the same subscriber, so the isRegistered check
     * lets onStart run again safely.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
    override fun onStop() {
        super.onStop()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Delivered on the main thread. An empty query leaves the previous search in place. This
     * handler only stores the text; the next callAPI sends it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchMemberEvent(event: SearchMemberEvent) {
        if(event.query.length > 0){
            search = event.query
        }
    }

    /**
     * The early return keeps an already visible dialog from being shown a second time.
     */
    fun showDialogLoading() {
        if (popupLoading == null) {
            popupLoading = DialogFactory.simpleLoadingDialog(
                requireContext(),
                getStringFromAPI(R.string.common_59, R.string.loading)
            )
        }
        if (popupLoading !!.isShowing) return
        popupLoading !!.show();
    }
}
