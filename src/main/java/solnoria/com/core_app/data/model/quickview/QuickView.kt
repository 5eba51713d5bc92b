/*
 * Holds one quick-view item: nullable id, name, image URL and a product flag.
 */
package solnoria.com.core_app.data.model.quickview

data class QuickView(val id: Int?, val name: String?, val urlImage: String?,val isProduct:Boolean=false) {

    /**
     * Only the constructor values count in the data class's equals, hashCode, copy and toString,
     * so two items that differ only in isTitle, ratio or link compare equal.
     */
    var isTitle: Boolean = false
    var ratio: Float = 0f
    var link: String = ""

}
