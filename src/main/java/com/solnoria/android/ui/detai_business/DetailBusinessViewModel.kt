/*
 * Backs the business detail screen. It loads shop data, header media, landing pages, branches and
 * notification counts through repositories, and publishes each result on its own LiveData, which
 * the screen reads through accessor functions named after the fields. Most requests go through the
 * shared builderRepository, and most of those add the returned disposable to compositeDisposable.
 * The two header uploads call the server API directly and set uploadMedia on the main thread.
 * getShopDetail starts two requests at once and joins them, gathering both results into one list
 * and ending loading only after both finish. createTabs turns the shop's tab settings into
 * fragments with labels and icons, in the order the settings give.
 */
package com.solnoria.android.ui.detai_business

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.Constant
import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.api.request.UpdateBannerRequest
import solnoria.com.core_app.api.request.UpdateLogoRequest
import solnoria.com.core_app.api.response.BasePagingResponse
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.api.response.LandingPageResponse
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.viewmodel.BaseViewModel
import solnoria.com.core_app.data.model.News
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.Shop
import solnoria.com.core_app.data.model.branch_list.Branch
import solnoria.com.core_app.data.model.business_detail.admin.PermissionUser
import solnoria.com.core_app.data.model.business_detail.header_shop.MediaHeader
import solnoria.com.core_app.data.model.business_detail.header_shop.MediaHeaderRequest
import solnoria.com.core_app.data.model.business_detail.header_shop.MediaHeaderResponse
import solnoria.com.core_app.data.model.shop.ShopBanner
import solnoria.com.core_app.data.model.shop.TabInfo
import solnoria.com.core_app.navigation.GroupDynamicFeature
import solnoria.com.core_app.navigation.executeCompanionObjectMethod
import solnoria.com.core_app.utils.bundleOf
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.ImageUtils

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.AppUtils
import com.solnoria.android.ui.detai_business.admin.BusinessAdminRepository
import com.solnoria.android.ui.detai_business.tab_about.BusinessAboutFragment
import com.solnoria.android.ui.detai_business.tab_affiliate_marketing.AffiliateMarketingFragment
import com.solnoria.android.ui.detai_business.tab_community.BusinessCommunityFragment
import com.solnoria.android.ui.detai_business.tab_discount_code.DiscountCodeFragment
import com.solnoria.android.ui.detai_business.tab_ecommerce.EcommerceFragment
import com.solnoria.android.ui.detai_business.tab_goods.BusinessGoodsFragment
import com.solnoria.android.ui.detai_business.tab_health_records.HealthRecordsFragment
import com.solnoria.android.ui.detai_business.tab_home.BusinessHomeFragment
import com.solnoria.android.ui.detai_business.tab_marketing.BusinessMarketingFragment
import com.solnoria.android.ui.detai_business.tab_shop.BusinessShopFragment
import com.solnoria.android.ui.landing_page.LandingPageRepository
import com.solnoria.android.ui.links_relationship.MainRelationshipFragment
import com.solnoria.android.ui.main.home.HomeRepository
import com.solnoria.android.ui.main.menu2.tab_setting.TabSettingRepository
import com.solnoria.android.ui.tab_detail.TabItem
import com.solnoria.android.ui.tab_detail.TabItemWrapper
import com.solnoria.android.ui.tab_detail.TabType
import com.solnoria.android.ui.tab_detail.images.ListImagesFragment
import com.solnoria.android.ui.tab_detail.videos.ListVideosFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MultipartBody

class DetailBusinessViewModel : BaseViewModel() {

    /**
     * Built on first access. In this class only getShopDetail reads it, to fetch the shop's menu
     * tabs.
     */
    private val menuSettingRepository: TabSettingRepository by lazy {
        TabSettingRepository(

        )

    }
    /**
     * Built on first access and used only by isInviteManager(senderID).
     */
    private val businessADminRepository: BusinessAdminRepository by lazy {
        BusinessAdminRepository()
    }
    /**
     * Built on first access and read by getAllTotalUnreadNotifications. likeNews makes its own
     * HomeRepository instead of using this one.
     */
    private val homeRepository: HomeRepository by lazy {
        HomeRepository()
    }
    private val dataNews = MutableLiveData<News>()
    private val updateLogo = MutableLiveData<Any>()
    private val updateBanner = MutableLiveData<Any>()
    private val followShop = MutableLiveData<Any>()
    private val unFollowShop = MutableLiveData<Any>()
    private val priorityFollowShop = MutableLiveData<Any>()
    private val likeShop = MutableLiveData<Any>()
    private val likeNews = MutableLiveData<Any>()
    /**
     * Unlike the lazy repositories above, this one and landingRepository are built together with
     * the ViewModel.
     */
    private val detailBNRepository = DetailBusinessRepository()
    private val landingRepository = LandingPageRepository()
    /**
     * Public and filled through executeRoot, so it holds the whole BaseResponse wrapper rather
     * than only its data part.
     */
    val resultSetupDomain = MutableLiveData<BaseResponse<Any>>()
    private val isInviteManager = MutableLiveData<PermissionUser>()
    private val landingPageData = MutableLiveData<LandingPageResponse>()
    private val errorLandingPage = MutableLiveData<ErrorModel>()
    private val shopAvatar: MutableLiveData<List<MediaHeader>> = MutableLiveData()
    private val shopBanner: MutableLiveData<List<ShopBanner>> = MutableLiveData()
    private val shopBackground: MutableLiveData<List<MediaHeader>> = MutableLiveData()
    /**
     * Set directly on the main thread by postImage and postVideo. It holds null after any failed
     * upload, and the uploaded media data after a successful one.
     */
    private val uploadMedia: MutableLiveData<MediaHeaderResponse> = MutableLiveData()
    /**
     * Backing fields for the request objects below. Each stays null until its getter is first
     * read.
     */
    private var updateLogoRequestValue: UpdateLogoRequest? = null
    private var updateBannerRequestValue: UpdateBannerRequest? = null
    /**
     * Collects the results of the two calls started by getShopDetail in the order they arrive, so
     * which result sits at index 0 depends on which response comes back first. It is cleared at
     * the start of each getShopDetail call.
     */
    private val listInitData: MutableList<Any> by lazy {
        ArrayList<Any>()
    }
    /**
     * Bumped on each getShopDetail call. A result callback whose captured number no longer matches
     * belongs to an older call and is ignored.
     */
    private var loadGeneration = 0
    /**
     * Filled through executeRoot, so it keeps the whole paging response and not only the branch
     * list.
     */
    private val branchList = MutableLiveData<BasePagingResponse<List<Branch>>>()
    /**
     * Filled only by getAllTotalUnreadNotifications, and only while a user is logged in.
     */
    val totalUnreadNotifications = MutableLiveData<Int>()
    /**
     * These accessors hand out the MutableLiveData itself, so callers can both observe it and set
     * it. Several share a name with the method that starts the matching request and differ only by
     * parameters, as with likeNews() and likeNews(id).
     */
    fun branchList() = branchList
    fun likeNews() = likeNews
    fun dataNews() = dataNews
    fun updateLogo() = updateLogo
    fun updateBanner() = updateBanner
    fun followShop() = followShop
    fun unFollowShop() = unFollowShop
    fun priorityFollowShop() = priorityFollowShop
    fun likeShop() = likeShop
    fun isInviteManager() = isInviteManager
    fun landingPageData() = landingPageData
    fun errorLandingPage() = errorLandingPage
    fun shopAvatar() = shopAvatar
    fun shopBanner() = shopBanner
    fun shopBackground() = shopBackground
    fun uploadMedia() = uploadMedia

    var typeUpdateImage = Constant.TypeUpdateImage.UPDATE_BANNER

    /**
     * Receives listInitData once it holds both results of getShopDetail. The list object itself is
     * posted, so a later getShopDetail call that clears it also changes the list observers already
     * hold.
     */
    val initData = MutableLiveData<List<Any>>()
    /**
     * Emits true while the initial shop data loads. It emits false only after both initial
     * requests finish.
     */
    val loadingInitData = MediatorLiveData<Boolean>()
    /**
     * Starts the shop detail and menu tab requests at the same time and joins them. Results gather
     * in listInitData and are posted to initData once both are in, while loadingInitData stays
     * true until both calls have finished.
     */
    fun getShopDetail(userId: Int) {
        // Turns on the builder's loading display for the two calls below, unlike the follow and
        // like methods, which turn it off.
        builderRepository.isShowLoading(true)
        val callMerchantInfo = detailBNRepository.getBusinessDetail(userId.toLong())
        val callBlockListTab = menuSettingRepository.getMenus(userId = userId, type = 0)
        // Read by func when a result arrives. Example: two quick calls move the counter to 1 and
        // then 2, so a late result from the first call still carries 1 and is dropped instead of
        // landing in the second call's list.
        val generation = ++loadGeneration
        // Null results are skipped, so a call that yields nothing never adds to the list. In that
        // case initData is not posted for this load. As soon as two items are in the list, it is
        // posted.
        val func: (Any?) -> Unit = {
            if (generation == loadGeneration) it?.let {
                listInitData.add(it)
                if (listInitData.size > 1) {
                    initData.postValue(listInitData)
                }
            }
        }
        // Cleared after the generation bump and before either call starts, so the new load begins
        // with an empty list.
        listInitData.clear()
        // A fresh LiveData for each getShopDetail call, shared by both requests below. The
        // observer attached next therefore sees the loading changes of exactly these two calls.
        val loadingDataType = MutableLiveData<Boolean>()
        // Local to this call and captured by the observer, so each load counts its own finished
        // calls starting from zero.
        var finishedCalls = 0
        // Loading ends only once both the shop detail and the menu tabs calls have finished
        loadingInitData.addSource(loadingDataType) {
            // A false from whichever call finishes first is dropped until both results are in the
            // list or both calls have finished. Only then is false forwarded and this source
            // detached.
            if (!it) {
                // Example: the detail call finishes first with one result in the list, so the size
                // is 1 and the count is 1, and nothing is forwarded. When the menu call finishes,
                // the size or the count reaches 2 and false goes out.
                finishedCalls++
                if (listInitData.size > 1 || finishedCalls > 1) {
                    loadingInitData.value = it
                    loadingInitData.removeSource(loadingDataType)
                }
            } else {
                // If both calls report true, this check forwards it only once, since
                // loadingInitData already holds true the second time.
                if (loadingInitData.value != it) {
                    loadingInitData.value = it
                }
            }
        }

        // Both calls share the same loading LiveData and the same result callback. This sharing is
        // what lets the observer above and func join the two calls.
        builderRepository.executeNoLiveData(
            callMerchantInfo,
            loading = loadingDataType
        ) { func(it) }
        builderRepository.executeNoLiveData(
            callBlockListTab,
            loading = loadingDataType
        ) { func(it) }

    }
    /**
     * Created on first read and reused afterwards. Nothing in this class sets the backing field
     * back to null, so edits made through this getter last for the life of the ViewModel.
     */
    val updateLogoRequest: UpdateLogoRequest
        get() {
            if (updateLogoRequestValue == null) updateLogoRequestValue = UpdateLogoRequest()
            return updateLogoRequestValue!!
        }
    /**
     * Same first-read creation as updateLogoRequest, applied to the banner request.
     */
    val updateBannerRequest: UpdateBannerRequest
        get() {
            if (updateBannerRequestValue == null) updateBannerRequestValue = UpdateBannerRequest()
            return updateBannerRequestValue!!
        }
    /**
     * Sends the new avatar media request and delivers the result on the updateLogo LiveData.
     */
    fun updateLogo(request: MediaHeaderRequest) {
        compositeDisposable.add(
            builderRepository.execute(detailBNRepository.updateShopAvatar(request), updateLogo)
        )
    }

    /**
     * Runs without the loading display and delivers the reply on followShop.
     */
    fun followShop(shopId: Int) {
        builderRepository.isShowLoading(false)
        compositeDisposable.addAll(
            builderRepository.execute(
                detailBNRepository.followShop(shopId),
                followShop
            )
        )
    }

    fun unFollowShop(shopId: Int) {
        builderRepository.isShowLoading(false)
        compositeDisposable.addAll(
            builderRepository.execute(
                detailBNRepository.followShop(shopId),
                unFollowShop
            )
        )
    }

    /**
     * Same pattern as followShop, with the result on priorityFollowShop.
     */
    fun priorityFollowShop(shopId: Int) {
        builderRepository.isShowLoading(false)
        compositeDisposable.add(
            builderRepository.execute(
                detailBNRepository.priorityFollowShop(shopId),
                priorityFollowShop
            )
        )
    }

    /**
     * Same pattern as followShop, with the result on likeShop.
     */
    fun likeShop(shopId: Int) {
        builderRepository.isShowLoading(false)
        compositeDisposable.add(
            builderRepository.execute(
                detailBNRepository.likeShop(shopId),
                likeShop
            )
        )
    }

    /**
     * Turns loading off and error display on before liking the news item with this id. The result
     * lands on likeNews.
     */
    fun likeNews(id: Int) {
        builderRepository.isShowLoading(false)
        builderRepository.isShowError(true)
        val homeRepository = HomeRepository()
        compositeDisposable.add(builderRepository.execute(homeRepository.likeNews(id), likeNews))
    }

    /**
     * Delegates to AppUtils, passing this ViewModel's compositeDisposable and builderRepository.
     * The outcome goes to the success and error LiveData the caller supplies.
     */
    fun checkCreatingBranch(
        success: MutableLiveData<Any>,
        error: MutableLiveData<ErrorModel>
    ) {
        AppUtils.checkCreatingBranch(compositeDisposable, builderRepository, success, error)
    }

    /**
     * Requests the shop's branches without the loading display. executeRoot keeps the paging
     * wrapper, so observers get the paging fields along with the list.
     */
    fun getBranchList(userId: Int) {
        builderRepository.isShowLoading(false)
        compositeDisposable.add(
            builderRepository.executeRoot(
                detailBNRepository.getListBranches(
                    userId,
                    null,
                    1,
                    1
                ), branchList
            )
        )
    }

    /**
     * Sends the domain and its type, and posts the whole response to resultSetupDomain.
     */
    fun setupDomain(domain: String, domainType: Int) {
        compositeDisposable.add(
            builderRepository.executeRoot(detailBNRepository.setupDomain(domain, domainType), resultSetupDomain)
        )
    }
    /**
     * Asks businessADminRepository about the given sender and posts the PermissionUser result to
     * isInviteManager.
     */
    fun isInviteManager(senderID: Long) {
        compositeDisposable.add(
            builderRepository.execute(businessADminRepository.isInvite(senderID), isInviteManager)
        )
    }
    fun getBanners(shopId: Int) {
        execute(detailBNRepository.getShopBanner(shopId),shopBanners)
    }
    /**
     * Requests the unread count only when Solnoria reports a logged-in user. Otherwise no request
     * is made and totalUnreadNotifications keeps its last value.
     */
    fun getAllTotalUnreadNotifications() {
        if (Solnoria.isLogged()) {
            execute(homeRepository.getAllTotalUnreadNotifications(), totalUnreadNotifications)
        }
    }
    val shopBanners = MutableLiveData<List<ShopBanner>>()

    /**
     * Walks the settings in order and adds one TabItemWrapper per recognised action, pairing a
     * fragment with its label, icons and the TabInfo it came from. Actions not listed below are
     * skipped silently. The index passed to onLightDarkModeChange is the position in setting, not
     * in the returned list. Example: settings [home, unknown, videos] yield two tabs, but videos
     * reports index 2.
     */
    fun createTabs(
        owner: Owner,
        setting: List<TabInfo>,
        userID: Int,
        newsID: Long,
        shop: Shop,
        mIsMyShop: Boolean,
        onLightDarkModeChange : (index:Int, isLight: Int) -> Unit
    ): ArrayList<TabItemWrapper> {
        val arrayTabs = ArrayList<TabItemWrapper>()
        setting.forEachIndexed { index, tab ->
                when (tab.action) {
                    "home" -> {
                        // The home fragment gets userID as a Long, newsID, the shop and this tab's
                        // settings.
                        arrayTabs.add(
                            TabItemWrapper(
                                BusinessHomeFragment.newInstance(
                                    userID.toLong(),
                                    newsID,
                                    shop,
                                    tab
                                ) as BaseFragment,
                                TabItem(getString(R.string.tab_home_page), R.drawable.ic_tab_home_w_e, R.drawable.ic_tab_home_w_d, R.drawable.ic_tab_home_b_e, R.drawable.ic_tab_home_b_d),tab)
                        )
                    }
                    "images" -> {
                        arrayTabs.add(
                            TabItemWrapper(
                                ListImagesFragment.newInstance(
                                    userID.toLong(),
                                    TabType.SHOP
                                ) as BaseFragment,
                                TabItem(getString(R.string.tab_image), R.drawable.ic_tab_image_w_e, R.drawable.ic_tab_image_w_d, R.drawable.ic_tab_image_b_e, R.drawable.ic_tab_image_b_d),tab)
                        )
                    }
                    "videos" -> {
                        arrayTabs.add(
                            TabItemWrapper(
                                ListVideosFragment.newInstance(userID.toLong(), TabType.SHOP).also {
                                    // Maps the fragment's boolean to the Int the callback takes:
                                    // light gives 1 and dark gives 0, tagged with this tab's
                                    // setting index.
                                    it.onDarkModeChange = {light-> onLightDarkModeChange(index,if(light) 1 else 0) }
                                } as BaseFragment,
                                TabItem(getString(R.string.tab_video), R.drawable.ic_tab_video_w_e,R.drawable.ic_tab_video_w_d,R.drawable.ic_tab_video_b_e,R.drawable.ic_tab_video_b_d)
                                ,tab)
                        )
                    }
                    "products" -> {
                        // products and coupons share BusinessGoodsFragment and differ only in the
                        // second argument, 0 here and 2 for coupons.
                        arrayTabs.add(
                            TabItemWrapper(
                                BusinessGoodsFragment.newInstance(
                                    userID,
                                    0
                                ) as BaseFragment,
                                TabItem(getString(R.string.tab_product), R.drawable.ic_tab_product_w_e,R.drawable.ic_tab_product_w_d,R.drawable.ic_tab_product_b_e,R.drawable.ic_tab_product_b_d),tab)
                        )
                    }
                    "coupons" -> {
                        arrayTabs.add(
                            TabItemWrapper(
                                BusinessGoodsFragment.newInstance(
                                    userID,
                                    2
                                ) as BaseFragment,
                                TabItem(getString(R.string.tab_coupon), R.drawable.ic_tab_coupon_w_e,R.drawable.ic_tab_coupon_w_d,R.drawable.ic_tab_coupon_b_e,R.drawable.ic_tab_coupon_b_d),tab)
                        )
                    }
                    "health_records" -> {
                        arrayTabs.add(
                            TabItemWrapper(
                                HealthRecordsFragment() as BaseFragment,
                                TabItem(getString(R.string.tab_health_records), 0, 0, 0, 0),tab)
                        )
                    }
                    "info" -> {
                        // Takes both ids from the shop object rather than from userID, and passes
                        // mIsMyShop through.
                        arrayTabs.add(
                            TabItemWrapper(
                                BusinessAboutFragment.newInstance(
                                    shop.shopId.value(),
                                    shop.userId.value(), mIsMyShop
                                ) as BaseFragment,
                                TabItem(getString(R.string.tab_about), R.drawable.ic_tab_introduce_w_e,R.drawable.ic_tab_introduce_w_d,R.drawable.ic_tab_introduce_b_e,R.drawable.ic_tab_introduce_b_d),tab)
                        )
                    }
                    "store" -> {
                        arrayTabs.add(
                            TabItemWrapper(
                                BusinessShopFragment.newInstance(userID.toLong()) as BaseFragment,
                                TabItem(getString(R.string.tab_store), R.drawable.ic_tab_store_w_e,R.drawable.ic_tab_store_w_d,R.drawable.ic_tab_store_b_e,R.drawable.ic_tab_store_b_d),tab)
                        )
                    }
                    "links" -> {
                        // Installs a LinkLightDarkModeListener on the fragment. The listener
                        // reports each light or dark mode change to onLightDarkModeChange with
                        // this tab's setting index.
                        arrayTabs.add(
                                TabItemWrapper(MainRelationshipFragment.newInstance(userID.toLong(), TabType.SHOP).apply {setListener(object : LinkLightDarkModeListener{
                                    override fun onLightMode() {
                                        onLightDarkModeChange(index,0)
                                    }
                                    override fun onDarkMode() {
                                        onLightDarkModeChange(index,1)
                                    }
                                }) } as BaseFragment,
                                        TabItem(getString(R.string.tab_link), R.drawable.ic_tab_link_w_e,R.drawable.ic_tab_link_w_d,R.drawable.ic_tab_link_b_e,R.drawable.ic_tab_link_b_d),tab)
                        )
                    }
                    "store_link" -> {
                        // store and store_link share one label and icon set but build different
                        // fragments. store_link takes the user id from shop rather than from
                        // userID.
                        arrayTabs.add(
                            TabItemWrapper(
                                EcommerceFragment.newInstance(shop.userId.value()) as BaseFragment,
                                TabItem(getString(R.string.tab_store), R.drawable.ic_tab_store_w_e,R.drawable.ic_tab_store_w_d,R.drawable.ic_tab_store_b_e,R.drawable.ic_tab_store_b_d),tab)
                        )
                    }
                    "groups" -> {
                        // Builds the group fragment at run time by calling newInstance(Int) on the
                        // companion of the class named by
                        // GroupDynamicFeature.BusinessGroupFragment. The result is cast to a
                        // nullable fragment, and when it is null no groups tab is added.
                        val fragment = GroupDynamicFeature.BusinessGroupFragment.executeCompanionObjectMethod<Any>(
                            "newInstance",
                            arrayOf(Int::class.java),
                            arrayOf (userID)
                        ) as BaseFragment?
                        fragment?.let {
                            arrayTabs.add(
                                TabItemWrapper(
                                    fragment,
                                    TabItem(getString(R.string.group), R.drawable.ic_tab_home_w_e,R.drawable.ic_tab_home_w_d,R.drawable.ic_tab_home_b_e,R.drawable.ic_tab_home_b_d),tab)
                            )
                        }
                    }
                    "community","content" -> {
                        // community and content share one fragment. The third argument is true
                        // only when the logged-in user's id equals userID, and the fourth is true
                        // only for content.
                        arrayTabs.add(
                            TabItemWrapper(
                                BusinessCommunityFragment.newInstance(
                                    userID.toLong(), true, Solnoria.getInstance().userID.value() == userID, tab.action=="content",tab
                                ) as BaseFragment,
                                TabItem(getString(R.string.tab_community), R.drawable.ic_tab_home_w_e,R.drawable.ic_tab_home_w_d,R.drawable.ic_tab_home_b_e,R.drawable.ic_tab_home_b_d),tab)
                        )
                    }
                    "vouchers" -> {
                        // vouchers shows DiscountCodeFragment in its BUSINESS type for this user.
                        arrayTabs.add(
                            TabItemWrapper(
                                DiscountCodeFragment.newInstance(
                                    userID.toLong(),
                                    DiscountCodeFragment.Type.BUSINESS
                                ) as BaseFragment,
                                TabItem(getString(R.string.discount_code), R.drawable.ic_tab_coupon_w_e,R.drawable.ic_tab_coupon_w_d,R.drawable.ic_tab_coupon_b_e,R.drawable.ic_tab_coupon_b_d),tab)
                        )
                    }
                    "aff_marketing" -> {
                        arrayTabs.add(
                            TabItemWrapper(
                                AffiliateMarketingFragment.newInstance(userID.toLong(), tab) as BaseFragment,
                                TabItem(
                                    getString(R.string.tab_aff_marketing),
                                    0,
                                    0,
                                    0,
                                    0
                                ),tab)
                        )
                    }
                    "marketing" -> {
                        // Passes the user id inside a Bundle under the key user_id instead of as a
                        // typed argument.
                        arrayTabs.add(
                            TabItemWrapper(
                                BusinessMarketingFragment.newInstance(bundleOf("user_id" to userID)) as BaseFragment,
                                TabItem(getString(R.string.tab_marketing), 0, 0, 0, 0),tab)
                        )
                    }
                }
        }
        return arrayTabs
    }

    /**
     * Both landing page methods share landingPageData and errorLandingPage. Whichever response
     * arrives last is what observers see, with nothing marking which request it answered.
     */
    fun getLandingPageDetail(userId: Int) {
        compositeDisposable.add(
            builderRepository.execute(
                landingRepository.getLandingPageDetail(userId), landingPageData, errorLandingPage
            )
        )
    }

    fun getLandingPage(id: Int) {
        compositeDisposable.add(
            builderRepository.execute(
                landingRepository.getLandingPage(id),
                landingPageData,
                errorLandingPage
            )
        )
    }

    /**
     * Fetches the shop's avatar media list into shopAvatar.
     */
    fun getAvatar(shopId: Int) {
        compositeDisposable.add(
            builderRepository.execute(
                detailBNRepository.getShopAvatar(shopId),
                shopAvatar
            )
        )
    }

    /**
     * Fetches the shop's background media list into shopBackground.
     */
    fun getBackground(shopId: Int) {
        compositeDisposable.add(
            builderRepository.execute(
                detailBNRepository.getShopBackground(shopId),
                shopBackground
            )
        )
    }

    /**
     * Uploads one image file as a multipart form and publishes the result on uploadMedia. The
     * request runs on the IO scheduler and results come back on the main thread, which setting
     * value rather than postValue requires. Only a body with status 1 and non-null data is
     * published as data. Any other body, and any error, publishes null, so observers treat null as
     * a failed upload.
     */
    fun postImage(imagePath: String){
        val bodyBuilder = MultipartBody.Builder()
        bodyBuilder.setType(MultipartBody.FORM)
        bodyBuilder.addPart(ImageUtils.createImagePart("image", imagePath))
        compositeDisposable.add(
            BaseDependencies.serverAPI.postImageHeader(bodyBuilder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    uploadMedia.value = if (it.body()?.status == 1
                            && it.body()?.data != null){
                        it.body()!!.data
                    } else{
                        null
                    }
                },{
                    uploadMedia.value = null
                }))
    }

    /**
     * Same flow as postImage, but the file is sent under the part name video, still built with
     * createImagePart.
     */
    fun postVideo(videoPath: String){
        val bodyBuilder = MultipartBody.Builder()
        bodyBuilder.setType(MultipartBody.FORM)
        bodyBuilder.addPart(ImageUtils.createImagePart("video", videoPath))
        compositeDisposable.add(
            BaseDependencies.serverAPI.postVideoHeader(bodyBuilder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    uploadMedia.value = if (it.body()?.status == 1
                            && it.body()?.data != null){
                        it.body()!!.data
                    } else{
                        null
                    }
                },{
                    uploadMedia.value = null
                }))
    }

    /**
     * Sends the new banner media request. The result lands on updateBanner, mirroring how
     * updateLogo handles the avatar.
     */
    fun updateBanner(request: MediaHeaderRequest){
        compositeDisposable.add(
            builderRepository.execute(detailBNRepository.updateShopBanner(request), updateBanner)
        )
    }

}
