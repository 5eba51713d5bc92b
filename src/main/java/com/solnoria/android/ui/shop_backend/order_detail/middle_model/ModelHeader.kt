package com.solnoria.android.ui.shop_backend.order_detail.middle_model

/** A section title of the order detail list. */
class ModelHeader(var title: String)
