/*
 * Holds one exchange's display values (name, avatar URL, balance, commission), all nullable and
 * mutable, plus two lists of string resource ids for menu options, and a companion factory of
 * fixed instances.
 */
package com.solnoria.android.broker.omnichannel_seller.selling_exchanges.model

import com.solnoria.android.R

class SellingExchange(
    var name: String? = null,
    var avatar: String? = null,
    var balance: Double? = null,
    var commission: Double? = null
) {

    /**
     * Entries are resource ids, not text, so callers resolve them with getString before showing
     * them.
     */
    var optionsBroker: List<Int> = listOf(
        R.string.income,
        R.string.revenue,
        R.string.order,
        R.string.statistic
    )

    /**
     * The first four ids match optionsBroker in the same order, and three operator-only options
     * follow.
     */
    var optionsOperator: List<Int> = listOf(
        R.string.income,
        R.string.revenue,
        R.string.order,
        R.string.statistic,
        R.string.omni_channel_seller,
        R.string.store_active_on_exchange,
        R.string.goods_selling_on_exchange
    )

    companion object{
        // Returns three instances that differ only by name; each has balance 123456789.0,
        // commission 12.0 and the same avatar URL.
        fun getDumbData() = listOf<SellingExchange>(
            SellingExchange(
                "Test1",
                "https://encrypted-tbn1.gstatic.com/licensed-image?q=tbn:ANd9GcQriLkYXSpoWB-pJk5WalHhJcKUZvkBW7Mgqn1Mr6o6xpT5YOUC6EIwBOACUQw7o8v1KZQUIiywkD4p7D8",
                123456789.0,
                12.0
            ),
            SellingExchange(
                "Test2",
                "https://encrypted-tbn1.gstatic.com/licensed-image?q=tbn:ANd9GcQriLkYXSpoWB-pJk5WalHhJcKUZvkBW7Mgqn1Mr6o6xpT5YOUC6EIwBOACUQw7o8v1KZQUIiywkD4p7D8",
                123456789.0,
                12.0
            ),
            SellingExchange(
                "Test3",
                "https://encrypted-tbn1.gstatic.com/licensed-image?q=tbn:ANd9GcQriLkYXSpoWB-pJk5WalHhJcKUZvkBW7Mgqn1Mr6o6xpT5YOUC6EIwBOACUQw7o8v1KZQUIiywkD4p7D8",
                123456789.0,
                12.0
            )        )
    }

}
