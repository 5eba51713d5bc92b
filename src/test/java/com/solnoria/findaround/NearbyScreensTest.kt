package com.solnoria.findaround

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.model.LatLng
import com.solnoria.android.testing.App
import com.solnoria.android.testing.SellerSteps
import com.solnoria.android.Solnoria
import com.solnoria.android.ui.detai_business.tab_about.update_shop.MainUpdateShopActivity
import com.solnoria.android.ui.welcome.AuthenticationViewModel
import org.robolectric.shadows.ShadowDialog
import com.solnoria.findaround.api.NearbyAPI
import com.solnoria.findaround.utils.NearbyHelperModule
import com.solnoria.findaround.views.FilterStoreFragment
import com.solnoria.findaround.views.NearbyMainFragment
import com.solnoria.findaround.views.PrivacySettingActivity
import com.solnoria.findaround.views.ProductShopFragment
import com.solnoria.findaround.widget.RangeSeekBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.solnoria.android.testing.SolnoriaTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.time.Duration
import solnoria.backend.BackendStandIn
import solnoria.com.core_app.api.request.LoginRequest
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.utils.ChatPrefUtils

/**
 * The Nearby screens against the backend stand-in: the people, shops and products around the
 * device's position (from the location service), the keyword search, the store filter and the
 * privacy setting.
 */
@RunWith(SolnoriaTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class NearbyScreensTest {
    private val lat = 21.0285
    private val lng = 105.8542
    private lateinit var api: NearbyAPI
    private var me = 0

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            // Runs what is due, letting the screen's timers (the search box's pause) come due too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    /** Another user, on their own device, signed in for the calls that follow. */
    private fun signIn(name: String, email: String) {
        val server = BaseDependencies.serverAPI
        App.register(email, name)
        val token = server.login(LoginRequest(null, null, null, email, "secret")).blockingFirst().body()!!.data!!
        ChatPrefUtils.instance.saveToken(token.token, token.userId)
    }

    @Before
    fun setUp() {
        BackendStandIn.start()
        BackendStandIn.reset()
        // The client the app's Dependencies handed the module at start-up.
        api = NearbyHelperModule.instance.getNearbyAPI()
        listOf(0 to "All", 1 to "People", 2 to "Stores", 3 to "Products").forEach { (id, name) ->
            BackendStandIn.nearbyCategory(mapOf("id" to id, "name" to name))
        }
        // Two other users share where they are: Lan 1 km away, Minh over 100 km away.
        signIn("Lan", "lan@example.com")
        api.updateMyCoordinate("device-Lan", lat + 0.01, lng).blockingFirst()
        signIn("Minh", "minh@example.com")
        api.updateMyCoordinate("device-Minh", lat + 1.0, lng).blockingFirst()
        BackendStandIn.nearbyShop(90, 2, lat + 0.02, lng, mapOf("shop_id" to 5, "shop_name" to "Pho Bac"))
        BackendStandIn.nearbyShop(91, 2, lat + 0.07, lng, mapOf("shop_id" to 6, "shop_name" to "Bun Cha"))
        BackendStandIn.nearbyShop(92, 3, lat + 0.01, lng + 0.01, mapOf("shop_id" to 7, "shop_name" to "Tea House", "follower" to 1234,
            "products" to listOf(mapOf("id" to 1, "pro_name" to "Green tea"), mapOf("id" to 2, "pro_name" to "Milk tea"),
                mapOf("id" to 3, "pro_name" to "Lemon tea"))))
        // Me: a shop with its place (Nearby opens only then) and Nearby in my menu.
        me = App.register("me@example.com", "Me")
        BackendStandIn.profile(me, mapOf(
            "shop" to mapOf("sho_id" to 800, "sho_name" to "My Shop", "sho_address_lat" to lat, "sho_address_lng" to lng),
            "admin_list_menu" to listOf(mapOf("id" to 1, "name" to "Find nearby", "icon" to "", "type" to "find_near_by"))))
        App.signIn("me@example.com", name = "Me")

        // No Google Play services map engine runs here: the screen's camera moves are made by a
        // factory that stands in for the engine's, and reach no map.
        CameraUpdateFactory.zza(Proxy.newProxyInstance(ICameraUpdateFactoryDelegate::class.java.classLoader,
            arrayOf(ICameraUpdateFactoryDelegate::class.java)) { _, method, _ ->
            if (method.returnType == IObjectWrapper::class.java) ObjectWrapper.wrap(Any()) else null
        } as ICameraUpdateFactoryDelegate)

        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locations).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat
            longitude = lng
        })
    }

    /**
     * Opens Nearby as a user does: the app from its start, the menu tab, its "Find nearby" row;
     * the fix the fused provider hands the screen is the location service's.
     */
    private fun open(): Pair<NearbyMainActivity, NearbyMainFragment> {
        val (activity, fragment) = openScreen()
        val locations = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val fix = locations.getLastKnownLocation(LocationManager.GPS_PROVIDER)!!
        fragment.currentLocation = LatLng(fix.latitude, fix.longitude)
        fragment.updateMyLocation()
        return activity to fragment
    }

    /** The app from its start, the menu tab, its "Find nearby" row, until the screen's page shows. */
    private fun openScreen(): Pair<NearbyMainActivity, NearbyMainFragment> {
        val main = App.launch()
        SellerSteps.menu(main)
        SellerSteps.tap(main, "Find nearby")
        val activity = App.next<NearbyMainActivity>(main)
        var fragment: NearbyMainFragment? = null
        until { fragment = activity.managerFragments?.getFragment(0) as? NearbyMainFragment; fragment?.view != null }
        return activity to fragment!!
    }

    /** The names the list of results shows, once it shows [count] rows. */
    private fun shown(fragment: NearbyMainFragment, id: Int, count: Int): List<String> {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvNearby)
        val names = { (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() } }
        until { list.adapter === fragment.nearbyAdapter && list.childCount == count && names().none { it.isEmpty() } }
        return names()
    }

    private fun chooseCategory(fragment: NearbyMainFragment, position: Int) {
        val categories = fragment.requireView().findViewById<RecyclerView>(R.id.rvCategory)
        until { categories.childCount > position }
        categories.getChildAt(position).performClick()
    }

    @Test
    fun nearbyListsThePeopleAndShopsAroundAndSearchesThemByName() {
        val (_, fragment) = open()
        // Nearest first; Minh, 100 km away, is out of reach.
        assertEquals(listOf("Lan"), shown(fragment, R.id.tvUserName, 4))
        assertEquals(listOf("Tea House", "Pho Bac", "Bun Cha"), shown(fragment, R.id.tvShopName, 4))

        fragment.requireView().findViewById<TextView>(R.id.txtSearch).text = "pho"
        assertEquals(listOf("Pho Bac"), shown(fragment, R.id.tvShopName, 1))
    }

    @Test
    fun aFirstVisitAsksForTheLocationThenListsWhoIsAround() {
        // The location isn't allowed yet: Nearby asks for it
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val (activity, fragment) = openScreen()
        until { shadowOf(activity).lastRequestedPermission != null }
        val asked = shadowOf(activity).lastRequestedPermission
        assertTrue(asked != null && Manifest.permission.ACCESS_FINE_LOCATION in asked.requestedPermissions)
        // allowed: the people and shops around show
        shadowOf(app).grantPermissions(*asked!!.requestedPermissions)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        fragment.currentLocation = LatLng(lat, lng)
        fragment.updateMyLocation()
        assertEquals(listOf("Lan"), shown(fragment, R.id.tvUserName, 4))
    }

    @Test
    fun productsCategoryListsTheShopsWithTheirFirstProducts() {
        val (_, fragment) = open()
        shown(fragment, R.id.tvShopName, 4)
        chooseCategory(fragment, 3)
        assertEquals(listOf("Tea House"), shown(fragment, R.id.tvShopName, 1))
        val products = fragment.requireView().findViewById<RecyclerView>(R.id.rvNearby).getChildAt(0)
            .findViewById<RecyclerView>(R.id.rvProductCoupon)
        // Two of the shop's three products, each row bound to its product.
        until { products.childCount == 2 }
        assertEquals(listOf("Green tea", "Milk tea"), (0 until products.childCount).map {
            (products.getChildViewHolder(products.getChildAt(it)) as ItemViewHolder<*>).item.let { it as Community }.name
        })
    }

    @Test
    fun aShopsProductOpensTheShopsDetail() {
        val (_, fragment) = open()
        shown(fragment, R.id.tvShopName, 4)
        chooseCategory(fragment, 3)
        shown(fragment, R.id.tvShopName, 1)
        val products = fragment.requireView().findViewById<RecyclerView>(R.id.rvNearby).getChildAt(0)
            .findViewById<RecyclerView>(R.id.rvProductCoupon)
        until { products.childCount == 2 }
        // a moment before the finger lands: the row ignores taps within a second of the last (SafeClickListener)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        products.getChildAt(1).performClick()
        // the shop's card: its name from the list, its followers from the shop's detail
        val detail = fragment.requireView().findViewById<android.view.ViewGroup>(R.id.flDetailUserInfo)
        until { detail.findViewById<TextView>(R.id.tvCountFollow)?.text?.toString() == "1,234 followers" &&
            detail.findViewById<TextView>(R.id.tvFullName)?.text?.toString() == "Tea House" }
    }

    @Test
    fun aShopsProductListShowsItsProductsInPlaceOfThePlaceholder() {
        val shop = BackendStandIn.shop(93, "Tea House")
        BackendStandIn.product(shop, mapOf("pro_name" to "Green tea", "pro_type" to 0))
        BackendStandIn.product(shop, mapOf("pro_name" to "Milk tea", "pro_type" to 0))
        val (activity, _) = openScreen()
        val products = ProductShopFragment.newInstance(93, 0)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, products).commitNow()
        val list = products.requireView().findViewById<RecyclerView>(R.id.rvProduct)
        val names = { (0 until list.childCount).mapNotNull {
            (list.getChildViewHolder(list.getChildAt(it)) as? ItemViewHolder<*>)?.item.let { it as Community? }?.name } }
        // Newest first, once the first page replaces the shimmer's placeholder rows.
        until { names().size == 2 }
        assertEquals(listOf("Milk tea", "Green tea"), names())
    }

    @Test
    fun storeFilterKeepsTheStoresWithinTheChosenDistance() {
        val (activity, fragment) = open()
        shown(fragment, R.id.tvShopName, 4)
        chooseCategory(fragment, 2)
        assertEquals(listOf("Pho Bac", "Bun Cha"), shown(fragment, R.id.tvShopName, 2))

        fragment.requireView().findViewById<android.view.View>(R.id.btFilter).performClick()
        var filter: FilterStoreFragment? = null
        until { filter = activity.managerFragments?.getCurrentFragment() as? FilterStoreFragment; filter?.view != null }
        filter!!.requireView().findViewById<RangeSeekBar>(R.id.rsbDistance).setSelectedMaxValue(5)
        filter!!.requireView().findViewById<android.view.View>(R.id.btOK).performClick()

        assertEquals(listOf("Pho Bac"), shown(fragment, R.id.tvShopName, 1))
        assertEquals(5000, activity.viewModel.filterNearby?.distance)
    }

    @Test
    fun privacySettingHidesMeFromOthers() {
        val (nearby, fragment) = open()
        shown(fragment, R.id.tvShopName, 4)
        // The toolbar's setting opens the privacy screen; I am shown (the screen sent my place)
        App.tap(nearby.findViewById(R.id.ivSetting))
        val intent = App.nextScreen(nearby)
        val activity = Robolectric.buildActivity(PrivacySettingActivity::class.java, intent).setup().get()
        until { activity.findViewById<Switch>(R.id.switchSetting) != null && activity.viewModel.myInfo != null }
        val switch = activity.findViewById<Switch>(R.id.switchSetting)
        assertTrue(switch.isChecked)

        switch.isChecked = false
        activity.findViewById<android.view.View>(R.id.btnSave).performClick()
        until { activity.isFinishing }
        val result = shadowOf(activity).resultIntent
        assertEquals(0, result.getIntExtra("status", -1))
        assertEquals(0, api.getMyInfo(ChatPrefUtils.instance.tokenFireBase!!).blockingFirst().body()!!.data!!.status)
        // Back on Nearby, the screen keeps the hidden state
        shadowOf(nearby).receiveResult(intent, shadowOf(activity).resultCode, result)
        until { nearby.viewModel.myInfo?.status == 0 }
        assertEquals(0, nearby.viewModel.myInfo?.status)
    }

    @Test
    fun aShopWithoutAPlaceIsSentToItsContactDetailsInstead() {
        BackendStandIn.profile(me, mapOf("shop" to mapOf("sho_id" to 800, "sho_name" to "My Shop")))
        AuthenticationViewModel().apply { resultUserProfile }.getUserProfile()
        App.until("the shop without a place in the stored profile") {
            App.offMain { Solnoria.instance.solnoriaDatabase.userDao().getUser() }?.shop?.let { it.name == "My Shop" && it.sho_address_lat == null } == true
        }
        val main = App.launch()
        SellerSteps.menu(main)
        SellerSteps.tap(main, "Find nearby")
        var dialog: android.app.Dialog? = null
        App.until("the dialog") { dialog = ShadowDialog.getLatestDialog()
            dialog?.isShowing == true && dialog?.findViewById<android.view.View>(R.id.tvContentDialog) != null
        }
        // Nearby stays shut; the dialog's agree leads to the shop's contact details
        assertTrue(App.screens(main).none { it.component?.className == NearbyMainActivity::class.java.name })
        App.tap(dialog!!.findViewById<android.view.View>(R.id.btnPositive))
        assertEquals(MainUpdateShopActivity::class.java.name, App.nextScreen(main).component!!.className)
    }
}
