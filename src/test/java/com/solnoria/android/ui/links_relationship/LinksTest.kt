package com.solnoria.android.ui.links_relationship

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.solnoria.android.R
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.testing.shown
import com.solnoria.android.ui.common.PageActivity
import com.solnoria.android.ui.main.MainActivity
import com.solnoria.android.ui.detail_personal.DetailPersonalFragment
import com.solnoria.android.ui.links_relationship.links.LinksRelationshipFragment
import com.solnoria.android.ui.links_relationship.popup.ActionsLinksDialog
import com.solnoria.android.ui.links_relationship.popup.AddBookmarkDialog
import com.solnoria.android.ui.links_relationship.popup.AddLinksDialog
import com.solnoria.android.ui.links_relationship.popup_links.CreateLinksDialog
import com.solnoria.android.ui.links_relationship.popup.CreateBSTDialog
import org.junit.Assert.assertEquals
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.solnoria.android.ui.detai_business.detail_link.DetailLinkActivity
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import solnoria.com.core_app.data.model.user_post.ResourceData
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertTrue
import org.junit.Before
import com.solnoria.android.ShellScreens
import com.solnoria.android.ui.browser.ChatWebviewActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import solnoria.backend.BackendStandIn

/** The links tab of my page: shortcuts and links added through its dialogs. */
@RunWith(SolnoriaTestRunner::class)
class LinksTest {
    /**
     * Id returned by App.signIn. linksTab opens this page when no user is given, and saved links,
     * shortcuts and collections are checked to belong to it.
     */
    private var me = 0
    private lateinit var main: MainActivity

    @Before
    fun setUp() {
        App.server()
        // Category 1 is seeded before any link exists, so links made later with cate_link_id 1
        // have a category to fall under.
        BackendStandIn.linkCategory(1, "Food")
        me = App.signIn()
        main = App.launch()
    }

    /** A personal page (mine unless told; opened through the app's navigator), on its links tab. */
    private fun linksTab(userId: Int = me): MainRelationshipFragment {
        Navigator.openProfile(main, userId)
        // The profile opens as a PageActivity started from main, and App.next picks up that
        // started screen.
        val page = App.next<PageActivity>(main)
        // The tabs are filled only once the page's fragment has loaded. The wait goes on while the
        // fragment, its tab layout or its tab count is missing or zero; selecting earlier would
        // find no "links" tab.
        App.until("the page's tabs") { (page.fragment as? DetailPersonalFragment)?.getTabLayout()?.tabCount.let { it != null && it > 0 } }
        val personal = page.fragment as DetailPersonalFragment
        // The tab is looked up by its "links" key, not by a fixed position, so it is found
        // wherever the page places it.
        personal.getTabLayout()!!.getTabAt(personal.getTabIndex("links"))!!.select()
        return personal.shown(MainRelationshipFragment::class.java)
    }

    /** Taps ivAddLink and picks an entry of the actions dialog it shows. */
    private fun addAction(tab: MainRelationshipFragment, entry: Int) {
        App.tap(tab.requireView().findViewById<View>(R.id.ivAddLink))
        // The latest dialog is the one the tap on ivAddLink just showed; any other dialog would
        // fail the cast.
        val actions = ShadowDialog.getLatestDialog() as ActionsLinksDialog
        val list = actions.findViewById<ListView>(R.id.list_menu_option)
        // menuList holds string ids in the order the rows are shown, so indexOf turns a string id
        // into its row position. An entry the dialog does not offer gives -1.
        list.performItemClick(null, actions.menuList!!.indexOf(entry), 0)
    }

    @Test
    fun aVisitorBrowsesAPersonsLinksAndOpensOne() {
        val lan = BackendStandIn.user(mapOf("use_fullname" to "Lan Pham"))
        // The link takes category 1 from setUp.
        val pho = BackendStandIn.link(lan, mapOf("title" to "Pho recipe", "save_link" to "https://food.example/pho", "cate_link_id" to 1))
        val links = linksTab(lan).shown(LinksRelationshipFragment::class.java)
        val row = rowOf(links.requireView().findViewById(R.id.rvLinksRelationship), "Pho recipe")
        // a visitor's menu of a link offers to save it to a collection, not to edit it
        App.tap(row.findViewById(R.id.ivMenu))
        val menu = ShadowDialog.getLatestDialog() as ActionsLinksDialog
        assertTrue(menu.menuList!!.contains(R.string.personal_page_link_95))
        assertFalse(menu.menuList!!.contains(R.string.personal_page_link_83))
        menu.dismiss()
        App.tap(row.findViewById(R.id.ivPhoto))
        // The photo's tap starts the detail screen from the links fragment's activity, so the
        // started intent is read from there.
        val detail = App.nextScreen(links.requireActivity())
        assertEquals(DetailLinkActivity::class.java.name, detail.component?.className)
        // pho is converted with toInt because the extra is read as an Int, and assertEquals does
        // not treat a Long and an Int of the same number as equal.
        assertEquals(pho.toInt(), detail.getIntExtra("id", 0))
    }

    @Test
    fun theBrowserOpenedFromTheMenuShowsTheLinkLibrary() {
        val lan = BackendStandIn.user(mapOf("use_fullname" to "Lan Pham"))
        BackendStandIn.link(lan, mapOf("title" to "Pho recipe", "save_link" to "https://food.example/pho", "cate_link_id" to 1))
        // The browser is reached from the main menu, not from the page, yet its library still
        // lists the other user's link.
        App.tap(ShellScreens.menu(main).requireView().findViewById<View>(R.id.ivBrowser))
        val browser = App.next<ChatWebviewActivity>(main)
        var library: LinksRelationshipFragment? = null
        App.until("the link library") {
            // Only a library fragment whose view exists can be searched for rows; one still being
            // attached is skipped until a later try.
            library = browser.supportFragmentManager.fragments.filterIsInstance<LinksRelationshipFragment>().firstOrNull { it.view != null }
            library != null
        }
        rowOf(library!!.requireView().findViewById(R.id.rvLinksRelationship), "Pho recipe")
    }

    /**
     * The row of a list whose link title is [title], once the list shows it: a link row, or a
     * category's section, which shows its first link as its headline (tvName).
     */
    private fun rowOf(list: RecyclerView, title: String): View {
        var row: View? = null
        App.until("the link $title") {
            // Measuring with an exact 1080 width and a height spec of 0 (unspecified), then laying
            // out to the measured height, forces a layout pass on every try, so rows bound since
            // the last try become children.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
            list.layout(0, 0, 1080, list.measuredHeight)
            row = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { r -> listOf(R.id.tvTitleLink, R.id.tvName).any { r.findViewById<TextView>(it)?.text?.toString() == title } }
            row != null
        }
        return row!!
    }

    @Test
    fun addAShortcut() {
        val tab = linksTab()
        addAction(tab, R.string.personal_page_link_94)
        val dialog = ShadowDialog.getLatestDialog() as AddBookmarkDialog
        dialog.findViewById<EditText>(R.id.txtName).setText("Market")
        dialog.findViewById<EditText>(R.id.txtLink).setText("market.example/today")
        App.tap(dialog.findViewById<View>(R.id.btDone))
        // The wait asks for exactly one shortcut, so a second one sent would also keep it from
        // passing.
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
        // There is nothing to wait for, so the test lets 500 of settle time pass and then checks
        // that the dialog stayed open with its name field marked.
        App.settle(500)
        assertTrue(dialog.isShowing)
        assertTrue(dialog.findViewById<EditText>(R.id.txtName).error != null)
    }

    @Test
    fun addALinkFromItsPreview() {
        val tab = linksTab()
        addAction(tab, R.string.personal_page_link_gallery_32)
        val dialog = ShadowDialog.getLatestDialog() as AddLinksDialog
        // no address: the dialog marks the field and asks nothing of the server
        App.tap(dialog.findViewById<View>(R.id.btProcess))
        assertTrue(dialog.findViewById<EditText>(R.id.txtLink).error != null)
        dialog.findViewById<EditText>(R.id.txtLink).setText("https://food.example/pho")
        App.tap(dialog.findViewById<View>(R.id.btProcess))
        // Once given an address, the flow goes on in CreateLinksDialog, which is looked up as a
        // fragment shown by the tab, not as a platform dialog.
        val create = tab.shown(CreateLinksDialog::class.java)
        create.requireView().findViewById<EditText>(R.id.txtTitle).setText("Pho at home")
        App.tap(create.requireView().findViewById<View>(R.id.btSave))
        App.until("the link") { BackendStandIn.links().size == 1 }
        val link = BackendStandIn.links()[0]
        assertEquals("Pho at home", link["title"])
        assertEquals("https://food.example/pho", link["save_link"])
        // user_id is compared with me as an Int here, while the collection test below compares its
        // owner as a Long.
        assertEquals(me, link["user_id"])
    }

    @Test
    fun createACollectionWithItsPhoto() {
        // The media permissions are granted before the tab opens, so the ivAdd step can go on to
        // start the picker.
        shadowOf(App.context).grantPermissions(
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE
        )
        val tab = linksTab()
        val activity = tab.requireActivity()
        addAction(tab, R.string.personal_page_link_gallery_3)
        val dialog = ShadowDialog.getLatestDialog() as CreateBSTDialog
        // a collection with no name is not saved
        App.tap(dialog.findViewById(R.id.btSave))
        assertTrue(dialog.findViewById<EditText>(R.id.txtName).error != null)
        dialog.findViewById<EditText>(R.id.txtName).setText("Kitchen")
        App.tap(dialog.findViewById(R.id.ivAdd))
        // The picker is started for a result. The wait only peeks at it, and the next line takes
        // it so its intent can be answered.
        App.until("the picker") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val picker = shadowOf(activity).nextStartedActivityForResult
        val photo = File(App.context.cacheDir, "kitchen.png")
        // A real 60 by 40 PNG is written to the cache, so the file sent matches the width and
        // height given in the ResourceData.
        ImageIO.write(BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", photo)
        // the picker answers with the photo chosen, as ChoosePhotoActivity does
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putExtra("resource", ResourceData(filePath = photo.path, width = 60, height = 40)))
        App.tap(dialog.findViewById(R.id.btSave))
        // This wait is given 20_000 rather than the default, as the save here carries the photo
        // file as well.
        App.until("the collection", 20_000) { BackendStandIn.collections().size == 1 }
        val made = BackendStandIn.collections()[0]
        assertEquals("Kitchen", made["name"])
        // The owner is compared as a Long, because assertEquals on boxed values does not equal an
        // Int with a Long of the same number.
        assertEquals(me.toLong(), made["user_id"])
        // Only the "/media/" part of the avatar path is checked, since the test does not fix the
        // stored file's name.
        assertTrue(made["avatar_path"].toString().contains("/media/"))
    }
}
