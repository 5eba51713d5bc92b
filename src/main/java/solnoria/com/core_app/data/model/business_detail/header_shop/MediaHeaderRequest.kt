package solnoria.com.core_app.data.model.business_detail.header_shop

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A picture or video of a shop's header, with its colour.
 */
@Parcelize
class MediaHeaderRequest(
    var id: Int? = null,
    var type: String? = null,
    var color: String? = null,
    var path: String? = null
) : Parcelable
