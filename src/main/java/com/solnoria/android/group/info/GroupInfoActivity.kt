/*
 * Shows the details of one group as a vertical list of four sections: introduction, privacy,
 * creation time and member info, each drawn by its own binder in a MultiViewAdapter. init reads
 * the group id from the intent, builds the toolbar and the list, asks the view model for the
 * detail, and on every detail update refills each section from it. The sections are lateinit and
 * assigned in setUpRecyclerView, so that method has to run before the observer can fire.
 */
package com.solnoria.android.group.info

import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value

import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.group.R
import com.solnoria.android.group.detail.binder.GroupIntroduceBinder
import com.solnoria.android.group.detail.binder.GroupMemberInfoBinder
import com.solnoria.android.group.detail.binder.GroupPrivacyBinder
import com.solnoria.android.group.detail.binder.GroupTimeCreateBinder
import com.solnoria.android.group.detail.midle_model.GroupIntroduce
import com.solnoria.android.group.detail.midle_model.GroupMemberInfo
import com.solnoria.android.group.detail.midle_model.GroupPrivacy
import com.solnoria.android.group.detail.midle_model.GroupTimeCreate

class GroupInfoActivity : BaseActivityViewModel<GroupInfoViewModel>() {

    private var groupId: Int? = null
    override fun getClassViewModel(): Class<GroupInfoViewModel> = GroupInfoViewModel::class.java
    override fun getLayoutId(): Int = R.layout.activity_group_info
    override fun getToolbar(): ViewGroup = toolbar_normal
    /**
     * Toolbar views come from the bindView delegate using ids from the ktshanoi R class, not this
     * module's R.
     */
    private val toolbar_normal: ViewGroup by bindView(solnoria.com.splitapp.ktshanoi.R.id.toolbar_normal)
    private val tv_title_menu: FontTextView by bindView(solnoria.com.splitapp.ktshanoi.R.id.tv_title_menu)
    private val img_back: View by bindView(solnoria.com.splitapp.ktshanoi.R.id.img_back)

    /**
     * The adapter, binders and sections are assigned inside setUpRecyclerView; reading any of them
     * earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: MultiViewAdapter
    private lateinit var binderPrivacy: GroupPrivacyBinder
    private lateinit var binderIntroduce: GroupIntroduceBinder
    private lateinit var binderTimeCreate: GroupTimeCreateBinder
    private lateinit var binderMemberInfo: GroupMemberInfoBinder
    private lateinit var dataPrivacy: ItemSection<GroupPrivacy>
    private lateinit var dataIntroduce: ItemSection<GroupIntroduce>
    private lateinit var dataTimeCreate: ItemSection<GroupTimeCreate>
    private lateinit var dataMemberInfo: ItemSection<GroupMemberInfo>


    override fun init() {
        // A missing "id" extra yields 0, and that 0 is still sent to getGroupDetail.
        groupId = intent.getIntExtra("id", 0).value()

        setUpToolbar()
        setUpRecyclerView()

        viewModel.getGroupDetail(groupId.value())
        // Each emission calls setItem on all four sections, so every section is refreshed from the
        // same detail object.
        viewModel.groupDetail.observe(this, Observer {

            dataIntroduce.setItem(
                GroupIntroduce(
                    false,
                    it.description.value()
                )
            )
            dataPrivacy.setItem(
                GroupPrivacy(
                    it.privacy.value(),
                    it.privacyDescription.value()
                )
            )
            dataTimeCreate.setItem(GroupTimeCreate.fromDateString(it.created.value()))
            dataMemberInfo.setItem(
                GroupMemberInfo(
                    true,
                    it.memberCount,
                    it.listAdmins,
                    it.listInspector
                )
            )
        })
    }

    private fun setUpToolbar() {
        img_back.setOnClickListener {
            onBackPressed()
        }

        // The title text comes from getStringFromAPI, given two string resources from the app
        // module rather than this module's R.
        tv_title_menu.setText(
            getStringFromAPI(
                com.solnoria.android.R.string.group_detail_92,
                com.solnoria.android.R.string.group_information
            )
        )
    }

    private fun setUpRecyclerView() {
        mAdapter =
            MultiViewAdapter().apply {
                binderIntroduce = GroupIntroduceBinder {

                }
                binderPrivacy = GroupPrivacyBinder()
                binderTimeCreate = GroupTimeCreateBinder()
                binderMemberInfo = GroupMemberInfoBinder {
                    // The detail is read when the row is tapped, not when the binder is made.
                    // Before any detail arrives the tap does nothing, and the id passed on comes
                    // from the loaded detail rather than from groupId.
                    viewModel.groupDetail.value?.let {
                        Navigator.openGroupMembersManagement(
                            this@GroupInfoActivity,
                            it.id.value()
                        )
                    }
                }

                registerItemBinders(
                    binderIntroduce,
                    binderPrivacy,
                    binderTimeCreate,
                    binderMemberInfo
                )
                dataIntroduce = ItemSection()
                dataPrivacy = ItemSection()
                dataTimeCreate = ItemSection()
                dataMemberInfo = ItemSection()

                addSection(dataIntroduce)
                addSection(dataPrivacy)
                addSection(dataTimeCreate)
                addSection(dataMemberInfo)
            }

        // The layout manager and adapter are set only after all binders and sections exist, so the
        // first layout pass sees the complete adapter.
        findViewById<RecyclerView>(R.id.rvGroupInfo).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
    }
}
