/*
 * Turns a notification payload into a NotificationItem, posts it to subscribers, and maps its
 * action type to the screen it should open. Payloads arrive either as a string map or as Intent
 * extras, and both parsers read the same KEY_ names. A system notification built here carries the
 * parcelled item inside a PendingIntent to the splash screen. getNotificationItem(Intent) checks
 * for that parcel first and only then falls back to the string extras. getIntentNotification
 * dispatches on actionType with one `when`. Some of its branches also write the shared APP_ID
 * before the target screen is built.
 */
package com.solnoria.android.ui.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.text.HtmlCompat
import solnoria.com.core_app.api.APP_ID
import solnoria.com.core_app.data.local.entity.User
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.affiliate.BranchAff
import solnoria.com.core_app.data.model.broker.BrokerRole
import solnoria.com.core_app.data.model.chatv2.RoleData
import solnoria.com.core_app.data.model.comment.IDsComment
import solnoria.com.core_app.data.model.comment.TypeHeader
import solnoria.com.core_app.data.model.notifications.ConsignNotifyMetaData
import solnoria.com.core_app.data.model.notifications.NotificationItem
import solnoria.com.core_app.data.model.notifications.TypeNotifications
import solnoria.com.core_app.navigation.AffiliateDynamicFeature
import solnoria.com.core_app.navigation.isClassAvailableInProject
import solnoria.com.core_app.utils.DynamicFeatureChat
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.browser.ChatWebviewActivity
import com.solnoria.android.ui.cash_flow.cash_flow.CashFlowManagementActivity
import com.solnoria.android.ui.cash_flow.cash_flow.WebViewCashFlowActivity
import com.solnoria.android.ui.cash_flow.cash_flow.history.DetailHistoryWithdrawalActivity
import com.solnoria.android.ui.common.PageActivity
import com.solnoria.android.ui.detai_business.detail_link.DetailLinkActivity
import com.solnoria.android.ui.detail_personal.personal_new_detail.PersonalNewsDetailActivity
import com.solnoria.android.ui.detail_personal.tab_friend.FriendsRequestActivity
import com.solnoria.android.ui.detail_video_photo.DetailVideoPhotoActivity
import com.solnoria.android.ui.detail_video_photo.DetailVideoPhotoType
import com.solnoria.android.ui.main.news.NewsDetailActivity
import com.solnoria.android.ui.order_details.view.NewOrderDetailForConsignReceiverActivity
import com.solnoria.android.ui.splash.SplashActivty
import com.solnoria.android.ui.update_info_personal.UpdateInfoPersonalActivity
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Random
import org.greenrobot.eventbus.EventBus

object NotificationsHelper {
    const val TAG = "NotificationsHelper"
    const val CHANNEL_NAME = "Solnoria"
    const val DESCRIPTION = "Thông báo của Solnoria"
    /**
     * Both the channel creation and the builder use this id. On Android O and later, the user's
     * channel settings are stored under it, so a new value produces a separate channel.
     */
    private const val CHANNEL_ID = "solnoria.com.splitapp.ktshanoi"
    /**
     * These keys are read by both getNotificationItem overloads, so renaming one changes what both
     * the map and the Intent sources pick up.
     */
    private const val KEY_AUTHOR = "author"
    const val KEY_TYPE = "type"
    private const val KEY_TITLE = "title"
    private const val KEY_ROLE = "role"
    private const val KEY_AFF_ORDER_TYPE = "aff_order_type"
    private const val KEY_PRO_TYPE = "pro_type"
    private const val KEY_ROW_UNIQUE = "row_unique"
    private const val KEY_IS_PERSONAL = "content_is_personal"
    private const val KEY_LINK_TYPE = "link_type"
    private const val KEY_MEDIA_ID = "media_id"
    private const val KEY_MEDIA_TYPE = "media_type"
    private const val KEY_PUSH_AT = "pushed_at"
    private const val KEY_COLLECTION_ID = "collection_id"
    const val KEY_STATUS = "status"
    /**
     * The value under this key is stored as newsId and later feeds the IDsComment built for
     * comment notifications.
     */
    private const val KEY_NEWS_ID = "not_id"
    /**
     * The value under this key becomes modelId, which most branches of getIntentNotification parse
     * with toIntOrNull to get the target id.
     */
    private const val KEY_MODE_ID = "model_id"
    private const val KEY_CONTENT_AUTHOR = "content_author"
    private const val KEY_PARENT_ID = "parent_id"
    private const val KEY_APP_ID = "app_id"
    private const val KEY_URL = "url"
    private const val KEY_LINK = "link"
    private const val KEY_SYSTEM = "system"
    private const val KEY_META_DATA = "meta_data"
    const val KEY_ACTION_TYPE = "action_type"
    /**
     * This extra carries a whole parcelled NotificationItem from the deep-link intent. When it is
     * present, getNotificationItem(Intent) returns it without reading any other key.
     */
    private const val KEY_DATA_NOTIFICATION = "data_notification"

    /**
     * Picks a destination from actionType, using the first matching `when` branch. The result is
     * null when no branch matches, when a required author is absent, when a needed class is
     * unavailable, or when the user is not logged in for comment types.
     */
    fun getIntentNotification(context: Context, notificationItem: NotificationItem): Intent? {
        // Each branch may assign this. An actionType outside every listed case leaves it null, and
        // that null is what the function returns.
        var intent: Intent? = null
        when (notificationItem.actionType) {
            TypeNotifications.TYPE_INVITE_COLLECTION.value -> {
                intent = Intent(context, NotificationsActivity::class.java)
            }
            TypeNotifications.TYPE_CONTENT_TAGGED_USER.value,
            TypeNotifications.TYPE_CONTENT_ROLE_TAGGED_USER.value,
            TypeNotifications.TYPE_CREATE_CONTENT.value,
            TypeNotifications.TYPE_LIKE_CONTENT.value,
            TypeNotifications.TYPE_SHARE_CONTENT.value -> {
                // Only isPersonal == 1 opens the personal news detail; 0, null or any other value
                // opens the general news detail. For example, isPersonal = 1 with modelId "42"
                // opens PersonalNewsDetailActivity with 42. Both map parsers default a missing
                // isPersonal to 1, so payloads without that key take the personal path.
                intent =
                    notificationItem.isPersonal?.takeIf { it == 1 }?.let {
                        Intent(context, PersonalNewsDetailActivity::class.java).putExtra(
                            "news-item-id",
                            notificationItem.modelId?.toIntOrNull().value()
                        )
                    } ?: Intent(
                        context,
                        NewsDetailActivity::class.java
                    ).putExtra("news-item-id", notificationItem.modelId?.toIntOrNull().value())
            }
            TypeNotifications.TYPE_LIKE_IMAGE.value,
            TypeNotifications.TYPE_LIKE_VIDEO.value,
            TypeNotifications.TYPE_SHARE_IMAGE.value,
            TypeNotifications.TYPE_SHARE_VIDEO.value -> {
                // Only TYPE_LIKE_VIDEO selects VIDEO_LIB. The other three action types in this
                // group select IMAGE_LIB.
                val type =
                    if (notificationItem.actionType == TypeNotifications.TYPE_LIKE_VIDEO.value)
                        DetailVideoPhotoType.VIDEO_LIB
                    else
                        DetailVideoPhotoType.IMAGE_LIB

                intent = Intent(context, DetailVideoPhotoActivity::class.java).apply {
                    putExtra("ID_IMAGE", notificationItem.modelId?.toIntOrNull().value())
                    putExtra("POSITION_SELECTED", 0)
                    // The detail type travels as an ordinal under the enum's qualified class name,
                    // so reordering DetailVideoPhotoType entries changes which type the receiver
                    // reads.
                    putExtra(DetailVideoPhotoType::class.qualifiedName, type.ordinal)
                    putExtra("id", 1)
                }
            }
            TypeNotifications.TYPE_LIKE_LIB_LINK.value,
            TypeNotifications.TYPE_LIKE_CONTENT_LINK.value,
            TypeNotifications.TYPE_LIKE_CONTENT_IMAGE_LINK.value,
            TypeNotifications.TYPE_SHARE_CONTENT_LINK.value,
            TypeNotifications.TYPE_SHARE_IMAGE_LINK.value,
            TypeNotifications.TYPE_SHARE_LIB_LINK.value -> {
                // The link detail receives the numeric modelId plus the raw linkType string as
                // "type_link".
                intent = Intent(context, DetailLinkActivity::class.java)
                    .putExtra(
                        "id",
                        notificationItem.modelId?.toIntOrNull().value()
                    )
                    .putExtra("type_link", notificationItem.linkType)
            }
            TypeNotifications.TYPE_ACCEPT_FRIEND.value,
            TypeNotifications.TYPE_SHOP_FOLLOW.value,
            TypeNotifications.TYPE_FOLLOW.value -> {
                // Without an author the intent stays null. post-type is 2 when author.shopId is 0
                // and 1 otherwise; for example, shopId 0 with id 7 gives post-type 2 and id 7.
                intent = notificationItem.author?.let { author ->
                    Intent(context, PageActivity::class.java)
                        .putExtra(
                            "post-type",
                            if (author.shopId == 0) 2 else 1
                        )
                        .putExtra("id", author.id)
                }
            }
            TypeNotifications.TYPE_ADD_FRIEND.value -> {
                intent = Intent(context, FriendsRequestActivity::class.java)
            }
            TypeNotifications.TYPE_COMMENT_CONTENT.value,
            TypeNotifications.TYPE_TAGGED_USERS.value,
            TypeNotifications.TYPE_COMMENT_IMAGE.value,
            TypeNotifications.TYPE_COMMENT_VIDEO.value,
            TypeNotifications.TYPE_COMMENT_LINK.value -> {
                // Comment screens are built only for a logged-in user. Otherwise the intent stays
                // null and nothing opens.
                if (Solnoria.isLogged()) {
                    val loggedUser: User? = Solnoria.instance.user
                    // The Owner passed to the comment screen describes the logged-in user, not the
                    // notification author. Its last argument is fixed at 0.
                    val owner = Owner(
                        loggedUser?.use_id.value(),
                        loggedUser?.avatarPath.value(),
                        loggedUser?.shop?.id.value(),
                        loggedUser?.use_fullname.value(),
                        0
                    )

                    val linkType = notificationItem.linkType.value()
                    // Conditions are tested top to bottom, so a recognised linkType wins over the
                    // action type and media type. For example, TYPE_COMMENT_IMAGE with linkType
                    // "lib" gives LINK_LIB rather than IMAGE. With linkType "content", an empty
                    // linkType and mediaType "video" gives VIDEO.
                    val typeHeader =
                        when {
                            linkType == "lib" -> TypeHeader.LINK_LIB
                            linkType == "content" -> TypeHeader.LINK_CONTENT
                            linkType == "content-image" -> TypeHeader.LINK_CONTENT_IMAGE
                            notificationItem.actionType == TypeNotifications.TYPE_COMMENT_IMAGE.value
                                    || notificationItem.mediaType == "image" -> TypeHeader.IMAGE
                            notificationItem.actionType == TypeNotifications.TYPE_COMMENT_VIDEO.value
                                    || notificationItem.mediaType == "video" -> TypeHeader.VIDEO
                            else -> TypeHeader.NEWS
                        }

                    // A top-level comment (parentId null or "0") passes an empty comment id. A
                    // reply passes modelId; for example, parentId "15" and modelId "88" give "88".
                    val commentId =
                        if (notificationItem.parentId == null || notificationItem.parentId == "0")
                            ""
                        else
                            notificationItem.modelId.value()
                    // The lambda supplies the IDsComment target built from newsId and mediaId,
                    // tagged with the header type chosen above.
                    intent = Navigator.openCommentIntent(context, owner, commentId) {
                        IDsComment(
                            notificationItem.newsId.value(),
                            notificationItem.mediaId.value()
                        )
                            .also { it.type = typeHeader }
                    }
                }
            }
            // Opens the consign product list with type 2, the author's id and status 1, the same
            // arguments as the update branch below.
            TypeNotifications.TYPE_NOTIFICATION_SEND_REQUEST_DEPOSIT_PRODUCT.value -> {
                intent = Navigator.openConsignProductList(
                    context,
                    2,
                    notificationItem.author?.id.value(),
                    1
                )
            }
            TypeNotifications.TYPE_NOTIFICATION_RESPONSE_REQUEST_DEPOSIT_PRODUCT.value -> {

                // Assigns the captured intent from the subscriber, which runs synchronously on the
                // calling thread before the enclosing function reaches its return.
                fun createIntent(metaData: ConsignNotifyMetaData?) {
                    // The status comes from statusDepositProduct in the parsed meta data. When
                    // parsing failed, metaData is null and a null status is passed.
                    intent = Navigator.openConsignProductList(
                        context,
                        1,
                        notificationItem.author?.id.value(),
                        metaData?.statusDepositProduct
                    )
                }

                // The intent is built synchronously once the meta data has been parsed
                Observable.just(notificationItem.metaData.value())
                    .map {
                        // Malformed JSON throws inside map and reaches the error callback. In
                        // RxJava 2 a null returned from map is also signalled as an error, so both
                        // cases end in createIntent(null).
                        Gson().fromJson(it, ConsignNotifyMetaData::class.java)
                    }
                    .subscribe({
                        createIntent(it)
                    }, {
                        createIntent(null)
                    })
            }
            // A cancelled request uses consign type 2 with status 5.
            TypeNotifications.TYPE_NOTIFICATION_CANCEL_REQUEST_DEPOSIT_PRODUCT.value -> {
                intent = Navigator.openConsignProductList(
                    context,
                    2,
                    notificationItem.author?.id.value(),
                    5
                )
            }
            TypeNotifications.TYPE_NOTIFICATION_END_OF_TIME_REQUEST_DEPOSIT_PRODUCT.value -> {
                // Same pattern as the response branch; a parse failure falls back to
                // createIntent(null), which picks consign type 2.
                fun createIntent(metaData: ConsignNotifyMetaData?) {
                    // Consign type 1 is chosen only when depositUserType is exactly 1. Any other
                    // value, a null field or missing meta data gives 2; for example,
                    // depositUserType 3 gives 2.
                    val consignType =
                        metaData?.depositUserType
                            ?.takeIf { it == 1 }
                            ?.let { 1 }
                            ?: 2

                    // An expired request uses status 4 with whichever consign type was chosen
                    // above.
                    intent = Navigator.openConsignProductList(
                        context,
                        consignType,
                        notificationItem.author?.id.value(),
                        4
                    )
                }

                Observable.just(notificationItem.metaData.value())
                    .map {
                        Gson().fromJson(it, ConsignNotifyMetaData::class.java)
                    }
                    .subscribe({
                        createIntent(it)
                    }, {
                        createIntent(null)
                    })

            }
            // An updated request opens the same list as a new request: type 2 and status 1.
            TypeNotifications.TYPE_NOTIFICATION_UPDATE_REQUEST_DEPOSIT_PRODUCT.value -> {
                intent = Navigator.openConsignProductList(
                    context,
                    2,
                    notificationItem.author?.id.value(),
                    1
                )
            }
            TypeNotifications.TYPE_AFF_ACCEPT_INVITE_D.value -> {
                // The intent is assigned only inside the callback, which receives the resolved
                // class. If the dynamic-feature class cannot be found, the intent stays null.
                isClassAvailableInProject(AffiliateDynamicFeature.ListBranchAffActivity) {
                    intent = Intent(context, it)
                }
            }
            TypeNotifications.TYPE_AFF_ACCEPT_INVITE.value -> {
                // The collaborator page is opened for the logged-in user's id converted to Long,
                // not for the author.
                intent = Navigator.intentCollaboratorPage(context, Solnoria.instance.getUserID().toLong())
            }
            TypeNotifications.TYPE_NOTIFICATION_AMIN.value -> {
                // The notification's link is loaded into the chat web view under the "url" extra.
                intent = Intent(context, ChatWebviewActivity::class.java)
                    .putExtra("url", notificationItem.link.value())
            }
            TypeNotifications.TYPE_NOTIFICATION_BUSINESS_CERTIFICATE.value -> {
                // Opens the personal-info update screen in mode 7 with the notify_legal flag set.
                intent = Intent(context, UpdateInfoPersonalActivity::class.java)
                    .putExtra("TYPE_UPDATE", 7)
                    .putExtra("notify_legal", true)
            }
            in listActionTypeWithdrawal -> {
                // This branch proceeds only when the author's id equals the logged-in user's id.
                notificationItem.author?.takeIf { it.id == Solnoria.instance.getUserID() }
                    ?.also {
                        DetailHistoryWithdrawalActivity.newIntent(
                            context,
                            false,
                            notificationItem.modelId?.toIntOrNull().value(),
                            notificationItem.appID
                        )
                    }

            }
            TypeNotifications.APP_INVITE_OPERATOR.value -> {
                // Unlike the follow branch, post-type is fixed at 1 here and the page opens on the
                // about tab, passed by ordinal.
                intent = notificationItem.author?.let { author ->
                    Intent(context, PageActivity::class.java)
                        .putExtra("post-type", 1)
                        .putExtra("id", author.id)
                        .putExtra(
                            PageActivity.SELECTEDTAB::class.qualifiedName,
                            PageActivity.SELECTEDTAB.ABOUT_TAB.ordinal
                        )
                }
            }
            TypeNotifications.APP_USER_ACCEPT_INVITE_OPERATOR.value,
            TypeNotifications.APP_USER_REJECT_INVITE_OPERATOR.value,
            TypeNotifications.APP_USER_REG_OPERATOR.value,
            TypeNotifications.BROKER_REQUIRE_SEND_GOODS_APP.value,
            TypeNotifications.OPERATOR_USER_REG_BROKER.value -> {
                // This group uses post-type 2 and opens on the about tab. A null author leaves the
                // intent null.
                intent = notificationItem.author?.let { author ->
                    Intent(context, PageActivity::class.java)
                        .putExtra("post-type", 2)
                        .putExtra("id", author.id)
                        .putExtra(
                            PageActivity.SELECTEDTAB::class.qualifiedName,
                            PageActivity.SELECTEDTAB.ABOUT_TAB.ordinal
                        )
                }
            }
            TypeNotifications.APP_LIMIT_QTY_OPERATOR.value,
            TypeNotifications.APP_LIMIT_QTY_BROKER.value,
            TypeNotifications.APP_LIMIT_QTY_SHOP.value,
            TypeNotifications.APP_LIMIT_TIME_PACKAGE.value
                -> {
                // The web view receives the notification url, the broker_35 title string and the
                // author id converted to Long.
                Navigator.openWebViewOperator(
                    context,
                    notificationItem.url.value(),
                    getStringFromAPI(R.string.broker_35),
                    notificationItem.author?.id.value().toLong()
                )
            }
            TypeNotifications.BROKER_LIMIT_QTY_SHOP.value,
            TypeNotifications.OPERATOR_LIMIT_QTY_BROKER.value,
            TypeNotifications.OPERATOR_LIMIT_QTY_SHOP.value,
            TypeNotifications.OPERATOR_LIMIT_TIME_PACKAGE.value ,
            TypeNotifications.OPERATOR_LIMIT_APP.value
                -> {
                // This is the same call as the group above, but with the broker_36 title string.
                Navigator.openWebViewOperator(
                    context,
                    notificationItem.url.value(),
                    getStringFromAPI(R.string.broker_36),
                    notificationItem.author?.id.value().toLong()
                )
            }

            TypeNotifications.APP_CHANGE_COMMISSION_OPERATOR.value,
            TypeNotifications.APP_REJECTED_GOODS_BROKER.value
                -> {
                // openChat takes myRule first and clientRule second. This group passes 0 and 1.
                openChat(context, notificationItem, 0, 1)
            }

            TypeNotifications.BROKER_NO_ALLOW_APP.value
                -> {
                // Passes myRule 1 and clientRule 0, the reverse of the commission and
                // rejected-goods group.
                openChat(context, notificationItem, 1, 0)
            }

            TypeNotifications.APP_BLOCK_SHOP.value,
            TypeNotifications.APP_UNBLOCK_SHOP.value,
            TypeNotifications.APP_CHANGE_FEE_SHOP.value
                -> {
                // Shop block, unblock and fee-change notifications use 1 for both rules.
                openChat(context, notificationItem, 1, 1)
            }

            TypeNotifications.OPERATOR_CHANGE_COMMISSION_BROKER.value
                -> {
                // Uses 0 for both rules.
                openChat(context, notificationItem, 0, 0)
            }

            TypeNotifications.BROKER_USER_REG_SHOP.value
                -> {
                // Same destination as the operator-invite branch: post-type 1 on the about tab.
                intent = notificationItem.author?.let { author ->
                    Intent(context, PageActivity::class.java)
                        .putExtra("post-type", 1)
                        .putExtra("id", author.id)
                        .putExtra(
                            PageActivity.SELECTEDTAB::class.qualifiedName,
                            PageActivity.SELECTEDTAB.ABOUT_TAB.ordinal
                        )
                }
            }

            TypeNotifications.BROKER_SEND_GOODS_APP.value,
            TypeNotifications.APP_APPROVED_GOODS_BROKER.value
                -> {
                // Opens the author's page on the store-link tab instead of the about tab.
                intent = notificationItem.author?.let { author ->
                    Intent(context, PageActivity::class.java)
                        .putExtra("post-type", 1)
                        .putExtra("id", author.id)
                        .putExtra(
                            PageActivity.SELECTEDTAB::class.qualifiedName,
                            PageActivity.SELECTEDTAB.STORE_LINK_TAB.ordinal
                        )
                }
            }

            TypeNotifications.APP_REMOVE_SHOP.value
                -> {
                // Opens the broker shop screen in the EXCHANGE role.
                Navigator.openBrokerShopActivity(context, BrokerRole.EXCHANGE)
            }

            in listActionTypeOrderUser
                -> {
                // proType 4 selects the service order detail. Any other proType opens the user
                // order detail with that proType passed through.
                if (notificationItem.proType == 4)
                    Navigator.openOrderDetailSolnoriaService(
                        context,
                        notificationItem.modelId?.toIntOrNull().value()
                    )
                else
                    Navigator.openOrderDetailForUser(
                        context,
                        notificationItem.modelId?.toIntOrNull().value(),
                        notificationItem.proType.value()
                    )
            }

            in listActionTypeOrderShop
                -> {
                // The shop order detail is keyed by the logged-in user's id, not the author's.
                Navigator.openOrderDetailForShop(
                    context,
                    Solnoria.instance.getUserID(),
                    notificationItem.modelId?.toIntOrNull().value(),
                    notificationItem.proType.value()
                )
            }

            in listActionTypeOrderCtv
                -> {
                // affOrderType 1 selects the service order detail. Other values open the affiliate
                // order detail with that type.
                if (notificationItem.affOrderType == 1) {
                    Navigator.openOrderDetailSolnoriaService(
                        context,
                        notificationItem.modelId?.toIntOrNull().value()
                    )
                } else {
                    Navigator.openOrderDetailForCtv(
                        context,
                        notificationItem.modelId?.toIntOrNull().value(),
                        notificationItem.affOrderType.value()
                    )
                }
            }

            in listActionTypeOrderConsignReceiver
                -> {
                // This branch starts the activity immediately from the given context, with the
                // order id under "bundle_order_id".
                context.startActivity(
                    Intent(
                        context,
                        NewOrderDetailForConsignReceiverActivity::class.java
                    ).putExtra(
                        "bundle_order_id", notificationItem.modelId?.toIntOrNull().value()
                    )
                )
            }

            in listActionTypeOrderForExchange
                -> {
                // The exchange order detail receives the parsed modelId and proType.
                Navigator.openNewOrderDetailForExchange(
                    context,
                    notificationItem.modelId?.toIntOrNull().value(),
                    notificationItem.proType.value()
                )
            }

            in listActionTypeOrderForBroker -> {
                Navigator.openNewOrderDetailForBroker(
                    context,
                    notificationItem.modelId?.toIntOrNull().value(),
                    notificationItem.proType.value()
                )
            }

            in listActionTypeOrderForOperator -> {
                // Operator orders open the same broker order detail screen as broker orders.
                Navigator.openNewOrderDetailForBroker(
                    context,
                    notificationItem.modelId?.toIntOrNull().value(),
                    notificationItem.proType.value()
                )
            }

            TypeNotifications.ORDER_SUCCESS_MONEY_APP_OWNER.value -> {
                // The global APP_ID is overwritten with the notification's app id as a side effect
                // of building the intent, even if the intent is never launched.
                APP_ID = notificationItem.appID
                intent = CashFlowManagementActivity.newInstance(
                    context,
                    getStringFromAPI(R.string.cash_flow_management_1, R.string.cash_flow_management)
                )
            }

            TypeNotifications.ORDER_SUCCESS_MONEY_BROKER.value,
            TypeNotifications.ORDER_SUCCESS_MONEY_OPERATOR.value -> {
                APP_ID = notificationItem.appID
                // Same as the app-owner branch but with the extra arguments 0 and true. This also
                // writes APP_ID.
                intent = CashFlowManagementActivity.newInstance(
                    context,
                    getStringFromAPI(R.string.cash_flow_management_1, R.string.cash_flow_management),
                    0,
                    true
                )
            }

            TypeNotifications.WITHDRAW_REQUIRED_OPERATOR.value,
            TypeNotifications.WITHDRAW_24H_OPERATOR.value,
            TypeNotifications.WITHDRAW_7D_OPERATOR.value,
            TypeNotifications.WITHDRAW_REPORTED_OPERATOR.value -> {
                // The withdrawal web view receives the notification url.
                WebViewCashFlowActivity.startIntent(
                    context,
                    notificationItem.url.value()
                )
            }

            TypeNotifications.WITHDRAW_REQUIRED_BROKER.value,
            TypeNotifications.WITHDRAW_FAILED_BROKER.value,
            TypeNotifications.WITHRAW_REJECTED_BROKER.value,
            TypeNotifications.WITHDRAW_CONFIRMED_BROKER.value,
            TypeNotifications.WITHDRAW_SUCCEED_BROKER.value -> {
                // Broker withdrawal notifications pass true as the second argument, while user
                // withdrawal notifications pass false.
                DetailHistoryWithdrawalActivity.newIntent(
                    context,
                    true,
                    notificationItem.modelId?.toIntOrNull().value(),
                    notificationItem.appID
                )
            }

            TypeNotifications.WITHDRAW_REQUIRED_USER.value,
            TypeNotifications.WITHDRAW_FAILED_USER.value,
            TypeNotifications.WITHDRAW_REJECTED_USER.value,
            TypeNotifications.WITHDRAW_TRANSFERRING_USER.value,
            TypeNotifications.WITHDRAW_CONFIRMED_USER.value -> {
                // Passes false with the parsed modelId and the notification's app id.
                DetailHistoryWithdrawalActivity.newIntent(
                    context,
                    false,
                    notificationItem.modelId?.toIntOrNull().value(),
                    notificationItem.appID
                )
            }
        }
        return intent
    }

    /**
     * Does nothing when the author is null. Otherwise it joins a one-to-one chat with the author,
     * wrapping myRule in RoleData and passing clientRule as a plain Int.
     */
    private fun openChat(
        context: Context,
        notificationItem: NotificationItem,
        myRule: Int,
        clientRule: Int
    ) {
        notificationItem.author?.let {
            // The author id is converted to Long, and the fifth argument is fixed at null.
            DynamicFeatureChat.ChatNavigator.joinRoomChatP2P(
                context,
                it.id.value().toLong(),
                it.name,
                it.getPathPhoto().value(),
                null,
                clientRule,
                RoleData(myRule)
            )
        }
    }

    /**
     * These arrays back the `in` branches of getIntentNotification. Because `when` stops at the
     * first match, an action type listed both here and in an earlier explicit case goes to the
     * earlier branch.
     */
    private val listActionTypeWithdrawal =
        arrayOf(
            TypeNotifications.NEW_WITHDRAWAL_REQUEST.value,
            TypeNotifications.APPROVED_WITHDRAWAL_REQUEST.value,
            TypeNotifications.CANCEL_WITHDRAWAL.value,
            TypeNotifications.SUCCESS_WITHDRAWAL.value,
            TypeNotifications.REMIND_WITHDRAWAL_REQUEST.value
        )

    /**
     * User order notifications route to the user or service order detail, depending on proType.
     */
    private val listActionTypeOrderUser =
        arrayOf(
            TypeNotifications.ORDER_FAILS_USER.value,
            TypeNotifications.ORDER_PICKED_USER.value
        )

    /**
     * Shop order notifications open the shop order detail keyed by the logged-in user.
     */
    private val listActionTypeOrderShop =
        arrayOf(
            TypeNotifications.ORDER_CONFIRMED_REQUIRE_SHOP.value,
            TypeNotifications.ORDER_FAILS_SHOP.value,
            TypeNotifications.ORDER_PICKED_SHOP.value,
            TypeNotifications.ORDER_CONFIRMED_SHOP.value,
            TypeNotifications.ORDER_NEW_SHOP_DEPOSIT_SEND.value
        )

    /**
     * Affiliate order notifications route on affOrderType.
     */
    private val listActionTypeOrderCtv =
        arrayOf(
            TypeNotifications.ORDER_CONFIRMED_AFFILIATE.value,
            TypeNotifications.ORDER_FAILS_AFFILIATE.value,
            TypeNotifications.ORDER_PICKED_AFFILIATE.value
        )

    /**
     * New deposit orders for the consign receiver start their detail screen directly from
     * getIntentNotification.
     */
    private val listActionTypeOrderConsignReceiver =
        arrayOf(
            TypeNotifications.ORDER_NEW_SHOP_DEPOSIT.value
        )

    /**
     * App-owner order notifications open the exchange order detail.
     */
    private val listActionTypeOrderForExchange =
        arrayOf(
            TypeNotifications.ORDER_NEW_APP_OWNER.value,
            TypeNotifications.ORDER_CONFIRMED_APP_OWNER.value
        )

    /**
     * Broker order notifications open the broker order detail with proType.
     */
    private val listActionTypeOrderForBroker =
        arrayOf(
            TypeNotifications.ORDER_NEW_BROKER.value,
            TypeNotifications.ORDER_FAILS_BROKER.value,
            TypeNotifications.ORDER_PICKED_BROKER.value,
            TypeNotifications.TRANSPORT_SUCCESS_ORDER_BROKER.value,
            TypeNotifications.ORDER_SUCCESS_BROKER.value
        )

    /**
     * Operator order notifications use the same broker order detail screen.
     */
    private val listActionTypeOrderForOperator =
        arrayOf(
            TypeNotifications.ORDER_NEW_OPERATOR.value,
            TypeNotifications.ORDER_FAILS_OPERATOR.value,
            TypeNotifications.ORDER_PICKED_OPERATOR.value,
            TypeNotifications.TRANSPORT_SUCCESS_ORDER_OPERATOR.value,
            TypeNotifications.ORDER_SUCCESS_OPERATOR.value
        )

    /**
     * Parses the map and posts the item on the default EventBus. No system notification is built
     * on this path.
     */
    fun sendNotification(context: Context, data: Map<String, String>) {
        val notificationItem = getNotificationItem(data)
        EventBus.getDefault().post(notificationItem)
    }

    /**
     * Same as the map overload, except that a parcelled item under KEY_DATA_NOTIFICATION is used
     * as is.
     */
    fun sendNotification(context: Context, data: Intent) {
        val notificationItem = getNotificationItem(data)
        EventBus.getDefault().post(notificationItem)
    }

    /**
     * Posts a system notification only when the app is hidden and the title is non-empty, and then
     * returns false. In every other case nothing is posted and it returns true.
     */
    private fun createNotifications(
        notificationItem: NotificationItem,
        context: Context
    ): Boolean {
        var notificationsActivity = true
        if (Solnoria.isHideApp() && !TextUtils.isEmpty(notificationItem.title)) {
            notificationsActivity = false
            // The title is treated as HTML, so tags are rendered in the ticker, the collapsed text
            // and the expanded text.
            val contentText = HtmlCompat.fromHtml(notificationItem.title.value(), HtmlCompat.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE)
            // Tapping the notification opens the splash screen with the parcelled item attached.
            val contentIntent: PendingIntent = getDeepLinkNotification(context, notificationItem)

            // The notification title is the app name, while the payload title becomes the body.
            val title = context.getString(R.string.app_name)

            val alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            // Channels exist only from Android O onward. Creating a channel whose id already
            // exists does not reset settings the user has changed, so this can run on every call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                val notificationChannel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH).apply {
                    description = DESCRIPTION
                    enableLights(true)
                    lightColor = Color.RED
                    enableVibration(true)
                    // Values alternate between wait and vibrate durations in milliseconds,
                    // starting with a 100 ms wait.
                    vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
                    setShowBadge(true)
                }
                nm?.createNotificationChannel(notificationChannel)
            }

            // Because setWhen(0) is used, the notification carries a zero timestamp rather than
            // the posting time.
            val builder = NotificationCompat.Builder(context, CHANNEL_ID)
                .setWhen(0)
                .setSmallIcon(getNotificationIcon())
                .setTicker(contentText)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setSound(alarmSound)
                .setStyle(NotificationCompat.BigTextStyle().bigText(contentText))
            builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE)

            // A random id lets each notification stand alone instead of replacing the last one.
            // Two posts would only merge if they drew the same Int.
            val id = Random().nextInt()
            val notification = builder.build()
            notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
            // With no NotificationManager, nothing is posted, but the function still returns
            // false.
            nm?.notify(id, notification)
        }
        return notificationsActivity
    }

    private fun getDeepLinkNotification(context: Context, notificationItem: NotificationItem): PendingIntent {
        // The whole item is parcelled under KEY_DATA_NOTIFICATION, so getNotificationItem(Intent)
        // can restore it without re-parsing the string keys.
        val intent = Intent(context, SplashActivty::class.java).putExtra(KEY_DATA_NOTIFICATION, notificationItem)
        // From Android S onward, a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
        // set on those versions.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
        // PendingIntents that differ only in extras are treated as equal. A request code taken
        // from the current millis, truncated to Int, keeps each notification's intent separate, so
        // extras from an older item are not reused.
        return PendingIntent.getActivity(context, System.currentTimeMillis().toInt(), intent, flags)
    }

    /**
     * Builds an item from a string map. Numbers are parsed with toIntOrNull, so a non-numeric
     * proType or affOrderType stays null, and a missing content_is_personal defaults to 1. Unlike
     * the Intent overload, the Gson calls here are not wrapped in runCatching, so malformed
     * author, content_author or system JSON throws out of this function.
     */
    private fun getNotificationItem(data: Map<String, String>) = NotificationItem(
        false,
        id = 0,
        actionType = data[KEY_ACTION_TYPE],
        pushedAt = data[KEY_PUSH_AT],
        author = data[KEY_AUTHOR]?.let { Gson().fromJson(it, Owner::class.java) },
        contentAuthor = data[KEY_CONTENT_AUTHOR]?.let { Gson().fromJson(it, Owner::class.java) },
        collectionId = data[KEY_COLLECTION_ID]?.toIntOrNull().value(),
        status = data[KEY_STATUS]?.toIntOrNull().value(),
        newsId = data[KEY_NEWS_ID],
        mediaId = data[KEY_MEDIA_ID],
        title = data[KEY_TITLE],
        body = "",
        type = data[KEY_TYPE],
        linkType = data[KEY_LINK_TYPE],
        rowUnique = data[KEY_ROW_UNIQUE],
        mediaType = data[KEY_MEDIA_TYPE],
        isPersonal = data[KEY_IS_PERSONAL]?.toIntOrNull() ?: 1,
        url = data[KEY_URL],
        link = data[KEY_LINK],
        modelId = data[KEY_MODE_ID],
        parentId = data[KEY_PARENT_ID],
        proType = data[KEY_PRO_TYPE]?.toIntOrNull(),
        affOrderType = data[KEY_AFF_ORDER_TYPE]?.toIntOrNull(),
        role = data[KEY_ROLE],
        appID = data[KEY_APP_ID],
        branchAff = data[KEY_SYSTEM]?.let { Gson().fromJson(it, BranchAff::class.java) },
        metaData = data[KEY_META_DATA]
    )

    /**
     * If the parcelled item is present, it is returned directly. Otherwise the item is rebuilt
     * from string extras with the same keys as the map parser. Here a malformed JSON author,
     * content author or system value becomes null through runCatching, and a missing or
     * non-numeric collection id or status becomes 0.
     */
    fun getNotificationItem(intent: Intent): NotificationItem {
        if (intent.hasExtra(KEY_DATA_NOTIFICATION)) {
            return intent.getParcelableExtra(KEY_DATA_NOTIFICATION)!!
        }
        return NotificationItem(
            false,
            id = 0,
            actionType = intent.getStringExtra(KEY_ACTION_TYPE),
            pushedAt = intent.getStringExtra(KEY_PUSH_AT),
            author = intent.getStringExtra(KEY_AUTHOR)?.let { runCatching { Gson().fromJson(it, Owner::class.java) }.getOrNull() },
            contentAuthor = intent.getStringExtra(KEY_CONTENT_AUTHOR)?.let { runCatching { Gson().fromJson(it, Owner::class.java) }.getOrNull() },
            collectionId = intent.getStringExtra(KEY_COLLECTION_ID)?.toIntOrNull() ?: 0,
            status = intent.getStringExtra(KEY_STATUS)?.toIntOrNull() ?: 0,
            newsId = intent.getStringExtra(KEY_NEWS_ID),
            mediaId = intent.getStringExtra(KEY_MEDIA_ID),
            title = intent.getStringExtra(KEY_TITLE),
            body = "",
            type = intent.getStringExtra(KEY_TYPE),
            linkType = intent.getStringExtra(KEY_LINK_TYPE),
            rowUnique = intent.getStringExtra(KEY_ROW_UNIQUE),
            mediaType = intent.getStringExtra(KEY_MEDIA_TYPE),
            isPersonal = intent.getStringExtra(KEY_IS_PERSONAL)?.toIntOrNull() ?: 1,
            url = intent.getStringExtra(KEY_URL),
            link = intent.getStringExtra(KEY_LINK),
            modelId = intent.getStringExtra(KEY_MODE_ID),
            parentId = intent.getStringExtra(KEY_PARENT_ID),
            proType = intent.getStringExtra(KEY_PRO_TYPE)?.toIntOrNull(),
            affOrderType = intent.getStringExtra(KEY_AFF_ORDER_TYPE)?.toIntOrNull(),
            role = intent.getStringExtra(KEY_ROLE),
            appID = intent.getStringExtra(KEY_APP_ID),
            branchAff = intent.getStringExtra(KEY_SYSTEM)?.let { runCatching { Gson().fromJson(it, BranchAff::class.java) }.getOrNull() },
            metaData = intent.getStringExtra(KEY_META_DATA)
        )
    }

    /**
     * The small icon used by the notification builder.
     */
    private fun getNotificationIcon(): Int {
        return R.drawable.icon_solnoria
    }
}
