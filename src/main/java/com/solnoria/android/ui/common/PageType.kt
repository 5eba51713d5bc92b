/*
 * Maps each static page type to the fixed web address it loads.
 */
package com.solnoria.android.ui.common

enum class PageType (var urlPage:String) {
    PAGE_TOS ("https://api.shop.example/tos.html"),
    PAGE_TIPS ("https://api.shop.example/terms.html"),
    PAGE_USE ("https://api.shop.example/use.html"),
    PAGE_COVID ("https://api.shop.example/covid-19.html")

}
