package solnoria.com.core_app.data.model.news_post

/**
 * A colour choice of the post editor.
 */
class ColorWidget {
    var drawable: Int = 0

    var width: Int = 0

    var height: Int = 0
}
