package solnoria.com.core_app.data.model

import android.graphics.Typeface

/**
 * A font of the text editors: its resource id, name and loaded typeface.
 */
class Font(
    var id: Int = 0,
    var name: String? = null,
    var typeFace: Typeface? = null
) {
    var tag: String? = null
}
