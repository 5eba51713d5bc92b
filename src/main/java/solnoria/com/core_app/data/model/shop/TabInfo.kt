package solnoria.com.core_app.data.model.shop

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A tab of a page (its menu setting): action names what the tab shows, e.g. "content"; show
 * says whether the page shows it; isCustom marks a tab the owner added.
 */
@Parcelize
data class TabInfo(
    var id: Int? = null,
    var name: String? = null,
    var action: String? = null,
    var show: Boolean? = null,
    @SerializedName("is_custom") var isCustom: Boolean = false,
    @SerializedName("user_id") var userId: Int? = null
) : Parcelable
