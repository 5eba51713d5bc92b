package com.solnoria.android.ui.main.menu2.tab_setting

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.android.R
import com.solnoria.android.ShellScreens
import com.solnoria.android.common.ul.SimpleListBottomSheetDialog
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.testing.shown
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.common.dependencies.BaseDependencies

/**
 * My business page (the menu's shop name) opens its tab settings from its menu
 * (as ClickMenuAction opens them, type 0); a tab added by name joins the page's tabs on the server.
 */
@RunWith(SolnoriaTestRunner::class)
class TabSettingTest {

    private fun tabs(me: Int) = BaseDependencies.menuSetting.getTabSettings(me, 0).blockingFirst().body()!!.data!!.orderByUser!!.map { it.name }

    @Test
    fun aTabAddedJoinsThePagesTabs() {
        App.server()
        val me = App.signIn("ana@example.com", "secret", "Ana")
        BackendStandIn.shop(me, mapOf("sho_name" to "Ana Tea"))
        val before = tabs(me)
        // main screen, menu, my shop's name, the page's menu, "tab settings" (the first row)
        val main = App.launch()
        val page = ShellScreens.myBusinessPage(main)
        App.tap(page.requireView().findViewById<View>(R.id.ivMenu))
        page.shown(SimpleListBottomSheetDialog::class.java).onClick(0)
        val screen = App.next<TabSettingActivity>(main)
        App.until("the page's tabs") { screen.findViewById<RecyclerView>(R.id.rvTabs)?.adapter?.itemCount == before.size }
        App.tap(screen.findViewById(R.id.tvAddTab))
        // No name: the field is flagged
        App.tap(screen.findViewById(R.id.tvAddTabSave))
        assertNotNull(screen.findViewById<TextView>(R.id.etAddTab).error)
        screen.findViewById<TextView>(R.id.etAddTab).text = "Teas"
        App.tap(screen.findViewById(R.id.tvAddTabSave))
        App.until("the tab on the server") { tabs(me).size == before.size + 1 }
        assertEquals(before + "Teas", tabs(me))
    }
}
