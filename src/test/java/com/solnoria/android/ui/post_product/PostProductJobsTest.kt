/*
 * Tests the seller's product-posting screens through three flows. In one, a seeded product is
 * edited from its detail screen. In another, the post screen is rebuilt from saved state while it
 * shows the business-papers question. In the third, a new product is posted with a photo, then
 * checked on the server, on the shop page and in the hub's posted list. Every sub-screen follows
 * the same pattern: it is built by hand from the intent the post screen started, and its result is
 * fed back with receiveResult. The same holds for PostProductService, which is picked out of the
 * started-services queue and run with startCommand before the server is checked.
 */
package com.solnoria.android.ui.post_product

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.Spinner
import com.solnoria.android.testing.SellerSteps
import com.solnoria.android.ui.branch_firm.page_controller.mange_goods.posted_product.PostedProductActivity
import com.solnoria.android.ui.branch_firm.page_controller.ShopManagementTest
import com.solnoria.android.ui.detai_business.DetailBusinessFragment
import com.solnoria.android.ui.common.PageActivity
import com.solnoria.android.ui.detai_business.tab_goods.BusinessGoodsFragment
import com.solnoria.android.ui.main.user_post.PickResourceActivity
import com.solnoria.android.ui.story.StoryJobsTest
import com.solnoria.android.ui.update_info_personal.fragments.DialogUpdateRegistrationCertificate
import com.yalantis.ucrop.view.UCropView
import org.robolectric.shadows.ShadowContentResolver
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.service.PostProductService
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SolnoriaTestRunner
import com.solnoria.android.ui.detail_product_new.NewDetailProductActivity
import com.solnoria.android.ui.main.cart.ShopTestData
import com.solnoria.android.ui.main.cart.ShopTestData.dialogView
import com.solnoria.android.ui.main.cart.ShopTestData.shown
import com.solnoria.android.ui.main.cart.ShopTestData.view
import com.solnoria.android.utils.DataFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import solnoria.backend.BackendStandIn

/** A seller posts a new product from the shop-management hub, and edits a posted one from its detail screen. */
@RunWith(SolnoriaTestRunner::class)
class PostProductJobsTest {
    /**
     * This is the id of the seeded product, set only by seedTeapot and read only by the edit test.
     * It stays 0 until it is seeded.
     */
    private var teapot = 0L

    @Before
    fun setUp() {
        // Only the server starts here. Sign-in is left to each test because they set up their
        // seller differently, through seedTeapot or through SellerSteps.shopOwner.
        App.server()
    }

    private fun seedTeapot() {
        val seller = App.signIn("seller@example.com", "secret", "Green Seller")
        val shop = BackendStandIn.shop(seller, "Green Shop")
        // The product starts with the name "Tea pot", a cost of 120000, 5 in stock, a minimum sale
        // of 1, the detail "Clay, 500 ml" and one image. Later assertions check that the name
        // survives an edit of the detail.
        teapot = BackendStandIn.product(shop, mapOf("pro_name" to "Tea pot", "pro_cost" to 120000, "pro_instock" to 5,
            "pro_minsale" to 1, "pro_detail" to "Clay, 500 ml", "pro_image" to listOf("teapot.jpg")))
    }

    @Test
    fun theSellerEditsTheDescriptionOfTheirProduct() {
        seedTeapot()
        val main = App.launch()
        // The detail screen is opened by product id directly, not through any list.
        Navigator.openDetailProduct(main, teapot)
        val detail = App.next<NewDetailProductActivity>(main)
        // The wait ends only once the detail list's row texts include "Tea pot", that is, once the
        // product has loaded.
        App.until("the product") { detail.findViewById<RecyclerView>(R.id.rvDetailProduct)?.let { ShopTestData.rows(it) }.orEmpty().contains("Tea pot") }
        // the detail's menu offers the owner the edit
        App.tap(detail.view(R.id.ivMenu))
        App.settle()
        // The owner's menu opens as the dialog named DialogOptionValue. Its first option is the
        // one that leads to the post screen.
        val options = dialogView(detail, "DialogOptionValue").findViewById<RecyclerView>(R.id.rvValue)
        App.until("the options") { options.findViewHolderForAdapterPosition(0) != null }
        App.tap(options.findViewHolderForAdapterPosition(0)!!.itemView)
        val post = App.next<PostProductActivity>(detail)

        val rows = post.view<RecyclerView>(R.id.rvInfo)
        // The row's position is looked up by string id in the list DataFactory builds for
        // TYPE_PRODUCT, so it follows that list's order. Scrolling first makes the list create the
        // row's view holder.
        val describe = DataFactory.getProductInfo(PostProductActivity.TYPE_PRODUCT).indexOfFirst { it.id == R.string.product_describe_detail }
        rows.scrollToPosition(describe)
        App.until("the description row") { rows.findViewHolderForAdapterPosition(describe) != null }
        App.tap(rows.findViewHolderForAdapterPosition(describe)!!.itemView.findViewById(R.id.layoutTitle))
        val toDescribe = App.nextScreen(post)
        // The description screen is built from exactly the intent the post screen started, so it
        // receives whatever extras the post screen put there.
        val describeScreen = Robolectric.buildActivity(DescribeDetailActivity::class.java, toDescribe).setup().get()
        // a harmless slip: an empty description is refused and the screen stays
        describeScreen.view<EditText>(R.id.edtDescribe).setText("")
        App.tap(describeScreen.view(R.id.tvDone))
        // After an empty description, the screen must still be open and some toast must have been
        // shown. Only the toast's presence is checked, not its wording.
        assertTrue(!describeScreen.isFinishing && ShadowToast.getTextOfLatestToast().isNotEmpty())
        describeScreen.view<EditText>(R.id.edtDescribe).setText("Clay, 600 ml")
        App.tap(describeScreen.view(R.id.tvDone))
        // The description screen's result code and data are copied back into the post screen.
        // Without this, the post screen would never see "Clay, 600 ml".
        shadowOf(post).receiveResult(toDescribe, shadowOf(describeScreen).resultCode, shadowOf(describeScreen).resultIntent)

        App.tap(post.view(R.id.tvDone))
        // the screen hands the product to the post service, which sends it
        val service = generateSequence { shadowOf(App.context).nextStartedService }
            .first { it.component?.className == PostProductService::class.java.name }
        // The service is created and given one start command, with flags 0 and start id 1, so it
        // actually sends the product.
        Robolectric.buildService(PostProductService::class.java, service).create().startCommand(0, 1)
        App.until("the edit on the server") { BackendStandIn.product(teapot)!!["pro_detail"] == "Clay, 600 ml" }
        // Only the description changed: the name stays "Tea pot".
        assertEquals("Tea pot", BackendStandIn.product(teapot)!!["pro_name"])
    }

    /** The post screen asks for the business papers; the app's process ends in the background and it is restored: the screen comes back, the question (its answer lost) closed. */
    @Test
    fun thePostScreenComesBackWhenTheAppIsRestoredWhileItAsksForThePapers() {
        // The hub's texts are registered before the owner and hub are set up, so the hub has
        // labels such as "Post a product" to tap by.
        SellerSteps.texts(*ShopManagementTest.HUB_TEXTS)
        val seller = SellerSteps.shopOwner()
        val hub = SellerSteps.hub()
        SellerSteps.tap(hub, "Post a product")
        val toPost = App.nextScreen(hub)
        val post = Robolectric.buildActivity(PostProductActivity::class.java, toPost).setup()
        // The wait needs the papers dialog fragment to be attached with a view, not just added.
        App.until("the question") { post.get().supportFragmentManager.fragments.any { it is DialogUpdateRegistrationCertificate && it.view != null } }
        // The profile's popup_juridical flag is read through a string template, so a stored number
        // 1 and a string "1" both pass.
        App.until("the question noted as asked") { "${BackendStandIn.profileOf(seller)["popup_juridical"]}" == "1" }
        val state = Bundle()
        // The activity is paused, stopped, saved into the bundle and destroyed in that order, as
        // when the process is ended in the background.
        post.pause().stop().saveInstanceState(state).destroy()
        // A new activity is built from the same intent and restored from the saved bundle.
        val back = Robolectric.buildActivity(PostProductActivity::class.java, toPost).setup(state).get()
        App.settle()
        // Comparing against an empty list, rather than asserting emptiness, makes a failure print
        // any papers dialogs that came back.
        assertEquals(emptyList<Any>(), back.supportFragmentManager.fragments.filterIsInstance<DialogUpdateRegistrationCertificate>())
    }

    /** The row of the post screen's info list for the sub-screen [id], tapped; returns what it asked for. */
    private fun openInfo(post: PostProductActivity, id: Int): Intent {
        val rows = post.view<RecyclerView>(R.id.rvInfo)
        // This uses the same lookup by string id as the edit test, so it picks the adapter
        // position of the wanted info row.
        val at = DataFactory.getProductInfo(PostProductActivity.TYPE_PRODUCT).indexOfFirst { it.id == id }
        rows.scrollToPosition(at)
        App.until("the info row") { rows.findViewHolderForAdapterPosition(at) != null }
        App.tap(rows.findViewHolderForAdapterPosition(at)!!.itemView.findViewById(R.id.layoutTitle))
        // The tapped row's screen is not run. The intent it asked for is returned so the caller
        // can build that screen and feed its result back.
        return App.nextScreen(post)
    }

    @Test
    fun theSellerPostsANewProductWithAPhotoAndItShowsOnTheShopPage() {
        // The toast checked below must equal the registered "Add a photo of the product" text
        // exactly, and "On sale" is the status matched at the end.
        SellerSteps.texts(*ShopManagementTest.HUB_TEXTS, "shop_management_post_product_123" to "Add a photo of the product",
            "shop_management_product_14" to "On sale")
        // Category 11 is named "Tea pots". It is picked by that name in the popup and asserted as
        // pro_category 11 on the posted product.
        BackendStandIn.productCategory(11, "Tea pots")
        val seller = SellerSteps.shopOwner()
        val main = App.launch()
        val hub = SellerSteps.hub(main)
        SellerSteps.tap(hub, "Post a product")
        val post = App.next<PostProductActivity>(hub)
        // a harmless slip: Done with nothing filled in is refused (no photo) and nothing is sent
        App.tap(post.view(R.id.tvDone))
        // Done on an empty form must keep the screen open, and the latest toast must be the photo
        // prompt.
        assertTrue(!post.isFinishing && ShadowToast.getTextOfLatestToast() == "Add a photo of the product")

        // the photo: picked from the device's gallery, then cropped square
        val photo = File(App.context.cacheDir, "pot.png").also { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", it) }
        // The MediaStore authority is answered by a provider listing that one file, so the gallery
        // grid shows it at position 0.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, StoryJobsTest.MediaProvider(listOf(photo)))
        // Both media-read permissions are granted before the gallery picker opens.
        shadowOf(App.context).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        App.tap(post.view(R.id.imgAdd))
        val ask = shadowOf(post).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(PickResourceActivity::class.java, ask.intent).setup().get()
        val grid = picker.view<RecyclerView>(R.id.rvListResource)
        App.until("the photo") { grid.findViewHolderForAdapterPosition(0) != null }
        // The check mark of the first cell is tapped, not the cell itself.
        App.tap(grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.imvIsCheck))
        App.tap(picker.view(R.id.tvPick))
        shadowOf(post).receiveResult(ask.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // The crop request is read only after the pick result is delivered, because the post
        // screen starts the crop in response to that result.
        val toCrop = shadowOf(post).nextStartedActivityForResult
        val crop = Robolectric.buildActivity(CropImageProductActivity::class.java, toCrop.intent).setup().get()
        // Done is tapped only once the crop view holds the picture.
        App.until("the photo in the frame") { crop.view<UCropView>(R.id.cropView).cropImageView.drawable != null }
        App.tap(crop.view(R.id.tvDone))
        // The crop screen's result is read only once it is finishing, so the result is already
        // set.
        App.until("the crop handed back") { crop.isFinishing }
        shadowOf(post).receiveResult(toCrop.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        App.screens(post)

        // name, price and category on the general info screen
        val toInfo = openInfo(post, R.string.product_general_info)
        val info = Robolectric.buildActivity(InputGeneralInfoProductActivity::class.java, toInfo).setup().get()
        info.view<EditText>(R.id.edtName).setText("Clay tea pot")
        // The VAT spinner is moved off its first entry to selection 1.
        info.view<Spinner>(R.id.spVAT).setSelection(1)
        info.view<EditText>(R.id.edtPrice).setText("150000")
        info.view<EditText>(R.id.edtUnit).setText("piece")
        info.view<EditText>(R.id.edtWeight).setText("800")
        info.view<EditText>(R.id.edtSum).setText("4")
        info.view<EditText>(R.id.edtMin).setText("1")
        val levels = info.view<RecyclerView>(R.id.rvCategory)
        App.until("the categories") { levels.findViewHolderForAdapterPosition(0) != null }
        // Tapping the first category level opens a popup, and "Tea pots" is picked from it.
        App.tap(levels.findViewHolderForAdapterPosition(0)!!.itemView)
        SellerSteps.tapInPopup("Tea pots")
        App.tap(info.view(R.id.tvDone))
        // A finishing info screen shows that every field passed its checks. Its result is then
        // handed back.
        assertTrue(info.isFinishing)
        shadowOf(post).receiveResult(toInfo, shadowOf(info).resultCode, shadowOf(info).resultIntent)

        val toDescribe = openInfo(post, R.string.product_describe_detail)
        val describe = Robolectric.buildActivity(DescribeDetailActivity::class.java, toDescribe).setup().get()
        describe.view<EditText>(R.id.edtDescribe).setText("Clay, 600 ml")
        App.tap(describe.view(R.id.tvDone))
        shadowOf(post).receiveResult(toDescribe, shadowOf(describe).resultCode, shadowOf(describe).resultIntent)

        App.tap(post.view(R.id.tvDone))
        // With a photo, the general info and a description present, Done closes the post screen,
        // unlike the refused try above.
        assertTrue(post.isFinishing)
        val service = generateSequence { shadowOf(App.context).nextStartedService }
            .first { it.component?.className == PostProductService::class.java.name }
        Robolectric.buildService(PostProductService::class.java, service).create().startCommand(0, 1)
        App.until("the product on the server") { BackendStandIn.products().any { it["pro_name"] == "Clay tea pot" } }
        val posted = BackendStandIn.products().first { it["pro_name"] == "Clay tea pot" }
        // Cost and category are compared as doubles, so the check holds whichever Number type the
        // stored record uses.
        assertEquals(150000.0, (posted["pro_cost"] as Number).toDouble(), 0.0)
        assertEquals(11.0, (posted["pro_category"] as Number).toDouble(), 0.0)
        assertEquals("Clay, 600 ml", posted["pro_detail"])
        // the photo went up with it: its address serves the uploaded picture
        val image = (posted["pro_image"] as List<*>).single() as String
        // The single image address is fetched over HTTP with OkHttp. It must answer successfully
        // with a non-empty body.
        assertTrue(okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(image).build()).execute().use { it.isSuccessful && it.body!!.bytes().isNotEmpty() })

        // the shop's page lists it in its products tab
        Navigator.openPage(main, seller, 1)
        val page = App.next<PageActivity>(main)
        // More than three tabs are needed so that tab index 3, the products tab, exists.
        App.until("the page") { (page.fragment as? DetailBusinessFragment)?.getTabLayout()?.tabCount.let { it != null && it > 3 } }
        val fragment = page.fragment as DetailBusinessFragment
        fragment.getTabLayout()!!.getTabAt(3)!!.select()
        var list: RecyclerView? = null
        App.until("the products tab") {
            // Of the child BusinessGoodsFragments, the one with "type-product" 0 and a created
            // view holds the products list.
            list = fragment.childFragmentManager.fragments.filterIsInstance<BusinessGoodsFragment>()
                .firstOrNull { it.arguments?.getInt("type-product") == 0 && it.view != null }?.requireView()?.findViewById(R.id.rvGoods)
            list != null
        }
        App.until("the pot in the products tab") {
            // Width is measured exactly at 1080 and height with spec 0 (unspecified), so the list
            // lays out all its rows. This is done again on every try until the pot appears.
            list!!.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0)
            list!!.layout(0, 0, 1080, list!!.measuredHeight)
            (0 until list!!.childCount).any { ShopTestData.texts(list!!.getChildAt(it)).contains("Clay tea pot") }
        }
        // and the hub's "Posted products" lists it, shown
        SellerSteps.tap(hub, "Posted products")
        // The "Posted products" screen is opened from the hub, and the row for "Clay tea pot" is
        // found there.
        val row = SellerSteps.row(App.next<PostedProductActivity>(hub), "Clay tea pot")
        App.until("the row's status") { ShopTestData.texts(row).contains("On sale") }
    }
}
