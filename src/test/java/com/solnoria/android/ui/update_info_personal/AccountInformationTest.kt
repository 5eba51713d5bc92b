package com.solnoria.android.ui.update_info_personal

import android.view.View
import android.widget.TextView
import com.solnoria.android.R
import com.solnoria.android.ShellScreens
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import solnoria.com.core_app.common.dependencies.BaseDependencies

/**
 * J12 of the shell: the menu footer's "personal info" opens the account information form filled
 * from the server; the user changes the name and saves it.
 */
@RunWith(SolnoriaTestRunner::class)
class AccountInformationTest {

    @Before
    fun setUp() {
        App.server()
        App.signIn("ana@example.com", "secret", "Ana")
    }

    private fun form(): UpdateInfoPersonalActivity {
        val main = App.launch()
        ShellScreens.footer(main, 0)
        val screen = App.next<UpdateInfoPersonalActivity>(main)
        App.until("the form filled") { screen.findViewById<TextView>(R.id.txtFullName)?.text?.toString() == "Ana" }
        return screen
    }

    @Test
    fun theNameSavedIsTheNameTheServerKeeps() {
        val screen = form()
        screen.findViewById<TextView>(R.id.txtFullName).text = "Ana Maria"
        App.tap(screen.findViewById<View>(R.id.btnSave))
        App.until("the form to close") { screen.isFinishing }
        assertEquals("Ana Maria", BaseDependencies.serverAPI.getProfileMe().blockingFirst().body()!!.data!!.use_fullname)
    }

    @Test
    fun aMalformedMailAddressIsNotSent() {
        val screen = form()
        screen.findViewById<TextView>(R.id.txtEmail).text = "ana-at-example"
        App.tap(screen.findViewById<View>(R.id.btnSave))
        App.settle(300)
        assertNotNull(ShadowDialog.getLatestDialog())
        assertFalse(screen.isFinishing)
        assertEquals("ana@example.com", BaseDependencies.serverAPI.getProfileMe().blockingFirst().body()!!.data!!.use_email)
    }
}
