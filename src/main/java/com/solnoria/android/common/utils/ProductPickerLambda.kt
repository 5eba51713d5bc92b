/*
 * Turns an activity result into a list of Product taken from the "list-product-id" parcelable
 * array extra and hands it to the callback.
 */
package com.solnoria.android.common.utils

import androidx.activity.result.ActivityResult

import solnoria.com.core_app.data.model.product_detail.Product
import solnoria.com.core_app.utils.value

internal class ProductPickerLambda(
    private val callback: (List<Product>) -> Unit
) : (ActivityResult) -> Unit {
    override fun invoke(it: ActivityResult) {
        // Each element is cast to Product. The list is null when the result has no data or no
        // extra.
        val list = it.data?.getParcelableArrayExtra("list-product-id")?.map { p -> p as Product }
        callback.invoke(list.value())
    }
}
