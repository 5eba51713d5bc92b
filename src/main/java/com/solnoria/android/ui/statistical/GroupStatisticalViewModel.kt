/*
 * Loads statistics for the group, consignment, operator and broker screens, and publishes them
 * through two LiveData fields. statistical carries single GroupStatistical overviews, and
 * consignStatistical carries paged revenue and order lists. The group, broker and operator calls
 * look up their repository through getNetworkBoundResourceDynamicFeature, using a feature, a
 * method name, an array of parameter classes and a matching argument array. The consignment calls
 * construct ConsignStatisticalRepository directly. Every subscription is added to
 * compositeDisposable.
 */
package com.solnoria.android.ui.statistical

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.consign.ConsignStatistical
import solnoria.com.core_app.data.model.consign.ConsignStatisticalPaging
import solnoria.com.core_app.data.model.group.GroupStatistical
import solnoria.com.core_app.navigation.BrokerDynamicFeature
import solnoria.com.core_app.navigation.GroupDynamicFeature
import solnoria.com.core_app.navigation.getNetworkBoundResourceDynamicFeature

import com.solnoria.android.ui.branch_firm.page_controller.consign.ConsignStatisticalRepository

class GroupStatisticalViewModel : BaseViewModel() {

    /**
     * Created on first access and shared by the group, consignment, operator and broker overview
     * calls. An observer sees whichever of those responses was posted last.
     */
    val statistical by lazy { MutableLiveData<GroupStatistical>() }
    /**
     * Shared by every revenue and order loader, so revenue and order pages arriving close together
     * overwrite each other here.
     */
    val consignStatistical by lazy { MutableLiveData<ConsignStatisticalPaging<List<ConsignStatistical>>>() }

    fun getStatisticalGroup(
        groupId: Int,
        shopId: Int?,
        typeStatistical: Int,
        timeFrom: String,
        timeTo: String,
        all: Int?,
        page: Int?
    ) {
        // The class array must match the target method's parameters in order and boxing.
        // Int::class.java is the primitive int, used for non-null values such as groupId.
        // Int::class.javaObjectType is java.lang.Integer, needed for nullable values such as
        // shopId, all and page.
        val repository = getNetworkBoundResourceDynamicFeature<GroupStatistical>(
            GroupDynamicFeature.GroupRepository,
            "getStatistical",
            arrayOf(
                Int::class.java,
                Int::class.javaObjectType,
                Int::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.javaObjectType
            ),
            arrayOf(groupId, shopId, typeStatistical, timeFrom, timeTo, all, page)
        )

        // When no repository is returned, nothing is subscribed and statistical keeps its previous
        // value.
        repository?.let { repo ->
            compositeDisposable.add(
                builderRepository.execute(
                    repo,
                    statistical
                )
            )
        }
    }

    fun getStatisticalConsignmentOverall(
        userIdSend: Int?,
        timeFrom: String,
        timeTo: String
    ) {
        // The arguments are reordered for the repository, which takes both dates first and
        // userIdSend last, even though this method takes userIdSend first.
        compositeDisposable.add(
            builderRepository.execute(
                ConsignStatisticalRepository().getStatisticalOverall(
                    timeFrom,
                    timeTo,
                    userIdSend
                ), statistical
            )
        )
    }

    // Get statistical consignment of revenue from timeFrom to timeTo of user
    fun getStatisticalConsignRevenue(
        timeFrom: String,
        timeTo: String,
        userIdSend: Int?,
        page: Int
    ) {
        compositeDisposable.add(
            builderRepository.execute(
                ConsignStatisticalRepository().getStatisticalRevenue(
                    timeFrom,
                    timeTo,
                    userIdSend,
                    page
                ), consignStatistical
            )
        )
    }

    // Get statistical consignment of Order from timeFrom to timeTo of user
    fun getStatisticalConsignOrder(
        timeFrom: String,
        timeTo: String,
        userIdSend: Int?,
        page: Int
    ) {
        compositeDisposable.add(
            builderRepository.execute(
                ConsignStatisticalRepository().getStatisticalOrder(
                    timeFrom,
                    timeTo,
                    userIdSend,
                    page
                ), consignStatistical
            )
        )
    }

    /**
     * Uses the broker feature's operator overview, filtered by typeRole and appOwner. Either may
     * be null, which is why both are declared as String classes rather than primitives.
     */
    fun getStatisticalOperatorOverall(
        userIdSend: Int?,
        timeFrom: String,
        timeTo: String,
        typeRole: String?,
        appOwner: String?
    ) {
        val repository = getNetworkBoundResourceDynamicFeature<GroupStatistical>(
            BrokerDynamicFeature.BrokerRepository,
            "getStatisticOperatorOverview",
            arrayOf(
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java
            ),
            arrayOf(timeFrom, timeTo, userIdSend, typeRole, appOwner)
        )
        // The callback receives an untyped result. A value that is not a GroupStatistical is
        // dropped, and postValue allows the update to come from a background thread.
        repository?.let { repo ->
            compositeDisposable.add(
                builderRepository.executeNoLiveData(repo) { data ->
                    (data as? GroupStatistical)?.let { statistical.postValue(it) }
                }
            )
        }

    }

    fun getStatisticalBrokerOverall(
        brokerOwnerId: Int,
        userIdSend: Int?,
        timeFrom: String,
        timeTo: String
    ) {
        // Only brokerOwnerId is passed as a primitive int. userIdSend is boxed because it may be
        // null.
        val repository = getNetworkBoundResourceDynamicFeature<GroupStatistical>(
            BrokerDynamicFeature.BrokerRepository,
            "getStatisticBrokerOverview",
            arrayOf(
                Int::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType
            ),
            arrayOf(brokerOwnerId, timeFrom, timeTo, userIdSend)
        )
        repository?.let { repo ->
            compositeDisposable.add(
                builderRepository.executeNoLiveData(repo) { data ->
                    (data as? GroupStatistical)?.let { statistical.postValue(it) }
                }
            )
        }
    }

    fun getStatisticalBrokerRevenue(
        brokerOwnerId: Int,
        timeFrom: String,
        timeTo: String,
        userIdSend: Int?,
        page: Int
    ) {
        // Here page is a non-null Int, so it is declared as a primitive Int::class.java, unlike
        // userIdSend.
        val repository = getNetworkBoundResourceDynamicFeature<ConsignStatisticalPaging<List<ConsignStatistical>>>(
            BrokerDynamicFeature.BrokerRepository,
            "getStatisticBrokerOrderAndRevenue",
            arrayOf(
                Int::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.java
            ),
            arrayOf(brokerOwnerId, timeFrom, timeTo, userIdSend, page)
        )
        // Unlike the overview callbacks, this one assigns value directly, which LiveData accepts
        // only on the main thread.
        repository?.let { repo ->
            compositeDisposable.add(
                builderRepository.executeNoLiveData(repo) { data ->
                    (data as? ConsignStatisticalPaging<List<ConsignStatistical>>)?.let {
                        consignStatistical.value = it
                    }
                }
            )
        }
    }

    fun getStatisticalBrokerOrder(
        brokerOwnerId: Int,
        timeFrom: String,
        timeTo: String,
        userIdSend: Int?,
        page: Int
    ) {
        // The parameter classes and argument order here match getStatisticBrokerOrderAndRevenue
        // exactly as in the revenue loader.
        val repository = getNetworkBoundResourceDynamicFeature<ConsignStatisticalPaging<List<ConsignStatistical>>>(
            BrokerDynamicFeature.BrokerRepository,
            "getStatisticBrokerOrderAndRevenue",
            arrayOf(
                Int::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.java
            ),
            arrayOf(brokerOwnerId, timeFrom, timeTo, userIdSend, page)
        )
        repository?.let { repo ->
            compositeDisposable.add(
                builderRepository.executeNoLiveData(repo) { data ->
                    (data as? ConsignStatisticalPaging<List<ConsignStatistical>>)?.let {
                        consignStatistical.value = it
                    }
                }
            )
        }
    }

    fun getStatisticalOperatorRevenue(
        timeFrom: String,
        timeTo: String,
        userIdSend: Int?,
        page: Int,
        typeRole: String?,
        appOwner: String?
    ) {
        // The six classes line up with timeFrom, timeTo, userIdSend (a boxed Integer), page (a
        // primitive int), typeRole and appOwner.
        val repository = getNetworkBoundResourceDynamicFeature<ConsignStatisticalPaging<List<ConsignStatistical>>>(
            BrokerDynamicFeature.BrokerRepository,
            "getStatisticOperatorOrderAndRevenue",
            arrayOf(
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Int::class.java,
                String::class.java,
                String::class.java
            ),
            arrayOf(timeFrom, timeTo, userIdSend, page, typeRole, appOwner)
        )
        // Any non-matching result is ignored, and a null repository skips the subscription, so
        // consignStatistical keeps its last page.
        repository?.let { repo ->
            compositeDisposable.add(
                builderRepository.executeNoLiveData(repo) { data ->
                    (data as? ConsignStatisticalPaging<List<ConsignStatistical>>)?.let {
                        consignStatistical.value = it
                    }
                }
            )
        }
    }

}
