/*
 * A cluster renderer that never groups items. Each item gets its own marker, created hidden. The
 * first time a marker is rendered, Glide loads its icon through CircleBubbleTransformation, and a
 * CustomTargetMarker sets the resulting bitmap and shows the marker. The `isLoaded` flag on the
 * item stops later renders from starting another load.
 */
package com.solnoria.findaround.ul

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.value
import com.solnoria.findaround.R
import com.solnoria.findaround.mode.NearbySearch
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import java.lang.ref.WeakReference

class CustomMarkerRenderer(
    val context: Context,
    val map: GoogleMap?,
    clusterManager: ClusterManager<NearbySearch>?,
    var currentZoomLevel: Float,
    val maxZoomLevel: Float
) : DefaultClusterRenderer<NearbySearch>(context, map, clusterManager), GoogleMap.OnCameraMoveListener {

    var nearbySelected: NearbySearch? = null

    override fun onClusterItemRendered(clusterItem: NearbySearch, marker: Marker) {
        // The flag is set before the load starts, so a failed or pending load is not retried on
        // later renders of the same item.
        if (!clusterItem.isLoaded) {
            clusterItem.isLoaded = true
            // The selected item gets a blue ring and the selected store drawable; the others get
            // white. The image is cropped when `value(isShop)` is 0 and fitted inside otherwise.
            val circleBubbleTransform = CircleBubbleTransformation(
                if (clusterItem.checkLocationItem(nearbySelected)) Color.parseColor("#5291EF") else
                    Color.WHITE, value(clusterItem.isShop) == 0)

            val customTarget = CustomTargetMarker(WeakReference(marker))

            requestBuilder(circleBubbleTransform)
                .load(if (clusterItem.checkLocationItem(nearbySelected)) R.drawable.icon_store_marker_selected else clusterItem.getPathIconMarker())
                .error(requestBuilder(circleBubbleTransform).load(R.drawable.no_image))
                .into(customTarget)

            // The item keeps the target, and so also the weak marker reference it holds, after the
            // request is started.
            clusterItem.customTargetMarker = customTarget
        }
    }

    /**
     * Disk caching is off, so each icon is transformed again from its source rather than read from
     * disk. `override` with one value requests a square SIZE_MARKER × SIZE_MARKER result.
     */
    private fun requestBuilder(bitmapTransform: CircleBubbleTransformation): RequestBuilder<Bitmap> {
        return Glide.with(context)
            .asBitmap()
            .apply(RequestOptions
                .bitmapTransform(bitmapTransform)
            )
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .override(SIZE_MARKER)
    }

    override fun getMarker(cluster: Cluster<NearbySearch>?): Marker {
        return super.getMarker(cluster)
    }

    override fun onCameraMove() {
        currentZoomLevel = value(map?.cameraPosition?.zoom)
    }

    override fun onBeforeClusterItemRendered(item: NearbySearch, markerOptions: MarkerOptions) {
        super.onBeforeClusterItemRendered(item, markerOptions)
        // Markers start hidden so the default icon never shows; CustomTargetMarker makes them
        // visible once the bitmap arrives.
        markerOptions.visible(false)
    }

    override fun shouldRenderAsCluster(cluster: Cluster<NearbySearch>): Boolean {
        return false
    }

    companion object {
        /**
         * About 11.15% of screen width, worked out once when the class loads; on a 1080-pixel-wide
         * screen this is 120 px.
         */
        val SIZE_MARKER = (UIUtils.getScreenWidth(BaseApplication.instance) * 0.111527776).toInt()
    }
}
