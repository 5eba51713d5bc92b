package solnoria.com.core_app.data.model.business_detail.header_shop

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A picture or video of a shop's header, with its colour: type 2 is a colour, 3 an uploaded image
 * (imageId), 4 an uploaded video (videoId).
 */
@Parcelize
class MediaHeaderRequest(
    var id: Int? = null,
    var type: Int? = null,
    var color: String? = null,
    var path: String? = null,
    var videoId: Int? = null,
    var imageId: Int? = null
) : Parcelable
