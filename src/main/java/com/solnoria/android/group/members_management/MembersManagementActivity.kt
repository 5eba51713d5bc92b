/*
 * Shows a group's members in tabs, one list fragment per tab, with FragmentHelper swapping
 * fragments inside a frame layout. On start it reads the group id and an optional starting tab
 * from the intent, then gets the user's role: from the view model when logged in, or 0 for guests.
 * The role observer rebuilds the tabs when the role changes and reloads the current list when it
 * comes back the same. Search text is kept per tab and sent to the current fragment after a 300 ms
 * pause in typing. Pull-to-refresh is only enabled while the app bar is fully expanded and the
 * current list reports it is at the top.
 */
package com.solnoria.android.group.members_management

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import solnoria.com.core_app.AppExecutors
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.FragmentHelper
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.addOnChangeDelay
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.clearListener
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.setOpacityClick
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.group.R
import com.solnoria.android.group.members_management.fragments.BaseMemberFragment
import com.solnoria.android.group.members_management.fragments.ListAdminsFragment
import com.solnoria.android.group.members_management.fragments.ListAllFragment
import com.solnoria.android.group.members_management.fragments.ListInvitedFragment
import com.solnoria.android.group.members_management.fragments.ListRequestedFragment
import com.solnoria.android.ui.main.group.members_management.Tab
import com.solnoria.android.utils.clearAllFragments
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.max
import com.solnoria.android.R as AppR
import solnoria.com.splitapp.ktshanoi.R as SplitAppR

/**
 * Implements FragmentAction so FragmentHelper can get the fragments, container and manager from
 * here, and OnOffsetChangedListener to follow the app bar's collapse.
 */
class MembersManagementActivity: BaseActivityViewModel<MembersManagementViewModel>(), FragmentHelper.FragmentAction, AppBarLayout.OnOffsetChangedListener {

    /**
     * A new helper is made on every setUpTab call and it is null until then; the search, scroll
     * and refresh callbacks all go through it.
     */
    private var fragmentHelper: FragmentHelper? = null
    /**
     * Filled from the "id" intent extra in init, or 0 when the extra is absent.
     */
    private var groupId = 0
    /**
     * Stays null until a role arrives; the observer compares each new role with it to choose
     * between rebuilding and reloading.
     */
    var role: Int? = null
    /**
     * An offset of 0 means the app bar is fully expanded.
     */
    private var lastVerticalOffset = 0
    private var tab: Tab = Tab.NONE

    /**
     * One search string per page index, with four slots for the largest four-tab layout; typing
     * "an" on page 2 stores "an" in slot 2, and it comes back when page 2 is shown again.
     */
    private val searchValues = arrayListOf("", "", "", "")

    private val toolbarInviteButton: ViewGroup by bindView(AppR.id.toolbar_invite_button)
    private val tvTitle: FontTextView by bindView(SplitAppR.id.tvTitle)
    private val ivBack: View by bindView(SplitAppR.id.ivBack)
    private val btnInvite: View by bindView(SplitAppR.id.btnInvite)

    /**
     * Fragments call this when scrolling stops; refresh is enabled only if the app bar is at
     * offset 0 and the fragment says it is at the top, and any other offset disables it.
     */
    private val onStopScroll = {
        with(findViewById<SwipeRefreshLayout>(R.id.srRefresh)){
            isEnabled = if(lastVerticalOffset == 0){
                (fragmentHelper?.currentFragment as BaseMemberFragment<*>).onTop()
            }else{
                false
            }
        }
    }

    /**
     * Saves the text under the current page index first, so it can be restored after switching
     * tabs, then runs the search.
     */
    private val eventTextChange: (String) -> Unit = {
        searchValues[fragmentHelper?.pageIndex.value()] = it
        search(it)
    }
    /**
     * The frame layout that FragmentHelper puts the fragments into.
     */
    override var containerId = R.id.frameLayout

    /**
     * List order must match the tab order in setUpTab, because a selected tab's position is used
     * as the fragment index.
     */
    override fun initFragment(): ArrayList<BaseFragment> {
        val fragmentList = arrayListOf<BaseFragment>()
        // Roles 3, 1 and 2 also get the invited and requested lists
        if(role in listOf(3, 1, 2)){
            fragmentList.add(ListAllFragment.newInstance(groupId))
            fragmentList.add(ListAdminsFragment.newInstance(groupId))
            fragmentList.add(ListInvitedFragment.newInstance(groupId))
            fragmentList.add(ListRequestedFragment.newInstance(groupId))
        }else{
            fragmentList.add(ListAllFragment.newInstance(groupId))
            fragmentList.add(ListAdminsFragment.newInstance(groupId))
        }
        // Gives every member list the scroll-stop hook that controls pull-to-refresh.
        fragmentList.forEach {
            if(it is BaseMemberFragment<*>){
                it.onStopScroll = onStopScroll
            }
        }
        return fragmentList
    }

    override fun setFragmentManager(): FragmentManager {
        return supportFragmentManager
    }

    override fun getToolbar(): ViewGroup = toolbarInviteButton

    override fun init() {
        groupId = intent?.getIntExtra("id", 0).value()
        // The tab arrives as its ordinal under the Tab class's qualified name; -1 or a missing
        // extra gives NONE, while 2 gives Tab.values()[2].
        tab = intent?.getIntExtra(Tab::class.qualifiedName, -1)?.takeIf { it != -1 }?.let { Tab.values()[it] } ?: Tab.NONE
        setUpToolbar()
        event()
        findViewById<AppBarLayout>(R.id.appbar).addOnOffsetChangedListener(this)
        viewModel.run {
            // A role different from the stored one, as the first non-null role always is, stores
            // it and rebuilds the tabs; the same role only reloads the visible list.
            role.observe(this@MembersManagementActivity) {
                if(it == this@MembersManagementActivity.role){
                    (fragmentHelper?.currentFragment as BaseMemberFragment<*>).reload()
                }else{
                    this@MembersManagementActivity.role = it.value()
                    setUpTab()
                }
            }
        }
        logicGetRole()
    }

    /**
     * Guests get role 0, which gives the two-tab layout and no invite button.
     */
    private fun logicGetRole(){
        if(Solnoria.isLogged()){
            fetchRole()
        }else{
            role = 0
            setUpTab()
        }
    }

    private fun setUpToolbar(){
        tvTitle.text = getStringFromAPI(AppR.string.group_detail_52, AppR.string.member)
        ivBack.setOnClickListener { onBackPressed() }
        btnInvite.gone()
        // Starts hidden and is shown by setUpTab only for roles that count as members.
        btnInvite.setOpacityClick {
            Navigator.openInviteMember(this, groupId)
        }
    }

    /**
     * Role 4 counts as a member and sees the invite button, but only gets the two-tab layout.
     */
    private fun userInGroup() =  role in listOf(3, 1, 2, 4)

    /**
     * The old tabs, listeners and fragments are cleared before a new helper is made, so none from
     * an earlier role survive a rebuild.
     */
    private fun setUpTab(){
        if(userInGroup()) btnInvite.visible() else btnInvite.gone()
        findViewById<TabLayout>(R.id.tabLayout).removeAllTabs()
        findViewById<TabLayout>(R.id.tabLayout).clearOnTabSelectedListeners()
        supportFragmentManager.clearAllFragments()
        fragmentHelper = FragmentHelper(this, true)
        findViewById<TabLayout>(R.id.tabLayout).apply {
            if(role in listOf(3, 1, 2)){
                addTab(newTab().apply {
                    text = getStringFromAPI(AppR.string.common_43, AppR.string.all)
                })
                addTab(newTab().apply {
                    text = getStringFromAPI(AppR.string.group_detail_53, AppR.string.admin)
                })
                addTab(newTab().apply {
                    text = getStringFromAPI(AppR.string.group_detail_54, AppR.string.invited)
                })
                addTab(newTab().apply {
                    text = getStringFromAPI(AppR.string.group_detail_55, AppR.string.request)
                })
            }else{
                addTab(newTab().apply {
                    text = getStringFromAPI(AppR.string.common_43, AppR.string.all)
                })
                addTab(newTab().apply {
                    text = getStringFromAPI(AppR.string.group_detail_53, AppR.string.admin)
                })
            }
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    revertTabStyle(tab!!)
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    hideKeyboard()
                    // The tab position doubles as the fragment index, matching the order in
                    // initFragment.
                    fragmentHelper?.showFragment(tab?.position.value())
                    highLightCurrentTab(tab!!)
                    val currentFragment = fragmentHelper?.currentFragment
                    // The admin tab hides both the search field and the action bar. The requested
                    // tab restores its search text and shows the bottom actions. Any other tab
                    // restores its search text and hides the action bar.
                    when(currentFragment){
                        is ListAdminsFragment -> {
                            this@MembersManagementActivity.findViewById<FontEditText>(R.id.etSearchValue).gone()
                            this@MembersManagementActivity.findViewById<ConstraintLayout>(R.id.clAction).gone()
                        }
                        is ListRequestedFragment -> {
                            setSearchValue()
                            currentFragment.showBottom()
                        }
                        else -> {
                            setSearchValue()
                            this@MembersManagementActivity.findViewById<ConstraintLayout>(R.id.clAction).gone()
                        }
                    }
                }
            })
            // Clamps any negative index to 0, the first tab.
            val sltTab = max(0, selectedTabIndex())
            getTabAt(sltTab)?.select()
        }

        // Restores the search text for whichever page the helper now has selected.
        setSearchValue()
    }

    /**
     * Maps the tab asked for in the intent to its fragment index; NONE falls back to the All list.
     */
    private fun selectedTabIndex() = when(tab){
        Tab.ALL -> {
            fragmentHelper?.findIndexFragmentHorizontal(ListAllFragment::class.java).value()
        }
        Tab.ADMIN -> {
            fragmentHelper?.findIndexFragmentHorizontal(ListAdminsFragment::class.java).value()
        }
        Tab.INVITED -> {
            fragmentHelper?.findIndexFragmentHorizontal(ListInvitedFragment::class.java).value()
        }
        Tab.REQUESTED -> {
            fragmentHelper?.findIndexFragmentHorizontal(ListRequestedFragment::class.java).value()
        }
        else -> {
            fragmentHelper?.findIndexFragmentHorizontal(ListAllFragment::class.java).value()
        }
    }

    private fun setSearchValue(){
        // The listener is removed before setText so restoring the saved text does not fire a
        // search; it is then attached again with the 300 ms delay.
        findViewById<FontEditText>(R.id.etSearchValue).clearListener()
        findViewById<FontEditText>(R.id.etSearchValue).setText(searchValues[fragmentHelper?.pageIndex.value()])
        findViewById<FontEditText>(R.id.etSearchValue).addOnChangeDelay(300, eventTextChange)
        findViewById<FontEditText>(R.id.etSearchValue).visible()
    }

    private fun event(){
        // Accept-all and reject-all only act when the requested list is the current fragment.
        findViewById<FontTextView>(R.id.tvAcceptAll).setOnClickListener {
            val frag = fragmentHelper?.currentFragment
            if(frag is ListRequestedFragment){
                frag.approveAllRequests()
            }
        }
        findViewById<FontTextView>(R.id.tvRejectAll).setOnClickListener {
            val frag = fragmentHelper?.currentFragment
            if(frag is ListRequestedFragment){
                frag.rejectAllRequests()
            }
        }
        // Logged-in users fetch the role again, and the observer then reloads or rebuilds; guests
        // reload the current list directly.
        findViewById<SwipeRefreshLayout>(R.id.srRefresh).setOnRefreshListener {
            if(Solnoria.isLogged()){
                fetchRole()
            }else{
                (fragmentHelper?.currentFragment as BaseMemberFragment<*>).reload()
            }
        }
    }

    private fun search(s: String){
        (fragmentHelper?.currentFragment as BaseMemberFragment<*>).search(s)
    }

    /**
     * The selected tab gets a pink icon and black text; revertTabStyle sets the gray colors back.
     */
    private  fun highLightCurrentTab(tab: TabLayout.Tab) {
        tab.icon?.setTint(ContextCompat.getColor(this, AppR.color.pink))
        tab.customView?.findViewById<FontTextView>(android.R.id.text1)?.let {
            it.setTextColor(ContextCompat.getColor(this, AppR.color.black))
        }
    }

    private fun revertTabStyle(tab: TabLayout.Tab) {
        tab.icon?.setTint(ContextCompat.getColor(this, AppR.color.gray2))
        tab.customView?.findViewById<FontTextView>(android.R.id.text1)?.let {
            it.setTextColor(ContextCompat.getColor(this, AppR.color.gray))
        }
    }

    private fun fetchRole(){
        // The result comes back through the role LiveData watched in init.
        viewModel.getRole(groupId)
    }

    fun hideRefresh(){
        findViewById<SwipeRefreshLayout>(R.id.srRefresh).run {
            isRefreshing = false
        }
    }

    fun showRefresh(){
        findViewById<SwipeRefreshLayout>(R.id.srRefresh).run {
            isRefreshing = true
        }
    }

    /**
     * Loading is shown as the swipe-refresh spinner.
     */
    override fun showLoading() {
        showRefresh()
    }

    override fun hideLoading() {
        hideRefresh()
    }

    override fun showError(msg: String?) {
        // Also stops the spinner, so a failed load does not leave it running.
        super.showError(msg)
        hideRefresh()
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        lastVerticalOffset = verticalOffset
        // Only a fully expanded app bar asks the fragment whether it is at the top. This check
        // runs on a background executor and the result is applied on the main thread. Other
        // offsets leave isEnabled as it is here, and onStopScroll disables it later.
        if(verticalOffset == 0){
            CoroutineScope(AppExecutors().BACKGROUND).launch {
                val isEnable = (fragmentHelper?.currentFragment as BaseMemberFragment<*>).onTop()
                withContext(Dispatchers.Main){
                    findViewById<SwipeRefreshLayout>(R.id.srRefresh).run {
                        isEnabled = isEnable
                    }
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_members_management

    override fun getClassViewModel() = MembersManagementViewModel::class.java
}
