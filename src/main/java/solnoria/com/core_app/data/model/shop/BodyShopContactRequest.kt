/*
 * Holds a shop's contact profile as one Gson-mapped object, filled from or written to JSON under
 * the key in each SerializedName annotation. Each location appears both as flat id and name fields
 * and as nested Province and District objects. This is repeated for the main address and for the
 * kho keys, which map to the warehouse-named properties. Most contact fields have a matching
 * permission_ Int, and map coordinates come as separate lat and lng doubles.
 */
package solnoria.com.core_app.data.model.shop

import solnoria.com.core_app.data.model.update_info.District
import solnoria.com.core_app.data.model.update_info.Province

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. Gson
 * builds through it, and any key missing from the JSON keeps its default: null for every field
 * except shopId, which starts at 0. As a plain class rather than a data class it gets no generated
 * equals, hashCode or copy, so two instances compare by reference. Id types differ: province and
 * ward ids are Int, while shopDistrict and warehouseDistrict are String.
 */
class BodyShopContactRequest(


	@SerializedName("sho_id")
	var shopId: Int? = 0,

	@SerializedName("sho_name")
	var shopName: String? = null,

	@SerializedName("sho_introduction")
	var shopIntroduction: String? = null,

	@SerializedName("sho_address")
	var shopAddress: String? = null,

	@SerializedName("sho_kho_address")
	var shopWareHouseAddress: String? = null,

	@SerializedName("sho_province")
	var shopProvince: Int? = null,

	@SerializedName("sho_province_name")
	var shopProvinceName: String? = null,

	@SerializedName("sho_district")
	var shopDistrict: String? = null,

	@SerializedName("sho_district_name")
	var shopDistrictName: String? = null,

	@SerializedName("sho_ward")
	var shopWard: Int? = null,

	@SerializedName("sho_ward_name")
	var shopWardName: String? = null,

	@SerializedName("sho_kho_ward")
	var shopKhoWard: Int? = null,

	@SerializedName("sho_kho_ward_name")
	var shopKhoWardName: String? = null,

	@SerializedName("province")
	var province: Province? = null,

	@SerializedName("district")
	var district: District? = null,

	@SerializedName("kho_province")
	var khoProvince: Province? = null,

	@SerializedName("kho_district")
	var khoDistrict: District? = null,

	@SerializedName("sho_phone")
	var shopPhone: String? = null,

	@SerializedName("sho_mobile")
	var shopMobile: String? = null,

	@SerializedName("shop_fax")
	var fax: String? = null,

	@SerializedName("sho_email")
	var email: String? = null,

	@SerializedName("sho_website")
	var website: String? = null,

	@SerializedName("sho_taxcode")
	var taxcode: String? = null,

	@SerializedName("sho_link")
	var shopLink: String? = null,

	@SerializedName("sho_establish")
	var yearCreated: String? = null,

	@SerializedName("sho_facebook")
	var fbLink: String? = null,

	@SerializedName("sho_youtube")
	var youtubeLink: String? = null,

	@SerializedName("sho_vimeo")
	var vimeoLink: String? = null,

	@SerializedName("sho_kho_province")
	var warehouseProvince: Int? = null,

	@SerializedName("sho_kho_district")
	var warehouseDistrict: String? = null,

	@SerializedName("sho_kho_province_name")
	var warehouseProvinceName: String? = null,

	@SerializedName("sho_kho_district_name")
	var warehouseDistrictName: String? = null,

	@SerializedName("permission_phone")
	var permissionPhone: Int? = null,

	@SerializedName("permission_mobile")
	var permissionMobile: Int? = null,

	@SerializedName("permission_email")
	var permissionEmail: Int? = null,

	@SerializedName("permission_link")
	var permissionShopLink: Int? = null,

	@SerializedName("permission_address")
	var permissionAddress: Int? = null,

	@SerializedName("permission_kho_address")
	var permissionWarehouse: Int? = null,

	@SerializedName("permission_fax")
	var permissionFax: Int? = null,

	@SerializedName("permission_website")
	var permissionWebsite: Int? = null,

	@SerializedName("permission_establish")
	var permissionSetupYear: Int? = null,

	@SerializedName("permission_facebook")
	var permissionShopFacebook: Int? = null,

	@SerializedName("permission_youtube")
	var permissionShopYoutube: Int? = null,

	@SerializedName("permission_vimeo")
	var permissionShopVimeo: Int? = null,

	@SerializedName("permission_taxcode")
	var permissionShopTax: Int? = null,

	@SerializedName("sho_address_lat")
	var shoAddressLat: Double? = null,

	@SerializedName("sho_address_lng")
	var shoAddressLng: Double? = null,

	@SerializedName("warehouse_address_lat")
	var warehouseAddressLat: Double? = null,

	@SerializedName("warehouse_address_lng")
	var warehouseAddressLng: Double? = null,

	@SerializedName("time_work")
	var workingTime: ShopWorkingTime? = null,

	@SerializedName("store_category")
	var storeCategory:List<Int>? = null

)
