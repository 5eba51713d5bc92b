/*
 * Shows a group's settings menu, with the entries chosen by the current user's role in that group.
 * init reads the group id and name from the launching intent and sets up the toolbar and a
 * one-section RecyclerView adapter. It then subscribes to the view model's role and leaveGroup
 * LiveData, and only after that asks the view model for the role. When a role arrives, the
 * observer stores it and fills the section with that role's list. A tapped entry is dispatched on
 * its localized title to open a screen or to confirm leaving, and a completed leave posts
 * EventLeaveGroup on the default EventBus and closes the activity.
 */
package com.solnoria.android.group.setting

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.group.middle_model.SettingItem
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.group.chat.creation.CreateChatGroupActivity
import com.solnoria.android.group.group_logs.GroupHistoryActivity
import com.solnoria.android.group.pending_post.PendingPostActivity
import com.solnoria.android.group.reported.ReportedContentActivity
import com.solnoria.android.group.setting.binders.SettingItemBinder
import com.solnoria.android.ui.main.group.members_management.Tab
import com.solnoria.android.ui.main.group.products.MarketType
import com.solnoria.android.ui.main.group.statistical.binders.Type
import com.solnoria.android.ui.shop_backend.order_management.TypeOrder
import org.greenrobot.eventbus.EventBus

class GroupSettingActivity : BaseActivityViewModel<GroupSettingViewModel>() {
    override fun getLayoutId() = com.solnoria.android.group.R.layout.activity_group_administrator
    private val toolbarNormal by bindView<ViewGroup>(solnoria.com.splitapp.ktshanoi.R.id.toolbar_normal)
    override fun getToolbar() = toolbarNormal
    private val tvTitleMenu by bindView<FontTextView>(solnoria.com.splitapp.ktshanoi.R.id.tv_title_menu)
    private val imgBack by bindView<View>(solnoria.com.splitapp.ktshanoi.R.id.img_back)

    /**
     * Read from the "group_id" extra in init, or 0 when the extra is absent. That value is passed
     * unchanged to getRole and to every screen opened from this menu.
     */
    internal var groupId = 0
    /**
     * Last role delivered by the view model's role LiveData. It is null until the first emission
     * and is read later when opening goods management.
     */
    private var role: Int? = null
    /**
     * Substituted into the leave-group confirmation message in place of the solnoria_key_0
     * placeholder.
     */
    private var groupName: String = ""
    override fun init() {
        groupId = intent.getIntExtra("group_id", 0)
        // getStringExtra returns null when the extra is missing, so the result goes through value
        // before it is stored in this non-null field.
        groupName = intent.getStringExtra("group_name").let { value(it) }
        // setAdapter must run before observe and getRole, because the role observer writes into
        // sectionSettingItem, a lateinit that setAdapter creates. Otherwise the first role
        // emission would throw UninitializedPropertyAccessException.
        setToolbar()
        setAdapter()
        observe()
        viewModel.getRole(groupId)
    }

    private fun setToolbar() {
        imgBack.setOnClickListener {
            onBackPressed()
        }
        // The title is looked up in LanguageAppManager, using the string resource's text as the
        // key.
        tvTitleMenu.text = value(LanguageAppManager.getInstance().getTextWithKey(getString(R.string.group_detail_2)))
    }

    /**
     * Assigned in setAdapter. Like the two fields below, it must not be read before init has run.
     */
    private lateinit var mAdapter: MultiViewAdapter
    private lateinit var binderSettingItem: SettingItemBinder

    /**
     * The single section holding the visible entries; observe replaces its whole contents on each
     * role emission.
     */
    private lateinit var sectionSettingItem: ListSection<SettingItem>

    private fun setAdapter() {
        val rvSetting: RecyclerView = findViewById(com.solnoria.android.group.R.id.rvSetting)
        rvSetting.layoutManager = LinearLayoutManager(
            rvSetting.context
        )
        mAdapter = MultiViewAdapter()
        // Items are matched by their localized title
        binderSettingItem = SettingItemBinder {
            // Each branch rebuilds its title the same way the list builders do and compares it
            // with the tapped value. A title that appears in a list but has no branch here does
            // nothing when tapped, and if two keys resolve to the same text, only the first
            // matching branch runs.
            when (it) {
                value(LanguageAppManager.getInstance().getTextWithKey(getString(R.string.group_detail_93))) -> {
                    Navigator.openGroupMembersManagement(rvSetting.context, groupId, Tab.REQUESTED)
                }
                value(LanguageAppManager.getInstance().getTextWithKey(getString(R.string.group_detail_92))) -> {
                    Navigator.openGroupInfor(rvSetting.context, groupId)
                }
                value(LanguageAppManager.getInstance().getTextWithKey(getString(R.string.group_detail_52))) -> {
                    Navigator.openGroupMembersManagement(rvSetting.context, groupId, Tab.NONE)
                }
                value(LanguageAppManager.getInstance().getTextWithKey(getString(R.string.group_detail_75))) -> {
                    Navigator.openOrderManagement(rvSetting.context, TypeOrder.GROUP, groupId = groupId)
                }
                value(LanguageAppManager.getInstance().getTextWithKey(getString(R.string.group_detail_6))) -> {
                    // Passes the stored role through value with 4 as the second argument, 4 being
                    // the member code in the doc above observe; role is still null if no emission
                    // has arrived yet.
                    Navigator.openManageGroupGoods(
                        rvSetting.context,
                        groupId,
                        value(role, 4)
                    )
                }
                value(LanguageAppManager.getInstance().getTextWithKey(getString(R.string.group_detail_76))) -> {
                    startActivity(
                        Intent(this, GroupHistoryActivity::class.java)
                            .putExtra("group_id", groupId)
                    )
                }
                value(LanguageAppManager.getInstance().getTextWithKey(getString(R.string.group_detail_77))) -> {
                    startActivity(
                        Intent(this, CreateChatGroupActivity::class.java)
                            .putExtra("group_id", groupId)
                    )
                }
                // Reads the LiveData's current value directly rather than the stored role field.
                // It can be null if the view model has not set a role yet.
                value(LanguageAppManager.getInstance().getTextWithKey(getString(R.string.group_detail_3))) -> {
                    startActivity(
                        Intent(this, PendingPostActivity::class.java)
                            .putExtra("group_id", groupId)
                            .putExtra("bundle_level", viewModel.role.value)
                    )
                }
                value(LanguageAppManager.getInstance().getTextWithKey(getString(R.string.group_detail_31))) -> {
                    // The message is fetched by getStringFromAPI from two resource ids, and its
                    // placeholder key is replaced with groupName.
                    DialogFactory.showConfirmDialog(
                        rvSetting.context,
                        getStringFromAPI(R.string.group_detail_95, R.string.are_you_sure_leaving_group_name).replaceKeyContent(
                            getString(R.string.solnoria_key_0) to groupName
                        )
                    ) {
                        // Runs only from the dialog's confirm callback. The result returns through
                        // the leaveGroup observer in observe, which closes this screen.
                        viewModel.leaveGroup(groupId)
                    }
                }
                value(LanguageAppManager.getInstance().getTextWithKey(getString(R.string.group_detail_78))) -> {
                    startActivity(
                        Intent(rvSetting.context, ReportedContentActivity::class.java)
                            .putExtra("group_id", groupId)
                    )
                }
                // Entries 94 (market), 74 (statistics) and 93 (requested members) are built only
                // in getInspectorSetting, so these branches are reached only by role 2.
                value(LanguageAppManager.getInstance().getTextWithKey(getString(R.string.group_detail_94))) -> {
                    Navigator.openMarket(rvSetting.context, MarketType.GROUP, groupId)
                }
                value(LanguageAppManager.getInstance().getTextWithKey(getString(R.string.group_detail_74))) -> {
                    Navigator.openStatistic(rvSetting.context, groupId, Type.GROUP)
                }
            }
        }
        // Only one binder is registered, so every row in the section is a SettingItem drawn by
        // binderSettingItem.
        mAdapter.registerItemBinders(binderSettingItem)
        // The section starts empty and stays empty until the first role emission fills it.
        sectionSettingItem = ListSection()
        mAdapter.addSection(sectionSettingItem)
        rvSetting.adapter = mAdapter
    }

    /**
     *
     * @ 1: Admin
     * @ 2: Người kiểm duyệt
     * @ 3: Sở hữu
     * @ 4: Thành viên
     * @ 0: không phải thành viên
     */
    private fun observe() {
        // Inside this block, role and leaveGroup are the view model's LiveData, while the stored
        // field has to be written through this@GroupSettingActivity.
        with(viewModel) {
            role.observe(this@GroupSettingActivity, Observer {
                // Stored before the list changes, so later taps on goods management see the
                // current role.
                this@GroupSettingActivity.role = it
                // Roles 1 and 3 share the admin list; for example, role 3 shows the 9 entries of
                // getAdminSetting. Role 2 gets 9 inspector entries, role 4 gets 3, and role 0 gets
                // none. Any other value, including null, leaves the current list unchanged.
                if (it == 1 || it == 3) {
                    sectionSettingItem.set(getAdminSetting())
                } else if (it == 2) {
                    sectionSettingItem.set(getInspectorSetting())
                } else if (it == 4) {
                    sectionSettingItem.set(getMemberSetting())
                } else if (it == 0) {
                    sectionSettingItem.set(getOutsiderSetting())
                }
            })
            // The emitted value is ignored: any emission posts the event and finishes the
            // activity.
            leaveGroup.observe(this@GroupSettingActivity, Observer {
                EventBus.getDefault().post(EventLeaveGroup())
                finish()
            })
        }
    }

    /**
     * Nine entries for roles 1 and 3: info, members, pending posts, goods, orders, history, chat
     * creation, reported content and leave. It contains no requested-members, market or statistics
     * entry.
     */
    private fun getAdminSetting() =
        listOf(
            SettingItem(
                R.drawable.ic_introduce,
                null,
                value(
                    LanguageAppManager.getInstance()
                        .getTextWithKey(getString(R.string.group_detail_92))
                )
            ),
            SettingItem(
                R.drawable.ic_member,
                null,
                value(
                    LanguageAppManager.getInstance()
                        .getTextWithKey(getString(R.string.group_detail_52))
                )
            ),
            SettingItem(
                R.drawable.ic_document,
                null,
                value(
                    LanguageAppManager.getInstance()
                        .getTextWithKey(getString(R.string.group_detail_3))
                )
            ),
            SettingItem(
                R.drawable.icon_product_attached,
                null,
                value(
                    LanguageAppManager.getInstance()
                        .getTextWithKey(getString(R.string.group_detail_6))
                )
            ),
            SettingItem(
                R.drawable.ic_order,
                null,
                value(
                    LanguageAppManager.getInstance()
                        .getTextWithKey(getString(R.string.group_detail_75))
                )
            ),
            SettingItem(
                R.drawable.ic_icon_public_exclude_permission,
                null,
                value(
                    LanguageAppManager.getInstance()
                        .getTextWithKey(getString(R.string.group_detail_76))
                )
            ),
            SettingItem(
                R.drawable.ic_call_video,
                null,
                value(
                    LanguageAppManager.getInstance()
                        .getTextWithKey(getString(R.string.group_detail_77))
                )
            ),
            SettingItem(
                R.drawable.ic_warning_circle,
                null,
                value(
                    LanguageAppManager.getInstance()
                        .getTextWithKey(getString(R.string.group_detail_78))
                )
            ),
            SettingItem(
                R.drawable.ic_out_group,
                null,
                value(
                    LanguageAppManager.getInstance()
                        .getTextWithKey(getString(R.string.group_detail_31))
                )
            )
        )


    /**
     * Nine entries for role 2: requested members, pending posts, market, goods, orders,
     * statistics, history, reported content and leave. Unlike the admin list, it has no info,
     * members or chat-creation entry.
     */
    private fun getInspectorSetting() =
        listOf(
            SettingItem(
                R.drawable.ic_friend_sent,
                null,
                value(
                    LanguageAppManager.getInstance()
                        .getTextWithKey(getString(R.string.group_detail_93))
                )
            ),
            SettingItem(
                R.drawable.ic_document,
                null,
                value(
                    LanguageAppManager.getInstance()
                        .getTextWithKey(getString(R.string.group_detail_3))
                )
            ),
            SettingItem(
                R.drawable.icon_store_menu_home,
                null,
                value(
                    LanguageAppManager.getInstance()
                        .getTextWithKey(getString(R.string.group_detail_94))
                )
            ),
            SettingItem(
                R.drawable.icon_product_attached,
                null,
                value(
                    LanguageAppManager.getInstance()
                            .getTextWithKey(getString(R.string.group_detail_6))
                )
            ),
            SettingItem(
                R.drawable.ic_order,
                null,
                value(
                    LanguageAppManager.getInstance()
                        .getTextWithKey(getString(R.string.group_detail_75))
                )
            ),
            SettingItem(
                R.drawable.ic_statistical,
                null,
                value(
                    LanguageAppManager.getInstance()
                        .getTextWithKey(getString(R.string.group_detail_74))
                )
            ),
            SettingItem(
                R.drawable.ic_icon_public_exclude_permission,
                null,
                value(
                    LanguageAppManager.getInstance()
                        .getTextWithKey(getString(R.string.group_detail_76))
                )
            ),
            SettingItem(
                R.drawable.ic_warning_circle,
                null,
                value(
                    LanguageAppManager.getInstance()
                        .getTextWithKey(getString(R.string.group_detail_78))
                )
            ),
            SettingItem(
                R.drawable.ic_out_group,
                null,
                value(
                    LanguageAppManager.getInstance()
                        .getTextWithKey(getString(R.string.group_detail_31))
                )
            )
        )

    /**
     * Three entries for role 4: pending posts, goods and leave.
     */
    private fun getMemberSetting() =
        listOf(
            SettingItem(
                R.drawable.ic_document,
                null,
                value(
                    LanguageAppManager.getInstance()
                        .getTextWithKey(getString(R.string.group_detail_3))
                )
            ),
            SettingItem(
                R.drawable.icon_product_attached,
                null,
                value(
                    LanguageAppManager.getInstance()
                        .getTextWithKey(getString(R.string.group_detail_6))
                )
            ),
            SettingItem(
                R.drawable.ic_out_group,
                null,
                value(
                    LanguageAppManager.getInstance()
                        .getTextWithKey(getString(R.string.group_detail_31))
                )
            )
        )

    /**
     * Role 0 gets an empty list, so the section is cleared and the screen shows no entries.
     */
    private fun getOutsiderSetting(): List<SettingItem> =
            emptyList()


    /**
     * Tells the base class which view model type to provide as viewModel.
     */
    override fun getClassViewModel(): Class<GroupSettingViewModel> =
        GroupSettingViewModel::class.java
}
