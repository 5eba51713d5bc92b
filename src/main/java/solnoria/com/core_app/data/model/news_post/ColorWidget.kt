package solnoria.com.core_app.data.model.news_post

import android.graphics.drawable.Drawable

/**
 * A colour choice of the post editor: its hex colour and the swatch drawn for it.
 */
class ColorWidget {
    var color: String? = null

    var drawable: Drawable? = null

    var width: Int = 0

    var height: Int = 0
}
