/*
 * Gson-mapped payload of a shop's images: a num_image count plus the image_list entries.
 */
package solnoria.com.core_app.data.model.business_detail.gallery_media

import solnoria.com.core_app.data.model.business_detail.model.ShopImage

import com.google.gson.annotations.SerializedName

class ImageShopList(
    @SerializedName("num_image") var numImage: Int,
    @SerializedName("image_list") var imageList: List<ShopImage>
)
