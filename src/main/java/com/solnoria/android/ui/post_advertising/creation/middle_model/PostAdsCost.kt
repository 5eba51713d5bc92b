/*
 * Holds the minimum price and an optional entered price for an ad; the cost section compares the
 * two when validating.
 */
package com.solnoria.android.ui.post_advertising.creation.middle_model

class PostAdsCost(var minCost: Double, var cost: Double? = null)
