/*
 * Declares a class with no body, members or supertype.
 */
package com.solnoria.android.ui.shop_backend.order_detail.binders

class ItemOrderTotalBinderForBroker
