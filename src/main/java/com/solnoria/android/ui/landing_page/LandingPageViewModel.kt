/*
 * A view model that holds one MutableLiveData for each landing-page result and fills it by running
 * resources from three repositories through builderRepository from BaseViewModel. Each get or
 * submit method starts a request and returns nothing, and the UI observes the matching getter.
 * getShopDetail takes a different path from the others: it picks a repository call by comparing
 * ids and sets shopData in a callback.
 */
package com.solnoria.android.ui.landing_page

import androidx.lifecycle.MutableLiveData
import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.api.response.LandingPageResponse
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.Shop
import solnoria.com.core_app.data.model.landing_page.FormLandingPageRequest
import solnoria.com.core_app.data.model.landing_page.ItemLandingPage
import solnoria.com.core_app.data.model.shop.TabInfo
import com.solnoria.android.Solnoria
import com.solnoria.android.ui.detai_business.DetailBusinessRepository
import com.solnoria.android.ui.main.menu2.tab_setting.TabSettingRepository

class LandingPageViewModel : BaseViewModel() {
    /**
     * The repositories are created lazily, on first use.
     */
    private val landingPageRepository: LandingPageRepository by lazy { LandingPageRepository() }
    private val detailBNRepository: DetailBusinessRepository by lazy { DetailBusinessRepository() }
    private val menuSettingRepository: TabSettingRepository by lazy { TabSettingRepository() }

    private var listItemLandingPage = MutableLiveData<List<ItemLandingPage>>()
    private val shopData = MutableLiveData<Shop>()
    private var landingPageData = MutableLiveData<LandingPageResponse>()
    /**
     * Only getItemLandingPage passes this as an error target, and no getter exposes it.
     */
    private var errorLandingPage = MutableLiveData<ErrorModel>()
    private var submitData = MutableLiveData<Any>()
    private var listMenu = MutableLiveData<List<TabInfo>>()

    /**
     * The getters return the mutable instance itself, so observers and anything that writes to it
     * share one object.
     */
    fun listItemLandingPage(): MutableLiveData<List<ItemLandingPage>> = listItemLandingPage

    fun shopData(): MutableLiveData<Shop> = shopData

    fun landingPageData(): MutableLiveData<LandingPageResponse> = landingPageData

    fun submitData(): MutableLiveData<Any> = submitData

    fun listMenu(): MutableLiveData<List<TabInfo>> = listMenu

    fun getListLandingPage(userId: Int) {
        compositeDisposable.add(
            builderRepository
                .execute(landingPageRepository.getListItemLandingPage(userId), listItemLandingPage)
        )
    }

    fun getItemLandingPage(id: Int) {
        compositeDisposable.add(
            builderRepository
                .execute(
                    landingPageRepository.getLandingPage(id),
                    landingPageData,
                    errorLandingPage
                )
        )
    }

    fun getShopDetail(userId: Int) {
        // If userId equals the signed-in Solnoria userID, the no-argument getMyBusinessDetail is
        // used. Any other id goes to getBusinessDetail, widened to Long. For example, with a
        // signed-in id of 5, userId 5 takes the first branch and userId 7 takes the second.
        val resource = if (userId == Solnoria.getInstance().userID) {
            detailBNRepository.getMyBusinessDetail()
        } else {
            detailBNRepository.getBusinessDetail(userId.toLong())
        }
        // The loading flag is set to false before the request is issued, as getMenus also does.
        builderRepository.isShowLoading(false)
        // The second argument is null and the Boolean LiveData is a new instance that nothing else
        // holds, so the result reaches the view model only through the trailing callback.
        builderRepository.executeNoLiveData(
            resource,
            null,
            MutableLiveData<Boolean>()
        ) { result ->
            result?.run {
                // A null result is ignored and leaves shopData unchanged.
                shopData.value = this
            }
        }
    }

    fun submitForm(request: FormLandingPageRequest) {
        compositeDisposable.add(
            builderRepository
                .execute(landingPageRepository.submitForm(request), submitData)
        )
    }

    /**
     * The second argument to getMenus is always 0 here; only userId varies.
     */
    fun getMenus(userId: Int) {
        builderRepository.isShowLoading(false)
        compositeDisposable.add(
            builderRepository
                .execute(menuSettingRepository.getMenus(userId, 0), listMenu)
        )
    }
}
