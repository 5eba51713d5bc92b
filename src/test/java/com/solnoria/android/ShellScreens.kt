package com.solnoria.android

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.solnoria.android.testing.App
import com.solnoria.android.testing.shown
import com.solnoria.android.ui.detai_business.DetailBusinessFragment
import com.solnoria.android.ui.detai_business.tab_home.BusinessHomeFragment
import com.solnoria.android.ui.detai_business.tab_introduct.PersonalIntroductFragment
import com.solnoria.android.ui.detail_personal.DetailPersonalFragment
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.ui.main.home.Shown
import com.solnoria.android.ui.main.home_mallok.HomeMallOkFragment
import com.solnoria.android.ui.main.menu2.MenuFragment
import solnoria.com.core_app.data.model.NewsItem

/** The shell's ways in, as a user takes them: the main screen's tabs and the menu's entries. */
object ShellScreens {

    /** Selects the main screen's tab with this content description and waits for its page. */
    fun tab(main: MainActivity, name: String) {
        val tabs = main.findViewById<TabLayout>(R.id.tlMain)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.contentDescription == name }.select()
        App.settle(100)
    }

    /** The menu tab's page, shown, with its rows bound. */
    fun menu(main: MainActivity): MenuFragment {
        tab(main, "menu")
        App.until("the menu page") { main.getManagerFragment()?.currentFragment is MenuFragment }
        return main.getManagerFragment()!!.currentFragment as MenuFragment
    }

    /** My personal page, as a tap on my name in the menu opens it over the main screen, with its tabs. */
    fun myPersonalPage(main: MainActivity): DetailPersonalFragment {
        App.tap(menu(main).requireView().findViewById(R.id.tvNamePersonal))
        App.until("my page's tabs") { ((main.getManagerFragment()?.currentFragment as? DetailPersonalFragment)?.getTabLayout()?.tabCount ?: 0) > 0 }
        return main.getManagerFragment()!!.currentFragment as DetailPersonalFragment
    }

    /** The introduction tab of my personal page (menu, my name, the "info" tab). */
    fun myIntroduction(main: MainActivity): PersonalIntroductFragment {
        val page = myPersonalPage(main)
        page.getTabLayout()!!.getTabAt(page.getTabIndex("info"))!!.select()
        return page.shown(PersonalIntroductFragment::class.java)
    }

    /** My business page, as a tap on my shop's name in the menu opens it over the main screen, with its tabs. */
    fun myBusinessPage(main: MainActivity): DetailBusinessFragment {
        App.tap(menu(main).requireView().findViewById(R.id.tvNameBusiness))
        App.until("my shop's tabs") { ((main.getManagerFragment()?.currentFragment as? DetailBusinessFragment)?.getTabLayout()?.tabCount ?: 0) > 0 }
        return main.getManagerFragment()!!.currentFragment as DetailBusinessFragment
    }

    /** My shop's home: the first tab's page, as the app opens on it. */
    fun myShopHome(main: MainActivity): BusinessHomeFragment {
        var page: HomeMallOkFragment? = null
        App.until("the first tab's page") { (main.getManagerFragment()?.currentFragment as? HomeMallOkFragment)?.also { page = it } != null }
        return page!!.shown(BusinessHomeFragment::class.java)
    }

    /** The row of this post in a page's feed, laid out at a phone's width. */
    fun postRow(page: Fragment, post: Int): View {
        var row: View? = null
        App.until("the post's row") {
            val news = page.requireView().findViewById<RecyclerView>(R.id.rvNews)
            news.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
            news.layout(0, 0, 1080, news.measuredHeight)
            row = Shown.row(news) { (it as? NewsItem)?.id == post }
            row != null
        }
        return row!!
    }

    /** Taps the menu footer's row at this position (personal info, tips, about, terms, policy, points, settings). */
    fun footer(main: MainActivity, position: Int) {
        val menu = menu(main)
        val rows = menu.requireView().findViewById<RecyclerView>(R.id.rvSubMenu)
        App.until("the footer rows") { rows.adapter?.itemCount ?: 0 > position && rows.findViewHolderForAdapterPosition(position) != null }
        App.tap(rows.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.tvNameHomeSubMenu))
    }

    /** The first view under [root] whose text is [text], waiting for it to be shown. */
    fun withText(root: () -> View, text: String): View {
        var found: View? = null
        App.until("\"$text\" on screen") { find(root(), text).also { found = it } != null }
        return found!!
    }

    private fun find(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text && view.isShown) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    fun root(activity: Activity): View = activity.window.decorView
}
