package solnoria.com.core_app.data.model.user_post

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A picked image after cropping: its path (filePath before), size and effect. Screens hand it on
 * in an Intent extra ("image").
 */
@Parcelize
class CropImage(
    var path: String? = null,
    @SerializedName("file_path")
    var filePath: String? = null,
    var width: Int = 0,
    var height: Int = 0,
    var effect: Int? = null,
    /** The slot of the picked list this image was cropped for. */
    var position: Int = 0,
    /** Width of the crop in pixels, and the zoom the crop view stood at. */
    var size: Int = 0,
    var scale: Float = 1f
) : Parcelable
