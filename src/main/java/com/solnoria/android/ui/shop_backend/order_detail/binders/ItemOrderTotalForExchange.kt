/*
 * Declares an empty class with no members, fields or behavior.
 */
package com.solnoria.android.ui.shop_backend.order_detail.binders

class ItemOrderTotalForExchange
