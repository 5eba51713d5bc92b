/*
 * Image metadata whose URL getters join cdn, relative path and file name by plain string
 * concatenation.
 */
package solnoria.com.core_app.api.response

data class OriginaImage (
        var cdn: String? = null,
        var file_name: String? = null,
        var height: Int? = null,
        var main_url: String? = null,
        var mime: String? = null,
        var relative_path: String? = null,
        var size: Int? = null,
        var width: Int? = null
){
    /**
     * A null part renders as the text "null", so cdn null with relative_path "a/" gives "nulla/".
     */
    val baseUrl : String get() {
        return "$cdn$relative_path"
    }

    /**
     * No separator is added, so cdn "c/", relative_path "img/" and file_name "a.jpg" give
     * "c/img/a.jpg".
     */
    val fullImage : String get() {
        return "${baseUrl}$file_name"
    }
}
