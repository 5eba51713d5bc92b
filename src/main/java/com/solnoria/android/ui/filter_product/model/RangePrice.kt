/*
 * Holds a price range as two Long bounds, both starting at zero.
 */
package com.solnoria.android.ui.filter_product.model

class RangePrice {
    var fromPrice:Long = 0
    var toPrice:Long = 0

}
