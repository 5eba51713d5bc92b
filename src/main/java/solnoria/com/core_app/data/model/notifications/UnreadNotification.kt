/*
 * Unread notification counts as Gson reads them; any count missing from the JSON stays null.
 */
package solnoria.com.core_app.data.model.notifications

/**
 * Unread notification counts.
 */
class UnreadNotification {
    var total: Int? = null

    var social: Int? = null

    var ecommerce: Int? = null

    var system: Int? = null
}
