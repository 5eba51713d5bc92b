/*
 * Names the kinds of news resource, each with its lowercase string.
 */
package solnoria.com.core_app.data.model.personal_detail

enum class NewsResourceType(val type: String) {
    IMAGE("image"),
    VIDEO("video"),
    LINK("link"),
}
