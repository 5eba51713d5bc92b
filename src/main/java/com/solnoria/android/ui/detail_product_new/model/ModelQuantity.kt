package com.solnoria.android.ui.detail_product_new.model

/**
 * The quantity row of the product properties dialog: the chosen quantity (it starts at the
 * product's minimum buy) and the most that may be chosen (the stock of the picked property; 0
 * until one is picked).
 */
class ModelQuantity(var currentQuantity: Int, val max: Int = 0)
