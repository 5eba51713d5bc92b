/*
 * Gives models an in-memory selection flag that Gson skips because the field is transient.
 */
package solnoria.com.core_app.data.model.manage_branches_news_products

open class CheckedObject {
    @Transient
    var isChecked = false
}
