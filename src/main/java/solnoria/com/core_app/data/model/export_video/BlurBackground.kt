/*
 * Holds mutable blur, radius and check values and has no behaviour; unlike BackgroundImage, it is
 * not Parcelable.
 */
package solnoria.com.core_app.data.model.export_video

class BlurBackground {
    var blur: Int = 0
    var radius = 25
    var isCheck: Boolean = false
}
