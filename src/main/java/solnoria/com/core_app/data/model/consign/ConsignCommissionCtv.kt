/*
 * Holds the affiliate commission settings that Gson maps from JSON: deposit product ids plus three
 * optional values.
 */
package solnoria.com.core_app.data.model.consign

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so keys missing from the JSON stay null.
 */
class ConsignCommissionCtv(@SerializedName("deposit_product_ids") var depositProIds : List<Int>? = null,
                           @SerializedName("affiliate_value_a1") var a1 : Double? = null,
                           @SerializedName("affiliate_value_a2") var a2 : Double? = null,
                           @SerializedName("affiliate_value_a3") var a3 : Double? = null)
