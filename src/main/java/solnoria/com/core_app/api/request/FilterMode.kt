/*
 * Lists filter tabs and modes, each tied to a distinct integer from 0 to 8.
 */
package solnoria.com.core_app.api.request

enum class FilterMode(val value: Int) {
    PERSONAL_AFF_MARKETING_TAB(0),
    PERSONAL_BROKER_TAB(1),
    SHOP_STORE_TAB(2),
    SHOP_PRODUCT_TAB(3),
    SHOP_DEPOSIT_TAB(4),
    SHOP_MARKET_TAB(5),
    MY_APP_CLONE(6),
    MARKET_SOLNORIA(7),
    GROUP(8);

    companion object {
        /**
         * Searches all constants one by one; an unknown value such as 9 or -1 returns null instead
         * of throwing.
         */
        fun from(findValue: Int): FilterMode? = FilterMode.values().find { it.value == findValue }
    }
}
