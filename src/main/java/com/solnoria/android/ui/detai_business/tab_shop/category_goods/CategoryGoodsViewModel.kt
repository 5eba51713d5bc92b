/*
 * Adds nothing to BaseViewModel and exists as the activity's view-model type.
 */
package com.solnoria.android.ui.detai_business.tab_shop.category_goods

import solnoria.com.core_app.common.viewmodel.BaseViewModel

class CategoryGoodsViewModel : BaseViewModel(){
}
