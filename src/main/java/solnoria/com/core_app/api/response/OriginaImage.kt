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
     * Joins with no separator; a null part prints as the text null.
     */
    fun getBaseUrl() : String{
        return "$cdn$relative_path"
    }

    /**
     * With cdn a/, relative_path b/ and file_name c.jpg, this gives a/b/c.jpg.
     */
    fun getFullImage() : String{
        return "${getBaseUrl()}$file_name"
    }
}
