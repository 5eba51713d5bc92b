package com.solnoria.android.common.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.webkit.CookieManager

import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import solnoria.com.core_app.Constant
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.api.response.CheckUsePackageResponse
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.choose_photo.ChoosePhotoActivity
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.full_screen.FullScreenVideoActivity
import solnoria.com.core_app.data.model.CustomLink
import solnoria.com.core_app.data.model.NewsItem
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.Shop
import solnoria.com.core_app.data.model.affiliate.BranchAff
import solnoria.com.core_app.data.model.affiliate.DiscountCode
import solnoria.com.core_app.data.model.broker.BrokerRole
import solnoria.com.core_app.data.model.business_detail.header_shop.MediaHeaderData
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode
import solnoria.com.core_app.data.model.chatv2.ChatImage
import solnoria.com.core_app.data.model.chatv2.ChatVideo
import solnoria.com.core_app.data.model.chatv2.gallery.ImageData
import solnoria.com.core_app.data.model.chatv2.gallery.VideoData
import solnoria.com.core_app.data.model.collection.InviteUser
import solnoria.com.core_app.data.model.comment.Comment
import solnoria.com.core_app.data.model.comment.HeaderComment
import solnoria.com.core_app.data.model.comment.IDsComment
import solnoria.com.core_app.data.model.consign.ConsignProduct
import solnoria.com.core_app.data.model.detail_video_photo.PassNewsItem
import solnoria.com.core_app.data.model.entertainment.Data
import solnoria.com.core_app.data.model.news_post.Icon
import solnoria.com.core_app.data.model.news_post.PermissionPost
import solnoria.com.core_app.data.model.product_detail.Product
import solnoria.com.core_app.data.model.rate_order.OrderRatingProduct
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.DetailCancelOrder
import solnoria.com.core_app.data.model.shop_backend.order_management.new_order_detail.DetailTransportInfo
import solnoria.com.core_app.data.model.shop_backend.order_management.order_detail.OrderDetail
import solnoria.com.core_app.data.model.update_info.JobMe
import solnoria.com.core_app.event.LogoutEvent
import solnoria.com.core_app.navigation.AffiliateDynamicFeature
import solnoria.com.core_app.navigation.BrokerDynamicFeature
import solnoria.com.core_app.navigation.GroupDynamicFeature
import solnoria.com.core_app.navigation.isClassAvailableInProject
import solnoria.com.core_app.socket.SocketManagerChat
import solnoria.com.core_app.utils.ChatPrefUtils
import solnoria.com.core_app.utils.ContextUtils
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.NotificationUtils
import solnoria.com.core_app.utils.SharedPrefs
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value

import com.solnoria.android.Solnoria
import com.solnoria.android.Dependencies
import com.solnoria.android.R
import com.solnoria.android.ui.affiliate.distributor.TAB
import com.solnoria.android.ui.branch_firm.BranchFirmActivity
import com.solnoria.android.ui.branch_firm.configuration.ConfigureBranchActivity
import com.solnoria.android.ui.branch_firm.creating.CreateBranchActivity
import com.solnoria.android.ui.branch_firm.page_controller.PageControllerActivity
import com.solnoria.android.ui.branch_firm.page_controller.consign.consign_product.ConsignProductActivity
import com.solnoria.android.ui.branch_firm.page_controller.consign.consign_product_list.ConsignProductListActivity
import com.solnoria.android.ui.branch_firm.page_controller.consign.consign_store.StoreConsignActivity
import com.solnoria.android.ui.branch_firm.page_controller.consign.income.IncomeConsignActivity
import com.solnoria.android.ui.branch_firm.page_controller.consign.order.OrderConsignActivity
import com.solnoria.android.ui.branch_firm.page_controller.consign.select_product.SelectProductActivity
import com.solnoria.android.ui.branch_firm.page_controller.consign.setting.ConsignSettingActivity
import com.solnoria.android.ui.branch_firm.page_controller.manage_branch.branch_article_pending.BranchArticlePendingActivity
import com.solnoria.android.ui.branch_firm.page_controller.manage_branch.branch_collection_pending.BranchCollectionPendingActivity
import com.solnoria.android.ui.branch_firm.page_controller.manage_branch.branch_list.BranchListActivity
import com.solnoria.android.ui.branch_firm.page_controller.manage_branch.branch_product_pending.BranchProductPendingActivity
import com.solnoria.android.ui.branch_firm.page_controller.manage_branch.branch_service_pending.BranchServicePendingActivity
import com.solnoria.android.ui.branch_firm.page_controller.manage_store.setup_child_menu.SetupMenuChildActivity
import com.solnoria.android.ui.branch_firm.page_controller.manage_store.setup_store_menu.SetupMenuStoreActivity
import com.solnoria.android.ui.branch_firm.page_controller.manage_writing.branch_article.BranchArticleActivity
import com.solnoria.android.ui.branch_firm.page_controller.manage_writing.posted_article.PostedWritingActivity
import com.solnoria.android.ui.branch_firm.page_controller.mange_goods.branch_product.BranchProductActivity
import com.solnoria.android.ui.branch_firm.page_controller.mange_goods.branch_service.BranchServiceActivity
import com.solnoria.android.ui.branch_firm.page_controller.mange_goods.posted_product.PostedProductActivity
import com.solnoria.android.ui.branch_firm.page_controller.mange_goods.posted_service.PostedServiceActivity
import com.solnoria.android.ui.browser.ChatWebviewActivity
import com.solnoria.android.ui.checkout_discount_code.CheckoutDiscountCodeActivity
import com.solnoria.android.ui.comment.CommentActivity
import com.solnoria.android.ui.comment.CommentPhotoActivity
import com.solnoria.android.ui.common.DetailSinglePhotoActivity
import com.solnoria.android.ui.common.PageActivity
import com.solnoria.android.ui.common.PageType
import com.solnoria.android.ui.detai_business.SetDomainActivity
import com.solnoria.android.ui.detai_business.avatar.AvatarCoverActivity
import com.solnoria.android.ui.detai_business.detail_link.DetailLinkActivity
import com.solnoria.android.ui.detai_business.like.ActivityInviteLikePage
import com.solnoria.android.ui.detai_business.tab_discount_code.ListProductActivity
import com.solnoria.android.ui.detai_business.tab_shop.BusinessShopActivity
import com.solnoria.android.ui.detai_business.tab_shop.category_goods.CategoryGoodsActivity
import com.solnoria.android.ui.detail_collection.DetailCollectionActivity
import com.solnoria.android.ui.detail_collection.detail_member.DetailMemberActivity
import com.solnoria.android.ui.detail_collection.invite_user.InviteUserToCollectionActivity
import com.solnoria.android.ui.detail_collection.member.MemberActivity
import com.solnoria.android.ui.detail_discount_code.DetailDiscountCodeActivity
import com.solnoria.android.ui.detail_personal.personal_new_detail.PersonalNewsDetailActivity
import com.solnoria.android.ui.detail_personal.tab_friend.FriendsRequestActivity
import com.solnoria.android.ui.detail_product.DetailProductActivity
import com.solnoria.android.ui.detail_product_new.NewDetailProductActivity
import com.solnoria.android.ui.detail_video_photo.DetailVideoPhotoActivity
import com.solnoria.android.ui.detail_video_photo.DetailVideoPhotoType
import com.solnoria.android.ui.detail_video_photo.chatv2.DetailVideoPhotoChatActivity
import com.solnoria.android.ui.ecommerce.GroupMarketActivity
import com.solnoria.android.ui.header_shop.EditHeaderShopActivity
import com.solnoria.android.ui.header_shop.ShopHeaderDetailActivity
import com.solnoria.android.ui.landing_page.LandingPageActivity
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.ui.main.cart.CartActivity
import com.solnoria.android.ui.main.cart.checkout.activity.CheckoutSuccessActivity
import com.solnoria.android.ui.main.entertainment.screen.shop_detail.ShopDetailActivity
import com.solnoria.android.ui.main.group.members_management.Tab
import com.solnoria.android.ui.main.group.products.MarketType
import com.solnoria.android.ui.main.group.statistical.binders.Type
import com.solnoria.android.ui.main.news.NewsDetailActivity
import com.solnoria.android.ui.main.user_post.ListTagProductsActivity
import com.solnoria.android.ui.main.user_post.PickResourceActivity
import com.solnoria.android.ui.main.user_post.activity.InputContentActivity
import com.solnoria.android.ui.main.user_post.activity.ListVideoIconActivity
import com.solnoria.android.ui.main.user_post.permission.PermissionActivity
import com.solnoria.android.ui.notifications.NotificationsActivity
import com.solnoria.android.ui.notifications.setting.NotificationsSettingActivity
import com.solnoria.android.ui.order.OrderDetailForCtvActivity
import com.solnoria.android.ui.order.OrderDetailForGroupActivity
import com.solnoria.android.ui.order.OrderDetailForUserActivity
import com.solnoria.android.ui.order_details.view.DetailCancelOrderActivity
import com.solnoria.android.ui.order_details.view.DetailTransportActivity
import com.solnoria.android.ui.order_details.view.NewOrderDetailForBuyerActivity
import com.solnoria.android.ui.order_details.view.NewOrderDetailForCtvActivity
import com.solnoria.android.ui.order_details.view.NewOrderDetailForGroupActivity
import com.solnoria.android.ui.order_details.view.NewOrderDetailForSellerActivity
import com.solnoria.android.ui.post_discount.DiscountPostedActivity
import com.solnoria.android.ui.post_discount.PostDiscountActivity
import com.solnoria.android.ui.post_product.PostProductActivity
import com.solnoria.android.ui.rate_order.post_rate.PostRateActivity
import com.solnoria.android.ui.rate_order.reply_rate.ReplyRateActivity
import com.solnoria.android.ui.rate_order.view_rate.ViewRateActivity
import com.solnoria.android.ui.report.ReportActivity
import com.solnoria.android.ui.report.TOSActivity
import com.solnoria.android.ui.search.SearchActivity
import com.solnoria.android.ui.setting.SettingsActivity
import com.solnoria.android.ui.share.list_share.ListShareActivity
import com.solnoria.android.ui.share.list_share.TypeShare
import com.solnoria.android.ui.shop_backend.ctv_management.CtvManagementActivity
import com.solnoria.android.ui.shop_backend.discount_management.ManageDiscountActivity
import com.solnoria.android.ui.shop_backend.order_detail.OrderDetailForShopActivity
import com.solnoria.android.ui.shop_backend.order_management.OrderManagementActivity
import com.solnoria.android.ui.shop_backend.order_management.TypeOrder
import com.solnoria.android.ui.shop_backend.order_management.customer_list.CustomerListActivity
import com.solnoria.android.ui.shop_backend.order_management.midle_model.SearchModel
import com.solnoria.android.ui.shop_backend.statistical.StatisticalActivity
import com.solnoria.android.ui.social.ListLikeActivity
import com.solnoria.android.ui.social.ListLikeApp
import com.solnoria.android.ui.statistical.GroupStatisticalActivity
import com.solnoria.android.ui.story.ListStoryActivity
import com.solnoria.android.ui.story.StoryActivity
import com.solnoria.android.ui.story.StoryDetailActivity
import com.solnoria.android.ui.update_info_personal.UpdateInfoPersonalActivity
import com.solnoria.android.ui.welcome.new_login_register.NewWelcomeActivity
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson

import im.ene.toro.media.PlaybackInfo

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

/**
 * This object builds and launches intents. Each extra key is a literal that must match what the
 * target activity reads, and the same key is reused with different value types for different
 * screens.
 */
object Navigator {

    fun openWelcome(context: Context) {
        val intent = Intent(context, NewWelcomeActivity::class.java)
        context.startActivity(intent)
    }
    fun openNotifications(context: Context) {
        val intent = Intent(context, NotificationsActivity::class.java)

        context.startActivity(intent)
    }
    fun openWelcome(context: Context, isRegister: Boolean) {
        val intent = Intent(context, NewWelcomeActivity::class.java)
        intent.putExtra("is-register", isRegister)
        context.startActivity(intent)
    }

    fun openWelcomeFromChat(context: Context) {
        val intent =
            Intent(context, NewWelcomeActivity::class.java).putExtra("from_screen", "chat")
        context.startActivity(intent)
    }
    fun openWelcomeFromActivity(context: Context, activityName: String) {
        val intent =
            Intent(context, NewWelcomeActivity::class.java).putExtra("from_screen", activityName)
        context.startActivity(intent)
    }

    fun openMain(
        context: Context,
        shopUserId: Int? = null,
        openFrom: Int? = null,
        selectedTab: PageActivity.SELECTEDTAB? = null,
        selectedIdTab: Int? = null
    ) {
        val intent = Intent(context, MainActivity::class.java)
        if (shopUserId != null) {
            intent.putExtra("shop_id", shopUserId)
        }
        if (openFrom != null) {
            intent.putExtra("bundle_from", openFrom)
        }
        if (selectedTab != null) {
            // selectedTab takes precedence, and selectedIdTab is only sent when no enum tab is
            // given. The enum travels as its ordinal under the enum's qualified name, so
            // reordering SELECTEDTAB changes what the receiver reads.
            intent.putExtra(PageActivity.SELECTEDTAB::class.qualifiedName!!, selectedTab.ordinal)
        } else if (selectedIdTab != null) {
            intent.putExtra("tab_id", selectedIdTab)
        }
        context.startActivity(intent)
    }

    fun openMainClearStack(context: Context, shopUserId: Int? = null, openFrom: Int? = null) {
        val intent = Intent(context, MainActivity::class.java)
        // CLEAR_TASK only takes effect together with NEW_TASK. The result is that MainActivity
        // becomes the only activity in a fresh task.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        if (shopUserId != null) {
            intent.putExtra("shop_id", shopUserId)
        }
        if (openFrom != null) {
            intent.putExtra("bundle_from", openFrom)
        }
        context.startActivity(intent)
    }

    fun <T> openComment(context: Context, owner: T, compare: () -> IDsComment) {
        context.startActivity(
            openCommentIntent(
                context,
                owner,
                compare = compare
            )
        )
    }

    fun <T> openCommentFromHome(
        context: Context,
        owner: T,
        comment: Comment? = null,
        compare: () -> IDsComment
    ) {
        openCommentIntent(
            context,
            owner,
            compare = compare
        ).also {
            // REPLY_COMMENT is written even when comment is null.
            it.putExtra("FROM_HOME", true)
            it.putExtra("REPLY_COMMENT", comment)
        }.run {
            context.startActivity(this)
        }
    }

    fun openPhotoComment(context: Context, comment: Comment, newsItem: NewsItem) {
        context.startActivity(Intent(context, CommentPhotoActivity::class.java).putExtras(Bundle().apply {
            putParcelable("user", newsItem.owner)
            // collections is wrapped in a new ArrayList because putParcelableArrayList only takes
            // an ArrayList.
            putParcelableArrayList("ID_IMAGE", ArrayList(comment.collections.value()))
            putString("ID_COMMENT", comment.id)
        }))
    }

    fun <T> openCommentIntent(
        context: Context,
        owner: T,
        commentId: String = "",
        compare: () -> IDsComment
    ): Intent {
        val intent = Intent(context, CommentActivity::class.java)

        val comment = compare()

        intent.putExtra("IDs_COMMENT", comment)
        intent.putExtra("ID_COMMENT", commentId)

        var userCommentHeader: HeaderComment? = null

        // owner is an unchecked generic. Only an Owner produces a header, so any other type
        // launches CommentActivity without the "shop_owner" extra.
        if (owner is Owner) {
            val name = owner.name
            val avatar = owner.avatar
            val type = comment.type

            // mediaID wins when it is non-empty and not "0"; otherwise newsID is used. An id that
            // is not numeric parses to null before value() is applied.
            val idShop = if (comment.mediaID.isNotNullAndEmpty() && comment.mediaID != "0") {
                comment.mediaID?.toIntOrNull()
            } else {
                comment.newsID?.toIntOrNull()
            }.value()

            userCommentHeader = HeaderComment(name, avatar, type, idShop)
            // A non-zero shopId marks the comment owner as a shop.
            userCommentHeader.isShop = owner.shopId != 0
            userCommentHeader.userId = owner.id
        }

        userCommentHeader?.run {
            intent.putExtra("shop_owner", this)
        }

        return intent
    }

    fun openNewsDetail(context: Context, id: Int, position: Int = -1, isFromHome: Boolean = false) {
        val intent = Intent(context, NewsDetailActivity::class.java)
        intent.putExtra("news-item-id", id)
        // The default position of -1 is sent as ID_POST when no position is given.
        intent.putExtra("ID_POST", position)
        intent.putExtra("FROM_HOME", isFromHome)
        context.startActivity(intent)
    }

    fun openPersonalNewsDetail(
        context: Context,
        id: Int,
        position: Int = -1,
        isFromHome: Boolean = false
    ) {
        val intent = Intent(context, PersonalNewsDetailActivity::class.java)
        intent.putExtra("news-item-id", id)
        intent.putExtra("ID_POST", position)
        intent.putExtra("FROM_HOME", isFromHome)
        context.startActivity(intent)
    }

    fun openDetailVideoPhoto(
        context: Context,
        id: Int,
        isVideo: Boolean,
        data: PassNewsItem?,
        position: Int,
        isFromDetail: Boolean = false,
        fromScreen: String? = null
    ) {
        // The HOME variants are used here. openDetailPhotoAndVideo uses the LIB variants for the
        // same screen.
        val type = if (isVideo) DetailVideoPhotoType.VIDEO_HOME else DetailVideoPhotoType.IMAGE_HOME
        Intent(context, DetailVideoPhotoActivity::class.java).apply {
            putExtra("ID_IMAGE", id)
            putExtra("POSITION_SELECTED", position)
            putExtra(DetailVideoPhotoType::class.qualifiedName!!, type.ordinal)
            putExtra("IS_DETAIL", isFromDetail)
            if (data != null) {
                putExtra("NEWS", data)
            }
            if (fromScreen != null) {
                putExtra("screen_name", fromScreen)
            }
        }.run {
            context.startActivity(this)
        }
    }

    fun openDetailPhotoAndVideo(
        context: Context,
        id: Int,
        isVideo: Boolean,
        style: Int,
        tbl: String? = null,
        fromScreen: String? = null
    ) {
        val intent = Intent(context, DetailVideoPhotoActivity::class.java)
        // The type goes as an ordinal, so the order of DetailVideoPhotoType constants must stay
        // stable for every caller of this screen.
        val type = if (isVideo) DetailVideoPhotoType.VIDEO_LIB else DetailVideoPhotoType.IMAGE_LIB
        intent.putExtra("ID_IMAGE", id)
        intent.putExtra(
            DetailVideoPhotoType::class.qualifiedName!!, type.ordinal
        )
        intent.putExtra("id", style)
        if (tbl != null) {
            intent.putExtra("bundle_tbl", tbl)
        }
        if (fromScreen != null) {
            intent.putExtra("screen_name", fromScreen)
        }


        context.startActivity(intent)
    }

    fun openDetailPhotoAndVideo(
        context: Context,
        id: Int,
        style: Int,
        type: DetailVideoPhotoType,
        tbl: String?,
        groupId: Int?,
        data: PassNewsItem? = null,
        fromScreen: String? = null
    ) {
        val intent = Intent(context, DetailVideoPhotoActivity::class.java)
        intent.putExtra("ID_IMAGE", id)
        intent.putExtra(
            DetailVideoPhotoType::class.qualifiedName!!, type.ordinal
        )
        // A null groupId is still written with a null value, so the key exists. An int read of it
        // falls back to the caller's default.
        intent.putExtra("group_id", groupId)
        intent.putExtra("id", style)
        if (tbl != null) {
            intent.putExtra("bundle_tbl", tbl)
        }
        if (data != null) {
            intent.putExtra("NEWS", data)
        }
        if (fromScreen != null) {
            intent.putExtra("screen_name", fromScreen)
        }
        context.startActivity(intent)
    }

    fun openDetailVideoPhoto(
        context: Context,
        id: Int,
        type: DetailVideoPhotoType,
        data: PassNewsItem?,
        position: Int,
        isFromDetail: Boolean,
        groupId: Int?
    ) {
        val intent = Intent(context, DetailVideoPhotoActivity::class.java)
        intent.putExtra("ID_IMAGE", id)
        intent.putExtra("POSITION_SELECTED", position)
        intent.putExtra(
            DetailVideoPhotoType::class.qualifiedName!!, type.ordinal
        )
        intent.putExtra("IS_DETAIL", isFromDetail)
        // A null groupId is written as a null value here too, exactly as in
        // openDetailPhotoAndVideo.
        intent.putExtra("group_id", groupId)
        if (data != null) {
            intent.putExtra("NEWS", data)
        }

        context.startActivity(intent)
    }

    fun openDetailVideoPhotoChat(
        context: Context,
        owner: Owner?,
        listImage: ArrayList<ChatImage>?,
        listVideo: ArrayList<ChatVideo>?,
        time: Long,
        position: Int
    ) {
        // The type is VIDEO_CHAT as soon as any video is present, even when images are passed too.
        val type = if (listVideo.isNotNullAndEmpty()) {
            DetailVideoPhotoType.VIDEO_CHAT
        } else DetailVideoPhotoType.IMAGE_CHAT
        val intent = Intent(context, DetailVideoPhotoChatActivity::class.java)
        intent.putExtra("POSITION_SELECTED", position)
        intent.putExtra(
            DetailVideoPhotoType::class.qualifiedName!!, type.ordinal
        )
        intent.putExtra("chat_owner", owner)
        intent.putExtra("time", time)
        intent.putExtra("bundle_from", "chat")
        // Empty or null lists are left out, so the receiver finds no key rather than an empty
        // list.
        if (listImage.isNotNullAndEmpty()) {
            intent.putParcelableArrayListExtra("chat_image_list", listImage)
        }
        if (listVideo.isNotNullAndEmpty()) {
            intent.putParcelableArrayListExtra("chat_video_list", listVideo)
        }
        context.startActivity(intent)
    }

    fun openDetailVideoPhotoChatData(
        context: Context,
        owner: Owner?,
        listImage: ArrayList<ImageData>?,
        listVideo: ArrayList<VideoData>?,
        time: Long,
        position: Int
    ) {
        val type = if (listVideo.isNotNullAndEmpty()) {
            DetailVideoPhotoType.VIDEO_CHAT
        } else DetailVideoPhotoType.IMAGE_CHAT
        val intent = Intent(context, DetailVideoPhotoChatActivity::class.java)
        intent.putExtra("POSITION_SELECTED", position)
        intent.putExtra(
            DetailVideoPhotoType::class.qualifiedName!!, type.ordinal
        )
        intent.putExtra("chat_owner", owner)
        intent.putExtra("time", time)
        // This uses the same screen as openDetailVideoPhotoChat, but with "gallery" as the source
        // and "_data" list keys, because the element types differ.
        intent.putExtra("bundle_from", "gallery")
        if (listImage.isNotNullAndEmpty()) {
            intent.putParcelableArrayListExtra("chat_image_list_data", listImage)
        }
        if (listVideo.isNotNullAndEmpty()) {
            intent.putParcelableArrayListExtra("chat_video_list_data", listVideo)
        }
        context.startActivity(intent)
    }

    fun openChooseGallery(context: Activity, listPhoto: ArrayList<String>?) {
        val intent = Intent(context, ChoosePhotoActivity::class.java)
        listPhoto?.run {
            intent.putStringArrayListExtra("list-resource", this)
        }
        // Request code 116 is shared by all three picker launchers, so the result handler cannot
        // tell them apart by code.
        context.startActivityForResult(intent, 116)
    }

    fun openChooseOnlyPhoto(context: Fragment) {
        val intent = Intent(context.context, ChoosePhotoActivity::class.java)
        intent.putExtra("single-choose", true)
            .putExtra("only_image", true)
        // The result is delivered to the fragment, not to its host activity.
        context.startActivityForResult(intent, 116)
    }

    fun openChooseOnlyPhoto(context: Activity) {
        val intent = Intent(context, ChoosePhotoActivity::class.java)
        intent.putExtra("single-choose", true)
            .putExtra("only_image", true)
        context.startActivityForResult(intent, 116)
    }

    fun openSolnoriaBrowser(context: Context, url: String) {
        val intent = Intent(context, ChatWebviewActivity::class.java)
        intent.putExtra("url", url.value())
        context.startActivity(intent)
    }

    fun openUpdateInfoPersonal(context: Fragment, type: Int, jobMe: JobMe? = null) {
        val intent = Intent(context.context, UpdateInfoPersonalActivity::class.java)
        intent.putExtra("TYPE_UPDATE", type)
        jobMe?.run {
            intent.putExtra("JOB_ME", this)
        }
        // Result code 1123 is used only by this fragment variant. The Context overload below uses
        // startActivity and gets no result.
        context.startActivityForResult(intent, 1123)
    }

    //view request
    fun openMyRequestActivity(context: Context) {
        val intent = Intent(context, FriendsRequestActivity::class.java)
        context.startActivity(intent)
    }

    //open notify
    fun openNotificationsSettingActivity(context: Context) {
        val intent = Intent(context, NotificationsSettingActivity::class.java)
        context.startActivity(intent)
    }

    //setting
    fun openSettingActivity(context: Context) {
        val intent = Intent(context, SettingsActivity::class.java)
        context.startActivity(intent)
    }

    fun openUpdateInfoPersonal(context: Context, type: Int, jobMe: JobMe? = null, isNotifyLegal : Boolean = false) {
        val intent = Intent(context, UpdateInfoPersonalActivity::class.java)
        intent.putExtra("TYPE_UPDATE", type)
        jobMe?.run {
            intent.putExtra("JOB_ME", this)
        }
        intent.putExtra("notify_legal", isNotifyLegal)
        context.startActivity(intent)
    }


    fun openBrowserWithCustomLink(
        context: Context,
        listCustomLink: List<CustomLink>,
        link: String
    ) {
        val intent = Intent(context, ChatWebviewActivity::class.java)
        // The custom link list is attached only when there is more than one link. A single link
        // travels through "url" alone.
        if (listCustomLink.size > 1) {
            intent.putParcelableArrayListExtra(
                "list_link",
                ArrayList(listCustomLink)
            )
        }
        intent.putExtra("url", link)
        context.startActivity(intent)
    }

    fun openLinkDetailWithCustomLink(
        context: Context,
        id: Int,
        listCustomLink: List<CustomLink>,
        typeLink: String
    ) {
        val intent = Intent(context, DetailLinkActivity::class.java)
        intent.putExtra("id", id)
        intent.putExtra("type_link", typeLink)
        // The list is attached only when there are at least two links, the same rule as
        // openBrowserWithCustomLink.
        if (listCustomLink.size > 1) {
            intent.putParcelableArrayListExtra(
                "list_link",
                ArrayList(listCustomLink)
            )
        }
        context.startActivity(intent)
    }

    fun openLinkDetailWithCustomLink(
        context: Context,
        id: Int,
        listCustomLink: List<CustomLink>,
        typeLink: String,
        groupId: Int?
    ) {
        val intent = Intent(context, DetailLinkActivity::class.java)
        intent.putExtra("id", id)
        intent.putExtra("type_link", typeLink)
        // A null groupId is still written, so the key exists with a null value.
        intent.putExtra("group_id", groupId)
        if (listCustomLink.size > 1) {
            intent.putParcelableArrayListExtra(
                "list_link",
                ArrayList(listCustomLink)
            )
        }
        context.startActivity(intent)
    }

    fun openAvatarCover(context: Context, photo: String) {
        val intent = Intent(context, AvatarCoverActivity::class.java)
        intent.putExtra("shop_logo", photo)
        context.startActivity(intent)
    }

    fun openAppOnPlayStore(context: Context?) {
        context?.apply {
            // The market URI is tried first, opened in its own document task that keeps no
            // history, so Back returns to the app. If no app handles it, the web detail URL is
            // opened instead. A failure of that second launch is not caught here.
            val uri = Uri.parse(Constant.MARKET_PLAY_STORE + packageName)
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            goToMarket.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK
            )
            try {
                startActivity(goToMarket)
            } catch (e: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("${Constant.PLAY_STORE_DETAIL_URL}$packageName")
                    )
                )
            }
        }
    }

    fun <T> openPage(
        context: Context,
        data: T,
        indexSelectedVideoTab: PageActivity.SELECTEDTAB = PageActivity.SELECTEDTAB.NONE
    ) {
        // These are the defaults for data that is neither Owner nor Shop: type 2 with id -1.
        var type = 2
        var id = -1

        // A non-zero shopId means a shop page (type 1); otherwise a personal page (type 2). Owner
        // supplies its id, while Shop supplies its userId.
        if (data is Owner) {
            type = if (data.shopId != 0) {
                1
            } else {
                2
            }
            id = data.id
        } else if (data is Shop) {
            type = if (data.shopId != 0) 1 else 2
            id = data.userId
        }


        openPage(context, id, type, indexSelectedVideoTab)

    }

    fun openPage(
        context: Context,
        idUser: Int,
        type: Int = 1,
        indexSelectedVideoTab: PageActivity.SELECTEDTAB = PageActivity.SELECTEDTAB.NONE,
        openFrom: Int? = null
    ) {
        val intent = Intent(context, PageActivity::class.java)
            .putExtra("post-type", type)
            .putExtra("id", idUser)
            .also {
                openFrom?.run {
                    it.putExtra("bundle_from", this)
                }
            }
            .putExtra(
                PageActivity.SELECTEDTAB::class.qualifiedName!!,
                indexSelectedVideoTab.ordinal
            )

        context.startActivity(intent)
    }

    fun openPage(context: Context, userId: Int, type: Int, selectedIdTab: Int, openFrom: Int? = null) {
        val intent = Intent(context, PageActivity::class.java)
            .putExtra("post-type", type)
            .putExtra("id", userId)
            .also {
                openFrom?.run {
                    it.putExtra("bundle_from", this)
                }
            }
            .putExtra("tab_id", selectedIdTab)

        context.startActivity(intent)
    }

    fun shareViaSMS(context: Context?, smsBody: String) {
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_TEXT, smsBody)
        // The chooser has an empty title and offers every ACTION_SEND text handler, not only SMS
        // apps. A null context does nothing.
        context?.startActivity(Intent.createChooser(sendIntent, ""))
    }

    fun openDetailLinks(context: Context, id: Int, typeLink: String, isFromTimeLine: Any? = null) {
        val intent = Intent(context, DetailLinkActivity::class.java)
            .putExtra("id", id)
            .putExtra("type_link", typeLink)
            .also {
                // Only the presence of this key matters. Any non-null isFromTimeLine adds it with
                // an empty string value.
                isFromTimeLine?.apply {
                    it.putExtra("from_timeline_video", "")
                }
            }
        context.startActivity(intent)
    }

    //normal
    fun openDetailProduct(context: Context, id: Long) {
        val intent = Intent(context, NewDetailProductActivity::class.java)
            .putExtra("product-id", id)
        context.startActivity(intent)
    }

    /**
     * The detail of one's own posted product, as an intent for the caller to start.
     */
    fun openDetailMyAds(context: Context, id: Int): Intent =
        Intent(context, NewDetailProductActivity::class.java).putExtra("product-id", id.toLong())

    /**
     * The order management of the signed-in user's shop, where an admin follows up moderation.
     */
    fun openAdminOrder(context: Context?) {
        context?.let { openOrderManagement(it, TypeOrder.SHOP) }
    }


    //affiliate
    fun openNewDetailProductWithAfId(
        context: Context,
        proId: Long,
        afId: String? = null,
        groupId: Int? = null,
        depositId: Int? = null,
        proType: Int? = null,

        ) {
        // proType null always opens NewDetailProductActivity. With proType set, the choice depends
        // on afId. Without an afId, 0 opens the new screen and any other value opens
        // DetailProductActivity. With an afId, 3 opens the new screen and any other value opens
        // DetailProductActivity. Examples: (afId null, 3) goes to DetailProductActivity, (afId
        // "x", 0) goes to DetailProductActivity, and (afId "x", 3) goes to
        // NewDetailProductActivity.
        val intent = if (proType != null && (afId != null || proType != 0) && (afId == null || proType != 3)) {
            Intent(context, DetailProductActivity::class.java)
        } else {
            Intent(context, NewDetailProductActivity::class.java)
        }
            .putExtra("product-id", proId)
            .also {
                afId?.apply {
                    it.putExtra("bundle_af_id", this)
                }
                groupId?.apply {
                    it.putExtra("group_id", this)
                }
                depositId?.apply {
                    it.putExtra("bundle_deposit_id", this)
                }
            }
        context.startActivity(intent)
    }

    fun openDetailCollection(context: Context, userId: Long, collectionId: Int) {
        val intent = Intent(context, DetailCollectionActivity::class.java)
            .putExtra("collection-id", collectionId)
            .putExtra("id", userId)

        context.startActivity(intent)
    }

    fun openListLike(
        context: Context,
        type: String,
        id: Long,
        typeLink: String = "content",
        isMentionUser: Boolean = false
    ) {
        val intent = Intent(context, ListLikeActivity::class.java).putExtra("TYPE_LIST_LIKE", type)
            .putExtra("type_link", typeLink)
            .putExtra("is_mention_user", isMentionUser)
            .putExtra("id", id)
        context.startActivity(intent)
    }

    fun openListLike(context: Context, listLikeApp: ListLikeApp) {
        val intent = Intent(context, ListLikeActivity::class.java)
            .putExtra("LIST_LIKE_APP", listLikeApp)
        context.startActivity(intent)
    }

    fun openProfile(context: Context, idUser: Int, isShop: Boolean = false) {
        context.startActivity(
            Intent(context, PageActivity::class.java)
                .putExtra(
                    "post-type",
                    if (!isShop) {
                        // The type values match openPage: 2 for a personal page and 1 for a shop
                        // page.
                        2
                    } else 1
                )
                .putExtra("id", idUser)
        )
    }

    //xoa cac service chay ngam va du lieu
    fun logOut(activity: FragmentActivity) {
        // The session-facing state goes first, on the calling thread: notifications, sticky
        // events, the chat socket and the logged-in flag. The welcome screen is started while this
        // activity can still launch it, and then this activity and those below it in its task are
        // finished.
        NotificationUtils.cancelAll(activity)
        EventBus.getDefault().removeAllStickyEvents()
        SocketManagerChat.getInstance().destroy()
        Solnoria.setLogged(false)
        openWelcome(activity)
        activity.finishAffinity()
        // Stored data is wiped on the io scheduler so the UI thread is not blocked. The emitter
        // only calls onNext and never onComplete, and a failure part-way is only printed, so later
        // steps in the block are then skipped.
        Observable.create<Boolean> {
            Solnoria.getInstance().solnoriaDatabase.clearAllTables()
            Solnoria.getInstance().user = null
            SharedPrefs.getInstance()?.removeKey(
                "solnoria_share_service",
                "solnoria_share_product",
                "news_local"
            )
            SharedPrefs.getInstance()?.put("is_added_friend_follow", false)
            ChatPrefUtils.getInstance().firstUseApp(true)
            ChatPrefUtils.getInstance().clearGlobalData()
            FirebaseMessaging.getInstance().deleteToken()
            // This is posted from the io thread, so a subscriber using the default posting thread
            // mode receives it off the main thread.
            EventBus.getDefault().post(LogoutEvent())
            // The null callback ignores the removal result. flush() then writes the cookie store's
            // state to disk.
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
            it.onNext(true)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, {
                it.printStackTrace()
            })
    }

    fun openAffiliateDistributor(
        context: Context,
        branchAff: BranchAff?,
        isScrollToBottom: Boolean = false,
        selectedTabIncome: TAB? = null
    ) {
        isClassAvailableInProject(
            AffiliateDynamicFeature.DistributorActivity,
            branchAff?.let { AffiliateDistributorStarter(it, context, isScrollToBottom, selectedTabIncome) }
        )
    }

    fun openListBranchAff(context: Context) {
        isClassAvailableInProject(
            AffiliateDynamicFeature.ListBranchAffActivity,
            { clazz -> context.startActivity(Intent(context, clazz)) }
        )
    }

    fun openBrowser(activity: Activity) {
        val intent = Intent(activity, ChatWebviewActivity::class.java)
        // "from_screen" is an Int here. NewWelcomeActivity receives a String under the same key.
        intent.putExtra("from_screen", 1)
        // Request code 127 identifies this browser launch in onActivityResult.
        activity.startActivityForResult(intent, 127)
    }

    fun openSellerPage(context: Context) {
        val intent = Intent(context, BranchFirmActivity::class.java)
        context.startActivity(intent)
    }

    fun openCreatingBranch(context: Context, goHome: Boolean = false) {
        context.startActivity(
            Intent(context, CreateBranchActivity::class.java)
                .putExtra("bundle_go_home", goHome)
        )
    }

    fun openConfigureBranch(context: Context, userId: Long, shopId: Long, goHome: Boolean = false) {
        val intent = Intent(context, ConfigureBranchActivity::class.java)
            .putExtra("id", userId)
            .putExtra("shop_id", shopId)
            .putExtra("bundle_go_home", goHome)

        context.startActivity(intent)
    }

    fun openControllerPage(
        context: Context,
        shop: solnoria.com.core_app.data.model.seller.Shop,
        isShop: Boolean = false
    ) {

        context.startActivity(
            Intent(context, PageControllerActivity::class.java)
                .putExtra("id", shop)
                .putExtra("is_shop", isShop)
        )
    }

    fun openNewsPage(context: Context, userId: Long, shopId: Long, isShop: Boolean = false) {

        context.startActivity(
            Intent(context, PostedWritingActivity::class.java)
                .putExtra("user_id", userId)
                .putExtra("shop_id", shopId)
                .putExtra("is_shop", isShop)
        )
    }

    fun openArticleBranch(context: Context, userId: Long, isShop: Boolean = false) {

        context.startActivity(
            Intent(context, BranchArticleActivity::class.java)
                .putExtra("user_id", userId)
                .putExtra("is_shop", isShop)
        )
    }

    fun openPostedProduct(context: Context, userId: Long, isShop: Boolean = false) {

        context.startActivity(
            Intent(context, PostedProductActivity::class.java)
                .putExtra("user_id", userId)
                .putExtra("is_shop", isShop)
        )
    }

    fun openPostProduct(context: Context, userId: Long) {

        context.startActivity(
            Intent(context, PostProductActivity::class.java)
                .putExtra("id", userId)
        )
    }

    fun openBranchProduct(context: Context, userId: Long, isShop: Boolean = false) {

        context.startActivity(
            Intent(context, BranchProductActivity::class.java)
                .putExtra("user_id", userId)
                .putExtra("is_shop", isShop)
        )
    }

    fun openPostedService(context: Context, userId: Long, isShop: Boolean = false) {

        context.startActivity(
            Intent(context, PostedServiceActivity::class.java)
                .putExtra("user_id", userId)
                .putExtra("is_shop", isShop)
        )
    }

    fun openPostService(context: Context) {

        context.startActivity(
            Intent(context, PostProductActivity::class.java)
                .putExtra("post-type", 2)
        )
    }

    fun openServiceFromBranches(context: Context, userId: Long, isShop: Boolean = false) {

        context.startActivity(
            Intent(context, BranchServiceActivity::class.java)
                .putExtra("user_id", userId)
                .putExtra("is_shop", isShop)
        )
    }

    fun openPostDiscount(context: Context, userId: Long) {

        context.startActivity(
            Intent(context, PostDiscountActivity::class.java)
                .putExtra("id", userId)
        )
    }

    fun openPostedDiscount(context: Context, userId: Long, isShop: Boolean = false) {

        context.startActivity(
            Intent(context, DiscountPostedActivity::class.java)
                .putExtra("id", userId)
        )
    }

    fun openOrderManagement(
        context: Context,
        orderType: TypeOrder,
        userId: Int? = null,
        tabIndex: Int? = null,
        groupId: Int? = null,
        orderUser: Int? = null,
        filterModel: SearchModel? = null,
        isBuyer: Boolean? = false
    ) {
        val intent = Intent(context, OrderManagementActivity::class.java)
        // The order type is sent as an ordinal, so reordering TypeOrder changes what the receiver
        // reads.
        intent.putExtra(TypeOrder::class.qualifiedName!!, orderType.ordinal)
        // A null userId falls back to the signed-in user's id.
        intent.putExtra("user_id", userId ?: Solnoria.getInstance().userID)
        tabIndex?.run {
            intent.putExtra("tab_index", this)
        }
        groupId?.run {
            intent.putExtra("group_id", this)
        }
        orderUser?.run {
            intent.putExtra("order_user", this)
        }
        filterModel?.run {
            intent.putExtra("bundle_filter_model", this)
        }
        // isBuyer defaults to false, so the extra is present unless null is passed explicitly.
        isBuyer?.run{
            intent.putExtra("is_buyer", this)
        }
        context.startActivity(intent)
    }

    fun openDiscountManagement(context: Context) {

        context.startActivity(
            Intent(context, ManageDiscountActivity::class.java)
        )
    }

    fun openCustomerList(context: Context, userId: Long) {

        context.startActivity(
            Intent(context, CustomerListActivity::class.java)
                .putExtra("user_id", userId)
        )
    }

    fun openSearch(context: Context, keyWorld: String) {

        context.startActivity(
            Intent(context, SearchActivity::class.java)
                .putExtra("key_word_search", keyWorld)
        )
    }

    fun openBranchList(context: Context, userId: Long, isShop: Boolean = false) {

        context.startActivity(
            Intent(context, BranchListActivity::class.java)
                .putExtra("user_id", userId)
                .putExtra("is_shop", isShop)
        )
    }

    fun openBranchProductPending(context: Context, userId: Long, isShop: Boolean = false) {

        context.startActivity(
            Intent(context, BranchProductPendingActivity::class.java)
                .putExtra("user_id", userId)
                .putExtra("is_shop", isShop)
        )
    }

    fun openBranchCouponPending(context: Context, userId: Long, isShop: Boolean = false) {

        context.startActivity(
            Intent(context, BranchServicePendingActivity::class.java)
                .putExtra("user_id", userId)
                .putExtra("is_shop", isShop)
        )
    }

    fun openBranchArticlePending(context: Context, userId: Long, isShop: Boolean = false) {

        context.startActivity(
            Intent(context, BranchArticlePendingActivity::class.java)
                .putExtra("user_id", userId)
                .putExtra("is_shop", isShop)
        )
    }

    fun openBranchCollectionPending(context: Context, userId: Long, isShop: Boolean = false) {

        context.startActivity(
            Intent(context, BranchCollectionPendingActivity::class.java)
                .putExtra("user_id", userId)
                .putExtra("is_shop", isShop)
        )
    }

    fun openCollaboratorPage(context: Context, userId: Long, tabIndex: Int = 0) {
        context.startActivity(
            intentCollaboratorPage(context, userId, tabIndex)
        )
    }

    /**
     * This builds the intent that openCollaboratorPage starts, so both share the same extras.
     */
    fun intentCollaboratorPage(context: Context, userId: Long, tabIndex: Int = 0): Intent {
        return Intent(context, CtvManagementActivity::class.java)
            .putExtra("user_id", userId)
            .putExtra("tab_index", tabIndex)
    }

    fun openStatisticalPage(context: Context, userId: Long, tabIndex: Int = 0, isBranch: Boolean = false) {
        context.startActivity(
            Intent(context, StatisticalActivity::class.java)
                .putExtra("user_id", userId)
                .putExtra("tab_index", tabIndex)
                .putExtra("bundle_is_branch", isBranch)
        )
    }

    fun openSetupMenuStore(context: Context, userId: Long, isShop: Boolean = false) {

        context.startActivity(
            Intent(context, SetupMenuStoreActivity::class.java)
                .putExtra("user_id", userId)
                .putExtra("is_shop", isShop)
        )
    }

    fun openSetupChildStore(context: Context, id: Int) {

        context.startActivity(
            Intent(context, SetupMenuChildActivity::class.java)
                .putExtra("id", id)
        )
    }

    fun openCreatingNews(context: Context, type: Constant.PostType, userId: Long, shopId: Long) {
        context.startActivity(
            Intent(context, InputContentActivity::class.java)
                .putExtra("post-type", type)
                .putExtra("shop_id", shopId)
                .putExtra("id", userId)
        )
    }

    fun openInviteUserToCollection(context: Context, isShop: Int, collectionId: Int) {
        val intent = Intent(context, InviteUserToCollectionActivity::class.java)
            .putExtra("is_shop", isShop)
            .putExtra("collection-id", collectionId)
        context.startActivity(intent)
    }

    fun openMemberCollection(context: Context, collectionId: Int) {
        val intent = Intent(context, MemberActivity::class.java)
            .putExtra("collection-id", collectionId)
        context.startActivity(intent)
    }

    fun openDetailMemberCollection(context: Context, collectionId: Int, item: InviteUser?) {
        val intent = Intent(context, DetailMemberActivity::class.java)
            .putExtra("collection-id", collectionId)
            .putExtra("bundle_member_collection", item)
        context.startActivity(intent)
    }

    fun openListShare(context: Context, id: Int, typeShare: TypeShare, typeLink: String? = null) {
        val intent = Intent(context, ListShareActivity::class.java)
            .putExtra("id", id)
            .putExtra("SHARE_TYPE", typeShare.value)

        typeLink?.run {
            intent.putExtra("type_link", this)
        }
        context.startActivity(intent)
    }

    fun openPermissionActivity(activity: Activity, isShop: Int, permission: PermissionPost? = null) {
        val intent = Intent(activity, PermissionActivity::class.java)
            .putExtra("is_shop", isShop)
        permission?.run {
            intent.putExtra("bundle_item_permission", this)
        }
        // Request code 1124 carries the chosen permission back to the calling activity.
        activity.startActivityForResult(intent, 1124)
    }

    fun openSolnoriaService(context: Context) {
        isClassAvailableInProject(
            AffiliateDynamicFeature.ServiceSolnoriaActivity,
            { clazz -> context.startActivity(Intent(context, clazz)) }
        )
    }

    fun openInvitedPartner(context: Context) {
        isClassAvailableInProject(
            AffiliateDynamicFeature.ListInvitedAffActivity,
            { clazz -> context.startActivity(Intent(context, clazz)) }
        )
    }

    fun openCart(context: Context) {
        context.startActivity(Intent(context, CartActivity::class.java))
    }

    fun openHelpPartner(context: Context) {
        isClassAvailableInProject(
            AffiliateDynamicFeature.HelpPartnerActivity,
            { clazz -> context.startActivity(Intent(context, clazz)) }
        )
    }

    fun openSetupDomain(context: Context, domainType: Int, domainName: String = "", goHome: Boolean = false) {

        val intent = Intent(context, SetDomainActivity::class.java)
        intent.putExtra("domain_type", domainType)
        // The default empty domainName still writes the key, so the receiver always finds a value.
        intent.putExtra(Constant.BUNDLE_DOMAIN_VALUE, domainName)
        intent.putExtra("bundle_go_home", goHome)

        context.startActivity(intent)
    }

    /**
     * The context must resolve to a BaseActivity; the hard cast throws a ClassCastException for
     * any other activity.
     */
    fun attachDomain(context: Context, domainType: Int, userId: Long) {
        val currentActivity = ContextUtils.scanForActivity(context) as BaseActivity
        currentActivity.showLoading()
        Dependencies.affApi.checkDomainExist(domainType)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                currentActivity.hideLoading()
                // Status 1 means the domain check succeeded. An empty domain opens setup with no
                // prefilled name, and otherwise the existing domain is passed in. Any other status
                // offers to open the service screen for userId instead.
                if (it.body()?.status == 1) {
                    val domain = it.body()?.data?.domain
                    if (domain.isNullOrEmpty()) {
                        // An empty domain uses the default empty name and no prefill.
                        openSetupDomain(context, domainType)
                    } else openSetupDomain(context, domainType, domain.value(), false)
                } else {
                    DialogFactory.showConfirmDialogCustom(
                        currentActivity,
                        LanguageAppManager.getInstance().getTextWithKey(getString(R.string.general_personal_domain_5)).value(),
                        LanguageAppManager.getInstance().getTextWithKey(getString(R.string.general_personal_domain_6)).value(),
                        LanguageAppManager.getInstance().getTextWithKey(getString(R.string.general_personal_domain_7)).value(),
                        {
                            isClassAvailableInProject(
                                AffiliateDynamicFeature.ServiceSolnoriaActivity,
                                { clazz ->
                                    currentActivity.startActivity(
                                        Intent(currentActivity, clazz).putExtra("user_id", userId)
                                    )
                                }
                            )
                        })
                }
            }, {
                DialogFactory.showSimpleDialog(currentActivity, it.message.toString())
            })

    }

    fun openDetailFeaturedIcons(
        context: Context,
        icon: Icon,
        icons: List<Icon>,
        owner: Owner?
    ) {
        // Only "video" and "image" icons can be viewed. Tapping any other type does nothing.
        if (icon.type != "video" && icon.type != "image") {
            return
        }
        val list = ArrayList<Icon>()
        // The position is looked up in the filtered list, not the original. Example: icons [image,
        // link, video] with the video tapped gives list [image, video] and position 1. If the icon
        // is not found, the position is -1.
        list.addAll(icons.filter { it.type == "video" || it.type == "image" }.value())
        val intent = Intent(context, ListVideoIconActivity::class.java)
        intent.putExtra(
            "list-icon",
            list.toTypedArray()
        ).putExtra("position", list.indexOf(icon))
            .putExtra("AVATAR_SOCIAL", owner?.avatar.value())
            .putExtra("shop_name", owner?.name.value())
        context.startActivity(intent)
    }

    fun openDetailFeaturedIcons(
        context: Context,
        isHome: Boolean,
        newsId: Int
    ) {
        val intent = Intent(context, ListVideoIconActivity::class.java)
        intent.putExtra("FROM_HOME", isHome)
            .putExtra("ID_NEWS", newsId)
        context.startActivity(intent)
    }

    fun openDetailDiscountCode(
        context: Context,
        discountCodeId: Long,
        from: Int,
        groupId: Int? = null
    ) {
        val intent = Intent(context, DetailDiscountCodeActivity::class.java)
        intent.putExtra("bundle_discount_code_id", discountCodeId)
        intent.putExtra("bundle_from", from)
        groupId?.run {
            // group_id is added only when a group is given.
            intent.putExtra("group_id", groupId)
        }
        context.startActivity(intent)
    }

    fun checkoutSolnoriaService(context: Context, discountCode: DiscountCode, quantity: Int) {
        isClassAvailableInProject(
            AffiliateDynamicFeature.CheckoutSolnoriaServiceActivity,
            { clazz ->
                context.startActivity(
                    Intent(context, clazz)
                        .putExtra("service-aff", discountCode)
                        .putExtra("service-aff-quantity", quantity)
                )
            }
        )
    }

    fun checkoutDiscountCode(
        context: Context,
        discountCode: BusinessDiscountCode,
        quantity: Int,
        groupId: Int? = null
    ) {
        val intent = Intent(context, CheckoutDiscountCodeActivity::class.java)
            .putExtra("service-aff", discountCode)
            .putExtra("service-aff-quantity", quantity)
        groupId?.run {
            intent.putExtra("group_id", groupId)
        }
        context.startActivity(intent)
    }

    fun openListProductOfDiscountCode(
        context: Context,
        businessDiscountCode: BusinessDiscountCode, userId: Long?
    ) {
        val intent = Intent(context, ListProductActivity::class.java)
        userId?.run {
            intent.putExtra("user_id", this)
        }
        intent.putExtra("discount-code", businessDiscountCode)
        context.startActivity(intent)
    }

    fun openAdShopDetail(context: Context, link: Data) {
        context.startActivity(
            Intent(context, ShopDetailActivity::class.java).putExtra("link", link)
        )
    }

    fun openReport(context: Context, reportType: Int, mediaID: Int) {
        val intent = Intent(context, ReportActivity::class.java)
            .putExtra("report_type", reportType)
            .putExtra("media_id", mediaID)
        context.startActivity(intent)
    }

    fun openBusinessShop(context: Context, id: Long) {
        val intent = Intent(context, BusinessShopActivity::class.java)
        intent.putExtra("id", id)
        context.startActivity(intent)
    }

    fun openTOSActivity(
        context: Context,
        title: String,
        page: PageType
    ) {
        val intent = Intent(context, TOSActivity::class.java)
        intent.putExtra("url", page.urlPage)
        intent.putExtra("title", title)
        context.startActivity(intent)
    }

    fun openTOSActivity(
        context: Context,
        title: String,
        page: String
    ) {
        val intent = Intent(context, TOSActivity::class.java)

        // The url is added only when it is non-empty. Otherwise TOSActivity receives no "url"
        // extra at all.
        if (page.isNotNullAndEmpty()) {
            intent.putExtra("url", page)
        }
        intent.putExtra("title", title)
        context.startActivity(intent)
    }

    fun openInviteMemberAff(context: Context, parentId: Long?, typeAff: Int?) {
        isClassAvailableInProject(
            AffiliateDynamicFeature.InviteAffActivity,
            { clazz ->
                val intent = Intent(context, clazz)
                parentId?.run {
                    intent.putExtra("bundle_parent_id", this)
                }
                typeAff?.run {
                    intent.putExtra("bundle_affiliate_type", this)
                }
                context.startActivity(intent)
            }
        )
    }

    fun openListFriendActivity(context: Context, parentId: Long?, typeAff: Int?) {
        isClassAvailableInProject(
            AffiliateDynamicFeature.SearchInviteUserAffActivity,
            { clazz ->
                val intent = Intent(context, clazz)
                parentId?.run {
                    intent.putExtra("bundle_parent_id", this)
                }
                typeAff?.run {
                    intent.putExtra("bundle_affiliate_type", this)
                }
                context.startActivity(intent)
            }
        )
    }

    fun openCheckoutResult(
        context: Context,
        userFullName: String,
        shopName: String,
        paymentStatus: Boolean?,
        proType: Int,
        orderId: String
    ) {
        val intent = Intent(context, CheckoutSuccessActivity::class.java)
        intent.putExtra("bundle_user_full_name", userFullName)
        intent.putExtra("shop_name", shopName)
        // The payment status is sent only when it is known; a null paymentStatus leaves the key
        // out.
        paymentStatus?.run {
            intent.putExtra("bundle_payment_status", paymentStatus)
        }
        intent.putExtra("type", proType)
        intent.putExtra("bundle_order_id", orderId)
        context.startActivity(intent)
    }

    fun openOrderDetailForShop(context: Context, userId: Int, orderId: Int, proType: Int) {
        // proType 0 or 3 opens NewOrderDetailForSellerActivity, and any other value opens
        // OrderDetailForShopActivity. The same rule is used by the user and group order screens
        // below.
        val intent = if (proType != 0 && proType != 3) {
            Intent(context, OrderDetailForShopActivity::class.java)
        } else {
            Intent(context, NewOrderDetailForSellerActivity::class.java)
        }
        intent.putExtra("bundle_order_id", orderId)
        intent.putExtra("user_id", userId)
        intent.putExtra("type-product", proType)
        context.startActivity(intent)
    }

    fun openOrderDetailForUser(context: Context, orderId: Int, proType: Int) {
        val intent = if (proType != 0 && proType != 3) {
            Intent(context, OrderDetailForUserActivity::class.java)
        } else {
            Intent(context, NewOrderDetailForBuyerActivity::class.java)
        }
        intent.putExtra("bundle_order_id", orderId)
        intent.putExtra("type-product", proType)
        context.startActivity(intent)
    }

    fun openOrderDetailForCtv(context: Context, orderId: Int, affOrderType: Int) {
        // This rule is the reverse of the proType checks: affOrderType 2 or 3 opens the new CTV
        // screen, and everything else opens OrderDetailForCtvActivity.
        val intent = if (affOrderType == 2 || affOrderType == 3) {
            Intent(context, NewOrderDetailForCtvActivity::class.java)
        } else {
            Intent(context, OrderDetailForCtvActivity::class.java)
        }
        intent.putExtra("bundle_order_id", orderId)
        intent.putExtra("bundle_aff_order_type", affOrderType)
        context.startActivity(intent)
    }

    fun openOrderDetailForGroup(context: Context, orderId: Int, groupId: Int, proType: Int) {
        val intent = if (proType != 0 && proType != 3) {
            Intent(context, OrderDetailForGroupActivity::class.java)
        } else {
            Intent(context, NewOrderDetailForGroupActivity::class.java)
        }
        intent.putExtra("bundle_order_id", orderId)
        intent.putExtra("group_id", groupId)
        intent.putExtra("type-product", proType)
        context.startActivity(intent)
    }

    fun openOrderDetailSolnoriaService(context: Context, orderId: Int) {
        isClassAvailableInProject(
            AffiliateDynamicFeature.DetailOrderAffActivity,
            { clazz ->
                context.startActivity(
                    Intent(context, clazz).putExtra("bundle_order_id", orderId)
                )
            }
        )
    }

    fun openGroupMembersManagement(context: Context, groupId: Int, tab: Tab = Tab.NONE) {
        isClassAvailableInProject(
            GroupDynamicFeature.MembersManagementActivity,
            { clazz ->
                context.startActivity(
                    Intent(context, clazz)
                        .putExtra("id", groupId)
                        .putExtra(Tab::class.qualifiedName, tab.ordinal)
                )
            }
        )
    }

    fun openGroupInfor(context: Context, groupId: Int) {
        isClassAvailableInProject(
            GroupDynamicFeature.GroupInfoActivity,
            { clazz ->
                context.startActivity(
                    Intent(context, clazz).putExtra("id", groupId)
                )
            }
        )
    }

    fun openManageGroupGoods(context: Context, groupId: Int, role: Int) {
        isClassAvailableInProject(
            GroupDynamicFeature.ManageGroupGoodsActivity,
            { clazz ->
                context.startActivity(
                    Intent(context, clazz)
                        .putExtra("group_id", groupId)
                        .putExtra("role", role)
                )
            }
        )
    }

    fun openInviteMember(context: Context, groupId: Int) {
        isClassAvailableInProject(
            GroupDynamicFeature.InviteMemberActivity,
            { clazz ->
                context.startActivity(
                    Intent(context, clazz).putExtra("group_id", groupId)
                )
            }
        )
    }

    fun openCategoryItem(context: Context, type: Int, userId: Long) {
        val intent = Intent(context, CategoryGoodsActivity::class.java)
            .putExtra("type", type)
            .putExtra("user_id", userId)

        context.startActivity(intent)
    }

    fun openGroupVideo(context: Context, groupId: Int, videoId: Int?) {
        isClassAvailableInProject(
            GroupDynamicFeature.GroupVideoActivity,
            { clazz ->
                val intent = Intent(context, clazz).putExtra("group_id", groupId)
                // With no videoId, the group video screen opens without an "id" extra.
                videoId?.run {
                    intent.putExtra("id", this)
                }
                context.startActivity(intent)
            }
        )
    }

    fun openInviteLikePage(context: Context, shopId: Int) {
        context.startActivity(
            Intent(context, ActivityInviteLikePage::class.java)
                .putExtra("shop_id", shopId)
        )
    }

    fun openListStory24h(context: Context, getFrom: Int = 1, userId: Int? = null) {
        val intent = Intent(context, ListStoryActivity::class.java)
            .putExtra("get-from-story", getFrom)
        // user_id is added only when given, so without it the list is opened with just the
        // "get-from-story" source.
        userId?.apply {
            intent.putExtra("user_id", this)
        }
        context.startActivity(intent)
    }

    fun openPostStory(context: Context) {
        context.startActivity(
            Intent(context, StoryActivity::class.java)
        )
    }

    fun openStoryDetail(context: Context, userId: Int, shopId: Int, getFrom: Int = 1, parentId: Int? = null) {
        val intent = Intent(context, StoryDetailActivity::class.java)
            .putExtra("user_id", userId)
            .putExtra("shop_id", shopId)
            .putExtra("get-from-story", getFrom)
            .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        parentId?.apply {
            intent.putExtra("bundle_parent_id", this)
        }
        context.startActivity(intent)
    }

    /**
     * This opens the system screen that lets this app install packages. The "package:" URI limits
     * it to this app's own package name.
     */
    fun getIntentRequestInstallApp(context: Context): Intent {
        return Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).setData(
            Uri.parse(String.format("package:%s", context.packageName))
        )
    }


    fun openExportVideo(context: Context) {
        // These are the fixed limits for export: 30 images, 1 video and a total video size of 70.
        context.startActivity(
            Intent(context, PickResourceActivity::class.java)
                .putExtra("export-video", "export-video")
                .putExtra("max-image", 30)
                .putExtra("max-video", 1)
                .putExtra("max-total-size-video", 70)
        )
    }

    fun openGroupDetail(context: Context, id: Int) {
        isClassAvailableInProject(
            GroupDynamicFeature.DetailGroupActivity,
            { clazz ->
                context.startActivity(
                    Intent(context, clazz).putExtra("id", id)
                )
            }
        )
    }

    fun openMarket(context: Context, marketType: MarketType, groupId: Int? = null, shopUserId: Int? = null) {
        Intent(context, GroupMarketActivity::class.java).apply {
            // The market type goes as an ordinal under its qualified name, and both ids are
            // optional.
            putExtra(MarketType::class.qualifiedName!!, marketType.ordinal)
            groupId?.apply {
                putExtra("group_id", this)
            }
            shopUserId?.apply {
                putExtra("user_id", this)
            }
        }.run {
            context.startActivity(this)
        }
    }

    fun openFullScreenVideoActivity(context: Context, order: Int, mediaUri: Uri?, info: PlaybackInfo?) {
        context.startActivity(
            FullScreenVideoActivity.createIntent(
                context,
                order,
                mediaUri,
                info
            )
        )
    }

    fun openLandingPage(context: Context, userId: Int, landingPageId: Int? = null, title: String? = null) {
        val intent = Intent(context, LandingPageActivity::class.java)
            .putExtra("user_id", userId)
        landingPageId?.apply {
            intent.putExtra("landing-page-id", this)
        }
        title?.apply {
            intent.putExtra("title", this)
        }
        context.startActivity(intent)
    }

    /**
     * This is a member extension of Navigator, so callers need Navigator in scope, for example
     * with(Navigator), to use it. The result comes back through callback rather than a request
     * code.
     */
    fun BaseFragment.openLandingPage(
        userId: Int,
        landingPageId: Int? = null,
        callback: (ActivityResult) -> Unit
    ) {
        Intent(context, LandingPageActivity::class.java)
            .putExtra("user_id", userId)
            .apply {
                landingPageId?.apply {
                    putExtra("landing-page-id", this)
                }
            }.run {
                startActivityForResult(this, callback)
            }
    }

    @JvmName("openLandingPageFor")
    fun openLandingPage(fragment: BaseFragment, userId: Int, landingPageId: Int? = null, callback: (ActivityResult) -> Unit) =
        fragment.openLandingPage(userId, landingPageId, callback)

    fun openProductPicker(
        context: AppCompatActivity,
        listProduct: List<Product>?,
        callback: (List<Product>) -> Unit,
        maxProduct: Int? = null
    ) {
        try {
            val intent = Intent(context, ListTagProductsActivity::class.java)
            // A null listProduct is written as a null extra. This key holds a Parcelable array
            // here, while openConsignProduct stores a JSON string under the same name.
            intent.putExtra("list-product-id", listProduct?.toTypedArray())
            intent.putExtra("from_comment", true)
            maxProduct?.run {
                intent.putExtra("max-product", this)

            }
            (context as? BaseActivity)?.startActivityForResult(
                intent,
                { result: ActivityResult ->
                    if (result.resultCode == Activity.RESULT_OK) {
                        // The callback runs only on RESULT_OK. A missing array gives an empty
                        // list, and any element that is not a Product is dropped.
                        callback(
                            result.data?.getParcelableArrayExtra("list-product-id")
                                ?.filterIsInstance<Product>() ?: emptyList()
                        )
                    }
                }
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun openLandingPage(context: Context, userId: Int, landingPageId: Int? = null) {
        val intent = Intent(context, LandingPageActivity::class.java)
            .putExtra("user_id", userId)
        landingPageId?.apply {
            intent.putExtra("landing-page-id", this)
        }
        context.startActivity(intent)
    }

    fun openConsignSetting(context: Context) {
        context.startActivity(Intent(context, ConsignSettingActivity::class.java))
    }

    /**
     * This only builds the intent and the caller must start it. The products travel as a Gson JSON
     * string under "list-product-id", so the receiver has to parse the JSON and not read a
     * Parcelable array.
     */
    fun openConsignProduct(
        context: Context,
        userIdReceive: Int,
        proType: Int,
        products: List<ConsignProduct>
    ): Intent {
        val intent = Intent(context, ConsignProductActivity::class.java)
            .putExtra("user_id_receive", userIdReceive)
            .putExtra("type-product", proType)
            .putExtra("list-product-id", Gson().toJson(products))
        return intent
    }

    fun openConsignStore(context: Context, typeStore: Int) {
        context.startActivity(
            Intent(context, StoreConsignActivity::class.java).putExtra(
                "type",
                typeStore
            )
        )
    }

    fun openIncomeConsign(context: Context) {
        context.startActivity(
            Intent(context, IncomeConsignActivity::class.java)
        )
    }

    fun openOrderConsign(context: Context) {
        context.startActivity(
            Intent(context, OrderConsignActivity::class.java)
        )
    }

    fun openStatistic(context: Context, id: Int, type: Type) {
        context.startActivity(
            Intent(context, GroupStatisticalActivity::class.java)
                .putExtra("id", id)
                .putExtra(
                    Type::class.qualifiedName!!, type.ordinal
                )
        )
    }

    fun openSelectConsignProducts(context: Context, userId: Int) {
        context.startActivity(
            Intent(context, SelectProductActivity::class.java)
                .putExtra("user_id_receive", userId)
        )
    }

    /**
     * This returns the intent without starting it. "status" is added only when consignProStatus is
     * given.
     */
    fun openConsignProductList(
        context: Context,
        typeStore: Int,
        userIdOther: Int,
        consignProStatus: Int? = null
    ): Intent {
        val intent = Intent(context, ConsignProductListActivity::class.java)
        intent.putExtra("type", typeStore)
        intent.putExtra("user_id", userIdOther)
        consignProStatus?.run {
            intent.putExtra("status", consignProStatus)
        }
        return intent
    }

    fun openShopHeaderDetail(context: Context, data: MediaHeaderData) {
        context.startActivity(
            Intent(context, ShopHeaderDetailActivity::class.java)
                .putExtra("header-data", data)
        )
    }

    /**
     * Loading is shown and hidden only when the context is a BaseActivity.
     */
    fun checkUserCanUsePackage(
        context: Context,
        userId: Int,
        packageName: String,
        onSuccess: () -> Unit,
        onFailure: ((response: BaseResponse<CheckUsePackageResponse>?) -> Unit)? = null
    ) {
        (context as? BaseActivity)?.showLoading()

        Dependencies.serverAPI.checkUserCanUsePackage(userId, packageName)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->

                (context as? BaseActivity)?.hideLoading()
                // An HTTP success with status 1 calls onSuccess. Any other status goes to
                // onFailure when one is given; otherwise a dialog offers to open the service
                // detail. A non-2xx response shows the retry message instead.
                if (response.isSuccessful) {
                    if (response.body()?.status.value() == 1) {
                        onSuccess()
                    } else {
                        if (onFailure != null) {
                            onFailure(response.body())
                        } else {
                            DialogFactory.showSimpleConfirmDialog(
                                context,
                                LanguageAppManager.getInstance().getTextWithKey(getString(R.string.affiliate_94)).value()
                            ) { dialogInterface, _ ->
                                dialogInterface.dismiss()
                                isClassAvailableInProject(
                                    AffiliateDynamicFeature.DetailServiceActivity,
                                    {
                                        // The detail screen is opened for the signed-in user. The
                                        // id comes from the failed response's data, passed through
                                        // value().
                                        context.startActivity(
                                            Intent(context, it)
                                                .putExtra(
                                                    "user_id",
                                                    Solnoria.getInstance().userID.toLong()
                                                )
                                                .putExtra(
                                                    "id",
                                                    response.body()?.data?.id.value().toLong()
                                                )
                                        )
                                    }
                                )
                            }
                        }
                    }
                } else {
                    DialogFactory.showSimpleDialog(
                        context,
                        getString(R.string.txt_retry_error)
                    )
                }
            }, {
                (context as? BaseActivity)?.hideLoading()
                DialogFactory.showSimpleDialog(context, it.message.toString())
            })
    }

    fun openEditHeaderShop(
        context: Context,
        typeEdit: EditHeaderShopActivity.EditType = EditHeaderShopActivity.EditType.AVATAR,
        isPersonal: Boolean,
        data: MediaHeaderData? = null,
        ratioBanner: String? = null
    ) {
        Intent(context, EditHeaderShopActivity::class.java).apply {
            // The edit type defaults to AVATAR. Banner ratio and header data are added only when
            // present.
            putExtra("edit-type", typeEdit)
            putExtra("bundle_is_personal", isPersonal)
            data?.apply {
                putExtra("header-data", data)
            }
            ratioBanner?.apply {
                putExtra("ratio-banner", this)
            }
        }.run {
            context.startActivity(this)
        }
    }

    fun openHeaderDetail(context: Context, data: MediaHeaderData) {
        context.startActivity(
            Intent(context, ShopHeaderDetailActivity::class.java)
                .putExtra("header-data", data)
        )
    }

    fun openDetailSinglePhoto(context: Context, url: String) {
        context.startActivity(Intent(context, DetailSinglePhotoActivity::class.java).apply { putExtra("url", url) })
    }

    fun openExchangeManagementActivity(context: Context, brokerRole: BrokerRole) {
        isClassAvailableInProject(
            BrokerDynamicFeature.ExchangeManagementActivity,
            { clazz ->
                context.startActivity(
                    Intent(context, clazz).putExtra("broker_role", brokerRole)
                )
            }
        )
    }

    fun openBrokerShopActivity(context: Context, brokerRole: BrokerRole) {
        isClassAvailableInProject(
            BrokerDynamicFeature.BrokerShopActivity,
            { clazz ->
                context.startActivity(
                    Intent(context, clazz).putExtra("broker_role", brokerRole)
                )
            }
        )
    }

    fun openOmniChannelSellerManagementActivity(context: Context, brokerRole: BrokerRole) {
        isClassAvailableInProject(
            BrokerDynamicFeature.OmniChannelSellerManagementActivity,
            { clazz ->
                context.startActivity(
                    Intent(context, clazz).putExtra("broker_role", brokerRole)
                )
            }
        )
    }

    fun openBrokerIncomeActivity(context: Context) {
        isClassAvailableInProject(
            BrokerDynamicFeature.BrokerIncomeActivity,
            { clazz -> context.startActivity(Intent(context, clazz)) }
        )
    }

    fun openBrokerRevenueActivity(context: Context) {
        isClassAvailableInProject(
            BrokerDynamicFeature.BrokerRevenueActivity,
            { clazz -> context.startActivity(Intent(context, clazz)) }
        )
    }

    fun openDetailTransportActivity(context: Context, details: DetailTransportInfo) {
        context.startActivity(
            Intent(
                context,
                DetailTransportActivity::class.java
            ).apply { putExtra("bundle_detail_transport", details) }
        )
    }


    fun openDetailCancelOrderActivity(context: Context, data: DetailCancelOrder) {
        context.startActivity(
            Intent(
                context,
                DetailCancelOrderActivity::class.java
            ).apply { putExtra("bundle_detail_cancel_order", data) }
        )
    }

    fun Context.createRatingOrderActivity(orderDetail: OrderDetail, callback: (ActivityResult) -> Unit) {
        // The order detail reaches PostRateActivity as a sticky EventBus event, not as an intent
        // extra. It is posted before the launch so it is already there when the screen subscribes.
        // If this Context is not a BaseActivity, the event is still posted but nothing is
        // launched.
        EventBus.getDefault().postSticky(orderDetail)
        Intent(this, PostRateActivity::class.java).run {
            (this@createRatingOrderActivity as? BaseActivity)?.startActivityForResult(this, callback)
        }
    }

    fun Context.viewRatingOrderActivity(orderId: Int) {
        startActivity(
            Intent(
                this,
                ViewRateActivity::class.java
            ).putExtra("bundle_order_id", orderId)
        )
    }

    @JvmName("createRatingOrderActivityOf")
    fun createRatingOrderActivity(context: Context, orderDetail: OrderDetail, callback: (ActivityResult) -> Unit) =
        context.createRatingOrderActivity(orderDetail, callback)

    @JvmName("viewRatingOrderActivityOf")
    fun viewRatingOrderActivity(context: Context, orderId: Int) = context.viewRatingOrderActivity(orderId)

    fun Context.updateRatingOrderActivity(orderId: Int, callback: (ActivityResult) -> Unit) {
        (this as? BaseActivity)?.apply {
            Intent(this, PostRateActivity::class.java).apply {
                putExtra("bundle_order_id", orderId)
            }.run {
                startActivityForResult(this, callback)
            }
        }
    }

    fun Context.replyRatingOrderActivity(orderRatingProduct: OrderRatingProduct, callback: (ActivityResult) -> Unit) {
        // The rating is handed over as a sticky event, exactly as in createRatingOrderActivity. If
        // the context is not a BaseActivity, the event is posted and no screen opens.
        EventBus.getDefault().postSticky(orderRatingProduct)
        (this as? BaseActivity)?.apply {
            Intent(this, ReplyRateActivity::class.java).run {
                startActivityForResult(this, callback)
            }
        }
    }

    fun openWebViewOperator(context: Context, url: String, title: String, userId : Long? = null) {
        isClassAvailableInProject(
            BrokerDynamicFeature.BrokerNavigator,
            { clazz ->
                val intent = Intent(context, clazz)
                    .putExtra("url", url)
                    .putExtra("title", title)
                userId?.run {
                    intent.putExtra("user_id", this)
                }
                context.startActivity(intent)
            }
        )
    }

    fun openNewOrderDetailForExchange(context: Context, orderId: Int, proType: Int) {
        isClassAvailableInProject(
            BrokerDynamicFeature.NewOrderDetailForExchangeActivity,
            { clazz ->
                context.startActivity(
                    Intent(context, clazz)
                        .putExtra("bundle_order_id", orderId)
                        .putExtra("type-product", proType)
                )
            }
        )
    }

    fun openNewOrderDetailForBroker(context: Context, orderId: Int, proType: Int) {
        isClassAvailableInProject(
            BrokerDynamicFeature.NewOrderDetailForBrokerActivity,
            { clazz ->
                context.startActivity(
                    Intent(context, clazz)
                        .putExtra("bundle_order_id", orderId)
                        .putExtra("type-product", proType)
                )
            }
        )
    }

    fun openNotificationsActivity(context: Context) {
    }

}
