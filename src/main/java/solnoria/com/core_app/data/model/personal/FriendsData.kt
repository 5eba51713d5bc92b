package solnoria.com.core_app.data.model.personal

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import solnoria.com.core_app.data.model.chatv2.forward.ForwardItem

/**
 * A friend or contact in the pickers and lists. key is the user id with "s" appended for a shop,
 * so a shop and a person with the same id stay apart; isShop is also read as shop.
 */
@Parcelize
data class FriendsData(
    @SerializedName("use_id") var useId: Int = 0,
    @SerializedName("use_fullname") var useFullname: String? = null,
    @SerializedName("count_mutual_friend") var countMutualFriend: Int? = null,
    @SerializedName("use_username") var useUsername: String? = null,
    @SerializedName("avatar") var avatar: String? = null,
    @SerializedName("is_friend") var isFriend: Boolean? = null,
    @SerializedName("request") var request: Boolean? = null,
    @SerializedName("my_request") var my_request: Boolean? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("type") var type: Int? = null,
    @SerializedName("mobile") var mobile: String? = null,
    @SerializedName("contact_name") var contactName: String? = null,
    @SerializedName("invited_group") var invitedGroup: Boolean? = null,
    @SerializedName("invited") var invited: Boolean? = null,
    @SerializedName("is_shop") var isShop: Boolean = false,
    @SerializedName("key") var key: String? = null
) : Parcelable {
    @Transient
    var isChecked: Boolean = false

    var shop: Boolean
        get() = isShop
        @JvmName("setShopValue")
        set(value) {
            isShop = value
        }

    // A receiver of the forward screen, keyed as InviteUser.toForwardItem keys it.
    fun toForwardItem(): ForwardItem {
        val item = ForwardItem()
        item.threadId = if (isShop) "s$useId" else useId.toString()
        item.isShop = isShop
        item.avatar = avatar
        item.name = useFullname
        item.userId = useId.toLong()
        return item
    }
}
