package com.solnoria.android.ui.detai_business.tab_discount_code.middle_model

/**
 * The item of the image slider row: SlideImageBinder binds it, and the row's images come from the
 * binder itself, so it holds nothing.
 */
class SlideImageModel
