/*
 * Bundles a product post: the product and its promotion, gallery and detail lists sent as
 * "gallery" and "detail", and LongArray id lists under "gallery_delete" and "detail_delete". The
 * product and promotions fields have no @SerializedName and keep their Kotlin names as keys.
 */
package solnoria.com.core_app.api.request

import solnoria.com.core_app.data.model.post_product.AlbumProduct
import solnoria.com.core_app.data.model.post_product.PostProduct
import solnoria.com.core_app.data.model.post_product.ProductPromotion
import solnoria.com.core_app.data.model.post_product.ProductProperties
import com.google.gson.annotations.SerializedName

class PostProductRequest {

    @SerializedName("gallery")
    var albums: List<AlbumProduct>? = null

    @SerializedName("detail")
    var properties: List<ProductProperties>? = null

    var product: PostProduct? = null

    var promotions: ProductPromotion? = null

    @SerializedName("gallery_delete")
    var albumsDelete: LongArray? = null

    @SerializedName("detail_delete")
    var propertiesDelete: LongArray? = null
}
