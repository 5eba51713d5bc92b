/*
 * Holds one page of product search results; hasNextProduct treats a null or empty next page URL as
 * the last page.
 */
package solnoria.com.core_app.api.response

import solnoria.com.core_app.data.model.product_detail.Product

import com.google.gson.annotations.SerializedName

class SearchProductResponse {
    var data: List<Product>? = null
    @SerializedName("next_page_url")
    var nextPageUrl: String? = null
    var total: Int? = null

    fun hasNextProduct() = !nextPageUrl.isNullOrEmpty()
}
