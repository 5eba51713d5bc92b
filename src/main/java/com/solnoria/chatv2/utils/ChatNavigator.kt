/*
 * Builds explicit intents that open chat screens, product pages, an in-app browser and profile
 * pages, passing data as string-keyed extras. Screens outside this module are reached by class
 * name through reflection, so the browser and page helpers return null when that class is absent,
 * and their callers then start nothing. Methods that open a chat room call startActivity first and
 * the slide transition second, because a pending-transition override only affects the activity
 * start just issued. The object holds no state, so its methods can be called in any order.
 */
package com.solnoria.chatv2.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.chatv2.ChatProduct
import solnoria.com.core_app.data.model.chatv2.LinkChat
import solnoria.com.core_app.data.model.chatv2.RoleData
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.AllInvitationGroupActivity
import com.solnoria.chatv2.ui.ChatV2Activity
import com.solnoria.chatv2.ui.ChooseNewAdminActivity
import com.solnoria.chatv2.ui.CreateGroupActivity
import com.solnoria.chatv2.ui.SearchChatActivity
import com.solnoria.chatv2.ui.StrangersMessageActivity
import com.solnoria.chatv2.ui.forward.ForwardMessageActivity
import com.solnoria.chatv2.ui.historychat.base.BaseChatActivity
import com.solnoria.chatv2.ui.historychat.base.GroupChat2Activity
import com.solnoria.chatv2.ui.info.SettingP2PActivity
import com.solnoria.chatv2.ui.member.GroupMemberActivity

object ChatNavigator {

    /**
     * The cast yields null for a non-Activity context such as an application context, so the slide
     * animation is skipped there and the default transition is kept.
     */
    private fun transitionRoomChat(context: Context) {
        (context as? Activity)?.overridePendingTransition(
            R.anim.slide_in_screen,
            R.anim.slide_out_screen
        )
    }

    fun openChatV2Activity(context: Context) {
        val intent = Intent(context, ChatV2Activity::class.java)
        // The fade animations are set right after this start so they apply to this launch of the
        // chat list.
        context.startActivity(intent)
        (context as? Activity)?.overridePendingTransition(
            R.anim.fade_in_screen,
            R.anim.fade_out_screen
        )
    }

    fun joinChatRoom(
        context: Context,
        userID: Long,
        recipientName: String,
        avatarRecipient: String,
        threadID: String?,
        toRole: Int = 0,
        threadIdSecret: String? = null,
        isSeenMessage: Boolean = false,
        fromRole: RoleData? = null,
        attachProduct: ChatProduct? = null,
    ) {
        val openChatActivity = Intent(context, BaseChatActivity::class.java).apply {
            putExtra("user_id", userID)
            // When threadID is null the extra is left out entirely, so the receiver sees a missing
            // key rather than a null string.
            threadID?.let { putExtra("thread_id", it) }
            // The secret thread id is added only when isNotNullAndEmpty holds for it.
            if (threadIdSecret.isNotNullAndEmpty())
                putExtra("thread-id-secret", threadIdSecret)
            putExtra("recipient_name", recipientName)
            putExtra("receiver_avatar", avatarRecipient)
            putExtra("to_role", toRole)
            putExtra("is-seen-message", isSeenMessage)
            // Only the fromRole field of the RoleData is sent, not the whole object.
            fromRole?.let { putExtra("from_role", it.fromRole) }
            // The product is attached only when given; putExtra accepting a ChatProduct means the
            // type is Parcelable or Serializable.
            attachProduct?.let { putExtra("product", it) }
        }

        context.startActivity(openChatActivity)
        // Must run after startActivity so the slide applies to the chat room just launched.
        transitionRoomChat(context)
    }

    fun openDetailProduct(context: Context, product: ChatProduct) {
        // A proType of 0 opens NewDetailProductActivity, while any other value, for example 1,
        // opens DetailProductActivity; both receive the product id converted to Long under
        // "product-id".
        when (product.proType == 0) {
            true -> {
                context.startActivity(
                    Intent(
                        context,
                        Class.forName("com.solnoria.android.ui.detail_product_new.NewDetailProductActivity")
                    )
                        .putExtra("product-id", product.id.value().toLong())
                )
            }

            else -> {
                context.startActivity(
                    Intent(
                        context,
                        Class.forName("com.solnoria.android.ui.detail_product.DetailProductActivity")
                    )
                        .putExtra("product-id", product.id.value().toLong())
                )
            }
        }
    }

    fun getIntentToBrowser(context: Context): Intent? =
        try {
            // A ClassNotFoundException yields null instead of crashing, so every caller needs a
            // null check.
            Intent(
                context,
                Class.forName("com.solnoria.android.ui.browser.ChatWebviewActivity")
            )
        } catch (ex: ClassNotFoundException) {
            null
        }

    fun getIntentToPage(context: Context): Intent? =
        try {
            // Resolves PageActivity by name in the same way as the browser helper, with null when
            // the class is absent.
            Intent(
                context,
                Class.forName("com.solnoria.android.ui.common.PageActivity")
            )
        } catch (ex: ClassNotFoundException) {
            null
        }

    fun openBrowser(context: Context, url: String) {
        val openBrowser = getIntentToBrowser(context)
        // When the browser class can't be resolved nothing is started and the url is dropped.
        openBrowser?.let {
            it.putExtra("url", url)
            context.startActivity(it)
        }
    }

    fun openBrowserGetLinkChat(
        context: AppCompatActivity,
        callback: (List<LinkChat>) -> Unit,
    ) {
        (context as? BaseActivity)?.let {
            val openBrowser = getIntentToBrowser(context)
            // The result's "object_list_link" array is cast item by item to CustomLink and copied
            // into LinkChat with title, description, image, link and host in that order.
            it.startActivityForResult(openBrowser!!) { result ->
                result.data?.getParcelableArrayExtra("object_list_link")?.let { list ->
                    (list.map { item -> item as CustomLink }).let { result ->
                        if (result.isNotEmpty()) {
                            val customLink = ArrayList<LinkChat>()
                            for (link in result) {
                                customLink.add(
                                    LinkChat(
                                        link.title,
                                        link.linkDescription,
                                        link.image,
                                        link.link,
                                        link.host
                                    )
                                )
                            }
                            callback(customLink)
                        }
                    }
                }
            }
        }
    }

    fun openProfile(context: Context, idUser: Int, isShop: Boolean = false) {
        // isShop true sends post-type 1 and false sends 2, with the user id as an Int under "id".
        val typeProfile = with(isShop) {
            if (this) 1
            else 2
        }
        val openProfile = getIntentToPage(context)
        // Nothing opens when PageActivity can't be resolved.
        openProfile?.let {
            context.startActivity(
                it.putExtra("post-type", typeProfile)
                    .putExtra("id", idUser)
            )
        }
    }

    fun openSettingInfoP2P(
        context: Context,
        userID: Long,
        recipientName: String,
        avatarRecipient: String,
        threadID: String?,
        toRole: Int = 0,
        notifyStatus: Int,
        blockStatus: Int,
        threadIdSecret: String? = null,
        isGroup: Boolean = false,
        isAdmin: Boolean = false,
        isSecret: Boolean = false,
        secretAvatar: String? = null,
        secretName: String? = null,
    ) {
        // notifyStatus and blockStatus have no defaults, so every caller must supply them.
        val openSettingInfoActivity =
            Intent(context, SettingP2PActivity::class.java).apply {
                putExtra("user_id", userID)
                threadID?.let { putExtra("thread_id", it) }
                putExtra("recipient_name", recipientName)
                putExtra("receiver_avatar", avatarRecipient)
                putExtra("to_role", toRole)
                putExtra("notify_status", notifyStatus)
                putExtra("block_status", blockStatus)
                putExtra("is-group", isGroup)
                if (threadIdSecret.isNotNullAndEmpty())
                    putExtra("thread-id-secret", threadIdSecret)
                putExtra("admin", isAdmin)
                putExtra("is-secret", isSecret)
                // The secret avatar and name are sent only for secret chats, so for other chats
                // these keys are absent.
                if (isSecret) {
                    putExtra("secret-avatar", secretAvatar)
                    putExtra("secret-name", secretName)
                }
            }
        context.startActivity(openSettingInfoActivity)
    }

    fun openChatGroup(
        context: Context,
        threadId: String,
        threadName: String,
        avatar: String,
        admin: Boolean = false,
    ) {
        // Group chat reuses the one-to-one keys, with the thread name carried under
        // "recipient_name".
        val openGroupChat = Intent(context, GroupChat2Activity::class.java)
            .putExtra("thread_id", threadId)
            .putExtra("recipient_name", threadName)
            .putExtra("receiver_avatar", avatar)
            .putExtra("admin", admin)
        context.startActivity(openGroupChat)
        transitionRoomChat(context)
    }

    fun openChatSecret(
        context: Context,
        userID: Long,
        recipientName: String,
        avatarRecipient: String,
        threadID: String?,
        toRole: Int = 0,
        secretAvatar: String? = null,
        secretName: String? = null,
    ) {
        // Opens the same BaseChatActivity as joinChatRoom but always marks it secret, and carries
        // no thread-id-secret, seen flag, sender role or product.
        val openBaseChat = Intent(
            context,
            BaseChatActivity::class.java
        ).apply {
            putExtra("user_id", userID)
            threadID?.let { putExtra("thread_id", it) }
            putExtra("recipient_name", recipientName)
            putExtra("receiver_avatar", avatarRecipient)
            putExtra("to_role", toRole)
            // secret
            putExtra("is-secret", true)
            // Unlike the settings screen, avatar and name are put here even when null.
            putExtra("secret-avatar", secretAvatar)
            putExtra("secret-name", secretName)
        }
        context.startActivity(openBaseChat)
        transitionRoomChat(context)
    }

    fun openAddMemberToGroup(context: Context, threadId: String) {
        // The add-member flow is CreateGroupActivity launched with "type" 2 plus the existing
        // thread id.
        val openCreateGroup = Intent(context, CreateGroupActivity::class.java)
            .putExtra("thread_id", threadId)
            .putExtra("type", 2)
        context.startActivity(openCreateGroup)
    }

    fun openListInvitationGroup(context: Context) {
        // Launched with no extras.
        val openInvitationGroup = Intent(context, AllInvitationGroupActivity::class.java)
        context.startActivity(openInvitationGroup)
    }

    fun openSearch(context: Context) {
        val openSearch = Intent(context, SearchChatActivity::class.java)
        context.startActivity(openSearch)
    }

    fun openGroupMember(context: Context, threadID: String) {
        // The member screen gets only the thread id to identify the group.
        val openGroupSetting = Intent(context, GroupMemberActivity::class.java)
            .putExtra("thread_id", threadID)
        context.startActivity(openGroupSetting)
    }

    fun openThreadStranger(context: Context) {
        // Launched with no extras.
        val openStranger = Intent(context, StrangersMessageActivity::class.java)
        context.startActivity(openStranger)
    }

    fun openForwardMessage(context: Context) {
        // No message data is attached to this intent.
        val openForwardMessage = Intent(context, ForwardMessageActivity::class.java)
        context.startActivity(openForwardMessage)
    }

    fun openChooseNewAdmin(context: Context, threadID: String) {
        // The thread id tells the screen which group needs a new admin.
        val openChooseNewAdmin = Intent(context, ChooseNewAdminActivity::class.java)
            .putExtra("thread_id", threadID)
        context.startActivity(openChooseNewAdmin)
    }

}
