/*
 * Extension helpers for the nearby-search screen: distance text, a GPS check, result-count and
 * category titles, a confirm dialog, driving directions, and switching a NearbyMainFragment from
 * its result list to a single-item detail view. The detail path first hides the search sheet and
 * its controls. It then points the camera and the selected marker at the item. Finally it inflates
 * a shop or user detail layout asynchronously and sizes the detail bottom sheet to fit it, using
 * convertDpToPixel for the extra margin.
 */
package com.solnoria.findaround.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.net.Uri
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncLayoutInflater
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.value

import com.solnoria.findaround.R
import com.solnoria.findaround.mode.Category
import com.solnoria.findaround.mode.NearbySearch
import com.solnoria.findaround.ul.CircleBubbleTransformation
import com.solnoria.findaround.ul.CustomMarkerRenderer
import com.solnoria.findaround.views.NearbyMainFragment
import com.solnoria.findaround.widget.BottomInfoView
import com.solnoria.findaround.widget.DetailShopInfoView
import com.solnoria.findaround.widget.DetailUserInfoView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.bottomsheet.BottomSheetBehavior

import java.text.DecimalFormat

import kotlin.math.roundToInt

/**
 * Rounds to whole meters before choosing the unit, so 999.6 becomes 1000 and prints "1.0km" while
 * 999.4 prints "999m". 1234.0 gives 1.234, which is formatted with one decimal as "1.2km".
 */
fun Double.toKm() : String {
    val meter = this.roundToInt()
    if(meter >=1000){
        val df = DecimalFormat("####0.0")
        return "${df.format(meter/1000.0f)}km"
    }
    return "${meter}m"
}
/**
 * Only the GPS provider is checked, so this returns false when GPS is off even if network location
 * is on.
 */
fun Context.locationEnabled(): Boolean {
    val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
    return locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER)
}

/**
 * Chooses a template by content: both users and shops, users only, or any other non-empty list.
 * The size replaces the placeholder key, and any size above 300 is shown as "300+".
 */
fun List<NearbySearch>.getTextResult(): String {
    // An empty list gets its own message with no count substituted.
    if (this.isEmpty()) {
        return solnoria.com.core_app.utils.getStringFromAPI(R.string.fnb_23)
    }

    // firstOrNull compared with null only tests whether any item has user info; the shop check
    // below works the same way.
    val isContainUser = this.firstOrNull { it.userInfo != null } != null
    val isContainShop = this.firstOrNull { it.shopInfo != null } != null

    val text = when {
        isContainUser && isContainShop -> getStringFromAPI(R.string.fnb_22)
        isContainUser -> getStringFromAPI(R.string.fnb_24)
        else -> getStringFromAPI(R.string.fnb_25)
    }

    return replaceKeyContent(
        text,
        getString(R.string.solnoria_key_0) to if (this.size > 300) "300+" else this.size.toString()
    )
}

/**
 * Category ids 1 through 7 map to their titles; a null category or any other id gives an empty
 * string.
 */
fun Category?.getTitleSearchNearby(): String = when (this?.id) {
    1 -> getStringFromAPI(R.string.fnb_user_1)
    2 -> getStringFromAPI(R.string.fnb_store_1)
    3 -> getStringFromAPI(R.string.fnb_product_1)
    4 -> getStringFromAPI(R.string.fnb_service_1)
    5 -> getStringFromAPI(R.string.fnb_playing_1)
    6 -> getStringFromAPI(R.string.fnb_eating_1)
    7 -> getStringFromAPI(R.string.fnb_traveling_1)
    else -> ""

}

/**
 * Both buttons dismiss the dialog before running their callback, and the negative callback is
 * optional. The returned dialog is already showing, so the caller can dismiss it later.
 */
fun Context.showConfirmDialogCustomNearby(
    message: String,
    negativeTitleButton: String,
    positiveTitleButton: String,
    onConfirmPositive: () -> Unit,
    onConfirmNegative: (() -> Unit)? = null
): AlertDialog {
    val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_confirm_custom_nearby, null)
    // The same 20dp dimension, in pixels, pads the view on all four sides.
    val padding = getDimen(R.dimen._20dp).toInt()

    val alertDialog = AlertDialog.Builder(this).setView(dialogView, padding, padding, padding, padding).show()
    // Clears the window background so only the inflated layout's own background is visible.
    alertDialog.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
    val btnPositive = dialogView.findViewById<FontTextView>(R.id.btnPositive)
    val btnNegative = dialogView.findViewById<FontTextView>(R.id.btnNegative)
    btnPositive.asyncText(positiveTitleButton)
    btnNegative.asyncText(negativeTitleButton)
    dialogView.findViewById<TextView>(R.id.tvContentDialog).asyncText(message)
    btnPositive.setOnClickListener {
        alertDialog.dismiss()
        onConfirmPositive.invoke()
    }

    btnNegative.setOnClickListener {
        alertDialog.dismiss()
        onConfirmNegative?.invoke()
    }

    return alertDialog
}

/**
 * Builds a driving-mode, metric directions URL from the start to the destination point.
 */
fun Context.openDirectMapDevice(saddrLat: Double, saddrLng: Double, daddrLat: Double, daddrLng: Double) {
    val intent = Intent(
        Intent.ACTION_VIEW,
        Uri.parse("http://maps.google.com/maps?saddr=" + saddrLat + "," + saddrLng + "&daddr=" + daddrLat + "," + daddrLng + "&sensor=false&units=metric&mode=driving")
    )
    // The explicit class targets only the Google Maps app, so without it resolveActivity returns
    // null and a toast is shown instead of opening another handler.
    intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity")
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent)
        return
    }
    Toast.makeText(this, getStringFromAPI(R.string.fnb_30), Toast.LENGTH_SHORT).show()
}

/**
 * backStateMarkerSelected runs before the new item is set as the selected marker. The detail sheet
 * gains the shared callback and cannot be hidden, while the search sheet loses that callback and
 * is hidden.
 */
fun NearbyMainFragment.showUIDetailNearby(item: NearbySearch?, selectedID: Int = -1) {
    backStateMarkerSelected()
    isClickDetail = true
    UIUtils.hideKeyboard(requireActivity())
    requireView().findViewById<BottomInfoView>(R.id.bottomInfoView).setData(item)
    requireView().findViewById<View>(R.id.rvCategory).invisible()
    requireView().findViewById<View>(R.id.llSearch).invisible()
    requireView().findViewById<ImageButton?>(R.id.btFilter)?.gone()
    requireView().findViewById<View>(R.id.tvCountResultNearby).gone()
    setAnchorId(R.id.llDetailUserInfo)
    bottomDetailInfo?.addBottomSheetCallback(callBackBottomNearby)
    bottomDetailInfo?.isHideable = false

    // Only isShop == 1 counts as a shop. Shops get a fixed 0.6 half-expanded ratio at once; for
    // users the ratio is computed after layout below.
    val isShop = item?.isShop == 1
    if (isShop) {
        bottomDetailInfo?.halfExpandedRatio = 0.6f
        bottomDetailInfo?.state = BottomSheetBehavior.STATE_HALF_EXPANDED
    }


    bottomSheetNearby?.removeBottomSheetCallback(callBackBottomNearby)
    bottomSheetNearby?.isHideable = true
    bottomSheetNearby?.state = BottomSheetBehavior.STATE_HIDDEN
    // Both corners are the item's coordinates, so the bounds cover a single point.
    latLngBoundsDetail = LatLngBounds(
        LatLng(item?.lat.value(), item?.lng.value()),
        LatLng(item?.lat.value(), item?.lng.value())
    )
    customMarkerRenderer.nearbySelected = item
    val zoomCameraUpdate = CameraUpdateFactory.newLatLngZoom(
        LatLng(item?.lat.value(), item?.lng.value()), 12f
    )
    map?.animateCamera(zoomCameraUpdate)




    // The title combines two string resources, chosen by whether the item is a shop.
    val idTitle = if (isShop) R.string.fnb_32 else R.string.fnb_31
    val idInfo = if (isShop) R.string.info_shop else R.string.info_user
    setTitleNearby(getStringFromAPI(idTitle, idInfo))

    // For shops, the selected-store icon is loaded as a bitmap at marker size with a blue circular
    // bubble transform. When it is ready, it replaces the marker icon and the info window is
    // shown.
    if (isShop) {
        Glide.with(this)
            .asBitmap()
            .load(R.drawable.icon_store_marker_selected)
            .override(CustomMarkerRenderer.SIZE_MARKER)
            .apply(
                RequestOptions.bitmapTransform(
                    CircleBubbleTransformation(
                        Color.parseColor("#5291EF"),
                        false
                    )
                )
            ).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    val markerSelected = getMarkerSelected(item)
                    markerSelected?.setIcon(BitmapDescriptorFactory.fromBitmap(resource))
                    // In marker-image coordinates, 0.5 centers the anchor horizontally and 1.8
                    // places it 0.8 icon-heights below the icon's bottom edge.
                    markerSelected?.setInfoWindowAnchor(0.5f, 1.8f)
                    markerSelected?.showInfoWindow()
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }

            })
    } else {
        getMarkerSelected(item)?.setInfoWindowAnchor(0.5f, 1.8f)
    }

    // Inflates off the main thread, using the detail container as the parent for layout params;
    // the callback's receiver is the inflated view.
    asyncLayoutInflater(requireContext(), if (isShop) R.layout.detail_shop_info_layout else R.layout.detail_user_info_layout, view?.findViewById<ViewGroup>(R.id.flDetailUserInfo)) {
        val inflated = this
        view?.findViewById<FrameLayout>(R.id.flDetailUserInfo)?.removeAllViews()
        if (inflated is DetailUserInfoView) {
            inflated.setData(item)
            // The listener removes itself on its first call, so the ratio is computed once, after
            // the detail view has a measured height.
            inflated.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    inflated.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    // Fit the half-expanded sheet to the detail view plus the bottom info bar
                    val height = inflated.height + requireView().findViewById<BottomInfoView>(R.id.bottomInfoView).height + 40.convertDpToPixel(
                        requireContext()
                    )
                    // Example: a 500px detail view, a 150px bottom bar and 40dp at 480 dpi (120px)
                    // give 770px. In a 1400px container that is a ratio of 0.55. A ratio above 1
                    // falls back to 0.6.
                    val ratio = height.toFloat() / requireView().findViewById<LinearLayout>(R.id.llDetailUserInfo).height
                    val halfRatio = if (ratio <= 1.0f) ratio else 0.6f

                    bottomDetailInfo?.halfExpandedRatio = halfRatio

                    bottomDetailInfo?.state = BottomSheetBehavior.STATE_HALF_EXPANDED

                }
            })
        } else if (inflated is DetailShopInfoView) {
            inflated.setData(item, selectedID)
        }
        // The old children were removed above; adding through post defers the new view to the
        // container's message queue.
        view?.findViewById<FrameLayout>(R.id.flDetailUserInfo)?.post {
            view?.findViewById<FrameLayout>(R.id.flDetailUserInfo)?.addView(inflated)
        }
    }
}

/**
 * Scales by densityDpi / 160 and truncates, so 40dp at 480 dpi is 40 * 480 / 160 = 120 px, and 3dp
 * at 200 dpi is 3.75, which becomes 3.
 */
fun Int.convertDpToPixel(context: Context): Int {
    val density: Float = context.getResources().getDisplayMetrics().densityDpi.toFloat()
    return (this * density / DisplayMetrics.DENSITY_DEFAULT).toInt()
}
