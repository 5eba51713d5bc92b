/*
 * Groups the string values for a detail item's type; fromIcon in ShopDetailData assigns ICON.
 */
package solnoria.com.core_app.data.model.entertainment.detail

object ShopDetailType {
    const val ICON = "icon"
    const val MEDIA = "media"
    const val TEXT = "text"
    const val LINK_1 = "link_type_01"
    const val LINK_2 = "link_type_02"
    const val LINK_3 = "link_type_03"
    const val LINK_4 = "link_type_04"
    const val LIB = "lib"
}
