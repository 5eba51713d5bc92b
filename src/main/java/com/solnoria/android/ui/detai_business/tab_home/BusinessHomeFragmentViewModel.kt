/*
 * Backs the home tab of a business detail screen by turning repository requests into LiveData
 * values that the fragment observes. Each loader first sets the shared builder's loading and error
 * flags, then passes a repository call and a target LiveData to execute, and adds the returned
 * disposable to the composite disposable so running requests are tracked together.
 * getBusinessHomeDetail starts five page-1 gallery requests at once and publishes the shop it was
 * given without waiting for them. Logo and banner requests are cached here, so the UI can fill one
 * instance before sending it. Accessor methods hand out the same mutable LiveData objects the
 * requests write into.
 */
package com.solnoria.android.ui.detai_business.tab_home

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.api.request.UpdateBannerRequest
import solnoria.com.core_app.api.request.UpdateLogoRequest
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.data.local.entity.User
import solnoria.com.core_app.data.model.News
import solnoria.com.core_app.data.model.Shop
import solnoria.com.core_app.data.model.branch_list.Branch
import solnoria.com.core_app.data.model.business_detail.gallery_media.CollectionShopList
import solnoria.com.core_app.data.model.business_detail.gallery_media.ImageShopList
import solnoria.com.core_app.data.model.business_detail.gallery_media.ProductShopList
import solnoria.com.core_app.data.model.business_detail.gallery_media.VideoShopList
import solnoria.com.core_app.data.model.comment.TypeHeader
import solnoria.com.core_app.data.model.story.PageNews24h
import solnoria.com.core_app.utils.AppUtils

import com.solnoria.android.Solnoria
import com.solnoria.android.ui.base_news.BaseNewsViewModel
import com.solnoria.android.ui.comment.CommentRepository
import com.solnoria.android.ui.main.home.HomeRepository
import com.solnoria.android.ui.story.StoryRepository

class BusinessHomeFragmentViewModel : BaseNewsViewModel() {

    /**
     * Stays null until the matching getter first runs; that getter then creates the request and
     * stores it here.
     */
    private var _updateLogoRequest: UpdateLogoRequest? = null
    private var _updateBannerRequest: UpdateBannerRequest? = null

    private val dataNews = MutableLiveData<News>()
    private val dataNewsCommunity = MutableLiveData<News>()
    private val updateLogo = MutableLiveData<Shop>()
    private val updateBanner = MutableLiveData<Shop>()
    /**
     * Products and coupons share the ProductShopList type and the same repository call; only the
     * argument that carries the page tells them apart.
     */
    val shopProducts: MutableLiveData<ProductShopList> by lazy { MutableLiveData<ProductShopList>() }
    val shopCoupons: MutableLiveData<ProductShopList> by lazy { MutableLiveData<ProductShopList>() }
    val shopVideos: MutableLiveData<VideoShopList> by lazy { MutableLiveData<VideoShopList>() }
    val shopImages: MutableLiveData<ImageShopList> by lazy { MutableLiveData<ImageShopList>() }
    val shopCollections: MutableLiveData<CollectionShopList> by lazy { MutableLiveData<CollectionShopList>() }

    private val detailBNRepository = BusinessHomeRepository()
    private val storyRepository = StoryRepository()
    /**
     * Filled directly from the caller's Shop in getBusinessHomeDetail, not from a network
     * response.
     */
    private val businessHomeDetail: MutableLiveData<Shop> = MutableLiveData<Shop>()
    private val storyBusiness: MutableLiveData<PageNews24h> by lazy { MutableLiveData<PageNews24h>() }
    private val branchList = MutableLiveData<BasePagingResponse<List<Branch>>>()
    fun storyBusiness(): MutableLiveData<PageNews24h> {
        return storyBusiness
    }

    fun branchList(): MutableLiveData<BasePagingResponse<List<Branch>>> {
        return branchList
    }

    /**
     * Returns a property declared further down; it is lazy, so it is created on first access
     * whatever the declaration order.
     */
    fun profile(): MutableLiveData<User> {
        return profile
    }
    private val homeRepository: HomeRepository by lazy { HomeRepository() }
    private val profile: MutableLiveData<User> by lazy { MutableLiveData<User>() }
    fun dataNews(): MutableLiveData<News> {
        return dataNews
    }

    fun shopDetail(): MutableLiveData<Shop> {
        return businessHomeDetail
    }

    fun updateLogo(): MutableLiveData<Shop> {
        return updateLogo
    }

    fun updateBanner(): MutableLiveData<Shop> {
        return updateBanner
    }

    fun dataNewsCommunity(): MutableLiveData<News> {
        return dataNewsCommunity
    }

    fun getStoryBusiness(userID: Int, page: Int) {
        getBuilderRepository().isShowError(true)
        getCompositeDisposable().add(
            getBuilderRepository()
                .execute(storyRepository.getListStoryBusiness(userID, page), storyBusiness)
        )
    }

    fun getProfileUser() {
        // When no user is logged in, no request is made and profile keeps whatever value it
        // already had.
        if (Solnoria.isLogged()) {
            getBuilderRepository().isShowLoading(false)
            getBuilderRepository().isShowError(false)
            getCompositeDisposable().add(
                getBuilderRepository()
                    .execute(homeRepository.loadProfileAfterStartApp(), profile)
            )
        }
    }

    private val commentRepository: CommentRepository by lazy { CommentRepository() }
    private val likeComment: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }
    private val deleteComment: MutableLiveData<Any> by lazy { MutableLiveData<Any>() }
    private val stateComment: MutableLiveData<Int> by lazy { MutableLiveData<Int>() }

    /**
     * All five requests ask for page 1 only and run concurrently, so each target LiveData can
     * update in any order.
     */
    fun getBusinessHomeDetail(userID: Long, shop: Shop) {
        getBuilderRepository().isShowError(true)
        val page = 1
        getCompositeDisposable().add(
            getBuilderRepository()
                .execute(
                    detailBNRepository.getBusinessVideo(userID, page),
                    shopVideos
                )
        )
        getCompositeDisposable().add(
            getBuilderRepository()
                .execute(
                    detailBNRepository.getBusinessImage(userID, page),
                    shopImages
                )
        )
        getCompositeDisposable().add(
            getBuilderRepository()
                .execute(
                    detailBNRepository.getBusinessCollection(userID, page),
                    shopCollections
                )
        )
        getCompositeDisposable().add(
            getBuilderRepository()
                .execute(
                    detailBNRepository.getBusinessProductCoupon(
                        userID,
                        page,
                        null
                    ),
                    shopProducts
                )
        )
        getCompositeDisposable().add(
            getBuilderRepository()
                .execute(
                    detailBNRepository.getBusinessProductCoupon(
                        userID,
                        null,
                        page
                    ),
                    shopCoupons
                )
        )
        // postValue can be called from any thread and delivers on the main thread, so observers
        // may see the shop before any gallery list arrives.
        businessHomeDetail.postValue(shop)
    }

    fun getDataNews(id: Long, page: Int, newsID: Long) {
        // Only later pages turn the loading indicator off; for example page 2 loads quietly, while
        // page 1 keeps the builder's current setting.
        if (page > 1) {
            getBuilderRepository().isShowLoading(false)
        }
        getCompositeDisposable().add(
            getBuilderRepository()
                .execute(detailBNRepository.getNews(id, page, newsID), dataNews)
        )
    }


    /**
     * Writes to the same LiveData as getContentByTab, so an observer cannot tell which of the two
     * calls produced a value.
     */
    fun getShopCommunityNews(id: Long, page: Int) {
        getBuilderRepository().isShowError(true)
        getCompositeDisposable().add(
            getBuilderRepository()
                .execute(detailBusinessRepository.getShopNewsCommunity(id, page), dataNewsCommunity)
        )
    }

    /**
     * Returns one cached instance for the ViewModel's lifetime, so fields set on it by earlier
     * calls are still there on later ones.
     */
    fun getUpdateLogoRequest(): UpdateLogoRequest =
        _updateLogoRequest ?: UpdateLogoRequest().also { _updateLogoRequest = it }

    fun getUpdateBannerRequest(): UpdateBannerRequest =
        _updateBannerRequest ?: UpdateBannerRequest().also { _updateBannerRequest = it }

    /**
     * Overloads the no-argument updateLogo that returns the LiveData; this one sends the request
     * and posts the updated Shop there.
     */
    fun updateLogo(logoRequest: UpdateLogoRequest) {
        getBuilderRepository().isShowLoading(false)
        // addAll with a single disposable registers it the same way add does.
        getCompositeDisposable().addAll(
            getBuilderRepository()
                .execute(detailBNRepository.updateLogo(logoRequest), updateLogo)
        )
    }

    /**
     * Mirrors updateLogo: loading is hidden, and the updated Shop returned by the server is posted
     * to updateBanner.
     */
    fun updateBanner(bannerRequest: UpdateBannerRequest) {
        getBuilderRepository().isShowLoading(false)
        getCompositeDisposable().addAll(
            getBuilderRepository()
                .execute(detailBNRepository.updateBanner(bannerRequest), updateBanner)
        )
    }

    fun likeComments(id: String, type: TypeHeader?) {
        getCompositeDisposable().add(
            getBuilderRepository().execute(
                commentRepository.likeComments(id, type),
                likeComment
            )
        )
    }

    fun changeStateComments(id: String, type: TypeHeader?) {
        // Error display is switched on for this call only; likeComments and deleteComments leave
        // the builder's error flag as it already is.
        getBuilderRepository().isShowError(true)
        getCompositeDisposable().add(
            getBuilderRepository().execute(
                commentRepository.changeStateComment(id, type),
                stateComment
            )
        )
    }

    fun deleteComments(id: String, type: TypeHeader?) {
        getCompositeDisposable().add(
            getBuilderRepository().execute(
                commentRepository.deleteComments(id, type),
                deleteComment
            )
        )
    }

    /**
     * Uses executeRoot instead of execute; branchList holds the whole BasePagingResponse wrapper
     * rather than just the list.
     */
    fun getBranchList(userId: Int) {
        getBuilderRepository().isShowLoading(false)
        getCompositeDisposable().add(
            getBuilderRepository().executeRoot(
                detailBusinessRepository.getListBranches(userId, null, 1, 1),
                branchList
            )
        )
    }

    /**
     * The caller supplies and observes both LiveData objects; this ViewModel only lends its
     * disposable container and builder to the helper.
     */
    fun checkCreatingBranch(
        success: MutableLiveData<Any>,
        error: MutableLiveData<ErrorModel>
    ) {
        AppUtils.checkCreatingBranch(
            getCompositeDisposable(),
            getBuilderRepository(),
            success,
            error
        )
    }

    /**
     * Results land in dataNewsCommunity, so they replace community news that getShopCommunityNews
     * posted earlier.
     */
    fun getContentByTab(id: Long, tabId: Int, page: Int) {
        getCompositeDisposable().add(
            getBuilderRepository().execute(
                detailBusinessRepository.getContentByTab(id, tabId, page),
                dataNewsCommunity
            )
        )
    }

}
