/*
 * Holds a reaction that defaults to a personal like, with is_personal sent as 1.
 */
package solnoria.com.core_app.data.model.story

import com.google.gson.annotations.SerializedName

class Reaction {
    @SerializedName("is_personal")
    var isPersonal = 1
    var reaction = "like"
}
