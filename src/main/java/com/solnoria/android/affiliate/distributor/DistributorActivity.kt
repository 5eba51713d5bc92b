/*
 * Shows an affiliate distributor's dashboard as a tab bar over a container of fragments. `init`
 * reads the affiliate user and the intent extras, then requests statistics for `userID`. When the
 * result is observed, the `Balance` is stored, the lazy `tabs` list is built and trimmed, a
 * `FragmentHelper` is created and the tab layout is filled. Tab selection shows the fragment at
 * the same position in `tabs` and restyles the tabs. The horizontal filter list forwards clicks to
 * the store fragment and is visible only while that fragment is current.
 */
package com.solnoria.android.affiliate.distributor

import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.data.model.CheckItem
import solnoria.com.core_app.data.model.affiliate.Balance
import solnoria.com.core_app.data.model.affiliate.MemberAffiliate
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.affiliate.distributor.tab_store.StoreAffFragment
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.affiliate.distributor.DistributorViewModel
import com.solnoria.android.ui.affiliate.distributor.TAB
import com.solnoria.android.ui.affiliate.distributor.adapter.StatisticalFilterAdapter
import com.solnoria.android.utils.DataFactory
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_distributor.*

class DistributorActivity : BaseActivityViewModel<DistributorViewModel>(), FragmentHelper.FragmentAction {

    var managerFragments: FragmentHelper? = null
    private var userID: Long = 0L
    private var isScrollToBottom: Boolean = false
    private var selectedTabIncome: TAB? = null
    var balance: Balance? = null
    // Defaults to 1 until `init` reads `type_affiliate`. The store filter list is shown only when
    // this is 1.
    private var typeAff: Int = 1

    var avatar = ""
    var cover = ""
    var titleActivity = ""

    override fun getToolbar(): ViewGroup = toolbarNormal
    private val toolbarNormal: ViewGroup by bindView(solnoria.com.splitapp.ktshanoi.R.id.toolbar_normal)

    override var containerId: Int = com.solnoria.android.affiliate.R.id.distributor_container

    override fun getClassViewModel(): Class<DistributorViewModel> {
        return DistributorViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return com.solnoria.android.affiliate.R.layout.activity_distributor
    }

    // Scalar fields and `selectedTabIncome` must be set before the observer fires, because the
    // lazy `tabs` captures their values when it is first read.
    override fun init() {
        userID = Solnoria.getInstance().affUser?.user_id.value()
        typeAff = Solnoria.getInstance().affUser?.type_affiliate.value()
        // This flag is handed to the home fragment, which is built with it when `tabs` is first
        // read.
        isScrollToBottom = intent?.getBooleanExtra("bundle_flag_boolean", false).value()
        selectedTabIncome = intent?.let {
            // Uses -1 as a "no tab" sentinel. For example, an extra of 2 picks `TAB.values()[2]`
            // and later opens the income tab with that selection.
            val tabIndex = it.getIntExtra(TAB::class.qualifiedName, -1)
            return@let if (tabIndex != -1) TAB.values()[tabIndex] else null
        }
        bindToolbar()
        setView()
        viewModel.getDistributorStatistic(userID)
        // Each emission repeats the fragment and tab setup. `balance` is assigned first because
        // the first read of `tabs` in `setFragments` passes `balance!!` to the home fragment.
        viewModel.getResultDistributorStatistic().observe(this) {
            balance = it
            setFragments()
            // The helper is created after `setFragments`, so it sees the already-trimmed list that
            // `initFragment` exposes.
            managerFragments = FragmentHelper(this, true)
            initTabLayout()
            avatar = it?.aUser?.avatar.value()
            cover = it?.aUser?.use_cover.value()
            ImageUtils.loadImage(this, avatar, ivAvatar)
            ImageUtils.loadImage(this, cover, ivCover)
            // Extends the toolbar title built in `bindToolbar` with the affiliate type name
            // derived from `affiliate_level`.
            tvTitleMenu.asyncText(titleActivity + " - " + MemberAffiliate.getTypeAffiliate(Solnoria.getInstance().affUser?.affiliate_level.value()))
            tvName.asyncText(it?.aUser?.use_fullname)

            ivCover.setOnClickListener {
                Navigator.openAvatarCover(this, cover)
            }

            ivAvatar.setOnClickListener {
                Navigator.openAvatarCover(this, avatar)
            }

        }

        btnInvitePartner.setOnClickListener {
            Navigator.openInviteMemberAff(this, Solnoria.getInstance().affUser?.parent_id, Solnoria.getInstance().affUser?.type_affiliate)
        }

        rvTabs.run {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = StatisticalFilterAdapter(layoutInflater).apply {
                setListener(object : BaseListener.ItemClick<CheckItem> {
                    // The clicked filter position is passed to the store fragment. The click does
                    // nothing when another fragment is current.
                    override fun onItemClick(data: CheckItem, position: Int) {
                        (managerFragments?.currentFragment as? StoreAffFragment)?.showTabAt(position)
                    }
                })
                setDataSource(DataFactory.getTabStoreAff(typeAff))
            }
            isNestedScrollingEnabled = false
        }
    }

    private fun setFragments() {
        // Level 3 affiliates lose the partner tab. This matches `setView`, which hides the
        // invite-partner button for the same level.
        if (Solnoria.getInstance().affUser?.affiliate_level.value() == 3) {
            tabs.removeAll { it.first is DistributorPartnerFragment }
        }
    }

    private val tvTitleMenu: FontTextView by bindView(solnoria.com.splitapp.ktshanoi.R.id.tv_title_menu)
    private val imgBack: View by bindView(solnoria.com.splitapp.ktshanoi.R.id.img_back)

    private fun bindToolbar() {

        // Fills the API string's key placeholder with the affiliate user's name. The result is
        // kept in `titleActivity` so the observer can append to it.
        titleActivity = replaceKeyContent(getStringFromAPI(R.string.affiliate_5).value(), getString(R.string.solnoria_key_0) to Solnoria.getInstance().affUser?.name.value())
        tvTitleMenu.text = titleActivity
        imgBack.setOnClickListener {
            onBackPressed()
        }
    }

    // Holds a fragment, a label and an icon for each tab. The list order is the tab order, and it
    // is the fragment order returned by `initFragment`.
    private val tabs by lazy {
        mutableListOf(
                Triple(DistributorHomeFragment.newInstance(userID, balance!!, isScrollToBottom), getStringFromAPI(R.string.affiliate_14).value(), R.drawable.ic_tab_home),
                Triple(DistributorPartnerFragment.newInstance(userID), getStringFromAPI(R.string.affiliate_1).value(), R.drawable.ic_tab_member),
                Triple(StoreAffFragment.newInstance(), getStringFromAPI(R.string.affiliate_27).value(), R.drawable.ic_tab_coupon),
                Triple(DistributorOrderFragment.newInstance(userID), getStringFromAPI(R.string.affiliate_36).value(), R.drawable.ic_tab_order),
                Triple(IncomeFragment.newInstance(selectedTabIncome), getStringFromAPI(R.string.affiliate_42).value(), R.drawable.ic_tab_dollar),
                Triple(StatisticalFragment.newInstance(), getStringFromAPI(R.string.affiliate_49).value(), R.drawable.ic_tab_statistic),
                Triple(DistributorMemberFragment.newInstance(userID), getStringFromAPI(R.string.affiliate_57).value(), R.drawable.ic_tab_member)

        )
    }

    // Derives the fragment list from `tabs`, so fragment indices line up with `TabLayout`
    // positions used in `showFragment(tab.position)`.
    override fun initFragment(): ArrayList<BaseFragment> = ArrayList(tabs.map { it.first })

    override fun setFragmentManager(): FragmentManager = supportFragmentManager


    // Tabs are added before the listener is attached. `TabLayout` auto-selects the first tab
    // added, but that first selection reaches no callback.
    private fun initTabLayout() {

        tabs.forEach {
            tabLayout.addTab(
                    tabLayout.newTab()
                            .setCustomView(R.layout.tab_item_layout_aff)
                            .setText(it.second)
                            .setIcon(it.third)
            )
        }

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Resets the icon tint and label color of the tab being left.
                revertTabStyle(tab!!)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                managerFragments?.showFragment(tab?.position.value())
                // The store filter row appears only for the store fragment and only when `typeAff`
                // is 1. Every other case hides it.
                if (managerFragments?.currentFragment is StoreAffFragment && typeAff == 1) {
                    rvTabs.visible()
                } else {
                    rvTabs.gone()
                }
                highLightCurrentTab(tab!!)
            }

        })

        // For open income tab
        selectedTabIncome?.run {
            // `Math.max(..., 0)` falls back to the first tab. For example, an index of -1 becomes
            // 0.
            val incomeIndex: Int = managerFragments?.findIndexFragmentHorizontal(IncomeFragment::class.java).value()
            // Posting defers the selection until the tab layout has processed the newly added
            // tabs. Showing the fragment explicitly keeps it in step with the selected tab.
            tabLayout.post {
                tabLayout.getTabAt(Math.max(incomeIndex, 0))?.select()
                managerFragments?.showFragment(Math.max(incomeIndex, 0))
                appbar.setExpanded(true)
            }
        } ?: let {
            // With no income tab requested, the auto-selected first tab never triggered
            // `onTabSelected`, so it is highlighted here directly.
            highLightCurrentTab(tabLayout.getTabAt(0)!!)
        }
    }

    private fun highLightCurrentTab(item: TabLayout.Tab) {
        // Tints the icon pink and colors the label black. The label is looked up by
        // `android.R.id.text1` inside the custom tab view.
        item.icon?.setTint(ContextCompat.getColor(this, R.color.pink))
        item.customView?.run {
            this.findViewById<FontTextView>(android.R.id.text1)?.setTextColor(ContextCompat.getColor(this@DistributorActivity, R.color.black))
        }
    }

    private fun revertTabStyle(item: TabLayout.Tab) {
        item.icon?.setTint(ContextCompat.getColor(this, R.color.gray2))
        item.customView?.run {
            this.findViewById<FontTextView>(android.R.id.text1)?.setTextColor(ContextCompat.getColor(this@DistributorActivity, R.color.gray))
        }
    }

    // Hides the invite-partner button for level 3 affiliates and shows it for every other level.
    private fun setView() {
        btnInvitePartner.run {
            if (Solnoria.getInstance().affUser?.affiliate_level.value() == 3) gone() else visible()
        }
    }
}
