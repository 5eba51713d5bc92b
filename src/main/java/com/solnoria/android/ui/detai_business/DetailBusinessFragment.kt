/*
 * Shows a business shop's profile page. The page has a header with a banner carousel, a video or
 * image avatar, like, follow and chat controls, a branch strip, and a tab layout whose child
 * fragments come from the view model. onCreate reads the arguments, registers for EventBus and
 * wires the LiveData observers in setupViewModel. initEventAndData then requests the shop detail.
 * When the initData observer receives it, it fills shop, mIsFollow, countLike and related fields,
 * which later click handlers read. Avatar and banner changes run pick, crop, upload, then
 * updateLogo or updateBanner, then a refetch, with the view model's typeUpdateImage choosing
 * between logo and banner. The app bar's vertical offset decides whether swipe refresh is enabled,
 * whether banner videos play and when the avatar player is released.
 */
package com.solnoria.android.ui.detai_business

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import solnoria.com.core_app.Constant
import solnoria.com.core_app.api.ErrorModel
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.Shop
import solnoria.com.core_app.data.model.branch_list.Branch
import solnoria.com.core_app.data.model.business_detail.header_shop.MediaHeader
import solnoria.com.core_app.data.model.business_detail.header_shop.MediaHeaderData
import solnoria.com.core_app.data.model.business_detail.header_shop.MediaHeaderRequest
import solnoria.com.core_app.data.model.notifications.NotificationItem
import solnoria.com.core_app.data.model.shop.InfoUser
import solnoria.com.core_app.data.model.shop.ShopBanner
import solnoria.com.core_app.data.model.shop.TabInfo
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.event.EventChangeName
import solnoria.com.core_app.event.EventCountNotification
import solnoria.com.core_app.event.HideReloadIconEvent
import solnoria.com.core_app.event.PostProductEvent
import solnoria.com.core_app.event.news.InteractOwnerEvent
import solnoria.com.core_app.event.news.LikeNewsEvent
import solnoria.com.core_app.event.news.LikePageEvent
import solnoria.com.core_app.navigation.GroupDynamicFeature
import solnoria.com.core_app.utils.DynamicFeatureChat
import solnoria.com.core_app.utils.HelperImage
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.checkPermissionOpenPhotos
import solnoria.com.core_app.utils.cropImage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.isGif
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.openCamera
import solnoria.com.core_app.utils.replay
import solnoria.com.core_app.utils.setDarkMainBottomNavigation
import solnoria.com.core_app.utils.setTint
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.getAt
import solnoria.com.core_app.utils.delay
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.getIntDimen
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.ul.SimpleListBottomSheetDialog
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.event.SelectTabBusinessEvent
import com.solnoria.android.ui.admin.AdminUtils
import com.solnoria.android.ui.branch_firm.BranchFirmActivity
import com.solnoria.android.ui.branches.ListBranchesActivity
import com.solnoria.android.ui.browser.ChatWebviewActivity
import com.solnoria.android.ui.common.PageActivity
import com.solnoria.android.ui.detai_business.adapter.BranchAdapter
import com.solnoria.android.ui.detai_business.admin.dialog.NotifyInviteFragment
import com.solnoria.android.ui.detai_business.tab_about.BusinessAboutFragment
import com.solnoria.android.ui.detai_business.tab_affiliate_marketing.AffiliateMarketingFragment
import com.solnoria.android.ui.detai_business.tab_community.BusinessCommunityFragment
import com.solnoria.android.ui.detai_business.tab_discount_code.DiscountCodeFragment
import com.solnoria.android.ui.detai_business.tab_ecommerce.EcommerceFragment
import com.solnoria.android.ui.detai_business.tab_goods.BusinessGoodsFragment
import com.solnoria.android.ui.detai_business.tab_home.BusinessHomeFragment
import com.solnoria.android.ui.detai_business.tab_marketing.BusinessMarketingFragment
import com.solnoria.android.ui.detai_business.tab_shop.BusinessShopFragment
import com.solnoria.android.ui.detai_business.view.ColorBannerBinder
import com.solnoria.android.ui.detai_business.view.ImageBannerBinder
import com.solnoria.android.ui.detai_business.view.VideoBannerBinder
import com.solnoria.android.ui.detail_personal.menu.MainFollowMenuFragment
import com.solnoria.android.ui.detail_personal.menu.OnListenerMainFollow
import com.solnoria.android.ui.dialog.DialogOptionValue
import com.solnoria.android.ui.ecommerce.fragments.GroupMarketFragment
import com.solnoria.android.ui.filter_product.FilterProductActivity
import com.solnoria.android.ui.filter_product.ModeScreen
import com.solnoria.android.ui.header_shop.EditHeaderShopActivity
import com.solnoria.android.ui.links_relationship.MainRelationshipFragment
import com.solnoria.android.ui.links_relationship.bst.BSTFragment
import com.solnoria.android.ui.links_relationship.links.LinksRelationshipFragment
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.ui.main.home.adapter.NewsAdapter
import com.solnoria.android.ui.main.home_mallok.HomeMallOkFragment
import com.solnoria.android.ui.main.menu2.MenuActivity
import com.solnoria.android.ui.main.menu2.MenuFragment
import com.solnoria.android.ui.notifications.NotificationsActivity
import com.solnoria.android.ui.post_discount.PostDiscountActivity
import com.solnoria.android.ui.post_multiple_product.PostMultiProductsActivity
import com.solnoria.android.ui.post_product.PostProductActivity
import com.solnoria.android.ui.search.SearchActivity
import com.solnoria.android.ui.share.dialog.DialogActionShare
import com.solnoria.android.ui.shop_backend.ctv_management.CtvManagementActivity
import com.solnoria.android.ui.shop_backend.order_management.TypeOrder
import com.solnoria.android.ui.shop_backend.statistical.StatisticalActivity
import com.solnoria.android.ui.tab_detail.BaseDetailFragment
import com.solnoria.android.ui.tab_detail.images.ListImagesFragment
import com.solnoria.android.ui.tab_detail.videos.ListVideosFragment
import com.solnoria.android.utils.isOwner
import com.solnoria.android.utils.toPx
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.yalantis.ucrop.UCrop
import im.ene.toro.PlayerSelector
import im.ene.toro.exoplayer.ExoPlayable
import im.ene.toro.exoplayer.Playable
import im.ene.toro.exoplayer.ToroExo
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.media.VolumeInfo
import kotlinx.android.synthetic.main.detail_business_news_fragment.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.util.ArrayList

class DetailBusinessFragment : BaseDetailFragment<DetailBusinessViewModel>(),
  AppBarLayout.OnOffsetChangedListener,
  OnListenerMainFollow, SwipeRefreshLayout.OnRefreshListener {
  /**
   * Last vertical offset seen by onOffsetChanged. A value of 0 means the app bar is fully
   * expanded; the tab and branch touch listeners check this before re-enabling swipe refresh.
   */
  private var previousAppBarOffset = 0
  /**
   * Read from the Long "user_id" argument and narrowed to Int. It is used for shop detail, landing
   * page, branch, invite and chat requests.
   */
  private var userID: Int = 0
  private var newsID: Long = 0
  /**
   * Read from "bundle_from" with getInt, so it is 0 rather than null when arguments exist but the
   * key is absent. The value 12 skips the landing-page redirect and keeps the back button visible.
   */
  private var openFrom: Int? = null
  /**
   * Reset to false on every onResume.
   */
  var isPress: Boolean = false

  /**
   * Flipped on each likeShop emission rather than read back from the server.
   */
  var mIsLiked = false

  var isHideBackButton: Boolean = false

  /**
   * Follow state: 0 not following, 1 following, 2 priority following. handleFollowBtn picks the
   * icon from state 2 and the background from state 0.
   */
  var mIsFollow = 0

  var helperImage: HelperImage? = null

  /**
   * Overrides the base container id with a view id taken from the toro library's resources.
   */
  override var containerId: Int = im.ene.toro.R.id.container

  var shopName = ""
  private var shopLogo = ""

  private var shop: Shop? = null

  /**
   * Local like counter, moved by one on each likeShop emission and broadcast in LikePageEvent. It
   * has no lower or upper bound.
   */
  var countLike = 0

  /**
   * Filled by createEditImageValueDialog during initEventAndData. Reading it earlier throws
   * because it is lateinit.
   */
  private lateinit var valueEditAvatar: MutableList<DialogOptionValue.Value>

  /**
   * Filled only by setupAdminToolbar, which runs only when the application instance reports an
   * admin user.
   */
  private lateinit var valueSettingUser: MutableList<DialogOptionValue.Value>

  /**
   * Player for a video avatar. showAvatar replaces it, and it is released and set to null in
   * onDestroy and when the avatar scrolls far enough out in onOffsetChanged.
   */
  private var playableAvatar: Playable? = null

  /**
   * Non-null only after a hidden visibility hint; it holds the delayed banner pause until a
   * visible hint cancels it.
   */
  private var handler: Handler? = null

  private var loadingDialog: Dialog? = null
  private var adminUtils: AdminUtils? = null

  private var mStateToolbarIsTransparent = true

  /**
   * Maps a chosen option's string-resource id to a screen; ids not listed here do nothing. Both
   * product-post options add a delegate flag and the shop owner's id as a Long when the viewed
   * shop is not the user's own.
   */
  private val optionCallback: (DialogOptionValue.Value) -> Unit = {
    when (it.id) {
      R.string.shop_management_96 -> {
        startActivity(Intent(context, PostMultiProductsActivity::class.java))
      }
      R.string.shop_page_general_80 -> {
        startActivity(Intent(context, CtvManagementActivity::class.java))
      }
      R.string.shop_page_general_75 -> {
        startActivity(Intent(context, PostProductActivity::class.java).apply {
          if (!mIsMyShop) {
            putExtra("bundle_post_delegate", true)
            putExtra("id", shop?.userId?.toLong())
          }
        })
      }
      R.string.shop_page_general_76 -> {
        // Same as the previous option, except the intent also carries "post-type" 2.
        startActivity(Intent(context, PostProductActivity::class.java).putExtra("post-type", 2).apply {
          if (!mIsMyShop) {
            putExtra("bundle_post_delegate", true)
            putExtra("id", shop?.userId?.toLong())
          }
        })
      }
      R.string.shop_page_general_77 -> {
        startActivity(Intent(context, PostDiscountActivity::class.java))
      }
      R.string.shop_page_general_78 -> {
        Navigator.openOrderManagement(requireContext(), TypeOrder.SHOP)
      }
      R.string.shop_page_general_79 -> {
        startActivity(Intent(context, StatisticalActivity::class.java))
      }
    }
  }

  /**
   * Created on first access, which is setupRecyclerViewBranches. Branch clicks go through
   * BranchClickAction, which gets this fragment.
   */
  private val adapterBranch by lazy {
    return@lazy BranchAdapter(layoutInflater, BranchClickAction(this))
  }

  // Header
  private var cover = ""
  /**
   * Single section behind the banner RecyclerView; showBanner always replaces its content with
   * exactly one item.
   */
  private var bannerListSection: ListSection<ShopBanner>? = null
  /**
   * Content of the avatar last shown. Tapping the avatar opens it, and when it is null the tap
   * falls back to shopLogo.
   */
  private var dataAvatar: MediaHeaderData? = null
  /**
   * Read from appbar.height both in initEventAndData and after data arrives; before the first
   * layout the height can be 0.
   */
  private var headerHeight: Int? = 0
  private var infoUser: InfoUser? = null
  /**
   * Set from the shop's isChildShop flag each time initData emits.
   */
  var mIsMyBranch = false
  /**
   * Set to true only in initEventAndData, and never reset in this class. It controls the edit
   * icons, follow button, chat visibility, menu items, post-delegate extras and the placeholder
   * branch.
   */
  var mIsMyShop: Boolean = false

  companion object {
    /**
     * Builds the arguments for a tab chosen by id; "bundle_from" is written only when openFrom is
     * non-null.
     */
    fun newInstance(
      userId: Long,
      selectedIdTab: Int?,
      openFrom: Int? = null
    ) =
      DetailBusinessFragment().apply {
        arguments = Bundle().apply {
          putLong("user_id", userId)
          putInt("tab_id", selectedIdTab.value())
          openFrom?.let {
            putInt("bundle_from", it)
          }
        }
      }

    /**
     * Second factory that stores the tab enum's ordinal under the enum's qualified class name and
     * the news id under "ID_NEWS".
     */
    fun newInstance(
      userId: Long, selectedTab: PageActivity.SELECTEDTAB = PageActivity.SELECTEDTAB.NONE, newsID: Long = 0
      ,
      openFrom: Int? = null
    ) =
      DetailBusinessFragment().apply {
        arguments = Bundle().apply {
          putLong("user_id", userId)
          putLong("ID_NEWS", newsID)
          putInt(PageActivity.SELECTEDTAB::class.qualifiedName.value(), selectedTab.ordinal)
          openFrom?.let {
            putInt("bundle_from", it)
          }
        }
      }
  }

  override fun getClassViewModel(): Class<DetailBusinessViewModel> =
    DetailBusinessViewModel::class.java

  override fun getLayoutId(): Int = R.layout.detail_business_news_fragment
  /**
   * Builds a fresh Lazy on each call and reads it immediately, so this returns the current
   * synthetic tabLayout1 view every time.
   */
  override fun getTabLayout(): TabLayout? = lazy { tabLayout1 }.value

  /**
   * Runs from the initData observer after shop is assigned; shop!! throws if it runs before then.
   * Each call replaces managerFragments with a new FragmentHelper, and the tab chosen for
   * actionSelectTab is selected 200 ms later through the tab layout's queue.
   */
  override fun initChildFragments(owner: Owner, setting: List<TabInfo>) {

    listTabItem = (
      getViewModel().createTabs(owner, setting, userID, newsID, shop!!, mIsMyShop,
        { mode, color -> onLightDarkModeChange(mode, color) })
    )

    managerFragments = FragmentHelper(this, true)

    initTabLayout()

    getTabLayout()?.postDelayed(actionSelectTab, 200)
  }

  override fun getIndexSelectTab(): Int {
    return super.getIndexSelectTab()
  }

  /**
   * Expands the app bar without animation, stores the requested tab, then selects the index the
   * base class derives from it.
   */
  fun showTabSelected(selectedTab: PageActivity.SELECTEDTAB? = null) {
    appbar?.setExpanded(true, false)
    this.selectedTab = selectedTab
    selectTab(getIndexSelectTab())
  }

  /**
   * EventBus registration here is paired with unregistering in onDestroy, so the subscribers stay
   * active while the fragment is hidden or stopped.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // An id above Int.MAX_VALUE would wrap when narrowed to Int.
    userID = arguments?.getLong("user_id").value().toInt()
    newsID = arguments?.getLong("ID_NEWS").value()
    openFrom = arguments?.getInt("bundle_from")
    EventBus.getDefault().register(this)
    // The observers use the fragment itself as lifecycle owner, so they live until onDestroy
    // rather than for the view's lifetime.
    setupViewModel()
  }

  /**
   * Order matters: the option list and branch adapter are prepared, ownership is decided before
   * the shop request, and the shop detail arrives later through initData. addBranches at the end
   * reads shop, which only the initData observer assigns.
   */
  override fun initEventAndData(view: View) {

    createEditImageValueDialog()

    setupRecyclerViewBranches()

    if (userID.isOwner()) {
      mIsMyShop = true
    }
    // The response arrives asynchronously through initData, which builds the tabs and header.
    getViewModel().getShopDetail(userID)

    headerHeight = appbar.height

    // Setup Views
    setupViews()

    // Setup Click View
    setupClickViews()

    // Count Notification
    getViewModel().getAllTotalUnreadNotifications()

    tvViewAllBranch?.setOnClickListener {
      val intent = Intent(context, ListBranchesActivity::class.java)
        .putExtra("user_id", shop?.userId.value())
        .putExtra("image", shop?.shopBanner.value())
      startActivity(intent)
    }

    addBranches(shop?.isBranch.value())
  }

  /**
   * Builds the banner carousel from a MultiViewAdapter with one section and image, video and color
   * binders. PagerSnapHelper makes each swipe settle on a single banner, and tapping any banner
   * opens its content as the header detail.
   */
  private fun setupViews() {
    rvBanners.hasFixedSize()

    val multiViewAdapter = MultiViewAdapter()
    val actionCallback: (ShopBanner) -> Unit = {
      openDetailHeader(it.content, EditHeaderShopActivity.EditType.BANNER)
    }

    multiViewAdapter.registerItemBinders(ImageBannerBinder(actionCallback),
      VideoBannerBinder(actionCallback), ColorBannerBinder(actionCallback))

    bannerListSection = ListSection()
    multiViewAdapter.addSection(bannerListSection!!)

    rvBanners?.adapter = multiViewAdapter

    PagerSnapHelper().attachToRecyclerView(rvBanners)
  }

  /**
   * Acts only for mode 0: it clears the filters on search and chat and tints the back icon.
   */
  override fun handleLightDarkBackground(isLinks: Boolean) {
    if (mLightDarkMode == 0) {
      ivSearch.colorFilter = null
      ivBack.setTint(R.color.theme_background)
      ivChat.colorFilter = null
    }
  }

  private fun setupViewModel() {
    getViewModel().initData.observe(this) {
      // initData emits a two-item list whose order is not fixed. The Shop is at index 0 or 1 and
      // the tab list at the other index; when index 0 is not a Shop, index 1 is cast to Shop?.
      val shop = (if (it[0] is Shop) it[0] else it[1]) as Shop?
      if (openFrom != 12 && shop?.landingPageId.isNotNullAndZero()) {
        // Landing page id 1 keeps the user on this page; any other non-zero id opens the landing
        // page unless openFrom is 12.
        val isWelcome = shop?.landingPageId == 1
        if (!isWelcome) {
          Navigator.openLandingPage(this, userID, shop?.landingPageId, callbackLandingPage)
        }
      }

      // Unchecked cast; a list of another element type would fail only when a TabInfo is read from
      // it.
      val listTabInfo = (if (it[0] is List<*>) it[0] else it[1]) as List<TabInfo>
      mIsFollow = shop?.isFollowing.value()
      mIsLiked = shop?.isLike.value() == 1
      countLike = shop?.countLike.value()
      shopName = shop?.shopName.value()
      shopLogo = shop?.shopLogo.value()
      cover = shop?.shopBanner.value()
      infoUser = shop?.infoUser
      // Assigned before setupAdminToolbar and initChildFragments, both of which read shop or
      // infoUser.
      this.shop = shop
      // Admin options are rebuilt on every initData emission, but only when the application
      // instance reports an admin user.
      if (Solnoria.getInstance().isAdmin()) {
        setupAdminToolbar()
      }
      tvName.text = shop?.shopName
      // An empty shop link shows the no-subdomain text; otherwise the link is formatted into the
      // subdomain string.
      tvUserName.asyncText(if (shop?.shoLink.value().isEmpty()) {
        getString(R.string.business_no_sub_domain)
      } else {
        getString(R.string.business_sub_domain, shop?.shoLink.value())
      })
      setStateLike(mIsLiked)
      // The Owner gets the shopId as both id and shopId, and the follower count as following.
      initChildFragments(
        Owner(shopId = shop?.shopId.value(), avatar = shop?.shopLogo.value(),
          id = shop?.shopId.value(), name = shop?.shopName.value(),
          following = shop?.countFollower.value(),
          afKey = shop?.afKey.value()), listTabInfo)
      // The owner sees edit icons and no like button. Chat is made invisible rather than gone, so
      // it keeps its space in the toolbar.
      if (mIsMyShop) {
        ivEditThumbnail.visible()
        ivEditAvatar.visible()
        ivLike.gone()
        ivChat.invisible()
      } else {
        ivEditThumbnail.gone()
        ivEditAvatar.gone()
        ivLike.visible()
        ivChat.visible()
      }
      handleFollowBtn()

      headerHeight = appbar.height

      // Branches
      mIsMyBranch = shop?.isChildShop.value()

      // Check Admin
      if (Solnoria.isLogged()) {
        // The invite check runs only for logged-in users; its result may open the invite dialog.
        getViewModel().isInviteManager(userID.toLong())
      }

      // When shop is null, the avatar and banner stay as they were.
      if (shop != null) {
        showAvatar(shop.shopLogoData)
        showBanner(shop.shopBannerData)
      }
    }

    // Each emission toggles the local state instead of reading the response. Example: not liked
    // with 5 likes becomes liked with 6, and the new pair is broadcast.
    getViewModel().likeShop().observe(this) {
      mIsLiked = !mIsLiked
      setStateLike(mIsLiked)
      if (mIsLiked) {
        countLike++
      } else {
        countLike--
      }
      EventBus.getDefault().post(LikePageEvent(mIsLiked, countLike))
    }

    // After a logo update the avatar is refetched by shopId, and the shopAvatar observer shows its
    // first item.
    getViewModel().updateLogo().observe(this) {
      if (shop != null) {
        getViewModel().getAvatar(shop!!.shopId)
      }
    }

    // After a banner update the banners are refetched, and the shopBanners observer shows the
    // first one.
    getViewModel().updateBanner().observe(this) {
      getViewModel().getBanners(shop?.shopId.value())
    }

    // Broadcasts the value of the lowest-key entry in NewsAdapter.containLike, or null when the
    // map is empty.
    getViewModel().likeNews()?.observe(this) {
      EventBus.getDefault()
        .post(LikeNewsEvent(NewsAdapter.containLike?.firstEntry()?.value))
    }

    getViewModel().followShop().observe(this) {
      mIsFollow = 1
      handleFollowBtn()
      EventBus.getDefault().post(InteractOwnerEvent(shop?.toOwner()?.apply { showFollowed() }))
    }
    getViewModel().unFollowShop().observe(this) {
      mIsFollow = 0
      handleFollowBtn()
      EventBus.getDefault().post(InteractOwnerEvent(shop?.toOwner()?.apply { showNoFollow() }))
    }
    // Toggles between the follow levels: 1 becomes 2, while 0 or 2 becomes 1. Each case broadcasts
    // the matching Owner state.
    getViewModel().priorityFollowShop().observe(this) {
      if (mIsFollow == 1) {
        mIsFollow = 2
        EventBus.getDefault().post(InteractOwnerEvent(shop?.toOwner()?.apply { showPriorityFollow() }))
      } else {
        mIsFollow = 1
        EventBus.getDefault().post(InteractOwnerEvent(shop?.toOwner()?.apply { showFollowed() }))
      }
      handleFollowBtn()
    }

    // The invite dialog appears only when the status is 0 and the manager name list is non-empty;
    // the names are joined with ", ".
    getViewModel().isInviteManager().observe(this) {
      it?.let { permissionUser ->
        if (permissionUser.status == 0 && permissionUser.listNameManager.isNotNullAndEmpty()) {
          NotifyInviteFragment.newInstance(userID.toLong(),
            permissionUser.userFullName.value(),
            permissionUser.listNameManager.joinToString(", ", transform = { name -> name.toString() }).value(),
            permissionUser.avatar.value())
            .showDialog(childFragmentManager)
        }
      }
    }

    // Landing data with sections is posted as a sticky event before the landing page opens. In
    // every case the shop detail is requested again, and an error does the same.
    getViewModel().landingPageData().observe(this) {
      if (it.sections.isNotNullAndEmpty()) {
        EventBus.getDefault().postSticky(it)
        Navigator.openLandingPage(this, userID, it.pageSetting?.pageId, callbackLandingPage)
      }
      getViewModel().getShopDetail(userID)
    }
    getViewModel().errorLandingPage().observe(this) {
      getViewModel().getShopDetail(userID)
    }
    // A list with no first item passes null, which makes showBanner fall back to the shop's banner
    // path.
    getViewModel().shopBanners.observe(this) {
      showBanner(it.getAt(0))
    }

    // Only positive counts update the badge; null or zero leave it as it was.
    getViewModel().totalUnreadNotifications.observe(this) { unread ->
      if (unread != null && unread > 0) {
        tvCountNotification.asyncText(unread.toString())
        tvCountNotification.visible()
        EventBus.getDefault().postSticky(EventCountNotification(true, unread))
      }
    }

    // The loading dialog closes on both success and failure. The request carries only the video id
    // or only the image id. Any typeUpdateImage other than UPDATE_BANNER updates the logo.
    getViewModel().uploadMedia().observe(this) { response ->
      hideLoadingDialog()
      if (response != null) {
        // 4: video, 3: image
        val type = if (response.videoUrl.isNotNullAndEmpty()) {
          4
        } else {
          3
        }
        val data = MediaHeaderRequest().apply {
          this.type = type

          when (type) {
            4 -> {
              videoId = response.id
            }
            3 -> {
              imageId = response.id
            }
          }
        }

        if (getViewModel().typeUpdateImage == Constant.TypeUpdateImage.UPDATE_BANNER) {
          getViewModel().updateBanner(data)
        } else {
          getViewModel().updateLogo(data)
        }

      } else {
        toast(getString(R.string.fail))
      }
    }

    getViewModel().shopAvatar().observe(this) {
      showAvatar(it.getAt(0))
    }

    // "View all" is shown when branches exist or the user owns the shop, with the total in
    // brackets. For the owner an empty Branch is inserted at index 0. Example: an owner with no
    // branches gets a one-item list and a visible strip, while a visitor with none gets the strip
    // hidden.
    getViewModel().branchList().observe(this) { response ->
      adapterBranch.bannerUrl = shop?.shopBanner
      if (response.data.isNotNullAndEmpty() || mIsMyShop) {
        tvViewAllBranch.visible()
        tvViewAllBranch.asyncText(getStringFromAPI(R.string.home_48) + " (${response.total})")
      } else {
        tvViewAllBranch.gone()
      }
      val list = response.data.value().toMutableList()
      if (mIsMyShop) {
        list.add(0, Branch())
      }
      if (list.isEmpty()) {
        clBranch?.gone()
      } else {
        clBranch?.visible()
        adapterBranch.setDataSource(list.toList().value())
      }
    }

  }

  /**
   * Picks the first case that applies: a video path gives a looping muted player over a thumbnail,
   * an image path gives a circular image, and otherwise the shop logo string is used.
   */
  private fun showAvatar(avatar: MediaHeader?) {
    dataAvatar = avatar?.content
    if (avatar?.content?.videoPath.isNotNullAndEmpty()) {
      flVideoAvatar.visible()
      ivAvatar.invisible()
      playerAvatar.clipToOutline = true

      ImageUtils.loadCircleImage(requireContext(), avatar!!.content?.thumbPath.value(),
        thumbAvatar)

      // Releasing the previous player first keeps only one player bound to playerAvatar.
      playableAvatar?.release()
      playableAvatar =
        ExoPlayable(ToroExo.with(requireContext()).defaultCreator, Uri.parse(avatar.content!!.videoPath), null)
      playableAvatar!!.playbackInfo = PlaybackInfo()
      playableAvatar!!.playerView = playerAvatar
      // Created muted with volume 0.
      playableAvatar!!.volumeInfo = VolumeInfo(true, 0f)
      playableAvatar!!.addEventListener(object : Playable.DefaultEventListener() {
        override fun onRenderedFirstFrame() {
          thumbAvatar.gone()
        }

        override fun onPlayerError(error: PlaybackException) {
          super.onPlayerError(error)
          thumbAvatar.visible()
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
          super.onPlayerStateChanged(playWhenReady, playbackState)
          if (playbackState == Player.STATE_ENDED) {
            // Seeking to 0 when playback ends makes the avatar video loop.
            playableAvatar?.playerView?.player?.seekTo(0)
          }
        }
      })

      // Playback starts 200 ms after the player is set up, through the delay helper.
      delay(200L) {
        playableAvatar!!.play()
      }
    } else if (avatar?.content?.imagePath.isNotNullAndEmpty()) {
      flVideoAvatar.gone()
      ivAvatar.visible()
      ImageUtils.loadCircleImage(requireContext(), avatar!!.content!!.imagePath!!,
        ivAvatar)
    } else {
      flVideoAvatar.gone()
      ivAvatar.visible()
      ImageUtils.loadCircleImage(requireContext(), shop?.shopLogo.value(),
        ivAvatar)
    }
  }

  /**
   * A null banner is replaced by a synthetic banner of type 3 whose image path is the shop's
   * banner string.
   */
  private fun showBanner(banner: ShopBanner?) {
    if (banner != null) {
      bannerListSection?.set(mutableListOf(banner))
    } else {
      val data = ShopBanner().apply {
        type = 3
        content = MediaHeaderData().apply {
          imagePath = shop?.shopBanner
        }
      }
      bannerListSection?.set(mutableListOf(data))
    }

    // After 200 ms, banner video selection is enabled unless the landing page is showing, in which
    // case banner playback is paused.
    delay(200L) {
      if (!isShowLandingPage) {
        rvBanners?.playerSelector = PlayerSelector.DEFAULT
      } else {
        pauseVideoBanner()
      }
    }
  }

  /**
   * Vibrates, then raises the badge by one unless the notifications screen is in front. An
   * INVISIBLE badge counts from 0, otherwise its text is parsed. Example: badge "3" becomes "4",
   * and 4 is posted sticky with false.
   */
  fun onCountNotifications(notificationItem: NotificationItem) {
    UIUtils.vibratorDevice(requireContext())
    if (Solnoria.getInstance().showActivity != NotificationsActivity::class.java.name) {
      var value = if (tvCountNotification?.visibility == View.INVISIBLE) 0
      else tvCountNotification?.text.toString().toIntOrNull().value()
      tvCountNotification?.asyncText((++value).toString())

      tvCountNotification?.visible()
      EventBus.getDefault().postSticky(EventCountNotification(false, value))
    }
  }

  /**
   * Does nothing when already at 1. Because priorityFollowShop toggles, calling it from 2 moves
   * the state to 1.
   */
  override fun onDefaultFollow() {
    if (mIsFollow == 1) return
    getViewModel().priorityFollowShop(shop?.shopId.value())
  }

  /**
   * Does nothing when already at 2; from 1 the toggle moves the state to 2.
   */
  override fun onHighPriorityFollow() {
    if (mIsFollow == 2) return
    getViewModel().priorityFollowShop(shop?.shopId.value())
  }

  override fun onDeleteFollow() {
    getViewModel().unFollowShop(shop?.shopId.value())
  }

  private fun setStateLike(isLike: Boolean) {
    if (isLike) {
      ivLike.setBackgroundResource(R.drawable.bg_circle_primary)
      ivLike.setTint(R.color.white)
    } else {
      ivLike.setBackgroundResource(R.drawable.bg_circle_primary_stroke_1)
      ivLike.setTint(R.color.theme_accent)
    }
  }

  /**
   * Hidden for the user's own shop. The priority icon is used only for state 2, and the outlined
   * background only for state 0.
   */
  private fun handleFollowBtn() {
    ivFollow.visibility = if (mIsMyShop) View.GONE else View.VISIBLE
    ivFollow.setImageResource(if (mIsFollow == 2) R.drawable.icon_priority_follow else R.drawable.icon_follow_personal)
    ivFollow.setBackgroundResource(if (mIsFollow == 0) R.drawable.bg_circle_primary_stroke_1 else R.drawable.bg_circle_primary)
  }

  override fun hide() {
    super.hide()

    // The host toolbar is shown again only when MainActivity's current fragment is none of these
    // three types.
    if (getActivity() is MainActivity && ((getActivity() as MainActivity?)?.managerFragments?.currentFragment is DetailBusinessFragment || (getActivity() as MainActivity?)?.managerFragments?.currentFragment is MenuFragment || (getActivity() as MainActivity?)?.managerFragments?.currentFragment is HomeMallOkFragment)) {

    } else if (getActivity() is MainActivity) {
      (getActivity() as MainActivity?)?.getToolbar()?.visible()
    }
  }

  override fun onRefresh() {
    reloadPage()
  }

  /**
   * Expands the app bar and reloads only the current tab; the home tab also reloads branches. The
   * group tab is matched by class name against a dynamic-feature path. Unlisted tabs stop the
   * spinner at once; for the others it stops when a HideReloadIconEvent arrives.
   */
  override fun reloadPage() {
    managerFragments?.let {
      appbar?.setExpanded(true, false)
      val currentFragment = it.currentFragment
      if (currentFragment != null) {
        when {
          currentFragment is BusinessHomeFragment -> {
            addBranches(shop?.isBranch.value())
            currentFragment.reloadPage()
          }
          currentFragment is BusinessShopFragment -> {
            currentFragment.reloadPage()
          }
          currentFragment.javaClass.name == GroupDynamicFeature.BusinessGroupFragment.pathActivityClass -> {
            currentFragment.reloadPage()
          }
          currentFragment is GroupMarketFragment -> {
            currentFragment.reload()
          }
          currentFragment is BusinessCommunityFragment -> {
            currentFragment.reloadPage()
          }
          currentFragment is ListImagesFragment -> {
            currentFragment.reloadPage()
          }
          currentFragment is ListVideosFragment -> {
            currentFragment.reloadPage()
          }
          currentFragment is DiscountCodeFragment -> {
            currentFragment.reloadPage()
          }
          currentFragment is BusinessAboutFragment -> {
            currentFragment.reloadPage()
          }
          currentFragment is BusinessMarketingFragment -> {
            currentFragment.reloadPage()
          }
          currentFragment is BusinessGoodsFragment -> {
            currentFragment.reloadPage()
          }
          currentFragment is AffiliateMarketingFragment -> {
            currentFragment.reloadPage()
          }
          else -> {
            refreshNews.isRefreshing = false
          }
        }
      }
    }
  }

  // Share bottomSheet
  fun share() {
    listTabItem
    // Sharing needs loaded shop data; before it arrives the tap does nothing.
    val shop = this.shop ?: return
    // Maps the current tab's key to a share type. "links" depends on the inner fragment and gives
    // 0 when it is neither type, "store_link" uses the EcommerceFragment's own shareType, and
    // unknown keys fall back to the home value 16.
    val key = getActionFromIndex(managerFragments?.pageIndex.value())
    val typeShare = when (key) {
      "info" -> 32
      "home" -> 16
      "community" -> 92
      "images" -> 22
      "videos" -> 23
      "store" -> 17
      "links" -> {
        var shareType = 0
        if (((managerFragments?.currentFragment) as? MainRelationshipFragment)?.getCurrentFragment() is LinksRelationshipFragment) {
          shareType = 20
        } else if (((managerFragments?.currentFragment) as? MainRelationshipFragment)?.getCurrentFragment() is BSTFragment) {
          shareType = 29
        }
        shareType
      }
      "marketing" -> 95
      "groups" -> 94
      "store_link" -> ((managerFragments?.currentFragment)
        as? EcommerceFragment)?.shareType.value()
      "aff_marketing" -> 97
      "products" -> 24
      "coupons" -> 25
      "vouchers" -> 91
      else -> 16
    }
    DialogActionShare.newsInstance(typeShare, shop = shop).showDialog(childFragmentManager)
  }

  private fun setupClickViews() {

    // The back button is hidden only when isHideBackButton is set and the page was not opened with
    // 12.
    if (isHideBackButton && openFrom != 12) {
      ivBack.invisible()
    }

    refreshNews.setOnRefreshListener(this)

    ivBrowser.setOnClickListener {
      startActivity(Intent(activity, ChatWebviewActivity::class.java))
    }

    // When nested in a parent DetailBusinessFragment, back pops the parent's child back stack.
    // Otherwise it calls onBackPressed on one of four known host activity types; any other host
    // does nothing.
    ivBack.setOnClickListener { _ ->
      (parentFragment as? DetailBusinessFragment)?.let {
        it.popFragment()
      } ?: run {
        when (activity) {
          is MainActivity -> (activity as MainActivity).onBackPressed()
          is MenuActivity -> (activity as MenuActivity).onBackPressed()
          is PageActivity -> (activity as PageActivity).onBackPressed()
          is BranchFirmActivity -> (activity as BranchFirmActivity).onBackPressed()
        }
      }
    }

    appbar.addOnOffsetChangedListener(this)

    // Chat needs login. Otherwise the welcome screen opens and the host activity finishes.
    ivChat.setOnClickListener {
      if (Solnoria.isLogged()) {
        DynamicFeatureChat.ChatNavigator.joinRoomChatP2P(requireContext(), userID.toLong(),
          shopName, shopLogo, null, 1)
      } else {
        Navigator.openWelcome(requireContext())
        activity?.finish()
      }
    }

    // Logo and banner edits share the permission check and differ only in the pick and permission
    // actions passed to it.
    ivEditAvatar.setOnClickListener {
      HelperImage().checkPermissionOpenPhotos(this, LogoPickAction(this), LogoPermissionAction(this))
    }
    ivEditThumbnail.setOnClickListener {
      HelperImage().checkPermissionOpenPhotos(this, BannerPickAction(this), BannerPermissionAction(this))
    }
    ivFollow.setOnClickListener {
      // 0 not following: follow; a follow (1) or priority follow (2) opens the follow menu
      if (mIsFollow == 0) getViewModel().followShop(shop!!.shopId)
      else MainFollowMenuFragment.newInstance(mIsFollow, this).show(childFragmentManager, null)
    }
    ivNoti.setOnClickListener {
      Solnoria.getInstance().checkLogin(activity as Activity) {
        startActivity(Intent(context, NotificationsActivity::class.java))
      }
    }
    ivSearch.setOnClickListener {
      when (getActionFromIndex(managerFragments?.pageIndex.value())) {
        "vouchers", "products", "coupons" -> {
          FilterProductActivity.open(requireContext(), DiscountCodeFragment.Type.BUSINESS,
            ModeScreen.SHOP_PRODUCT_TAB, userID)
        }
        "store" -> {
          FilterProductActivity.open(requireContext(), DiscountCodeFragment.Type.BUSINESS,
            ModeScreen.SHOP_STORE_TAB, userID)
        }
        "store_link" -> {
          val fragment = managerFragments?.currentFragment
          if (fragment is EcommerceFragment) {
            val showTab = fragment.showTab
            FilterProductActivity.open(requireContext(), DiscountCodeFragment.Type.BUSINESS,
              ModeScreen.SHOP_MARKET_TAB, userID, showTab)
          }
        }
        else -> {
          startActivity(Intent(context, SearchActivity::class.java))
        }
      }
    }
    ivMenu.setOnClickListener {
      // The owner gets settings at 0 and admin team at 1, and share is always last, so a visitor
      // sees share alone. ClickMenuAction receives the chosen label's text.
      val listValue = mutableListOf<String>().apply {
        if (mIsMyShop) {
          add(0, getStringFromAPI(R.string.shop_page_general_2,
            R.string.tab_menu_settings))
        }
        if (mIsMyShop) add(1, getStringFromAPI(R.string.shop_page_general_22, R.string.admin_team))
        add(getStringFromAPI(R.string.shop_page_general_48, R.string.share))
      }
      SimpleListBottomSheetDialog(listValue) {
        ClickMenuAction(this)(listValue[it])
      }.show(childFragmentManager, null)
    }
    // Throws if tapped before the shop data loads.
    ivLike.setOnClickListener {
      // like shop
      getViewModel().likeShop(shop!!.shopId)
    }

    // Zoom image to view detail
    ivAvatar.setOnClickListener {
      openDetailHeader(dataAvatar, EditHeaderShopActivity.EditType.AVATAR)
    }
    flVideoAvatar.setOnClickListener {
      openDetailHeader(dataAvatar, EditHeaderShopActivity.EditType.AVATAR)
    }

    // Disable SwipeRefresh layout while touching the tabs or the branch list
    tabLayout1.setOnTouchListener { _, event ->
      if (event.action == MotionEvent.ACTION_MOVE) {
        // Any move over the tabs disables swipe refresh. It is turned back on at up or cancel only
        // when the app bar offset is 0, the same rule onOffsetChanged applies. Returning false
        // leaves the touch to the view.
        refreshNews.isEnabled = false
      }

      if ((event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) && previousAppBarOffset == 0) {
        refreshNews.isEnabled = true
      }
      return@setOnTouchListener false
    }
    rvBranches.setOnTouchListener { _, event ->
      if (event.action == MotionEvent.ACTION_MOVE) {
        // The branch list follows the same enable and disable rule as the tab layout.
        refreshNews.isEnabled = false
      }

      if ((event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) && previousAppBarOffset == 0) {
        refreshNews.isEnabled = true
      }
      return@setOnTouchListener false
    }
  }

  /**
   * With data, the detail opens only when the content has no color, so color banners open nothing.
   * Without data, the logo or cover path is used according to type, and an empty path opens
   * nothing.
   */
  private fun openDetailHeader(dataAvatar: MediaHeaderData?, type: EditHeaderShopActivity.EditType? = null) {
    // Open detail to view image
    if (dataAvatar != null) {
      if (dataAvatar.color.isNullOrEmpty()) {
        Navigator.openShopHeaderDetail(requireContext(), dataAvatar)
      }
    } else {
      if (type == EditHeaderShopActivity.EditType.AVATAR) {
        if (shopLogo.isNotNullAndEmpty()) {
          val shopLogoData = MediaHeaderData()
          shopLogoData.imagePath = shopLogo
          Navigator.openShopHeaderDetail(requireContext(), shopLogoData)
        }
      } else if (type == EditHeaderShopActivity.EditType.BANNER) {
        if (cover.isNotNullAndEmpty()) {
          val shopCoverData = MediaHeaderData()
          shopCoverData.imagePath = cover
          Navigator.openShopHeaderDetail(requireContext(), shopCoverData)
        }
      }
    }
  }

  /**
   * Acts only when visible: it maps the event to a tab key, selects that tab, then expands the app
   * bar with animation after the current message.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun selectTabBusiness(event: SelectTabBusinessEvent) {
    if (isVisible) {
      selectTab(getTabIndex(event.parseToTabActionKey()))
      appbar.post {
        appbar.setExpanded(true, true)
      }
    }
  }

  /**
   * Builds two admin options: hide or show all posts on home depending on isShowHomePage == 1, and
   * suspend or reactivate depending on status == 1. A null infoUser gives "show" and "reactivate".
   */
  private fun setupAdminToolbar() {

    valueSettingUser = ArrayList()
    if (infoUser?.isShowHomePage == 1) {
      valueSettingUser.add(
        DialogOptionValue.Value(R.string.personal_news_46, getStringFromAPI(
          R.string.personal_news_46,
          R.string.hide_all_post_on_home)))
    } else {
      valueSettingUser.add(DialogOptionValue.Value(R.string.personal_page_general_32,
        getStringFromAPI(R.string.personal_page_general_32,
          R.string.show_all_post_on_home)))
    }

    if (infoUser != null && infoUser?.status == 1) {
      valueSettingUser.add(
        DialogOptionValue.Value(R.string.personal_news_44, getStringFromAPI(
          R.string.personal_news_44,
          R.string.suspend_user)))
    } else {
      valueSettingUser.add(
        DialogOptionValue.Value(R.string.personal_news_45, getStringFromAPI(
          R.string.personal_news_45,
          R.string.reactive_user)))
    }
  }

  /**
   * Adds the fragment over flRoot with its simple class name as both tag and back-stack name. It
   * first sends this page a hidden hint, which schedules the banner pause.
   */
  fun addFragment(fragment: BaseFragment) {

    fragment.isCurrentScreen = true
    fragment.isNoAnimation = false
    fragment.isInLeft = false
    setUserVisibleHint(false)
    childFragmentManager.beginTransaction()
      .add(R.id.flRoot, fragment, fragment.javaClass.simpleName)
      .addToBackStack(fragment.javaClass.simpleName).commit()
  }

  private fun popFragment() {
    childFragmentManager.popBackStack()
  }

  private fun createEditImageValueDialog() {
    valueEditAvatar = ArrayList()
    valueEditAvatar.add(
      DialogOptionValue.Value(R.string.general_2, getStringFromAPI(
        R.string.general_2,
        R.string.change_image)))

    valueEditAvatar.add(
      DialogOptionValue.Value(R.string.general_3, getStringFromAPI(
        R.string.general_3,
        R.string.edit_image)))
  }

  /**
   * Resumes the avatar video only if a player still exists; after onOffsetChanged releases it,
   * nothing plays until showAvatar runs again.
   */
  override fun onResume() {
    super.onResume()
    isPress = false
    playableAvatar?.let {
      if (!it.isPlaying) {
        playableAvatar!!.play()
      }
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    EventBus.getDefault().unregister(this)
    playableAvatar?.release()
    playableAvatar = null
  }

  /**
   * Returns early on repeated offsets. Banner videos play while less than half the banner height
   * is scrolled away; example: at height 600, offset -299 plays and -300 stops. Swipe refresh is
   * enabled only at offset 0.
   */
  override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
    if (previousAppBarOffset == verticalOffset) {
      return
    }

    if (-verticalOffset < rvBanners!!.height / 2) {
      if (rvBanners?.playerSelector == PlayerSelector.NONE) {
        rvBanners?.playerSelector = PlayerSelector.DEFAULT
      }
    } else if (-verticalOffset >= rvBanners!!.height / 2) {
      if (rvBanners?.playerSelector == PlayerSelector.DEFAULT) {
        rvBanners?.playerSelector = PlayerSelector.NONE
      }
    }

    // Enable SwipeRefresh layout only when the app bar is fully expanded
    val isAppbarExpand = verticalOffset == 0
    val refreshIsEnable = refreshNews.isEnabled
    if (isAppbarExpand != refreshIsEnable) {
      refreshNews.isEnabled = isAppbarExpand
    }
    previousAppBarOffset = verticalOffset

    // Release video avatar when it scrolls out of screen
    val top = ivAvatar.top
    // Threshold is the avatar's top plus its height plus a 20dp dimension. Past it, a playing
    // avatar player is released and the thumbnail shown.
    val heightScreen = top + ivAvatar.height + getIntDimen(R.dimen._20dp)
    if (Math.abs(verticalOffset) >= heightScreen) {
      if (playableAvatar?.isPlaying.value()) {
        playableAvatar!!.release()
        playableAvatar = null
        thumbAvatar.visible()
      }
    }

  }

  private fun startCamera() {
    // Keeps the new HelperImage in the field before the camera opens.
    helperImage = HelperImage()
    openCamera(helperImage!!)
  }

  /**
   * Hides both this page's toolbar and the host activity's toolbar.
   */
  override fun setUpToolbar() {
    toolBarView?.gone()
    activityMe?.getToolbar()?.gone()
  }

  /**
   * Visible: disables app-bar collapse on MainActivity, hides toolbars, replays and enables banner
   * videos, and cancels any pending pause. Hidden: schedules the banner pause 1200 ms later on the
   * current thread's looper. Only three tab types receive the hint.
   */
  override fun setUserVisibleHint(isVisibleToUser: Boolean) {
    if (isVisibleToUser) {
      (getActivityMe() as? MainActivity)?.setEnableCollapseAppBar(false)

      setUpToolbar()
      rvBanners?.replay()
      setDarkMainBottomNavigation(false)
      rvBanners?.playerSelector = PlayerSelector.DEFAULT
      handler?.removeCallbacksAndMessages(null)
      handler = null
    } else {
      // Looper.myLooper()!! throws if this runs on a thread without a looper.
      handler = Handler(Looper.myLooper()!!)
      handler?.postDelayed({
        pauseVideoBanner()
      }, 1200)
    }

    when (val currentFragment = managerFragments?.currentFragment) {
      is BusinessHomeFragment -> {
        currentFragment.handleVisibleToUser(isVisibleToUser)
      }
      is BusinessCommunityFragment -> {
        currentFragment.handleVisibleToUser(isVisibleToUser)
      }
      is ListVideosFragment -> {
        currentFragment.handleVisibleToUser(isVisibleToUser)
      }
    }
  }

  private fun pauseVideoBanner() {
    rvBanners?.playerSelector = PlayerSelector.NONE
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    when (requestCode) {
      // A successful crop uploads the cropped file; the loading dialog stays up until the
      // uploadMedia observer hides it.
      UCrop.REQUEST_CROP -> {
        if (resultCode == Activity.RESULT_OK) {
          val resultUri = UCrop.getOutput(data!!)
          showLoadingDialog()
          getViewModel().postImage(resultUri?.path.value())
        }
      }
      // Request code 179 clears all tabs and child fragments, then reloads the shop, which
      // rebuilds them through initData.
      179 -> {
        if (resultCode == Activity.RESULT_OK) {
          managerFragments?.clearAll()
          getTabLayout()?.removeAllTabs()
          getViewModel().getShopDetail(userID)
        }
      }
      // Request code 201 handles a picked resource. Videos and GIFs upload directly. Other images
      // are cropped 3:2 for the banner or 1:1 for the logo and come back through REQUEST_CROP. A
      // missing resource shows a toast.
      201 -> {
        if (resultCode == Activity.RESULT_OK) {
          val resourceData = data?.getParcelableExtra<ResourceData>("resource")
          resourceData?.let {
            if (resourceData.isVideo) {
              showLoadingDialog()
              getViewModel().postVideo(resourceData.filePath.value())
            } else {
              if (resourceData.filePath.isGif()) {
                showLoadingDialog()
                getViewModel().postImage(resourceData.filePath.value())
              } else {
                if (getViewModel().typeUpdateImage == Constant.TypeUpdateImage.UPDATE_BANNER) {
                  cropImage(Uri.fromFile(File(resourceData.filePath.value())), 3f, 2f)
                } else {
                  cropImage(Uri.fromFile(File(resourceData.filePath.value())), 1f, 1f)
                }
              }
            }
          } ?: run {
            Toast.makeText(requireContext(), getStringFromAPI(R.string.common_60,
              R.string.error_emty_photo), Toast.LENGTH_LONG).show()
          }
        }
      }
      else -> {
        super.onActivityResult(requestCode, resultCode, data)
      }
    }
  }

  /**
   * A transparent toolbar gets light tints; otherwise both icons turn gray.
   */
  private fun handleToolbarWithDarkMode() {
    if (mStateToolbarIsTransparent) {
      ivBack.setTint(R.color.theme_background)
      ivSearch.setTint(R.color.white)
    } else {
      ivBack.setTint(R.color.text_color_gray)
      ivSearch.setTint(R.color.text_color_gray)
    }
  }

  /**
   * Empty overrides mean base-class loading calls show nothing; uploads use showLoadingDialog
   * instead.
   */
  override fun showLoading() {
  }

  override fun hideLoading() {
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: TabClickMessageEvent) {
    // Maps a singular message to a tab key, with "link" and "collection" both going to links.
    // Unknown messages are ignored, and so is a missing tab layout or tab.
    val tabCode = when (event.mMessage) {
      "product" -> "products"
      "link" -> "links"
      "image" -> "images"
      "coupon" -> "coupons"
      "detail" -> "info"
      "video" -> "videos"
      "collection" -> "links"
      else -> return
    }
    val tabIndex = getTabIndex(tabCode)
    val tabLayout = getTabLayout() ?: return
    val tabItem = tabLayout.getTabAt(tabIndex) ?: return
    tabItem.select()
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun postProductStatus(event: PostProductEvent) {
    // Shows a toast chosen by success or failure and by edit or new post; other event types are
    // ignored.
    when (event.type) {
      PostProductEvent.Type.SUCCESS -> {
        if (event.isEdit) {
          getStringFromAPI(R.string.shop_management_post_product_135,
            R.string.ms_edit_product_success)
        } else {
          getStringFromAPI(R.string.shop_management_post_product_130,
            R.string.ms_post_product_success)
        }.toast()
      }
      PostProductEvent.Type.FAIL -> {
        if (event.isEdit) {
          getStringFromAPI(R.string.shop_management_post_product_133,
            R.string.ms_edit_product_fail)
        } else {
          getStringFromAPI(R.string.common_70,
            R.string.ms_post_product_fail)
        }.toast()
      }
      else -> {}
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onHideReloadIcon(hideEvent: HideReloadIconEvent) {
    refreshNews?.isRefreshing = false
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onShopName(event: EventChangeName) {
    // Updates the name only when the event's shopId matches the current shop. If shop is null, the
    // inner check still blocks the update.
    if (event.shopId == shop?.shopId) {
      if (shop != null) {
        tvName?.text = event.name
      }
    }
  }

  /**
   * Created on first use and reused afterwards; it needs an attached activity.
   */
  fun getInstanceAdminUtils(): AdminUtils {
    if (adminUtils == null) {
      adminUtils = AdminUtils(requireActivity())
    }
    return adminUtils!!
  }

  /**
   * A single dialog is created once and shown only if it is not already showing.
   */
  fun showLoadingDialog() {
    if (loadingDialog == null) {
      loadingDialog = DialogFactory.simpleLoadingDialog(requireContext(),
        getStringFromAPI(R.string.common_59,
          R.string.loading))
    }
    if (!loadingDialog!!.isShowing) {
      loadingDialog!!.show()
    }
  }

  fun hideLoadingDialog() {
    loadingDialog?.dismiss()
  }

  fun pushFragment(fragment: BaseFragment) {
    managerFragments?.pushFragment(fragment)
  }

  /**
   * Pauses the avatar video and sends the current tab a hidden hint; onStart sends the visible
   * hint back.
   */
  override fun onStop() {
    super.onStop()
    playableAvatar?.let {
      if (it.isPlaying) {
        playableAvatar!!.pause()
      }
    }

    managerFragments?.currentFragment?.setUserVisibleHint(false)
  }

  override fun onStart() {
    super.onStart()
    managerFragments?.currentFragment?.setUserVisibleHint(true)
  }

  /**
   * Branches are fetched only when the branch feature flag is on and this shop is not itself a
   * branch; otherwise the strip is hidden.
   */
  private fun addBranches(isBranch: Boolean) {
    if (Solnoria.getInstance().isShowBranchBusiness
      && !isBranch
    ) {
      getViewModel().getBranchList(userID)
    } else {
      clBranch?.gone()
    }
  }

  private fun setupRecyclerViewBranches() {
    rvBranches?.apply {
      adapter = adapterBranch
      // Adds 15 converted through toPx as spacing between branch items.
      addItemDecoration(SpacingDecoration(15.toPx(), 0))
    }
  }

  /**
   * Each call creates a fresh pair of LiveData observed with this fragment's lifecycle. Success
   * opens branch creation. An error shows a toast only when its message equals one exact server
   * text; other errors are silent.
   */
  fun checkCreatingBranch() {
    getViewModel().checkCreatingBranch(
      MutableLiveData<Any>().also {
        it.observe(this) { Navigator.openCreatingBranch(requireContext()) }
      },
      MutableLiveData<ErrorModel>().also {
        it.observe(this) { error ->
          if (error.msg == "Chi nhánh không được phép tạo") Toast.makeText(context, getString(
            R.string.not_bought_branches), Toast.LENGTH_SHORT).show()
        }
      })
  }

  /**
   * Converts a tab id into a tab index, then selects that tab if it exists.
   */
  fun selectTabById(tabId: Int) {
    val index = getTabId(tabId)
    getTabLayout()?.getTabAt(index)?.select()
  }
}
