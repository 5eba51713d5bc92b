/*
 * Represents a tagged user or shop inside a comment. Gson fills it from JSON keys, and it is
 * passed between Android components as a Parcelable. All the Mentionable text members come from
 * name. name takes the user's full name or the shop name, prefixes "@" and turns spaces into
 * underscores. The Parcel read order in the secondary constructor must match the write order in
 * writeToParcel.
 */
package solnoria.com.core_app.data.model.comment

import android.os.Parcel
import android.os.Parcelable
import solnoria.com.core_app.data.model.mentions.Mentionable
import solnoria.com.core_app.utils.value
import com.google.gson.annotations.SerializedName

data class TagUserComment(
    @SerializedName("user_id")
    var userId : Int? = 0,
    @SerializedName("start")
    var start : Int? = 0,
    @SerializedName("end")
    var end : Int? = 0,
    @SerializedName("is_personal")
    var isPersonal : Int? = 0,
    @SerializedName("shop")
    var shop : ShopComment?,
    @SerializedName("user")
    var user : UserComment?
)  :
    Mentionable, Parcelable {

    override fun getDeleteStyle(): Mentionable.MentionDeleteStyle { return Mentionable.MentionDeleteStyle.FULL_DELETE }

    override fun getTextForDisplayMode(mode: Mentionable.MentionDisplayMode): String {
        return suggestiblePrimaryText
    }

    override val isHashTag: Boolean get() {
        return false
    }

    override val suggestibleId: Int get() {
        return userId.value()
    }

    override val suggestiblePrimaryText: String get() {
        // Worked example: namePrimitive "Ann Lee" gives name "@Ann_Lee", and this replace leaves
        // it unchanged because no spaces remain.
        if (suggestibleTextOnList.isNotEmpty()){
            return suggestibleTextOnList.replace(' ', '_')
        }
        return suggestibleTextOnList
    }

    override val suggestibleTextOnList: String get() {
        return name
    }

    val startIndex: Int?
        get() {
            // The safe call keeps a null start as null, whereas writeToParcel calls start.value()
            // directly.
            return start?.value()
        }

    val endIndex: Int?
        get() {
            return end?.value()
        }

    val isShop: Boolean
        get() {
            // Only isPersonal == 1 marks a personal user, so null, 0 or any other value counts as
            // a shop.
            return isPersonal == null || isPersonal != 1
        }

    override val isShopUser: Boolean get(){
        return this.isShop
    }

    val name: String
        get() {
            val primitive = namePrimitive
            // An empty namePrimitive is returned as is, without the "@" prefix.
            if (primitive.isNotEmpty()){
                return "@$primitive".replace(' ', '_')
            }
            return primitive
        }

    // Falls back to the shop name when the user has no full name
    val namePrimitive: String
        get() {
            // The shop name is used only when user or its useFullname is null; an empty
            // useFullname is returned unchanged.
            return this.user?.useFullname ?: this.shop?.shoName.value()
        }

    override val avatar: String get() {
        return ""
    }

    /**
     * Reads the four ints and two parcelables in exactly the order writeToParcel writes them;
     * reordering either side corrupts restored objects.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readParcelable(ShopComment::class.java.classLoader),
        parcel.readParcelable(UserComment::class.java.classLoader)
    )

    fun getUserId() : Int {
        return userId.value()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(userId.value())
        parcel.writeInt(start.value())
        parcel.writeInt(end.value())
        parcel.writeInt(isPersonal.value())
        parcel.writeParcelable(shop, flags)
        parcel.writeParcelable(user, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TagUserComment> {
        override fun createFromParcel(parcel: Parcel): TagUserComment {
            return TagUserComment(parcel)
        }

        override fun newArray(size: Int): Array<TagUserComment?> {
            return arrayOfNulls(size)
        }
    }
}
