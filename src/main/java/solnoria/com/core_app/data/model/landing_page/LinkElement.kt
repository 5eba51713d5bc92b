/*
 * Gson model of an element's link. linkTo names a destination kind that can be compared with the
 * LINK_TO_ constants, linkToData holds a value for it, and isOpenNew is an Int flag.
 */
package solnoria.com.core_app.data.model.landing_page

class LinkElement {
    companion object {
        /**
         * These are const val strings, so they work as compile-time constants, for example in when
         * branches.
         */
        const val LINK_TO_LINKS = "links"
        const val LINK_TO_STORE = "store"
        const val LINK_TO_STORE_LINK = "store_link"
        const val LINK_TO_INFO = "info"
        const val LINK_TO_VIDEO = "videos"
        const val LINK_TO_IMAGE = "images"
        const val LINK_TO_PRODUCT = "products"
        const val LINK_TO_MARKETING = "marketing"
        const val LINK_TO_GROUP = "groups"
        const val LINK_TO_PAGE = "page"
        const val LINK_TO_HOME = "home"
        const val LINK_TO_SOLNORIA = "solnoria"
        const val LINK_TO_VOUCHERS = "vouchers"
        const val LINK_TO_LANDING_PAGE = "landingpage"
        const val LINK_TO_COMMUNITY = "community"
        const val LINK_TO_OTHER = "other"
        const val LINK_TO_COUPON = "coupons"
    }

    var linkTo: String? = null
    var linkToData: String? = null
    var isOpenNew: Int? = null
}
