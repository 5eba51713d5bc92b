/*
 * Holds a replaceable list of ShopLocation entries as one item.
 */
package com.solnoria.android.ui.detai_business.tab_about.middle_model

import solnoria.com.core_app.data.model.shop.ShopLocation

import java.util.ArrayList

class ItemListLocations(var listLocations: ArrayList<ShopLocation>) {
}
