/*
 * Marker subclass that the adapter tests with `is` to draw section headers.
 */
package com.solnoria.android.ui.branch_firm.page_controller.manage_store.setup_store_menu

import solnoria.com.core_app.data.model.shop.BaseShopCate

class HeaderShopCate: BaseShopCate()
