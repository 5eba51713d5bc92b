/*
 * Runs a screen that shows nearby results on a map and in a list. It gets the device location,
 * sends it to the shared view model, and then loads categories and nearby items, which appear as
 * clustered map markers and in a bottom-sheet list. Map readiness, location permission and
 * location-services state are checked in initEventAndData and onStart, and each successful fix
 * goes through updateMyLocation and then getListNearby. LiveData observers refill the list
 * section, reset the cluster manager and reframe the camera. Two bottom sheets, the nearby list
 * and a detail panel, share one callback, and isClickDetail decides which sheet's geometry it
 * uses.
 */
package com.solnoria.findaround.views

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.annotations.ShareViewModel
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ListSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.common.multiviewadapter_new.util.Mode
import solnoria.com.core_app.common.multiviewadapter_new.util.PayloadProvider
import solnoria.com.core_app.common.ul.SearchTextWatcher
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.KeyboardStatus
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.getIntDimen
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.toValue
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.findaround.NearbyMainActivity
import com.solnoria.findaround.NearbyMainViewModel
import com.solnoria.findaround.R
import com.solnoria.findaround.binders.CategoryBinder
import com.solnoria.findaround.binders.ProductCouponNearbyBinder
import com.solnoria.findaround.binders.ShopNearbyBinder
import com.solnoria.findaround.binders.UserNearbyBinder
import com.solnoria.findaround.mode.Category
import com.solnoria.findaround.mode.FilterNearby
import com.solnoria.findaround.mode.NearbySearch
import com.solnoria.findaround.ul.CircleBubbleTransformation
import com.solnoria.findaround.ul.CustomInfoWindowForGoogleMap
import com.solnoria.findaround.ul.CustomMarkerRenderer
import com.solnoria.findaround.ul.SpacingDecorationCategoryNearby
import com.solnoria.findaround.utils.convertDpToPixel
import com.solnoria.findaround.utils.getTextResult
import com.solnoria.findaround.utils.getTitleSearchNearby
import com.solnoria.findaround.utils.locationEnabled
import com.solnoria.findaround.utils.showConfirmDialogCustomNearby
import com.solnoria.findaround.utils.showUIDetailNearby
import com.cooltechworks.views.shimmer.ShimmerRecyclerView
import com.solnoria.findaround.widget.BottomInfoView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.github.florent37.runtimepermission.kotlin.askPermission
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.maps.android.clustering.ClusterManager

/**
 * Also acts as the cluster manager's item-click listener, so a tap on a single marker opens the
 * detail view; taps on clusters are left to ClusterManager.
 */
@ShareViewModel
class NearbyMainFragment : BaseFragmentViewModel<NearbyMainViewModel>(), ClusterManager.OnClusterItemClickListener<NearbySearch> {
    companion object {
        @JvmStatic
        fun newInstance() = NearbyMainFragment()
    }

    override fun getLayoutId() = R.layout.fragment_nearby_main
    override fun getClassViewModel(): Class<NearbyMainViewModel> = NearbyMainViewModel::class.java
    /**
     * Created on first use, so it must not be read before the fragment is attached, because
     * requireContext throws then.
     */
    private val fusedLocationClient by lazy {
        LocationServices.getFusedLocationProviderClient(requireContext())
    }
    /**
     * Single-selection section behind the horizontal category strip; setUpRecyclerViewTopic builds
     * it and the category observer refills it.
     */
    private var categoryDataManager: ListSection<Category>? = null
    val categoryAdapter = MultiViewAdapter()
    val nearbyAdapter = MultiViewAdapter()
    /**
     * Behaviour of the detail panel llDetailUserInfo; it starts hidden and showUIBackFromDetail
     * hides it again.
     */
    var bottomDetailInfo: BottomSheetBehavior<LinearLayout>? = null
    /**
     * Behaviour of the nearby list sheet; it is null until initEventAndData assigns it, and every
     * use goes through a ?. call.
     */
    var bottomSheetNearby: BottomSheetBehavior<LinearLayout>? = null
    /**
     * True while a detail view is open; the sheet callback, camera centering and parallaxMap then
     * use the detail sheet and skip the list fading, and onStart skips its location refresh.
     */
    var isClickDetail = false
    /**
     * Chosen category; its id is sent with each nearby request and decides which filter screen the
     * filter button opens.
     */
    private var categorySelected: Category? = null
    /**
     * Bounds of the last loaded results, set by zoomCenterMap and used by moveCenterCameraMap
     * while no detail is open.
     */
    var latLngBounds: LatLngBounds? = null
    /**
     * Bounds used in place of latLngBounds while a detail view is open; this class only reads it.
     */
    var latLngBoundsDetail: LatLngBounds? = null
    var clusterManager: ClusterManager<NearbySearch>? = null

    /**
     * Section behind the nearby RecyclerView; clearLoadPhotoMarker also cancels the marker image
     * loads of its items.
     */
    private var nearbyDataManager: ListSection<NearbySearch>? = null
    /**
     * Whether location services were seen as on. onStop clears it, so onStart fetches one fix on
     * each return. Opening a settings prompt sets it ahead of time.
     */
    var isGPSEnable = false
    /**
     * True when fine or coarse permission is held; updateMyLocation posts no coordinate without
     * it.
     */
    private var isPermissionAccepted = false
    /**
     * The latest location-services prompt; it is dismissed once a usable coordinate is posted.
     */
    private var dialogCheckGPS: AlertDialog? = null
    private var isRetryLoadNearby: Boolean = false
    private var isRetryUpdateLocation: Boolean = false
    /**
     * Sets up the map, both lists, the observers and both bottom sheets. The map callback runs
     * later and asynchronously, so all work that needs the GoogleMap happens inside it.
     */
    override fun initEventAndData(view: View) {
        requireView().findViewById<MapView>(R.id.mapView).run {
            // Must come before the onStart and onResume calls this fragment forwards to the
            // MapView; null means no saved map state is restored.
            onCreate(null)
            // Read before the map is ready so that the map callback and onStart know whether to
            // turn on the location layer or ask for permission.
            isPermissionAccepted =
                    ActivityCompat.checkSelfPermission(requireContext(), ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ActivityCompat.checkSelfPermission(requireContext(), ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

            // May run after onStart; until it does, map stays null and map calls elsewhere do
            // nothing through ?. calls.
            getMapAsync{mMap ->
                    // Needs to call MapsInitializer before doing any CameraUpdateFactory call
                    MapsInitializer.initialize(requireContext().applicationContext)
                    map = mMap

                    // Hides the toolbar and the built-in location button; the ivLocation button
                    // moves the camera to currentLocation instead.
                    mMap.uiSettings.isMapToolbarEnabled=false
                    mMap.uiSettings.isMyLocationButtonEnabled=false
                    mMap.uiSettings.isCompassEnabled=true
                    mMap.uiSettings.isRotateGesturesEnabled=true

                    mMap.uiSettings.isTiltGesturesEnabled=true
                    // Granted at start, initMap does not run, so the my-location layer is turned on here.
                    if (isPermissionAccepted) mMap.isMyLocationEnabled = true

                    // Must come after map = mMap, because the cluster manager and the lazily built
                    // renderer capture map when they are created.
                    initClusterRenderer()
                    // Offsets the map's content area down by the _120dp dimension, which also
                    // shifts where camera updates center.
                    mMap.setPadding(0,getIntDimen(R.dimen._120dp),0,0)
                    // Posted so that it runs after layout; by then initEventAndData has assigned
                    // bottomSheetNearby.
                    this@NearbyMainFragment.view?.findViewById<MapView>(R.id.mapView)?.post {
                        bottomSheetNearby?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                    }
                    // Fetches a fix now that the map exists; on success the fix is stored and
                    // posted, and that leads to the first nearby load.
                    getLastKnownLocation { updateMyLocation() }

                    // Asks for permission; if it is granted, the location layer is turned on and
                    // another fix is fetched.
                    initMap()
            }


        }
        // Both adapters must have their sections before the observers below push data into them.
        setUpRecyclerViewTopic()
        setUpRecyclerViewNearby()

        // Refills the categories. With nothing chosen yet, item 0 is toggled on through the
        // adapter; otherwise the earlier choice is toggled again by matching id.
        viewModel.category.observe(this) { listCate ->
            categoryDataManager?.set(listCate.value())
            if (categorySelected == null) {
                categoryAdapter.onItemSelectionToggled(0)
            } else {
                // Matched by id because the new list holds new objects; if that id is gone,
                // nothing is toggled.
                listCate?.forEachIndexed { position, category ->
                    if (category.id == categorySelected?.id) {
                        categoryAdapter.onItemSelectionToggled(position)
                    }
                }
            }

        }
        bottomSheetNearby?.state = BottomSheetBehavior.STATE_HALF_EXPANDED

        // Applies a new result list: it cancels pending marker images, drops the selected marker,
        // replaces the list and cluster items, reclusters, frames the camera and updates the count
        // and heading. It ends with showUIBackFromDetail, so every new list closes any open detail
        // view.
        viewModel.listNearby.observe(this) { listUserNearBy ->
            this@NearbyMainFragment.view?.findViewById<FrameLayout>(R.id.loadingMap)?.gone()
            // Runs while nearbyDataManager still holds the old items, before set replaces them, so
            // the old items' loads are the ones cancelled.
            clearLoadPhotoMarker()
            customMarkerRenderer.nearbySelected = null
            clusterManager?.clearItems()
            nearbyDataManager?.set(listUserNearBy.value())
            clusterManager?.addItems(listUserNearBy)
            clusterManager?.cluster()
            // First fits every result position, then animates to zoom 12, so the final zoom is 12
            // however far apart the results are.
            zoomCenterMap(listUserNearBy,12f)
            requireView().findViewById<TextView>(R.id.tvCountResultNearby).asyncText(getTextResult(listUserNearBy.toValue()))
            setTitleNearbyWithCate()
            // The shimmer placeholder is hidden only when items arrived; an empty result leaves it
            // showing.
            if (listUserNearBy.isNullOrEmpty()) {
                bottomSheetNearby?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
            } else {
                this@NearbyMainFragment.view?.findViewById<ShimmerRecyclerView>(R.id.rvNearby)?.hideShimmerAdapter()
                bottomSheetNearby?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
            }
            showUIBackFromDetail()
        }
        viewModel.errorMyInfo.observe(this) {
        }
        // On a failed load, the error message takes the place of the result count, and the
        // collapsed state makes the callback show that count line.
        viewModel.errorListNearby.observe(this) {
            requireView().findViewById<TextView>(R.id.tvCountResultNearby).asyncText(it.msg.value())
            bottomSheetNearby?.state = BottomSheetBehavior.STATE_COLLAPSED
        }

        // The detail sheet starts hidden until a detail view is opened.
        bottomDetailInfo = BottomSheetBehavior.from(requireView().findViewById(R.id.llDetailUserInfo))
        bottomDetailInfo?.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetNearby = BottomSheetBehavior.from(requireView().findViewById(R.id.llNearby))
        // This one callback object is moved between the two sheets by showUIBackFromDetail and is
        // removed in onDestroyView.
        bottomSheetNearby?.addBottomSheetCallback(callBackBottomNearby)
        // If location services are off, this shows a prompt to open the system settings.
        checkGPSEnable()
        // The listener is removed in onDestroyView.
        requireView().findViewById<FontEditText>(R.id.txtSearch).addTextChangedListener(searchTextWatcher)
        seClickEvents()
        // The solnoria_key_0 placeholder in the text from getStringFromAPI is replaced by the app
        // name; showUIBackFromDetail sets the same title.
        setTitleNearby(
            getStringFromAPI(R.string.fnb_5,R.string.nearby_solnoria).replaceKeyContent(
                getString(R.string.solnoria_key_0) to getString(R.string.app_name)
            )
        )
    }

    /**
     * Forwards onStart to the MapView, asks for permission again while it is not granted, and
     * fetches one fresh fix per start when location is on and no detail is open.
     */
    override fun onStart() {
        super.onStart()
        view?.findViewById<MapView>(R.id.mapView)?.onStart()
        if (!isPermissionAccepted) {
            initMap()
        }
        if (!isClickDetail) {
            // isGPSEnable is cleared in onStop, so this runs again after each return to the
            // foreground; setting it stops a repeat within the same start.
            if (locationEnabled(requireContext()) && !isGPSEnable) {
                getLastKnownLocation { updateMyLocation() }
                isGPSEnable = true
            }
        }
    }

    override fun onStop() {
        super.onStop()
        view?.findViewById<MapView>(R.id.mapView)?.onStop()
        isGPSEnable = false
    }

    override fun onResume() {
        super.onResume()
        view?.findViewById<MapView>(R.id.mapView)?.onResume()
    }

    override fun onPause() {
        super.onPause()
        view?.findViewById<MapView>(R.id.mapView)?.onPause()
    }

    /**
     * The text watcher and the sheet callback are detached, and onDestroy is forwarded to the
     * MapView, while the view can still be looked up.
     */
    override fun onDestroyView() {
        view?.findViewById<FontEditText>(R.id.txtSearch)?.removeTextChangedListener(searchTextWatcher)
        bottomSheetNearby?.removeBottomSheetCallback(callBackBottomNearby)
        view?.findViewById<MapView>(R.id.mapView)?.onDestroy()
        super.onDestroyView()
    }

    /**
     * Cancelling the token ends any getCurrentLocation request still pending, so its success
     * listener does not run after the fragment is gone.
     */
    override fun onDestroy() {
        cancellationTokenSource.cancel()
        super.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        view?.findViewById<MapView>(R.id.mapView)?.onLowMemory()
    }
    /**
     * Set by the getMapAsync callback and null until the map is ready.
     */
    var map: GoogleMap? = null
    /**
     * Asks for both location permissions through the runtime-permission library. If they are
     * accepted, it turns on the location layer and refreshes the location; if declined, it passes
     * the result to NearbyMainActivity.checkPermissionsForeverDenied.
     */
    private fun initMap() {
        askPermission(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION) {
            map?.isMyLocationEnabled = true
            isPermissionAccepted = true
            getLastKnownLocation { updateMyLocation() }
        }.onDeclined { e ->
            isPermissionAccepted = false
            NearbyMainActivity.checkPermissionsForeverDenied(e, requireContext())
        }

    }

    /**
     * Wires up the location button, the search clear button and the filter button.
     */
    private fun seClickEvents() {
        requireView().findViewById<FloatingActionButton>(R.id.ivLocation).setOnClickListener {
            // With location off, opens a prompt whose agree action opens the system location
            // settings and passes a callback that fetches and posts a fix.
            if (!locationEnabled(requireContext())) {
                isGPSEnable = true
                dialogCheckGPS = showConfirmDialogCustomNearby(requireContext(),
                    getStringFromAPI(R.string.fnb_19,R.string.alert_unable_locate),
                    getStringFromAPI(R.string.common_11,R.string.close),
                    getStringFromAPI(R.string.common_34,R.string.agree),
                    {
                        startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) {
                            getLastKnownLocation { updateMyLocation() }
                        }
                    },
                    {}
                )
            } else {
                // Otherwise jumps, without animation, to the last fix at zoom 15; before any fix
                // this is LatLng(0.0, 0.0).
                val update = CameraUpdateFactory.newLatLngZoom(currentLocation, 15f)
                map?.moveCamera(update)
            }
        }
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            // Clearing the text goes through searchTextWatcher, which hides this button and
            // reloads with an empty search.
            requireView().findViewById<FontEditText>(R.id.txtSearch).setText("")
            UIUtils.hideKeyboard(requireActivity())
        }
        requireView().findViewById<ImageButton>(R.id.btFilter).setOnClickListener {
            val mainActivity = activity
            if (mainActivity is NearbyMainActivity) {
                // The category id picks the screen: 1 opens FilterUserFragment, 3 and 4 open
                // FilterProductFragment with the flag true only for 3, and 2 and 5 to 7 open
                // FilterStoreFragment. Id 0 and any other id open nothing. Each screen gets
                // viewModel.filterNearby.
                val fragment: BaseFragment? = when (categorySelected?.id.value()) {
                    1 -> FilterUserFragment.newInstance(viewModel.filterNearby)
                    0 -> null
                    3, 4 -> FilterProductFragment.newInstance(viewModel.filterNearby,
                        (categorySelected?.id.value() == 3))
                    2, 5, 6, 7 -> FilterStoreFragment.newInstance(viewModel.filterNearby)
                    else -> null
                }
                if (fragment != null) {
                    mainActivity.pushFragment(fragment)
                }
            }


        }
    }

    /**
     * The title is set only when the host is NearbyMainActivity; any other host ignores it.
     */
    fun setTitleNearby(text: String) {
        val nearbyActivity = activity
        if (nearbyActivity is NearbyMainActivity) {
            nearbyActivity.setTitle(text)
        }
    }

    /**
     * Called after a filter change. It tints the filter button orange when isFilter is true,
     * clears the markers, shows the shimmer and reloads with the current search text and category.
     */
    fun setFilterNearby(filter: FilterNearby?) {
        if (filter?.isFilter() == true) {
            requireView().findViewById<ImageButton>(R.id.btFilter)
                .setColorFilter(ContextCompat.getColor(requireContext(), R.color.orange))
        } else {
            requireView().findViewById<ImageButton>(R.id.btFilter).clearColorFilter()
        }
        clusterManager?.clearItems()
        clusterManager?.cluster()
        bottomSheetNearby?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        view?.findViewById<ShimmerRecyclerView>(R.id.rvNearby)?.showShimmerAdapter()
        getListNearby()
    }

    /**
     * Shows the search cursor only while the keyboard is open, and recomputes the map height
     * whenever the keyboard is not open.
     */
    fun setKeyBoardStatusChange(keyboardStatus: KeyboardStatus) {
        requireView().findViewById<FontEditText>(R.id.txtSearch).isCursorVisible = KeyboardStatus.OPEN == keyboardStatus
        if (KeyboardStatus.OPEN != keyboardStatus) {
            parallaxMap()
        }
    }
    /**
     * The last fix. updateMyLocation and getListNearby treat a latitude or longitude of 0.0 as no
     * fix.
     */
    var currentLocation: LatLng = LatLng(0.0, 0.0)
    /**
     * Shows the category heading from getTitleSearchNearby, and hides it when forceGone is passed
     * or the title is empty.
     */
    private fun setTitleNearbyWithCate(forceGone: Boolean = false) {
        val title = getTitleSearchNearby(categorySelected)
        requireView().findViewById<TextView>(R.id.tvTitleSearchNearby).asyncText(title)
        requireView().findViewById<FontTextView>(R.id.tvTitleSearchNearby).visibility = if (forceGone || title.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Shared by both sheets. Any settled state recenters the camera. When no detail is open, the
     * expanded and half-expanded states show the list and hide the count line, and the collapsed
     * state does the reverse.
     */
    val callBackBottomNearby = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_EXPANDED || newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                moveCenterCameraMap()
            }
            if (isClickDetail) return
            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                    requireView().findViewById<FontTextView>(R.id.tvCountResultNearby).alpha = 0f
                    requireView().findViewById<ShimmerRecyclerView>(R.id.rvNearby).alpha = 1f
                    requireView().findViewById<ShimmerRecyclerView>(R.id.rvNearby).visible()
                    if (requireView().findViewById<FontTextView>(R.id.tvTitleSearchNearby).text.isNotEmpty()) {
                        requireView().findViewById<FontTextView>(R.id.tvTitleSearchNearby).visible()
                    }
                }
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    requireView().findViewById<FontTextView>(R.id.tvCountResultNearby).alpha = 1f
                    requireView().findViewById<ShimmerRecyclerView>(R.id.rvNearby).invisible()
                    if (requireView().findViewById<FontTextView>(R.id.tvTitleSearchNearby).text.isNotEmpty()) {
                        requireView().findViewById<FontTextView>(R.id.tvTitleSearchNearby).invisible()
                    }
                }
            }
        }

        // Cross-fades the count line against the list while the sheet moves, and always ends by
        // resizing the map frame, even while a detail view is open.
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            if (!isClickDetail) {
                if (slideOffset < 0.3f) {
                    requireView().findViewById<FontTextView>(R.id.tvCountResultNearby).visible()
                    // The count alpha is 0.5 - slideOffset, clamped at 0: it is 0.5 at offset 0
                    // and 0.3 at offset 0.2. From offset 0.3 up, it is forced to 0.
                    val tvCount = 1 - (0.5f + slideOffset)
                    requireView().findViewById<FontTextView>(R.id.tvCountResultNearby).alpha = if (tvCount < 0) {
                        0F
                    } else {
                        tvCount
                    }
                } else {
                    requireView().findViewById<FontTextView>(R.id.tvCountResultNearby).alpha = 0f
                }
                requireView().findViewById<ShimmerRecyclerView>(R.id.rvNearby).visible()
                if (requireView().findViewById<FontTextView>(R.id.tvTitleSearchNearby).text.isNotEmpty()) {
                    requireView().findViewById<FontTextView>(R.id.tvTitleSearchNearby).visible()
                }
                // The list and heading alpha is slideOffset + 0.5, capped at 1: it is 0.5 when
                // collapsed, 0.8 at offset 0.3 and 1 from offset 0.5 up.
                var otherAlpha = slideOffset + 0.5f
                if (otherAlpha > 1f) {
                    otherAlpha = 1f
                }
                requireView().findViewById<ShimmerRecyclerView>(R.id.rvNearby).alpha = otherAlpha
                requireView().findViewById<FontTextView>(R.id.tvTitleSearchNearby).alpha = otherAlpha
                // At exactly 0 the collapsed look is forced, the same as onStateChanged applies
                // for STATE_COLLAPSED.
                if (slideOffset == 0.0f) {
                    requireView().findViewById<FontTextView>(R.id.tvCountResultNearby).alpha = 1f
                    requireView().findViewById<ShimmerRecyclerView>(R.id.rvNearby).invisible()
                    if (requireView().findViewById<FontTextView>(R.id.tvTitleSearchNearby).text.isNotEmpty()) {
                        requireView().findViewById<FontTextView>(R.id.tvTitleSearchNearby).invisible()
                    }
                }
            }
            parallaxMap()
        }

    }
    /**
     * Returns from a detail view. It hides the detail sheet, moves the callback back to the list
     * sheet and anchors the location button to it. It then restores the title, category strip,
     * search bar and filter button, and restores the selected marker before clearing the
     * selection.
     */
    fun showUIBackFromDetail() {
        // Removing the callback from the detail sheet first means it never runs for both sheets.
        bottomDetailInfo?.removeBottomSheetCallback(callBackBottomNearby)
        bottomDetailInfo?.isHideable = true
        bottomDetailInfo?.state = BottomSheetBehavior.STATE_HIDDEN
        setAnchorId(R.id.llNearby)
        bottomSheetNearby?.addBottomSheetCallback(callBackBottomNearby)
        // The list sheet is made non-hideable, so the lowest it can settle is collapsed.
        bottomSheetNearby?.isHideable = false
        bottomSheetNearby?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        view?.findViewById<FrameLayout>(R.id.flDetailUserInfo)?.removeAllViews()
        view?.findViewById<FontTextView>(R.id.tvCountResultNearby)?.gone()
        view?.findViewById<BottomInfoView>(R.id.bottomInfoView)?.gone()
        setTitleNearby(
            getStringFromAPI(R.string.fnb_5,R.string.nearby_solnoria).replaceKeyContent(
                getString(R.string.solnoria_key_0) to getString(R.string.app_name)
            )
        )
        view?.findViewById<RecyclerView>(R.id.rvCategory)?.visible()
        view?.findViewById<LinearLayout>(R.id.llSearch)?.visible()
        // The filter button is hidden for category id 0, which has no filter screen.
        if (categorySelected?.id.value() == 0) {
            view?.findViewById<ImageButton>(R.id.btFilter)?.gone()
        } else {
            view?.findViewById<ImageButton>(R.id.btFilter)?.visible()
        }
        setTitleNearbyWithCate()
        isClickDetail = false
        // Must run before nearbySelected is cleared, because it looks up the marker by that item.
        backStateMarkerSelected()
        customMarkerRenderer.nearbySelected = null
    }

    /**
     * Hides the selected marker's info window. For items with isShop == 1, it also loads the store
     * icon at SIZE_MARKER through the circle-bubble transformation and sets it on that marker when
     * the bitmap is ready.
     */
    fun backStateMarkerSelected() {
        val markerSelected = getMarkerSelected(customMarkerRenderer.nearbySelected)
        markerSelected?.hideInfoWindow()
        if (customMarkerRenderer.nearbySelected?.isShop == 1) {
            Glide.with(this@NearbyMainFragment)
                .asBitmap()
                .load(R.drawable.icon_store_marker)
                .override(CustomMarkerRenderer.SIZE_MARKER)
                .apply(RequestOptions.bitmapTransform(CircleBubbleTransformation(isCrop = false)))
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        markerSelected?.setIcon(BitmapDescriptorFactory.fromBitmap(resource))
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }
    }

    /**
     * Posts the coordinate only when permission is held and the fix is non-zero. Once the view
     * model reports completion, it loads categories if none are held yet and then loads the nearby
     * list.
     */
    fun updateMyLocation() {
        if (isPermissionAccepted && currentLocation.latitude != 0.0 && currentLocation.longitude != 0.0) {
            // With a usable fix, the location-services prompt is no longer needed.
            dialogCheckGPS?.dismiss()
            viewModel.updateMyCoordinate(currentLocation.latitude, currentLocation.longitude) {
                if (viewModel.category.value.isNullOrEmpty()) {
                    viewModel.getListCategory()
                }
                getListNearby()
            }
        } else {
            isRetryUpdateLocation = true
        }
    }

    /**
     * Sends the current search text, category id and coordinate; without a fix, no request is
     * made.
     */
    fun getListNearby() {
        if (currentLocation.latitude != 0.0 && currentLocation.longitude != 0.0) {
            viewModel.getListNearby(view?.findViewById<FontEditText>(R.id.txtSearch)?.text.toString().value(), categorySelected?.id.value(),currentLocation.latitude, currentLocation.longitude)
        } else {
            isRetryLoadNearby = true
        }
    }
    /**
     * 200 dp in pixels, computed once. The active sheet's top must be at least this far down
     * before the camera recenters or the map frame is resized.
     */
    private val pixels by lazy {
        convertDpToPixel(200, requireContext())
    }
    /**
     * Recenters on the stored bounds over 500 ms when the list sheet's top is at least 200 dp down
     * and results exist. Zoom is 12 for the list. In detail view, it keeps the current zoom if
     * above 14 and uses 14 otherwise, so 16 stays 16 and 10 becomes 14.
     */
    private fun moveCenterCameraMap() {
        val listNearbyTop = requireView().findViewById<LinearLayout>(R.id.llNearby).top
        if (listNearbyTop >= pixels && viewModel.listNearby.value.isNotNullAndEmpty()) {
            val bound = if (isClickDetail) latLngBoundsDetail else latLngBounds
            if (bound != null) {
                map?.animateCamera(CameraUpdateFactory.newLatLngZoom(bound.center, if (isClickDetail) if (map?.cameraPosition?.zoom.value() > 14f) map?.cameraPosition?.zoom.value() else 14f else 12f), 500, null)
            }
        }
    }

    /**
     * After layout, sets the map frame's height to the active sheet's top plus 200 dp, so the map
     * reaches behind the sheet. If 200 dp is 600 px, a top of 900 px gives 1500 px. Nothing
     * changes while the top is less than 200 dp down.
     */
    private fun parallaxMap() {
        view?.findViewById<FrameLayout>(R.id.flMap)?.post {
            if ((!isClickDetail && view?.findViewById<LinearLayout>(R.id.llNearby)?.top.value() >= pixels)) {
                val lp = view?.findViewById<FrameLayout>(R.id.flMap)?.layoutParams
                lp?.height = view?.findViewById<LinearLayout>(R.id.llNearby)?.top.value() + convertDpToPixel(200, requireContext())
                view?.findViewById<FrameLayout>(R.id.flMap)?.layoutParams = lp
            } else if (isClickDetail && view?.findViewById<LinearLayout>(R.id.llDetailUserInfo)?.top.value() >= pixels) {
                val lp = view?.findViewById<FrameLayout>(R.id.flMap)?.layoutParams
                lp?.height = view?.findViewById<LinearLayout>(R.id.llDetailUserInfo)?.top.value() + convertDpToPixel(200, requireContext())
                view?.findViewById<FrameLayout>(R.id.flMap)?.layoutParams = lp
            }
        }
    }


    /**
     * Builds the single-select category section. Choosing a different id resets the filter, count,
     * markers and list, and then reloads.
     */
    private fun setUpRecyclerViewTopic() {
        categoryDataManager = ListSection<Category>(object : PayloadProvider<Category> {
            override fun areContentsTheSame(oldItem: Category, newItem: Category): Boolean = oldItem == newItem

            override fun getChangePayload(oldItem: Category, newItem: Category): Any? = null
        })
        categoryDataManager?.setSelectionMode(Mode.SINGLE)
        categoryDataManager?.setOnSelectionChangedListener { category, isSelected, _ ->
            if (isSelected && categorySelected?.id != category.id) {
                categorySelected = category
                requireView().findViewById<TextView>(R.id.tvCountResultNearby).asyncText("")
                UIUtils.hideKeyboard(requireActivity())
                bottomSheetNearby?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                view?.findViewById<ShimmerRecyclerView>(R.id.rvNearby)?.showShimmerAdapter()
                clearLoadPhotoMarker()
                clusterManager?.clearItems()
                clusterManager?.cluster()
                requireView().findViewById<ImageButton>(R.id.btFilter).clearColorFilter()
                setTitleNearbyWithCate()
                // Each new category starts with a fresh FilterNearby, which matches clearing the
                // filter button's tint above.
                viewModel.filterNearby = FilterNearby()
                if (category?.id.value() == 0) {
                    view?.findViewById<ImageButton>(R.id.btFilter)?.gone()
                } else {
                    view?.findViewById<ImageButton>(R.id.btFilter)?.visible()
                }
                getListNearby()
            }
        }
        categoryAdapter.registerItemBinders(CategoryBinder(requireContext()))
        // Adds the section to the adapter only if the section exists.
        categoryDataManager?.run(categoryAdapter::addSection)
        view?.findViewById<RecyclerView>(R.id.rvCategory)?.run {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            val spacingRv = getDimen(R.dimen._10dp).toInt()
            addItemDecoration(SpacingDecorationCategoryNearby(spacingRv, 0))
            adapter = categoryAdapter
        }
    }

    /**
     * Cancels the Glide request held by each current item's customTargetMarker; callers run it
     * before markers are cleared or the list is replaced.
     */
    fun clearLoadPhotoMarker() {
        nearbyDataManager?.data?.forEach { nearby ->
            Glide.with(requireContext()).clear(nearby.customTargetMarker)
        }
    }

    /**
     * Records whether location is on and, if it is off, shows a prompt. Agree sets the flag early,
     * opens the settings and fetches a fix from the callback. Close loads the user's info and then
     * the nearby list, which sends no request until a fix exists.
     */
    private fun checkGPSEnable() {
        this.isGPSEnable = locationEnabled(requireContext())
        if (!isGPSEnable) {
            dialogCheckGPS = showConfirmDialogCustomNearby(requireContext(),
                getStringFromAPI(R.string.fnb_2,R.string.alert_gps_not_enable),
                getStringFromAPI(R.string.common_11,R.string.close),
                getStringFromAPI(R.string.common_34,R.string.agree),{
                    this.isGPSEnable = true
                    startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)) {
                        getLastKnownLocation { updateMyLocation() }
                    }
                }, {
                    viewModel.getMyInfo { getListNearby() }
                })
        }
    }

    /**
     * When location services are on, asks the fused provider for one current fix with the priority
     * field. A non-null result is stored in currentLocation and passed to callback; a null result
     * leaves both alone, and a failure is only printed.
     */
    @SuppressLint("MissingPermission")
    fun getLastKnownLocation(callback: (LatLng) -> Unit) {
        if (locationEnabled(requireContext())) {
            fusedLocationClient.getCurrentLocation(priority, cancellationTokenSource.token)
                    .addOnSuccessListener {
                        if (it != null) {
                            currentLocation = LatLng(it.latitude,it.longitude)
                            callback(LatLng(it.latitude,it.longitude))
                        }
                    }
                    .addOnFailureListener {
                        it.printStackTrace()
                    }
        }
    }

    /**
     * Finds an item's map marker through CustomMarkerRenderer; returns null when there is no
     * cluster manager, when another renderer is set, or when the renderer has no marker for the
     * item.
     */
    fun getMarkerSelected(item: NearbySearch?): Marker? {
        if (clusterManager != null) {
            if (clusterManager?.renderer is CustomMarkerRenderer) {
                return ((clusterManager?.renderer) as CustomMarkerRenderer).getMarker(item)
            }
        }
        return null
    }
    /**
     * Tap on a list item: passes the item's marker through the marker manager's click handling,
     * the same as a tap on the map, and then opens its info window.
     */
    private val onClickItemNearby: (NearbySearch) -> Unit = { nearby ->
        val currentMarker = getMarkerSelected(nearby)
        if (currentMarker != null) {
            clusterManager?.markerManager?.onMarkerClick(currentMarker)
        }
        currentMarker?.showInfoWindow()
    }
    /**
     * Registers three item binders that share onClickItemNearby; the product and coupon binder
     * also opens a detail view and hides the category strip. The shimmer shows until the observer
     * hides it.
     */
    private fun setUpRecyclerViewNearby() {
        nearbyDataManager = ListSection<NearbySearch>()
        nearbyAdapter.registerItemBinders(UserNearbyBinder(requireContext(), onClickItemNearby))
        nearbyAdapter.registerItemBinders(ShopNearbyBinder(requireContext(),RecyclerView.RecycledViewPool(), onClickItemNearby))
        nearbyAdapter.registerItemBinders(ProductCouponNearbyBinder(requireContext(), RecyclerView.RecycledViewPool(), onClickItemNearby,{
            showUIDetailNearby(it.first, it.second)
            requireView().findViewById<View>(R.id.rvCategory).gone()
        }))
        nearbyDataManager?.run(nearbyAdapter::addSection)
        view?.findViewById<ShimmerRecyclerView>(R.id.rvNearby)?.run {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = nearbyAdapter
            showShimmerAdapter()
        }
    }

    /**
     * Built on first read and captures map, clusterManager and the current zoom at that moment.
     * Those values are only non-null if the first read comes after both are set, as it does in
     * initClusterRenderer.
     */
    val customMarkerRenderer by lazy {
        CustomMarkerRenderer(requireContext(), map, clusterManager, map?.cameraPosition?.zoom.value(), 8f)
    }

    /**
     * Camera-idle and marker-click events go to the cluster manager, camera moves go to the
     * renderer, and a map click reopens the selected marker's info window. Single item clicks
     * reach onClusterItemClick.
     */
    private fun initClusterRenderer() {
        clusterManager = ClusterManager<NearbySearch>(requireContext(),map)
        clusterManager?.renderer = customMarkerRenderer
        map?.setOnCameraIdleListener(clusterManager)
        map?.setOnMarkerClickListener(clusterManager)
        map?.setOnCameraMoveListener(customMarkerRenderer)
        map?.setOnMapClickListener {
            getMarkerSelected(customMarkerRenderer.nearbySelected)?.showInfoWindow()
        }
        clusterManager?.markerCollection?.setInfoWindowAdapter(CustomInfoWindowForGoogleMap(requireContext()))
        clusterManager?.setOnClusterItemClickListener(this)
    }

    /**
     * Debounced by SearchTextWatcher with 300 passed in. It then shows the clear button only for
     * non-empty text and reloads with that text.
     */
    private val searchTextWatcher = object : SearchTextWatcher(300) {
        override fun onSearch(key: String) {
            if (key.isNotNullAndEmpty()) {
                requireView().findViewById<ImageView>(R.id.ivClose).visible()
            } else {
                requireView().findViewById<ImageView>(R.id.ivClose).gone()
            }
            getListNearby()
        }
    }

    /**
     * Opens the detail view for the tapped item and hides the category strip; returning false
     * reports the click as not consumed.
     */
    override fun onClusterItemClick(item: NearbySearch?): Boolean {
        showUIDetailNearby(item)
        requireView().findViewById<View>(R.id.rvCategory).gone()
        return false
    }

    /**
     * Builds bounds over every item position and stores them in latLngBounds for later
     * recentering. It then moves the camera to fit them with 20 px padding and animates to the
     * given zoom over 1000 ms. A null or empty list leaves the camera and latLngBounds unchanged.
     */
    private fun zoomCenterMap(list: List<NearbySearch>?, zoom: Float = 11f) {
        if (list.isNotNullAndEmpty()) {
            val builder = LatLngBounds.builder()
            for (nearby in list.value()) {
                builder.include(nearby.position)
            }
            val bounds = builder.build()
            latLngBounds = bounds
            bounds?.let {
                val update = CameraUpdateFactory.newLatLngBounds(it, 20)
                map?.moveCamera(update)
                map?.animateCamera(CameraUpdateFactory.zoomTo(zoom), 1000, null)
            }
        }
    }

    // LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
    val priority = 102

    /**
     * One token is shared by every getCurrentLocation call made here and is cancelled in
     * onDestroy.
     */
    val cancellationTokenSource = CancellationTokenSource()
    /**
     * Anchors the flLocation container to the given view inside the CoordinatorLayout; assigning
     * the params back is what applies the new anchor. showUIBackFromDetail anchors it to llNearby.
     */
    fun setAnchorId(id: Int) {
        val params = requireView().findViewById<FrameLayout>(R.id.flLocation).layoutParams as CoordinatorLayout.LayoutParams
        params.anchorId = id
        requireView().findViewById<FrameLayout>(R.id.flLocation).layoutParams = params
    }
}
