/*
 * Binds the sections of a chat room's info screen (a header, a media strip and one settings
 * section) into a multi-type list, and turns taps on them into SettingRoomP2PListener calls or
 * navigation. The constructor flags decide which settings layout gets registered, so each adapter
 * serves one kind of room. convert routes every row to a bind method by view type, and those
 * methods read MultipleItemSetting fields. bindHeader and bindSetting also write notifyStatus or
 * blockStatus back into the item when the user toggles them, so a later rebind shows the toggled
 * state. Taps shared across sections, such as profile, avatar, secret chat and report, are wired
 * once in init instead of in each bind.
 */
package com.solnoria.chatv2.ui.info.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.common.adapter.StorySpacingItemDecoration
import solnoria.com.core_app.navigation.BaseNavigatorChat
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.setVisibility
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.dialog.DialogRenameThread
import com.solnoria.chatv2.ui.info.data.MultipleItemSetting
import com.solnoria.chatv2.ui.info.listener.SettingRoomP2PListener
import com.solnoria.chatv2.utils.ChatNavigator
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import de.hdodenhof.circleimageview.CircleImageView

/**
 * threadId is the room id passed to listener calls, navigation and report. role == 1 becomes the
 * boolean argument of openProfile.
 */
class SettingP2PAdapter(
    var listener: SettingRoomP2PListener,
    var threadId: String,
    var receiverUserId: Long,
    var role: Int,
    val threadIdSecret: String? = null,
    val isGroup: Boolean = false,
    val isAdmin: Boolean = false,
    val isSecret: Boolean = false
) : BaseMultiItemQuickAdapter<MultipleItemSetting, BaseViewHolder>(null) {

    init {
        // item types: 1 header, 2 media, 4 personal setting, 5 group setting, 6 secret setting
        addItemType(1, R.layout.section_info_header)
        addItemType(2, R.layout.section_info_media)
        // Exactly one of types 5, 6 and 4 is registered, picked in this if/else order; isGroup
        // wins even when isSecret is also true.
        if (isGroup) {
            addItemType(5, R.layout.section_group_setting)
        } else if (isSecret) {
            addItemType(6, R.layout.section_info_secret)
        } else
            addItemType(4, R.layout.section_info_setting)
        // Clicks on these child ids in any row go to the one handler below, so the header avatar
        // and the setting rows share it.
        addChildClickViewIds(R.id.tvViewProfile, R.id.tvChatSecret, R.id.img_avatar, R.id.tvReport)
        setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.tvViewProfile -> {
                    // receiverUserId is narrowed with toInt() before opening the profile; the same
                    // call is made for a non-group avatar tap.
                    ChatNavigator.openProfile(context, receiverUserId.toInt(), role == 1)
                }
                R.id.img_avatar -> {
                    if (isGroup) {
                        // In a group, tapping the avatar opens the row's own avatar photo instead
                        // of a profile, and only when that avatar string is present.
                        getItem(position).avatar.isNotNullAndEmpty {
                            BaseApplication.getInstance()
                                .openDetailSinglePhoto(context, it)
                        }
                    } else {
                        ChatNavigator.openProfile(context, receiverUserId.toInt(), role == 1)
                    }
                }
                R.id.tvChatSecret -> {
                    listener.openChatSecret()
                }
                R.id.tvReport -> {
                    BaseNavigatorChat.openReport(context, threadId)
                }

            }
        }
    }

    /**
     * Dispatches on the type registered in init; a view type outside 1, 2, 4, 5 and 6 binds
     * nothing.
     */
    override fun convert(holder: BaseViewHolder, item: MultipleItemSetting) {
        when (holder.itemViewType) {
            1 -> {
                bindHeader(holder, item)
            }
            2 -> {
                bindMedia(holder, item)
            }
            4 -> {
                bindSetting(holder, item)
            }
            5 -> {
                bindSettingGroup(holder, item)
            }
            6 -> {
                bindSettingSecret(holder, item)
            }
        }
    }

    /**
     * Listeners are set again on every bind, replacing those left on recycled views, and each one
     * closes over the current item and holder.
     */
    fun bindHeader(holder: BaseViewHolder, item: MultipleItemSetting) {
        holder.setText(R.id.tv_room_name, item.threadName)
        // Caps the name width at 70% of the screen with integer maths; on a 1080 px wide screen
        // 1080 * 7 / 10 gives 756 px.
        holder.getView<TextView>(R.id.tv_room_name).maxWidth = UIUtils.getScreenWidth(context) * 7 / 10
        ImageUtils.loadImage(holder.itemView.context, item.avatar.value(), holder.getView<CircleImageView>(R.id.img_avatar))
        // Renaming from the header is hidden in secret rooms; the secret section offers its own
        // rename through clName.
        holder.getView<AppCompatImageView>(R.id.imgEdit).setVisibility(!isSecret)
        holder.getView<AppCompatImageView>(R.id.imgEdit).setOnClickListener {
            val title =
                if (isGroup) getStringFromAPI(R.string.chat_group_room_config_13) else getStringFromAPI(
                    R.string.chat_personal_room_options_7
                )
            // The dialog uses the activity's fragment manager when the context is a
            // FragmentActivity, and null otherwise.
            DialogRenameThread.newInstance(
                item.threadName.value(), title
            ) {
                listener.changeThreadName(threadId, it)
            }.showDialog(if (context is FragmentActivity) (context as FragmentActivity).supportFragmentManager else null)

        }
        val llNotify = holder.getView<ViewGroup>(R.id.llNotify)
        // notifyStatus 0 shows option 5 and any other value shows option 6; the click handler
        // below keeps the same split.
        if (item.notifyStatus == 0) {
            holder.setText(
                R.id.tvTurnOffNotify,
                getStringFromAPI(R.string.chat_personal_room_options_5)
            )
        } else {
            holder.setText(
                R.id.tvTurnOffNotify,
                getStringFromAPI(R.string.chat_personal_room_options_6)
            )
        }
        holder.getView<ViewGroup>(R.id.llSearchMessage).setOnClickListener {
            listener.searchMessage()
        }
        // Flips between 0 and 1, stores the new value in the item, tells the listener, then
        // relabels in place with no rebind; any non-zero start value counts as on and goes to 0.
        llNotify.setOnClickListener {
            if (item.notifyStatus == 0) {
                item.notifyStatus = 1
                listener.enableNotify(threadId, 1)
                holder.setText(
                    R.id.tvTurnOffNotify,
                    getStringFromAPI(R.string.chat_personal_room_options_6)
                )
            } else {
                item.notifyStatus = 0
                listener.enableNotify(threadId, 0)
                holder.setText(
                    R.id.tvTurnOffNotify,
                    getStringFromAPI(R.string.chat_personal_room_options_5)
                )

            }
        }
        // The avatar edit icon shows only in groups, though its click handler is attached either
        // way.
        holder.getView<ImageView>(R.id.imgEditAvt).setVisibility(isGroup)
        holder.getView<ImageView>(R.id.imgEditAvt).setOnClickListener {
            listener.updateAvatarGroup(threadId)
        }

    }

    fun bindMedia(holder: BaseViewHolder, item: MultipleItemSetting) {
        val rvMedia = holder.getView<RecyclerView>(R.id.rvMedia)
        val tvNoMedia = holder.getView<TextView>(R.id.tvNoMedia)
        holder.getView<TextView>(R.id.tvHeaderMedia)
            .setText(getStringFromAPI(R.string.chat_secret_config_5))

        // The inner adapter lives on the RecyclerView across binds, so the layout manager and
        // spacing decoration are added only the first time; adding the decoration on each bind
        // would stack the spacing.
        var mediaAdapter = rvMedia.adapter as? MediaP2PAdapter
        if (item.listMedia.isNotNullAndEmpty()) {
            if (mediaAdapter == null) {
                rvMedia.layoutManager =
                    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                rvMedia.addItemDecoration(
                    StorySpacingItemDecoration(
                        context, R.dimen._5dp
                    )
                )
                mediaAdapter = MediaP2PAdapter(
                    threadId, receiverUserId, role, isGroup
                )
                rvMedia.adapter = mediaAdapter
            }
            rvMedia.visible()
            tvNoMedia.gone()
            // setList replaces the strip's contents with this item's list on each bind.
            mediaAdapter.setList(item.listMedia)
        } else {
            // For a null list the safe call gives null and value() supplies the flag; an empty
            // list gives true.
            tvNoMedia.setVisibility(item.listMedia?.isEmpty().value(), View.INVISIBLE)
            rvMedia.gone()
        }
    }

    //true: giu tabMedia, false: an di
    fun bindMediaTab(holder: BaseViewHolder, item: MultipleItemSetting) {
        // Shows the media header only when listMedia has entries.
        holder.getView<View>(R.id.tvHeaderMedia).setVisibility(item.listMedia.isNotNullAndEmpty())
    }

    fun bindSetting(holder: BaseViewHolder, item: MultipleItemSetting) {
        holder.getView<SwitchCompat>(R.id.switchBanUser).apply {
            // The previous listener is removed and the checked state is assigned before the new
            // listener is attached, so binding this item does not report a block change.
            this.setOnCheckedChangeListener(null)
            this.isChecked =
                item.blockStatus == 1
            //neu item.blockBy != null => bi ban
            if (item.blockBy.isNotNullAndZero()) {
                this.isEnabled =
                    item.blockBy == BaseApplication.getInstance().userID.toLong() && item.isShopBlockBy == BaseApplication.chatFrom
            } else {
                this.isEnabled = true
            }
            // Stores 1 or 0 in blockStatus before notifying, so a rebind restores the switch to
            // what the user chose.
            this.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    item.blockStatus = 1
                } else {
                    item.blockStatus = 0

                }
                listener.blockUser(threadId, isChecked)
            }
        }





        holder.getView<View>(R.id.tvDeleteThread).setOnClickListener {
            //Xoa doan chat va clear het...
            listener.deleteThread()
        }
        // The label depends on whether threadIdSecret is set, but the tap itself always reaches
        // openChatSecret through the handler in init.
        holder.setText(
            R.id.tvChatSecret,
            if (threadIdSecret.isNotNullAndEmpty()) getStringFromAPI(R.string.chat_secret_1) else getStringFromAPI(
                R.string.chat_personal_room_options_30
            )
        )
        holder.getView<View>(R.id.llSettingPersonal).setVisibility(!isSecret)
        holder.getView<View>(R.id.viewLine).setVisibility(!isSecret)
        holder.getView<TextView>(R.id.tvHeader)
            .setText(getStringFromAPI(R.string.chat_personal_room_options_28))
        holder.getView<TextView>(R.id.tvViewProfile)
            .setText(getStringFromAPI(R.string.chat_personal_room_options_29))
        holder.getView<TextView>(R.id.tvBanUser)
            .setText(getStringFromAPI(R.string.chat_personal_room_options_31))
        holder.getView<TextView>(R.id.tvReport)
            .setText(getStringFromAPI(R.string.chat_personal_room_options_35))
        holder.getView<TextView>(R.id.tvDeleteThread)
            .setText(getStringFromAPI(R.string.chat_personal_room_options_55))
    }

    /**
     * Binds the group section; its leave, member, dissolve, add and delete taps are attached here
     * rather than through the shared child-click handler.
     */
    fun bindSettingGroup(holder: BaseViewHolder, item: MultipleItemSetting) {
        holder.getView<View>(R.id.tvLeaveGroup).setOnClickListener {
            listener.leaveGroup()
        }
        holder.getView<View>(R.id.tvViewMember).setOnClickListener {
            listener.viewAllMember()
        }
        val tvDissolveGroup = holder.getView<View>(R.id.tvDissolveGroup)
        // Only admins see dissolve; for others the view is gone, so no tap can reach a listener
        // left over from an earlier bind.
        if (isAdmin) {
            tvDissolveGroup.visible()
            tvDissolveGroup.setOnClickListener {
                listener.deleteGroup()
            }
        } else {
            tvDissolveGroup.gone()
        }

        holder.getView<View>(R.id.tvAddMember).setOnClickListener {
            // Adding members navigates straight to the add-member screen for this threadId and
            // bypasses the listener.
            ChatNavigator.openAddMemberToGroup(context, threadId)
        }
        holder.getView<View>(R.id.tvDeleteThread).setOnClickListener {
            //Xoa doan chat va clear het...
            listener.deleteThread()
        }
        // Puts totalMember into the localized pattern; value() supplies the number passed to
        // String.format.
        holder.setText(
            R.id.tvViewMember,
            String.format(getString(R.string.view_member_it), item.totalMember.value())
        )
        holder.getView<TextView>(R.id.tvReport)
            .setText(getStringFromAPI(R.string.chat_personal_room_options_35))
        holder.getView<TextView>(R.id.tvDeleteThread)
            .setText(getStringFromAPI(R.string.chat_personal_room_options_55))
        holder.getView<TextView>(R.id.tvAddMember)
            .setText(getStringFromAPI(R.string.chat_group_room_config_60))
        holder.getView<TextView>(R.id.tvHeaderMember)
            .setText(getStringFromAPI(R.string.chat_group_room_config_34))
        holder.getView<TextView>(R.id.tvManageGroup)
            .setText(getStringFromAPI(R.string.chat_group_room_config_37))
        holder.getView<TextView>(R.id.tvLeaveGroup)
            .setText(getStringFromAPI(R.string.chat_group_room_config_78))
        holder.getView<TextView>(R.id.tvDissolveGroup)
            .setText(getStringFromAPI(R.string.chat_group_room_config_81))
    }

    /**
     * Uses secretName and secretAvatar in place of threadName and avatar, but calls the same
     * updateAvatarGroup and changeThreadName listener methods with the same threadId.
     */
    fun bindSettingSecret(holder: BaseViewHolder, item: MultipleItemSetting) {
        holder.setText(R.id.tvTitleName, item.secretName)
        ImageUtils.loadImage(
            context,
            item.secretAvatar.value(),
            holder.getView(R.id.imgAvt)
        )
        holder.getView<View>(R.id.clAvatar).setOnClickListener {
            listener.updateAvatarGroup(threadId)
        }
        holder.getView<View>(R.id.clName).setOnClickListener {
            // The dialog's title comes from getString rather than getStringFromAPI, unlike the
            // header's rename.
            DialogRenameThread.newInstance(
                item.secretName.value(),
                getString(R.string.current_name)
            ) {
                listener.changeThreadName(threadId, it)
            }.showDialog(if (context is FragmentActivity) (context as FragmentActivity).supportFragmentManager else null)
        }
        holder.getView<View>(R.id.tvDeleteThread).setOnClickListener {
            listener.deleteThread()
        }
        holder.getView<TextView>(R.id.tvDeleteThread)
            .setText(getStringFromAPI(R.string.chat_personal_room_options_55))
        holder.getView<TextView>(R.id.tvHeader)
            .setText(getStringFromAPI(R.string.chat_secret_config_10))
        holder.getView<TextView>(R.id.tvTitleAvatar)
            .setText(getStringFromAPI(R.string.chat_secret_config_11))
        holder.getView<TextView>(R.id.tvNoteName)
            .setText(getStringFromAPI(R.string.chat_secret_config_12))
    }
}
