/*
 * Lets the user pick people from two tabs, recent contacts and the friend list, and then either
 * creates a new group chat or adds the picked users to an existing thread, depending on the "type"
 * intent extra. The picked users appear in a horizontal strip. That strip is rebuilt from
 * listMemberSelected each time a CreateGroupEvent arrives, and removing a user from it posts
 * RemoveFriendData. An optional avatar goes through photo picking, cropping and upload. Server
 * replies arrive over EventBus and close the screen.
 */
package com.solnoria.chatv2.ui

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.choose_photo.ChoosePhotoActivity
import solnoria.com.core_app.common.choose_photo.CropAvatarActivity
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.chatv2.base.ChatConstant
import solnoria.com.core_app.data.model.chatv2.SimpleUser
import solnoria.com.core_app.data.model.chatv2.request.CreateGroupRequest
import solnoria.com.core_app.data.model.personal.FriendsData
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.event.chatv2.ChatEvents
import solnoria.com.core_app.event.chatv2.group.CreateGroupEvent
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.*
import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.contact.friendlist.FriendListFragment
import com.solnoria.chatv2.ui.contact.friendlist.binder.SelectedUsersInviteBinder
import com.solnoria.chatv2.ui.historychat.group.GroupViewModel
import com.solnoria.chatv2.ui.historychat.group.fragment.RecentFriendFragment
import com.google.android.material.tabs.TabLayoutMediator
import com.vanniktech.emoji.EmojiPopup
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CreateGroupActivity : BaseActivityViewModel<GroupViewModel>() {

    /**
     * TYPE is a companion var, so it is shared by every instance and holds whatever value init
     * last read from an intent.
     */
    companion object {
        const val TYPE_CREATE_GROUP = 1
        const val TYPE_ADD_MEMBER = 2
        var TYPE: Int = TYPE_CREATE_GROUP
    }

    /**
     * A non-null imagePath with a null imageName means an avatar upload is still pending;
     * createGroup waits on that state.
     */
    private var imagePath: String? = null
    private var imageName: String? = null
    private var threadId: String? = null

    /**
     * All three maps are keyed by user id, with "s" appended for shop accounts, so user 42 is "42"
     * and shop 42 is "42s" and the two never collide.
     */
    val listMemberSelected = hashMapOf<String, FriendsData>()
    val listMemberInGroup = hashMapOf<String, SimpleUser>()
    val listUserBlocked = hashMapOf<String, SimpleUser>()

    private var emojiPopup: EmojiPopup? = null

    /**
     * Built lazily on first access in setupAdapter, which runs after init has read threadId, so
     * RecentFriendFragment receives the real thread id.
     */
    val adapter: PagerAdapter by lazy { PagerAdapter(this) }
    private var selectedUsersData = ListSection<FriendsData>()

    override fun getLayoutId() = R.layout.activity_create_group_chat_v2

    override fun getClassViewModel() = GroupViewModel::class.java

    override fun getToolbar(): ViewGroup? = findViewById<Toolbar>(R.id.header)

    /**
     * EventBus is registered before the view model requests run, so the ServerListBlockedGroup
     * reply already has a subscriber when it arrives.
     */
    override fun init() {
        startChatService()
        // A missing "type" extra falls back to group creation.
        TYPE = intent.getIntExtra("type", TYPE_CREATE_GROUP)
        threadId = intent.getStringExtra("thread_id")
        registerEventBus()
        setupAdapter()
        listener()

        when (TYPE) {
            TYPE_ADD_MEMBER -> {
                findViewById<ConstraintLayout>(R.id.clCreateGroup).gone()
                findViewById<FontTextView>(R.id.tvDone).apply {
                    visible()
                    setTouchableOpacity()
                }
                findViewById<FontTextView>(R.id.tvTitle).text = getStringFromAPI(R.string.chat_group_room_config_60)

                // Existing members and blocked users are fetched only when a non-empty thread id
                // was passed; otherwise both maps stay empty.
                if (threadId.isNotNullAndEmpty()) {
                    getViewModel().getListMemberInGroup(threadId!!, null, 1)
                    getViewModel().getListBlockedGroup(threadId!!)
                }
            }

            else -> {
                findViewById<FontTextView>(R.id.tvTitle).text = getStringFromAPI(R.string.chat_header_group_creating_1)
            }
        }

        // Set after the when block, so both modes show the same label on the done button.
        findViewById<FontTextView>(R.id.tvDone).text = getStringFromAPI(R.string.chat_header_group_creating_13)

    }

    private fun listener() {
        findViewById<AppCompatImageView>(R.id.ivBack).apply {
            setTouchableOpacity()
            setOnClickListener { finish() }
        }

        findViewById<FontTextView>(R.id.tvDone).apply {
            setTouchableOpacity()
            setOnClickListener {
                // TYPE is read at click time, not when the listener is attached.
                when (TYPE) {
                    TYPE_CREATE_GROUP -> {
                        createGroup()
                    }

                    TYPE_ADD_MEMBER -> {
                        addMember()
                    }
                }
            }
        }

        // Request code 116 is handled in onActivityResult, which then chains into the crop step.
        findViewById<ConstraintLayout>(R.id.clAvatar).setOnClickListener {
            HelperImage().checkPermissionOpenPhotos(this, {
                startActivityForResult(
                    Intent(
                        this,
                        ChoosePhotoActivity::class.java
                    ).putExtra("single-choose", true).putExtra("only_image", true), 116
                )
            })
        }

        // When the upload returns a name while the loading indicator is showing, the user has
        // already tapped done. createGroup is called again and now passes the pending-upload
        // check.
        getViewModel().imageName().observe(this) {
            imageName = it
            if (isShowLoading()) {
                createGroup()
            }
        }

        // Returning false leaves the touch to the edit text, so it still takes focus while any
        // open emoji popup is closed.
        findViewById<FontEditText>(R.id.edtGroupName).setOnTouchListener { _, _ ->
            emojiPopup?.dismiss()
            return@setOnTouchListener false
        }
        GlobalScope.launch(Dispatchers.Main) {
            emojiPopup = EmojiPopup.Builder.fromRootView(findViewById<ConstraintLayout>(R.id.clRoot))
                .build(findViewById<FontEditText>(R.id.edtGroupName))

            findViewById<AppCompatImageView>(R.id.imgEmoji).setOnClickListener {
                hideKeyboard()
                emojiPopup?.toggle()
            }
        }

        // Members already in the group
        getViewModel().listMember().observe(this){
            // Members without a userId are skipped; the rest are stored under the same id-plus-"s"
            // key used by the other maps.
            it.data?.forEach {
                it.userId?.apply {
                    it.key = "$this${if (it.isShop == 1) "s" else ""}"
                    listMemberInGroup[it.key.value()] = it
                }
            }
        }
    }

    /**
     * An empty selection stops with a toast and sends nothing. Otherwise every selected friend
     * becomes a SimpleUser with a numeric id and a shop flag.
     */
    private fun addMember() {
        if (selectedUsersData.size() == 0) {
            val mss = getString(R.string.ms_not_choose, getString(R.string.friend))
            mss.toast()
            return
        }

        getViewModel().addMember(CreateGroupRequest().apply {
            userIdSend = BaseApplication.instance.user?.use_id
            threadId = this@CreateGroupActivity.threadId
            // The request is marked as coming from a shop when the app is in business chat mode.
            shop = if (BaseApplication.chatFrom == ChatConstant.FROM_BUSINESS) 1 else 0
            listUser = selectedUsersData.dataList?.map {
                SimpleUser().apply {
                    userId = it.useId.toLong()
                    isShop = it.isShop.toInt()
                }
            }
        })
    }

    private fun createGroup() {
        // Zero selected users are rejected; the toast message is formatted with the number 2.
        if (selectedUsersData.size() < 1) {
            var mss = getString(R.string.ms_min_member_create_new_group)
            mss = String.format(mss, 2)
            mss.toast()
            return
        }

        // The name is sent exactly as typed, including an empty string.
        val groupName: String = findViewById<FontEditText>(R.id.edtGroupName).text.toString()
        // If an avatar was chosen but its upload has not returned, this shows loading and returns;
        // the imageName observer finishes the job.
        if (imagePath != null) {
            if (imageName == null) {
                showLoading()
                return
            }
        }

        getViewModel().createNewGroup(CreateGroupRequest().apply {
            avatar = imageName
            nameThread = groupName
            userIdSend = BaseApplication.instance.user?.use_id
            shop = if (BaseApplication.chatFrom == ChatConstant.FROM_BUSINESS) 1 else 0
            // Nothing is sent until the server replies; onServerCreateGroup then closes the
            // screen.
            listUser = selectedUsersData.dataList!!.map {
                SimpleUser().apply {
                    userId = it.useId.toLong()
                    isShop = it.isShop.toInt()
                }
            }
        })
    }

    private fun createGroupName(): String {
        return getString(R.string.group_of, BaseApplication.instance.user?.use_fullname.value())
    }

    private fun setupAdapter() {
        findViewById<ViewPager2>(R.id.vpUser).adapter = adapter
        val textTab = listOf(
            getStringFromAPI(R.string.chat_header_group_creating_3),
            getStringFromAPI(R.string.chat_header_group_creating_4)
        )
        // The two tab titles are indexed by position and match the two fragments in PagerAdapter.
        // The false and true arguments turn off auto refresh and turn on smooth scrolling.
        TabLayoutMediator(
            findViewById(R.id.tlUser), findViewById(R.id.vpUser), false, true
        ) { _tab, _position ->
            _tab.text = textTab[_position]
        }.attach()

        MultiViewAdapter().apply {
            // A fresh section is assigned before it is added to the adapter, so the field and the
            // strip share one object and later set calls redraw the strip.
            selectedUsersData = ListSection()
            registerItemBinders(
                SelectedUsersInviteBinder(object : SelectedUsersInviteBinder.Listener {
                    // Removal updates the strip by position and the map by key, then posts
                    // RemoveFriendData so other subscribers can drop the same user.
                    override fun remove(item: FriendsData, position: Int) {
                        selectedUsersData.remove(position)
                        listMemberSelected.remove(item.key)
                        EventBus.getDefault().post(ChatEvents.RemoveFriendData(item))
                    }
                })
            )
            addSection(selectedUsersData)

            findViewById<RecyclerView>(R.id.rvSelected).run {
                layoutManager = LinearLayoutManager(this@CreateGroupActivity, RecyclerView.HORIZONTAL, false)
                adapter = this@apply
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here pairs with the registration in init.
        this.unRegisterEventBus()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // A picked image is sent straight to cropping with request code 130. A cancelled pick
            // or a missing "resource" extra does nothing.
            116 -> {
                if (resultCode == Activity.RESULT_OK) {
                    data?.run {
                        val resData = getParcelableExtra<ResourceData>("resource")
                        resData?.run {
                            startActivityForResult(
                                Intent(this@CreateGroupActivity, CropAvatarActivity::class.java).putExtra("url", this.filePath),
                                130
                            )
                        }
                    }
                }
            }

            130 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing "url" extra is turned into a value by value() instead of staying
                    // null.
                    val currentPath = data?.getStringExtra("url").value()
                    imagePath = currentPath
                    // The old name is cleared so a previous upload cannot be sent with the new
                    // image until postImageGroup reports back.
                    imageName = null
                    getViewModel().postImageGroup(this, currentPath)

                    // The padding is cleared and the camera icon hidden so the cropped preview
                    // fills the circle.
                    findViewById<CircleImageView>(R.id.imgCamera).setPadding(0, 0, 0, 0)
                    findViewById<AppCompatImageView>(R.id.iconCamera).gone()

                    ImageUtils.loadImage(
                        this,
                        currentPath,
                        findViewById<CircleImageView>(R.id.imgCamera)
                    )
                }
            }

            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * The event's own list is only checked for null. The strip content comes from
     * listMemberSelected, and since that is a HashMap, the strip order does not follow selection
     * order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChangeSelected(event: CreateGroupEvent) {
        event.listFriendSelected?.run {
            selectedUsersData.set(listMemberSelected.values.toMutableList())
            // The strip is hidden once the selection becomes empty.
            findViewById<RecyclerView>(R.id.rvSelected)?.run { setVisibility(selectedUsersData.dataList.isNotNullAndEmpty()) }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerCreateGroup(event: ChatEvents.ServerCreateGroup) {
        // Success for either operation shows a toast and closes the screen.
        getString(R.string.success).toast()
        this.finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerAddMember(event: ChatEvents.ServerAddMemberToGroup) {
        getString(R.string.success).toast()
        this.finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerListBlocked(event: ChatEvents.ServerListBlockedGroup) {
        // Entries without a userId are skipped; the rest are keyed like listMemberInGroup.
        event.data.data?.forEach {
            it.userId?.apply {
                it.key = "$this${if (it.isShop == 1) "s" else ""}"
                listUserBlocked[it.key.value()] = it
            }
        }
    }

    inner class PagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
        /**
         * Both fragments are created once, with the adapter, and createFragment hands back these
         * same instances instead of new ones.
         */
        private val fragments: List<BaseFragmentViewModel<out BaseViewModel>> =
            listOf(RecentFriendFragment.newInstance(threadId), FriendListFragment.newInstance(true))

        override fun getItemCount(): Int = fragments.size

        fun getFragment(position: Int) = fragments[position]

        override fun createFragment(position: Int): Fragment = fragments[position]
    }
}
