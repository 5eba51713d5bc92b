package com.solnoria.android.ui.main.home_mallok

import com.google.android.material.tabs.TabLayout
import com.solnoria.android.R
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SellerSteps
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.tab_detail.images.ListImagesFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import solnoria.com.core_app.common.dependencies.BaseDependencies

/**
 * J3 of the shell: the main screen's home page is the signed-in owner's shop page, with the tabs
 * its menu settings give, in their order; a tab tapped shows its page.
 */
@RunWith(SolnoriaTestRunner::class)
class HomeShopPageTest {

    @Test
    fun theShopsTabsAreShownAndOpen() {
        App.server()
        val me = SellerSteps.shopOwner()
        val main = App.launch()
        App.until("the home page") { main.getManagerFragment()?.currentFragment is HomeMallOkFragment }
        val home = main.getManagerFragment()!!.currentFragment as HomeMallOkFragment
        App.until("the page's tabs") { home.listTabItem?.isNotEmpty() == true && home.view?.findViewById<TabLayout>(R.id.tabLayout1)?.tabCount == home.listTabItem!!.size }
        val menu = BaseDependencies.menuSetting.getMenus(me, 0).blockingFirst().body()!!.data!!.map { it.action }
        assertEquals(menu.filter { a -> home.listTabItem!!.any { it.tabInfo.action == a } }, home.listTabItem!!.map { it.tabInfo.action })
        val images = home.listTabItem!!.indexOfFirst { it.tabInfo.action == "images" }
        home.view!!.findViewById<TabLayout>(R.id.tabLayout1).getTabAt(images)!!.select()
        App.until("the pictures tab") { home.childFragmentManager.fragments.any { it is ListImagesFragment && it.isVisible } }
    }
}
