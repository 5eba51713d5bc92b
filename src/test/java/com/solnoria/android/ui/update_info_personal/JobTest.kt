package com.solnoria.android.ui.update_info_personal

import android.view.View
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import com.solnoria.android.R
import com.solnoria.android.ShellScreens
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.utils.SharedPrefs

/**
 * My personal page's introduction tab (from the menu's name) opens the job form (type 4); a job with
 * its company, position, start month and province, held now, is what the server keeps.
 */
@RunWith(SolnoriaTestRunner::class)
class JobTest {

    @Test
    fun aNewJobIsSaved() {
        App.server()
        BackendStandIn.province(1, "Ha Noi")
        val me = App.signIn("ana@example.com", "secret", "Ana")
        // The places come with the main screen's start (they are kept for the forms that list them)
        val main = App.launch()
        App.until("the places kept") { SharedPrefs.getInstance()?.get("solnoria_share_provinces", String::class.java)?.contains("Ha Noi") == true }
        // menu, my name, my page's introduction tab, its job "edit"
        App.tap(ShellScreens.myIntroduction(main).requireView().findViewById(R.id.llAddWork))
        val screen = App.next<UpdateInfoPersonalActivity>(main)
        App.until("the form") { screen.findViewById<View>(R.id.txtNameCompany) != null }
        // No company: the field is flagged and nothing is sent
        App.tap(screen.findViewById(R.id.btDone))
        assertNotNull(screen.findViewById<TextView>(R.id.txtNameCompany).error)
        assertNull(BackendStandIn.profileOf(me)["jobs"])
        screen.findViewById<TextView>(R.id.txtNameCompany).text = "Tea House"
        screen.findViewById<TextView>(R.id.txtPosition).text = "Brewer"
        // What the month picker writes for March 2020
        screen.findViewById<TextView>(R.id.txtFrom).text = "2020-3"
        screen.findViewById<CheckBox>(R.id.cbNow).isChecked = true
        // The form reads the kept provinces as it opens; a list opened before they are read is empty
        App.until("the provinces") {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { if (it.findViewById<ListView>(R.id.list_menu_option)?.count == 2) return@until true else it.dismiss() }
            App.tap(screen.findViewById(R.id.llProvince))
            false
        }
        ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.list_menu_option).let { it.performItemClick(it, 0, 0) }
        App.until("the province shown") { screen.findViewById<TextView>(R.id.tvProvince).text.toString() == "Ha Noi" }
        App.tap(screen.findViewById(R.id.btDone))
        App.until("the job saved") { BackendStandIn.profileOf(me)["jobs"] != null }
        val job = (BackendStandIn.profileOf(me)["jobs"] as List<*>).single() as Map<*, *>
        assertEquals(listOf("Tea House", "Brewer", "2020-3-1", 1, 1),
            listOf(job["company_name"], job["position"], job["from"], job["province_id"], job["to_present"]))
    }
}
