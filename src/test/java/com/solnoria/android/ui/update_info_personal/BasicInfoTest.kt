package com.solnoria.android.ui.update_info_personal

import android.app.DatePickerDialog
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.solnoria.android.R
import com.solnoria.android.ShellScreens
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SellerSteps
import com.solnoria.android.testing.SolnoriaTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.utils.SharedPrefs

/**
 * My personal page's introduction tab (from the menu's name) opens the basic info form (type 1); the
 * name, birthday, address, province and district of it (picked from the server's lists) are what
 * the server keeps.
 */
@RunWith(SolnoriaTestRunner::class)
class BasicInfoTest {

    private fun pick(screen: UpdateInfoPersonalActivity, row: Int, label: Int, name: String) {
        // The form reads the kept places as it opens; a list opened before they are read is empty
        App.until("the list of $name") {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { if (it.findViewById<ListView>(R.id.list_menu_option)?.count == 2) return@until true else it.dismiss() }
            App.tap(screen.findViewById(row))
            false
        }
        ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.list_menu_option).let { it.performItemClick(it, 0, 0) }
        App.until("$name shown") { screen.findViewById<TextView>(label).text.toString() == name }
    }

    @Test
    fun theBasicInfoIsSaved() {
        App.server()
        BackendStandIn.province(1, "Ha Noi")
        BackendStandIn.district(7, 1, "HN-BD", "Ba Dinh")
        val me = App.signIn("ana@example.com", "secret", "Ana")
        // The places come with the main screen's start (they are kept for the forms that list them)
        val main = App.launch()
        App.until("the places kept") { SharedPrefs.getInstance()?.get("solnoria_share_provinces", String::class.java)?.contains("Ha Noi") == true && SharedPrefs.getInstance()?.get("solnoria_share_districts", String::class.java)?.contains("Ba Dinh") == true }
        // menu, my name, my page's introduction tab, its basic info "edit"
        App.tap(ShellScreens.myIntroduction(main).requireView().findViewById(R.id.tvEditInfo))
        val screen = App.next<UpdateInfoPersonalActivity>(main)
        App.until("the form") { screen.findViewById<TextView>(R.id.txtFullName)?.text?.toString() == "Ana" }
        // An emptied name is flagged and not sent
        screen.findViewById<TextView>(R.id.txtFullName).text = ""
        App.tap(screen.findViewById(R.id.btDone))
        assertNotNull(screen.findViewById<TextView>(R.id.txtFullName).error)
        screen.findViewById<TextView>(R.id.txtFullName).text = "Ana Tran"
        screen.findViewById<TextView>(R.id.txtBirthDay).text = "1990-05-01"
        screen.findViewById<TextView>(R.id.txtAddress).text = "1 Tea St"
        pick(screen, R.id.llProvince, R.id.tvProvince, "Ha Noi")
        pick(screen, R.id.llcounty, R.id.tvcounty, "Ba Dinh")
        App.tap(screen.findViewById(R.id.btDone))
        App.until("the name saved") { BackendStandIn.profileOf(me)["use_fullname"] == "Ana Tran" }
        val kept = BackendStandIn.profileOf(me)
        assertEquals(listOf("1 Tea St", 1, 7), listOf(kept["use_address"], kept["use_province"], kept["use_district"]))
    }

    @Test
    fun theCalendarOpensAtThePickedBirthday() {
        App.server()
        App.signIn("ana@example.com", "secret", "Ana")
        val main = App.launch()
        App.tap(ShellScreens.myIntroduction(main).requireView().findViewById(R.id.tvEditInfo))
        val screen = App.next<UpdateInfoPersonalActivity>(main)
        App.until("the form") { screen.findViewById<TextView>(R.id.txtFullName)?.text?.toString() == "Ana" }
        App.tap(screen.findViewById(R.id.txtBirthDay))
        SellerSteps.pickDate(1990, 5, 1)
        App.until("the birthday picked") { screen.findViewById<TextView>(R.id.txtBirthDay).text.toString() == "1-5-1990" }
        val first = ShadowDialog.getLatestDialog()
        // Opened again on the same field, the calendar starts at the day picked
        App.tap(screen.findViewById(R.id.txtBirthDay))
        App.until("the calendar again") { ShadowDialog.getLatestDialog().let { it is DatePickerDialog && it !== first } }
        val picker = (ShadowDialog.getLatestDialog() as DatePickerDialog).datePicker
        assertEquals(listOf(1990, 4, 1), listOf(picker.year, picker.month, picker.dayOfMonth))
    }
}
