/*
 * Describes a user or shop offered as a mention suggestion, filled by Gson and writable to an
 * Android Parcel. The parcel constructor reads fields in exactly the order writeToParcel writes
 * them: image, isShop as a byte, userId, shopId, then fullname. The Mentionable members derive the
 * id, avatar and display text from these fields, with the display text built on
 * suggestibleTextOnList.
 */
package solnoria.com.core_app.data.model.search

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import solnoria.com.core_app.data.model.mentions.Mentionable
import solnoria.com.core_app.utils.value
import com.google.gson.annotations.SerializedName

@Keep
data class SuggestPersonal(@SerializedName("image")
                           var image: String? = "",
                           @SerializedName("is_shop")
                           var isShop: Boolean = false,
                           @SerializedName("user_id")
                           var userId: Int = 0,
                           @SerializedName("shop_id")
                           var shopId: Int = 0,
                           @SerializedName("fullname")
                           var fullname: String? = "") : Mentionable, Parcelable {
  /**
   * The read order must mirror writeToParcel, and any non-zero byte means isShop is true.
   */
  constructor(parcel: Parcel) : this(
      parcel.readString(),
      parcel.readByte() != 0.toByte(),
      parcel.readInt(),
      parcel.readInt(),
      parcel.readString()) {
  }

  override val isShopUser: Boolean get() = isShop

  override val isHashTag: Boolean get() = false

  override fun getDeleteStyle(): Mentionable.MentionDeleteStyle = Mentionable.MentionDeleteStyle.FULL_DELETE

  override fun getTextForDisplayMode(mode: Mentionable.MentionDisplayMode): String = suggestiblePrimaryText

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(image)
    dest.writeByte(if (isShop) 1 else 0)
    dest.writeInt(userId)
    dest.writeInt(shopId)
    dest.writeString(fullname)
  }

  override fun describeContents(): Int {
    return 0
  }

  override val suggestibleId: Int get() {
    // Uses userId unless it is 0, then falls back to shopId; for example, userId 0 and shopId 7
    // give 7.
    return userId.takeIf { it != 0 } ?: shopId
  }

  override val avatar: String get() {
    return image.value()
  }


  // Mention handle: "@" followed by the name with spaces turned into underscores
  override val suggestiblePrimaryText: String get() {
   // An empty name gives empty text rather than a bare "@"; for example, "Ann Lee" gives
   // "@Ann_Lee".
   return  suggestibleTextOnList.takeIf { it.isNotEmpty() }?.let {
      "@$it".replace(' ', '_')
    } ?: suggestibleTextOnList

  }

  override val suggestibleTextOnList: String get() {
    // A null fullname becomes empty, which makes suggestiblePrimaryText empty too.
    return fullname ?: ""
  }

  companion object CREATOR : Parcelable.Creator<SuggestPersonal> {
    override fun createFromParcel(parcel: Parcel): SuggestPersonal {
      return SuggestPersonal(parcel)
    }

    override fun newArray(size: Int): Array<SuggestPersonal?> {
      return arrayOfNulls(size)
    }
  }
}
