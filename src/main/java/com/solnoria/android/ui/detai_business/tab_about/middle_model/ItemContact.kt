/*
 * Holds a shop's contact, address, link and visibility settings as one mutable Parcelable object,
 * so they can be passed between Android components. Data enters through fromShopAbout, which
 * flattens a ShopAbout into plain fields, and leaves through toShopAbout, which builds a
 * BodyShopContactRequest from them. In between, a Parcel carries the object: writeToParcel writes
 * the fields in a fixed sequence, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same sequence. Reordering, adding or removing a field means changing the
 * constructor parameters, the Parcel constructor and writeToParcel together.
 */
package com.solnoria.android.ui.detai_business.tab_about.middle_model

import android.os.Parcel
import android.os.Parcelable
import solnoria.com.core_app.data.model.shop.BodyShopContactRequest
import solnoria.com.core_app.data.model.shop.ShopAbout
import solnoria.com.core_app.data.model.shop.StoreCategory
import solnoria.com.core_app.utils.value

/**
 * Every property defaults to null, so ItemContact() gives an empty holder that fromShopAbout can
 * then fill. The permission fields are plain Int values that are copied through unchanged.
 */
class ItemContact(
    var address: String? = null,
    var warehouseAddress: String? = null,
    var provinceName: String? = null,
    var districtName: String? = null,
    var provinceCode: Int? = null,
    var districtCode: String? = null,
    var wardName: String? = null,
    var wardId: Int? = null,
    var mobilePhone: String? = null,
    var deskPhone: String? = null,
    var fax: String? = null,
    var email: String? = null,
    var website: String? = null,
    var taxCode: String? = null,
    var warehouseProvinceCode: Int? = null,
    var warehouseProvinceName: String? = null,
    var warehouseDistrictCode: String? = null,
    var warehouseDistrictName: String? = null,
    var shopKhoWard:         Int? = null,
    var shopKhoWardName:     String? = null,
    var shopName: String? = null,
    var shopLink: String? = null,
    var yearCreated: String? = null,
    var fbLink: String? = null,
    var youtubeLink: String? = null,
    var vimeoLink: String? = null,
    var permissionShopLink: Int? = null,
    var permissionAddress: Int? = null,
    var permissionWarehouse: Int? = null,
    var permissionMobile: Int? = null,
    var permissionPhone: Int? = null,
    var permissionFax: Int? = null,
    var permissionEmail: Int? = null,
    var permissionWebsite: Int? = null,
    var permissionSetupYear: Int? = null,
    var permissionShopFacebook: Int? = null,
    var permissionShopYoutube: Int? = null,
    var permissionShopVimeo: Int? = null,
    var permissionShopTax: Int? = null,
    var shoAddressLat: Double?=null,
    var shoAddressLng: Double?=null,
    var warehouseAddressLat: Double?=null,
    var warehouseAddressLng: Double?=null,
    var storeCategory: List<StoreCategory>? = null

) : Parcelable {
    // Reads the fields positionally into the primary constructor, so each read must match
    // writeToParcel in position and kind. Nullable Int and Double fields use readValue because a
    // null written by writeValue comes back as null, not 0. For example, a null provinceCode stays
    // null after a round trip. The safe cast as? also yields null if the stored value is missing.
    // createTypedArrayList uses StoreCategory's own creator and returns null when writeTypedList
    // was given a null list.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.readValue(Double::class.java.classLoader) as? Double,
        parcel.createTypedArrayList(StoreCategory)

        ) {
    }

    // The write order here is the wire format that the Parcel constructor depends on. Strings use
    // writeString, and nullable numbers use writeValue, which records a type tag so null can be
    // told apart from a real value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address)
        parcel.writeString(warehouseAddress)
        parcel.writeString(provinceName)
        parcel.writeString(districtName)
        // writeValue rather than writeInt, because writeInt cannot represent a null code.
        parcel.writeValue(provinceCode)
        parcel.writeString(districtCode)
        parcel.writeString(wardName)
        parcel.writeValue(wardId)
        parcel.writeString(mobilePhone)
        parcel.writeString(deskPhone)
        parcel.writeString(fax)
        parcel.writeString(email)
        parcel.writeString(website)
        parcel.writeString(taxCode)
        parcel.writeValue(warehouseProvinceCode)
        parcel.writeString(warehouseProvinceName)
        parcel.writeString(warehouseDistrictCode)
        parcel.writeString(warehouseDistrictName)
        parcel.writeValue(shopKhoWard)
        parcel.writeString(shopKhoWardName)
        parcel.writeString(shopName)
        parcel.writeString(shopLink)
        parcel.writeString(yearCreated)
        parcel.writeString(fbLink)
        parcel.writeString(youtubeLink)
        parcel.writeString(vimeoLink)
        parcel.writeValue(permissionShopLink)
        parcel.writeValue(permissionAddress)
        parcel.writeValue(permissionWarehouse)
        parcel.writeValue(permissionMobile)
        parcel.writeValue(permissionPhone)
        parcel.writeValue(permissionFax)
        parcel.writeValue(permissionEmail)
        parcel.writeValue(permissionWebsite)
        parcel.writeValue(permissionSetupYear)
        parcel.writeValue(permissionShopFacebook)
        parcel.writeValue(permissionShopYoutube)
        parcel.writeValue(permissionShopVimeo)
        parcel.writeValue(permissionShopTax)
        // Coordinates are written as boxed Doubles for the same reason, so a shop with no location
        // keeps null latitude and longitude.
        parcel.writeValue(shoAddressLat)
        parcel.writeValue(shoAddressLng)
        parcel.writeValue(warehouseAddressLat)
        parcel.writeValue(warehouseAddressLng)
        // A null list is written as a length of -1, which createTypedArrayList reads back as null
        // rather than as an empty list.
        parcel.writeTypedList(storeCategory)
    }

    // No field holds a file descriptor, so no content flags are reported.
    override fun describeContents(): Int {
        return 0
    }

    // Overwrites every field from shopAbout, including with null where shopAbout has no value, so
    // any earlier edits on this object are lost.
    fun fromShopAbout(shopAbout: ShopAbout) {
        this.address = shopAbout.shopAddress
        this.warehouseAddress = shopAbout.shopWareHouseAddress
        // Province and district arrive as nested objects. If province is null, both provinceName
        // and provinceCode become null together.
        this.provinceName = shopAbout.province?.preName
        this.provinceCode = shopAbout.province?.preId
        this.districtName = shopAbout.district?.districtName
        this.districtCode = shopAbout.district?.districtCode
        // Unlike province and district, the ward name and id are flat fields on ShopAbout and are
        // copied directly.
        this.wardName = shopAbout.shopWardName
        this.wardId = shopAbout.shopWard
        // The warehouse location follows the same pattern through khoProvince and khoDistrict,
        // while the warehouse ward is again taken from flat fields.
        this.warehouseProvinceCode = shopAbout.khoProvince?.preId
        this.warehouseProvinceName = shopAbout.khoProvince?.preName
        this.warehouseDistrictCode = shopAbout.khoDistrict?.districtCode
        this.warehouseDistrictName = shopAbout.khoDistrict?.districtName
        this.shopKhoWard = shopAbout.shopKhoWard
        this.shopKhoWardName = shopAbout.shopKhoWardName
        this.mobilePhone = shopAbout.shopMobile
        this.deskPhone = shopAbout.shopPhone
        this.fax = shopAbout.fax
        this.email = shopAbout.email
        this.website = shopAbout.website
        this.taxCode = shopAbout.taxcode
        this.shopName = shopAbout.shopName
        this.shopLink = shopAbout.shopLink
        this.yearCreated = shopAbout.yearCreated
        this.fbLink = shopAbout.fbLink
        this.youtubeLink = shopAbout.youtubeLink
        this.vimeoLink = shopAbout.vimeoLink
        this.permissionShopLink = shopAbout.permissionShopLink
        this.permissionAddress = shopAbout.permissionAddress
        this.permissionWarehouse = shopAbout.permissionWarehouse
        this.permissionMobile = shopAbout.permissionMobile
        this.permissionPhone = shopAbout.permissionPhone
        this.permissionFax = shopAbout.permissionFax
        this.permissionEmail = shopAbout.permissionEmail
        this.permissionWebsite = shopAbout.permissionWebsite
        this.permissionSetupYear = shopAbout.permissionSetupYear
        this.permissionShopFacebook = shopAbout.permissionShopFacebook
        this.permissionShopYoutube = shopAbout.permissionShopYoutube
        this.permissionShopVimeo = shopAbout.permissionShopVimeo
        this.permissionShopTax = shopAbout.permissionShopTax
        // Coordinates are copied as given, with no check of range or pairing, so a latitude can be
        // set while its longitude stays null.
        this.shoAddressLat = shopAbout.shoAddressLat
        this.shoAddressLng = shopAbout.shoAddressLng
        this.warehouseAddressLat = shopAbout.warehouseAddressLat
        this.warehouseAddressLng = shopAbout.warehouseAddressLng
        this.storeCategory = shopAbout.storeCategory
    }

    // Builds the request body from the current field values, which fromShopAbout or later edits
    // may have set.
    fun toShopAbout() : BodyShopContactRequest {
        // Only codes and ids are sent for province and district, so provinceName, districtName,
        // warehouseProvinceName and warehouseDistrictName never reach the request. Ward names are
        // sent alongside the ward ids. The request fields shopProvince and warehouseProvince take
        // the code values. Categories are reduced to a list of ids through value(), and a null
        // storeCategory gives a null list.
        return BodyShopContactRequest(
            shopName = this.shopName,
            shopAddress = this.address,
            shopWareHouseAddress = this.warehouseAddress,
            shopProvince = this.provinceCode,
            shopDistrict = this.districtCode,
            shopWard = this.wardId,
            shopWardName = this.wardName,
            shopKhoWard  = this.shopKhoWard,
            shopKhoWardName = this.shopKhoWardName,
            shopPhone = this.deskPhone,
            shopMobile = this.mobilePhone,
            fax = this.fax,
            email = this.email,
            website = this.website,
            taxcode = this.taxCode,

            shopLink = this.shopLink,
            yearCreated = this.yearCreated,
            fbLink = this.fbLink,
            youtubeLink = this.youtubeLink,
            vimeoLink = this.vimeoLink,
            warehouseProvince = this.warehouseProvinceCode,
            warehouseDistrict = this.warehouseDistrictCode,

            permissionPhone = this.permissionPhone,
            permissionMobile = this.permissionMobile,
            permissionEmail = this.permissionEmail,
            permissionShopLink = this.permissionShopLink,
            permissionAddress = this.permissionAddress,
            permissionWarehouse = this.permissionWarehouse,
            permissionFax = this.permissionFax,
            permissionWebsite = this.permissionWebsite,
            permissionSetupYear = this.permissionSetupYear,
            permissionShopFacebook = this.permissionShopFacebook,
            permissionShopYoutube = this.permissionShopYoutube,
            permissionShopVimeo = this.permissionShopVimeo,
            permissionShopTax = this.permissionShopTax,
            shoAddressLat = this.shoAddressLat,
            shoAddressLng = this.shoAddressLng,
            warehouseAddressLat = this.warehouseAddressLat,
            warehouseAddressLng = this.warehouseAddressLng,
            storeCategory = storeCategory?.map { it.id.value() }
        )
    }

    // Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
    // when unparcelling.
    companion object CREATOR : Parcelable.Creator<ItemContact> {
        /**
         * Delegates to the Parcel constructor, so the read order is defined in only one place.
         */
        override fun createFromParcel(parcel: Parcel): ItemContact {
            return ItemContact(parcel)
        }

        /**
         * Used when an array of ItemContact is unparcelled; the slots start as null and are filled
         * by createFromParcel.
         */
        override fun newArray(size: Int): Array<ItemContact?> {
            return arrayOfNulls(size)
        }
    }
}
