/*
 * Holds one video entry parsed by Gson: annotated properties take the JSON key named in
 * SerializedName, unannotated ones match by property name, and isStaggered is left out of
 * serialization.
 */
package solnoria.com.core_app.data.model.business_detail.model

import solnoria.com.core_app.data.model.Owner

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; keys absent from
 * the JSON keep these defaults, and the counts and liked stay null.
 */
data class ShopVideo(
  @SerializedName("not_id")
  var notId: Int = 0,

  @SerializedName("path")
  var imageUrl : String = "",

  @SerializedName("title")
  var title : String = "",

  @SerializedName("id")
  var id : Long = 0,

  @SerializedName("description")
  var description : String = "",

  @SerializedName("thumbnail")
  var thumbnail : String = "",

  @SerializedName("width")
  var imgWidth : Long = 0,

  @SerializedName("height")
  var imgHeight : Long = 0,

  var ratio : Double = 1.0,

  var scaleWidth : Int = 0,

  var author : Owner? = null,

  var create : String? = "",

  var update : String? = "",

  @SerializedName("count_likes")
  var countLike : Long? = null,

  var liked : Boolean? = null,

  @SerializedName("count_comments")
  var countComment : Long? = null,

  @SerializedName("count_shares")
  var countShare : Long? = null,

  @Transient
  var isStaggered: Boolean = true
)
