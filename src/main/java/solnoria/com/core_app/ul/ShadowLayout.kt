package solnoria.com.core_app.ul

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A frame that casts a shadow under its content.
 */
class ShadowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        if (elevation == 0f) elevation = 4 * resources.displayMetrics.density
    }
}
