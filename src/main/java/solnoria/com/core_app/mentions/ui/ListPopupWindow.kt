package solnoria.com.core_app.mentions.ui

import android.content.Context

/**
 * The popup list of mention suggestions; elevation lifts its list once shown.
 */
class ListPopupWindow(context: Context) : androidx.appcompat.widget.ListPopupWindow(context) {

    var elevation = 0f

    override fun show() {
        super.show()
        listView?.elevation = elevation
    }
}
