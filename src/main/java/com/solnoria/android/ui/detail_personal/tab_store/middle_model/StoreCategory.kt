/*
 * Lists the store tabs as triples of an ID, a drawable and a label taken from getStringFromAPI, in
 * this order: discount code, product, service, category, shop. The default list is built again for
 * each new instance, so the labels are fetched at the moment the object is created.
 */
package com.solnoria.android.ui.detail_personal.tab_store.middle_model

import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value

import com.solnoria.android.R

class StoreCategory  (
    var listCategories: ArrayList<Triple<ID, Int, String>> = arrayListOf(
        Triple(ID.DISCOUNT_CODE, R.drawable.ic_colorful_tab_discount_code, getStringFromAPI(R.string.personal_page_consignment_12).value()),
        Triple(ID.PRODUCT, R.drawable.ic_colorful_tab_product, getStringFromAPI(R.string.personal_page_consignment_10).value()),
        Triple(ID.SERVICE, R.drawable.ic_colorful_tab_service, getStringFromAPI(R.string.personal_page_consignment_11).value()),
        Triple(ID.CATEGORY, R.drawable.ic_colorful_tab_category, getStringFromAPI(R.string.personal_page_consignment_13).value()),
        Triple(ID.SHOP, R.drawable.ic_colorful_tab_shop, getStringFromAPI(R.string.personal_page_consignment_36).value())
    )
) {

    companion object {
        /**
         * Keys for the tabs. Each default entry carries one, so entries can be told apart by ID as
         * well as by list position.
         */
        enum class ID {
            DISCOUNT_CODE,
            PRODUCT,
            SERVICE,
            CATEGORY,
            SHOP
        }
    }
}
