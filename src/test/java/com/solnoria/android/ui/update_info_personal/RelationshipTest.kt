package com.solnoria.android.ui.update_info_personal

import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import com.solnoria.android.R
import com.solnoria.android.ShellScreens
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import solnoria.com.core_app.common.dependencies.BaseDependencies

/**
 * My personal page's introduction tab (from the menu) opens the relationship form; the
 * status picked from its list and the children answer are what the server keeps.
 */
@RunWith(SolnoriaTestRunner::class)
class RelationshipTest {

    @Before
    fun setUp() {
        App.server()
        App.signIn("ana@example.com", "secret", "Ana")
    }

    @Test
    fun theStatusPickedIsSaved() {
        // main screen, menu, my name, my page's introduction tab, its relationship "edit"
        val main = App.launch()
        App.tap(ShellScreens.myIntroduction(main).requireView().findViewById(R.id.tvEditRelation))
        val screen = App.next<UpdateInfoPersonalActivity>(main)
        // The form shows what the server keeps first (nothing yet: the first status, whose text comes with the language)
        App.until("the form filled") { screen.findViewById<TextView>(R.id.tvMarriageSituation)?.text?.toString()?.let { it != "Marriage Situation" } == true }
        App.tap(screen.findViewById(R.id.llMarriageSituation))
        App.until("the statuses") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val list = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.list_menu_option)
        list.performItemClick(list, 1, 1)
        App.tap(screen.findViewById<RadioButton>(R.id.rbYes))
        App.tap(screen.findViewById(R.id.btDone))
        App.until("the status saved") { BaseDependencies.serverAPI.getUserMaritalMe().blockingFirst().body()?.data?.maritalStatus == 2 }
        assertEquals(1, BaseDependencies.serverAPI.getUserMaritalMe().blockingFirst().body()!!.data!!.hasChildren)
    }
}
