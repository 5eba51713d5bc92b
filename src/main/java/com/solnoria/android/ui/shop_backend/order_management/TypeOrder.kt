/*
 * Lists eight order categories as enum constants.
 */
package com.solnoria.android.ui.shop_backend.order_management

enum class TypeOrder {
    USER,
    SHOP,
    GROUP,
    CTV,
    CONSIGN_RECEIVER,
    BROKER,
    EXCHANGE,
    DIRECT_SALES
}
