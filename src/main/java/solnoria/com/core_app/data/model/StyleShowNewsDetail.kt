/*
 * Holds a post's display style, which Gson maps from snake_case JSON keys. In a Parcel the style
 * travels as one JSON string: writeToParcel turns the whole object into JSON with Gson, and
 * createFromParcel parses that JSON back. Both sides rely on the field names and their
 * SerializedName keys, not on an order of fields.
 */
package solnoria.com.core_app.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * A post's display style: text style and effect, background, audio and its posts.
 */
class StyleShowNewsDetail(
    @SerializedName("text_style") var textStyle: TextStyle? = null,
    @SerializedName("text_effect") var textEffect: String? = null,
    @SerializedName("img_effect") var imgEffect: String? = null,
    @SerializedName("text_color") var textColor: String? = null,
    @SerializedName("bg_color") var bgColor: String? = null,
    @SerializedName("bg_opacity") var bgOpacity: Float? = null,
    @SerializedName("type_show") var typeShow: String? = null,
    var audio: String? = null,
    @SerializedName("my_posts") var myPosts: List<solnoria.com.core_app.data.model.news_post.Icon>? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Turning the whole object into JSON also carries the nested textStyle and myPosts,
        // without a write for each field.
        parcel.writeString(Gson().toJson(this))
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<StyleShowNewsDetail> {
        /**
         * Gson reads back the keys it wrote, such as textStyle under text_style.
         */
        override fun createFromParcel(parcel: Parcel): StyleShowNewsDetail = Gson().fromJson(parcel.readString(), StyleShowNewsDetail::class.java)

        override fun newArray(size: Int): Array<StyleShowNewsDetail?> = arrayOfNulls(size)
    }
}
