/*
 * Data class holding an error's title and message, both nullable.
 */
package solnoria.com.core_app.api

data class ErrorModel(
    val title: String?,
    val msg: String?
)
