/*
 * Shows a person's profile page: a collapsing header whose avatar and banner can each be an image,
 * a colour or a looping video, plus follow, friend, chat and call buttons and a tab strip built
 * from a list of TabInfo entries. initEventAndData wires the clicks and calls observe(), which
 * subscribes once to the view model. The first combined response goes through setupPersonalInfo
 * and then initChildFragments; later friend and follow replies update friendStatus and mIsFollow,
 * redraw the buttons and post an InteractOwnerEvent. AppBar scroll offsets drive toolbar colours,
 * pull-to-refresh and pausing of header videos.
 */
package com.solnoria.android.ui.detail_personal

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import solnoria.com.solnoria_chat.call.data.CallType
import solnoria.com.core_app.Constant
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.business_detail.header_shop.MediaHeader
import solnoria.com.core_app.data.model.business_detail.header_shop.MediaHeaderData
import solnoria.com.core_app.data.model.personal.PersonalDetailData
import solnoria.com.core_app.data.model.shop.TabInfo
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.event.EventChangeName
import solnoria.com.core_app.event.HideReloadIconEvent
import solnoria.com.core_app.event.news.InteractOwnerEvent
import solnoria.com.core_app.navigation.GroupDynamicFeature
import solnoria.com.core_app.utils.ChatPrefUtils
import solnoria.com.core_app.utils.DynamicFeatureChat
import solnoria.com.core_app.utils.HelperImage
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncHtml
import solnoria.com.core_app.utils.cropImage
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getDrawable
import solnoria.com.core_app.utils.getIntDimen
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.openCamera
import solnoria.com.core_app.utils.setDarkMainBottomNavigation
import solnoria.com.core_app.utils.setSafeOnClickListener
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.ul.SimpleListBottomSheetDialog
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.event.ShopHeaderEvent
import com.solnoria.android.ui.admin.AdminUtils
import com.solnoria.android.ui.common.PageActivity
import com.solnoria.android.ui.detai_business.LinkLightDarkModeListener
import com.solnoria.android.ui.detai_business.TabClickMessageEvent
import com.solnoria.android.ui.detai_business.tab_community.BusinessCommunityFragment
import com.solnoria.android.ui.detai_business.tab_discount_code.DiscountCodeFragment
import com.solnoria.android.ui.detai_business.tab_introduct.PersonalIntroductFragment
import com.solnoria.android.ui.detail_personal.menu.MainFollowMenuFragment
import com.solnoria.android.ui.detail_personal.menu.MainFriendActionFragment
import com.solnoria.android.ui.detail_personal.menu.OnListenerMainActionFriend
import com.solnoria.android.ui.detail_personal.menu.OnListenerMainFollow
import com.solnoria.android.ui.detail_personal.tab_friend.TabFriendsFragment
import com.solnoria.android.ui.detail_personal.tab_home.PersonalHomeFragment
import com.solnoria.android.ui.dialog.DialogOptionValue
import com.solnoria.android.ui.ecommerce.fragments.GroupMarketFragment
import com.solnoria.android.ui.filter_product.FilterProductActivity
import com.solnoria.android.ui.filter_product.FilterProductFragment
import com.solnoria.android.ui.filter_product.ModeScreen
import com.solnoria.android.ui.header_shop.EditHeaderShopActivity
import com.solnoria.android.ui.links_relationship.MainRelationshipFragment
import com.solnoria.android.ui.links_relationship.bst.BSTFragment
import com.solnoria.android.ui.links_relationship.links.LinksRelationshipFragment
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.ui.share.dialog.DialogActionShare
import com.solnoria.android.ui.tab_detail.BaseDetailFragment
import com.solnoria.android.ui.tab_detail.TabItem
import com.solnoria.android.ui.tab_detail.TabItemWrapper
import com.solnoria.android.ui.tab_detail.TabType
import com.solnoria.android.ui.tab_detail.images.ListImagesFragment
import com.solnoria.android.ui.tab_detail.videos.ListVideosFragment
import com.solnoria.android.utils.delay
import com.solnoria.android.utils.getReversalFlexRatio
import com.solnoria.android.utils.setDarkToolbar
import com.solnoria.android.utils.toColor
import com.solnoria.chatv2.call.utils.CallNavigator
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.yalantis.ucrop.UCrop
import im.ene.toro.exoplayer.ExoPlayable
import im.ene.toro.exoplayer.Playable
import im.ene.toro.exoplayer.ToroExo
import im.ene.toro.media.PlaybackInfo
import im.ene.toro.media.VolumeInfo
import java.io.File
import kotlin.math.abs
import kotlinx.android.synthetic.main.fragment_detail_personal.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Serves as its own AppBar offset listener, refresh listener and listener for the friend and
 * follow menus. Those menus call back into the on... methods below, which send requests keyed by
 * the "id" argument.
 */
class DetailPersonalFragment: BaseDetailFragment<DetailPersonalViewModel>(), AppBarLayout.OnOffsetChangedListener,
    OnListenerMainActionFriend, OnListenerMainFollow, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Named tabLayoutView on the JVM because a property called tabLayout would compile to a getter
     * getTabLayout() that clashes with the override below. Each read builds a new Lazy and takes
     * its value at once, so it is a plain read of the synthetic tabLayout1 and needs the view to
     * exist.
     */
    @get:JvmName("tabLayoutView") val tabLayout: TabLayout
        get() = lazy { tabLayout1 }.value

    override fun getTabLayout(): TabLayout? = tabLayout

    override var containerId = R.id.container

    /**
     * Profile being shown, read from the "id" argument in initEventAndData and 0 before that. Tab
     * construction, the refetches after activity results and the name-change filter all use it.
     */
    var profileId = 0L

    /**
     * News id from the "ID_NEWS" argument, handed to the home tab. The second newInstance overload
     * does not store this key, so the value is then 0.
     */
    private var newsID: Long = 0

    /**
     * True while the toolbar has its transparent gradient look. onOffsetChanged keeps it current,
     * and handleDarkToolbar reads it to bring back the matching look after a light or dark switch.
     */
    var mStateToolbarIsTransparent = true

    private val layoutId = R.layout.fragment_detail_personal

    private val REQUEST_AUDIO_PERMISSION_RESULT = 1009

    /**
     * Last profile response applied. share, buildOwnerModel and the avatar and cover fallbacks
     * read it. It stays null until the first response arrives, and until then share does nothing.
     */
    private var personalDetailData: PersonalDetailData? = null

    private var profileLink: String? = null

    /**
     * Pull-to-refresh asks the visible tab to reload, matched by its type, and then refetches the
     * header data. When no tab is current, nothing runs at all and the spinner is not stopped
     * here.
     */
    override fun onRefresh() {
        val currentFragment = managerFragments?.getCurrentFragment()
        if(currentFragment != null) {
            when {
                currentFragment is PersonalHomeFragment -> {
                    currentFragment.reloadPage()
                }
                // The group tab is matched by comparing the class name with the path stored in
                // GroupDynamicFeature instead of by an is-check.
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

                currentFragment is PersonalIntroductFragment -> {
                    currentFragment.reloadPage()
                }

                currentFragment is FilterProductFragment -> {
                    currentFragment.reloadPage()
                }

                else -> {
                    // Tabs with no reload hook cannot end the spinner, so it is stopped here. For
                    // the matched tabs it stays on until something sets isRefreshing to false,
                    // such as onHideReloadIcon.
                    requireView().findViewById<SwipeRefreshLayout>(R.id.refreshNews)
                        .isRefreshing = false
                }
            }
            // This uses userIdPersonal, taken from the last response, and not profileId. Before
            // any response has been applied it is still 0.
            viewModel.getPersonalDetail(userIdPersonal)
        }
    }

    /**
     * Last AppBar offset. It is 0 when fully expanded and negative while collapsing. The tab touch
     * listener and resumeHeaderVideo read it.
     */
    var verticalOffset = 0

    var isPress = false

    /**
     * Follow state: 0, 1 or 2, where 2 is the one drawn with the priority-follow icon in
     * handleFriendAndFollow. It is set from the response and then changed by the follow observers
     * in observe().
     */
    var mIsFollow = 0

    /**
     * User id from the response's personalInfo. The call button and onRefresh use it, while most
     * actions send the "id" argument instead.
     */
    var userIdPersonal = 0L

    /**
     * Media content behind the current avatar and banner. These are null after clearAvatar or
     * clearBanner, or when the response had no header media; openDetailHeader then falls back to
     * the avatar and cover URLs.
     */
    private var dataAvatar: MediaHeaderData? = null
    private var dataBanner: MediaHeaderData? = null

    /**
     * Header video players. They are non-null only while a video header is shown. clearAvatar,
     * clearBanner and stopVideoHeader release and null them, so every use goes through ?.
     */
    private var playableAvatar: Playable? = null
    private var playableBanner: Playable? = null

    /**
     * Banner sound choice, on by default. It survives showBanner calls, so a rebuilt banner player
     * starts with the user's last choice. The avatar player starts muted and nothing here unmutes
     * it.
     */
    private var isOnSoundBanner = true
    private var isPrivateChat = false

    /**
     * Change and edit image choices, filled by createEditImageValueDialog during initEventAndData.
     */
    private lateinit var valueEditAvatar: MutableList<DialogOptionValue.Value>

    /**
     * Options for the ivMenu dialog, rebuilt on every setupPersonalInfo call. ivMenu's click
     * handler is attached only after the list is filled, so the lateinit is set before any click
     * can read it.
     */
    lateinit var valueSettingUser: MutableList<DialogOptionValue.Value>

    private var userIDRecevier = 0L
    private var listUser: ArrayList<Long>? = null

    /**
     * Both loading hooks do nothing; progress for the first load is shown by the shimmer driven
     * from loadingInitData in observe().
     */
    override fun hideLoading() {

    }

    override fun showLoading() {

    }

    /**
     * Places the avatar relative to a banner that is as tall as the screen width times the ratio
     * parsed from ratio_banner_personal.
     */
    private fun setupBannerRatio() {
        val maxWidth = UIUtils.getScreenWidth(requireContext())
        val ratio = getString(R.string.ratio_banner_personal).getReversalFlexRatio()
        // Banner height in pixels, truncated to Int. For example, a 1080 px screen with a ratio of
        // 0.5 gives 540.
        val headerHeight = (maxWidth * ratio).toInt()

        (ivAvatar.layoutParams as? ConstraintLayout.LayoutParams)?.let {
            // The avatar height is subtracted and then added back, so the top margin ends up equal
            // to headerHeight, 540 px in the example above.
            it.topMargin = headerHeight - ivAvatar.layoutParams.height + ivAvatar.layoutParams.height
        }

    }

    /**
     * Runs on every scroll step of the AppBar. Only in light mode (mLightDarkMode 0) does it
     * switch the toolbar between the transparent gradient look and a solid white look. In every
     * mode it gates pull-to-refresh and pauses or resumes the header videos by scroll distance.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {

        if (mLightDarkMode == 0) {
            // verticalOffset is 0 when expanded and negative when collapsing, so this is the
            // scrolled distance. With a 100 px toolbar, the solid look starts once the distance
            // passes 230 px.
            val minValue = Math.abs(0) - verticalOffset

            if (minValue <= toolbar.height * 2.3) {
                ivBack.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
                ivSearch.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
                ivShare.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
                tvSearch.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
                toolbar.setBackgroundResource(R.drawable.bg_gradient_toolbar)
                ivShare.setBackgroundResource(0)
                // Recorded so that handleDarkToolbar can restore this same look later without
                // reading the offset.
                mStateToolbarIsTransparent = true
            } else {
                ivBack.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.text_color_gray
                    )
                )
                ivSearch.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.text_color_gray
                    )
                )
                ivShare.setColorFilter(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.text_color_gray
                    )
                )
                tvSearch.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.text_color_gray
                    )
                )
                toolbar.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
                ivShare.setBackgroundResource(R.drawable.bg_circle_icon_gray)
                mStateToolbarIsTransparent = false
            }
        }

        // Refresh can start only at the fully expanded position, so a pull while the header is
        // partly collapsed does not trigger it.
        refreshNews.isEnabled = verticalOffset == 0
        this.verticalOffset = verticalOffset
        // Videos pause once the scroll passes the avatar's bottom edge plus 20dp. They resume only
        // when the scroll is back under the avatar's top minus 50dp, and between those two bands
        // nothing changes. For example, with top 400 px, height 200 px and 3 px per dp, they pause
        // at 660 px or more and resume below 250 px.
        if (abs(
                verticalOffset
            ) >= ivAvatar.top + ivAvatar.height + R.dimen._20dp.getIntDimen()
        ) {
            if (playableAvatar?.isPlaying == true)
                playableAvatar?.pause()
            if (playableBanner?.isPlaying == true)
                playableBanner?.pause()
        } else if (abs(
                verticalOffset
            ) < ivAvatar.top - R.dimen._50dp.getIntDimen()
        ) {
            if (playableAvatar?.isPlaying == false)
                playableAvatar?.play()
            if (playableBanner?.isPlaying == false)
                playableBanner?.play()
        }
    }

    override fun getLayoutId() = layoutId
    var mIsMyPage = false

    /**
     * Called from the follow menu. It acts only while priority-following (2). The priority
     * endpoint's observer then flips 2 back to 1; at 1 the call does nothing.
     */
    override fun onDefaultFollow() {
        if (mIsFollow == 2) {
            viewModel.priorityFollowUser(arguments?.getLong("id").value().toInt())
        }

    }

    /**
     * Uses the same endpoint as onDefaultFollow. Its observer toggles the state, so from 1 the
     * result is 2, and a call made while already at 2 would give 1.
     */
    override fun onHighPriorityFollow() {
        viewModel.priorityFollowUser(arguments?.getLong("id").value().toInt())
    }

    /**
     * Each menu callback here sends the "id" argument narrowed to Int. The matching observer in
     * observe() updates the buttons once the view model reports back.
     */
    override fun onDeleteFollow() {
        viewModel.unFollowUser(arguments?.getLong("id").value().toInt())
    }

    override fun onAcceptRequest() {
        viewModel.acceptFriend(arguments?.getLong("id").value().toInt())
    }

    override fun onDeleteRequest() {
        viewModel.rejectFriend(arguments?.getLong("id").value().toInt())
    }

    override fun onDeleteFriend() {
        viewModel.deleteFriend(arguments?.getLong("id").value().toInt())
    }

    override fun onBlockFriend() {
        viewModel.blockUser(arguments?.getLong("id").value().toInt())
    }

    /**
     * Reads the arguments, sizes the header, subscribes to the view model and wires every click.
     * mIsMyPage is set before getPersonalDetail is issued, so setupPersonalInfo already knows
     * whether this is the viewer's own page when the data arrives.
     */
    override fun initEventAndData(view: View) {
        profileId = arguments?.getLong("id").value()
        newsID = arguments?.getLong("ID_NEWS").value()
        setupBannerRatio()
        createEditImageValueDialog()
        observe()
        // Chat needs a login; without one, the welcome screen opens and the host activity
        // finishes. fullName and avatar are empty strings until the first response has been
        // applied.
        ivChat.setOnClickListener {
            if (Solnoria.isLogged()) {
                DynamicFeatureChat.ChatNavigator.joinRoomChatP2P(
                    requireContext(),
                    profileId,
                    fullName,
                    avatar,
                    null,
                    0
                )
            } else {
                Navigator.openWelcome(requireContext())
                activity?.finish()
            }
        }

        // profileId is narrowed to Int to compare with the Int user id of the signed-in user.
        if (Solnoria.getInstance().getUserID() == profileId.toInt()) {
            mIsMyPage = true
        }
        viewModel.getPersonalDetail(profileId)

        //control
        ivBack.setOnClickListener {
            // Back acts only when the host is MainActivity or PageActivity. showBlockedDialog
            // leaves the page by clicking this same view.
            when (activity) {
                is MainActivity -> (activity as MainActivity).onBackPressed()
                is PageActivity -> (activity as PageActivity).onBackPressed()
            }
        }
        // The edit buttons are visible only on the viewer's own page (see setupPersonalInfo). They
        // pass the current media to the header editor, which is null when the response had none.
        ivEditAvatar.setOnClickListener {
            Navigator.openEditHeaderShop(
                requireContext(),
                EditHeaderShopActivity.EditType.AVATAR,
                true,
                dataAvatar
            )
        }
        ivEditCover.setOnClickListener {
            Navigator.openEditHeaderShop(
                requireContext(),
                EditHeaderShopActivity.EditType.BANNER,
                true,
                dataBanner,
                getString(R.string.ratio_banner_personal)
            )
        }
        // Calls go to userIdPersonal from the response. The type passed is the entry
        // CallType.matrixCall[0][0].
        ivCall.setOnClickListener {
            if (Solnoria.isLogged()) {
                CallNavigator.openOutgoingCallActivity(
                    requireContext(),
                    userIdPersonal,
                    fullName,
                    avatar,
                    false,
                    CallType.matrixCall[0][0]
                )
            } else {
                Navigator.openWelcome(requireContext())
                activity?.finish()
            }
        }
        // Order of entries: on the viewer's own page, personal_page_general_1 comes before
        // common_27. On other pages it is common_27, then personal_page_general_45 (with
        // report_user as its second argument), then personal_page_friend_12. The chosen label
        // text, not its index, is handed to PersonalMenuItemSelected.
        ivShare.setSafeOnClickListener {
            val listStr = arrayListOf<String>(
                R.string.common_27.getStringFromAPI()
            )
            if (mIsMyPage) {
                listStr.add(0, R.string.personal_page_general_1.getStringFromAPI())
            } else {
                //other
                listStr.add(R.string.personal_page_general_45.getStringFromAPI(R.string.report_user))
                listStr.add(R.string.personal_page_friend_12.getStringFromAPI())
            }

            SimpleListBottomSheetDialog(listStr) { index ->
                PersonalMenuItemSelected(this)(listStr[index])
            }.show(childFragmentManager, null)
        }
        // Hooks onOffsetChanged above into every header scroll.
        appbar.addOnOffsetChangedListener(this)
        // The banner and avatar, whether the image view or the video container is showing, open
        // the full detail through openDetailHeader.
        ivCover.setOnClickListener {
            openDetailHeader(dataBanner, EditHeaderShopActivity.EditType.BANNER)
        }
        flVideoBanner.setOnClickListener {
            openDetailHeader(dataBanner, EditHeaderShopActivity.EditType.BANNER)
        }
        ivAvatar.setOnClickListener {
            openDetailHeader(dataAvatar, EditHeaderShopActivity.EditType.AVATAR)
        }
        flVideoAvatar.setOnClickListener {
            openDetailHeader(dataAvatar, EditHeaderShopActivity.EditType.AVATAR)
        }
        // Toggles the banner sound and its icon. VolumeInfo takes a mute flag and a level, so on
        // means unmuted at 1 and off means muted at 0.
        imgVolumeBanner.setOnClickListener {
            isOnSoundBanner = !isOnSoundBanner
            if (isOnSoundBanner) {
                imgVolumeBanner.setImageResource(R.drawable.ic_volume_up_black)
                playableBanner?.setVolumeInfo(VolumeInfo(false, 1f))
            } else {
                imgVolumeBanner.setImageResource(R.drawable.ic_volume_off_black)
                playableBanner?.setVolumeInfo(VolumeInfo(true, 0f))
            }

        }
        refreshNews.setOnRefreshListener(this)
        // Disables pull-to-refresh while a finger moves across the tabs. On release it is enabled
        // again only if the header is fully expanded, the same rule as in onOffsetChanged.
        // Returning false lets TabLayout still handle the touch.
        tabLayout1.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_MOVE) {
                refreshNews.isEnabled = false
            }
            if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                if (verticalOffset == 0) {
                    refreshNews.isEnabled = true
                }
            }
            return@setOnTouchListener false
        }

        // Search does something only on the "store_link" tab, where it opens the product filter
        // for this profile; taps on other tabs are ignored.
        tvSearch.setOnClickListener {
            if (getActionFromIndex(managerFragments?.pageIndex.value()) == "store_link") {
                FilterProductActivity.open(
                    requireContext(),
                    DiscountCodeFragment.Type.BUSINESS,
                    ModeScreen.PERSONAL_DEPOSIT_TAB,
                    profileId.toInt()
                )
            }
        }
    }

    /**
     * Each entry is keyed by its string resource id, with the resolved text as its label.
     */
    private fun createEditImageValueDialog() {
        valueEditAvatar = mutableListOf()
        valueEditAvatar.add(
            DialogOptionValue.Value(
                R.string.change_image,
                getString(R.string.change_image)
            )
        )
        valueEditAvatar.add(
            DialogOptionValue.Value(
                R.string.edit_image,
                getString(R.string.edit_image)
            )
        )
    }

    /**
     * Opens the share dialog with a numeric type chosen by the current tab's action. Unknown
     * actions get the same type as "home". Nothing happens before the first response, because
     * personalDetailData is still null.
     */
    fun share() {
        personalDetailData?.let { detail ->
            val type = when (getActionFromIndex(managerFragments?.pageIndex.value())) {
                "home" -> {
                    37
                }
                "info" -> {
                    39
                }
                "friends" -> {
                    38
                }
                "community" -> {
                    92
                }
                "images" -> {
                    40
                }
                "videos" -> {
                    41
                }
                "links" -> {
                    // The links tab holds its own inner fragments, so its type depends on which
                    // one is shown. It is 0 when neither known kind is current or when the tab is
                    // not a MainRelationshipFragment.
                    when ((managerFragments?.getCurrentFragment() as? MainRelationshipFragment)?.getCurrentFragment()) {
                        is BSTFragment -> {
                            78
                        }
                        is LinksRelationshipFragment -> {
                            42
                        }
                        else -> {
                            0
                        }
                    }
                }
                "store" -> {
                    44
                }
                "store_link" -> {
                    93
                }
                "groups" -> {
                    94
                }
                "marketing" -> {
                    95
                }
                else -> 37
            }

            DialogActionShare.newsInstance(
                type,
                shop = null,
                productDetail = null,
                personalDetailData = detail
            ).showDialog(childFragmentManager)
        }
    }

    /**
     * Cover and avatar URLs from the last response, empty before it. openDetailHeader uses them
     * when there is no header media.
     */
    fun getCover(): String {
        return cover
    }

    fun setCover(cover: String) {
        this.cover = cover
    }

    private var cover = ""

    fun getAvatar(): String {
        return avatar
    }

    fun setAvatar(avatar: String) {
        this.avatar = avatar
    }

    private var avatar = ""

    private var curentTime = ""
    private var fullName = ""

    /**
     * Registration lasts from here to onDestroy, which spans times with no view. Because of that,
     * the name and refresh handlers reach their views through ?.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    /**
     * Applies a profile response. It stores the response, copies the ids, name and media URLs,
     * rebuilds the options menu, redraws the header and decides which buttons show. It runs for
     * the first load and for every personalDetail update.
     */
    @SuppressLint("DefaultLocale")
    private fun setupPersonalInfo(dataResponse: PersonalDetailData) {
        personalDetailData = dataResponse

        // personalInfo must be present; the !! throws otherwise. The later reads still go through
        // ?.
        userIdPersonal = dataResponse.personalInfo!!.userId.toLong()

        // Admins get the options menu on every page. For other viewers it keeps the visibility it
        // already had.
        if (Solnoria.getInstance().isAdmin()) {
            ivMenu.visible()
        }

        mIsFollow = dataResponse.isFollowing.value()

        cover = dataResponse.personalInfo?.useCover.value()
        avatar = dataResponse.personalRelationship?.avatar.value()
        fullName = dataResponse.personalInfo?.userFullName.value()
        profileLink = dataResponse.webLink.value()

        // The name is converted from HTML asynchronously. The callback reaches tvName with ?., so
        // the update is skipped if the view no longer exists.
        dataResponse.personalInfo?.userFullName.value().asyncHtml {
            tvName?.text = it
        }

        valueSettingUser = mutableListOf()
        // There are three option sets. The viewer's own page gets four entries. An admin on
        // another page gets two entries, whose labels depend on whether isShowOnHomePage and
        // useStatus equal 1. Other viewers get two entries, plus personal_page_friend_12 when no
        // friendship or request exists in either direction.
        if (mIsMyPage) {
            valueSettingUser.add(
                DialogOptionValue.Value(
                    R.string.group_28,
                    R.string.group_28.getStringFromAPI()
                )
            )
            valueSettingUser.add(
                DialogOptionValue.Value(
                    R.string.settings_2,
                    R.string.settings_2.getStringFromAPI()
                )
            )
            valueSettingUser.add(
                DialogOptionValue.Value(
                    R.string.general_7,
                    R.string.general_7.getStringFromAPI()
                )
            )
            valueSettingUser.add(
                DialogOptionValue.Value(
                    R.string.business_news_27,
                    R.string.business_news_27.getStringFromAPI()
                )
            )
        } else if (Solnoria.getInstance().isAdmin()) {

            if (personalDetailData?.personalInfo?.isShowOnHomePage == 1) {
                valueSettingUser.add(
                    DialogOptionValue.Value(
                        R.string.personal_news_46,
                        R.string.personal_news_46.getStringFromAPI()
                    )
                )
            } else {
                valueSettingUser.add(
                    DialogOptionValue.Value(
                        R.string.personal_page_general_32,
                        R.string.personal_page_general_32.getStringFromAPI()
                    )
                )
            }

            if (personalDetailData?.personalInfo?.useStatus == 1) {
                valueSettingUser.add(
                    DialogOptionValue.Value(
                        R.string.personal_news_44,
                        R.string.personal_news_44.getStringFromAPI()
                    )
                )
            } else {
                valueSettingUser.add(
                    DialogOptionValue.Value(
                        R.string.personal_news_45,
                        R.string.personal_news_45.getStringFromAPI()
                    )
                )
            }

        } else {
            //other
            valueSettingUser.add(
                DialogOptionValue.Value(
                    R.string.personal_page_general_33,
                    R.string.personal_page_general_33.getStringFromAPI()
                )
            )

            valueSettingUser.add(
                DialogOptionValue.Value(
                    R.string.business_news_27,
                    R.string.business_news_27.getStringFromAPI()
                )
            )
            // The friend state is read from this response, because friendStatus is recomputed
            // only further down in handleMainFriendStatus.
            if (!dataResponse.isFriend.value() && !dataResponse.myRequestToFriend.value() && !dataResponse.friendRequestToMe.value()) {
                valueSettingUser.add(
                    DialogOptionValue.Value(
                        R.string.personal_page_friend_12,
                        R.string.personal_page_friend_12.getStringFromAPI()
                    )
                )
            }
        }

        // The old players are released before the new header is drawn, so a refresh does not leave
        // a previous video running beside the new one.
        clearHeader()
        showAvatar(dataResponse.personalInfo?.dataAvatar)
        showBanner(dataResponse.personalInfo?.dataBanner)

        // Choices from this dialog go to PersonalOptionValueSelected. The lambda reads
        // valueSettingUser when clicked, so it shows the latest list.
        ivMenu.setOnClickListener {
            DialogOptionValue.newsInstance(valueSettingUser, PersonalOptionValueSelected(this)).showDialog(childFragmentManager)
        }

        // On the viewer's own page, the edit buttons replace the social ones. On other pages the
        // social buttons show and their state is derived from the response. ivCall keeps whatever
        // visibility it already had.
        if (mIsMyPage) {
            ivEditCover.visible()
            ivEditAvatar.visible()
            ivFollow.gone()
            ivAddFriend.gone()
            ivChat.gone()
            ivCall.gone()
        } else {
            ivEditCover.gone()
            ivEditAvatar.gone()
            ivAddFriend.visible()
            ivFollow.visible()
            ivChat.visible()

            handleMainFriendStatus(dataResponse)

        }

    }

    /**
     * With header media, the detail opens only when the media has no colour, so a colour-only
     * banner opens nothing. Without media, the avatar or cover URL is wrapped in a new
     * MediaHeaderData. Nothing opens if that URL is empty or type is null.
     */
    private fun openDetailHeader(data: MediaHeaderData?, type: EditHeaderShopActivity.EditType? = null) {
        if (data != null){
            if (data.color.isNullOrEmpty()){
                Navigator.openHeaderDetail(requireContext(), data)
            }
        }else{
            when(type){
                EditHeaderShopActivity.EditType.AVATAR -> {
                    if (avatar.isNotNullAndEmpty()) {
                        val media = MediaHeaderData()
                        media.imagePath = getAvatar()
                        Navigator.openHeaderDetail(requireContext(), media)
                    }
                }
                EditHeaderShopActivity.EditType.BANNER -> {
                    if (cover.isNotNullAndEmpty()){
                        val media = MediaHeaderData()
                        media.imagePath = getCover()
                        Navigator.openHeaderDetail(requireContext(), media)
                    }
                }else -> {
                }
            }
        }
    }

    /**
     * Guards observe() so that a second call adds no duplicate observers. This matters because
     * they are bound to the fragment itself and live as long as it does.
     */
    private var isObserving = false

    private fun observe() {
        if (isObserving) return
        isObserving = true

        // Shows the shimmer placeholder while the combined first load runs, and hides it when the
        // load ends.
        viewModel.loadingInitData.observe(this as LifecycleOwner, Observer {
            if (it) {
                flShimmer.visible()
                sflLoading.showShimmer(true)
            } else {
                flShimmer.gone()
                sflLoading.hideShimmer()
            }
        })
        // initData holds the profile and the tab list in either order, so each is picked by its
        // type, and at least two entries are assumed. setupPersonalInfo runs first because
        // buildOwnerModel, used for the tabs, reads the personalDetailData it stores.
        viewModel.initData.observe(this as LifecycleOwner) { list ->
            val personalDetailData = (if (list[0] is PersonalDetailData) list[0] else list[1]) as PersonalDetailData
            val setting = (if (list[0] is List<*>) list[0] else list[1]) as List<TabInfo>
            setupPersonalInfo(personalDetailData)
            initChildFragments(buildOwnerModel(), setting)
        }

        // Later profile loads update only the header and the buttons; the tabs are not rebuilt
        // here.
        viewModel.personalDetail.observe(this as LifecycleOwner) {
            setupPersonalInfo(it)
        }

        // After an avatar upload, the returned user is saved to the local database and the chat
        // avatar preference on the disk IO executor, away from the main thread.
        viewModel.updateLogo()?.observe(this as LifecycleOwner, Observer{
            Solnoria.getInstance().appExecutors.diskIO().execute {
                Solnoria.getInstance().solnoriaDatabase.also { db ->
                    db.userDao().saveUser(db.convertToSinglePathAvatar(it))
                    ChatPrefUtils.getInstance().saveAvatar(it.getAvatarPath())
                }
            }
        })

        // After a banner upload, only the stored user is updated; the chat preference is left as
        // it is.
        viewModel.updateBanner()?.observe(this as LifecycleOwner, Observer{
            Solnoria.getInstance().appExecutors.diskIO().execute {
                Solnoria.getInstance().solnoriaDatabase.also { db ->
                    db.userDao().saveUser(db.convertToSinglePathAvatar(it))
                }
            }
        })

        // A block result shows a dialog that can only be closed by leaving the page.
        viewModel.blockUser()?.observe(this as LifecycleOwner) {
            showBlockedDialog()
        }

        // Sending a friend request also marks the person as followed. Like the observers after it,
        // this one redraws the buttons and posts an InteractOwnerEvent to EventBus subscribers,
        // carrying an Owner built from the current response.
        viewModel.addFriend()?.observe(this as LifecycleOwner) {
            friendStatus = MY_REQUEST_TO_FRIEND
            mIsFollow = 1
            handleFriendAndFollow()

            val bus = EventBus.getDefault()
            val updateEvent = buildOwnerModel()
            updateEvent.showCancelFriend()

            bus.post(InteractOwnerEvent(updateEvent))
        }

        viewModel.followUser()?.observe(this as LifecycleOwner) {
            mIsFollow = 1
            handleFriendAndFollow()

            val bus = EventBus.getDefault()
            val updateEvent = buildOwnerModel()
            updateEvent.isFollow = mIsFollow

            bus.post(InteractOwnerEvent(updateEvent))
        }

        // The priority endpoint toggles the state: 1 becomes 2 and any other value becomes 1. For
        // example, starting at 2 through onDefaultFollow, the result is 1.
        viewModel.priorityFollowUser()?.observe(this as LifecycleOwner) {
            if (mIsFollow == 1) {
                mIsFollow = 2
            } else {
                mIsFollow = 1
            }
            handleFriendAndFollow()


            val bus = EventBus.getDefault()
            val updateEvent = buildOwnerModel()
            updateEvent.isFollow = mIsFollow

            bus.post(InteractOwnerEvent(updateEvent))
        }

        // These are the same drawables handleFriendAndFollow gives for IS_FRIEND with mIsFollow 1,
        // set here directly.
        viewModel.acceptFriend()?.observe(this as LifecycleOwner) {
            friendStatus = IS_FRIEND
            mIsFollow = 1

            ivAddFriend.setImageResource(R.drawable.icon_friend)
            ivAddFriend.background = R.drawable.bg_circle_white_stroke_tussock.getDrawable()

            ivFollow.background = R.drawable.bg_circle_white_stroke_tussock.getDrawable()
            ivFollow.setImageResource(R.drawable.icon_follow_personal)
            ivFollow.setColorFilter( R.color.theme_primary.getColor())

            val bus = EventBus.getDefault()
            val updateEvent = buildOwnerModel()
            updateEvent.isFriend = true

            bus.post(InteractOwnerEvent(updateEvent))
        }

        // Rejecting a request keeps mIsFollow as it was. deleteFriend below also resets it to 0.
        viewModel.rejectFriend()?.observe(this as LifecycleOwner) {
            friendStatus = NOT_FRIEND
            handleFriendAndFollow()

            val bus = EventBus.getDefault()
            val updateEvent = buildOwnerModel()
            updateEvent.showAddFriend()

            bus.post(InteractOwnerEvent(updateEvent))
        }

        viewModel.deleteFriend()?.observe(this as LifecycleOwner) {
            mIsFollow = 0
            friendStatus = NOT_FRIEND
            handleFriendAndFollow()

            val bus = EventBus.getDefault()
            val updateEvent = buildOwnerModel()
            updateEvent.showAddFriend()

            bus.post(InteractOwnerEvent(updateEvent))
        }

        // Withdrawing one's own request resets only friendStatus.
        viewModel.deleteMyRequest()?.observe(this as LifecycleOwner) {
            friendStatus = NOT_FRIEND
            handleFriendAndFollow()

            val bus = EventBus.getDefault()
            val updateEvent = buildOwnerModel()
            updateEvent.showAddFriend()

            bus.post(InteractOwnerEvent(updateEvent))
        }

        // Besides the follow state, the event carries whether a request is pending in either
        // direction, derived from friendStatus.
        viewModel.unFollowUser()?.observe(this as LifecycleOwner) {
            mIsFollow = 0
            handleFriendAndFollow()

            val bus = EventBus.getDefault()
            val updateEvent = buildOwnerModel()
            updateEvent.myRequest = friendStatus == MY_REQUEST_TO_FRIEND
            updateEvent.request = friendStatus == FRIEND_REQUEST_TO_ME
            updateEvent.isFollow = mIsFollow

            bus.post(InteractOwnerEvent(updateEvent))
        }

    }

    /**
     * Chooses a video first, then a still image, then the relationship avatar URL. For a video,
     * ivAvatar is made invisible rather than gone, so it keeps its layout position, which
     * onOffsetChanged and resumeHeaderVideo read. The thumbnail shows until the first frame
     * renders.
     */
    private fun showAvatar(mediaHeader: MediaHeader?) {
        dataAvatar = mediaHeader?.content
        if (mediaHeader?.content?.videoPath.isNotNullAndEmpty()) {
            flVideoAvatar.visible()
            ivAvatar.invisible()

            thumbAvatar.clipToOutline = true
            playerAvatar.clipToOutline = true

            playerAvatar.setRepeatToggleModes(1)
            playerAvatar.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM

            ImageUtils.loadCircleImage(
                requireContext(),
                mediaHeader?.content?.thumbPath.value(),
                thumbAvatar
            )

            // Each call builds a new player. The caller releases the previous one first through
            // clearAvatar or clearHeader.
            val creator = ToroExo.with(requireContext()).defaultCreator
            playableAvatar = ExoPlayable(
                creator, Uri.parse(mediaHeader?.content!!.videoPath), null
            )
            playableAvatar?.playbackInfo = PlaybackInfo()
            playableAvatar?.setPlayerView(playerAvatar)
            playableAvatar?.setVolumeInfo(VolumeInfo(true, 0f))

            playableAvatar?.addEventListener(object : Playable.DefaultEventListener() {
                override fun onRenderedFirstFrame() {
                    thumbAvatar.gone()
                }

                // If playback fails, the thumbnail becomes visible again and stands in as the
                // avatar.
                override fun onPlayerError(error: PlaybackException) {
                    super.onPlayerError(error)
                    thumbAvatar.visible()
                }

                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    super.onPlayerStateChanged(playWhenReady, playbackState)
                    // Loops the video by seeking back to the start when it reaches its end.
                    if (playbackState == Player.STATE_ENDED) playableAvatar?.playerView?.player?.seekTo(
                        0
                    )
                }
            })
            // The start is delayed 200 ms and goes through ?., so it is skipped if the player has
            // been released in the meantime.
            delay(200) {
                playableAvatar?.play()
            }
        } else if (mediaHeader?.content?.imagePath.isNotNullAndEmpty()) {
            ivAvatar.visible()
            flVideoAvatar.gone()
            ImageUtils.loadCircleImage(
                requireContext(),
                mediaHeader!!.content!!.imagePath!!,
                ivAvatar
            )
        } else {
            // Without header media, falls back to the avatar URL from the relationship block,
            // which may be empty.
            ivAvatar.visible()
            flVideoAvatar.gone()
            ImageUtils.loadCircleImage(
                requireContext(),
                personalDetailData?.personalRelationship?.avatar.value(),
                ivAvatar
            )
        }
    }

    /**
     * Uses the same order as showAvatar, with an added solid-colour case before the fallback cover
     * URL. The banner video starts with the sound setting from isOnSoundBanner rather than muted.
     */
    private fun showBanner(mediaHeader: MediaHeader?) {
        dataBanner = mediaHeader?.content
        if (mediaHeader?.content?.videoPath.isNotNullAndEmpty()) {
            flVideoBanner.visible()
            ivCover.invisible()

            playerBanner.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            ImageUtils.loadImage(
                requireContext(),
                mediaHeader?.content?.thumbPath.value(),
                thumbBanner
            )
            // Keeps the volume icon in line with isOnSoundBanner whenever a new player is built.
            imgVolumeBanner.setImageResource(if (isOnSoundBanner) R.drawable.ic_volume_up_black else R.drawable.ic_volume_off_black)

            val creator = ToroExo.with(requireContext()).defaultCreator
            playableBanner = ExoPlayable(
                creator, Uri.parse(mediaHeader?.content!!.videoPath), null
            )
            playableBanner?.playbackInfo = PlaybackInfo()
            playableBanner?.setPlayerView(playerBanner)
            // The mute flag is the inverse of the sound choice: on gives unmuted at 1, off gives
            // muted at 0.
            playableBanner?.setVolumeInfo(VolumeInfo(!isOnSoundBanner, if (isOnSoundBanner) 1f else 0f))
            playableBanner?.addEventListener(object : Playable.DefaultEventListener() {
                override fun onRenderedFirstFrame() {
                    thumbBanner.gone()
                }

                override fun onPlayerError(error: PlaybackException) {
                    super.onPlayerError(error)
                    thumbBanner.visible()
                }

                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    super.onPlayerStateChanged(playWhenReady, playbackState)
                    if (playbackState == Player.STATE_ENDED) {
                        playableBanner?.playerView?.player?.seekTo(0)
                    }
                }
            })
            delay(200) {
                playableBanner?.play()
            }
        } else if (mediaHeader?.content?.imagePath.isNotNullAndEmpty()) {
            ivCover.visible()
            flVideoBanner.gone()
            // Clears a colour left behind by an earlier colour banner.
            ivCover.setBackgroundColor(Color.TRANSPARENT)
            ImageUtils.loadImage(
                requireContext(),
                mediaHeader!!.content!!.imagePath!!,
                ivCover
            )
        } else if (mediaHeader?.content?.color.isNotNullAndEmpty()) {
            ivCover.visible()
            flVideoBanner.gone()
            // Removes an image loaded earlier so that only the colour shows. toColor parses the
            // colour string from the media.
            ivCover.setImageDrawable(null)
            ivCover.setBackgroundColor(mediaHeader!!.content!!.color!!.toColor())
        } else {
            ivCover.visible()
            flVideoBanner.gone()
            // This also clears a colour left behind by an earlier colour banner before loading the
            // cover URL.
            ivCover.setBackgroundColor(Color.TRANSPARENT)
            ImageUtils.loadImage(
                requireContext(),
                personalDetailData?.personalInfo?.useCover.value(),
                ivCover
            )
        }
    }

    /**
     * Owner snapshot of the current response, used for the InteractOwnerEvent posts and the
     * friends tab. It reads through ?., so it can be built even before any response arrives.
     */
    private fun buildOwnerModel() = Owner(
        personalDetailData?.personalInfo?.userId.value(),
        personalDetailData?.personalRelationship?.avatar.value(),
        0,
        personalDetailData?.personalInfo?.userFullName.value(),
        0
    )

    /**
     * The dialog cannot be cancelled. Its only button clicks ivBack, so the page is left the same
     * way as with the back arrow.
     */
    private fun showBlockedDialog() {
        val builder = androidx.appcompat.app.AlertDialog.Builder(requireContext())
        builder.setCancelable(false)
        builder.setTitle(R.string.menu_38.getStringFromAPI())
        builder.setMessage(R.string.personal_page_general_34.getStringFromAPI())
        builder.setPositiveButton(R.string.common_15.getStringFromAPI()) { _, _ ->
            ivBack.performClick()
        }
        val dialog = builder.create()
        dialog.show()
    }


    companion object {
        /**
         * Stores the profile id and the news id, and stores the selected tab's ordinal under the
         * enum's qualified class name as the key.
         */
        fun newInstance(
            id: Long,
            selectedTab: PageActivity.SELECTEDTAB = PageActivity.SELECTEDTAB.NONE,
            newsID: Long = 0
        ) = DetailPersonalFragment().apply {
            val bundle = Bundle().apply {
                putLong("id", id)
                putLong("ID_NEWS", newsID)
                putInt(PageActivity.SELECTEDTAB::class.qualifiedName.value(), selectedTab.ordinal)
            }
            arguments = bundle
        }

        /**
         * Alternative factory that stores a tab id under "tab_id". It does not store ID_NEWS, so
         * initEventAndData then reads 0 for newsID.
         */
        fun newInstance(userId: Long, selectedIdTab: Int?) =
            DetailPersonalFragment().apply {
                val bundle = Bundle().apply {
                    putLong("id", userId)
                    putInt(
                        "tab_id", selectedIdTab.value()
                    )
                }
                arguments = bundle
            }
    }

    override fun getClassViewModel() = DetailPersonalViewModel::class.java

    /**
     * Friend states held in friendStatus. handleMainFriendStatus derives them from a response and
     * the friend observers change them. handleFriendAndFollow and the ivAddFriend handler branch
     * on them.
     */
    private val NOT_FRIEND = 0
    private val IS_FRIEND = 1
    private val MY_REQUEST_TO_FRIEND = 2
    private val FRIEND_REQUEST_TO_ME = 3

    private var friendStatus = NOT_FRIEND

    /**
     * These getters and the setter expose the private constants and friendStatus to callers
     * outside this class.
     */
    fun getNOT_FRIEND(): Int {
        return NOT_FRIEND
    }

    fun getIS_FRIEND(): Int {
        return IS_FRIEND
    }

    fun getMY_REQUEST_TO_FRIEND(): Int {
        return MY_REQUEST_TO_FRIEND
    }

    fun getFRIEND_REQUEST_TO_ME(): Int {
        return FRIEND_REQUEST_TO_ME
    }

    fun getFriendStatus(): Int {
        return friendStatus
    }

    fun setFriendStatus(friendStatus: Int) {
        this.friendStatus = friendStatus
    }

    /**
     * Sets the precedence: a request to me beats my own request, which beats being friends. For
     * example, if isFriend and myRequestToFriend are both true, the state is MY_REQUEST_TO_FRIEND.
     * The click handlers read friendStatus when clicked, so later changes by the observers apply
     * without reattaching them.
     */
    private fun handleMainFriendStatus(it: PersonalDetailData?) {

        friendStatus = if (it?.isFriend.value()) {
            IS_FRIEND
        } else {
            NOT_FRIEND
        }

        if (it?.myRequestToFriend.value()) {
            friendStatus = MY_REQUEST_TO_FRIEND
        }

        if (it?.friendRequestToMe.value()) {
            friendStatus = FRIEND_REQUEST_TO_ME
        }

        handleFriendAndFollow()

        // NOT_FRIEND sends a request, which needs a login. IS_FRIEND and FRIEND_REQUEST_TO_ME open
        // the friend action sheet, passing false and true respectively. MY_REQUEST_TO_FRIEND
        // withdraws the request at once, with no login check.
        ivAddFriend.setOnClickListener {
            if (friendStatus == NOT_FRIEND) {
                if (Solnoria.isLogged()) {
                    viewModel.addFriend(
                        arguments?.getLong("id").value()
                            .toInt()
                    )
                } else {
                    Navigator.openWelcome(requireContext())
                    activity?.finish()
                }
            } else if (friendStatus == IS_FRIEND) {
                val dialog = MainFriendActionFragment()
                dialog.setListener(this, false)
                dialog.show(childFragmentManager, dialog.tag)
            } else if (friendStatus == MY_REQUEST_TO_FRIEND) {
                viewModel.deleteMyRequest(
                    arguments?.getLong("id").value()
                        .toInt()
                )
            } else if (friendStatus == FRIEND_REQUEST_TO_ME) {
                val dialog = MainFriendActionFragment()
                dialog.setListener(this, true)
                dialog.show(childFragmentManager, dialog.tag)
            }
        }

        // When following (1 or 2), opens the follow menu with this class as its listener.
        // Otherwise it follows the person, which needs a login.
        ivFollow.setOnClickListener {
            if (mIsFollow == 1 || mIsFollow == 2) {
                MainFollowMenuFragment.newInstance(mIsFollow, this)
                    .show(childFragmentManager, null)
            } else {
                if (Solnoria.isLogged()) {
                    viewModel.followUser(
                        arguments?.getLong("id").value()
                            .toInt()
                    )
                } else {
                    Navigator.openWelcome(requireContext())
                    activity?.finish()
                }
            }
        }
    }

    /**
     * Redraws both buttons from friendStatus and mIsFollow. A value outside the known states
     * leaves that button as it was.
     */
    private fun handleFriendAndFollow() {

        if (friendStatus == NOT_FRIEND) {
            ivAddFriend.setImageResource(R.drawable.icon_add_friend)
            ivAddFriend.background = R.drawable.bg_circle_tussock.getDrawable()
        } else if (friendStatus == IS_FRIEND) {
            ivAddFriend.setImageResource(R.drawable.icon_friend)
            ivAddFriend.background = R.drawable.bg_circle_white_stroke_tussock.getDrawable()
        } else if (friendStatus == MY_REQUEST_TO_FRIEND) {
            ivAddFriend.setImageResource(R.drawable.icon_sent_friend)
            ivAddFriend.background = R.drawable.bg_circle_white_stroke_tussock.getDrawable()
        } else if (friendStatus == FRIEND_REQUEST_TO_ME) {
            ivAddFriend.setImageResource(R.drawable.icon_sent_friend_to_me)
            ivAddFriend.background = R.drawable.bg_circle_white_stroke_tussock.getDrawable()
        }

        when (mIsFollow) {
            0 -> {
                ivFollow.background = R.drawable.bg_circle_tussock.getDrawable()
                ivFollow.setImageResource(R.drawable.icon_follow_personal)
                ivFollow.setColorFilter(R.color.white.getColor())
            }
            1 -> {
                ivFollow.background = R.drawable.bg_circle_white_stroke_tussock.getDrawable()
                ivFollow.setImageResource(R.drawable.icon_follow_personal)
                ivFollow.setColorFilter(R.color.theme_primary.getColor())
            }
            2 -> {
                ivFollow.background = R.drawable.bg_circle_white_stroke_tussock.getDrawable()
                ivFollow.setImageResource(R.drawable.icon_priority_follow)
                ivFollow.setColorFilter(R.color.theme_primary.getColor())
            }
        }
    }

    /**
     * Videos pause whenever the page stops. They resume only if the header is scrolled far enough
     * into view; only onDestroy and the clear methods release them.
     */
    override fun onStop() {
        super.onStop()
        pauseVideoHeader()
    }

    override fun onResume() {
        super.onResume()
        resumeHeaderVideo()
    }

    /**
     * Unregisters from EventBus and releases both header players.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        stopVideoHeader()
    }

    /**
     * Builds one tab for each recognised action in setting, in the list's order; actions not
     * handled here get no tab. The earlier FragmentHelper is cleared and replaced, and tab colours
     * and backgrounds are set before initTabLayout runs. The first selection happens 200 ms later
     * through actionSelectTab.
     */
    override fun initChildFragments(
        owner: Owner,
        setting: List<TabInfo>
    ) {
        listTabItem = ArrayList()

        setting.forEachIndexed { index, info ->
            when (info.action) {
                "home" -> {
                    listTabItem?.add(
                        TabItemWrapper(
                            PersonalHomeFragment.newInstance(
                                profileId,
                                isShopOwner = Solnoria.getInstance().getUserID().value().toLong() == profileId,
                                newsID = newsID,
                                tabInfo = info
                            ),
                            tabDrawItem = TabItem(
                                getString(R.string.tab_timeline),
                                R.drawable.ic_tab_timeline_w_e,
                                R.drawable.ic_tab_timeline_w_d,
                                R.drawable.ic_tab_timeline_b_e,
                                R.drawable.ic_tab_timeline_b_d
                            ),
                            tabInfo = info
                        )
                    )
                }
                "info" -> {
                    listTabItem?.add(
                        TabItemWrapper(
                            PersonalIntroductFragment.newInstance(
                                profileId,
                                mIsMyPage,
                            ),
                            tabDrawItem = TabItem(
                                getString(R.string.tab_introduce),
                                R.drawable.ic_tab_introduce_w_e,
                                R.drawable.ic_tab_introduce_w_d,
                                R.drawable.ic_tab_introduce_b_e,
                                R.drawable.ic_tab_introduce_b_d
                            ),
                            tabInfo = info
                        )
                    )
                }
                "community", "content" -> {
                    // "community" and "content" share this fragment; the flag is true only for
                    // "content".
                    listTabItem?.add(
                        TabItemWrapper(
                            BusinessCommunityFragment.newInstance(
                                profileId,
                                false,
                                Solnoria.getInstance().getUserID().value().toLong() == profileId,
                                info.action == "content",
                                info
                            ),
                            tabDrawItem = TabItem(
                                getString(R.string.tab_community),
                                R.drawable.ic_tab_home_w_e,
                                R.drawable.ic_tab_home_w_d,
                                R.drawable.ic_tab_home_b_e,
                                R.drawable.ic_tab_home_b_d
                            ),
                            tabInfo = info
                        )
                    )
                }
                "friends" -> {
                    listTabItem?.add(
                        TabItemWrapper(
                            TabFriendsFragment.newInstance(profileId, owner, mIsMyPage),
                            tabDrawItem = TabItem(
                                getString(R.string.tab_friend),
                                R.drawable.ic_tab_friend_w_e,
                                R.drawable.ic_tab_friend_w_d,
                                R.drawable.ic_tab_friend_b_e,
                                R.drawable.ic_tab_friend_b_d
                            ),
                            tabInfo = info
                        )
                    )
                }
                "links" -> {
                    listTabItem?.add(
                        TabItemWrapper(
                            MainRelationshipFragment.newInstance(
                                profileId,
                                type = TabType.PERSONAL
                            ).apply {
                                // The links and videos tabs report their light or dark look, which
                                // is passed on with the entry's position in setting.
                                setListener(object : LinkLightDarkModeListener {
                                    override fun onLightMode() {
                                        onLightDarkModeChange(index, 0)
                                    }

                                    override fun onDarkMode() {
                                        onLightDarkModeChange(index, 1)
                                    }
                                })
                            },
                            tabDrawItem = TabItem(
                                getString(R.string.tab_link),
                                R.drawable.ic_tab_link_w_e,
                                R.drawable.ic_tab_link_w_d,
                                R.drawable.ic_tab_link_b_e,
                                R.drawable.ic_tab_link_b_d
                            ),
                            tabInfo = info
                        )
                    )
                }
                "store_link" -> {
                    listTabItem?.add(
                        TabItemWrapper(
                            FilterProductFragment.newInstance(
                                DiscountCodeFragment.Type.BUSINESS,
                                ModeScreen.PERSONAL_DEPOSIT_TAB,
                                profileId.toInt()
                            ),
                            tabDrawItem = TabItem(
                                getString(R.string.tab_store),
                                R.drawable.ic_tab_store_w_e,
                                R.drawable.ic_tab_store_w_d,
                                R.drawable.ic_tab_store_b_e,
                                R.drawable.ic_tab_store_b_d
                            ),
                            tabInfo = info
                        )
                    )
                }
                "images" -> {
                    listTabItem?.add(
                        TabItemWrapper(
                            ListImagesFragment.newInstance(profileId, TabType.PERSONAL),
                            tabDrawItem = TabItem(
                                getString(R.string.tab_image),
                                R.drawable.ic_tab_image_w_e,
                                R.drawable.ic_tab_image_w_d,
                                R.drawable.ic_tab_image_b_e,
                                R.drawable.ic_tab_image_b_d
                            ),
                            tabInfo = info
                        )
                    )
                }
                "videos" -> {
                    listTabItem?.add(
                        TabItemWrapper(
                            ListVideosFragment.newInstance(profileId, TabType.PERSONAL).apply {
                                onDarkModeChange = { isDark ->
                                    onLightDarkModeChange(index, if (isDark) 1 else 0)
                                }
                            },
                            tabDrawItem = TabItem(
                                getString(R.string.tab_video),
                                R.drawable.ic_tab_video_w_e,
                                R.drawable.ic_tab_video_w_d,
                                R.drawable.ic_tab_video_b_e,
                                R.drawable.ic_tab_video_b_d
                            ),
                            tabInfo = info
                        )
                    )
                }
            }
        }

        // Drops the fragments of any earlier build before a new helper takes over.
        managerFragments?.clearAll()
         managerFragments = FragmentHelper(this, true)
        textColorTabDefaultLight = R.color.black.getColor()
        textColorTabDefaultDark = R.color.white.getColor()
        textColorTabSelected = R.color.black.getColor()

        backgroundTabDefault = R.drawable.bg_tab_default_personal
        backgroundTabSelected = R.drawable.bg_tab_selected_personal
        // The selected-tab indicator is removed; selection is shown through backgroundTabSelected
        // instead.
        tabLayout.setSelectedTabIndicator(null)
        initTabLayout()
        tabLayout.postDelayed(actionSelectTab, 200)

    }

    var helperImage: HelperImage? = null

    /**Open Camera*/
    private fun startCamera() {
        // The helper is kept in a field so it outlives this call.
        helperImage = HelperImage()
        openCamera(helperImage!!)
    }

    /**
     * Hides this fragment's toolbar view and the MainActivity toolbar, leaving only the header's
     * own toolbar.
     */
    override fun setUpToolbar() {
        super.setUpToolbar()
        toolBarView?.gone()
        (activity as? MainActivity)?.toolbar?.gone()
    }

    /**
     * When shown, it sets up the toolbars, uses light navigation and resumes the header videos.
     * When hidden, it restores activityMe's toolbar and pauses the videos. The visibility is then
     * forwarded to the current tab if it is one of three types that handle it.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            setUpToolbar()
            setDarkMainBottomNavigation(false)
            setDarkToolbar(false)
            resumeHeaderVideo()
        } else {
            activityMe?.getToolbar()?.visible()
            pauseVideoHeader()
        }
        when (val fragment = managerFragments?.getCurrentFragment()) {
            is PersonalHomeFragment -> fragment.handleVisibleToUser(isVisibleToUser)
            is BusinessCommunityFragment -> fragment.handleVisibleToUser(isVisibleToUser)
            is ListVideosFragment -> fragment.handleVisibleToUser(isVisibleToUser)
        }
    }

    /**
     * A crop result is uploaded as banner or logo according to viewModel.typeUpdateImage. Request
     * 201 crops a picked file, or shows a toast when none came back. Request 179 clears the tabs
     * and refetches; 1123 only refetches.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            UCrop.REQUEST_CROP -> {
                if (resultCode == Activity.RESULT_OK) {
                    // With RESULT_OK, data and its output URI must be present; both !! throw
                    // otherwise.
                    val resultUri = UCrop.getOutput(data!!)!!
                    if (viewModel.typeUpdateImage == Constant.TypeUpdateImage.UPDATE_BANNER) {
                        viewModel.getUpdateBannerRequest().setBanner(
                            ImageUtils.createImagePart(getString(R.string.user_cover), resultUri.path))

                        viewModel.updateCover(viewModel.getUpdateBannerRequest())
                        // Shows the cropped file right away instead of waiting for the upload
                        // observer.
                        ImageUtils.loadImage(requireContext(), resultUri, ivCover)
                    } else {
                        viewModel.getUpdateLogoRequest().setLogo(
                            ImageUtils.createImagePart(getString(R.string.user_avatar), resultUri.path))

                        viewModel.updateAvatar(viewModel.getUpdateLogoRequest())
                        ImageUtils.loadImage(requireContext(), resultUri, ivAvatar)
                    }
                }
            }
            179 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val manager = managerFragments
                    manager?.clearAll()
                    tabLayout.removeAllTabs()
                    viewModel.getPersonalDetail(profileId)
                }
            }
            201 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val resource = data?.getParcelableExtra<ResourceData>("resource")
                    if (resource != null) {
                        if (viewModel.typeUpdateImage == Constant.TypeUpdateImage.UPDATE_LOGO) {
                            // Logos are cropped 1:1, and everything else, banners included, is
                            // cropped 3:1.
                            cropImage(
                                Uri.fromFile(File(resource.filePath.value())),
                                ratioX = 1f,
                                ratioY = 1f
                            )
                        } else {
                            cropImage(
                                Uri.fromFile(File(resource.filePath.value())),
                                ratioX = 3f,
                                ratioY = 1f
                            )
                        }
                    } else {
                        Toast.makeText(requireContext(), R.string.common_60.getStringFromAPI(), Toast.LENGTH_LONG).show()
                    }
                }

            }
            1123 -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.getPersonalDetail(profileId)
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Maps each message to a tab action; "link" and "personal_collection" both go to the links
     * tab. getTabAt returns null for a position with no tab, and ?. then skips the selection. Any
     * other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TabClickMessageEvent) {
        when (event.getMessage()) {

            "link", "personal_collection" -> {
                val index = getTabIndex("links")
                tabLayout.getTabAt(index)?.select()
            }
            "image" -> {
                val index = getTabIndex("images")
                tabLayout.getTabAt(index)?.select()

            }
            "personal_video" -> {
                val index = getTabIndex("videos")
                tabLayout.getTabAt(index)?.select()
            }
            "personal_friend" -> {
                val index = getTabIndex("friends")
                tabLayout.getTabAt(index)?.select()

            }
            "personal_info" -> {
                val index = getTabIndex("info")
                tabLayout.getTabAt(index)?.select()

            }
        }
    }

    /**
     * In light mode it clears the tints, applies the light background and then lets
     * handleDarkToolbar restore the scroll-dependent toolbar look. In dark mode it uses a separate
     * black for the links tab and tints every icon and text for a dark background.
     */
    override fun handleLightDarkBackground(isLinks: Boolean) {
        if (mLightDarkMode == 0) {
            ivShare.setColorFilter(null)
            ivSearch.setColorFilter(null)
            ivBack.setColorFilter(null)
            ivMenu.setColorFilter(null)
            //change background
            tabLayout.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_light_mode_background
                )
            )
            appbar.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_light_mode_background
                )
            )
            ivMenu.setColorFilter(null)
            tvName.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.text_color_gray
                )
            )
            tvSearch.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )

            handleDarkToolbar()
        } else {
            val colorId = when {
                isLinks -> {
                    R.color.links_relationship_black
                }
                else -> {
                    R.color.color_dark_mode_background
                }
            }
            //set dark background
            toolbar.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    colorId
                )
            )
            ivShare.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_dark_mode_image
                )
            )
            ivShare.setBackgroundResource(0)
            ivSearch.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_dark_mode_image
                )
            )
            ivBack.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_dark_mode_image
                )
            )
            ivMenu.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_dark_mode_image
                )
            )

            tabLayout.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    colorId
                )
            )
            appbar.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    colorId
                )
            )
            ivMenu.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_dark_mode_image
                )
            )
            tvName.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_dark_mode_text
                )
            )
            tvSearch.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_dark_mode_text
                )
            )
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun handleDarkToolbar() {
        if (mStateToolbarIsTransparent) {
            ivBack.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )
            ivSearch.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )
            ivShare.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )
            tvSearch.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )
            toolbar.setBackgroundResource(R.drawable.bg_gradient_toolbar)
            ivShare.setBackgroundResource(0)
        } else {
            ivBack.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.text_color_gray
                )
            )
            ivSearch.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.text_color_gray
                )
            )
            ivShare.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.text_color_gray
                )
            )
            tvSearch.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.text_color_gray
                )
            )
            toolbar.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
            ivShare.setBackgroundResource(R.drawable.bg_circle_icon_gray)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHideReloadIcon(hideEvent: HideReloadIconEvent) {
        refreshNews?.isRefreshing = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun reloadHeader(event: ShopHeaderEvent?) {
        when (event?.editType) {
            EditHeaderShopActivity.EditType.AVATAR -> {
                clearAvatar()
                showAvatar(event?.mediaHeader)
            }
            EditHeaderShopActivity.EditType.BANNER -> {
                clearBanner()
                showBanner(event?.mediaHeader)
            }
            else -> {}
        }
    }

    private var adminUtils: AdminUtils? = null

    fun getAdminUtils() = adminUtils

    fun setAdminUtils(utils: AdminUtils?) {
        adminUtils = utils
    }

    /**
     * Creates AdminUtils on first access, using the host activity. requireActivity throws if the
     * fragment is not attached.
     */
    val instanceAdminUtils
        get() : AdminUtils {
            if (adminUtils == null) {
                adminUtils = AdminUtils(requireActivity())
            }
            return adminUtils!!
        }

    private var loadingDialog: Dialog? = null

    /**
     * One dialog is created and then reused. show is skipped while it is already showing, and
     * hideLoadingDialog dismisses it without discarding it.
     */
    fun showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.simpleLoadingDialog(
                requireContext(),
                R.string.common_59.getStringFromAPI()
            )
        }
        if (loadingDialog?.isShowing == false) {
            loadingDialog?.show()
        }
    }

    fun hideLoadingDialog() {
        loadingDialog?.dismiss()
    }

    /**
     * Only pauses, so each player keeps its position for resumeHeaderVideo.
     */
    private fun pauseVideoHeader() {
        if (playableAvatar?.isPlaying == true)
            playableAvatar?.pause()
        if (playableBanner?.isPlaying == true)
            playableBanner?.pause()
    }

    /**
     * Releases and nulls both players, so every later ?. use of them does nothing until a header
     * is drawn again.
     */
    private fun stopVideoHeader() {
        playableAvatar?.release()
        playableAvatar = null
        playableBanner?.release()
        playableBanner = null
    }

    /**
     * The avatar resumes while the scroll is less than the avatar's top. The banner needs less
     * than the top minus 50dp, the same band as in onOffsetChanged. For example, with top 400 px
     * and 50dp equal to 150 px, at 300 px only the avatar resumes. Any exception is caught and
     * ignored.
     */
    private fun resumeHeaderVideo() {
        try {
            //avatar
            if (abs(verticalOffset) < ivAvatar.top) {
                if (playableAvatar?.isPlaying == false)
                    playableAvatar?.play()

            }

            //banner
            if (abs(verticalOffset) < ivAvatar.top - R.dimen._50dp.getIntDimen()) {
                if (playableBanner?.isPlaying == false)
                    playableBanner?.play()
            }
        } catch (ex: Exception) {

        }
    }

    /**
     * setupPersonalInfo calls this before every redraw of the header.
     */
    private fun clearHeader() {
        clearAvatar()
        clearBanner()
    }

    private fun clearAvatar() {
        playableAvatar?.release()
        playableAvatar = null
        dataAvatar = null
    }

    private fun clearBanner() {
        playableBanner?.release()
        playableBanner = null
        dataBanner = null
    }

    fun selectTabById(id: Int) {
        // getTabId turns a tab id into a position. If no tab exists at that position, nothing is
        // selected.
        tabLayout.getTabAt(getTabId(id))?.select()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShopName(event: EventChangeName) {
        // Name changes for other users are ignored, and tvName?. skips the update when no view
        // exists.
        if (event.userId.toLong() == profileId) {
            tvName?.text = event.name
        }
    }
}
