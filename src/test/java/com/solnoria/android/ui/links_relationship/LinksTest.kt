package com.solnoria.android.ui.links_relationship

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.solnoria.android.R
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.common.PageActivity
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.ui.detail_personal.DetailPersonalFragment
import com.solnoria.android.ui.links_relationship.links.LinksRelationshipFragment
import com.solnoria.android.ui.links_relationship.popup.ActionsLinksDialog
import com.solnoria.android.ui.links_relationship.popup.AddBookmarkDialog
import com.solnoria.android.ui.links_relationship.popup.AddLinksDialog
import com.solnoria.android.ui.links_relationship.popup_links.CreateLinksDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import solnoria.backend.BackendStandIn

/** The links tab of my page: shortcuts and links added through its dialogs. */
@RunWith(SolnoriaTestRunner::class)
class LinksTest {
    private var me = 0
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        App.server()
        BackendStandIn.linkCategory(1, "Food")
        me = App.signIn()
        main = App.launch()
    }

    /** My personal page (opened through the app's navigator), on its links tab. */
    private fun linksTab(): MainRelationshipFragment {
        Navigator.openProfile(main, me)
        val page = App.next<PageActivity>(main)
        App.until("the page's tabs") { (page.fragment as? DetailPersonalFragment)?.getTabLayout()?.tabCount.let { it != null && it > 0 } }
        val personal = page.fragment as DetailPersonalFragment
        personal.getTabLayout()!!.getTabAt(personal.getTabIndex("links"))!!.select()
        return personal.shown(MainRelationshipFragment::class.java)
    }

    private fun <T : Fragment> Fragment.shown(type: Class<T>): T {
        var found: T? = null
        App.until("a ${type.simpleName}") {
            found = childFragmentManager.fragments.filterIsInstance(type).firstOrNull()
            found?.view != null
        }
        return found!!
    }

    /** Taps ivAddLink and picks an entry of the actions dialog it shows. */
    private fun addAction(tab: MainRelationshipFragment, entry: Int) {
        App.tap(tab.requireView().findViewById<View>(R.id.ivAddLink))
        val actions = ShadowDialog.getLatestDialog() as ActionsLinksDialog
        val list = actions.findViewById<ListView>(R.id.list_menu_option)
        list.performItemClick(null, actions.menuList!!.indexOf(entry), 0)
    }

    @Test
    fun addAShortcut() {
        val tab = linksTab()
        addAction(tab, R.string.personal_page_link_94)
        val dialog = ShadowDialog.getLatestDialog() as AddBookmarkDialog
        dialog.findViewById<EditText>(R.id.txtName).setText("Market")
        dialog.findViewById<EditText>(R.id.txtLink).setText("market.example/today")
        App.tap(dialog.findViewById<View>(R.id.btDone))
        App.until("the shortcut") { BackendStandIn.shortcuts(me).size == 1 }
        assertEquals("Market", BackendStandIn.shortcuts(me)[0]["name"])
        assertEquals("http://market.example/today", BackendStandIn.shortcuts(me)[0]["link"])
    }

    @Test
    fun aShortcutWithoutANameIsNotSent() {
        val tab = linksTab()
        addAction(tab, R.string.personal_page_link_94)
        val dialog = ShadowDialog.getLatestDialog() as AddBookmarkDialog
        dialog.findViewById<EditText>(R.id.txtLink).setText("https://market.example")
        App.tap(dialog.findViewById<View>(R.id.btDone))
        App.settle(500)
        assertTrue(dialog.isShowing)
        assertTrue(dialog.findViewById<EditText>(R.id.txtName).error != null)
    }

    @Test
    fun addALinkFromItsPreview() {
        val tab = linksTab()
        addAction(tab, R.string.personal_page_link_gallery_32)
        val dialog = ShadowDialog.getLatestDialog() as AddLinksDialog
        dialog.findViewById<EditText>(R.id.txtLink).setText("https://food.example/pho")
        App.tap(dialog.findViewById<View>(R.id.btProcess))
        val create = tab.shown(CreateLinksDialog::class.java)
        create.requireView().findViewById<EditText>(R.id.txtTitle).setText("Pho at home")
        App.tap(create.requireView().findViewById<View>(R.id.btSave))
        App.until("the link") { BackendStandIn.links().size == 1 }
        val link = BackendStandIn.links()[0]
        assertEquals("Pho at home", link["title"])
        assertEquals("https://food.example/pho", link["save_link"])
        assertEquals(me, link["user_id"])
    }
}
