package com.solnoria.android.ui.update_info_personal

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.solnoria.android.R
import com.solnoria.android.ShellScreens
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import okhttp3.MultipartBody
import org.robolectric.Robolectric
import solnoria.com.core_app.api.request.LoginRequest
import solnoria.com.core_app.common.dependencies.BaseDependencies

/**
 * My personal page's introduction tab (from the menu) opens the
 * self-introduction form; what is saved is what the server then gives back. The
 * password form (type 8) is opened by nothing in the app; it starts here as that type.
 */
@RunWith(SolnoriaTestRunner::class)
class PersonalPageInfoTest {

    @Before
    fun setUp() {
        App.server()
        App.signIn("ana@example.com", "secret", "Ana")
    }

    /** The form as Navigator.openUpdateInfoPersonal opens it for a section. */
    private fun form(type: Int, shown: Int): UpdateInfoPersonalActivity = Robolectric.buildActivity(UpdateInfoPersonalActivity::class.java,
        Intent(App.context, UpdateInfoPersonalActivity::class.java).putExtra("TYPE_UPDATE", type)
    ).setup().get().also { screen -> App.until("the form") { screen.findViewById<View>(shown) != null } }

    @Test
    fun theIntroductionAndSkillsAreSaved() {
        BaseDependencies.serverAPI.updateDetailInfoMe(
            MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("user_detail[description]", "I grow tea").build()
        ).blockingFirst()
        // main screen, menu, my name, my page's introduction tab, its self-introduction "edit"
        val main = App.launch()
        App.tap(ShellScreens.myIntroduction(main).requireView().findViewById(R.id.tvEditDescription))
        val screen = App.next<UpdateInfoPersonalActivity>(main)
        // the form shows what was saved before, then the user writes over it
        App.until("the saved introduction") { screen.findViewById<EditText>(R.id.txtDescribeYourself)?.text?.toString() == "I grow tea" }
        screen.findViewById<EditText>(R.id.txtDescribeYourself).setText("  I brew tea  ")
        screen.findViewById<EditText>(R.id.txtSkillFirst).setText("brewing")
        // a skill row added and left empty is left out
        App.tap(screen.findViewById<View>(R.id.tvAddSkill))
        App.tap(screen.findViewById<View>(R.id.btDone))
        App.until("the form to close") { screen.isFinishing }
        val saved = BaseDependencies.serverAPI.getUserDetailMe().blockingFirst().body()!!.data!!
        assertEquals("I brew tea", saved.description)
        assertEquals(listOf("brewing"), saved.skills)
    }

    @Test
    fun thePasswordIsChangedWithTheCurrentOne() {
        val screen = form(UpdateInfoPersonalActivity.CHANGE_PASSWORD, R.id.txtPassNow)
        screen.findViewById<EditText>(R.id.txtPassNow).setText("secret")
        screen.findViewById<EditText>(R.id.txtNewPass).setText("new-secret")
        screen.findViewById<EditText>(R.id.txtPassConfirm).setText("new-secret")
        App.tap(screen.findViewById<View>(R.id.btSave))
        App.until("the form to close") { screen.isFinishing }
        val login = BaseDependencies.serverAPI.login(LoginRequest("", "", null, "ana@example.com", "new-secret")).blockingFirst()
        assertEquals(1, login.body()!!.status)
    }

    @Test
    fun aShortNewPasswordIsNotSent() {
        val screen = form(UpdateInfoPersonalActivity.CHANGE_PASSWORD, R.id.txtPassNow)
        screen.findViewById<EditText>(R.id.txtPassNow).setText("secret")
        screen.findViewById<EditText>(R.id.txtNewPass).setText("short")
        screen.findViewById<EditText>(R.id.txtPassConfirm).setText("short")
        App.tap(screen.findViewById<View>(R.id.btSave))
        App.settle(300)
        assertFalse(screen.isFinishing)
        val login = BaseDependencies.serverAPI.login(LoginRequest("", "", null, "ana@example.com", "secret")).blockingFirst()
        assertEquals(1, login.body()!!.status)
    }
}
