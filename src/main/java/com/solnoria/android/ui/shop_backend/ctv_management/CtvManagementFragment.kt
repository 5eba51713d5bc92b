/*
 * Shows a paged, searchable list of affiliate members, lets the user change a member's level from
 * a popup menu, and keeps the list in step with level changes posted through EventBus. Setup reads
 * the user id from the activity intent and level and type from the arguments, builds a recycler
 * with a search row and member rows, observes the view-model results, and then loads page 1.
 * Requests use the shared page and key fields. A level edit is held in editingUser until its
 * response arrives, is then broadcast as ChangeMemberEvent, and onCtvChange reloads, updates or
 * removes rows.
 */
package com.solnoria.android.ui.shop_backend.ctv_management

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import solnoria.com.core_app.common.solnoria_interface.OnSelectedItemMenuDialog
import solnoria.com.core_app.common.dialog.RadioListDialog
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter.DataItemManager
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.common.multiviewadapter.util.InfiniteLoadingHelper
import solnoria.com.core_app.data.model.affiliate.MemberAffiliate
import solnoria.com.core_app.event.affiliate.ChangeMemberEvent
import solnoria.com.core_app.navigation.AffiliateDynamicFeature
import solnoria.com.core_app.navigation.isClassAvailableInProject
import solnoria.com.core_app.utils.DynamicFeatureChat
import solnoria.com.core_app.utils.formatStringMultiLanguage
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.affiliate.distributor.binder.MemberBinder
import com.solnoria.android.ui.affiliate.distributor.dialog.MenuConfigMemberDialog
import com.solnoria.android.utils.searchAllIndex

import kotlinx.android.synthetic.main.fragment_ctv_management.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CtvManagementFragment : BaseFragmentViewModel<CtvManagementViewModel>(), MemberBinder.MemberListener {

    private lateinit var mAdapter: RecyclerAdapter
    private lateinit var binderMember: MemberBinder
    private lateinit var dataMember: DataListManager<MemberAffiliate>
    private lateinit var binderSearch: ItemCtvSearchBinder
    private lateinit var dataSearch: DataItemManager<String>
    private lateinit var infiniteLoadingHelper: InfiniteLoadingHelper
    private var level: Int? = null
    private var userType: Int? = null
    private var userId: Long? = null

    /**
     * Member id and new level of the edit in progress. While it is non-null, further choices in
     * the radio dialog are ignored until responseEditLevel fires or showError clears it.
     */
    private var editingUser: Pair<Long, Int>? = null

    /**
     * Next page to request. reload resets it to 1, and every list response increments it, so the
     * observer treats page 1 as a fresh list.
     */
    private var page = 1
    /**
     * Current search text, sent with every request and shown in the search row.
     */
    private var key = ""

    override fun getLayoutId(): Int = R.layout.fragment_ctv_management

    override fun initEventAndData(view: View) {
        // userId is set only when the intent carries the extra. Otherwise it stays null and
        // callAPI falls back to the logged-in user's id.
        if (activity?.intent?.hasExtra("user_id").value()) {
            userId = activity?.intent?.getLongExtra("user_id", 0)
        }

        if (arguments?.containsKey("bundle_level").value()) {
            level = requireArguments().getInt("bundle_level")
        }

        if (arguments?.containsKey("type").value()) {
            userType = requireArguments().getInt("type")
        }

        setUpRecyclerView()

        // Tab counts are refreshed only from the first page of a load, not from later pages.
        viewModel.listMember().observe(this, Observer { response ->
            if (page == 1 && response != null) {
                (activity as? CtvManagementActivity)?.setCountMemberTabs(response)
            }
            // Page 1 replaces the rows and later pages append. For example, reload sets page to 1,
            // the response replaces the list and page becomes 2, so the next scroll load appends.
            response.data?.let { data ->
                if (page == 1) {
                    dataMember.set(data)
                } else {
                    dataMember.addAll(data)
                }
            }
            // The loading footer stays visible only while the response reports a next page. page
            // advances even when data is null.
            infiniteLoadingHelper.showLoading(response.next.value())
            page++
        })

        // When the edit succeeds, the pending edit is broadcast and then cleared. While
        // registered, this fragment receives its own event in onCtvChange.
        viewModel.responseEditLevel().observe(this, Observer {
            editingUser?.let {
                EventBus.getDefault().post(ChangeMemberEvent(it.first, it.second))
                editingUser = null
            }
        })

        // The first load runs only after both observers are attached, so its response is handled.
        reload()
    }

    companion object {
        /**
         * Only non-null values are stored, so initEventAndData leaves level and userType null when
         * they are omitted.
         */
        fun newInstance(level: Int?, userType: Int?): CtvManagementFragment {
            val fragment = CtvManagementFragment()
            val bundle = Bundle()
            if (level != null) {
                bundle.putInt("bundle_level", level)
            }
            if (userType != null) {
                bundle.putInt("type", userType)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun showLoading() {
        showLoadingNotDismiss()
    }

    override fun showError(msg: String) {
        super.showError(msg)
        // Clearing the pending edit after an error lets the user pick a level again.
        editingUser = null
    }

    private fun callAPI() {
        val id = userId ?: (Solnoria.instance.user?.use_id.value().toLong())
        viewModel.getMembers(page, key, level, id, userType)
    }

    override fun getClassViewModel(): Class<CtvManagementViewModel> {
        return CtvManagementViewModel::class.java
    }

    private fun setUpRecyclerView() {
        binderMember = MemberBinder(this@CtvManagementFragment)
        // Each new search text replaces key and restarts from page 1.
        binderSearch = ItemCtvSearchBinder(
            listener = {
                key = it
                reload()
            })
        mAdapter = RecyclerAdapter().apply {
            dataSearch = DataItemManager(this)
            dataMember = DataListManager(this)
            registerBinder(binderSearch)
            registerBinder(binderMember)
            addDataManager(dataSearch)
            addDataManager(dataMember)
            dataSearch.item = key
        }
        rvCtvs.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        // Next-page and retry both call callAPI with the current page. Because page advances only
        // on a response, a retry requests the same page again.
        infiniteLoadingHelper = object : InfiniteLoadingHelper() {
            override fun onLoadNextPage(pageIndex: Int) {
                callAPI()
            }

            override fun onTryAgain(className: String) {
                callAPI()
            }
        }
        infiniteLoadingHelper.scrollListener?.let { rvCtvs.addOnScrollListener(it) }
        mAdapter.setInfiniteLoadingHelper(infiniteLoadingHelper)
    }

    private fun reload() {
        page = 1
        // Hides the footer so the old list does not offer more pages while page 1 of the new query
        // is fetched.
        infiniteLoadingHelper.showLoading(false)
        callAPI()
    }

    private fun openDialogChangeLevelMember(member: MemberAffiliate) {
        val msg = getStringMultiLanguage(R.string.shop_management_collaborator_11)?.formatStringMultiLanguage(member.use_fullname.value()).value()
        val levels = MemberAffiliate.getDefaultLevelUpgrade(2).map { it.name }.toTypedArray()
        // Levels are 1-based and dialog positions are 0-based. Level 2 preselects index 1, and
        // choosing position 2 saves level 3.
        val currentIndexCheck = member.affiliate_level - 1
        RadioListDialog(msg, levels, currentIndexCheck) { position ->
            if (editingUser == null) {
                viewModel.editLevel(member.use_id, position + 1)
                editingUser = Pair(member.use_id, position + 1)
            }
        }.show(childFragmentManager, null)
    }

    fun openActivityConfigProductCommission(member: MemberAffiliate) {
        isClassAvailableInProject(AffiliateDynamicFeature.ConfigComissionByProductActivity) { zclass ->
            startActivity(Intent(context, zclass).apply {
                putExtra("commission_product", member)
                putExtra("type", 2)
            })
        }
    }

    override fun onClickCall(member: MemberAffiliate) {
    }

    override fun onClickPopupMenu(member: MemberAffiliate, positionItem: Int) {
        context?.let { context ->
            MenuConfigMemberDialog(context, arrayListOf(
                R.string.shop_management_collaborator_10
            ), member.use_fullname?.value(),
                object : OnSelectedItemMenuDialog<MenuConfigMemberDialog> {
                    override fun onSelected(dialog: MenuConfigMemberDialog, id: Int) {
                        // The string resource id of the chosen entry selects the action.
                        when (id) {
                            R.string.shop_management_collaborator_10 -> openDialogChangeLevelMember(member)
                            R.string.config_commision_by_product -> openActivityConfigProductCommission(member)
                        }
                    }
                }).show(childFragmentManager, null)
        }
    }

    override fun onClickMember(member: MemberAffiliate) {
        // The member is stored as the app-wide affiliate user before the info screen opens, and
        // its type and parent id go into the intent.
        isClassAvailableInProject(AffiliateDynamicFeature.CtvInfoActivity) { zclass ->
            Solnoria.instance.affUser = member.convertToBranchAff()
            Solnoria.instance.affUser?.let { affUser ->
                startActivity(Intent(context, zclass)
                    .putExtra("bundle_affiliate_type", affUser.type_affiliate)
                    .putExtra("bundle_parent_id", affUser.parent_id.toInt())
                    .putExtra("id", member.use_id.toInt())
                    .putExtra("title", member.use_fullname)
                )
            }
        }
    }

    override fun onClickChat(member: MemberAffiliate) {
        DynamicFeatureChat.ChatNavigator.joinRoomChatP2P(requireContext(), member.use_id, member.use_fullname.value(),
            member.avatar.value(), null, 0)
    }

    override fun onStart() {
        super.onStart()
        // Subscribing runs from onStart to onStop, so events arrive only while the fragment is
        // started. The isRegistered checks avoid registering or unregistering twice.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCtvChange(memberEvent: ChangeMemberEvent) {
        // If this tab filters on exactly the new level, the member now belongs here, so the list
        // is reloaded. Otherwise the member's row is looked up by id.
        if (this.level != null && this.level == memberEvent.level) {
            reload()
        } else
            viewModel.searchAllIndex(dataMember.dataList) {
                it.use_id == memberEvent.userId
            }.subscribe({
                // -1 means the member is not in the current list
                if (it != -1) {
                    // With no level filter, the row is updated in place. In a filtered tab the
                    // member has left that level, so the row is removed. For example, in a level 1
                    // tab a change to level 2 removes the row.
                    if (level == null) {
                        dataMember.get(it).apply {
                            affiliate_level = memberEvent.level
                            dataMember.set(it, this)
                        }
                    } else {
                        dataMember.remove(it)
                    }
                }
            }, { e ->
                e.printStackTrace()
            })
    }
}
