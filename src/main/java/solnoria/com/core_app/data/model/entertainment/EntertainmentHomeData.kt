/*
 * Category with Data links plus ChildCategory entries read from child_category; declared open for
 * subclassing.
 */
package solnoria.com.core_app.data.model.entertainment

import com.google.gson.annotations.SerializedName

open class EntertainmentHomeData(
    @SerializedName("child_category")
    var childCate: List<ChildCategory>? = null,
    var id: Int?,
    var link: List<Data>?,
    var name: String?
)
