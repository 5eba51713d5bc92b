/*
 * Declares a view holder that only fixes the generic ItemViewHolder base to ProductInCart and adds
 * no binding of its own.
 */
package com.solnoria.android.ui.main.cart.holders

import android.view.View

import solnoria.com.core_app.common.multiviewadapter.ItemViewHolder
import solnoria.com.core_app.data.model.cart.ProductInCart

class ItemCartProductHolder(itemView: View) : ItemViewHolder<ProductInCart>(itemView)
