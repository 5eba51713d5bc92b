/*
 * Shows a group's admins and inspectors as two labelled sections of one MultiViewAdapter list.
 * initEventAndData reads the group id from the arguments, builds the sections, observes the view
 * model's admin response and requests it at once. Each response shows or hides a label together
 * with its list, so an empty role leaves no heading behind. A SET_ROLE event involving role 1 or 2
 * only marks the tab stale, and the base class reloads it later.
 */
package com.solnoria.android.group.members_management.fragments

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.PayloadProvider
import solnoria.com.core_app.data.model.group.GroupMember
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.group.members_management.MembersManagementActivity
import com.solnoria.android.group.members_management.MembersManagementViewModel
import com.solnoria.android.group.members_management.binders.ItemLabelBinder
import com.solnoria.android.group.members_management.binders.ItemMemberBinder
import com.solnoria.android.group.members_management.dialogs.SettingMemberDialog
import com.solnoria.android.group.members_management.eventBus.MemberChangeEvent
import kotlinx.android.synthetic.main.fragment_members.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ListAdminsFragment : BaseMemberFragment<MembersManagementViewModel>() {
    companion object {
        /**
         * The group id travels in the arguments under key "id" so it survives fragment recreation.
         */
        fun newInstance(groupId: Int): ListAdminsFragment {
            val fragment = ListAdminsFragment()
            val bundle = Bundle()
            bundle.putInt("id", groupId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var binderLabel: ItemLabelBinder
    private lateinit var binderMember: ItemMemberBinder

    private lateinit var sectionLabelAdmin: ItemSection<String>
    private lateinit var sectionAdmins: ListSection<GroupMember>
    private lateinit var sectionLabelInspector: ItemSection<String>
    private lateinit var sectionInspectors: ListSection<GroupMember>

    /**
     * Stays null if the fragment was created without arguments.
     */
    private var groupId: Int? = null
    private lateinit var mAdapter: MultiViewAdapter

    /**
     * setUpRecyclerView must run before observe, because the observer writes to the lateinit
     * sections and LiveData can deliver a held value as soon as it is observed.
     */
    override fun initEventAndData(view: View) {
        groupId = arguments?.getInt("id")
        setUpRecyclerView()
        observe()
        reload()
    }

    private fun observe() {
        viewModel.responseGetAdmin.observe(this, Observer { response ->
            if (response.admin.isNotNullAndEmpty()) {
                sectionLabelAdmin.showSection()
                sectionLabelAdmin.setItem(getStringFromAPI(R.string.group_detail_59))
                sectionAdmins.showSection()
                sectionAdmins.set(response.admin.value())
            } else {
                sectionLabelAdmin.hideSection()
                sectionAdmins.hideSection()
            }

            if (response.inspector.isNotNullAndEmpty()) {
                sectionLabelInspector.showSection()
                sectionLabelInspector.setItem(getStringFromAPI(R.string.group_detail_60))
                sectionInspectors.showSection()
                sectionInspectors.set(response.inspector.value())
            } else {
                sectionLabelInspector.hideSection()
                sectionInspectors.hideSection()
            }
        })
    }

    private fun setUpRecyclerView() {
        val listener = object : ItemMemberBinder.MemberListener {
            override fun onItemClick(member: GroupMember) {
            }

            override fun onSettingClick(member: GroupMember) {
                // The viewer's role comes from the host activity and is null under any other
                // activity.
                val role = (activity as? MembersManagementActivity)?.role
                SettingMemberDialog(role.value(), member, groupId.value()).showDialog(childFragmentManager)
            }
        }

        sectionLabelAdmin = ItemSection()
        sectionLabelInspector = ItemSection()
        // Rows count as the same member when userId matches and as unchanged when the GroupMember
        // objects are equal by ==; the change payload is an empty string.
        sectionAdmins = ListSection(object : PayloadProvider<GroupMember> {
            override fun areContentsTheSame(oldItem: GroupMember?, newItem: GroupMember?) = oldItem == newItem
            override fun areItemsTheSame(oldItem: GroupMember?, newItem: GroupMember?) = oldItem?.userId == newItem?.userId
            override fun getChangePayload(oldItem: GroupMember?, newItem: GroupMember?) = ""
        })
        sectionInspectors = ListSection(object : PayloadProvider<GroupMember> {
            override fun areContentsTheSame(oldItem: GroupMember?, newItem: GroupMember?) = oldItem == newItem
            override fun areItemsTheSame(oldItem: GroupMember?, newItem: GroupMember?) = oldItem?.userId == newItem?.userId
            override fun getChangePayload(oldItem: GroupMember?, newItem: GroupMember?) = ""
        })

        binderLabel = ItemLabelBinder()
        binderMember = ItemMemberBinder(listener)

        // Section order sets screen order: admin label, admins, inspector label, inspectors.
        mAdapter = MultiViewAdapter().apply {
            registerItemBinders(binderLabel)
            registerItemBinders(binderMember)

            addSection(sectionLabelAdmin)
            addSection(sectionAdmins)
            addSection(sectionLabelInspector)
            addSection(sectionInspectors)
        }
        rvMembers.adapter = mAdapter
    }

    fun callAPI() {
        viewModel.getListAdminAndInspector(groupId.value())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemberChange(event: MemberChangeEvent) {
        // Only SET_ROLE events concern this tab; other member changes are ignored.
        if (event.type.name == MemberChangeEvent.Companion.TYPE.SET_ROLE.name) {
            val listRoles = listOf(event.fromRole, event.toRole)
            // Example: fromRole 3 and toRole 1 give [3, 1], which shares 1 with [1, 2], so the tab
            // is marked stale. A change from 3 to 4 leaves it alone, and a null role never
            // matches.
            if (listRoles.intersect(listOf(1, 2)).isNotNullAndEmpty()) {
                // No request is sent here; the reload waits until the tab resumes or becomes
                // visible.
                shouldReloadOnVisible = true
            }
        }
    }

    /**
     * Unlike the base, this also fetches. The flag is cleared first, so an event that arrives
     * during the request can mark the tab stale again.
     */
    override fun reload() {
        shouldReloadOnVisible = false
        callAPI()
    }

    override fun setRecyclerView(recyclerView: RecyclerView?) {
    }

    /**
     * True only when a LinearLayoutManager shows item 0 completely. It is false when the view is
     * gone, when another layout manager is used, when the list is scrolled, or when the list is
     * empty, because the position is then -1.
     */
    override fun onTop(): Boolean {
        rvMembers?.layoutManager?.apply {
            if (this is LinearLayoutManager) {
                return findFirstCompletelyVisibleItemPosition() == 0
            }
        }
        return false
    }

    /**
     * The layout comes from the group module's R, not from the com.solnoria.android.R imported
     * above.
     */
    override fun getLayoutId(): Int = com.solnoria.android.group.R.layout.fragment_members
    override fun getClassViewModel(): Class<MembersManagementViewModel> =
        MembersManagementViewModel::class.java

    /**
     * Feeds the idle-scroll listener that the base class attaches in onViewCreated.
     */
    override fun getRecyclerView(): RecyclerView? = rvMembers

    override fun search(key: String) {

    }
}
