/*
 * Describes one shop as the server sends it, built by Gson from the annotated JSON keys, passed
 * between Android components as a Parcelable, and turned into an Owner on demand. Gson fills each
 * field by its serialized name, and userId also accepts the key use_id. The parcel constructor
 * reads the fields back in exactly the order writeToParcel writes them, so the two must always
 * change together. toOwner copies a few identity and follow fields and leaves the rest of the shop
 * behind.
 */
package solnoria.com.core_app.data.model

import android.os.Parcel
import android.os.Parcelable

import solnoria.com.core_app.data.model.business_detail.BusinessDistrict
import solnoria.com.core_app.data.model.business_detail.header_shop.MediaHeader
import solnoria.com.core_app.data.model.business_detail.model.ShopCollections
import solnoria.com.core_app.data.model.business_detail.model.ShopCoupon
import solnoria.com.core_app.data.model.business_detail.model.ShopImage
import solnoria.com.core_app.data.model.business_detail.model.ShopLink
import solnoria.com.core_app.data.model.shop.InfoUser
import solnoria.com.core_app.data.model.shop.ShopBanner
import solnoria.com.core_app.utils.value

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor on
 * the JVM, which Gson can use so that keys missing from the JSON keep these defaults rather than
 * being left unset.
 */
data class Shop(
        @SerializedName("sho_id") var shopId: Int = 0,
        @SerializedName("sho_name") var shopName: String = "",
        @SerializedName("sho_descr") var shopDes: String = "",
        @SerializedName("sho_link") var shoLink: String = "",
        @SerializedName("sho_logo") var shopLogo: String = "",
        @SerializedName("sho_banner") var shopBanner: String = "",//shop banner
        @SerializedName("sho_phone") var shopPhoneNumber: String? = null,
        @SerializedName("sho_mobile") var sho_mobile: String? = null,
        @SerializedName("sho_email") var shopEmail: String? = null,
        @SerializedName("sho_address") var shoAddress: String? = null,
        @SerializedName("domain") var shopWebAddress: String? = null,//shop domain
        @SerializedName("web_link") var webLink: String? = null,
        @SerializedName("sho_user", alternate = ["use_id"]) var userId: Int = 0,
        @SerializedName("total_product") var totalProduct: Int? = null,
        @SerializedName("shop_rating") var rating: Float? = null,
        @SerializedName("video_list") var videoList: MutableList<VideoNews>? = null,//video of shop
        @SerializedName("image_list") var imageList: MutableList<ShopImage>? = null,//image of shops
        @SerializedName("coupon_list") var couponList: MutableList<ShopCoupon>? = null,// coupon of shops
        @SerializedName("link_list") var linkList: MutableList<ShopLink>? = null,// links of shops
        @SerializedName("pro_list") var productList: MutableList<ShopCoupon>? = null,//  product of shops
        @SerializedName("collection_list") var collectionList: MutableList<ShopCollections>? = null,// collection product list of shops
        @SerializedName("kho_district") var kho_district: BusinessDistrict? = null,
        @SerializedName("num_image") var num_image: Int? = null,
        @SerializedName("num_product") var num_product: Int? = null,
        @SerializedName("num_coupon") var num_coupon: Int? = null,
        @SerializedName("num_link") var num_link: Int? = null,
        @SerializedName("num_video") var num_video: Int? = null,
        @SerializedName("num_collection_product") var num_collection_product: Int? = null,
        @SerializedName("sho_logo_full") var shopLogoFull: String? = null,
        @SerializedName("sho_cover_full") var shopCoverFull: String? = null,
        @SerializedName("is_following") var isFollowing: Int? = null,
        @SerializedName("count_follower") var countFollower: Int? = null,
        @SerializedName("is_branch") var isBranch: Boolean? = null,
        @SerializedName("is_child_shop") var isChildShop: Boolean? = null,
        @SerializedName("info_user") var infoUser: InfoUser? = null,
        @SerializedName("af_key") var afKey: String? = null,
        @SerializedName("is_like") var isLike: Int? = null,
        @SerializedName("count_like") var countLike: Int? = null,
        @SerializedName("shop_logo") var shopLogoData: MediaHeader? = null,//shop logo data
        @SerializedName("shop_banner") var shopBannerData: ShopBanner? = null,//shop banner data
        @SerializedName("landingpage") var landingPageId: Int? = null
) : Parcelable {

    // Copies the owner id, plain logo, shop id, name, follower count and following flag into an
    // Owner, with the nullable counts passed through value(); the three literal false arguments
    // are fixed and do not depend on any field of this shop.
    fun toOwner(): Owner {
        return Owner(this.userId,
                this.shopLogo,
                this.shopId,
                this.shopName,
                this.countFollower.value(),
                false,
                false,
                this.isFollowing.value(),
                false
        )
    }

    // Reads all 41 fields positionally, so each read must match the type and position of the write
    // in writeToParcel; reading one field out of step shifts every later value. The two non-null
    // Ints use readInt, and the nullable numbers use readValue with a safe cast so that a null
    // that was written comes back as null rather than throwing.
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString().value(),
            parcel.readString().value(),
            parcel.readString().value(),
            parcel.readString().value(),
            parcel.readString().value(),
            parcel.readString().value(),
            parcel.readString().value(),
            parcel.readString().value(),
            parcel.readString().value(),
            parcel.readString().value(),
            parcel.readString().value(),
            parcel.readInt(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Float::class.java.classLoader) as? Float,
            parcel.createTypedArrayList(VideoNews.CREATOR),
            parcel.createTypedArrayList(ShopImage.CREATOR),
            parcel.createTypedArrayList(ShopCoupon.CREATOR),
            parcel.createTypedArrayList(ShopLink.CREATOR),
            parcel.createTypedArrayList(ShopCoupon.CREATOR),
            parcel.createTypedArrayList(ShopCollections.CREATOR),
            parcel.readParcelable(BusinessDistrict::class.java.classLoader),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readString(),
            parcel.readString().value(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
            parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
            parcel.readParcelable(InfoUser::class.java.classLoader),
            parcel.readString().value(),
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(Int::class.java.classLoader) as? Int,
            parcel.readValue(MediaHeader::class.java.classLoader) as? MediaHeader,
            parcel.readValue(ShopBanner::class.java.classLoader) as? ShopBanner,
            parcel.readValue(Int::class.java.classLoader) as? Int)


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // shopId and userId are non-null and go out with writeInt, while the nullable numbers
        // below use writeValue, which stores a type tag so that null can be told apart from zero
        // on the way back.
        parcel.writeInt(shopId)
        parcel.writeString(shopName)
        parcel.writeString(shopDes)
        parcel.writeString(shoLink)
        parcel.writeString(shopLogo)
        parcel.writeString(shopBanner)
        parcel.writeString(shopPhoneNumber)
        parcel.writeString(sho_mobile)
        parcel.writeString(shopEmail)
        parcel.writeString(shoAddress)
        parcel.writeString(shopWebAddress)
        parcel.writeString(webLink)
        parcel.writeInt(userId)
        parcel.writeValue(totalProduct)
        parcel.writeValue(rating)
        // writeTypedList writes a marker for a null list, and createTypedArrayList in the
        // constructor turns that marker back into null, so an absent list is not restored as an
        // empty one.
        parcel.writeTypedList(videoList)
        parcel.writeTypedList(imageList)
        parcel.writeTypedList(couponList)
        parcel.writeTypedList(linkList)
        parcel.writeTypedList(productList)
        parcel.writeTypedList(collectionList)
        // writeParcelable stores the class name ahead of the contents, which is why the matching
        // read passes BusinessDistrict's class loader.
        parcel.writeParcelable(kho_district, flags)
        parcel.writeValue(num_image)
        parcel.writeValue(num_product)
        parcel.writeValue(num_coupon)
        parcel.writeValue(num_link)
        parcel.writeValue(num_video)
        parcel.writeValue(num_collection_product)
        // Both full-image strings are written as they are; on the read side, shopLogoFull is taken
        // straight from readString, while shopCoverFull goes through value().
        parcel.writeString(shopLogoFull)
        parcel.writeString(shopCoverFull)
        parcel.writeValue(isFollowing)
        parcel.writeValue(countFollower)
        parcel.writeValue(isBranch)
        parcel.writeValue(isChildShop)
        parcel.writeParcelable(infoUser, flags)
        parcel.writeString(afKey)
        parcel.writeValue(isLike)
        parcel.writeValue(countLike)
        // These two objects are written with writeValue rather than writeParcelable, so the last
        // reads in the constructor use readValue with a cast; changing only one side would
        // misalign the stream for landingPageId.
        parcel.writeValue(shopLogoData)
        parcel.writeValue(shopBannerData)
        parcel.writeValue(landingPageId)
    }

    // Returns no flags, because no field holds a file descriptor that the parcel would need to
    // track.
    override fun describeContents(): Int {
        return 0
    }

    // Being named CREATOR, the companion is exposed as the static CREATOR field that Android and
    // other Parcelable code look up to rebuild a Shop.
    companion object CREATOR : Parcelable.Creator<Shop> {
        override fun createFromParcel(parcel: Parcel): Shop {
            return Shop(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null, for the caller to fill.
         */
        override fun newArray(size: Int): Array<Shop?> {
            return arrayOfNulls(size)
        }
    }
}
