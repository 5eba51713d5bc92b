/*
 * Loads a shop's about page and fans the data out into one observable stream per section:
 * introduction, contact, locations, working time, members, certificates, customer reviews and
 * activities. getShopData starts the about request and the first page of the four paged lists
 * together, and their results land in the response LiveData fields. The public map methods then
 * turn a payload into section data: each item is tagged with isMyShop, the section title is set on
 * the first page, and items go to a first-load or load-more stream. Activities are pushed one by
 * one through a PublishSubject, followed by a has-next flag. Paging counters change only through
 * their setters or a firstLoad reset.
 */
package com.solnoria.android.ui.detai_business.tab_about

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.Constant.ShopAboutTitleType
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.shop.ShopAbout
import solnoria.com.core_app.data.model.shop.ShopActivity
import solnoria.com.core_app.data.model.shop.ShopCertificate
import solnoria.com.core_app.data.model.shop.ShopCustomerReview
import solnoria.com.core_app.data.model.shop.ShopMember
import solnoria.com.core_app.data.model.shop.ShopWorkingTime
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.getStringFromAPI

import com.solnoria.android.R
import com.solnoria.android.ui.detai_business.tab_about.middle_model.ItemContact
import com.solnoria.android.ui.detai_business.tab_about.middle_model.ItemListLocations
import com.solnoria.android.ui.detai_business.tab_about.middle_model.ItemTitle

import io.reactivex.subjects.PublishSubject

class BusinessAboutViewModel : BaseViewModel() {

    /**
     * Page size sent with every list request, paired with that list's totalLoading...Before
     * counter.
     */
    private val LIMIT = 3
    /**
     * shopId drives the four list requests, while userId is used only by the about request.
     */
    var shopId: Int? = null
    var userId: Int? = null
    /**
     * Copied onto every mapped item's isBelongToMyShop. When true, a section title is still shown
     * even if its data is empty.
     */
    var isMyShop: Boolean = false

    private val businessAboutRepository = BusinessAboutRepository()


    /**
     * ObserverResponse of about info
     */
    private val shopAbout = MutableLiveData<ShopAbout>()

    private val titleShopIntroduce = MutableLiveData<ItemTitle>()
    private val shopIntroduce = MutableLiveData<String>()

    private val titleShopContact = MutableLiveData<ItemTitle>()
    private val shopContact = MutableLiveData<ItemContact>()

    private val listShopLocations = MutableLiveData<ItemListLocations>()

    private val titleWorkingTime = MutableLiveData<ItemTitle>()
    private val workingTime = MutableLiveData<ShopWorkingTime>()

    private val linkedPage = MutableLiveData<String>()

    /**
     * ObserverResponse of list members
     */
    private var isFirstTimeGetMembers = true
    /**
     * Nothing in this class advances these counters. They are only zeroed by a firstLoad call or
     * changed through their setters, so between load-more calls the setter must be used, or each
     * request sends the same value again.
     */
    private var totalLoadingMembersBefore: Int = 0
    /**
     * Holds the whole BaseResponse from executeRoot, not just its list, and is exposed through
     * getMembersResponse.
     */
    private val getMembersResponse = MutableLiveData<BaseResponse<ArrayList<ShopMember>>>()
    private val titleListMembers = MutableLiveData<ItemTitle>()
    private val listMembersLoadMore = MutableLiveData<List<ShopMember>>()
    private val listMembersFirstLoad = MutableLiveData<List<ShopMember>>()

    /**
     * ObserverResponse of list certificates
     */
    private var isFirstTimeGetCertificates = true
    private var totalLoadingCertificatesBefore: Int = 0
    private val getCertificatesResponse = MutableLiveData<BaseResponse<ArrayList<ShopCertificate>>>()
    private val titleListCertificates = MutableLiveData<ItemTitle>()
    private val listCertificatesLoadMore = MutableLiveData<List<ShopCertificate>>()
    private val listCertificatesFirstLoad = MutableLiveData<List<ShopCertificate>>()

    /**
     * ObserverResponse of list customer reviews
     */
    private var isFirstTimeGetReviews = true
    private var totalLoadingReviewsBefore: Int = 0
    private val getReviewsResponse = MutableLiveData<BaseResponse<ArrayList<ShopCustomerReview>>>()
    private val titleListCustomerReviews = MutableLiveData<ItemTitle>()
    private val listCustomerReviewsLoadMore = MutableLiveData<List<ShopCustomerReview>>()
    private val listCustomerReviewsFirstLoad = MutableLiveData<List<ShopCustomerReview>>()

    /**
     * ObserverResponse of list activities
     */
    private var isFirstTimeGetActivities = true
    private var totalLoadingActivitiesBefore: Int = 0
    /**
     * Year of the most recently emitted activity. It is zeroed only by getActivities(firstLoad =
     * true).
     */
    private var currentActivityYear: Int = 0
    private val getActivitiesResponse = MutableLiveData<BaseResponse<ArrayList<ShopActivity>>>()
    private val titleListActivities = MutableLiveData<ItemTitle>()
    /**
     * PublishSubject does not replay, so activities emitted before a subscriber attaches are lost
     * to that subscriber.
     */
    private val subjectActivity: PublishSubject<ShopActivity> = PublishSubject.create<ShopActivity>()
    private val subjectLoadMore: PublishSubject<Boolean> = PublishSubject.create<Boolean>()

    /**
     * Setters let the caller move each list's paging counter after it has consumed a page.
     */
    fun getTotalLoadingMembersBefore(): Int = totalLoadingMembersBefore
    fun setTotalLoadingMembersBefore(value: Int) {
        totalLoadingMembersBefore = value
    }

    fun getTotalLoadingCertificatesBefore(): Int = totalLoadingCertificatesBefore
    fun setTotalLoadingCertificatesBefore(value: Int) {
        totalLoadingCertificatesBefore = value
    }

    fun getTotalLoadingReviewsBefore(): Int = totalLoadingReviewsBefore
    fun setTotalLoadingReviewsBefore(value: Int) {
        totalLoadingReviewsBefore = value
    }

    fun getTotalLoadingActivitiesBefore(): Int = totalLoadingActivitiesBefore
    fun setTotalLoadingActivitiesBefore(value: Int) {
        totalLoadingActivitiesBefore = value
    }

    /**
     * These return the mutable LiveData itself, not a read-only view, so callers can also post
     * values into it.
     */
    fun shopAbout(): MutableLiveData<ShopAbout> = shopAbout
    fun titleShopIntroduce(): MutableLiveData<ItemTitle> = titleShopIntroduce
    fun shopIntroduce(): MutableLiveData<String> = shopIntroduce
    fun titleShopContact(): MutableLiveData<ItemTitle> = titleShopContact
    fun shopContact(): MutableLiveData<ItemContact> = shopContact
    fun listLocations(): MutableLiveData<ItemListLocations> = listShopLocations
    fun titleWorkingTime(): MutableLiveData<ItemTitle> = titleWorkingTime
    fun workingTime(): MutableLiveData<ShopWorkingTime> = workingTime
    fun linkedPage(): MutableLiveData<String> = linkedPage

    fun getMembersResponse(): MutableLiveData<BaseResponse<ArrayList<ShopMember>>> = getMembersResponse
    fun titleListMembers(): MutableLiveData<ItemTitle> = titleListMembers
    fun itemListMembersFirstLoad(): MutableLiveData<List<ShopMember>> = listMembersFirstLoad
    fun listMembersLoadMore(): MutableLiveData<List<ShopMember>> = listMembersLoadMore


    fun getCertificatesResponse(): MutableLiveData<BaseResponse<ArrayList<ShopCertificate>>> = getCertificatesResponse
    fun titleListCertificates(): MutableLiveData<ItemTitle> = titleListCertificates
    fun itemListCertificatesFirstLoad(): MutableLiveData<List<ShopCertificate>> = listCertificatesFirstLoad
    fun listCertificatesLoadMore(): MutableLiveData<List<ShopCertificate>> = listCertificatesLoadMore

    fun getReviewsResponse(): MutableLiveData<BaseResponse<ArrayList<ShopCustomerReview>>> = getReviewsResponse
    fun titleListCustomerReviews(): MutableLiveData<ItemTitle> = titleListCustomerReviews
    fun itemListCustomerReviewsFirstLoad(): MutableLiveData<List<ShopCustomerReview>> = listCustomerReviewsFirstLoad
    fun listCustomerReviewsLoadMore(): MutableLiveData<List<ShopCustomerReview>> = listCustomerReviewsLoadMore


    fun getActivitiesResponse(): MutableLiveData<BaseResponse<ArrayList<ShopActivity>>> = getActivitiesResponse
    fun titleListActivities(): MutableLiveData<ItemTitle> = titleListActivities
    fun observeActivity(): PublishSubject<ShopActivity> = subjectActivity
    fun observeLoadMore(): PublishSubject<Boolean> = subjectLoadMore
    /**
     * Call api
     */

    fun getShopData() {
        // All five requests are registered together and may finish in any order. The list requests
        // use the counters' current values and do not reset the isFirstTime flags; only the
        // getX(firstLoad = true) methods do that.
        compositeDisposable.addAll(
                builderRepository.execute(businessAboutRepository.getShopAbout(userId), shopAbout),
                builderRepository.executeRoot(businessAboutRepository.getMembers(shopId, LIMIT, totalLoadingMembersBefore), getMembersResponse),
                builderRepository.executeRoot(businessAboutRepository.getCertificates(shopId, LIMIT, totalLoadingCertificatesBefore), getCertificatesResponse),
                builderRepository.executeRoot(businessAboutRepository.getReviews(shopId, LIMIT, totalLoadingReviewsBefore), getReviewsResponse),
                builderRepository.executeRoot(businessAboutRepository.getActivities(shopId, LIMIT, totalLoadingActivitiesBefore), getActivitiesResponse))
    }

    /**
     * With firstLoad the counter goes to 0 and the first-time flag is set again. The next
     * mapDataMembers then sets the title and sends its list to the first-load stream instead of
     * the load-more stream.
     */
    fun getMembers(firstLoad: Boolean = false) {
        if (firstLoad) {
            totalLoadingMembersBefore = 0
            isFirstTimeGetMembers = true
        }
        compositeDisposable.add(builderRepository.executeRoot(businessAboutRepository.getMembers(shopId, LIMIT, totalLoadingMembersBefore), getMembersResponse))
    }

    fun getCertificates(firstLoad: Boolean = false) {
        if (firstLoad) {
            totalLoadingCertificatesBefore = 0
            isFirstTimeGetCertificates = true
        }
        compositeDisposable.add(builderRepository.executeRoot(businessAboutRepository.getCertificates(shopId, LIMIT, totalLoadingCertificatesBefore), getCertificatesResponse))
    }

    fun getReviews(firstLoad: Boolean = false) {
        if (firstLoad) {
            totalLoadingReviewsBefore = 0
            isFirstTimeGetReviews = true
        }
        compositeDisposable.add(builderRepository.executeRoot(businessAboutRepository.getReviews(shopId, LIMIT, totalLoadingReviewsBefore), getReviewsResponse))
    }

    /**
     * Besides the counter and flag, a first load also clears the tracked activity year, so
     * grouping starts fresh.
     */
    fun getActivities(firstLoad: Boolean = false) {
        if (firstLoad) {
            totalLoadingActivitiesBefore = 0
            isFirstTimeGetActivities = true
            currentActivityYear = 0
        }
        compositeDisposable.add(builderRepository.executeRoot(businessAboutRepository.getActivities(shopId, LIMIT, totalLoadingActivitiesBefore), getActivitiesResponse))
    }

    /**
     * Map to view model
     */

    fun mapShopAboutData(shopAbout: ShopAbout) {
        // The introduction is hidden only when its text is null or empty and the viewer is not the
        // owner. In the hidden case shopIntroduce is left untouched and keeps any earlier value.
        if (!shopAbout.shopIntroduction.isNotNullAndEmpty() && !isMyShop) {
            titleShopIntroduce.value = null
        } else {
            titleShopIntroduce.value = ItemTitle(ShopAboutTitleType.INTRODUCE, R.string.shop_page_about_1.getStringFromAPI(R.string.shop_introduce), isMyShop)
            shopIntroduce.value = shopAbout.shopIntroduction
        }
        // The contact title and contact item are set on every call, whatever the content.
        titleShopContact.value = ItemTitle(ShopAboutTitleType.CONTACT, R.string.shop_page_about_5.getStringFromAPI(R.string.contact_us), isMyShop)
        shopContact.value = ItemContact().apply { fromShopAbout(shopAbout) }
        // With no working time, both working-time fields keep whatever they held before.
        if (shopAbout.workingTime != null) {
            titleWorkingTime.value = ItemTitle(ShopAboutTitleType.WORKING_TIME, R.string.shop_page_about_39.getStringFromAPI(R.string.working_time), isMyShop)
            workingTime.value = shopAbout.workingTime
        }
        // The same fixed value is set on every call.
        linkedPage.value = "linked_page_binder"
    }

    /**
     * Null is allowed: tagging is skipped and the null goes on to the first-load or load-more
     * stream.
     */
    fun mapDataMembers(members: ArrayList<ShopMember>?) {
        members?.forEach {
            it.isBelongToMyShop = isMyShop
        }
        // Example: a non-owner gets an empty first page. listMembersFirstLoad becomes null and the
        // flag stays true, so the next response is again treated as a first load. An owner with an
        // empty page gets the title, the flag is cleared and the empty list is posted.
        if (isFirstTimeGetMembers) {
            if (members.isNullOrEmpty() && !isMyShop) {
                listMembersFirstLoad.value = null
            } else {
                titleListMembers.value = ItemTitle(ShopAboutTitleType.MEMBERS, R.string.shop_page_about_51.getStringFromAPI(R.string.members), isMyShop)
                isFirstTimeGetMembers = false
                listMembersFirstLoad.value = members
            }
        } else {
            // Later pages go here unchanged, even when null or empty.
            listMembersLoadMore.value = members
        }

    }

    /**
     * Same first-load and load-more routing as mapDataMembers, but for certificates and their own
     * flag and streams.
     */
    fun mapDataCertificates(certificates: ArrayList<ShopCertificate>?) {
        certificates?.forEach {
            it.isBelongToMyShop = isMyShop
        }
        if (isFirstTimeGetCertificates) {
            if (certificates.isNullOrEmpty() && !isMyShop) {
                listCertificatesFirstLoad.value = null
            } else {
                titleListCertificates.value = ItemTitle(ShopAboutTitleType.CERTIFICATES, R.string.shop_page_about_63.getStringFromAPI(R.string.gotten_certificate), isMyShop)
                isFirstTimeGetCertificates = false
                listCertificatesFirstLoad.value = certificates
            }
        } else {
            listCertificatesLoadMore.value = certificates
        }
    }

    /**
     * Same routing as mapDataMembers, but for customer reviews and their own flag and streams.
     */
    fun mapDataCustomerReviews(reviews: ArrayList<ShopCustomerReview>?) {
        reviews?.forEach {
            it.isBelongToMyShop = isMyShop
        }
        if (isFirstTimeGetReviews) {
            if (reviews.isNullOrEmpty() && !isMyShop) {
                listCustomerReviewsFirstLoad.value = null
            } else {
                titleListCustomerReviews.value = ItemTitle(ShopAboutTitleType.CUSTOMER_REVIEWS, R.string.shop_page_about_68.getStringFromAPI(R.string.customer_reviews), isMyShop)
                isFirstTimeGetReviews = false
                listCustomerReviewsFirstLoad.value = reviews
            }
        } else {
            listCustomerReviewsLoadMore.value = reviews
        }
    }

    /**
     * Unlike the other lists, the first-time flag is cleared before the content is checked. An
     * empty first response from a non-owner therefore uses up the first load without setting a
     * title.
     */
    fun mapDataActivities(activities: ArrayList<ShopActivity>?, next: Boolean) {
        activities?.forEach {
            it.isBelongToMyShop = isMyShop
        }
        if (isFirstTimeGetActivities) {
            isFirstTimeGetActivities = false
            if (activities.isNotNullAndEmpty() || isMyShop) {
                titleListActivities.value = ItemTitle(ShopAboutTitleType.ACTIVITIES, R.string.shop_page_about_72.getStringFromAPI(R.string.activity), isMyShop)
            }
        }

        // Every activity is emitted in list order, whatever its year. When an item's year is null
        // or differs from the tracked one, currentActivityYear is updated first using the value()
        // extension.
        activities?.forEach {
            if (it.activityYear == null || it.activityYear != currentActivityYear) {
                currentActivityYear = it.activityYear.value()
                subjectActivity.onNext(it)
            } else {
                subjectActivity.onNext(it)
            }
        }
        // The has-next flag is sent after all of the page's items, so a subscriber to both
        // subjects sees the items before learning whether more pages follow.
        subjectLoadMore.onNext(next)
    }

}
