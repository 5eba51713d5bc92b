/*
 * Shows a shop's page as a set of tabs, each a child fragment, under an app bar with chat,
 * notification and search buttons. onCreate reads the arguments, registers with EventBus and
 * attaches the view-model observers. initEventAndData then asks for the shop detail, and when
 * initData returns the shop and its tab settings, the observer may open a landing page and builds
 * the tabs through initChildFragments. Events from EventBus switch tabs, show the result of
 * posting a product and stop the refresh spinner. onActivityResult uploads images or videos the
 * user picked, cropping still images first.
 */
package com.solnoria.android.ui.main.home_mallok

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import solnoria.com.core_app.Constant
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.Shop
import solnoria.com.core_app.data.model.notifications.NotificationItem
import solnoria.com.core_app.data.model.shop.InfoUser
import solnoria.com.core_app.data.model.shop.TabInfo
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.event.EventCountNotification
import solnoria.com.core_app.event.HideReloadIconEvent
import solnoria.com.core_app.event.PostProductEvent
import solnoria.com.core_app.navigation.GroupDynamicFeature
import solnoria.com.core_app.socket.CountMessageUnreadManager
import solnoria.com.core_app.utils.DynamicFeatureChat
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.cropImage
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.isGif
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.event.SelectTabBusinessEvent
import com.solnoria.android.ui.browser.ChatWebviewActivity
import com.solnoria.android.ui.common.PageActivity
import com.solnoria.android.ui.detai_business.DetailBusinessFragment
import com.solnoria.android.ui.detai_business.DetailBusinessViewModel
import com.solnoria.android.ui.detai_business.TabClickMessageEvent
import com.solnoria.android.ui.detai_business.admin.dialog.NotifyInviteFragment
import com.solnoria.android.ui.detai_business.tab_about.BusinessAboutFragment
import com.solnoria.android.ui.detai_business.tab_community.BusinessCommunityFragment
import com.solnoria.android.ui.detai_business.tab_discount_code.DiscountCodeFragment
import com.solnoria.android.ui.detai_business.tab_ecommerce.EcommerceFragment
import com.solnoria.android.ui.detai_business.tab_goods.BusinessGoodsFragment
import com.solnoria.android.ui.detai_business.tab_home.BusinessHomeFragment
import com.solnoria.android.ui.detai_business.tab_marketing.BusinessMarketingFragment
import com.solnoria.android.ui.detai_business.tab_shop.BusinessShopFragment
import com.solnoria.android.ui.detail_personal.menu.OnListenerMainFollow
import com.solnoria.android.ui.ecommerce.fragments.GroupMarketFragment
import com.solnoria.android.ui.filter_product.FilterProductActivity
import com.solnoria.android.ui.filter_product.ModeScreen
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.ui.main.menu2.MenuFragment
import com.solnoria.android.ui.notifications.NotificationsActivity
import com.solnoria.android.ui.search.SearchActivity
import com.solnoria.android.ui.tab_detail.BaseDetailFragment
import com.solnoria.android.ui.tab_detail.images.ListImagesFragment
import com.solnoria.android.ui.tab_detail.videos.ListVideosFragment
import com.solnoria.android.utils.isOwner
import com.google.android.material.tabs.TabLayout
import com.yalantis.ucrop.UCrop

import java.io.File

import kotlinx.android.synthetic.main.home_mallok_fragment.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as both the follow-menu listener and the swipe-refresh listener. viewModel, listTabItem,
 * managerFragments and selectedTab are not declared here, so they come from BaseDetailFragment.
 */
class HomeMallOkFragment : BaseDetailFragment<DetailBusinessViewModel>(), OnListenerMainFollow,
    SwipeRefreshLayout.OnRefreshListener{

    override var containerId: Int = R.id.container
    companion object {
        /**
         * Builds the fragment for a user with an optional tab and news id. When openFrom is null
         * the "bundle_from" key is not written, and Bundle.getInt then reads 0 in onCreate, not
         * null.
         */
        fun newInstance(
            userId: Long,
            selectedTab: PageActivity.SELECTEDTAB = PageActivity.SELECTEDTAB.NONE,
            newsID: Long = 0,
            openFrom: Int? = null
        ): HomeMallOkFragment {
            val businessFragment = HomeMallOkFragment()
            val bundle = Bundle()
            bundle.putLong("user_id", userId)
            bundle.putLong("ID_NEWS", newsID)
            bundle.putInt(
                PageActivity.SELECTEDTAB::class.qualifiedName.value(),
                selectedTab.ordinal
            )
            if (openFrom != null) {
                bundle.putInt("bundle_from", openFrom)
            }
            businessFragment.arguments = bundle
            return businessFragment
        }

        /**
         * Selects a tab by its id rather than by enum. No "ID_NEWS" is written, so newsID reads as
         * 0 through Bundle.getLong's default.
         */
        fun newInstance(
            userId: Long,
            selectedIdTab: Int?,
            openFrom: Int? = null
        ): HomeMallOkFragment {
            val businessFragment = HomeMallOkFragment()
            val bundle = Bundle().apply {
                putLong("user_id", userId)
                putInt("tab_id", selectedIdTab.value())
                if (openFrom != null) {
                    putInt("bundle_from", openFrom)
                }
            }
            businessFragment.arguments = bundle
            return businessFragment
        }
    }

    private var shop: Shop? = null

    private var userID: Int = 0
    private var newsID: Long = 0
    var isPress = false
    private var infoUser: InfoUser? = null
    private var loadingDialog: Dialog? = null
    private var openFrom: Int? = null
    var isHideBackButton: Boolean = false
    /**
     * Set in initEventAndData when userID.isOwner() holds, before the shop detail arrives, so
     * createTabs gets the flag when it builds the tabs.
     */
    var mIsMyShop: Boolean = false
    /**
     * onDefaultFollow does nothing while this is 1, and onHighPriorityFollow does nothing while it
     * is 2.
     */
    var mIsFollow: Int = 0
    var countLike: Int = 0
    private var previousAppBarOffset: Int = 0
    /**
     * Read from appbar.height in initEventAndData and again after the tabs are built. Before the
     * first layout pass Android reports a height of 0.
     */
    private var headerHeight: Int? = 0
    override fun getLayoutId() = R.layout.home_mallok_fragment

    override fun getClassViewModel(): Class<DetailBusinessViewModel> = DetailBusinessViewModel::class.java

    override fun getTabLayout(): TabLayout? {
        return tabLayout1
    }

    override fun getIndexSelectTab(): Int {
        return super.getIndexSelectTab()
    }

    /**
     * Needs shop to be set first: the initData observer assigns this.shop just before calling
     * here, and shop!! throws a NullPointerException otherwise. The lambda passes the tabs' light
     * and dark text colours on to onLightDarkModeChange.
     */
    override fun initChildFragments(owner: Owner, setting: List<TabInfo>) {
        val listTabItem = viewModel.createTabs(owner, setting, userID, newsID, shop!!,mIsMyShop){lightText, darkText ->
            onLightDarkModeChange(lightText,darkText)
        }
        this.listTabItem = listTabItem
        // A new FragmentHelper is made on every rebuild, such as after result code 179 clears the
        // old tabs and fetches the shop again.
        managerFragments = FragmentHelper(this, true)
        initTabLayout()
        // Runs the base class's actionSelectTab 200 ms later on the tab layout's handler. Nothing
        // is scheduled if the tab layout is null.
        getTabLayout()?.postDelayed(actionSelectTab, 200)
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun handleLightDarkBackground(isLinks: Boolean) {
    }

    /**
     * Expands the app bar without animation. The field is assigned before getIndexSelectTab is
     * called, so the index is worked out after the new value is stored.
     */
    fun showTabSelected(selectedTab: PageActivity.SELECTEDTAB? = null) {
        appbar?.setExpanded(true, false)
        this.selectedTab = selectedTab
        selectTab(getIndexSelectTab())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The id is written as a Long but kept as an Int, so values outside the Int range wrap.
        // 0 (the app's shop_id setting when the app has no shop of its own) shows the signed-in
        // user's own page.
        userID = arguments?.getLong("user_id")?.toInt().value()
            .let { if (it == 0 && Solnoria.isLogged()) Solnoria.getInstance().userID else it }
        // A missing key reads as 0 through Bundle's default.
        newsID = arguments?.getLong("ID_NEWS").value()
        openFrom = arguments?.getInt("bundle_from")
        // Registration lasts from onCreate until onDestroy, so events still arrive while the
        // fragment is hidden. selectTabBusiness checks isVisible for that reason.
        EventBus.getDefault().register(this)
        // Observers are bound to the fragment's own lifecycle in onCreate, so each one is added
        // only once per instance.
        setupViewModel()
    }

    override fun initEventAndData(view: View) {
        if (userID.isOwner()) {
            mIsMyShop = true
        }
        viewModel.getShopDetail(userID)
        headerHeight = appbar.height
        setupToolbar()
        setupClickViews()
        viewModel.getAllTotalUnreadNotifications()
        if (Solnoria.isLogged()) {
            // The unread-chat badge is registered with this fragment's class as its key, and only
            // for a signed-in user.
            tvNumberChat?.let {
                CountMessageUnreadManager.getInstance()
                    .registerViewCountTotal(javaClass, it)
            }
        }
    }

    private fun setupViewModel() {
        // initData carries two elements, the shop and the tab settings, in either order, so each
        // one is picked by its type. For [settings, shop], it[0] is a List, so shop is taken from
        // it[1].
        viewModel.initData.observe(this) {
            //Open Landing Page
            val shop = (if (it[0] is Shop) it[0] else it[1]) as? Shop
            // With openFrom at 0 (key absent) and landingPageId 5, the landing page opens. A
            // landingPageId of 1 or 0, or an openFrom of 12, skips it.
            if (openFrom != 12 && shop?.landingPageId.isNotNullAndZero() && shop?.landingPageId != 1) {
                with(Navigator) { openLandingPage(userID, shop?.landingPageId, callbackLandingPage) }
            }
            // This is an unchecked cast: if neither element is a List, the as cast throws
            // ClassCastException.
            val setting = (if (it[0] is List<*>) it[0] else it[1]) as List<TabInfo>

            infoUser = shop?.infoUser
            this.shop = shop
            val user = Owner(
                shop?.shopId.value(), shop?.shopLogo.value(), shop?.shopId.value(),
                shop?.shopName.value(), shop?.countFollower.value(), afKey = shop?.afKey.value()
            )
            initChildFragments(user, setting)
            headerHeight = appbar.height
            if (Solnoria.isLogged()){
                // The invite check runs only for a signed-in user, after the tabs have been built.
                viewModel.isInviteManager(userID.toLong())
            }
        }

        viewModel.isInviteManager().observe(this, Observer {
            if (it != null){
                // The dialog appears only for status 0 with a non-empty manager list. Permission
                // names such as A and B are joined into "A, B".
                if (it.status == 0 && it.listNameManager.isNotNullAndEmpty()){
                    NotifyInviteFragment.newInstance(userID.toLong(), it.userFullName.value(), it.listNameManager.joinToString(", "){ permission-> permission.name }.value(), it.avatar.value()).showDialog(childFragmentManager)
                }
            }

        })

        viewModel.landingPageData().observe(this, Observer {
            if (it.sections.isNotNullAndEmpty()){
                // Posted as a sticky event so the landing page screen can still read the data
                // after it opens. The shop detail is requested again in either case.
                EventBus.getDefault().postSticky(it)
                with(Navigator) { openLandingPage(userID, it.pageSetting?.pageId, callbackLandingPage) }
            }
            viewModel.getShopDetail(userID)
        })

        viewModel.errorLandingPage().observe(this, Observer {
            // When the landing page fails, the shop detail is still fetched so the page loads.
            viewModel.getShopDetail(userID)
        })

        viewModel.totalUnreadNotifications.observe(this, Observer {
            // Only a positive count updates and shows the badge. A count of zero or null leaves
            // the badge as it is. The count is also sent to other subscribers as a sticky
            // EventCountNotification.
            if (it != null && it > 0) {
                asyncText(tvCountNotification, it.toString())
                tvCountNotification.visible()

                EventBus.getDefault().postSticky(EventCountNotification(true, it))
            }
        })
    }

    /**
     * Vibrates every time, but updates the badge only when NotificationsActivity is not the
     * activity on screen. The count continues from the badge text: a visible "3" becomes 4. While
     * the badge is INVISIBLE, as after tapping ivNoti, counting restarts at 1.
     */
    fun onCountNotifications(notificationItem: NotificationItem) {
        UIUtils.vibratorDevice(requireContext())
        if (Solnoria.getInstance().showActivity != NotificationsActivity::class.java.name) {
            var count = 0
            if (tvCountNotification?.visibility != View.INVISIBLE) {
                count = tvCountNotification?.text.toString().toIntOrNull().value()
            }
            tvCountNotification?.let {
                count++
                asyncText(it, "$count")
            }
            tvCountNotification?.visible()
            EventBus.getDefault().postSticky(EventCountNotification(false, count))
        }
    }

    override fun onDefaultFollow() {
        if (mIsFollow == 1) return
        // Both follow levels send the same priorityFollowShop request; only their early-return
        // guard differs.
        viewModel.priorityFollowShop(shop?.shopId.value())
    }

    override fun onHighPriorityFollow() {
        if (mIsFollow == 2) return
        viewModel.priorityFollowShop(shop?.shopId.value())
    }

    override fun onDeleteFollow() {
        viewModel.unFollowShop(shop?.shopId.value())
    }

    override fun hide() {
        super.hide()
        // The activity toolbar is shown again unless the activity's current fragment is one of
        // these three types. This fragment itself hides that toolbar in setUpToolbar.
        if (((activity as? MainActivity)?.getManagerFragment()?.currentFragment is DetailBusinessFragment)
            || ((activity as? MainActivity)?.getManagerFragment()?.currentFragment is MenuFragment)
            || ((activity as? MainActivity)?.getManagerFragment()?.currentFragment is HomeMallOkFragment)
        ) {
        } else {
            (activity as? MainActivity)?.getToolbar()?.visible()
        }
    }

    override fun onRefresh() {
        reloadPage()
    }

    /**
     * Hands the reload to the current tab. Tabs that match keep the spinner running until a
     * HideReloadIconEvent reaches onHideReloadIcon. Unmatched tabs stop it at once. With no helper
     * or no current fragment, nothing happens.
     */
    override fun reloadPage() {
        managerFragments?.let {
            appbar?.setExpanded(true, false)
            val currentFragment = it.currentFragment
            currentFragment?.let {
                when {
                    currentFragment is BusinessHomeFragment -> currentFragment.reloadPage()
                    currentFragment is BusinessShopFragment -> currentFragment.reloadPage()
                    // The group tab lives in a dynamic feature module, so it is matched by class name
                    currentFragment.javaClass.name == GroupDynamicFeature.BusinessGroupFragment.pathActivityClass -> currentFragment.reloadPage()
                    // GroupMarketFragment exposes reload() rather than reloadPage().
                    currentFragment is GroupMarketFragment -> currentFragment.reload()
                    currentFragment is BusinessCommunityFragment -> currentFragment.reloadPage()
                    currentFragment is ListImagesFragment -> currentFragment.reloadPage()
                    currentFragment is ListVideosFragment -> currentFragment.reloadPage()
                    currentFragment is DiscountCodeFragment -> currentFragment.reloadPage()
                    currentFragment is BusinessAboutFragment -> currentFragment.reloadPage()
                    currentFragment is BusinessMarketingFragment -> currentFragment.reloadPage()
                    currentFragment is BusinessGoodsFragment -> currentFragment.reloadPage()
                    else -> refreshNews.isRefreshing = false
                }
            }
        }
    }

    fun setupToolbar() {
        val isShowLogoApp = Solnoria.getInstance().isShowLogoApp()
        if (isShowLogoApp) {
            tvNameApp.gone()
            ivLogo.visible()
        } else {
            tvNameApp.visible()
            ivLogo.gone()
        }
    }

    private fun setupClickViews() {
        refreshNews.setOnRefreshListener(this)
        ivBrowser.setOnClickListener {
            startActivity(Intent(activity, ChatWebviewActivity::class.java))
        }
        ivChat.setOnClickListener {
            if (Solnoria.isLogged()) {
                DynamicFeatureChat.ChatNavigator.openScreenChatV2(requireContext())
            } else {
                Navigator.openWelcomeFromChat(requireContext())
            }
        }

        // Opening notifications clears the badge and makes it INVISIBLE, so onCountNotifications
        // counts again from 1.
        ivNoti.setOnClickListener {
            Solnoria.getInstance().checkLogin(activity) {
                Navigator.openNotifications(requireContext())
                tvCountNotification.text = ""
                tvCountNotification.invisible()
            }
        }

        ivSearch.setOnClickListener {
            // Search depends on the current tab's action. "products", "coupons" and "vouchers"
            // share the product filter. "store_link" opens the market filter only when the current
            // fragment is an EcommerceFragment, passing its showTab, and does nothing otherwise.
            // Any other action opens the global SearchActivity.
            when (getActionFromIndex(managerFragments?.pageIndex.value())) {
                "products",
                "coupons", "vouchers" -> {
                    FilterProductActivity.open(
                        requireContext(),
                        DiscountCodeFragment.Type.BUSINESS,
                        ModeScreen.SHOP_PRODUCT_TAB,
                        userID
                    )
                }
                "store" -> FilterProductActivity.open(
                    requireContext(),
                    DiscountCodeFragment.Type.BUSINESS, ModeScreen.SHOP_STORE_TAB, userID
                )
                "store_link" -> {
                    val ecommerce = (managerFragments?.currentFragment as? EcommerceFragment)
                    ecommerce?.let {
                        FilterProductActivity.open(
                            requireContext(), DiscountCodeFragment.Type.BUSINESS,
                            ModeScreen.SHOP_MARKET_TAB, userID, it.showTab
                        )
                    }
                }
                else -> {
                    startActivity(Intent(context, SearchActivity::class.java))
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun selectTabBusiness(event: SelectTabBusinessEvent) {
        // The fragment stays registered while hidden, so the event is ignored unless it is
        // visible. The app bar is expanded in a post so that it runs after the tab switch.
        if (isVisible) {
            selectTab(getTabIndex(event.parseToTabActionKey()))
            appbar.post {
                appbar.setExpanded(true, true)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        isPress = false
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Hides both this fragment's toolbar view and the activity's toolbar, so that only this page's
     * header shows.
     */
    override fun setUpToolbar() {
        toolBarView?.gone()
        activityMe?.getToolbar()?.gone()
    }

    /**
     * When the page becomes visible, app-bar collapsing on MainActivity is turned off and the
     * toolbars are hidden. Both visible and hidden states are passed to the three tab types that
     * handle them.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            (activityMe as? MainActivity)?.setEnableCollapseAppBar(false)
            setUpToolbar()
        }
        val currentFragment = managerFragments?.currentFragment
        when (currentFragment) {
            is BusinessHomeFragment -> currentFragment.handleVisibleToUser(isVisibleToUser)
            is BusinessCommunityFragment -> currentFragment.handleVisibleToUser(isVisibleToUser)
            is ListVideosFragment -> currentFragment.handleVisibleToUser(isVisibleToUser)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            UCrop.REQUEST_CROP -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A crop result is expected to carry data; data!! throws if it is null. The
                    // cropped file's path is uploaded behind the loading dialog.
                    val resultUri = UCrop.getOutput(data!!)
                    showLoadingDialog()
                    viewModel.postImage(resultUri?.path.value())
                }
            }
            179 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The old child fragments and tabs are cleared before the shop detail is
                    // fetched again, so that initChildFragments rebuilds everything from scratch.
                    managerFragments?.clearAll()
                    getTabLayout()?.removeAllTabs()
                    viewModel.getShopDetail(userID)
                }
            }
            201 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val resource = data?.getParcelableExtra<ResourceData>("resource")
                    if (resource != null) {
                        // Videos and GIFs are uploaded as they are. Other images are cropped
                        // first, at 3:2 for a banner update and 1:1 otherwise, and the
                        // REQUEST_CROP branch uploads the cropped file.
                        if (resource.isVideo) {
                            showLoadingDialog()
                            viewModel.postVideo(resource.filePath.value())
                        } else {
                            if (resource.filePath.isGif()) {
                                showLoadingDialog()
                                viewModel.postImage(resource.filePath.value())
                            } else {
                                if (viewModel.typeUpdateImage == Constant.TypeUpdateImage.UPDATE_BANNER) {
                                    val sourceUri = Uri.fromFile(File(resource.filePath.value()))
                                    cropImage(sourceUri, 3f, 2f)
                                } else {
                                    val sourceUri = Uri.fromFile(File(resource.filePath.value()))
                                    cropImage(sourceUri, 1f, 1f)
                                }
                            }
                        }
                    } else {
                        // The result was OK but carried no resource, so the user is shown an error
                        // instead of an upload.
                        Toast.makeText(
                            requireContext(),
                            getStringFromAPI(
                                R.string.common_60,
                                R.string.error_emty_photo
                            ),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TabClickMessageEvent) {
        // Maps message words to tab action keys; for example, "detail" selects the "info" tab.
        // Unknown messages are ignored.
        when (event.getMessage()) {
            "coupon" -> {
                getTabLayout()?.getTabAt(getTabIndex("coupons"))?.select()
            }
            "detail" -> {
                getTabLayout()?.getTabAt(getTabIndex("info"))?.select()
            }
            "product" -> {
                getTabLayout()?.getTabAt(getTabIndex("products"))?.select()
            }
            "link" -> {
                getTabLayout()?.getTabAt(getTabIndex("links"))?.select()
            }
            "image" -> {
                getTabLayout()?.getTabAt(getTabIndex("images"))?.select()
            }
            "video" -> {
                getTabLayout()?.getTabAt(getTabIndex("videos"))?.select()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun postProductStatus(event: PostProductEvent) {
        // The toast text depends on both the result and whether the product was edited. Other
        // event types show nothing.
        when (event.type) {
            PostProductEvent.Type.SUCCESS -> {
                toast(if (event.isEdit) getStringFromAPI(R.string.shop_management_post_product_135, R.string.ms_edit_product_success)
                else getStringFromAPI(R.string.shop_management_post_product_130,R.string.ms_post_product_success))
            }
            PostProductEvent.Type.FAIL -> {
                toast(if (event.isEdit) getStringFromAPI(R.string.shop_management_post_product_133,R.string.ms_edit_product_fail)
                else getStringFromAPI(R.string.common_70,R.string.ms_post_product_fail))
            }
            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHideReloadIcon(hideEvent: HideReloadIconEvent) {
        // Stops the spinner that reloadPage leaves running for tabs that reload themselves.
        refreshNews?.isRefreshing = false
    }

    fun showLoadingDialog() {
        // The dialog is created once and reused. Showing it only when it is not already up keeps
        // repeated uploads from stacking dialogs.
        if (loadingDialog == null)
            loadingDialog = DialogFactory.simpleLoadingDialog(requireContext(), getStringFromAPI(R.string.common_59, R.string.loading))
        if (!loadingDialog!!.isShowing)
            loadingDialog!!.show()
    }

    fun hideLoadingDialog() {
        // Dismissing keeps the instance so that showLoadingDialog can show it again.
        loadingDialog?.dismiss()
    }

    fun pushFragment(fragment: BaseFragment) {
        // Does nothing until initChildFragments has created managerFragments.
        managerFragments?.pushFragment(fragment)
    }

}
