/*
 * Describes a section heading by its ShopAboutTitleType, its text and an isMyShop flag that
 * defaults to false.
 */
package com.solnoria.android.ui.detai_business.tab_about.middle_model

import solnoria.com.core_app.Constant

class ItemTitle constructor(var shopAboutTitleType: Constant.ShopAboutTitleType, var title: String, var isMyShop: Boolean? = false) {
}
