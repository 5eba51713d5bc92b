/*
 * Lets the user pick members of a group for a new chat group, up to 29. A paged, searchable member
 * list loaded through CreateChatGroupViewModel sits above a horizontal strip of picked members.
 * Both lists are kept in step through map, keyed by user ID, which also drives the toolbar count.
 * Tapping Done passes groupId and the picked IDs to ConfigChatGroupFragment. The paging position
 * lives in page and search, which each response and each search edit update.
 */
package com.solnoria.android.group.chat.creation

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.annotations.LayoutHeaderID
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.InfiniteLoadingHelper
import solnoria.com.core_app.common.multiviewadapter_new.util.Mode
import solnoria.com.core_app.data.model.group.GroupMember
import solnoria.com.core_app.utils.addOnChangeDelay
import solnoria.com.core_app.utils.searchAllIndex
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.group.chat.creation.binders.MemberInvitableBinder
import com.solnoria.android.group.chat.creation.binders.MemberSelectedBinder
import java.util.ArrayList
import java.util.HashMap

@LayoutHeaderID(layoutId = com.solnoria.android.R.layout.toolbar_edit_resource)
class PickMemberFragment : BaseFragmentViewModel<CreateChatGroupViewModel>() {

    private var loadMore: InfiniteLoadingHelper? = null
    private val MAX_MEMBERS_IN_CHAT_GROUP = 29
    private var groupId: Int = -1
    private var sectionMembers = ListSection<GroupMember>()
    private var sectionSelected = ListSection<GroupMember>()
    /**
     * Picked members keyed by userId; its size is checked against the cap and shown in the title,
     * and its keys are what Done sends on.
     */
    private var map = HashMap<Int, GroupMember>(MAX_MEMBERS_IN_CHAT_GROUP)

    override fun setUpToolbar() {
        super.setUpToolbar()
        activityMe?.getToolbar()?.findViewById<ImageView>(solnoria.com.splitapp.ktshanoi.R.id.ivBack)?.setOnClickListener { activity?.onBackPressed() }

        setTitle()

        activityMe?.getToolbar()?.findViewById<TextView>(com.solnoria.findaround.R.id.tvDone)?.apply {
            text = getString(com.solnoria.android.R.string.done)
            setOnClickListener {
                // Nothing happens on Done until at least one member is picked.
                if (map.isNotEmpty())
                    (activity as? CreateChatGroupActivity)?.pushFragment(
                        ConfigChatGroupFragment.newInstance(
                            groupId,
                            ArrayList(map.keys)
                        )
                    )
            }
        }
    }


    override fun getClassViewModel(): Class<CreateChatGroupViewModel> = CreateChatGroupViewModel::class.java

    override fun getLayoutId(): Int = com.solnoria.android.group.R.layout.fragment_pick_members

    override fun initEventAndData(view: View) {
        // Falls back to -1 when the fragment was not created through newInstance.
        groupId = arguments?.getInt("group_id", -1).value()
        setRecyclerView()
        event()
        observe()
        callAPI()
    }

    private fun setRecyclerView() {
        view?.findViewById<RecyclerView>(com.solnoria.android.group.R.id.rvMembers)!!.apply {
            layoutManager = LinearLayoutManager(context)
            val adapterMembers = MultiViewAdapter().apply {
                setSelectionMode(Mode.MULTIPLE)
                registerItemBinders(MemberInvitableBinder { member, position ->
                    sectionMembers.toggleItemSelection(position)
                    val id = member.userId
                    if (map.containsKey(id)) {
                        map.remove(id)
                        sectionSelected.remove(member)
                    } else {
                        // With 29 already picked, a 30th tap reverts the toggle and shows a toast
                        // instead of adding.
                        if (map.size == MAX_MEMBERS_IN_CHAT_GROUP) {
                            sectionMembers.toggleItemSelection(position)
                            toast("Nhóm chat giới hạn $MAX_MEMBERS_IN_CHAT_GROUP thành viên")
                        } else {
                            map[member.userId.value()] = member
                            sectionSelected.add(member)
                        }
                    }
                    setTitle()

                })
                addSection(sectionMembers)
            }

            // Both the next-page and retry callbacks just call callAPI, which reads the current
            // page and search, so observe must have advanced page already.
            loadMore = object : InfiniteLoadingHelper(view?.findViewById(com.solnoria.android.group.R.id.rvMembers)) {
                override fun onLoadNextPage(page: Int) {
                    callAPI()
                }

                override fun onTryAgain(className: String?) {
                    callAPI()
                }
            }
            adapterMembers.setInfiniteLoadingHelper(loadMore)
            adapter = adapterMembers
        }
        view?.findViewById<RecyclerView>(com.solnoria.android.group.R.id.rvSelectedMembers)!!.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            val adapterSelected = MultiViewAdapter().apply {
                registerItemBinders(MemberSelectedBinder {
                    map.remove(it.userId)
                    sectionSelected.remove(it)
                    setTitle()
                    // Finds the removed member's position in the main list and toggles it there
                    // too, so its row is no longer shown as selected.
                    viewModel.searchAllIndex(sectionMembers.dataList) { member -> it.userId == member.userId }
                        .subscribe({
                            sectionMembers.toggleItemSelection(it)
                        }, { it.printStackTrace() })
                })
                addSection(sectionSelected)
            }
            adapter = adapterSelected
        }
    }

    private fun event() {
        // Waits 300 ms after typing stops, then restarts from page 1 so the response replaces the
        // list rather than appending.
        view?.findViewById<EditText>(com.solnoria.android.group.R.id.txtSearch)!!.addOnChangeDelay(300L, {
            search = it
            page = 1
            callAPI()
        })
    }

    private var page = 1
    private var search = ""

    private fun callAPI() {
        viewModel.getMembers(groupId, page, search)
    }

    private fun observe() {
        viewModel.members.observe(this, Observer { response ->
            if (response.data != null) {
                // Drops the signed-in user from each page, so they can never pick themselves.
                val datas = (response.data as MutableList<GroupMember>).also {
                    it.removeAll { member -> member.userId == Solnoria.getInstance().userID }
                }
                when (page) {
                    // Page 1 replaces the list (new search or first load); later pages are
                    // appended.
                    1 -> sectionMembers.set(datas)
                    else -> sectionMembers.addAll(datas)
                }
                // Các data đã chọn cần giữ trạng thái
                for (member in datas) {
                    val id = member.userId
                    if (map.containsKey(id)) {
                        // Maps a position in datas to its position in the whole list, since datas
                        // sits at its end. Example: after appending 20 items to reach 40, the item
                        // at datas index 5 is at 40 - (20 - 5) = 25. On page 1 the size equals
                        // datas.size, so this gives indexOf(member).
                        val index = sectionMembers.size() - (datas.size - datas.indexOf(member))
                        sectionMembers.toggleItemSelection(index)
                    }
                }
            }
            // Advanced after every response, even one without data, so the next load-more call
            // asks for the following page.
            page++
            loadMore?.showLoading(response.next.value())
        })
    }

    private fun setTitle() {
        activityMe?.getToolbar()?.findViewById<TextView>(solnoria.com.splitapp.ktshanoi.R.id.tvName)?.apply {
            text = getString(com.solnoria.android.R.string.format_number_of_selected_user, map.size)
        }
    }

    companion object {
        fun newInstance(groupId: Int): PickMemberFragment {
            return PickMemberFragment().apply {
                arguments = Bundle().apply {
                    putInt("group_id", groupId)
                }
            }
        }
    }
}
