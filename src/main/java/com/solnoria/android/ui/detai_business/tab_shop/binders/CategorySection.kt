/*
 * Holds a section heading together with the shop categories listed under it.
 */
package com.solnoria.android.ui.detai_business.tab_shop.binders

import solnoria.com.core_app.data.model.shop.ShopCateDetail

class CategorySection(
    var title: String, var data: List<ShopCateDetail>
)
