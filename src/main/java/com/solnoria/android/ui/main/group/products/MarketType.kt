/*
 * Enumerates five market kinds; declaration order fixes each ordinal, CONSIGN being zero.
 */
package com.solnoria.android.ui.main.group.products

enum class MarketType {
    CONSIGN,
    GROUP,
    AFFILIATE,
    ECOMMERCE,
    BROKER
}
