/*
 * Shows the settings screen for a one-to-one, secret or group chat thread as a three-row
 * RecyclerView built from intent extras: a header row, a media preview row and a settings row
 * whose type depends on the kind of thread. User actions arrive through the SettingRoomP2PListener
 * callbacks, which forward to SettingP2PViewModel and sometimes update the row models first.
 * Server results come back through EventBus subscribers and LiveData observers, which patch
 * listSettingData and notify the adapter for the changed position. Changing an avatar runs as a
 * chain: photo picker, crop screen, upload, then a thread update.
 */
package com.solnoria.chatv2.ui.info

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.choose_photo.ChoosePhotoActivity
import solnoria.com.core_app.common.choose_photo.CropAvatarActivity
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.dialog.BaseDialogFactory
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.data.model.chatv2.base.ChatConstant
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.type.ChatRole
import solnoria.com.core_app.data.model.chatv2.type.ChatType
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.event.chatv2.ChatEvents
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.HelperImage
import solnoria.com.core_app.utils.checkPermissionOpenPhotos
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.registerEventBus
import solnoria.com.core_app.utils.toInt
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.unRegisterEventBus
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.historychat.entity.MultipleItem
import com.solnoria.chatv2.ui.info.adapter.SettingP2PAdapter
import com.solnoria.chatv2.ui.info.data.MultipleItemSetting
import com.solnoria.chatv2.ui.info.listener.SettingRoomP2PListener
import com.solnoria.chatv2.utils.ChatNavigator
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SettingP2PActivity : BaseActivityViewModel<SettingP2PViewModel>(), SettingRoomP2PListener {

    /**
     * Notification setting taken from the "notify_status" extra; it is copied into the header row,
     * and enableNotify later overwrites that row's value.
     */
    private var notifyMessageStatus: Int = 0
    /**
     * Block state read from the "block_status" extra and replaced by the server value in
     * onCheckThread.
     */
    private var blockUserStatus: Int = 0

    var avatar: String? = null
    var threadName: String? = null
    var threadId: String = ""
    lateinit var settingP2PAdapter: SettingP2PAdapter
    private var userID: Long? = null
    private var role: Int = 0
    private var receiverId: Long? = null
    private var isSecret: Boolean = false
    /**
     * Id of the secret thread linked to this chat, if any; it starts from the intent and is
     * replaced in onServerCreateSecret, so later openChatSecret calls reuse it instead of creating
     * another.
     */
    private var threadIdSecrec: String? = null
    private var blockBy: Long? = null
    private var isShopBlockBy: Int = 0
    private var isGroup: Boolean = false
    private var isAdmin: Boolean = false
    /**
     * Collects image and video messages from both media requests; getMultiMedia clears it before
     * each load so results do not pile up across calls.
     */
    private val listMediaFromApi = arrayListOf<ChatMessage>()
    /**
     * Always holds three rows in a fixed order: index 0 is the header (type 1), index 1 is media
     * (type 2), and index 2 is the settings row (type 4, 5 or 6). Several handlers rely on index 0
     * being the header.
     */
    private lateinit var listSettingData : MutableList<MultipleItemSetting>

    override fun getLayoutId(): Int {
        return R.layout.setting_p2p_activity
    }

    override fun init() {
        // Registered first so that server events raised by the requests made later in init reach
        // the subscribers below.
        registerEventBus(this)
        avatar = intent.getStringExtra("receiver_avatar")
        threadName = intent.getStringExtra("recipient_name")

        threadId = intent.getStringExtra("thread_id").value()

        threadIdSecrec = intent.getStringExtra("thread-id-secret")
        userID = BaseApplication.instance.userID.toLong()
        receiverId = intent.getLongExtra("user_id", 0)
        role = intent.getIntExtra("to_role", 0)
        notifyMessageStatus = intent.getIntExtra("notify_status", 0)
        blockUserStatus = intent.getIntExtra("block_status", 0)
        isGroup = intent.getBooleanExtra("is-group", false)
        isSecret = intent.getBooleanExtra("is-secret", false)
        isAdmin = intent.getBooleanExtra("admin", false)
        val settingParent = MultipleItemSetting(null, threadName, avatar, 1)
        settingParent.notifyStatus = notifyMessageStatus

        val multimediaChild = MultipleItemSetting(null, null, null, 2)

        // Group is checked before secret, so a thread flagged as both gets type 5; a plain
        // one-to-one thread gets type 4. getIndexSetting finds this row by these three types.
        val settingChild = MultipleItemSetting(null, null, null, when {
            isGroup -> 5
            isSecret -> 6
            else -> 4
        })
        settingChild.blockStatus = blockUserStatus
        // Only secret threads carry their own avatar and name extras, stored on the settings row
        // rather than on the header.
        if (isSecret) {
            settingChild.secretAvatar = intent.getStringExtra("secret-avatar")
            settingChild.secretName = intent.getStringExtra("secret-name")
        }
        listSettingData = mutableListOf(settingParent,multimediaChild,settingChild)
        // The adapter and listSettingData must both exist before getMultiMedia starts, because its
        // completion callback writes into the list and notifies the adapter.
        setupAdapter()

        settingP2PAdapter.setList(listSettingData)
        initObserver()
        getMultiMedia()

        // Groups load thread info, which ends in the threadData observer. Other threads are
        // checked with a role derived from the app's chat origin and the peer role, and role == 1
        // is passed as a flag.
        if (isGroup)
            viewModel.getInfoThread(threadId)
        else
            viewModel.checkThread(threadId, receiverId.value(), ChatRole.getRole(BaseApplication.chatFrom.value(), role), isSecret, false, role == 1)

        findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener { finish() }
        findViewById<FontTextView>(R.id.tvTitle).text = getStringFromAPI(R.string.chat_group_room_config_105)


    }

    private fun initObserver(){
        viewModel.listMedia().observe(this) {
        }

        // Copies the member count onto the settings row found by type and redraws only that row.
        viewModel.threadData().observe(this){
            val index = getIndexSetting()
            listSettingData[index].totalMember = it.totalMember
            settingP2PAdapter.notifyItemChanged(index)

        }
        // Receives the result of the postImage call made in onActivityResult. The loader opened
        // there is hidden first. A non-null name becomes the new avatar: secret threads use the
        // secret-avatar call, and other threads use updateInfoGroup with update type 1. A null
        // name shows an error toast.
        viewModel.imageName().observe(this) {
            hideLoading()
            if (it != null) {
                if (isSecret)
                    viewModel.changeAvatarSecret(threadId, it, receiverId.value(), role)
                else
                    viewModel.updateInfoGroup(threadId, it, 1, role)

            } else {
                toast(getStringFromAPI(R.string.shop_management_order_detail_product_41))
            }
        }
    }

    /**
     * Builds one media request for this user and thread with the given media type. The last two
     * arguments are derived from whether the thread is a group and whether the chat comes from the
     * business side.
     */
    private fun getMedia(type:String) = BaseDependencies.chatAPI.listMedia(userID.value(), threadId.value(),type, null,5, isGroup.toInt(), (BaseApplication.chatFrom==ChatConstant.FROM_BUSINESS).toInt())

    private fun getMultiMedia(){
        listMediaFromApi.clear()
        // Both requests run merged on the io scheduler; each non-empty response page is appended.
        // The row is built only in the completion callback, after both streams have finished.
        viewModel.compositeDisposable.add(Flowable.merge(getMedia("image"),getMedia("video")).subscribeOn(Schedulers.io()).subscribe({
            if (it.body()?.data.isNotNullAndEmpty()){
                listMediaFromApi.addAll(it.body()!!.data!!)
            }
        },{

        },{
            // Finds the media row by type instead of a fixed index.
            val index = listSettingData.indexOfFirst { it.type == 2 }
            if (listMediaFromApi.isNotNullAndEmpty()){
                // Newest first. Example: 3 images and 2 videos give 5 messages; the 4 newest are
                // kept and a VIEW_MORE entry is appended, so the row shows 5 entries.
                if (listMediaFromApi.size>1)
                    listMediaFromApi.sortByDescending { it.time }

                // Up to four newest previews followed by a "view more" entry
                listSettingData[index].listMedia = listMediaFromApi.take(4).map {
                    MultipleItem(it, 0L)
                }.value().toMutableList().apply { val m = ChatMessage().apply { typeData = ChatType.VIEW_MORE.value }
                    this.add(MultipleItem(m, 0L)) }
            }else
                listSettingData[index].listMedia = listOf()

            // The completion callback may run on a background thread, so the adapter is notified
            // from the main dispatcher.
            lifecycleScope.launch (Dispatchers.Main){

                settingP2PAdapter.notifyItemChanged(index)
            }

        }))
    }
    private fun setupAdapter() {
        findViewById<RecyclerView>(R.id.rvSetting).layoutManager = LinearLayoutManager(this)
        // The adapter is given the thread identity and flags once; changes made to these fields
        // after this point do not reach it.
        settingP2PAdapter = SettingP2PAdapter(
            this,
            threadId,
            receiverId.value(),
            role,
            threadIdSecrec,
            isGroup,
            isAdmin,
            isSecret
        )
        findViewById<RecyclerView>(R.id.rvSetting).adapter = settingP2PAdapter
    }

    /**
     * Returns the position of the first row whose type is 4, 5 or 6, which is index 2 with the
     * list built in init, or -1 when none matches.
     */
    private fun getIndexSetting(): Int {

        for ((index, k) in listSettingData.withIndex()) {
            when (k.type) {
                4, 5, 6 -> {
                    return index
                }
            }

        }
        return -1
    }

    /**
     * Posts CloseChatP2P before opening the secret chat and then closes this screen, so both the
     * settings screen and the regular chat screen are dismissed.
     */
    private fun openSecret(threadIdSecret: String) {
        EventBus.getDefault().post(ChatEvents.CloseChatP2P())
        ChatNavigator.openChatSecret(this, receiverId.value(), threadName.value(), avatar.value(), threadIdSecret, role)
        finish()
    }

    override fun getClassViewModel(): Class<SettingP2PViewModel> {
        return SettingP2PViewModel::class.java
    }

    override fun getToolbar(): ViewGroup? {
        return findViewById<Toolbar>(R.id.toolbarSettingP2P)
    }

    override fun onDestroy() {
        super.onDestroy()
        unRegisterEventBus(this)
    }

    /**
     * Groups use updateInfoGroup with update type 2, the same type onServerUpdateInfoGroup checks
     * for a name change. Secret threads and plain one-to-one threads each have their own rename
     * call.
     */
    override fun changeThreadName(threadId: String, newName: String) {
        if (isGroup)
            viewModel.updateInfoGroup(threadId, newName, 2, role)
        else
            if (isSecret)
                viewModel.changeNameSecret(threadId, newName, receiverId.value(), role)
            else
                viewModel.changeNameUserP2P(threadId, newName, receiverId.value(), role == 1)

    }

    override fun blockUser(threadId: String, isBlock: Boolean) {
        // The settings row's blockStatus is set right away to the requested state (1 or 0) without
        // redrawing the row; onCheckThread later replaces it with the server value.
        viewModel.blockUser(threadId, isBlock, receiverId.value(), role == 1)
        val index = getIndexSetting()
        listSettingData[index].blockStatus = if (isBlock) 1 else 0

    }

    override fun enableNotify(threadId: String, notificationType: Int) {
        viewModel.enableNotify(threadId, notificationType)
        // Notification status lives on the header row, which is always at index 0.
        val index = 0
        listSettingData[index].notifyStatus = notificationType

    }

    override fun clickReloadMedia(type: String) {

    }

    override fun openChatSecret() {
        // Reuses a known secret thread when one exists; otherwise it asks the server to create
        // one, and the new id arrives in onServerCreateSecret.
        if (threadIdSecrec.isNotNullAndEmpty())
            openSecret(threadIdSecrec!!)
        else
            viewModel.createSecret(threadId, receiverId.value())
    }

    override fun leaveGroup() {

        // An admin is offered a dialog whose confirm action opens the choose-new-admin screen
        // instead of leaving directly. Other members confirm and leave right away.
        if (isAdmin) {
            DialogFactory.showOptionalDialog(
                this,
                getStringFromAPI(R.string.chat_group_room_config_73),
                getStringFromAPI(R.string.chat_group_room_config_74),
                getStringFromAPI(R.string.chat_group_room_config_75),
                getStringFromAPI(R.string.chat_group_room_config_77),
                {
                    ChatNavigator.openChooseNewAdmin(this, threadId)
                })

        } else
            BaseDialogFactory.showConfirmDialog(this, getStringFromAPI(R.string.chat_group_room_config_79), {
                viewModel.leaveGroup(threadId)
            })


    }

    override fun deleteGroup() {
        BaseDialogFactory.showConfirmDialog(this, getStringFromAPI(R.string.chat_group_room_config_114), {
            viewModel.deleteGroup(threadId)
        })
    }

    override fun viewAllMember() {
        ChatNavigator.openGroupMember(this, threadId)
    }

    override fun deleteThread() {

        BaseDialogFactory.showConfirmDialog(this, getStringFromAPI(R.string.chat_group_room_config_104), {
            viewModel.deleteThread(threadId)
        })
    }

    override fun updateAvatarGroup(threadId: String) {
        // Opens the photo picker in single-choice, image-only mode after the permission check,
        // using request code 116, which onActivityResult handles.
        HelperImage().checkPermissionOpenPhotos(this, {
            startActivityForResult(Intent(this, ChoosePhotoActivity::class.java)
                .putExtra("single-choose", true)
                .putExtra("only_image", true), 116)
        })
    }

    override fun searchMessage() {
        // This screen closes before OpenSearchMessage is posted, so the search starts from
        // whichever subscriber handles that event.
        finish()
        EventBus.getDefault().post(ChatEvents.OpenSearchMessage())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Result of the crop screen opened from the 116 branch. The loader is shown and the
            // cropped file is uploaded, while the new image is shown right away: on the settings
            // row's secretAvatar for secret threads, or on the header avatar otherwise.
            130 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val urlResource = data?.getStringExtra("url").value()
                    showLoading()
                    viewModel.postImage(this, urlResource)
                    if (isSecret) {
                        val index = getIndexSetting()
                        if (index > -1) {

                            listSettingData[index].secretAvatar = urlResource
                            settingP2PAdapter.notifyItemChanged(index)

                        }
                    } else {
                        listSettingData[0].avatar = urlResource
                        settingP2PAdapter.notifyItemChanged(0)

                    }
                }
            }
            // Result of the photo picker. The chosen resource's file path goes to the crop screen,
            // whose result comes back as request code 130.
            116 -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        val resource = data.getParcelableExtra<ResourceData>("resource")
                        if (resource != null) {
                            startActivityForResult(Intent(this, CropAvatarActivity::class.java)
                                .putExtra("url", resource.filePath)
                            , 130)
                        }
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerCheckCreateSecret(event: ChatEvents.ServerCheckCreateSecret) {

        // Opens the new secret chat only when the server reports isCreated == 1, closing both the
        // regular chat and this screen; any other value shows a toast.
        if (event.data.data.isCreated == 1) {
            EventBus.getDefault().post(ChatEvents.CloseChatP2P())
            ChatNavigator.openChatSecret(this, receiverId.value(), threadName.value(), avatar.value(), event.data.data.threadIdSecret, role)
            finish()
            return
        }

        toast(getStringFromAPI(R.string.chat_personal_room_options_60))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerLeaveGroup(event: ChatEvents.ServerLeaveGroup) {
        // Closes only when the event is for this thread, was sent by this user and matches the
        // app's current chat origin.
        if (threadId == event.data.data.threadId && userID == event.data.data.userIdSend && BaseApplication.chatFrom == event.data.data.isShop) {
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerDeleteThread(event: ChatEvents.ServerDeleteThread) {
        // Closes on any thread-delete event, without comparing thread ids.
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerDeleteGroup(event: ChatEvents.ServerDeleteGroup) {
        if (threadId != event.data.data.threadId) return
        toast(event.data.message)
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerUpdateNameUser(response: ChatEvents.ServerUpdateNameUser) {
        // Updates the header name only when this user set the alias on this thread; events with a
        // null sender are ignored.
        if (threadId == response.serverUpdateNameUser.data.threadId) {
            val userId = BaseApplication.instance.userID.toLong()
            if (response.serverUpdateNameUser.data.userIdSend != null) {
                if (userId == response.serverUpdateNameUser.data.userIdSend) {
                    listSettingData[0].threadName = response.serverUpdateNameUser.data.nameAlias
                    settingP2PAdapter.notifyItemChanged(0)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerUpdateInfoGroup(response: ChatEvents.ServerUpdateInfoGroup) {
        if (isGroup)
            if (threadId == response.serverUpdateInfoGroup.data.threadId) {
                // Only name updates (type 2) are applied to the header; other update types are
                // ignored here.
                if (response.serverUpdateInfoGroup.data.typeUpdateInfo == 2) {
                    listSettingData[0].threadName = response.serverUpdateInfoGroup.data.value
                    settingP2PAdapter.notifyItemChanged(0)
                }
            }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerChangeAvatarSecret(response: ChatEvents.ServerChangeAvatarSecret) {
        if (threadId == response.data.data.threadId) {
            // When this user made the change, only a confirmation toast appears, because the new
            // avatar was already placed on the settings row in onActivityResult. A change from the
            // peer replaces the header avatar.
            val isThisDevice = userID == response.data.data.userIdSend
            if (isThisDevice) {
                toast(getStringFromAPI(R.string.common_76))
            } else {
                listSettingData[0].avatar = response.data.data.avatar
                settingP2PAdapter.notifyItemChanged(0)

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerChangeNameSecret(response: ChatEvents.ServerChangeNameSecret) {
        if (threadId == response.data.data.threadId) {
            val isThisDevice = userID == response.data.data.userIdSend
            // A name set by this user goes to the settings row's secret name; a name set by the
            // peer replaces the header name.
            if (isThisDevice){
                val index = getIndexSetting()
                if (index>-1){
                    listSettingData[index].secretName = response.data.data.name
                    settingP2PAdapter.notifyItemChanged(index)
                }

            }else {
                listSettingData[0].threadName = response.data.data.name
                settingP2PAdapter.notifyItemChanged(0)
            }


        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServerCreateSecret(event: ChatEvents.ServerCreateSecret) {
        // The stored id is replaced even when the event carries no id, but the secret chat opens
        // only for a non-empty one.
        threadIdSecrec = event.data.data.threadIdSecrec
        if (threadIdSecrec.isNotNullAndEmpty())
            openSecret(threadIdSecrec.value())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun chatFromListMember(event: ChatEvents.ChatFromListMember) {
        finish()

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCheckThread(event: ChatEvents.ServerCheckThread) {
        // Copies the server's block state, who blocked and the shop-block flag onto the settings
        // row, then redraws that row.
        blockUserStatus = event.serverCheckThread.data.block.value()
        blockBy = event.serverCheckThread.data.blockBy
        isShopBlockBy = event.serverCheckThread.data.isShopBlockBy
        val index = getIndexSetting()
        listSettingData[index].blockBy = blockBy
        listSettingData[index].isShopBlockBy = isShopBlockBy
        listSettingData[index].blockStatus = blockUserStatus
        settingP2PAdapter.notifyItemChanged(index)

    }
}
