/*
 * Part of the stand-in for the app's own servers (see BackendStandIn); it is no defect. The places
 * an address is made of: provinces, their districts and the districts' wards, as the run seeds
 * them. `geo` hands all three lists at once (the app caches them at its start); `provinces` and
 * `districts` list one kind alone.
 */
package solnoria.backend

import okhttp3.mockwebserver.MockResponse

internal class Geo {
    private val provinces = ArrayList<Map<String, Any?>>()
    private val districts = ArrayList<Map<String, Any?>>()
    private val wards = ArrayList<Map<String, Any?>>()

    fun province(id: Int, name: String) {
        provinces.add(mapOf("pre_id" to id, "pre_name" to name, "pre_status" to 1))
    }

    fun district(id: Int, provinceId: Int, code: String, name: String) {
        val province = provinces.firstOrNull { it["pre_id"] == provinceId } ?: error("no province $provinceId")
        districts.add(mapOf(
            "id" to id, "ProvinceCode" to provinceId, "ProvinceName" to province["pre_name"],
            "DistrictCode" to code, "DistrictName" to name
        ))
    }

    fun ward(id: Int, districtCode: String, name: String) {
        val district = districts.firstOrNull { it["DistrictCode"] == districtCode } ?: error("no district $districtCode")
        wards.add(mapOf(
            "id" to id, "name" to name, "district_code" to districtCode, "district_name" to district["DistrictName"],
            "province_id" to district["ProvinceCode"], "pre_id" to district["ProvinceCode"], "pre_name" to district["ProvinceName"]
        ))
    }

    /** The names of a province, a district (by id) and a ward (by id), as an address shows them. */
    fun names(provinceId: Int?, districtId: Int?, wardId: Int?) = Triple(
        provinces.firstOrNull { it["pre_id"] == provinceId }?.get("pre_name") as String?,
        districts.firstOrNull { it["id"] == districtId }?.get("DistrictName") as String?,
        wards.firstOrNull { it["id"] == wardId }?.get("name") as String?
    )

    companion object {
        val ROUTES = setOf("geo", "provinces", "districts")
    }

    fun answer(call: Call, route: String): MockResponse? = when (route) {
        "geo" -> ok(mapOf("province" to provinces, "district" to districts, "ward" to wards))
        "provinces" -> ok(provinces)
        "districts" -> ok(districts)
        else -> null
    }
}
