/*
 * One screen serves two modes, chosen in init by whether a ChatMessage was waiting as a sticky
 * EventBus event. In live mode it subscribes to EventBus and asks the view model for the live
 * shares, and each server event replaces the adapter rows and redraws through showPoints. In
 * picking mode the fused provider's last location fills current and then redraws. showPoints needs
 * the map from getMapAsync, so it is called from both the map callback and the data callbacks and
 * does nothing until the map exists. The MapView is driven by hand from the activity's lifecycle
 * callbacks.
 */
package com.solnoria.chatv2.ui.map

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.chatv2.ChatMessage
import solnoria.com.core_app.data.model.chatv2.ShareLocationItem
import solnoria.com.core_app.event.chatv2.ChatEvents
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.registerEventBus
import solnoria.com.core_app.utils.unregisterEventBus
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.chatv2.R
import com.solnoria.chatv2.ui.adapter.UserSharingAdapter
import com.solnoria.chatv2.ui.dialog.DialogChooseTimeLiveLocation

/**
 * The chat's map. Opened from the keyboard it shows where the device is and either returns that
 * point (extras "latitude", "longitude") to be sent as a location message, or, after a duration is
 * chosen, posts ChatEvents.LocationEvent so the chat room starts a live share. Opened on a live
 * share message (posted sticky before the start) it shows the members sharing and their positions
 * as the server updates them.
 */
class MapsActivity : BaseActivityViewModel<MapViewModel>() {

    /**
     * Null until getMapAsync calls back.
     */
    private var map: GoogleMap? = null
    /**
     * The point the camera centres on: the device's last location when picking, or the message's
     * live location when viewing. The send and share buttons ignore taps while it is null.
     */
    private var current: LatLng? = null
    private var liveMessage: ChatMessage? = null
    private var mapView: MapView? = null
    /**
     * The adapter's data source also decides which markers showPoints draws.
     */
    private val userSharingAdapter by lazy { UserSharingAdapter(layoutInflater) }

    override fun getLayoutId() = R.layout.activity_maps

    override fun getToolbar(): ViewGroup? = findViewById(R.id.header)

    override fun getClassViewModel() = MapViewModel::class.java

    override fun init() {
        // Removing the sticky event consumes it, so the map opens in picking mode next time unless
        // a new message is posted.
        liveMessage = EventBus.getDefault().removeStickyEvent(ChatMessage::class.java)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        val mapView = findViewById<MapView>(R.id.mapView)
        this.mapView = mapView
        // MapView needs onCreate before getMapAsync, and the null bundle restores no saved map
        // state.
        mapView.onCreate(null)
        mapView.getMapAsync { googleMap ->
            map = googleMap
            showPoints()
        }
        val tvSendLocation = findViewById<TextView>(R.id.tvSendLocation)
        val tvShareLive = findViewById<TextView>(R.id.tvShareLiveLocation)
        val rvUserSharing = findViewById<RecyclerView>(R.id.rvUserSharing)
        if (liveMessage != null) {
            tvSendLocation.gone()
            tvShareLive.gone()
            rvUserSharing.visible()
            rvUserSharing.layoutManager = LinearLayoutManager(this)
            rvUserSharing.adapter = userSharingAdapter
            // current is set before the map may be ready, so the first showPoints after
            // getMapAsync centres on it.
            liveMessage?.liveLocation?.let { current = LatLng(it.latitude, it.longitude) }
            // The subscription is made only in live mode, which matches the conditional unregister
            // in onDestroy.
            registerEventBus()
            viewModel.getListLiveShareLocation()
        } else {
            rvUserSharing.gone()
            loadCurrentLocation()
            tvSendLocation.setOnClickListener {
                val point = current ?: return@setOnClickListener
                setResult(Activity.RESULT_OK, Intent().putExtra("latitude", point.latitude).putExtra("longitude", point.longitude))
                finish()
            }
            tvShareLive.setOnClickListener {
                val point = current ?: return@setOnClickListener
                // The chosen duration travels as time.time inside the LocationEvent, and the
                // activity closes only from the dialog's callback.
                DialogChooseTimeLiveLocation.newInstance { time ->
                    EventBus.getDefault().post(ChatEvents.LocationEvent(point.latitude, point.longitude, time.time))
                    finish()
                }.showDialog(supportFragmentManager)
            }
        }
    }

    /**
     * Catching SecurityException covers a missing location permission at this call. lastLocation
     * may deliver null, and then current and the map stay as they were.
     */
    @SuppressLint("MissingPermission")
    private fun loadCurrentLocation() {
        try {
            LocationServices.getFusedLocationProviderClient(this).lastLocation.addOnSuccessListener { location ->
                location ?: return@addOnSuccessListener
                current = LatLng(location.latitude, location.longitude)
                showPoints()
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    /**
     * Redraws from scratch. clear removes every marker, then each row with infoLive gets a marker
     * titled with the member's name, and the camera moves to current at zoom 15. The plain marker
     * at current is added only while the adapter is empty, so once sharers are listed only their
     * markers show.
     */
    private fun showPoints() {
        val googleMap = map ?: return
        googleMap.clear()
        userSharingAdapter.getDataSource().forEach { item ->
            item.infoLive?.let { googleMap.addMarker(MarkerOptions().position(LatLng(it.latitude, it.longitude)).title(item.fullName.value())) }
        }
        current?.let {
            if (userSharingAdapter.getDataSource().isEmpty()) googleMap.addMarker(MarkerOptions().position(it))
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(it, 15f))
        }
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCurrentLocation(event: ChatEvents.ServerUpdateCurrentLocation) {
        // Rows without infoLive are dropped, so every adapter row can be drawn as a marker.
        val list = event.data.data ?: return
        userSharingAdapter.setDataSource(list.filter { it.infoLive != null })
        showPoints()
    }

    /** The live shares the server holds: those of this message's conversation are shown. */
    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onListLiveShareLocation(event: ChatEvents.ServerGetListLiveShareLocation) {
        val list = event.data.data ?: return
        // A share is kept only if its threadId equals the message's and it has a liveLocation, so
        // with the message on thread 5, shares on threads 5 and 7 keep only thread 5's. Each kept
        // share becomes a ShareLocationItem, so both server events fill the adapter with the same
        // type.
        userSharingAdapter.setDataSource(list.filter { it.threadId == liveMessage?.threadId && it.liveLocation != null }.map {
            ShareLocationItem().apply {
                userId = it.ownerID
                fullName = it.fullName
                avatar = it.avatar
                isShop = it.isshop
                infoLive = it.liveLocation
            }
        })
        showPoints()
    }

    override fun onStart() {
        super.onStart()
        mapView?.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    /**
     * Pause and stop reach the MapView before the superclass, the reverse of the order used for
     * start and resume.
     */
    override fun onPause() {
        mapView?.onPause()
        super.onPause()
    }

    override fun onStop() {
        mapView?.onStop()
        super.onStop()
    }

    override fun onDestroy() {
        // Unregisters only when init registered, that is in live mode.
        if (liveMessage != null) unregisterEventBus()
        mapView?.onDestroy()
        super.onDestroy()
    }
}
