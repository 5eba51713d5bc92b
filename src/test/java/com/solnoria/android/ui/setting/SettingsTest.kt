/*
 * Covers the settings entries on a launched app signed in as Ana. Each test first goes through
 * settings(), which opens SettingsActivity from menu footer entry 6 and waits for its layout. The
 * phone book tests plug the Contacts provider below into Robolectric, grant READ_CONTACTS, and
 * read what BackendStandIn stored for Ana. The other tests follow the privacy, language and
 * notification entries and check the saved profile flag, the stored language or the screen that
 * opened.
 */
package com.solnoria.android.ui.setting

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.solnoria.android.R
import com.solnoria.android.ShellScreens
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.ui.notifications.setting.NotificationsSettingActivity
import com.solnoria.android.ui.setting.language.SettingLanguageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.SharedPrefs

/**
 * From the menu footer's settings: upload the phone book, let the server
 * befriend its people, choose the app's language, read the notification settings.
 */
@RunWith(SolnoriaTestRunner::class)
class SettingsTest {

    /** The device's phone book, as the contacts provider hands it out. */
    class Contacts : ContentProvider() {
        override fun onCreate() = true
        /**
         * Returns the same two rows whatever the uri, selection or sort. addRow fills columns by
         * position, so the number lands in the first projected column and the name in the second.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(projection).apply {
                // The spaces let the upload test check that numbers are sent without them: this
                // one must arrive as 0912345678.
                addRow(arrayOf("0912 345 678", "Binh"))
                addRow(arrayOf("0987654321", "Chi"))
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /**
     * Ana's id, the key under which BackendStandIn keeps her uploaded phone book.
     */
    private var userId = 0

    @Before
    fun setUp() {
        App.server()
        userId = App.signIn("ana@example.com", "secret", "Ana")
    }

    private fun settings(): Pair<MainActivity, SettingsActivity> {
        val main = App.launch()
        // Footer entry 6 leads to settings; next then waits for the started SettingsActivity.
        ShellScreens.footer(main, 6)
        val settings = App.next<SettingsActivity>(main)
        App.until("the settings") { settings.findViewById<View>(R.id.rlContact) != null }
        return main to settings
    }

    @Test
    fun thePhoneBookIsUploaded() {
        // Registered under the real contacts authority so the app's contact queries reach
        // Contacts; this has to happen before the sync screen reads the phone book.
        Robolectric.setupContentProvider(Contacts::class.java, ContactsContract.AUTHORITY)
        shadowOf(App.context).grantPermissions(Manifest.permission.READ_CONTACTS)
        val (_, settings) = settings()
        App.tap(settings.findViewById<View>(R.id.rlContact))
        val sync = App.next<SyncContactActivity>(settings)
        App.until("the sync screen") { sync.findViewById<View>(R.id.btUpdate) != null }
        App.tap(sync.findViewById<View>(R.id.btUpdate))
        // friendsPhoneBook stays null until an upload arrives.
        App.until("the upload") { BackendStandIn.friendsPhoneBook(userId) != null }
        assertEquals(mapOf("0912345678" to "Binh", "0987654321" to "Chi"), BackendStandIn.friendsPhoneBook(userId))
        // The last-update time is shown only once the upload has gone through.
        App.until("the time shown") { sync.findViewById<TextView>(R.id.tvTimeUpdate).isShown }
    }

    @Test
    fun anEmptyPhoneBookIsRefused() {
        // No Contacts provider is set up in this test, so the phone book read is empty even with
        // the permission granted.
        shadowOf(App.context).grantPermissions(Manifest.permission.READ_CONTACTS)
        val (_, settings) = settings()
        App.tap(settings.findViewById<View>(R.id.rlContact))
        val sync = App.next<SyncContactActivity>(settings)
        App.until("the sync screen") { sync.findViewById<View>(R.id.btUpdate) != null }
        App.tap(sync.findViewById<View>(R.id.btUpdate))
        // A fixed settle is used instead of until, because what is checked is that nothing
        // happens.
        App.settle(500)
        assertEquals(null, BackendStandIn.friendsPhoneBook(userId))
        assertFalse(sync.findViewById<TextView>(R.id.tvTimeUpdate).isShown)
    }

    @Test
    fun autoBefriendingThePhoneBookIsSwitchedOn() {
        val (_, settings) = settings()
        App.tap(settings.findViewById<View>(R.id.rlPrivacy))
        val privacy = App.next<PrivacySettingMenuActivity>(settings)
        App.until("the privacy screen") { privacy.findViewById<View>(R.id.rlAutoAddFriend) != null }
        // Lets the privacy screen finish its own start-up work before the row is tapped.
        App.settle(300)
        App.tap(privacy.findViewById<View>(R.id.rlAutoAddFriend))
        App.until("the setting saved") {
            // Polls the server's own profile for the flag, so the check proves the setting was
            // saved and not just that the switch moved.
            BaseDependencies.serverAPI.getProfileMe().blockingFirst().body()!!.data!!.isFriendByMobilePhone == 1
        }
        assertTrue(privacy.findViewById<SwitchCompat>(R.id.switchAddContact).isChecked)
    }

    @Test
    fun anotherLanguageReopensTheMainScreenInIt() {
        // Korean texts are seeded for the menu_28 key, whose value the app must load once the
        // language changes.
        BackendStandIn.language("ko", mapOf(App.context.getString(R.string.menu_28) to "설정"))
        val (_, settings) = settings()
        App.tap(settings.findViewById<View>(R.id.rlLanguage))
        val languages = App.next<SettingLanguageActivity>(settings)
        App.until("the languages") { languages.findViewById<View>(R.id.rbKorean) != null }
        App.tap(languages.findViewById<RadioButton>(R.id.rbKorean))
        // Choosing Korean must start MainActivity again from the language screen.
        App.next<MainActivity>(languages)
        // language_app in SharedPrefs holds the chosen code, and LanguageAppManager then resolves
        // menu_28 to the seeded Korean text.
        assertEquals("ko", SharedPrefs.getInstance()?.get("language_app", String::class.java))
        assertEquals("설정", LanguageAppManager.getInstance().getTextWithKey(App.context.getString(R.string.menu_28)))
    }

    @Test
    fun theNotificationSettingsOpen() {
        val (_, settings) = settings()
        App.tap(settings.findViewById<View>(R.id.rlNotification))
        val notifications = App.next<NotificationsSettingActivity>(settings)
        // Reaching the notification settings and finding them still open is all this test checks.
        assertFalse(notifications.isFinishing)
    }
}
