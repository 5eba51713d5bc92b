/*
 * Gathers lowercase string keys, one per tab or tab action; as const vals they are inlined at
 * compile time, so they can serve as when-branch labels and annotation arguments.
 */
package com.solnoria.android.ui.tab_detail

object TabActionKey {
    const val HOME = "home"
    const val INFO = "info"
    const val PRODUCTS = "products"
    const val COUPONS = "coupons"
    const val VOUCHERS = "vouchers"
    const val MARKETING = "marketing"
    const val AFF_MARKETING = "aff_marketing"
    const val CONTENT = "content"
    const val GROUPS = "groups"
    const val LINKS = "links"
    const val FRIENDS = "friends"
    const val COMMUNITY = "community"
    const val HEALTH_RECORDS = "health_records"
    const val STORE = "store"
    const val IMAGES = "images"
    const val VIDEOS = "videos"

    const val STORE_LINK = "store_link"
}
