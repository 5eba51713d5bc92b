/*
 * Holds an element's rotation, which Gson reads from the transformRotate key; it defaults to 0.
 */
package solnoria.com.core_app.data.model.landing_page

import com.google.gson.annotations.SerializedName

class TransformElement {
    @SerializedName("transformRotate")
    var rotation : Float = 0F
}
