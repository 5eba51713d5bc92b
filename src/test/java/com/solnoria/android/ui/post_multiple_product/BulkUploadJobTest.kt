/*
 * Drives the bulk upload screen end to end and checks what reaches BackendStandIn. Before each
 * test a seller is signed in and storage reading is granted. The test then writes a three-row CSV
 * to the cache directory, opens the upload tab and chooses the file option in the upload-type
 * dialog. It answers the file picker directly with the sheet's Uri and expects two products on the
 * server, in sheet order. It also expects the upload list to show "2/3" and a line naming the
 * sheet.
 */
package com.solnoria.android.ui.post_multiple_product

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.android.R
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.main.cart.ShopTestData.dialogView
import com.solnoria.android.ui.main.cart.ShopTestData.press
import com.solnoria.android.ui.main.cart.ShopTestData.texts
import com.solnoria.android.ui.main.cart.ShopTestData.view
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import solnoria.backend.BackendStandIn
import java.io.File

/** A seller uploads a sheet of products; each good row becomes a product of the seller's shop. */
@RunWith(SolnoriaTestRunner::class)
class BulkUploadJobTest {

    @Before
    fun setUp() {
        App.server()
        App.signIn("seller@example.com", "secret", "Green Seller")
        // Read permission is granted before the screen starts, because the sheet is handed over as
        // a plain file Uri.
        shadowOf(App.context).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    @Test
    fun aSheetOfProductsBecomesTheShopsProducts() {
        val sheet = File(App.context.cacheDir, "goods.csv").apply {
            // a harmless slip: the last row has no price, so it is counted as failed
            writeText("name,price,stock\nTea pot,120000,5\nRice bowl,40000,12\nCup,,3\n")
        }
        // the shop back office opens the bulk upload (PageControllerActivity, shop_management_96)
        val screen = Robolectric.buildActivity(PostMultiProductsActivity::class.java).setup().get()
        // its second tab holds the upload
        App.until("the tabs") { screen.findViewById<RecyclerView>(R.id.rvTab)?.findViewHolderForAdapterPosition(1) != null }
        // The tab row at adapter position 1 only has a view holder after the list is laid out,
        // which is why the wait above comes first.
        App.tap(screen.view<RecyclerView>(R.id.rvTab).findViewHolderForAdapterPosition(1)!!.itemView)
        App.until("the upload box") { screen.findViewById<View>(R.id.btnUpload) != null }
        // The button and the first row of the upload list must both exist before the press.
        // Otherwise the press or the later text check could find nothing.
        App.until("the upload box") { screen.findViewById<RecyclerView>(R.id.rvUpload)?.findViewHolderForAdapterPosition(0) != null }
        press(screen.view(R.id.btnUpload))
        App.settle()
        // The upload-type dialog is looked up under the name ChooseUploadTypeDialog, and its
        // use-file option is pressed.
        press(dialogView(screen, "ChooseUploadTypeDialog").findViewById(R.id.tvUseFile))
        // The picker is never run. Its request is taken from the screen's queue of started
        // activities and answered with RESULT_OK, carrying the sheet's Uri as data.
        val picker = shadowOf(screen).nextStartedActivityForResult
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(sheet)))
        // Of the three data rows, "Cup" has an empty price, so the wait is for exactly two
        // products.
        App.until("the uploaded products") { BackendStandIn.products().size == 2 }
        assertEquals(listOf("Tea pot", "Rice bowl"), BackendStandIn.products().map { it["pro_name"] })
        // The count is good rows over data rows: the priced "Tea pot" and "Rice bowl" out of three
        // rows under the header give "2/3".
        App.until("the count shown") { texts(screen.view<RecyclerView>(R.id.rvUpload)).contains("2/3") }
        // Either the file's name or "sheet-1" is accepted as the label of the upload.
        assertTrue(texts(screen.view<RecyclerView>(R.id.rvUpload)).any { it.contains("goods.csv") || it.contains("sheet-1") })
    }
}
