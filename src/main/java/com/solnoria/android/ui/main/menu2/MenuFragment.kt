/*
 * Builds the account menu screen inside the home activity, with one layout for signed-in users and
 * another for guests. onCreate registers observers on MenuViewModel for logout, profile and
 * affiliate results. initEventAndData then picks the signed-in or guest layout and registers for
 * EventBus events, and hide() unregisters them. On every start the fragment requests the profile
 * and the account balance. Both results edit the same home-menu list, which is kept in
 * listMenuAdapter and mirrored in listMenu: the admin menu sits first and the balance card is
 * inserted once at a remembered index. Menu, sub-menu and cash-flow clicks come back through
 * HomeMenuListener and mostly hand off to Navigator or to the hosting activity.
 */
package com.solnoria.android.ui.main.menu2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.api.APP_ID
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.dialog.ProgressBarDialog
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.local.SolnoriaDatabase
import solnoria.com.core_app.data.local.CacheChat
import solnoria.com.core_app.data.local.entity.User
import solnoria.com.core_app.data.model.broker.BrokerRole
import solnoria.com.core_app.data.model.menu.HomeMenu
import solnoria.com.core_app.data.model.menu.Menu
import solnoria.com.core_app.data.model.menu.SubMenu
import solnoria.com.core_app.data.model.menu.UserMenu
import solnoria.com.core_app.data.model.notifications.NotificationItem
import solnoria.com.core_app.socket.CountMessageUnreadManager
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ChatPrefUtils
import solnoria.com.core_app.utils.DynamicFeatureChat
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.SharedPrefs
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getAt
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isVisible
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.searchAllIndex
import solnoria.com.core_app.utils.setVisibility
import solnoria.com.core_app.utils.slideInTop
import solnoria.com.core_app.utils.slideOutTop
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.Solnoria
import com.solnoria.android.BuildConfig
import com.solnoria.android.R
import com.solnoria.android.common.utils.AppUtils
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.event.InfoPersonalEvent
import com.solnoria.android.service.ExportVideoService
import com.solnoria.android.service.PostNewsService
import com.solnoria.android.service.PostProductService
import com.solnoria.android.ui.browser.ChatWebviewActivity
import com.solnoria.android.ui.cash_flow.cash_flow.CashFlowManagementActivity
import com.solnoria.android.ui.common.PageActivity
import com.solnoria.android.ui.detai_business.DetailBusinessFragment
import com.solnoria.android.ui.detail_ads_news.AdsNewsActivity
import com.solnoria.android.ui.detail_personal.DetailPersonalFragment
import com.solnoria.android.ui.invitation.InvitationActivity
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.ui.main.menu2.adapter.HomeMenuAdapter
import com.solnoria.android.ui.main.menu2.adapter.HomeSubMenuAdapter
import com.solnoria.android.ui.notifications.NotificationsActivity
import com.solnoria.android.ui.search.SearchActivity
import com.solnoria.android.ui.setting.language.SettingLanguageActivity
import com.solnoria.android.ui.shop_backend.order_management.TypeOrder
import com.solnoria.android.utils.changeWhiteTintImageView
import com.solnoria.findaround.NearbyMainActivity
import com.google.android.material.card.MaterialCardView

import de.hdodenhof.circleimageview.CircleImageView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Also serves as the HomeMenuListener for HomeMenuAdapter, so row clicks in the home menu come
 * back to onMenuClick, onSubMenuClick and onCashFlowClick.
 */
class MenuFragment : BaseFragmentViewModel<MenuViewModel>(), HomeMenuAdapter.HomeMenuListener {

    companion object {
        @JvmStatic
        fun newInstance() = MenuFragment()
    }

    /**
     * Supplies the class that the base fragment uses for its view model, which is reached through
     * viewModel.
     */
    override fun getClassViewModel(): Class<MenuViewModel> = MenuViewModel::class.java

    /**
     * Badge for incoming notifications; onCountNotifications reads its current text and visibility
     * to compute the next count.
     */
    private var tvCountNotifications: TextView? = null
    /**
     * The branch entry taken from the profile's admin_info at index 2; the branch click listeners
     * only act while it is non-null.
     */
    var branch: UserMenu? = null
    private var listMenuAdapter: HomeMenuAdapter? = null
    /**
     * Kept as a copy of the adapter's data after every change, so the balance logic can tell
     * whether the menu was empty before inserting.
     */
    private var listMenu: MutableList<HomeMenu>? = null
    /**
     * Snapshot of the logged-in user taken in onCreate; it stays null for guests and is read by
     * the "branch" and "friend" sub-menu actions.
     */
    private var user: User? = null
    /**
     * Resolves display texts by key for the affiliate dialog built in onCreate.
     */
    val languageManager = LanguageAppManager.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only signed-in users get a starting menu list; for guests listMenu stays null until the
        // balance callback creates it.
        if (Solnoria.isLogged()) {
            user = Solnoria.getInstance().user
            // Seeds the list with the admin menu cached on the user, so the adapter has content
            // before the fresh profile arrives.
            listMenu = mutableListOf(HomeMenu(user?.admin_list_menu.value(), null))
        }

        // Observers are tied to the fragment's own lifecycle rather than its view, and several of
        // them call requireView(), so they need the view to exist whenever a value is emitted.
        viewModel.logOut()?.observe(this,
            {
                // Logout cleanup runs in this order: dismiss the spinner, navigate away, reset the
                // post flags and affiliate user, then clear chat globals, the chat cache and three
                // chat-related preference keys.
                hideLoading()
                Navigator.logOut(requireActivity())
                PostNewsService.isPostSuccess = true
                PostProductService.isPostSuccess = true
                Solnoria.getInstance().affUser = null
                ChatPrefUtils.getInstance().clearGlobalData()
                CacheChat.clear()
                val sharedPrefs = SharedPrefs.getInstance()
                if (sharedPrefs != null) {
                    sharedPrefs.removeKey("stranger-item-chat1")
                    sharedPrefs.removeKey("stranger-item-chat0")
                    sharedPrefs.removeKey("uuid-call-log")
                }
                // Deleting every chat thread touches the Room database, so it is launched on the
                // IO dispatcher in lifecycleScope instead of running on the main thread.
                lifecycleScope.launch(Dispatchers.IO) {
                    SolnoriaDatabase.getInstance(
                        BaseApplication.getInstance()).threadChatDao()
                        .deleteAll()
                }
            })

        // Fills the personal, business and branch headers from a fresh profile, but only when
        // admin_info has entries; otherwise the headers keep whatever handleViewLogin set.
        viewModel.profile().observe(this, {
            if (it.admin_info.isNotNullAndEmpty()) {
                requireView().findViewById<AppCompatTextView>(R.id.tvNamePersonal).text =
                    it.use_fullname.value().trim()
                ImageUtils.loadImage(requireContext(), it.avatarPath,
                    requireView().findViewById(
                        R.id.imgPersonal))
                // show admin business
                requireView().findViewById<AppCompatTextView>(R.id.tvNameBusiness).text =
                    it.shop?.name
                // The business avatar comes from the admin entry at index 1; when getAt(1) yields
                // null, the shop logo is used instead.
                it.admin_info!!.getAt(1)?.let { selectedAdmin ->
                    ImageUtils.loadImage(requireContext(),
                        selectedAdmin.avatarPath.value(),
                        requireView().findViewById(
                            R.id.imgBusiness))
                } ?: run {
                    ImageUtils.loadImage(requireContext(), it.shop?.logoPath.value(),
                        requireView().findViewById(
                            R.id.imgBusiness))
                }

                // show branch
                branch = it.admin_info?.getAt(2)
                // The branch row and its "more" link are shown or hidden together, depending on
                // whether an entry exists at index 2.
                if (branch != null) {
                    requireView().findViewById<AppCompatTextView>(R.id.tvNameBranch).text =
                        branch!!.name.value()

                    ImageUtils.loadImage(requireContext(), branch!!.avatarPath.value(),
                        requireView().findViewById(
                            R.id.imgBranch))

                    requireView().findViewById<View>(R.id.llBranch).visible()
                    requireView().findViewById<View>(R.id.viewMoreBranch).visible()
                } else {
                    requireView().findViewById<View>(R.id.llBranch).gone()
                    requireView().findViewById<View>(R.id.viewMoreBranch).gone()
                }

                // When the adapter holds nothing yet, the list is replaced by a single admin-menu
                // item; otherwise the existing admin item is located and updated in place, so a
                // balance card already inserted keeps its position.
                if (listMenuAdapter?.dataSource?.isEmpty().value()) {
                    listMenu = mutableListOf(HomeMenu(it.admin_list_menu.value(), null))
                    listMenuAdapter?.setDataSource(listMenu.value())
                } else {
                    // finds the item holding the admin menu
                    val todo: (HomeMenu) -> Boolean = { menu -> menu.gridMenu != null }
                    // searchAllIndex returns a subscribable result; the update runs inside its
                    // success callback, and errors only print a stack trace.
                    val result = listMenuAdapter?.dataSource?.searchAllIndex(todo)

                    result?.subscribe({ position ->
                        if (position == null || position != -1) {
                            listMenuAdapter?.updateItem(position,
                                HomeMenu(it.admin_list_menu.value(), null))
                        } else {
                            listMenuAdapter?.addItemAtFirst(HomeMenu(it.admin_list_menu.value(), null))
                        }
                        // update data source
                        listMenu = listMenuAdapter?.dataSource.value().toMutableList()
                    }) {
                        it.printStackTrace()
                    }
                }
            }
        })

        // Receives the result of the "partner" sub-menu request: any affiliate data opens the
        // branch list, and otherwise a level-0 affiliate gets an explanatory dialog.
        viewModel.listAffiliate().observe(this,
            {
                if (it.data.isNotNullAndEmpty()) {
                    Navigator.openListBranchAff(requireContext())
                } else {
                    Solnoria.getInstance().user?.let { user ->
                        if (user.affiliate_level == 0) {
                            // Fills two placeholders in the menu_37 text: solnoria_key_0 becomes the
                            // contact phone and solnoria_key_1 the contact email, with the inner
                            // replacement applied first.
                            val message = replaceKeyContent(
                                replaceKeyContent(
                                    languageManager.getTextWithKey(getString(R.string.menu_37)).value(),
                                    getString(R.string.solnoria_key_0) to getString(
                                        R.string.phone_contact)),
                                getString(R.string.solnoria_key_1) to getString(
                                    R.string.email_contact))
                            DialogFactory.showSimpleDialog(requireContext(), message,
                                languageManager.getTextWithKey(getString(R.string.menu_38))
                                    .value())
                        }
                    }
                }
            })
    }

    /**
     * Paints the toolbar's search area black with white icon tint when isDark is true; otherwise
     * it makes the area transparent and passes null as the tint. It does nothing unless the host
     * is MainActivity.
     */
    private fun setDarkToolbar(isDark: Boolean) {
        val toolbar: Toolbar? = (activity as? MainActivity)?.getToolbar()
        toolbar?.let { it ->
            it.findViewById<RelativeLayout>(R.id.rootSearch)?.apply {
                setBackgroundColor(ContextCompat.getColor(requireContext(),
                    if (isDark) R.color.black else R.color.transparent))
            }.also { rootSearch ->
                rootSearch?.let { changeWhiteTintImageView(it, if (isDark) ContextCompat.getColor(
                    requireContext(),
                    R.color.white) else null) }
            }
        }
    }

    /**
     * Every start refreshes both the profile and the balance, so returning to the screen shows
     * current data.
     */
    override fun onStart() {
        super.onStart()
        viewModel.getProfileAfterStartApp()
        getDataAccountBalance()
    }

    /**
     * Position of the balance card in the menu adapter, with -1 meaning not inserted yet. Once it
     * is set, later balance results replace that row instead of adding another.
     */
    private var indexAddedBalanceItem = -1

    private fun getDataAccountBalance() {
        viewModel.getAccountBalance { data ->
            data?.let {
                // The list may still be null here for guests, so an empty one is created before
                // deciding where the card goes.
                if (listMenu == null) {
                    listMenu = mutableListOf()
                }
                // Example: if the list is empty, the card goes to index 0. If it holds the admin
                // menu, the card goes to index 1, just below it. Either way the index is
                // remembered for the updates that follow.
                if (indexAddedBalanceItem == -1) {
                    listMenu?.apply {
                        if (isEmpty()) {
                            indexAddedBalanceItem = 0
                            listMenuAdapter?.addItemAtFirst(
                                HomeMenu(null, null, it))
                        } else {
                            indexAddedBalanceItem = 1
                            listMenuAdapter?.appendItemPosition(
                                HomeMenu(null, null, it),
                                indexAddedBalanceItem)
                        }
                        // update data source
                        listMenu = listMenuAdapter?.dataSource.value().toMutableList()
                    }
                } else {
                    listMenuAdapter?.updateItem(indexAddedBalanceItem,
                        HomeMenu(null, null, it))
                }
            }
        }
    }

    override fun initEventAndData(view: View) {
        // Registration here is paired with unregister in hide(); both @Subscribe methods below
        // depend on it.
        EventBus.getDefault().register(this)
        if (Solnoria.isLogged()) {
            handleViewLogin()
            // The chat counter is hooked to tvCountChat only when that view is visible, and
            // handleViewLogin has just made it visible.
            if (this.view?.findViewById<AppCompatTextView>(R.id.tvCountChat)?.isVisible() == true) {
                CountMessageUnreadManager.getInstance()
                    .registerViewCountTotal(this::class.java,
                        requireView().findViewById(R.id.tvCountChat))
            }
        } else {
            handleViewNotLogin()
        }
        val chatUrl = "https://call.app.example/chat/"
        // The environment label comes from searching chatUrl for "8001", then "8002", and defaults
        // to "8000" when neither appears; it is appended to the build text.
        val environment =
            if (chatUrl.contains("8001")) "8001" else if (chatUrl.contains(
                    "8002")) "8002" else "8000"

        requireView().findViewById<FontTextView>(R.id.tvBuild).text =
            "Version: 7.4.0\nBuild: 3674 - $environment"
    }

    /**
     * Called on first setup and again whenever the fragment is shown while signed in. The
     * home-menu adapter is created only once and reused with listMenu, but the sub-menu adapter
     * and all click listeners are rebuilt on every call.
     */
    private fun handleViewLogin() {
        requireView().findViewById<View>(R.id.layoutLoginHomeMenu).visible()
        requireView().findViewById<View>(R.id.nsvMenu).visible()
        requireView().findViewById<View>(R.id.layoutNotLoginHomeMenu).gone()
        requireView().findViewById<View>(R.id.ivChat).setVisibility(true)
        requireView().findViewById<View>(R.id.tvCountChat).setVisibility(true)
        // setup rv
        if (listMenuAdapter == null) {
            listMenuAdapter = HomeMenuAdapter(LayoutInflater.from(context), this)
        }

        requireView().findViewById<RecyclerView>(R.id.rvHomeMenu).layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvHomeMenu).adapter = listMenuAdapter
        // Pushes the current listMenu into the adapter, restoring the admin item and any balance
        // card that are already known.
        listMenuAdapter?.setDataSource(listMenu.value())

        val subMenuAdapter = HomeSubMenuAdapter(layoutInflater)
        requireView().findViewById<RecyclerView>(R.id.rvSubMenu).adapter = subMenuAdapter

        // Fixed footer entries; only the personal-info row gets type "11", the rest have an empty
        // type. Labels come from API text with a local fallback string.
        val listSubMenu = mutableListOf<SubMenu>()

        listSubMenu.add(SubMenu().apply {
            type = "11"
            name = getStringFromAPI(R.string.menu_22, R.string.sub_menu_personal_info)
        })
        listSubMenu.add(SubMenu().apply {
            type = ""
            // The tips, about and terms labels replace the solnoria_key_0 placeholder with the app
            // name.
            name = replaceKeyContent(getStringFromAPI(R.string.menu_32,
                R.string.tips_solnoria),
                getString(R.string.solnoria_key_0) to getString(R.string.app_name))
        })
        listSubMenu.add(SubMenu().apply {
            type = ""
            name = replaceKeyContent(getStringFromAPI(R.string.menu_33,
                R.string.about_solnoria),
                getString(R.string.solnoria_key_0) to getString(R.string.app_name))
        })
        listSubMenu.add(SubMenu().apply {
            type = ""
            name = replaceKeyContent(getStringFromAPI(R.string.menu_26,
                R.string.tos_solnoria),
                getString(R.string.solnoria_key_0) to getString(R.string.app_name))
        })

        listSubMenu.add(SubMenu().apply {
            type = ""
            name = getStringFromAPI(R.string.menu_73, R.string.policy_google_play)
        })

        listSubMenu.add(SubMenu().apply {
            type = ""
            name = getStringFromAPI(R.string.menu_27, R.string.point_reward)
        })

        listSubMenu.add(SubMenu().apply {
            type = ""
            name = getStringFromAPI(R.string.menu_28, R.string.setting)
        })

        user?.is_set_password?.apply {
        }
        subMenuAdapter.setDataSource(listSubMenu)

        // Logout first shows a non-cancelable loading spinner and only calls the server when a
        // chat token exists. The cleanup then happens in the logOut observer registered in
        // onCreate.
        requireView().findViewById<MaterialCardView>(R.id.cvLogout)
            .setOnClickListener {
                val uuidDevice = UIUtils.getDeviceID(requireContext())
                showLoadingCancelableTouch(false)

                ChatPrefUtils.getInstance().token?.let {
                    viewModel.userLogout(
                        it,
                        uuidDevice)
                }
            }

        // Header texts and images start from the cached user, and the profile observer overwrites
        // them later. All header click targets use this user's use_id.
        Solnoria.getInstance().user?.let { u ->
            requireView().findViewById<AppCompatTextView>(R.id.tvNameBusiness).text =
                u.shop?.name
            requireView().findViewById<AppCompatTextView>(R.id.tvNamePersonal).text =
                u.use_fullname
            ImageUtils.loadImage(requireContext(), u.shop?.logoPath.value(),
                requireView().findViewById(R.id.imgBusiness))
            ImageUtils.loadImage(requireContext(), u.avatarPath.value(),
                requireView().findViewById(R.id.imgPersonal))

            requireView().findViewById<AppCompatImageView>(R.id.ivChat).setOnClickListener {
                DynamicFeatureChat.ChatNavigator.openScreenChatV2(requireContext())
            }

            // open search page
            requireView().findViewById<AppCompatImageView>(R.id.ivSearch).setOnClickListener {
                startActivity(Intent(context, SearchActivity::class.java))
            }

            requireView().findViewById<AppCompatImageView>(R.id.ivBrowser).setOnClickListener {
                startActivity(Intent(activity, ChatWebviewActivity::class.java))
            }

            // open business page
            requireView().findViewById<CircleImageView>(R.id.imgBusiness).setOnClickListener {
                openBusinessPage(u.use_id.toLong())
            }
            requireView().findViewById<AppCompatTextView>(R.id.tvNameBusiness).setOnClickListener {
                openBusinessPage(u.use_id.toLong())
            }
            requireView().findViewById<AppCompatTextView>(R.id.tvManageBusiness).setOnClickListener {
                openBusinessPage(u.use_id.toLong())
            }

            // open personal page
            requireView().findViewById<CircleImageView>(R.id.imgPersonal).setOnClickListener {
                openPersonalPage(u.use_id.toLong())
            }
            requireView().findViewById<AppCompatTextView>(R.id.tvNamePersonal).setOnClickListener {
                openPersonalPage(u.use_id.toLong())
            }
            requireView().findViewById<FontTextView>(R.id.tvManagePagePersonal).setOnClickListener {
                openPersonalPage(u.use_id.toLong())
            }

            requireView().findViewById<AppCompatImageView>(R.id.iconSettingBusiness).setOnClickListener {
                openShopManagement(u)
            }

            // The branch image, name and manage text all open the branch's business page, using
            // the user_id of the current branch value at click time.
            requireView().findViewById<CircleImageView>(R.id.imgBranch).setOnClickListener {
                if (branch != null) {
                    openBusinessPage(branch?.user_id.value().toLong())
                }
            }
            requireView().findViewById<AppCompatTextView>(R.id.tvManageBranch).setOnClickListener {
                if (branch != null) {
                    openBusinessPage(branch?.user_id.value().toLong())
                }
            }
            requireView().findViewById<AppCompatTextView>(R.id.tvNameBranch).setOnClickListener {
                if (branch != null) {
                    openBusinessPage(branch?.user_id.value().toLong())
                }
            }
            // Branch settings use the four-argument openShopManagement, so the controller page
            // opens with false instead of true.
            requireView().findViewById<AppCompatImageView>(R.id.iconSettingBranch).setOnClickListener {
                if (branch != null) {
                    openShopManagement(branch?.user_id.value().toLong(),
                        branch?.shop_id.value(),
                        branch?.name.value(),
                        branch?.avatar.value())
                }
            }

            requireView().findViewById<LinearLayout>(R.id.viewMoreBranch).setOnClickListener {
                Navigator.openSellerPage(requireContext())
            }
        }
    }

    /**
     * Badge rule: 0 or below hides the count while keeping its space, 1 to 99 show the number, and
     * anything above shows "99+", so 150 displays as "99+".
     */
    fun onCountNotifyChat(number: Int) {
        if (number <= 0) {
            view?.findViewById<AppCompatTextView>(R.id.tvCountChat)?.invisible()
        } else {
            view?.findViewById<AppCompatTextView>(R.id.tvCountChat)?.visible()
            view?.findViewById<AppCompatTextView>(R.id.tvCountChat)?.text =
                if (number > 99) "99+" else number.toString()
        }
    }

    /**
     * Pushes the business detail fragment on top of the current one, but only when the host is
     * MainActivity or MenuActivity; any other host does nothing.
     */
    fun openBusinessPage(userID: Long) {
        when (activity) {
            is MainActivity -> {
                (activity as MainActivity).apply {
                    pushKeepOldFragment(DetailBusinessFragment.newInstance(userID))
                }
            }
            is MenuActivity -> {
                (activity as MenuActivity).apply {
                    pushKeepOldFragment(DetailBusinessFragment.newInstance(userID))
                }
            }
        }
    }

    /**
     * Same host dispatch as openBusinessPage, but pushes the personal detail fragment.
     */
    fun openPersonalPage(userID: Long) {
        when (activity) {
            is MainActivity -> {
                (activity as MainActivity).apply {
                    pushKeepOldFragment(DetailPersonalFragment.newInstance(userID))
                }
            }
            is MenuActivity -> {
                (activity as MenuActivity).apply {
                    pushKeepOldFragment(DetailPersonalFragment.newInstance(userID))
                }
            }
        }
    }

    /**
     * Builds a Shop, then sets its fields from the user and their shop, and
     * opens the controller page with true, which marks the user's own shop.
     */
    fun openShopManagement(u: User) {
        val s = solnoria.com.core_app.data.model.seller.Shop().apply {
            userId = u.use_id.value().toLong()
            shopId = u.shop?.id.value().toLong()
            shopName = u.shop?.name.value()
            logoShop = u.shop?.logoPath
        }

        Navigator.openControllerPage(requireContext(), s, true)
    }

    /**
     * Branch variant: takes the ids, name and avatar directly and passes false to the controller
     * page.
     */
    fun openShopManagement(userID: Long, shopID: Int, shopName: String, logoShop: String) {
        val s = solnoria.com.core_app.data.model.seller.Shop().apply {
            this.userId = userID
            this.shopId = shopID.toLong()
            this.shopName = shopName
            this.logoShop = logoShop
        }

        Navigator.openControllerPage(requireContext(), s, false)
    }

    /**
     * Guest layout: hides the signed-in panels and wires sign-up, sign-in, order check and
     * language.
     */
    private fun handleViewNotLogin() {
        requireView().findViewById<CoordinatorLayout>(R.id.rootLayout)
            .setBackgroundColor(Color.WHITE)
        requireView().findViewById<View>(R.id.layoutLoginHomeMenu).gone()
        requireView().findViewById<View>(R.id.nsvMenu).gone()
        requireView().findViewById<View>(R.id.layoutNotLoginHomeMenu).visible()
        // A negative translationZ draws the order-detail panel below its siblings, so it slides in
        // from behind the other guest controls.
        ViewCompat.setTranslationZ(requireView().findViewById(R.id.llCheckOrderDetail), -10F)
        // Sign-up passes true to openWelcome and sign-in passes nothing; both then finish the
        // hosting activity so it does not stay in the back stack.
        requireView().findViewById<LinearLayout>(R.id.llSignUp).setOnClickListener {
            Navigator.openWelcome(requireContext(), true)
            activity?.finish()
        }

        requireView().findViewById<LinearLayout>(R.id.llSignIn).setOnClickListener {
            Navigator.openWelcome(requireContext())
            activity?.finish()
        }
        requireView().findViewById<LinearLayout>(R.id.llCheckOrder).setOnClickListener {
            val llCheckOrderDetail = requireView().findViewById<View>(R.id.llCheckOrderDetail)
            // Toggles the order-detail panel: a visible panel slides out upward and a hidden one
            // slides in, each with 500 as the duration argument.
            if (llCheckOrderDetail.isVisible()) {
                llCheckOrderDetail.slideOutTop(500)
            } else {
                llCheckOrderDetail.slideInTop(500)
            }
        }
        requireView().findViewById<LinearLayout>(R.id.llLanguage).setOnClickListener {
            SettingLanguageActivity.start(requireContext())
        }
    }

    /**
     * Unregisters from EventBus when the fragment is hidden, undoing the registration made in
     * initEventAndData.
     */
    override fun hide() {
        super.hide()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCountNotifications(notificationItem: NotificationItem) {
        // The device vibrates for every notification event, even when the badge is not updated.
        UIUtils.vibratorDevice(requireContext())
        // The badge only counts up while the notifications screen is not the one showing.
        if (Solnoria.getInstance().showActivity != NotificationsActivity::class.java.name) {
            // A missing or invisible badge counts as 0, so the first event shows "1"; a badge
            // reading "5" becomes "6".
            var count = if (tvCountNotifications == null || tvCountNotifications?.visibility == View.INVISIBLE) 0 else "${tvCountNotifications?.text}".toIntOrNull()
                .value()
            tvCountNotifications?.asyncText("${(count + 1)}")
            tvCountNotifications?.visible()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateInfoPersonal(user: InfoPersonalEvent) {
        // Only a non-empty name that differs from the shown text is written, so repeated identical
        // events leave the view alone.
        if (user.fullname.isNotNullAndEmpty()) {
            if (requireView().findViewById<AppCompatTextView>(R.id.tvNamePersonal).text.toString() != user.fullname) {
                requireView().findViewById<AppCompatTextView>(R.id.tvNamePersonal).text =
                    user.fullname
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1123 with RESULT_OK reloads the profile; every other result is
        // ignored.
        if (requestCode == 1123 && resultCode == Activity.RESULT_OK) {
            viewModel.getProfileAfterStartApp()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // On becoming visible, the fragment refreshes the profile, hides the host toolbar and
        // turns off app-bar collapsing on MainActivity.
        if (isVisibleToUser) {
            viewModel.getProfileAfterStartApp()
            (activityMe?.getToolbar())?.gone()
            (activityMe as? MainActivity)?.setEnableCollapseAppBar(false)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // Showing the fragment again while signed in rebuilds the logged-in layout, which re-binds
        // the adapter and the click listeners.
        if (!hidden && Solnoria.isLogged()) {
            handleViewLogin()
        }
    }

    /**
     * Matches the menu's display name against localized string resources, so a name must equal one
     * of those strings exactly; any other name does nothing.
     */
    override fun onMenuClick(menu: Menu) {
        when (menu.name.value()) {
            getString(R.string.menu_29) -> {
                // The progress dialog is attached only when the host is MainActivity; in any other
                // host, updateApp receives a null dialog.
                val activity = (requireActivity() as? MainActivity)
                activity?.let {
                    it.progressDialog = ProgressBarDialog(requireActivity() as Context)
                }
                AppUtils.updateApp(requireActivity() as Context,
                    activity?.progressDialog,
                    Solnoria.getInstance().getAppConfig(),
                    "main")
            }

            // Fetches app info asynchronously and opens the terms page with its urlTops. The title
            // replaces solnoria_key_0 with the app name.
            getString(R.string.menu_26) ->
                Solnoria.getInstance().getInfoApp { infoApp ->
                    Navigator.openTOSActivity(requireContext(),
                        replaceKeyContent(getStringFromAPI(R.string.menu_26).value(),
                            getString(R.string.solnoria_key_0) to String.format(getString(R.string.app_name))),
                        infoApp?.urlTops.value())
                }

            // The Google Play policy page opens with its title and an empty URL, without fetching
            // app info.
            getString(R.string.menu_73) ->
                Navigator.openTOSActivity(requireContext(),
                    getStringFromAPI(R.string.menu_73, R.string.policy_google_play).value(), "")

            getString(R.string.menu_33) -> {
                Solnoria.getInstance().getInfoApp { infoApp ->
                    Navigator.openTOSActivity(requireContext(),
                        replaceKeyContent(getStringFromAPI(R.string.menu_33).value(),
                            getString(R.string.solnoria_key_0) to String.format(getString(R.string.app_name))),
                        infoApp?.urlUse.value())
                }
            }
            getString(R.string.menu_32) -> {
                Solnoria.getInstance().getInfoApp { infoApp ->
                    Navigator.openTOSActivity(requireContext(),
                        replaceKeyContent(getStringFromAPI(R.string.menu_32).value(),
                            getString(R.string.solnoria_key_0) to String.format(getString(R.string.app_name))),
                        infoApp?.urlTips.value())
                }
            }
            // Same logout start as the footer button: a non-cancelable spinner, then a server
            // logout only when a chat token exists.
            getString(R.string.menu_30) -> {
                val uuidDevice = UIUtils.getDeviceID(requireContext())
                showLoadingCancelableTouch(false)

                ChatPrefUtils.getInstance().token?.let {
                    viewModel.userLogout(
                        it,
                        uuidDevice)
                }
            }
            getString(R.string.menu_28) -> {
                Navigator.openSettingActivity(requireContext())
            }
        }
    }

    /**
     * Dispatches on the sub-menu type string; a null type and unknown types do nothing.
     */
    override fun onSubMenuClick(subMenu: SubMenu) {
        subMenu.type?.let { type ->
            when (type) {
                "resource_operator" -> {
                    // checkUserCanUsePackage takes a lambda that opens the operator screen and a
                    // trailing callback. In that callback, a returned non-empty url opens the
                    // operator web view instead, titled broker_36.
                    Navigator.checkUserCanUsePackage(requireContext(), Solnoria.getInstance().userID,
                        "resource_operator",
                        {
                            Navigator.openOmniChannelSellerManagementActivity(requireContext(),
                                BrokerRole.RESOURCE_OPERATOR)
                        }
                    ) {
                        it?.data?.apply {
                            if (this.url.isNotNullAndEmpty()) {
                                Navigator.openWebViewOperator(
                                    requireContext(),
                                    this.url!!,
                                    getStringFromAPI(R.string.broker_36),
                                    this.user_id.value().toLong())
                            }
                        }
                    }

                }
                "voucher " -> {
                    Navigator.openDiscountManagement(requireContext())
                }

                "branch" -> {
                    openShopManagement(user!!)
                }

                "friend" -> {
                    Navigator.openPage(requireContext(),
                        user?.use_id.value(), 2, PageActivity.SELECTEDTAB.FRIEND_TAB)
                }
                "partner" -> {
                    if (Solnoria.isLogged()) {
                        // For a signed-in user the affiliate list is requested, and the observer
                        // in onCreate decides what to show. Guests are sent to the welcome screen
                        // with "distributor".
                        viewModel.getPagingAffiliate(Solnoria.getInstance().userID, null, null)
                    } else {
                        Navigator.openWelcomeFromActivity(requireContext(), "distributor")
                    }
                }
                "find_near_by" -> {
                    NearbyMainActivity.start(requireActivity())
                }
                "cart" -> {
                    Navigator.openCart(requireContext())
                }

                "manage_exchange" -> {
                    // Same package check as resource_operator, but the lambda opens exchange
                    // management and the web view is titled broker_35.
                    Navigator.checkUserCanUsePackage(requireContext(), Solnoria.getInstance().userID,
                        "manage_exchange",
                        {
                            Navigator.openExchangeManagementActivity(requireContext(),
                                BrokerRole.EXCHANGE)
                        }) {
                        it?.data?.apply {
                            if (this.url.isNotNullAndEmpty()) {
                                Navigator.openWebViewOperator(
                                    requireContext(),
                                    this.url!!,
                                    getStringFromAPI(R.string.broker_35),
                                    this.user_id.value().toLong())
                            }
                        }
                    }
                }
                "group" -> {
                    (activity as? MainActivity)?.goToTab(MainActivity.TAB_TYPE_HOME.TAB_GROUP)
                }
                "order" -> {
                    Navigator.openOrderManagement(requireContext(),
                        TypeOrder.USER)
                }
                "newspaper" -> {
                    AdsNewsActivity.openAdsNewsActivity(requireContext(), 0, 0)
                }
                "entertainment" -> {
                    (activity as? MainActivity)?.goToTab(MainActivity.TAB_TYPE_HOME.TAB_ENTERTAINMENT)
                }
                "omnichannel_seller" -> {
                    Navigator.openOmniChannelSellerManagementActivity(requireContext(),
                        BrokerRole.OMNICHANNEL_SELLER)
                }
                "invitation" -> startActivity(
                    Intent(requireContext(), InvitationActivity::class.java))

                "watch_video" -> Navigator.openPage(requireContext(),
                    Solnoria.getInstance().userID,
                    1,
                    PageActivity.SELECTEDTAB.VIDEO_TAB,
                    12)

                "health_records" -> {
                    // The first lambda does nothing here; only a returned non-empty url opens the
                    // in-app browser.
                    Navigator.checkUserCanUsePackage(requireContext(), Solnoria.getInstance().userID,
                        "health_records",
                        {}
                    ) {
                        it?.data?.apply {
                            if (this.url.isNotNullAndEmpty()) {
                                Navigator.openSolnoriaBrowser(requireContext(), this.url!!)
                            }
                        }
                    }
                }
                "create_video" -> {
                    // While a video export is running, a toast is shown and the method returns
                    // without opening the export screen.
                    if (ExportVideoService.isExporting) {
                        getString(R.string.ms_exporting_video).toast()
                        return
                    }
                    Navigator.openExportVideo(requireContext())
                }
                "service_solnoria" -> {
                    // Clears the affiliate user before opening the service screen, as the logout
                    // cleanup also does.
                    Solnoria.getInstance().affUser = null
                    Navigator.openSolnoriaService(requireContext())
                }
                else -> {}
            }
        }
    }

    override fun onCashFlowClick(amount: Long) {
        // Sets the shared APP_ID before building the intent, so the cash-flow screen starts with
        // that value in place.
        APP_ID = BuildConfig.APPLICATION_ID
        startActivity(CashFlowManagementActivity.newInstance(requireContext(),
            getStringFromAPI(R.string.cash_flow_management_1, R.string.cash_flow_management)))
    }

    /**
     * Layout inflated by the base fragment; every view ID looked up in this class must exist in
     * it.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_menu2
    }
}
