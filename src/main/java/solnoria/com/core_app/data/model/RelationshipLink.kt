/*
 * Gson fills these four fields from a link-preview answer.
 */
package solnoria.com.core_app.data.model

import com.google.gson.annotations.SerializedName

/**
 * A crawled link preview.
 */
class RelationshipLink {
    var url: String? = null

    var title: String? = null

    /**
     * This key must match the server's JSON spelling exactly.
     */
    @SerializedName("cannonical_url")
    var cannonicalUrl: String? = null

    var images: List<String>? = null
}
