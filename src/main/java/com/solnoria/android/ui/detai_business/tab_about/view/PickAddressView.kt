/*
 * A form widget that collects a street address plus a province, district and ward picked from
 * cached lists, and shows the matching position on a small static Google map. On construction it
 * inflates its layout, reads a title and hint from XML attributes, and loads the three lists from
 * SharedPrefs JSON on a background thread into fields. Each selection resets the levels below it,
 * then geocodes the combined address through the shared view model and redraws the marker. The
 * host must call initMap, forward the map lifecycle calls, and attach the address text watcher
 * after construction.
 */
package com.solnoria.android.ui.detai_business.tab_about.view

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.dialog.BaseDialogFactory
import solnoria.com.core_app.common.dialog.BaseDialogList
import solnoria.com.core_app.common.ul.SearchTextWatcher
import solnoria.com.core_app.common.viewmodel.ViewModelAccessor
import solnoria.com.core_app.common.viewmodel.ViewModelInjector
import solnoria.com.core_app.data.model.map.Location
import solnoria.com.core_app.data.model.update_info.District
import solnoria.com.core_app.data.model.update_info.Province
import solnoria.com.core_app.data.model.update_info.Ward
import solnoria.com.core_app.utils.SharedPrefs
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.detai_business.tab_about.map.MapShopActivity
import com.solnoria.android.ui.detai_business.tab_about.update_shop.UpdateShopViewModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Implements ViewModelAccessor by delegating to an injector, so getActivity and getViewModel
 * resolve from this view's context rather than being passed in.
 */
class PickAddressView constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs), ViewModelAccessor<UpdateShopViewModel<Any>> {


    /**
     * Fired after every province, district or ward pick and after address edits made by the user,
     * but not after setAddress.
     */
    interface Listener {
        fun onValueChange()
    }

    /**
     * The cast widens the raw view model class to UpdateShopViewModel<Any> so it fits the
     * accessor's generic type.
     */
    private val viewModelInjector: ViewModelInjector<UpdateShopViewModel<Any>> =
        ViewModelInjector(context, UpdateShopViewModel::class.java as Class<UpdateShopViewModel<Any>>)

    /**
     * The three selected ids filter the district and ward dialogs and gate geocoding; the district
     * is keyed by a String code while province and ward use Int ids.
     */
    private var selectedProvinceId: Int? = null
    private var selectedDistrictId: String? = null
    private var selectedWardId: Int? = null
    /**
     * Handle of the in-flight geocoding request, disposed before each new request and on destroy
     * so only the latest answer can move the marker.
     */
    private var disposable: Disposable? = null
    /**
     * All three lists stay empty until their background loads finish, so a dialog opened earlier
     * shows no items.
     */
    private var districts: List<District> = listOf()
    private var provinces: List<Province> = listOf()
    private var wards: List<Ward> = listOf()
    /**
     * Last known position; set to null when a zero coordinate arrives.
     */
    private var location: Location? = null


    private var mListener: Listener? = null
    private var map: GoogleMap? = null
    private var mTvTitle: TextView? = null
    private var viewClickMap: View? = null
    private var mapViewShop: MapView? = null
    private var mEtAddress: TextView? = null
    private var mRlProvince: RelativeLayout? = null
    private var mTvProvince: TextView? = null
    private var mRlDistrict: RelativeLayout? = null
    private var mTvDistrict: TextView? = null
    private var mRlWard: RelativeLayout? = null
    private var mTvWard: TextView? = null


    /**
     * Views must be inflated before the lookups below; the click lambdas read the list fields at
     * click time, so they see lists loaded after init.
     */
    init {
        View.inflate(context, R.layout.item_about_pick_address, this)
        setTextForViews(this)
        mTvTitle = findViewById(R.id.tvTitle)
        viewClickMap = findViewById(R.id.viewClickMap)
        mapViewShop = findViewById(R.id.mapViewShop)
        mEtAddress = findViewById(R.id.etAddress)
        mRlProvince = findViewById(R.id.rlProvince)
        mTvProvince = findViewById(R.id.tvProvince)
        mRlDistrict = findViewById(R.id.rlDistrict)
        mTvDistrict = findViewById(R.id.tvDistrict)
        mRlWard = findViewById(R.id.rlWard)
        mTvWard = findViewById(R.id.tvWard)
        mRlProvince?.setOnClickListener { showProvinceDialog(provinces) }
        mRlDistrict?.setOnClickListener { showDistrictDialog(districts) }
        mRlWard?.setOnClickListener { showWardDialog(wards) }
        // Styleable index 0 feeds the title and index 1 the address hint; each goes through
        // getStringFromAPI first and falls back to the raw attribute text when that gives an empty
        // string.
        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(it, R.styleable.PickAddressView, 0, 0)
            var value = getStringFromAPI(typedArray.getString(0).value())
            if (value.isEmpty()) value = typedArray.getString(0).value()
            mTvTitle?.text = value
            var value1 = getStringFromAPI(typedArray.getString(1).value())
            if (value1.isEmpty()) value1 = typedArray.getString(1).value()
            mEtAddress?.hint = value1
            // Recycled only after both attributes have been read.
            typedArray.recycle()
        }
        // These loads finish later on the main thread, so the lists are not ready when the
        // constructor returns.
        getProvinces()
        getDistricts()
        getWards()
        // Errors from the view model are observed with the host activity as lifecycle owner and
        // shown as a simple dialog.
        getViewModel().error.observe(getActivity()) { BaseDialogFactory.showSimpleDialog(context, it.msg.value()) }
    }


    /**
     * Geocoding is only worth doing once the address text is non-empty and all three levels are
     * chosen.
     */
    private fun isGetLocationFromAddress(): Boolean {
        return mEtAddress?.text.toString().length > 0 &&
                selectedProvinceId != null &&
                selectedDistrictId != null &&
                selectedWardId != null
    }

    /**
     * Joins from most to least specific, e.g. street "5 Oak Rd", ward "W1", district "D2",
     * province "P3" gives "5 Oak Rd, W1, D2, P3".
     */
    private fun getFullAddress(): String {
        return "${mEtAddress?.text.toString().value()}, ${mTvWard?.text.toString().value()}, ${mTvDistrict?.text.toString().value()}, ${mTvProvince?.text.toString().value()}"
    }

    /**
     * Parses the cached JSON with a TypeToken so Gson keeps the District element type, emits the
     * one list, and stores it on the main thread; failures are only printed and leave the list
     * empty.
     */
    private fun getDistricts() {
        Flowable.create<List<District>>({ subscriber ->
            val type = object : TypeToken<List<District>>() {}.type
            val value =
                Gson().fromJson<List<District>>(
                    SharedPrefs.getInstance()?.get("solnoria_share_districts", String::class.java),
                    type
                )
            subscriber.onNext(value.value())
        }, BackpressureStrategy.MISSING)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { districts = it },
                { it.printStackTrace() })
    }

    /**
     * Same pattern as getDistricts, for the province cache key.
     */
    private fun getProvinces() {
        Flowable.create<List<Province>>({ subscriber ->
            val type = object : TypeToken<List<Province>>() {}.type
            val value = Gson().fromJson<List<Province>>(
                SharedPrefs.getInstance()?.get("solnoria_share_provinces", String::class.java),
                type
            )
            subscriber.onNext(value.value())
        }, BackpressureStrategy.MISSING)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { provinces = it },
                { it.printStackTrace() })
    }

    /**
     * Same pattern as getDistricts, for the ward cache key.
     */
    private fun getWards() {
        Flowable.create<List<Ward>>({ subscriber ->
            val type = object : TypeToken<List<Ward>>() {}.type
            val value =
                Gson().fromJson<List<Ward>>(
                    SharedPrefs.getInstance()?.get("solnoria_share_wards", String::class.java),
                    type
                )
            subscriber.onNext(value.value())
        }, BackpressureStrategy.MISSING)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { wards = it },
                { it.printStackTrace() })
    }

    /**
     * Provinces are listed unfiltered; the dialog title reuses the placeholder label.
     */
    private fun showProvinceDialog(menuList: List<Province>) {
        val onSelectedItem = object : BaseDialogList.OnSelectedItem<Province> {
            override fun onSelected(position: Int, data: Province) {
                mTvProvince?.asyncText(data.preName)
                selectedProvinceId = data.preId
                // Clears district and ward so no child of the old province stays selected.
                setDistrictCode(null)
                setDistrictName(null)
                setWardName(null)
                setWardId(null)
                // With the district now null the geocode check fails, so this call only cancels
                // any pending request.
                getLocationFromAddress()
                mListener?.onValueChange()
            }
        }
        BaseDialogList(
            context,
            getStringFromAPI(R.string.shop_page_about_12, R.string.province),
            menuList.value(),
            onSelectedItem
        ).show()
    }

    /**
     * Only districts whose provinceCode equals the selected province id are offered.
     */
    private fun showDistrictDialog(menuList: List<District>?) {
        val list = menuList?.run { filter { it.provinceCode == selectedProvinceId } }
        val onSelectedItem = object : BaseDialogList.OnSelectedItem<District> {
            override fun onSelected(position: Int, data: District) {
                mTvDistrict?.asyncText(data.districtName)
                selectedDistrictId = data.districtCode
                // Clears only the ward; the province stays and the district is replaced.
                setWardName(null)
                setWardId(null)
                getLocationFromAddress()
                mListener?.onValueChange()
            }
        }
        BaseDialogList(
            context,
            getStringFromAPI(R.string.shop_page_about_13, R.string.district),
            list.value(),
            onSelectedItem
        ).show()
    }

    /**
     * A ward must match both the selected province and the selected district.
     */
    private fun showWardDialog(menuList: List<Ward>?) {
        val list =
            menuList?.run { filter { it.provinceId == selectedProvinceId && it.districtCode == selectedDistrictId } }
        val onSelectedItem = object : BaseDialogList.OnSelectedItem<Ward> {
            override fun onSelected(position: Int, data: Ward) {
                mTvWard?.asyncText(data.name)
                selectedWardId = data.id
                // The ward completes the chain, so geocoding runs here if the street text is
                // non-empty.
                getLocationFromAddress()
                mListener?.onValueChange()
            }
        }
        BaseDialogList(
            context,
            getStringFromAPI(R.string.shop_page_about_14, R.string.ward),
            list.value(),
            onSelectedItem
        ).show()
    }

    fun getAddress() = mEtAddress?.text.toString()

    /**
     * The tag is cleared again right after the text is set, so later typing counts as a user edit.
     */
    fun setAddress(address: String?) {
        // A non-null tag keeps the search watcher from reporting this as a user edit
        mEtAddress?.tag = ""
        mEtAddress?.text = address.value()
        mEtAddress?.tag = null
    }

    fun getProvinceCode() = selectedProvinceId

    /**
     * Sets only the id; the label is set separately through setProvinceName, and child selections
     * are not reset.
     */
    fun setProvinceCode(code: Int?) {
        selectedProvinceId = code
    }

    fun getProvinceName() = mTvProvince?.text.toString()

    fun setProvinceName(province: String?) {
        // A null or empty name shows the same placeholder label used as the dialog title.
        mTvProvince?.text = if (province.isNotNullAndEmpty()) province
        else getStringFromAPI(R.string.shop_page_about_12, R.string.province)
    }

    fun getDistrictCode() = selectedDistrictId

    fun setDistrictCode(code: String?) {
        selectedDistrictId = code
    }

    fun getDistrictName() = mTvDistrict?.text.toString()

    fun setDistrictName(district: String?) {
        mTvDistrict?.text = if (district.isNotNullAndEmpty()) district
        else getStringFromAPI(R.string.shop_page_about_13, R.string.district)
    }

    fun getWardId() = selectedWardId

    fun setWardId(id: Int?) {
        selectedWardId = id
    }

    fun getWardName() = mTvWard?.text.toString()

    fun setWardName(ward: String?) {
        mTvWard?.text = if (ward.isNotNullAndEmpty()) ward
        else getStringFromAPI(R.string.shop_page_about_14, R.string.ward)
    }

    fun getLocation() = this.location

    fun setListener(listener: Listener) {
        mListener = listener
    }

    /**
     * Pass the host's saved state here before forwarding resume and pause. The map loads
     * asynchronously, so map stays null until the callback runs.
     */
    fun initMap(savedInstanceState: Bundle?) {
        mapViewShop?.let { mapView ->
            mapView.onCreate(savedInstanceState)
            mapView.getMapAsync { googleMap ->
                MapsInitializer.initialize(mapView.context.applicationContext)
                map = googleMap
                // All gestures and controls are off, making the map a static preview; taps are
                // handled by the viewClickMap overlay instead.
                googleMap.uiSettings.isZoomControlsEnabled = false
                googleMap.uiSettings.isZoomGesturesEnabled = false
                googleMap.uiSettings.isCompassEnabled = false
                googleMap.uiSettings.setScrollGesturesEnabled(false)
                googleMap.uiSettings.setScrollGesturesEnabledDuringRotateOrZoom(false)
            }
        }

        viewClickMap?.setOnClickListener {
            (getActivity() as BaseActivity).startActivityForResult(
                MapShopActivity.getIntent(context, this.location)
            ) {
                // Only a confirmed result replaces the location; cancelling keeps the old marker.
                if (it.resultCode == Activity.RESULT_OK) {
                    this.location =
                        it.data?.getParcelableExtra<Location>("bundle_location")
                    setLocationMap(
                        this.location?.lat.value(),
                        this.location?.lng.value()
                    )
                }
            }
        }
    }

    fun onResumeMap() {
        mapViewShop?.onResume()
    }

    fun onPauseMap() {
        mapViewShop?.onPause()
    }

    /**
     * Detaches the watcher, cancels geocoding and destroys the map in one call for the host's
     * teardown.
     */
    fun onDestroyViewMap() {
        mEtAddress?.removeTextChangedListener(searchTextWatcher)
        disposable?.dispose()
        mapViewShop?.onDestroy()
    }

    fun onLowMemoryMap() {
        mapViewShop?.onLowMemory()
    }

    /**
     * Always clears the old marker first. Either coordinate exactly 0.0 counts as no position:
     * location becomes null and the map stays empty. For example, (21.0, 105.8) stores a Location,
     * centres the camera at zoom 18 and adds the shop marker. Before the map is ready, the map
     * calls do nothing but location is still stored.
     */
    fun setLocationMap(lat: Double, lng: Double) {
        map?.clear()
        if (lat == 0.0 || lng == 0.0) {
            location = null
            return
        }
        location = Location(lat, lng)
        val cameraUpdate =
            CameraUpdateFactory.newLatLngZoom(
                LatLng(lat, lng),
                18f
            )
        map?.moveCamera(cameraUpdate)
        val marker = MarkerOptions().position(LatLng(lat, lng))
            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_shop))
        map?.addMarker(marker)
    }

    fun getLocationFromAddress() {
        // Disposing first means a slower earlier reply cannot overwrite a newer selection.
        disposable?.dispose()
        if (isGetLocationFromAddress()) {
            // The result callback redraws the marker, which also updates location through
            // setLocationMap.
            disposable = getViewModel().getPlaceAPIMap(getFullAddress(), true) {
                setLocationMap(it.lat.value(), it.lng.value())
            }
        }
    }

    override fun getActivity(): FragmentActivity = viewModelInjector.getActivity()

    override fun getViewModel(): UpdateShopViewModel<Any> = viewModelInjector.getViewModel()

    override fun setViewModel(viewModel: UpdateShopViewModel<Any>) {
        viewModelInjector.setViewModel(viewModel)
    }

    /**
     * Declared after the init block, so it is initialized only after init runs; attach it through
     * addTextChangedListeners once the view is built.
     */
    val searchTextWatcher = object : SearchTextWatcher(300) {
        override fun onSearch(key: String) {
            // A null tag means the text came from the user, not from setAddress, so only then is
            // the listener told.
            if (mEtAddress?.tag == null) {
                mListener?.onValueChange()
            }
            // An emptied field skips geocoding, leaving the previous marker in place.
            if (key.isNotNullAndEmpty()) {
                getLocationFromAddress()
            }
        }
    }

    /**
     * The host attaches the watcher, typically after filling the fields with setAddress and the
     * setters, and can detach it with removeTextChangedListeners.
     */
    fun addTextChangedListeners() {
        mEtAddress?.addTextChangedListener(searchTextWatcher)
    }

    fun removeTextChangedListeners() {
        mEtAddress?.removeTextChangedListener(searchTextWatcher)
    }


}
