/*
 * Fills an empty-state layout whose children include a tvError text view and optionally an ivIcon
 * image.
 */
package solnoria.com.core_app.ul

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import solnoria.com.core_app.R
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI

class EmptydataView : LinearLayout {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    fun onShowEmpty(textEmpty: Int) {
        // The text from getStringFromAPI wins; getString for the same id is used only when that
        // comes back empty.
        var content: String = getStringFromAPI(textEmpty)
        if (content.isEmpty()) {
            content = getString(textEmpty)
        }
        findViewById<TextView>(R.id.tvError).setText(content)
    }

    fun onShowIconEmpty(iconRes: Int) {
        val icon: ImageView? = findViewById(R.id.ivIcon);
        // Zero or negative ids, or a layout without ivIcon, leave the icon as it is.
        if (icon != null && iconRes > 0) {
            icon.setImageResource(iconRes)
        }

    }

}
