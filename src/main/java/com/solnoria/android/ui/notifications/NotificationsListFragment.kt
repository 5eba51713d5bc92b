/*
 * Shows one tab of notifications as a paged, pull-to-refresh list with two sections, each under
 * its own header row, and turns taps on a row into API calls or navigation. initEventAndData
 * builds one adapter from four managers (now header, now rows, before header, before rows),
 * registers the row binders and sends the first request. Each page the ViewModel delivers is split
 * by getGroupNotifications into NOW and BEFORE lists: the first page replaces both sections and
 * later pages append. lastUpdate is the shared paging cursor: empty means the next response
 * replaces the list, otherwise it holds the pushedAt of the last loaded item, and showError also
 * reads it to pick a full-screen or footer error. Items posted on EventBus for this tab are
 * inserted at the top of the now section, and the last clicked row is kept in notificationItem so
 * invite results can redraw it.
 */
package com.solnoria.android.ui.notifications

import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import androidx.core.text.bold
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.api.response.BaseLoadNext
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter.DataItemManager
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.common.multiviewadapter.util.InfiniteEmpty
import solnoria.com.core_app.common.multiviewadapter.util.InfiniteLoadingHelper
import solnoria.com.core_app.common.multiviewadapter.util.PayloadProvider
import solnoria.com.core_app.data.model.notifications.NotificationItem
import solnoria.com.core_app.data.model.notifications.TypeNotifications
import solnoria.com.core_app.data.model.notifications.TypeTabNotifications
import solnoria.com.core_app.navigation.AffiliateDynamicFeature
import solnoria.com.core_app.navigation.GroupDynamicFeature
import solnoria.com.core_app.navigation.isClassAvailableInProject
import solnoria.com.core_app.utils.DateUtils
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.reObserve
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.affiliate.distributor.TAB
import com.solnoria.android.ui.main.group.members_management.Tab
import com.solnoria.android.ui.notifications.binders.ItemInviteCollectionNotificationBinder
import com.solnoria.android.ui.notifications.binders.ItemNotificationBinder
import com.solnoria.android.ui.notifications.binders.ItemTitleBinder
import com.solnoria.android.ui.order_details.view.NewOrderDetailForConsignReceiverActivity
import com.solnoria.android.ui.shop_backend.ctv_management.CtvManagementActivity
import com.solnoria.android.utils.searchAllIndex
import com.solnoria.android.utils.searchAllOrders
import com.solnoria.chatv2.utils.NotificationChatHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import java.util.Date

/**
 * Create it through newInstance so the TYPE_NOTIFICATION argument is present; without it type
 * stays null, no tab index is found for the unread counter and pushed items never match this tab.
 */
class NotificationsListFragment : BaseFragmentViewModel<NotificationsViewModel>() {

    override fun getLayoutId(): Int = R.layout.fragment_notifications_list
    /**
     * Records whether the last affiliate invite was accepted or rejected; resultUpdateInviteAff
     * reads it later to pick the toast text.
     */
    private var acceptInviteAff = false
    /**
     * Author name of that affiliate invite, formatted into the accept toast.
     */
    private var invitePeople = ""
    /**
     * Rows of the upper section; this manager is added to the adapter right after titleNow, so its
     * rows appear under that header.
     */
    private var dataManagerNow: DataListManager<NotificationItem>? = null
    /**
     * Rows of the lower section, added after titleBefore.
     */
    private var dataManagerBefore: DataListManager<NotificationItem>? = null
    /**
     * Header row for the upper section: addTitleNowNotifications sets it to viewModel.NOW to show
     * it and calls removeItem to hide it.
     */
    private var titleNow: DataItemManager<String>? = null
    private var titleBefore: DataItemManager<String>? = null
    /**
     * Tab key taken from the arguments. It is sent with every request, mapped to a tab index for
     * the unread counter and compared with item.type on pushed notifications.
     */
    var type: String? = null
    /**
     * Footer that asks for the next page and shows loading or a paging error.
     */
    private var infiniteLoadingHelper: InfiniteLoadingHelper? = null
    /**
     * Empty-state view; it is shown or hidden from the raw page data, from pushes and for the
     * business tab.
     */
    private var emptyAdapter: InfiniteEmpty? = null

    /**
     * One adapter holds all four managers plus the footer and empty view, so every index used
     * below is local to its own manager.
     */
    var notificationsAdapter: RecyclerAdapter = RecyclerAdapter()
    /**
     * Paging cursor. "" means first page or refresh; the notifications observer sets it to the
     * last item's pushedAt while more pages remain.
     */
    var lastUpdate = ""

    override fun getClassViewModel(): Class<NotificationsViewModel> {
        return NotificationsViewModel::class.java
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Error and loading go through the base observers, which end in the showError, showLoading
        // and hideLoading overrides below.
        viewModel.error.reObserve(this, error)
        viewModel.loading.reObserve(this, loading)
        viewModel.notifications()
                .reObserve(this, notifications)
        viewModel.actionInvite()
                .reObserve(this, actionInvite)
        viewModel.errorActionInvite().reObserve(this, errorActionInvite)

        // The pair carries a success flag and the group id. The group screen opens only on
        // success, and nothing changes in the list.
        viewModel.responseApproveGroupRequest.observe(viewLifecycleOwner) { data ->
            if (data.first) {
                goToDetailGroup(data.second.toInt())
            }
        }

        // The pair's second value is the clicked NotificationItem itself, so its modelId is the
        // group id to open on accept.
        viewModel.acceptInviteGroup.observe(viewLifecycleOwner) { data ->
            if (data.first) { // accept
                goToDetailGroup(data.second.modelId?.toInt() ?: 0)
            } else { // reject
                // A rejected invite is marked confirmed and written back at its own index, so the
                // payload provider rebinds the row in place.
                data.second.isConfirmed = true
                // indexOf uses the item's equals. value(-1) turns a null manager or list into -1,
                // and the lower section is searched only when the upper one has no match.
                val index = dataManagerNow?.dataList?.indexOf(data.second).value(-1)
                if (index > -1) {
                    dataManagerNow?.set(index, data.second)
                } else {
                    val indexBefore = dataManagerBefore?.dataList?.indexOf(data.second).value(-1)
                    if (indexBefore > -1) {
                        dataManagerBefore?.set(indexBefore, data.second)
                    }
                }
            }
        }

        // Calls super.showError directly, skipping this class's override, so these errors show the
        // base error display even while a later page is loading.
        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer {
            super.showError(it.msg.value())
        })

        // Same handling as the approve-request result: on success, open the group that the role
        // change belongs to.
        viewModel.approveNewRoleResponse.observe(viewLifecycleOwner) { data ->
            if (data.first) {
                goToDetailGroup(data.second.toInt())
            }
        }
    }

    /**
     * The detail activity class is resolved through a dynamic-feature lookup. If it yields null,
     * nothing opens; otherwise the group id goes in under the "id" extra.
     */
    private fun goToDetailGroup(groupId: Int) {
        GroupDynamicFeature.DetailGroupActivity.isClassAvailableInProject {
            it?.let { clazz ->
                val intent = Intent(context, clazz)
                intent.putExtra("id", groupId)
                startActivity(intent)
            }
        }
    }

    /**
     * The Tab value chooses which tab of the members screen opens first.
     */
    private fun goToMemberGroupPage(groupId: Int, tabIndex: Tab) {
        Navigator.openGroupMembersManagement(requireContext(), groupId, tabIndex)
    }

    /**
     * Handles each page. For example, on the first load with nextPage true and 20 items: both
     * headers and sections are replaced, lastUpdate becomes the 20th item's pushedAt and the
     * loading footer stays. A later page with nextPage false is appended, lastUpdate goes back to
     * "" and the footer is hidden.
     */
    private val notifications = Observer<BaseLoadNext<List<NotificationItem>>> {
        if (it.data != null) {
            // The split runs as an Rx stream, and the section updates happen only in its success
            // callback; a split error is just printed.
            viewModel.getGroupNotifications(it.data!!)
                    .subscribe({ mapData ->
                        val dataNow = mapData[viewModel.NOW]
                        val dataBefore = mapData[viewModel.BEFORE]
                        // The cursor is still the one used for this request, because it is
                        // reassigned only further down in the same callback.
                        if (lastUpdate == "") {
                            // On a full load a section's header is shown only when that section
                            // has items, and removed otherwise.
                            addTitleNowNotifications(dataNow.isNotNullAndEmpty())
                            dataManagerNow?.set(dataNow.value())
                            addTitleBeforeNotifications(dataBefore.isNotNullAndEmpty())
                            dataManagerBefore?.set(dataBefore.value())
                        } else {
                            // When appending, an empty part is skipped, so no existing section is
                            // cleared. Only the lower header can appear here, because a new now
                            // header comes only from a full load or a push.
                            if (dataNow.isNotNullAndEmpty()) {
                                dataManagerNow?.addAll(dataNow.value())
                            }
                            if (dataBefore.isNotNullAndEmpty()) {
                                addTitleBeforeNotifications()
                                dataManagerBefore?.addAll(dataBefore.value())
                            }
                        }

                        lastUpdate = if (it.nextPage.value(false)) {
                            // The cursor comes from the unsplit page, so it is the last item the
                            // server sent, whichever section that item landed in.
                            it.data?.last()?.pushedAt.value()
                        } else {
                            ""
                        }
                        infiniteLoadingHelper?.showLoading(it.nextPage.value(false))
                    }, {
                        it.printStackTrace()
                    })
        }

        // Runs as soon as the page arrives, not after the split, and decides the empty state from
        // that page's own data.
        emptyAdapter?.showEmpty(it.data.isNullOrEmpty())
    }

    /**
     * The last row tapped, set at the start of every click; invite results are written back into
     * this same object.
     */
    var notificationItem: NotificationItem? = null
    /**
     * A successful invite action sets the row's status to 2 and redraws it.
     */
    private val actionInvite = Observer<Any> {
        notificationItem?.status = 2
        setDataItem()
    }
    /**
     * On failure the row is redrawn as well, after the error is shown.
     */
    private val errorActionInvite = Observer<ErrorModel> {
        super.showError(it?.msg.value())
        setDataItem()
    }

    /**
     * Searches each section with searchAllIndex for entries equal to notificationItem and writes
     * that object back at every index emitted, which rebinds the row through the always-present
     * payload.
     */
    private fun setDataItem() {
        viewModel.searchAllIndex(dataManagerNow?.dataList.value()) {
            it == (notificationItem as Any)
        }.subscribe({
            dataManagerNow?.set(it.toInt(), notificationItem)
        }, {
            it.printStackTrace()
        })

        viewModel.searchAllIndex(dataManagerBefore?.dataList.value()) {
            it == (notificationItem as Any)
        }.subscribe({
            dataManagerBefore?.set(it.toInt(), notificationItem)
        }, {
            it.printStackTrace()
        })
    }

    /**
     * Assigns the header only when it differs from viewModel.BEFORE, so a header already on screen
     * is left as it is; passing false removes the header row.
     */
    private fun addTitleBeforeNotifications(isAdd: Boolean = true) {
        if (isAdd) {
            if (titleBefore?.item != viewModel.BEFORE) {
                titleBefore?.item = viewModel.BEFORE
            }
        } else {
            titleBefore?.removeItem()
        }
    }

    /**
     * Same rule for the upper header with viewModel.NOW. The push handler calls this with the
     * default true before inserting a row.
     */
    private fun addTitleNowNotifications(isAdd: Boolean = true) {
        if (isAdd) {
            if (titleNow?.item != viewModel.NOW) {
                titleNow?.item = viewModel.NOW
            }
        } else {
            titleNow?.removeItem()
        }
    }

    /**
     * The order here matters: binders and managers are set up before the adapter is attached, and
     * type is read before the first request.
     */
    override fun initEventAndData(view: View) {

        // Registered here and unregistered in hide, so pushes reach only a fragment that is
        // showing.
        EventBus.getDefault().register(this)
        infiniteLoadingHelper = object : InfiniteLoadingHelper() {
            // The page number is ignored. Paging is driven by type and lastUpdate, both read when
            // the footer fires.
            override fun onLoadNextPage(page: Int) {
                viewModel.getNotifications(type.value(), lastUpdate)
            }
        }

        // The payload is always the same, whatever the old and new data. Calling set() with the
        // same object at the same index therefore still rebinds the row as a partial change.
        dataManagerNow = DataListManager(notificationsAdapter, NotificationContentPayloadProvider())
        dataManagerBefore = DataListManager(notificationsAdapter, NotificationContentPayloadProvider())
        // Binder for the header rows held by titleNow and titleBefore.
        notificationsAdapter.registerBinder(ItemTitleBinder())

        // One listener serves every clickable view in both row binders and branches on the id of
        // the view tapped.
        val onItemClick = ItemViewHolder.OnItemClickListener<NotificationItem> { view, item ->
            notificationItem = item

            when (view.id) {
                // Accept: each action type maps to one ViewModel call, and action types not listed
                // do nothing.
                R.id.btAccept -> {
                    when (item.actionType) {
                        TypeNotifications.TYPE_AFF_INVITE.value -> {
                            // Sets the flag and the author name before the request, so the result
                            // observer can pick the accept toast.
                            acceptInviteAff = true
                            invitePeople = item.author?.name.value()
                            viewModel.updateInvite(item.modelId?.toLongOrNull().value(), true)
                        }
                        TypeNotifications.TYPE_INVITE_COLLECTION.value -> {
                            viewModel.actionInviteCollection(item.collectionId.value(), "accept")
                        }
                        TypeNotifications.TYPE_GROUP_INVITE.value -> {
                            viewModel.acceptInvite(item, true)
                        }
                        TypeNotifications.TYPE_GROUP_JOIN.value -> {
                            // Arguments are the group id taken from modelId and the id of the
                            // requesting author, with true for approval.
                            viewModel.approveRequest(item.modelId?.toInt().value(), item.author?.id.value(), true)
                        }
                        TypeNotifications.TYPE_GROUP_INVITE_ROLE.value -> {
                            viewModel.approveNewRole(item.newGroupRole.value(), item.modelId?.toInt().value(), true)
                        }
                        TypeNotifications.TYPE_INVITE_LIKE_PAGE.value -> {
                            viewModel.updateInviteLikePage(item.id.value().toLong(), true)
                        }
                        TypeNotifications.TYPE_NOTIFICATION_INVITE_ADMIN_PAGE.value -> {
                            viewModel.replyInvitation(item.modelId.value().toLong(), true)
                        }
                        TypeNotifications.TYPE_NOTIFICATION_BROKER_NEW_INVITE_REQUEST.value -> {
                            viewModel.updateInviteBroker(item.modelId?.toIntOrNull().value(), "agree")
                        }
                        TypeNotifications.APP_INVITE_OPERATOR.value -> {
                            viewModel.updateInviteOperator(item.modelId?.toLongOrNull().value(), "agree")
                        }
                    }
                }
                // A tap on the row body marks it read and then opens whatever the action type
                // points to.
                R.id.clParent -> {
                    // Tab index mapping: social 0, e-commerce 1, system 2, any other type -1. For
                    // example, an unread system notification passes 2.
                    if (!item.read) {
                        // Update the unread counter of the tab
                        (activity as? NotificationsActivity)?.handelCountNotification(when (type) {
                            TypeTabNotifications.TYPE_SOCIAL.value -> 0
                            TypeTabNotifications.TYPE_ECOMMERCE.value -> 1
                            TypeTabNotifications.TYPE_SYSTEM.value -> 2
                            else -> -1
                        }, false)
                        // Call API
                        viewModel.readNotifications(item.id.value())
                    }
                    // Marked read locally even when the API call was made just above, so a second
                    // tap skips both the counter update and the request.
                    item.read = true
                    // The first matching branch wins, and the in-list checks are tried in the
                    // order they are written.
                    when (item.actionType) {
                        TypeNotifications.TYPE_AFF_INVITE.value ->
                            AffiliateDynamicFeature.ListInvitedAffActivity.isClassAvailableInProject {
                                it?.let { clazz ->
                                    startActivity(Intent(context, clazz))
                                }
                            }
                        // Navigation waits for the app info callback and happens only when the
                        // info is non-null. Admins get the admin order screen; other users get
                        // their own page.
                        TypeNotifications.TYPE_DELETE_CONTENT.value,
                        TypeNotifications.TYPE_MODERATE_CONTENT.value ->
                            Solnoria.getInstance().getInfoApp { info ->
                                info?.let {
                                    if (Solnoria.getInstance().isAdmin()) {
                                        Navigator.openAdminOrder(context)
                                    } else {
                                        Navigator.openPage(requireContext(), Solnoria.getInstance().getUserID())
                                    }
                                }
                            }
                        in listActionTypeOrderUser -> {
                            // proType 4 opens the service order screen with the order id only; any
                            // other value opens the user's order detail with proType passed along.
                            if (item.proType != 4) {
                                Navigator.openOrderDetailForUser(requireContext(), item.modelId?.toIntOrNull().value(), item.proType.value())
                            } else {
                                Navigator.openOrderDetailSolnoriaService(requireContext(), item.modelId?.toIntOrNull().value())
                            }
                        }
                        in listActionTypeOrderShop -> {
                            // The current user id is passed as the shop whose order is opened.
                            Navigator.openOrderDetailForShop(requireContext(), Solnoria.getInstance().getUserID(), item.modelId?.toIntOrNull().value(), item.proType.value())
                        }
                        in listActionTypeOrderCtv -> {
                            // affOrderType 1 opens the service order screen; any other value opens
                            // the affiliate order detail with that type.
                            if (item.affOrderType != 1) {
                                Navigator.openOrderDetailForCtv(requireContext(), item.modelId?.toIntOrNull().value(), item.affOrderType.value())
                            } else {
                                Navigator.openOrderDetailSolnoriaService(requireContext(), item.modelId?.toIntOrNull().value())
                            }
                        }
                        TypeNotifications.TYPE_CREATE_AFFILIATE.value, TypeNotifications.TYPE_LEVEL_AFFILIATE.value -> {
                            // Role "A" opens the affiliate management activity, "D0" opens the
                            // service screen, and any other role opens the distributor screen for
                            // item.branchAff.
                            if (item.role == "A") {
                                startActivity(Intent(context, CtvManagementActivity::class.java))
                            } else if (item.role == "D0") {
                                Navigator.openSolnoriaService(requireContext())
                            } else {
                                Navigator.openAffiliateDistributor(requireContext(), item.branchAff, true)
                            }
                        }
                        TypeNotifications.TYPE_AFF_MONEY_REQUEST_ADD.value, TypeNotifications.TYPE_AFF_MONEY_REQUEST_UPDATE.value -> {
                            // Money request notifications open the distributor screen straight on
                            // its history tab.
                            Navigator.openAffiliateDistributor(requireContext(), item.branchAff, false, TAB.TAB_HISTORY)
                        }

                        TypeNotifications.TYPE_INVITE_COLLECTION.value -> {
                            Navigator.openDetailCollection(requireContext(), item.author?.id.value().toLong(), item.collectionId.value())
                        }

                        TypeNotifications.TYPE_GROUP_INVITE.value -> {
                            goToDetailGroup(item.modelId?.toInt().value())
                        }

                        TypeNotifications.TYPE_GROUP_INVITE_ROLE.value, TypeNotifications.TYPE_GROUP_APPROVED_JOIN.value -> {
                            goToDetailGroup(item.modelId?.toInt().value())
                        }
                        TypeNotifications.TYPE_GROUP_APPROVED_INVITE.value,
                        TypeNotifications.TYPE_GROUP_APPROVED_INVITE_TO_ADMIN.value,
                        TypeNotifications.TYPE_GROUP_JOIN.value -> {
                            // For join requests the tab depends on isConfirmed: ALL once
                            // confirmed, REQUESTED while still pending. The two approval types
                            // always open ALL.
                            goToMemberGroupPage(
                                    item.modelId?.toInt().value(),
                                    if (item.actionType == TypeNotifications.TYPE_GROUP_JOIN.value) {
                                        if (item.isConfirmed) Tab.ALL else Tab.REQUESTED
                                    } else {
                                        Tab.ALL
                                    })
                        }
                        TypeNotifications.TYPE_INVITE_LIKE_PAGE.value -> {
                            Navigator.openPage(requireContext(), item.userId.value(), 1)
                        }
                        TypeNotifications.TYPE_NOTIFICATION_UPDATE_APP.value -> {
                            if (item.link.value().endsWith("apk")) {
                                Navigator.openAppOnPlayStore(context)
                            } else {
                                Navigator.openAppOnPlayStore(context)
                            }
                        }
                        TypeNotifications.TYPE_NOTIFICATION_AMIN.value -> {
                            Navigator.openSolnoriaBrowser(requireContext(), item.link.value())
                        }
                        TypeNotifications.TYPE_NOTIFICATION_BUSINESS_CERTIFICATE.value -> {
                            Navigator.openUpdateInfoPersonal(requireContext(), 7, null, true)
                        }
                        TypeNotifications.TYPE_NOTIFICATION_INVITE_ADMIN_PAGE.value -> {
                            Navigator.openPage(requireContext(), item.author?.id.value(), 1)
                        }
                        TypeNotifications.TYPE_NOTIFICATION_AGREE_INVITE_ADMIN.value -> {
                            Navigator.openPage(requireContext(), item.modelId?.toIntOrNull().value(), 1)
                        }
                        TypeNotifications.TYPE_NOTIFICATION_SEND_REQUEST_DEPOSIT_PRODUCT.value -> {
                            // Stops when the fragment is no longer attached, before an Intent is
                            // built from the context.
                            context
                                    ?: return@OnItemClickListener
                            startActivity(Navigator.openConsignProductList(context
                                    ?: return@OnItemClickListener, 2, item.author?.id.value(), 1))
                        }
                        TypeNotifications.TYPE_NOTIFICATION_RESPONSE_REQUEST_DEPOSIT_PRODUCT.value -> {
                            context
                                    ?: return@OnItemClickListener
                            // Builds the dialog text with the model id in bold after a "#". The
                            // right button opens the ad detail for that id, and an id that is not
                            // a number goes through toIntOrNull as null.
                            val showDialogParseUserRequest: (modelId: String) -> Unit = { modelId ->
                                DialogCommon().apply {
                                    textView = SpannableStringBuilder()
                                            .append(getString(R.string.noti_calcel_product_deposit_description_2))
                                            .bold {
                                                append(" #$modelId")
                                            }
                                            .append(" ")
                                            .append(getString(R.string.noti_calcel_product_deposit_description_3))
                                            .append(" ")
                                            .append(getString(R.string.noti_calcel_product_deposit_description_4))
                                    setTextButton(R.string.close)
                                    setTextButtonRight(R.string.view_item.getString())
                                    setOnClickListenerButtonRight {
                                        context ?: return@setOnClickListenerButtonRight
                                        startActivity(Navigator.openDetailMyAds(context
                                                ?: return@setOnClickListenerButtonRight, modelId.toIntOrNull().value()))
                                    }
                                    setDrawableLeftButton(0)
                                    setCloseButton(true)
                                }.show(childFragmentManager, "")
                            }
                            // metaData is parsed as a JSON array on the io scheduler, and the
                            // dialog opens on the main thread. For example, [{"id":"15"}] shows
                            // #15; an empty array gives "", and a parse error still opens the
                            // dialog with "".
                            Observable.just(item.metaData.value())
                                    .map { //caseJsonArray
                                        val json = JSONArray(it)
                                        return@map if (json.length() > 0) {
                                            json.getJSONObject(0).getString("id")
                                        } else ""
                                    }
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({ modelId ->
                                        showDialogParseUserRequest.invoke(modelId)
                                    }, {
                                        showDialogParseUserRequest.invoke("")
                                    })
                        }
                        TypeNotifications.TYPE_NOTIFICATION_CANCEL_REQUEST_DEPOSIT_PRODUCT.value -> {
                            context
                                    ?: return@OnItemClickListener
                            startActivity(Navigator.openConsignProductList(context
                                    ?: return@OnItemClickListener, 2, item.author?.id.value(), 5))
                        }
                        TypeNotifications.TYPE_NOTIFICATION_END_OF_TIME_REQUEST_DEPOSIT_PRODUCT.value -> {
                            context
                                    ?: return@OnItemClickListener
                            // Same dialog pattern, but the right button deletes the deposit
                            // request for the id shown in bold.
                            val showDialogParseUserRequest: (modelId: String) -> Unit = { modelId ->
                                DialogCommon().apply {
                                    textView = SpannableStringBuilder()
                                            .append("${getString(R.string.noti_request_deposit_product_not_approve_description_1)} ")
                                            .bold {
                                                append(modelId)
                                                append(" ")
                                            }
                                            .append(getString(R.string.noti_request_deposit_product_not_approve_description_2))
                                    setTextButton(R.string.close)
                                    setTextButtonRight(R.string.delete.getString())
                                    setOnClickListenerButtonRight {
                                        context ?: return@setOnClickListenerButtonRight
                                        val proId = modelId.toIntOrNull().value()
                                        // On success a message is shown and the consign product
                                        // list is opened again; on failure a generic error is
                                        // shown.
                                        viewModel.consignApiService.cancelRequestDepositProduct(proId)
                                                .async(viewModel, {
                                                    showSuccess(R.string.content_product_deposit_delete.getString())
                                                    startActivity(Navigator.openConsignProductList(context
                                                            ?: return@async, 2, item.author?.id.value(), 1))
                                                }, {
                                                    showError()
                                                })
                                    }
                                    setDrawableLeftButton(0)
                                    setCloseButton(true)
                                }.show(childFragmentManager, "")
                            }
                            // This parse has no length check, so an empty array throws inside map
                            // and lands in the error callback, which opens the dialog with an
                            // empty id.
                            Observable.just(item.metaData.value())
                                    .map { //caseJsonArray
                                        val json = JSONArray(it)
                                        json.getJSONObject(0)?.getString("id").value()
                                    }
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({ modelId ->
                                        showDialogParseUserRequest.invoke(modelId)
                                    }, {
                                        showDialogParseUserRequest.invoke("")
                                    })

                        }
                        TypeNotifications.TYPE_NOTIFICATION_UPDATE_REQUEST_DEPOSIT_PRODUCT.value -> {
                            context
                                    ?: return@OnItemClickListener
                            startActivity(Navigator.openConsignProductList(context
                                    ?: return@OnItemClickListener, 2, item.author?.id.value(), 1))
                        }
                        in listActionTypeOrderConsignReceiver -> {
                            // Consign receiver orders open their detail screen with the order id
                            // under "bundle_order_id".
                            if (context == null) return@OnItemClickListener
                            startActivity(Intent(context, NewOrderDetailForConsignReceiverActivity::class.java)
                                    .putExtra("bundle_order_id", item.modelId?.toIntOrNull().value()))
                        }
                        else -> {
                            // Fallback for every other type: the helper's Intent is tried first,
                            // then the chat helper's, and nothing opens when both are null.
                            NotificationsHelper.getIntentNotification(requireContext(), item)?.let {
                                startActivity(it)
                            } ?: NotificationChatHelper.navigationIntentChat(requireContext(), item)?.let {
                                startActivity(it)
                            }
                        }
                    }
                }
                // Reject mirrors accept with false or "reject" arguments, and only the listed
                // types react.
                R.id.btReject -> {
                    when (item.actionType) {
                        TypeNotifications.TYPE_AFF_INVITE.value -> {
                            acceptInviteAff = false
                            invitePeople = item.author?.name.value()
                            viewModel.updateInvite(item.modelId?.toLongOrNull().value(), false)
                        }
                        TypeNotifications.TYPE_INVITE_COLLECTION.value -> {
                            viewModel.actionInviteCollection(item.collectionId.value(), "reject")
                        }
                        TypeNotifications.TYPE_GROUP_INVITE.value -> {
                            // A group invite is rejected only from the confirmation dialog's
                            // callback, not straight from the tap.
                            DialogFactory.showConfirmDialogCustom(requireContext(),
                                    getString(R.string.message_reject_group_invitation),
                                    getString(R.string.close),
                                    getString(R.string.reject)) {
                                viewModel.acceptInvite(item, false)
                            }
                        }
                        TypeNotifications.TYPE_GROUP_JOIN.value -> {
                            viewModel.approveRequest(item.modelId?.toInt().value(), item.author?.id.value(), false)
                        }
                        TypeNotifications.TYPE_GROUP_INVITE_ROLE.value -> {
                            viewModel.approveNewRole(item.newGroupRole.value(), item.modelId?.toInt().value(), false)
                        }
                        TypeNotifications.TYPE_INVITE_LIKE_PAGE.value -> {
                            viewModel.updateInviteLikePage(item.id.value().toLong(), false)
                        }
                        TypeNotifications.TYPE_NOTIFICATION_INVITE_ADMIN_PAGE.value -> {
                            viewModel.replyInvitation(item.modelId.value().toLong(), false)
                        }
                        TypeNotifications.TYPE_NOTIFICATION_BROKER_NEW_INVITE_REQUEST.value -> {
                            viewModel.updateInviteBroker(item.modelId?.toIntOrNull().value(), "reject")
                        }
                        TypeNotifications.APP_INVITE_OPERATOR.value -> {
                            viewModel.updateInviteOperator(item.modelId?.toLongOrNull().value(), "reject")
                        }
                    }
                }

                // Tapping the avatar opens the author's page.
                R.id.ivNotificationImage -> {
                    Navigator.openPage(requireContext(), item.author)
                }
                R.id.ivSetting -> {
                    // The settings icon opens a dialog for this item at the bottom of the screen,
                    // with start-aligned text and a slide animation.
                    val showDialog = DialogNotifications.newsInstance(item)
                    showDialog.textGravity = Gravity.START or Gravity.CENTER_VERTICAL
                    showDialog.gravity = Gravity.BOTTOM
                    showDialog.animation = R.style.DialogBottomAnimation
                    showDialog.showDialog(childFragmentManager)
                }
            }
        }
        // Both row binders share the one click listener.
        notificationsAdapter.registerBinder(ItemNotificationBinder(requireContext(), onItemClick))
        notificationsAdapter.registerBinder(ItemInviteCollectionNotificationBinder(requireContext(), onItemClick))
        // The headers start out holding an empty string and get their real text only through
        // addTitleNowNotifications and addTitleBeforeNotifications.
        titleNow = DataItemManager(notificationsAdapter, "")
        // The order in which managers are added fixes the order of rows on screen: now header, now
        // rows, before header, before rows.
        notificationsAdapter.addDataManager(titleNow)
        notificationsAdapter.addDataManager(dataManagerNow)
        titleBefore = DataItemManager(notificationsAdapter, "")
        notificationsAdapter.addDataManager(titleBefore)
        notificationsAdapter.addDataManager(dataManagerBefore)
        // The footer and the empty view are attached to the same adapter, after all the data
        // managers.
        notificationsAdapter.setInfiniteLoadingHelper(infiniteLoadingHelper)
        emptyAdapter = object : InfiniteEmpty() {
            override fun getEmptyMessage(): Int {
                return R.string.empty_notifications
            }
        }
        notificationsAdapter.setInfiniteEmpty(emptyAdapter)

        if (infiniteLoadingHelper?.scrollListener != null)
            // The paging scroll listener is attached only when the helper provides one.
            requireView().findViewById<RecyclerView>(R.id.rvNotifications).addOnScrollListener(infiniteLoadingHelper?.scrollListener!!)

        val rv = requireView().findViewById<RecyclerView>(R.id.rvNotifications)
        val layoutManager = LinearLayoutManager(rv.context, LinearLayoutManager.VERTICAL, false)
        rv.layoutManager = layoutManager
        rv.adapter = notificationsAdapter

        // Read before the first request; the footer lambda reads it again each time it fires.
        type = arguments?.getString("TYPE_NOTIFICATION")
        // The first request goes out with lastUpdate "", so its response takes the full-replace
        // path.
        viewModel.getNotifications(type.value(), lastUpdate)
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshNotifications).setOnRefreshListener {
            // Pull-to-refresh resets the cursor, so the response replaces both sections and both
            // headers.
            lastUpdate = ""
            viewModel.getNotifications(type.value(), lastUpdate)
        }

        // On the business tab the headers are removed and the empty state is shown, though the
        // request above has already been sent.
        if (type == TypeTabNotifications.TYPE_BUSINESS.value) {
            titleNow?.removeItem()
            titleBefore?.removeItem()
            emptyAdapter?.showEmpty(true)
        }

        // Observed with the fragment itself as owner. The toast reads the flag and name stored
        // when accept or reject was tapped.
        viewModel.resultUpdateInviteAff().observe(this as LifecycleOwner) {
            if (acceptInviteAff)
                String.format(getString(R.string.accept_invite_success), invitePeople).toast()
            else
                getString(R.string.reject_invite).toast()
        }
    }

    /**
     * Pairs with the register call in initEventAndData.
     */
    override fun hide() {
        EventBus.getDefault().unregister(this)
        super.hide()
    }

    /**
     * An error during the first load or a refresh (lastUpdate "") uses the base display. A failed
     * later page shows its error in the footer, so the rows already loaded stay visible.
     */
    override fun showError(msg: String) {
        if (lastUpdate == "") {
            super.showError(msg)
        } else {
            infiniteLoadingHelper?.showError(msg)
        }
    }

    /**
     * Loading is shown with the pull-to-refresh spinner; hideLoading turns it off.
     */
    override fun showLoading() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshNotifications).isRefreshing = true
    }

    override fun hideLoading() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshNotifications).isRefreshing = false
    }

    /**
     * Receives pushed notifications on the main thread and ignores any whose type is not this
     * tab's.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCountNotifications(item: NotificationItem) {
        if (item.type == type) {
            // The push gets the current time in ISO 8601 as its pushedAt, shows the now header if
            // needed and goes at the top.
            item.pushedAt = DateUtils.dateToString(Date(), DateUtils.DATE_FORMAT_ISO_8601)
            emptyAdapter?.showEmpty(false)

            addTitleNowNotifications()
            dataManagerNow?.add(0, item)
            // Entries equal to the pushed item (but the row just added) are looked up in both
            // sections and removed by the indices found.
            viewModel.searchAllOrders(dataManagerNow?.dataList.value()) {
                // The identity check keeps the row that was just added while other equal entries
                // are dropped. The lower section needs no such check, because the new row is not
                // in it.
                it == (item as Any) && it !== item
            }.subscribe({
                it?.forEach { index ->
                    dataManagerNow?.remove(index.toInt())
                }
            }, {
                it.printStackTrace()
            })
            viewModel.searchAllOrders(dataManagerBefore?.dataList.value()) {
                it == (item as Any)
            }.subscribe({
                it?.forEach { index ->
                    dataManagerBefore?.remove(index.toInt())
                }
            }, {
                it.printStackTrace()
            })
        }
    }

    companion object {
        /**
         * Stores the tab key under "TYPE_NOTIFICATION", the key initEventAndData reads.
         */
        fun newInstance(type: String): NotificationsListFragment {
            val fragment = NotificationsListFragment()
            val args = Bundle()
            args.putString("TYPE_NOTIFICATION", type)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Action types that open the buyer's order detail; they are matched with in inside the click
     * handler.
     */
    private val listActionTypeOrderUser = arrayOf(
            TypeNotifications.TYPE_USER_ORDER_NEW.value, TypeNotifications.TYPE_SHOP_CANCEL_ORDER_USER.value,
            TypeNotifications.TYPE_TRANSPORT_ORDER_USER.value,
            TypeNotifications.TYPE_TRANSPORT_SUCCESS_ORDER_USER.value,
            TypeNotifications.TYPE_TRANSPORT_FAIL_ORDER_USER.value,
            TypeNotifications.TYPE_PAYMENT_ORDER_USER.value,
            TypeNotifications.TYPE_ORDER_NEW_USER.value,
            TypeNotifications.TYPE_ORDER_NEW_USER_ONE_AFF.value,
            TypeNotifications.TYPE_ORDER_NEW_USER_MANY_AFF.value,
            TypeNotifications.TYPE_ORDER_USER_CANCEL_USER.value,
            TypeNotifications.TYPE_ORDER_SHOP_CANCEL_USER.value,
            TypeNotifications.TYPE_ORDER_FAILS_USER.value,
            TypeNotifications.TYPE_ORDER_SUCCESS_USER.value,
            TypeNotifications.TYPE_ORDER_COUPON_CODE_USER.value,
            TypeNotifications.TYPE_USER_AFF_ORDER_NEW.value
    )
    /**
     * Action types that open the order detail as the current user's shop.
     */
    private val listActionTypeOrderShop = arrayOf(
            TypeNotifications.TYPE_SHOP_ORDER_NEW.value,
            TypeNotifications.TYPE_USER_CANCEL_ORDER_SHOP.value,
            TypeNotifications.TYPE_TRANSPORT_SUCCESS_ORDER_SHOP.value,
            TypeNotifications.TYPE_TRANSPORT_FAIL_ORDER_SHOP.value,
            TypeNotifications.TYPE_PAYMENT_ORDER_SHOP.value,
            TypeNotifications.TYPE_ORDER_NEW_SHOP.value,
            TypeNotifications.TYPE_ORDER_NEW_SHOP_ONE_AFF.value,
            TypeNotifications.TYPE_ORDER_NEW_SHOP_MANY_AFF.value,
            TypeNotifications.TYPE_ORDER_USER_CANCEL_SHOP.value,
            TypeNotifications.TYPE_ORDER_SHOP_CANCEL_SHOP.value,
            TypeNotifications.TYPE_ORDER_SUCCESS_SHOP.value,
            TypeNotifications.TYPE_ORDER_COUPON_CODE_SHOP.value,
            TypeNotifications.TYPE_SHOP_AFF_ORDER_NEW.value
    )
    /**
     * Action types that open the affiliate order detail, or the service order screen when
     * affOrderType is 1.
     */
    private val listActionTypeOrderCtv = arrayOf(
            TypeNotifications.TYPE_ORDER_NEW_AFF.value,
            TypeNotifications.TYPE_USER_CANCEL_ORDER_AFF.value,
            TypeNotifications.TYPE_SHOP_CANCEL_ORDER_AFF.value,
            TypeNotifications.TYPE_TRANSPORT_ORDER_AFF.value,
            TypeNotifications.TYPE_TRANSPORT_SUCCESS_ORDER_AFF.value,
            TypeNotifications.TYPE_TRANSPORT_FAIL_ORDER_AFF.value,
            TypeNotifications.TYPE_PAYMENT_ORDER_AFF.value,
            TypeNotifications.TYPE_ORDER_NEW_AFFILIATE_NOT_SALE.value,
            TypeNotifications.TYPE_ORDER_NEW_AFFILIATE_IS_SALE.value,
            TypeNotifications.TYPE_ORDER_USER_CANCEL_AFFILIATE.value,
            TypeNotifications.TYPE_ORDER_SHOP_CANCEL_AFFILIATE.value,
            TypeNotifications.TYPE_ORDER_FAILS_AFFILIATE.value,
            TypeNotifications.TYPE_ORDER_SUCCESS_AFFILIATE.value,
            TypeNotifications.TYPE_AFF_AFF_ORDER_NEW.value
    )
    /**
     * Action types that open the consign receiver order screen with the order id.
     */
    private val listActionTypeOrderConsignReceiver = arrayOf(
            TypeNotifications.TYPE_NOTIFICATION_ORDER_NEW_SHOP_DEPOSIT.value,
            TypeNotifications.TYPE_NOTIFICATION_ORDER_FAILS_SHOP_DEPOSIT.value,
            TypeNotifications.TYPE_NOTIFICATION_ORDER_SUCCESS_SHOP_DEPOSIT.value
    )
}
