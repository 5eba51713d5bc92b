/*
 * Holds an avatar, name, order and revenue value, each nullable and null by default.
 */
package com.solnoria.android.ui.shop_backend.statistical.tab_sub_page.midle_model

class SubPageModel (

    var avatar : String? = null,
    var name : String? = null,
    var order : Int? = null,
    var revenue : Long? = null
)
