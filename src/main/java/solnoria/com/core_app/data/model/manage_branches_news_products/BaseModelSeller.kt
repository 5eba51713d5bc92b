/*
 * Gives checkable seller models a list of branch ids, read by Gson from the key list_branchs.
 */
package solnoria.com.core_app.data.model.manage_branches_news_products

import com.google.gson.annotations.SerializedName

open class BaseModelSeller : CheckedObject() {
    @SerializedName("list_branchs")
    var sharedBranches: MutableList<Long>? = null
}
