/*
 * Lets the user pick a map position and return it to the calling screen as a Location. The
 * position can come from a Location passed in the intent, from the device's current position, or
 * from a place chosen in an autocomplete search box. After each camera stop, the map's center
 * becomes the stored location. The confirm button returns that location with RESULT_OK. The view
 * model's place calls and the device location request run asynchronously, and their handles are
 * released in onDestroy.
 */
package com.solnoria.android.ui.detai_business.tab_about.map

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView

import androidx.core.app.ActivityCompat
import androidx.core.content.PermissionChecker

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.ul.SearchTextWatcher
import solnoria.com.core_app.data.model.map.Location
import solnoria.com.core_app.data.model.map.Place
import solnoria.com.core_app.ul.FontCache
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getIntDimen
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.UIUtils

import com.solnoria.android.R
import com.solnoria.android.ui.detai_business.tab_about.map.place_autocomplete.PlacesAutoCompleteAdapter
import com.solnoria.android.ui.detai_business.tab_about.update_shop.UpdateShopViewModel
import com.solnoria.findaround.NearbyMainActivity
import com.solnoria.findaround.utils.locationEnabled
import com.github.florent37.runtimepermission.kotlin.askPermission
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.CancellationTokenSource

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.activity_map_shop.*

class MapShopActivity : BaseActivityViewModel<UpdateShopViewModel<Any>>(),
    GoogleMap.OnCameraMoveListener,
    GoogleMap.OnCameraIdleListener {

    companion object {
        const val BUNDLE_LOCATION = "bundle_location"
        fun start(context: Context) {
            context.startActivity(getIntent(context))
        }

        /**
         * The extra is added only for a non-null location, so start() opens the screen with no
         * starting position and init treats it as missing.
         */
        fun getIntent(context: Context, location: Location? = null): Intent {
            val intent = Intent(context, MapShopActivity::class.java)
            if (location != null) {
                intent.putExtra(BUNDLE_LOCATION, location)
            }
            return intent
        }
    }

    private val layoutId = R.layout.activity_map_shop
    // The current pick: set from the intent, from a resolved address, or from the camera center
    // after every stop; btConfirm returns it.
    private var location: Location? = null
    private var toolbar: ViewGroup? = null
    private var map: GoogleMap? = null
    private var disposable: Disposable? = null
    private var disposablePlacesAutoComplete: Disposable? = null
    // True only while no intent location was given and the device position has not yet been
    // applied; it keeps the map from jumping to the device later.
    private var isLocationNull = false

    internal val placesAutoCompleteAdapter: PlacesAutoCompleteAdapter by lazy {
        PlacesAutoCompleteAdapter(this)
    }

    private val fusedLocationClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(this)
    }
    // getLastKnownLocation passes this to getCurrentLocation, trading accuracy for power use.
    val priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
    // Cancelled in onDestroy so a pending current-location request stops after the screen is gone.
    val cancellationTokenSource = CancellationTokenSource()

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun getToolbar(): ViewGroup? {
        return toolbar
    }

    override fun init() {
        img_back.setOnClickListener { onBackPressed() }
        tv_title_menu.text =
            getStringFromAPI(R.string.shop_page_about_6, R.string.contact_information)
        location = intent.getParcelableExtra(BUNDLE_LOCATION)
        isLocationNull = location == null
        // MapView needs its lifecycle calls forwarded by hand; this and the overrides below pass
        // each activity callback on to it.
        mapViewShop?.onCreate(null)
        // The map arrives asynchronously, so map stays null until this runs and every map?. call
        // before then does nothing.
        mapViewShop?.getMapAsync { map ->
            MapsInitializer.initialize(applicationContext)
            this.map = map
            askPermission(
                ACCESS_FINE_LOCATION,
                ACCESS_COARSE_LOCATION,
            ) {
                // Runs when permission is granted here; onStart calls the same method, which
                // covers permission granted earlier.
                setShowLocationButtonMap()
            }.onDeclined { e ->
                NearbyMainActivity.checkPermissionsForeverDenied(e, this)
            }
            // Top padding moves the map's controls and its center point down by this dimension,
            // which also shifts the target read in onCameraIdle.
            map.setPadding(0, getIntDimen(R.dimen._55dp), 0, 0)
            map.setOnCameraMoveListener(this)
            map.setOnCameraIdleListener(this)
            // Centers on the intent location, if one was given, once the map exists.
            location?.let { setLocation(it) }
        }
        txtSearch.typeface = FontCache.get(R.font.koho_medium, this)
        txtSearch.setAdapter(placesAutoCompleteAdapter)
        txtSearch.onItemClickListener =
            AdapterView.OnItemClickListener { parent, _, position, _ ->
                UIUtils.hideKeyboard(this)
                val place = parent.getItemAtPosition(position) as Place
                // The watcher is removed while the chosen text is set so the change does not start
                // a new autocomplete search, then added back.
                txtSearch.removeTextChangedListener(searchTextWatcher)
                txtSearch.setText(place.description)
                txtSearch.setSelection(place.description.value().length)
                getLocationFromAddress(place.description.value())
                txtSearch.addTextChangedListener(searchTextWatcher)
            }
        txtSearch.addTextChangedListener(searchTextWatcher)
        txtSearch.setOnEditorActionListener { _, actionId, _ ->
            var handled = false
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                UIUtils.hideKeyboard(this)
                getLocationFromAddress(txtSearch.text.toString())
                handled = true
            }
            handled
        }
        ivClose.setOnClickListener {
            txtSearch.setText("")
            UIUtils.hideKeyboard(this)
        }
        btConfirm.setOnClickListener {
            UIUtils.hideKeyboard(this)
            // Does nothing until a location exists, so the screen stays open if nothing was picked
            // yet.
            location?.let {
                val intent = Intent()
                intent.putExtra(BUNDLE_LOCATION, it)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun getLastKnownLocation(callback: (latLng: LatLng) -> Unit) {
        if (locationEnabled(this)) {
            fusedLocationClient.getCurrentLocation(
                priority,
                cancellationTokenSource.token,
            ).addOnSuccessListener { location ->
                if (location != null) callback(LatLng(location.latitude, location.longitude))
            }.addOnFailureListener { e ->
                e.printStackTrace()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        mapViewShop?.onStart()
        setShowLocationButtonMap()
    }

    @SuppressLint("MissingPermission")
    internal fun setShowLocationButtonMap() {
        // Both fine and coarse permission must be granted. Otherwise the my-location layer stays
        // off and no device position is requested.
        if (ActivityCompat.checkSelfPermission(
                this,
                ACCESS_FINE_LOCATION) ==
            PermissionChecker.PERMISSION_GRANTED
            && ActivityCompat.checkSelfPermission(
                this,
                ACCESS_COARSE_LOCATION) ==
            PermissionChecker.PERMISSION_GRANTED
        ) {
            map?.uiSettings?.isMyLocationButtonEnabled = true
            map?.isMyLocationEnabled = true
            getLastKnownLocation { it ->
                // Only move to the device position when no location was passed in
                if (isLocationNull) {
                    setLocation(Location(it.latitude.value(), it.longitude.value()))
                }
                // Cleared after the first fix, so later onStart calls leave the camera where the
                // user put it.
                isLocationNull = false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        mapViewShop?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapViewShop?.onPause()
    }

    override fun onStop() {
        super.onStop()
        mapViewShop?.onStop()
    }

    override fun onDestroy() {
        // Listeners and subscriptions are released before super.onDestroy so late results do not
        // touch views that are being torn down.
        txtSearch?.removeTextChangedListener(searchTextWatcher)
        disposable?.dispose()
        disposablePlacesAutoComplete?.dispose()
        cancellationTokenSource.cancel()
        super.onDestroy()
        mapViewShop?.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapViewShop?.onLowMemory()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        UIUtils.hideKeyboard(this)
    }

    // While the camera moves, the marker and loading overlay are shown. onCameraIdle hides only
    // the overlay.
    override fun onCameraMove() {
        ivLocation?.visible()
        flLoading?.visible()
    }

    override fun onCameraIdle() {
        flLoading?.gone()
        // The camera target becomes the pick, so after any drag or animation the confirmed value
        // is the map center, not the exact geocoded point.
        map?.cameraPosition?.target?.let {
            location = Location(it.latitude, it.longitude)
        }
    }

    // Any earlier lookup is disposed first, so only the latest query's result moves the camera.
    // Text that fails isNotNullAndEmpty is ignored.
    fun getLocationFromAddress(text: String) {
        if (text.isNotNullAndEmpty()) {
            disposable?.dispose()
            disposable = viewModel.getPlaceAPIMap(text) {
                flLoading?.gone()
                location = it
                setLocation(it)
            }
        }
    }

    private fun setLocation(it: Location) {
        // The camera moves only when both coordinates are non-zero. For example, Location(0.0,
        // 105.8) is skipped, as is a lookup that returned zeros. Accepted points animate to zoom
        // 16 over 400 ms.
        if (it.lat != 0.0 && it.lng != 0.0) {
            map?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(it.lat.value(), it.lng.value()), 16f
                ), 400, null,
            )
        }
    }

    override fun isUseAsyncUI(): Boolean {
        return false
    }

    override fun getClassViewModel(): Class<UpdateShopViewModel<Any>> {
        // Unchecked cast: the raw class object is treated as UpdateShopViewModel<Any> to fit the
        // base class's generic type.
        return UpdateShopViewModel::class.java as Class<UpdateShopViewModel<Any>>
    }

    private val searchTextWatcher: SearchTextWatcher = object :
        SearchTextWatcher(400) {
        override fun onSearch(key: String) {
            // The previous autocomplete request is dropped on every search, so a stale response
            // cannot overwrite newer results.
            disposablePlacesAutoComplete?.dispose()
            if (key.isNotNullAndEmpty()) {
                ivClose.visible()
                disposablePlacesAutoComplete = viewModel.getPlaceAutocompleteMap(key) {
                    placesAutoCompleteAdapter.resultList = it
                    if (it.isNotEmpty()) {
                        placesAutoCompleteAdapter.notifyDataSetChanged()
                    } else {
                        // An empty result invalidates the adapter so the dropdown is cleared
                        // rather than left with old rows.
                        placesAutoCompleteAdapter.notifyDataSetInvalidated()
                    }
                }
            } else {
                // Clearing the text hides the suggestions and the clear button.
                placesAutoCompleteAdapter.notifyDataSetInvalidated()
                ivClose.gone()
            }
        }
    }
}
