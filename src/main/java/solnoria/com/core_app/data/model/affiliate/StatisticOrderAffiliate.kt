/*
 * Holds three affiliate order figures: a total plus the iSell and memberSell counts.
 */
package solnoria.com.core_app.data.model.affiliate

data class StatisticOrderAffiliate(
    var total: Int,
    var iSell: Int,
    var memberSell: Int
)
