/*
 * Holds one photo detail response as Gson reads it: the author, the main image and a page of
 * related media, each left null when absent.
 */
package solnoria.com.core_app.data.model.business_detail.detail_image

import solnoria.com.core_app.data.model.Owner
import solnoria.com.core_app.data.model.detail_video_photo.RelatedMediaItem
import com.google.gson.annotations.SerializedName

data class DetailPhoto(@SerializedName("author") var author: Owner?=null,
                       @SerializedName("main_image") var mainImage: RelatedMediaItem?=null,
                       @SerializedName("related_media") var relatedMedia: RelatedMedia?=null)
