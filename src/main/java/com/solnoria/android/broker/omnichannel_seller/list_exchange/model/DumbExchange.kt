/*
 * Builds placeholder exchange entries for demo display. getDumbExchange returns size numbered
 * entries, each with commission 5, or an empty list when size is zero or negative.
 */
package com.solnoria.android.broker.omnichannel_seller.list_exchange.model

class DumbExchange(
    var avatar: String? = null,
    var exchangeName: String? = null,
    var commission: Int? = null,
) {

    companion object {
        fun getDumbExchange(size: Int): MutableList<DumbExchange> {
            val dumbExchangeList = ArrayList<DumbExchange>()
            if (size > 0) for (i in 0 until size) {
                dumbExchangeList.add(DumbExchange(exchangeName = "Tên demo sàn $i", commission = 5))
            }
            return dumbExchangeList
        }
    }


}
