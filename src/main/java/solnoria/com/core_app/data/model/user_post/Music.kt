package solnoria.com.core_app.data.model.user_post

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A music track of a post: its url, length in ms and file size.
 */
@Parcelize
class Music(
    var id: Int? = null,
    var name: String? = null,
    var url: String? = null,
    var duration: Long? = null,
    var size: Long? = null,
    @SerializedName("date_added") var dateAdded: Long? = null,
    var isChecked: Boolean = false
) : Parcelable
