/*
 * Backs a personal detail screen. getPersonalDetail starts two requests, one for personal info and
 * one for menus. It gathers their non-null results in one shared list and posts that list through
 * initData once both have arrived, while loadingInitData merges the two requests' loading triggers
 * into a single flag. Each friend, follow, block, news and image action runs one repository call
 * through builderRepository and delivers its result into a private MutableLiveData, which the
 * screen reads through a getter of the same name.
 */
package com.solnoria.android.ui.detail_personal

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import solnoria.com.core_app.Constant
import solnoria.com.core_app.api.request.UpdateBannerRequest
import solnoria.com.core_app.api.request.UpdateLogoRequest
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.local.entity.User
import solnoria.com.core_app.data.model.business_detail.header_shop.MediaHeader
import solnoria.com.core_app.data.model.personal.PersonalDetailData

import com.solnoria.android.ui.main.home.HomeRepository
import com.solnoria.android.ui.main.menu2.tab_setting.TabSettingRepository

class DetailPersonalViewModel : BaseViewModel() {
    /**
     * Both request fields start null and are created on first use by their getters, so one request
     * object per kind is kept and reused for the life of the view model.
     */
    private var updateBannerRequestField: UpdateBannerRequest? = null
    private var updateLogoRequestField: UpdateLogoRequest? = null

    private val menuSettingRepository: TabSettingRepository by lazy {
        TabSettingRepository()
    }
    /**
     * Receives the listInitData instance itself, holding both results in arrival order, so the
     * info and the menus have no fixed positions in it.
     */
    val initData = MutableLiveData<List<Any>>()
    val loadingInitData = MediatorLiveData<Boolean>()
    val personalDetail = MutableLiveData<PersonalDetailData>()
    /**
     * The private holders below are exposed through the parameterless getters, which share names
     * with the action methods that fill them.
     */
    private var updateLogo = MutableLiveData<User>()
    private var updateBanner = MutableLiveData<User>()
    private var detailPersonalRepository = DetailPersonalRepository()
    private var likeNews = MutableLiveData<Any>()
    private var deleteNews = MutableLiveData<Any>()
    private var addFriend = MutableLiveData<Any>()
    private var acceptFriend = MutableLiveData<Any>()
    private var rejectFriend = MutableLiveData<Any>()
    private var deleteFriend = MutableLiveData<Any>()
    private var deleteMyRequest = MutableLiveData<Any>()
    private var followUser = MutableLiveData<Any>()
    private var unFollowUser = MutableLiveData<Any>()
    private var priorityFollowUser = MutableLiveData<Any>()
    private var blockUser = MutableLiveData<Any>()

    private var meAvatar = MutableLiveData<List<MediaHeader>>()
    private var meBanner = MutableLiveData<List<MediaHeader>>()

    /**
     * Starts as UPDATE_BANNER; this class stores it but never branches on it.
     */
    var typeUpdateImage: Constant.TypeUpdateImage = Constant.TypeUpdateImage.UPDATE_BANNER

    /**
     * Shared by every call to getPersonalDetail and filled by its callback, so it must be cleared
     * at the start of each call.
     */
    private val listInitData: MutableList<Any> by lazy { mutableListOf<Any>() }

    fun likeNews() = likeNews

    fun deleteNews() = deleteNews

    fun updateLogo() = updateLogo

    fun updateBanner() = updateBanner

    fun addFriend() = addFriend

    fun acceptFriend() = acceptFriend

    fun rejectFriend() = rejectFriend

    fun deleteFriend() = deleteFriend

    fun deleteMyRequest() = deleteMyRequest

    fun followUser() = followUser

    fun unFollowUser() = unFollowUser

    fun priorityFollowUser() = priorityFollowUser

    fun blockUser() = blockUser

    fun meAvatar() = meAvatar

    fun meBanner() = meBanner

    /**
     * The id stays a Long for the info request but is narrowed with toInt for the menus request.
     */
    fun getPersonalDetail(userId: Long) {
        val personalInfo = detailPersonalRepository.getPersonalInfo(userId)
        // Both the personal info and the menus must arrive before the data is published
        val function = { response: Any?  ->
            if (response != null) {
                // A null response is never added, so if either request returns null the list never
                // reaches two entries and initData is not posted.
                listInitData.add(response)
                // Example: the info arrives first (size 1, nothing posted), then the menus arrive
                // (size 2, the list is posted).
                if (listInitData.size > 1) {
                    initData.postValue(listInitData)
                }
            }
        }
        // Clearing first keeps results from an earlier call from counting toward the two this call
        // waits for.
        listInitData.clear()
        // New triggers on each call, so the sources added below belong only to this call's
        // requests.
        val trigger = MutableLiveData<Boolean>()
        val menuTrigger = MutableLiveData<Boolean>()
        // Each request reports loading through its own trigger, so a false from whichever
        // finishes first must not end the loading state.
        val onLoading = Observer<Boolean> { isLoading ->
            if (!isLoading) {
                // A trigger that has not yet been set has a null value and fails this check.
                // Example: info finished (false) and menus still loading (true) leaves the loading
                // flag on.
                if (trigger.value == false && menuTrigger.value == false) {
                    loadingInitData.value = isLoading
                    // Loading ends only after both requests have finished, succeeded or not, and
                    // the sources are then detached so later trigger values have no effect.
                    loadingInitData.removeSource(trigger)
                    loadingInitData.removeSource(menuTrigger)
                }
            } else {
                // When the second request starts, it does not emit true again while the flag is
                // already on.
                if (loadingInitData.value != isLoading) {
                    loadingInitData.value = isLoading
                }
            }

        }
        // MediatorLiveData only observes its sources while it has active observers, so these
        // updates reach loadingInitData only while the screen is observing it.
        loadingInitData.addSource(trigger, onLoading)
        loadingInitData.addSource(menuTrigger, onLoading)

        builderRepository.executeNoLiveData(
                personalInfo,
                null,
                trigger,
                function)

        // The trailing 1 is passed to getMenus unchanged.
        builderRepository.executeNoLiveData(
                menuSettingRepository.getMenus(userId.toInt(), 1),
                null,
                menuTrigger,
                function)
    }

    fun addFriend(userId: Int) {
        // This action and most of the others turn the builder's loading display off before
        // executing, so they run without a loading indicator.
        builderRepository.isShowLoading(false)
        compositeDisposable.addAll(
                builderRepository.execute(detailPersonalRepository.addFriend(userId), addFriend)
        )
    }

    fun deleteFriend(userId: Int) {
        builderRepository.isShowLoading(false)
        compositeDisposable.addAll(
                builderRepository.execute(detailPersonalRepository.deleteFriend(userId), deleteFriend)
        )
    }

    fun deleteMyRequest(userId: Int) {
        builderRepository.isShowLoading(false)
        compositeDisposable.addAll(
                builderRepository.execute(detailPersonalRepository.deleteMyRequest(userId), deleteMyRequest)
        )
    }

    fun rejectFriend(userId: Int) {
        builderRepository.isShowLoading(false)
        compositeDisposable.addAll(
                builderRepository.execute(detailPersonalRepository.rejectFriend(userId), rejectFriend)
        )
    }


    fun acceptFriend(userId: Int) {
        builderRepository.isShowLoading(false)
        compositeDisposable.addAll(
                builderRepository.execute(detailPersonalRepository.acceptFriend(userId), acceptFriend)
        )
    }

    fun followUser(userId: Int) {
        builderRepository.isShowLoading(false)
        compositeDisposable.addAll(
                builderRepository.execute(detailPersonalRepository.followUser(userId), followUser)
        )
    }

    fun unFollowUser(userId: Int) {
        builderRepository.isShowLoading(false)
        compositeDisposable.addAll(
                builderRepository.execute(detailPersonalRepository.followUser(userId), unFollowUser)
        )
    }

    fun priorityFollowUser(userId: Int) {
        builderRepository.isShowLoading(false)
        compositeDisposable.addAll(
                builderRepository.execute(detailPersonalRepository.priorityFollowUser(userId), priorityFollowUser)
        )
    }

    fun blockUser(userId: Int) {
        builderRepository.isShowLoading(false)
        compositeDisposable.addAll(
                builderRepository.execute(detailPersonalRepository.blockUser(userId), blockUser)
        )
    }


    fun likeNews(id: Int) {
        builderRepository.isShowLoading(false)
        builderRepository.isShowError(true)
        // Each call builds a new HomeRepository instead of holding one in a field.
        compositeDisposable.add(
                builderRepository.execute(
                        HomeRepository().likeNews(id),
                        likeNews))
    }

    fun deleteNews(id: Int) {
        // Unlike the other actions, deleting a news item shows the loading indicator.
        builderRepository.isShowLoading(true)
        builderRepository.isShowError(true)
        compositeDisposable.add(
                builderRepository.execute(
                        HomeRepository().deleteNews(id),
                        deleteNews))
    }

    /**
     * Returns the same instance on every call, so the caller fills this object before passing it
     * to updateAvatar.
     */
    fun getUpdateLogoRequest(): UpdateLogoRequest {
        if (updateLogoRequestField == null) {
            updateLogoRequestField = UpdateLogoRequest()
        }
        return updateLogoRequestField!!
    }

    /**
     * Built and reused the same way as the logo request, and meant to be passed to updateCover.
     */
    fun getUpdateBannerRequest(): UpdateBannerRequest {
        if (updateBannerRequestField == null) {
            updateBannerRequestField = UpdateBannerRequest()
        }
        return updateBannerRequestField!!
    }

    fun updateAvatar(logoRequest: UpdateLogoRequest) {
        builderRepository.isShowLoading(false)
        compositeDisposable.addAll(
                builderRepository.execute(detailPersonalRepository.updateAvatar(logoRequest), updateLogo)
        )
    }

    fun updateCover(bannerRequest: UpdateBannerRequest) {
        builderRepository.isShowLoading(false)
        compositeDisposable.addAll(
                builderRepository.execute(detailPersonalRepository.updateCover(bannerRequest), updateBanner)
        )
    }

    /**
     * Sets no loading or error flags before executing, unlike the actions above.
     */
    fun getMeAvatar(userId: Int) {
        compositeDisposable.add(
                builderRepository.execute(
                        detailPersonalRepository.getMeAvatar(userId),
                        meAvatar))
    }

    fun getMeBanner(userId: Int) {
        compositeDisposable.add(
                builderRepository.execute(
                        detailPersonalRepository.getMeBanner(userId),
                        meBanner))
    }
}
