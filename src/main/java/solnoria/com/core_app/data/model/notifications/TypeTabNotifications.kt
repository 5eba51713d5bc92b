package solnoria.com.core_app.data.model.notifications

/**
 * The notification tabs; value is the tab's code on the server.
 */
enum class TypeTabNotifications(val value: String) {
    TYPE_SOCIAL("social"),
    TYPE_ECOMMERCE("ecommerce"),
    TYPE_SYSTEM("system"),
    TYPE_BUSINESS("business")
}
