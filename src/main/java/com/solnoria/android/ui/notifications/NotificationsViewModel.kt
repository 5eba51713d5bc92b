package com.solnoria.android.ui.notifications

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.api.response.BaseLoadNext
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.repository.NetworkBoundResource
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.group.GroupMember
import solnoria.com.core_app.data.model.notifications.NotificationItem
import solnoria.com.core_app.data.model.notifications.TypeTabNotifications
import solnoria.com.core_app.data.model.notifications.UnreadNotification
import solnoria.com.core_app.navigation.BrokerDynamicFeature
import solnoria.com.core_app.navigation.GroupDynamicFeature
import solnoria.com.core_app.navigation.getNetworkBoundResourceDynamicFeature
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.common.utils.DateUtils
import com.solnoria.android.ui.affiliate.distributor.DistributorRepository
import com.solnoria.android.ui.detai_business.admin.BusinessAdminRepository
import com.solnoria.android.ui.detai_business.like.LikeRepository

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Date
import retrofit2.Response

class NotificationsViewModel : BaseViewModel() {

    /**
     * These localized strings are the map keys used by getGroupNotifications, so readers of that
     * map must look them up through these fields.
     */
    val NOW = getStringFromAPI(R.string.notification_20)
    val BEFORE = getStringFromAPI(R.string.notification_17)

    private val notificationsRepository = NotificationsRepository()
    private val distributorRepository = DistributorRepository()
    private val likeRepository = LikeRepository()
    private val businessAdminRepository = BusinessAdminRepository()

    private val notifications = MutableLiveData<BaseLoadNext<List<NotificationItem>>>()
    fun notifications() = notifications

    private val readNotifications = MutableLiveData<Any>()
    private val actionInvite = MutableLiveData<Any>()
    fun actionInvite() = actionInvite
    private val errorActionInvite = MutableLiveData<ErrorModel>()
    fun errorActionInvite() = errorActionInvite
    private val unreadNotifications = MutableLiveData<UnreadNotification>()
    fun unreadNotifications() = unreadNotifications
    private val resultUpdateInviteAff = MutableLiveData<Any>()
    fun resultUpdateInviteAff() = resultUpdateInviteAff
    val responseApproveGroupRequest = MediatorLiveData<Pair<Boolean, Int>>()
    val acceptInviteGroup = MediatorLiveData<Pair<Boolean, NotificationItem>>()
    val approveNewRoleResponse = MutableLiveData<Pair<Boolean, Int>>()
    val errorLiveData = MutableLiveData<ErrorModel>()
    val consignApiService get() = BaseDependencies.consignAPI

    fun getNotifications(type: String, lastUpdate: String) {
        // The business tab never loads through this method, and the observer is not updated for
        // it.
        if (type == TypeTabNotifications.TYPE_BUSINESS.value) return
        // The loading indicator is shown only for the first page, which has an empty lastUpdate,
        // and not when loading more.
        getBuilderRepository().isShowLoading(lastUpdate.isEmpty())
        getBuilderRepository().isShowError(true)
        compositeDisposable.add(
            getBuilderRepository().execute(
                notificationsRepository.getNotifications(
                    type,
                    lastUpdate
                ),
                notifications
            )
        )
    }

    fun readNotifications(id: Int) {
        getBuilderRepository().isShowLoading(false)
        getBuilderRepository().isShowError(false)
        compositeDisposable.add(
            getBuilderRepository().execute(
                notificationsRepository.readNotifications(id),
                readNotifications
            )
        )
    }

    fun getTotalUnreadNotifications() {
        getBuilderRepository().isShowLoading(false)
        getBuilderRepository().isShowError(false)
        compositeDisposable.add(
            getBuilderRepository().execute(
                notificationsRepository.getTotalUnreadNotifications(),
                unreadNotifications
            )
        )
    }

    fun updateLastOpenNotification(position: Int) {
        // Position 2 sends nothing. Any other position outside 0 and 1, negatives included, is
        // treated as the system tab.
        if (position == 2) return
        val type: String = when (position) {
            0 -> TypeTabNotifications.TYPE_SOCIAL.value
            1 -> TypeTabNotifications.TYPE_ECOMMERCE.value
            else -> TypeTabNotifications.TYPE_SYSTEM.value
        }
        getBuilderRepository().isShowLoading(false)
        getBuilderRepository().isShowError(false)
        compositeDisposable.add(
            getBuilderRepository().execute(
                notificationsRepository.updateLastOpenNotification(
                    type
                ),
                readNotifications
            )
        )
    }

    // Splits the notifications into those pushed today (NOW) and earlier ones (BEFORE)
    fun getGroupNotifications(itemNotifications: List<NotificationItem>): Observable<HashMap<String, List<NotificationItem>>> {

        // The grouping runs on the io scheduler and results are delivered on the main thread, so
        // callers can update views directly in the subscriber.
        return Observable.just(itemNotifications)
            .subscribeOn(Schedulers.io())
            .switchMap {
                val mapItem = HashMap<String, List<NotificationItem>>()
                val notificationsNow = ArrayList<NotificationItem>()
                val notificationsBefore = ArrayList<NotificationItem>()

                for (notification in itemNotifications) {
                    // This is recomputed for every item, so a list grouped around midnight can
                    // compare later items against the next day.
                    val dateNow = DateUtils.dateToString(
                        date = Date(),
                        format = DateUtils.DATE_TIME_SERVER_FORMAT_3,
                        timeZone = ""
                    )
                    // A pushedAt that is missing or fails to parse gives a null date, and the item
                    // then falls into BEFORE.
                    val date =
                        DateUtils.dateFromString(
                            value = notification.pushedAt.value(),
                            format = DateUtils.DATE_TIME_SERVER_FORMAT_3,
                            timeZone = ""
                        )
                    // Both sides are formatted with the same pattern and compared as strings, so
                    // any detail the pattern leaves out is ignored.
                    if (dateNow == date?.let {
                            DateUtils.dateToString(
                                date = date,
                                format = DateUtils.DATE_TIME_SERVER_FORMAT_3,
                                timeZone = ""
                            )
                        }) {
                        notificationsNow.add(notification)
                    } else {
                        notificationsBefore.add(notification)
                    }
                }

                // Both keys are always present, and each maps to an empty list when no item
                // matched.
                mapItem[NOW] = notificationsNow
                mapItem[BEFORE] = notificationsBefore

                Observable.just(mapItem)
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun actionInviteCollection(collectionId: Int, action: String) {
        getBuilderRepository().isShowLoading(true)
        getBuilderRepository().isShowError(true)
        compositeDisposable.add(
            getBuilderRepository().execute(
                notificationsRepository.actionInviteCollection(collectionId, action),
                actionInvite,
                errorActionInvite
            )
        )
    }

    fun updateInvite(idInvite: Long, accept: Boolean) {
        compositeDisposable.add(
            getBuilderRepository().execute(
                distributorRepository.updateInvite(idInvite, accept),
                resultUpdateInviteAff
            )
        )
    }

    fun approveRequest(groupId: Int, userId: Int, approve: Boolean) {
        getBuilderRepository().isShowError(true)

        val resultResponseApproveGroupRequest = MutableLiveData<GroupMember>()
        val resultResponseRejectGroupRequest = MutableLiveData<Int>()

        // Each call adds only the source for the branch it runs to the shared mediator, and that
        // source removes itself after its first emission so repeated taps do not pile up handlers.
        if (approve) responseApproveGroupRequest.addSource(resultResponseApproveGroupRequest) {
            // The emitted pair carries the requested action and groupId rather than the server
            // result, so observers see which group and which decision finished.
            responseApproveGroupRequest.postValue(approve to groupId)
            responseApproveGroupRequest.removeSource(resultResponseApproveGroupRequest)
        }

        if (!approve) responseApproveGroupRequest.addSource(resultResponseRejectGroupRequest) {
            responseApproveGroupRequest.postValue(approve to groupId)
            responseApproveGroupRequest.removeSource(resultResponseRejectGroupRequest)
        }

        // The repository method is looked up by name and parameter types, so these strings and
        // class arrays must match its signature exactly. When the lookup returns null, nothing
        // runs and no error is posted.
        if (approve) {
            getNetworkBoundResourceDynamicFeature<GroupMember>(
                GroupDynamicFeature.MembersManagementRepository,
                "approveRequest",
                arrayOf(
                    Int::class.java,
                    Int::class.java
                ),
                arrayOf(groupId, userId)
            )?.let {
                execute(
                    it,
                    resultResponseApproveGroupRequest,
                    errorLiveData
                )
            }
        } else {
            getNetworkBoundResourceDynamicFeature<Int>(
                GroupDynamicFeature.MembersManagementRepository,
                "rejectRequest",
                arrayOf(
                    Int::class.java,
                    Int::class.java
                ),
                arrayOf(groupId, userId)
            )?.let {
                execute(
                    it,
                    resultResponseRejectGroupRequest,
                    errorLiveData
                )
            }
        }
    }

    fun acceptInvite(item: NotificationItem, accept: Boolean) {
        getBuilderRepository().isShowError(true)

        val resultResponseApproveGroupRequest = MutableLiveData<Any>()

        // The source removes itself after one emission, so each call reports exactly once through
        // acceptInviteGroup.
        acceptInviteGroup.addSource(resultResponseApproveGroupRequest) {
            acceptInviteGroup.postValue(accept to item)
            acceptInviteGroup.removeSource(resultResponseApproveGroupRequest)
        }
        // A null modelId is resolved by value() before the id is sent.
        val groupID = item.modelId?.toInt().value()

        if (accept) {
            getNetworkBoundResourceDynamicFeature<Any>(
                GroupDynamicFeature.GroupRepository,
                "approveInviteRequest",
                arrayOf(
                    Int::class.java
                ),
                arrayOf(groupID)
            )?.let {
                execute(
                    it,
                    resultResponseApproveGroupRequest,
                    errorLiveData
                )
            }
        } else {
            getNetworkBoundResourceDynamicFeature<Any>(
                GroupDynamicFeature.GroupRepository,
                "rejectInviteRequest",
                arrayOf(
                    Int::class.java
                ),
                arrayOf(groupID)
            )?.let {
                execute(
                    it,
                    resultResponseApproveGroupRequest,
                    errorLiveData
                )
            }
        }
    }

    fun approveNewRole(roleId: Int, groupId: Int, accept: Boolean) {
        getBuilderRepository().isShowError(true)

        getNetworkBoundResourceDynamicFeature<Any>(
            GroupDynamicFeature.GroupRepository,
            "approveNewRole",
            arrayOf(
                Int::class.java,
                Int::class.java,
                Boolean::class.java
            ),
            arrayOf(roleId, groupId, accept)
        )?.let {
            // Success goes to approveNewRoleResponse as accept paired with groupId, and only
            // failures reach errorLiveData.
            getBuilderRepository().executeNoLiveData(
                it,
                errorLiveData,
                result = {
                    approveNewRoleResponse.postValue(accept to groupId)
                }
            )
        }
    }

    fun updateInviteLikePage(notificationId: Long, status: Boolean) {
        getBuilderRepository().isShowError(true)
        // The success result is discarded, and only errors reach errorLiveData.
        getBuilderRepository().executeNoLiveData(
            likeRepository.updateInviteLikePage(notificationId, status),
            errorLiveData
        )
    }

    fun replyInvitation(senderID: Long, agree: Boolean) {
        getBuilderRepository().isShowError(true)
        getBuilderRepository().executeNoLiveData(
            businessAdminRepository.replyInvitation(senderID, agree),
            errorLiveData
        )
    }

    fun updateInviteBroker(brokerId: Int, status: String) {
        getNetworkBoundResourceDynamicFeature<Any>(
            BrokerDynamicFeature.BrokerRepository,
            "updateInviteBroker",
            arrayOf(
                Int::class.java,
                String::class.java
            ),
            arrayOf(brokerId, status)
        )?.let {
            getBuilderRepository().executeNoLiveData(it, errorLiveData)
        }
    }

    fun updateInviteOperator(userId: Long, status: String) {
        // The parameter class here is Long, not Int as in updateInviteBroker, because it has to
        // match the broker repository's signature.
        getNetworkBoundResourceDynamicFeature<Any>(
            BrokerDynamicFeature.BrokerRepository,
            "updateInviteOperator",
            arrayOf(
                Long::class.java,
                String::class.java
            ),
            arrayOf(userId, status)
        )?.let {
            getBuilderRepository().executeNoLiveData(it, errorLiveData)
        }
    }
}

/**
 * Runs a bare API call through the view model's repository and disposables: onSuccess gets the
 * data, onError the error, which the repository has not shown.
 */
fun <T> Flowable<Response<BaseResponse<T>>>.async(viewModel: BaseViewModel, onSuccess: (T?) -> Unit, onError: (BaseResponse<T>?) -> Unit) {
    val call = this
    viewModel.getBuilderRepository().isShowError(true)
    viewModel.getCompositeDisposable().add(viewModel.getBuilderRepository().executeRootNoLiveData(
        object : NetworkBoundResource<BaseResponse<T>>() {
            override fun createCall(): Flowable<Response<BaseResponse<T>>> = call
        }, error = MutableLiveData(), errorCallback = onError, result = { onSuccess(it?.data) }))
}
