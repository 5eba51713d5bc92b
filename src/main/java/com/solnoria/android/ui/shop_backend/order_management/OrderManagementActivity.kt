/*
 * Hosts an order list screen with four tabs, each an OrderManagementFragment that differs only by
 * its status argument, and switches between them through FragmentHelper when a TabLayout tab is
 * selected. init reads the launching intent into private fields before it creates FragmentHelper
 * and builds the toolbar and tabs. initFragment passes those same fields, so the fragments carry
 * the intent values only if they are built after init has run. Tabs and fragments are matched by
 * index, and selecting a tab shows the fragment at that position and restyles both the old and new
 * tabs.
 */
package com.solnoria.android.ui.shop_backend.order_management

import android.Manifest
import android.content.Intent
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.common.viewmodel.EmptyViewModel
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.HelperImage
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.shop_backend.order_management.midle_model.SearchModel
import com.github.florent37.runtimepermission.kotlin.askPermission
import com.google.android.material.tabs.TabLayout

class OrderManagementActivity : BaseActivityViewModel<EmptyViewModel>(), FragmentHelper.FragmentAction {

    lateinit var fragmentHelper: FragmentHelper

    /**
     * Order must match initFragment: entry i labels fragment i, so reordering one list without the
     * other shows the wrong orders under a tab.
     */
    var listTab: ArrayList<Pair<String, Int>> = arrayListOf<Pair<String, Int>>().apply {
        add(Pair(getStringMultiLanguage(R.string.shop_management_order_2).value(), R.drawable.ic_tab_newest))
        add(Pair(getStringMultiLanguage(R.string.shop_management_order_34).value(), R.drawable.ic_tab_discount_code))
        add(Pair(getStringMultiLanguage(R.string.shop_management_order_39).value(), R.drawable.ic_tab_product))
        add(Pair(getStringMultiLanguage(R.string.shop_management_order_41).value(), R.drawable.ic_tab_coupon))
    }

    override var containerId: Int = R.id.container

    override fun getClassViewModel(): Class<EmptyViewModel> = EmptyViewModel::class.java

    override fun getLayoutId(): Int = R.layout.activity_order_management

    override fun setFragmentManager(): FragmentManager = supportFragmentManager

    /**
     * Status arguments per tab are null, 3, 0 and 2; every other argument is shared, so all tabs
     * use the same user, group, type and search filters.
     */
    override fun initFragment(): ArrayList<BaseFragment> {
        val arrayFragment = arrayListOf<BaseFragment>()
        // tab newest: no status filter
        arrayFragment.add(OrderManagementFragment.newInstance(null, orderType, userId, groupId, orderUser, searchModel, isBuyer))
        arrayFragment.add(OrderManagementFragment.newInstance(3, orderType, userId, groupId, orderUser, searchModel, isBuyer))
        arrayFragment.add(OrderManagementFragment.newInstance(0, orderType, userId, groupId, orderUser, searchModel, isBuyer))
        arrayFragment.add(OrderManagementFragment.newInstance(2, orderType, userId, groupId, orderUser, searchModel, isBuyer))
        return arrayFragment
    }

    override fun getToolbar(): ViewGroup? = findViewById<ConstraintLayout>(R.id.toolbar_image_action)

    override fun init() {

        // Unlike groupId and orderUser, userId is assigned even when the extra is absent, using
        // the default 0.
        intent?.getIntExtra("user_id", 0).value().also {
            userId = it
        }

        // -1 marks a missing extra; any other number is used as an ordinal into TypeOrder.values()
        // and must lie inside that range.
        intent?.getIntExtra(TypeOrder::class.qualifiedName, -1).takeIf { it != -1 }?.also {
            orderType = TypeOrder.values()[it]
        }

        isBuyer = intent?.getBooleanExtra("is_buyer", false).value()

        // The hasExtra guard leaves groupId null when absent, instead of storing the 0 default.
        if (intent?.hasExtra("group_id").value()) {
            groupId = intent?.getIntExtra("group_id", 0)
        }

        if (intent?.hasExtra("tab_index").value()) {
            defaultTabIndex = intent?.getIntExtra("tab_index", 0).value()
        }

        if (intent?.hasExtra("order_user").value()) {
            orderUser = intent?.getIntExtra("order_user", 0)
        }

        // A present but null parcel still resets searchModel to a fresh SearchModel.
        if (intent?.hasExtra("bundle_filter_model").value()) {
            intent?.getParcelableExtra<SearchModel>("bundle_filter_model").also { model ->
                searchModel = model ?: SearchModel()
            }
        }

        fragmentHelper = FragmentHelper(this, true)

        setUpToolBar()

        initTabLayout()

    }

    private var orderType: TypeOrder = TypeOrder.SHOP
    private var userId: Int? = null
    private var groupId: Int? = null
    private var orderUser: Int? = null
    private var defaultTabIndex = 0
    private var isBuyer = false
    private var searchModel: SearchModel = SearchModel()

    private fun setUpToolBar() {
        // The QR action is wired only for SHOP orders; camera permission is requested on each tap,
        // and a denial is passed to HelperImage.
        if (orderType == TypeOrder.SHOP) {
            findViewById<AppCompatImageView>(R.id.ivAction).setImageDrawable(getDrawable(R.drawable.ic_qr_code))
            findViewById<AppCompatImageView>(R.id.ivAction).setOnClickListener {
                askPermission(Manifest.permission.CAMERA) {
                    startActivity(Intent(this, ScanDiscountCodeActivity::class.java))
                }.onDeclined { e ->
                    HelperImage().checkPermissionsForeverDenied(this, e)
                }
            }
        }

        findViewById<FontTextView>(R.id.tvTitle).text = getStringMultiLanguage(R.string.shop_management_order_1)

        // This runs after the SHOP setup, so bundle_is_for_user hides the action even in shop
        // mode.
        if (intent?.getBooleanExtra("bundle_is_for_user", false).value()) {
            findViewById<AppCompatImageView>(R.id.ivAction).gone()
        }
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener { onBackPressed() }
    }

    private fun initTabLayout() {
        listTab.forEach {
            val item = findViewById<TabLayout>(R.id.tabLayout).newTab()
            item.setCustomView(R.layout.tab_item_layout_aff)
            item.text = it.first
            item.icon = getDrawable(it.second)
            findViewById<TabLayout>(R.id.tabLayout).addTab(item)
        }
        // The listener is attached after all tabs are added, so the automatic selection TabLayout
        // gives the first added tab does not call showFragment.
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // The non-null assertion assumes TabLayout always passes a tab here.
                revertTabStyle(tab!!)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                fragmentHelper.showFragment(tab?.position.value())
                highLightCurrentTab(tab!!)
            }

        })
        // Selection is deferred until the TabLayout has been laid out. With defaultTabIndex 0,
        // that tab is already selected, so select() only reaches the empty onTabReselected; the
        // direct highLightCurrentTab call is what colors it.
        findViewById<TabLayout>(R.id.tabLayout).post {
            findViewById<TabLayout>(R.id.tabLayout).getTabAt(defaultTabIndex)?.select()

            findViewById<TabLayout>(R.id.tabLayout).getTabAt(defaultTabIndex)?.also {
                it.select()
                highLightCurrentTab(it)
            }
        }
    }

    /**
     * Expects the custom tab layout to hold a FontTextView with id text1; if it is missing, only
     * the icon tint changes.
     */
    private fun highLightCurrentTab(item: TabLayout.Tab) {
        item.icon?.setTint(ContextCompat.getColor(this, R.color.pink))
        item.customView?.findViewById<FontTextView?>(android.R.id.text1)?.setTextColor(ContextCompat.getColor(this, R.color.black))
    }

    /**
     * Mirror of highLightCurrentTab with gray colors, applied to the tab that loses selection.
     */
    private fun revertTabStyle(item: TabLayout.Tab) {
        item.icon?.setTint(ContextCompat.getColor(this, R.color.gray2))
        item.customView?.findViewById<FontTextView?>(android.R.id.text1)?.setTextColor(ContextCompat.getColor(this, R.color.gray))
    }
}
