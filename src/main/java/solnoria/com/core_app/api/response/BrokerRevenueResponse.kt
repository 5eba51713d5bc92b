/*
 * A paged list of broker orders plus commission and revenue totals, held as BigDecimal for exact
 * decimal amounts.
 */
package solnoria.com.core_app.api.response

import solnoria.com.core_app.data.model.broker.BrokerOrder

import java.math.BigDecimal

class BrokerRevenueResponse : BasePagingResponse<List<BrokerOrder>>() {

    var commission: BigDecimal? = null
    var revenue: BigDecimal? = null
}
