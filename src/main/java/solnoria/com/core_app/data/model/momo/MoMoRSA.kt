/*
 * Bundles a partner code, partner reference id and Long amount into one value.
 */
package solnoria.com.core_app.data.model.momo

data class MoMoRSA(
        var partnerCode: String,
        var partnerRefId: String,
        var amount: Long
)
