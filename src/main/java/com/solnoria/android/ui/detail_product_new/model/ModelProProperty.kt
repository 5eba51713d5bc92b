/*
 * Holds one property label with its enabled and checked flags.
 */
package com.solnoria.android.ui.detail_product_new.model

class ModelProProperty (val property: String) {
    var enable = true
    var checked = false
}
