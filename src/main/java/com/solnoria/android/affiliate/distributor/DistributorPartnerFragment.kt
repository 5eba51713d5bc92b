/*
 * Shows one user's affiliate members in a paged list, with a statistics header, a search header,
 * an empty placeholder and member rows, in that order, each fed by its own data manager on a
 * shared RecyclerAdapter. Setup reads the user id and requests page 1 with no filter. The view
 * model's list result then fills the headers on the first load and either replaces or appends
 * rows, depending on currentPage. Choosing a level or searching rebuilds the query-string filter
 * and restarts from page 1. Member rows open a profile, a chat or a level-change dialog, and a
 * successful level change reloads the list.
 */
package com.solnoria.android.affiliate.distributor

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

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

import kotlinx.android.synthetic.main.fragment_distributor_partner.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DistributorPartnerFragment :
    BaseFragmentViewModel<DistributorViewModel>() {
    companion object {
        /**
         * The id stored here under "id" is read back by initEventAndData as the user whose members
         * are listed.
         */
        fun newInstance(userID: Long): DistributorPartnerFragment {
            val bundle = Bundle()
            bundle.putLong("id", userID)
            val distributorSystemFragment = DistributorPartnerFragment()
            distributorSystemFragment.arguments = bundle

            return distributorSystemFragment
        }
    }

    /**
     * Lateinit because every data manager is built on it, so it must be created in
     * initEventAndData before initDataManager runs.
     */
    private lateinit var memberAdapter: RecyclerAdapter
    private var emptyDataManager: DataItemManager<String>? = null
    private var dataMemberManager: DataListManager<MemberAffiliate>? = null
    private var searchDataManager: DataItemManager<String>? = null
    private var agentLevelManager: DataItemManager<StatisticUser>? = null
    private var memberFilterLevelBinder: MemberFilterLevelBinder? = null
    private var searchBinder: MemberSearchBinder? = null
    private var memberBinder: MemberBinder? = null
    private var emptyBinder: EmptyBinder? = null
    private var infiniteLoadingHelper: InfiniteLoadingHelper? = null
    private var popupLoading: Dialog? = null
    /**
     * Holds the rows of the latest page 1. Later pages go straight to dataMemberManager and are
     * not added here.
     */
    var listMemberAll = mutableListOf<MemberAffiliate>()
    /**
     * Page 1 makes the next result replace the rows, and any higher page appends them.
     */
    var currentPage = 1
    private var userId: Long = 0
    private var userIdPartner: Long = 0
    var level: Int? = null
    var filter = ""
    var querySearch = ""
    /**
     * While true, the next result also rebuilds the statistics and search headers. It is set back
     * to true after a level change so the counts refresh.
     */
    var firstLoad = true
    var isPress = false
    private val REQUEST_AUDIO_PERMISSION_RESULT = 1009

    private var curentTime: String = ""

    var avatarPartner = ""
    var fullNamePartner = ""


    override fun getLayoutId(): Int = com.solnoria.android.affiliate.R.layout.fragment_distributor_partner

    override fun getClassViewModel(): Class<DistributorViewModel> =
        DistributorViewModel::class.java

    /**
     * The call order matters: the adapter, then the managers, whose add order fixes row order,
     * then the binders, and only then the first request.
     */
    override fun initEventAndData(view: View) {
        userId = arguments?.getLong("id").value()
        memberAdapter = RecyclerAdapter()
        initDataManager()
        addDataManager()
        initBinder()
        registerBinder()
        // createFilter(0) matches no case and returns "", so the first page is unfiltered.
        filter = createFilter(0)
        viewModel.getUserByLevel(userId, currentPage, filter)
        infiniteLoadingHelper = object : InfiniteLoadingHelper(R.layout.item_loading) {
            // The page argument is not used. The fragment's own counter advances, so any reset of
            // currentPage to 1 elsewhere restarts paging.
            override fun onLoadNextPage(page: Int) {
                currentPage++
                viewModel.getUserByLevel(userId, currentPage, filter)
            }

            // The same page is retried with the current filter, including any search term.
            override fun onTryAgain(className: String) {
                viewModel.getUserByLevel(userId, currentPage, filter)
            }
        }
        memberAdapter.setInfiniteLoadingHelper(infiniteLoadingHelper)
        // The scroll listener is attached only when the helper supplies one, because
        // addOnScrollListener takes a non-null listener.
        if (infiniteLoadingHelper?.scrollListener != null)
            rvDistributorPartner.addOnScrollListener(infiniteLoadingHelper?.scrollListener!!)
        rvDistributorPartner.layoutManager = LinearLayoutManager(context)
        rvDistributorPartner.adapter = memberAdapter

        viewModel.getResultListUser().observe(this, Observer {
            if (firstLoad) {
                // Builds the header from the totals of the first response, for example the total
                // and the per-level counts.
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
            // After a level change or a search, currentPage is 1, so the new result replaces the
            // old list instead of being appended to it.
            if (currentPage == 1) {
                initData(it.data!!.toMutableList())
            } else {
                addMoreData(it.data!!.toMutableList())
            }
            // A response with no next data hides the loading row so scrolling stops requesting
            // pages. Otherwise the row is shown again.
            if (!it.hasNextData()) {
                stopLoadMore()
            } else {
                startLoadMore()
            }
        })

        viewModel.resultUpdateLevel().observe(this, Observer {
            val message = getString(R.string.upgrade_success)
            toast(message)
            // Reloads page 1 with the current filter, so the list stays on the same level and
            // search after an upgrade.
            currentPage = 1
            firstLoad = true
            viewModel.getUserByLevel(userId, currentPage, filter)
        })

    }


    fun stopLoadMore() {
        infiniteLoadingHelper?.showLoading(false)
    }

    fun startLoadMore() {
        infiniteLoadingHelper?.showLoading(true)
    }


    /**
     * Turns a level choice into query parameters. For example, 2 gives "&level=2", 4 gives
     * "&level=0&user_type=2", and 5 gives "&level=0&user_type=1". Null or any other value gives
     * "".
     */
    private fun createFilter(level: Int?): String {
        var value = ""
        level?.let {
            when (level) {
                1, 2, 3 -> {
                    value = "&level=" + level
                }
                4 -> {
                    value = "&level=0&user_type=2"
                }
                5 -> {
                    value = "&level=0&user_type=1"
                }
            }
        }
        return value
    }

    private fun initDataManager() {
        emptyDataManager = DataItemManager<String>(memberAdapter)
        dataMemberManager = DataListManager<MemberAffiliate>(memberAdapter)
        searchDataManager = DataItemManager<String>(memberAdapter)
        agentLevelManager = DataItemManager<StatisticUser>(memberAdapter)
    }

    /**
     * Adapter sections appear in the order they are added: stats, search, empty placeholder,
     * members.
     */
    private fun addDataManager() {
        memberAdapter.addDataManager(agentLevelManager)
        memberAdapter.addDataManager(searchDataManager)
        memberAdapter.addDataManager(emptyDataManager)
        memberAdapter.addDataManager(dataMemberManager)
    }


    private fun initBinder() {
        memberFilterLevelBinder =
            MemberFilterLevelBinder(false, object : AgentLevelBinder.ClickItemListener {
                // Unlike search, a level change keeps the stored search term. For level 1 and term
                // "an", the filter becomes "&level=1&search=an".
                override fun onClickItem(data: AgentLevel, position: Int) {
                    listMemberAll.clear()
                    currentPage = 1
                    level = data.level
                    filter = createFilter(level) + querySearch
                    viewModel.getUserByLevel(userId, currentPage, filter)
                }
            })
        searchBinder = MemberSearchBinder(object : MemberSearchBinder.SearchListener {
            override fun search(keyword: String, type: Int, beLongToUser: Long) {
                listMemberAll.clear()
                currentPage = 1
                // The filter is rebuilt from the level alone, so an earlier search term is
                // dropped. An empty keyword therefore searches without a term and clears
                // querySearch, so it does not come back on the next level change.
                filter = createFilter(level)
                if (keyword.isNotNullAndEmpty()) {
                    // Uri.encode escapes the keyword, so "a b" is sent as "a%20b" and cannot break
                    // the query string.
                    querySearch = "&search=" + Uri.encode(keyword)
                    filter += querySearch
                    viewModel.getUserByLevel(userId, currentPage, filter)
                } else {
                    querySearch = ""
                    viewModel.getUserByLevel(userId, currentPage, filter)
                }
            }
        })

        memberBinder = MemberBinder(object : MemberBinder.MemberListener {
            override fun onClickMember(member: MemberAffiliate) {
                // The profile screen opens only when the signed-in affiliate profile exists. It
                // receives that profile's type and parent id together with the clicked member's id
                // and name.
                val profileJson = Solnoria.getInstance().getAffUser()
                profileJson?.let {
                    startActivity(
                        Intent(context, CtvInfoActivity::class.java)
                            .putExtra(
                                "bundle_affiliate_type",
                                profileJson.type_affiliate
                            )
                            .putExtra("bundle_parent_id", profileJson.parent_id.toInt())
                            .putExtra("id", member.use_id.toInt())
                            .putExtra("title", member.use_fullname)
                    )
                }

            }

            override fun onClickCall(member: MemberAffiliate) {
                // Shows the shared loading dialog and keeps the partner's avatar and name in
                // fields for later use.
                showDialogLoading()
                avatarPartner = member.avatar.value()
                fullNamePartner = member.use_fullname.value()

            }

            override fun onClickChat(member: MemberAffiliate) {
                // Opens a one-to-one chat room with the member, passing the member's id, name and
                // avatar.
                DynamicFeatureChat.ChatNavigator.joinRoomChatP2P(
                    requireContext(),
                    member.use_id,
                    member.use_fullname.value(),
                    member.avatar.value(),
                    null,
                    0
                )
            }

            override fun onClickPopupMenu(member: MemberAffiliate, position: Int) {
                // Menu entries are string resource ids. onSelected uses the same id to choose the
                // action, so each id in this list needs a branch below.
                val data = arrayListOf(
                    R.string.config_level
                )
                // the list may hold a single entry, so only drop the second one when present
                if (member.affiliate_level.value() == 0 && data.size > 1) {
                    data.removeAt(1)
                }
                val dialogMenu = MenuConfigMemberDialog(
                    requireContext(),
                    data,
                    member.use_fullname?.value(),
                    object : OnSelectedItemMenuDialog<MenuConfigMemberDialog> {
                        override fun onSelected(dialog: MenuConfigMemberDialog, id: Int) {

                            when (id) {
                                R.string.config_commision_by_product -> {
                                    openActivityConfigProductCommission(member)
                                }
                                R.string.config_level -> {
                                    openDialogChangeLevelMember(member, position)
                                }
                            }
                        }
                    })
                // Uses fragmentManager!!, so this must only run while the fragment is attached.
                dialogMenu.show(fragmentManager!!, "member")
            }
        })

        emptyBinder = EmptyBinder()
    }


    fun openDialogChangeLevelMember(member: MemberAffiliate, positionItem: Int) {
        // The levels offered depend on the signed-in affiliate's own level and type, not on the
        // member's.
        val listLevel =
            MemberAffiliate.getListLevelUpgrade(
                Solnoria.getInstance().getAffUser()?.affiliate_level.value(),
                Solnoria.getInstance().getAffUser()?.type_affiliate.value()
            )
        val listNamesLevel = mutableListOf<String>()
        var index: Int = 0
        // Preselects the member's current level. For levels [1, 2, 3] and a member at level 2,
        // index becomes 1. If no level matches, the first entry stays selected.
        listLevel.forEachIndexed { i, item ->
            if (item.level == member.affiliate_level) {
                index = i
            }
            listNamesLevel.add(item.name)
        }
        RadioListDialog(
            String.format(
                getString(R.string.upgrade_for),
                member.use_fullname
            ), listNamesLevel.toTypedArray(), index
        ) {
            // listUpgrade item = list level have in list upgrade
            viewModel.editLevel(member.use_id, listLevel[it].level)
            // Resetting to page 1 here means that when resultUpdateLevel fires and reloads, the
            // result replaces the list instead of appending.
            currentPage = 1
            // Redraws only the touched row right away. The full list is refreshed later, when the
            // level change succeeds.
            memberAdapter.notifyItemChanged(positionItem) // refresh item
        }.show(childFragmentManager, "changelevel")

    }

    // mở màn hình cài đặt chiết khấu theo sản phẩm cho từng người
    fun openActivityConfigProductCommission(member: MemberAffiliate) {
        val intent = Intent(context, ConfigComissionByProductActivity::class.java)
        intent.putExtra("commission_product", member)
        // Passes the signed-in affiliate's type along with the member, so the commission screen
        // knows both sides.
        intent.putExtra("type", Solnoria.getInstance().getAffUser()?.type_affiliate)
        startActivity(intent)
    }

    /**
     * Each binder renders the rows of the matching data manager. All four must be registered
     * before the first result arrives.
     */
    private fun registerBinder() {
        memberAdapter.registerBinder(memberFilterLevelBinder)
        memberAdapter.registerBinder(searchBinder)
        memberAdapter.registerBinder(memberBinder)
        memberAdapter.registerBinder(emptyBinder)
    }


    /**
     * Used only for page 1. An empty page shows the single "empty" placeholder row, and a
     * non-empty one removes it.
     */
    private fun initData(listMember: MutableList<MemberAffiliate>) {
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
     * Appends a later page. The empty placeholder is left as page 1 set it.
     */
    private fun addMoreData(listMember: MutableList<MemberAffiliate>) {
        dataMemberManager?.addAll(listMember)
    }

    private fun initSearchHeader() {
        searchDataManager?.setItem("search")
    }

    /**
     * The dialog is created once and reused. The isShowing check keeps repeated calls from showing
     * it twice.
     */
    fun showDialogLoading() {
        if (popupLoading == null) {
            popupLoading = DialogFactory.simpleLoadingDialog(
                requireContext(),
                getStringFromAPI(R.string.common_59, R.string.loading)
            )
        }
        if (!popupLoading!!.isShowing) {
            popupLoading!!.show()
        }
    }

    private fun hideDialogLoading() {
        popupLoading?.dismiss()
    }

    override fun onStart() {
        super.onStart()
        // Registration is tied to onStart/onStop, so search events arrive only while the fragment
        // is visible. The isRegistered check avoids registering twice, which EventBus rejects.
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
     * Runs on the main thread and only stores the encoded term, for example "a b" becomes
     * "&search=a%20b". It starts no request, so the term takes effect on the next level selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchMemberEvent(event: SearchMemberEvent) {
        if (event.query.length > 0) {
            querySearch = "&search=" + Uri.encode(event.query)
        } else {
            querySearch = ""
        }
    }


}
