/*
 * Mutable event holder pairing an EditHeaderShopActivity edit type with a MediaHeader. Both start
 * null.
 */
package com.solnoria.android.event

import solnoria.com.core_app.data.model.business_detail.header_shop.MediaHeader

import com.solnoria.android.ui.header_shop.EditHeaderShopActivity

class ShopHeaderEvent {
    var editType: EditHeaderShopActivity.EditType? = null
    var mediaHeader: MediaHeader? = null
}
