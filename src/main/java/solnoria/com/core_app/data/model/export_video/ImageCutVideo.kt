/*
 * Holds one mutable integer time position, which starts at zero and has no behaviour.
 */
package solnoria.com.core_app.data.model.export_video

class ImageCutVideo {
    var timePosition: Int = 0
}
