/*
 * Shows a full-screen list dialog with a title and close icon, backed by MenuListAdapter. Tapping
 * an item dismisses the dialog first and then passes the position and item to the optional
 * OnSelectedItem. The dismiss override detaches the item listener, so a tap cannot reach the
 * callback once the dialog is closing.
 */
package solnoria.com.core_app.common.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ListView
import solnoria.com.core_app.R
import solnoria.com.core_app.data.model.dialog.BaseItem
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

class BaseDialogList<V : BaseItem>(
    mContext: Context, val title: String?,
    menuList: List<V>, val onClickItem: OnSelectedItem<V>? = null
) : Dialog(mContext, R.style.DialogThemeActionsHome) {

    private val menuList: List<V> = menuList
    /**
     * The adapter gets its own copy of the list. Its order matches menuList, which the click
     * handler indexes by position.
     */
    var menuAdapter: MenuListAdapter<V> =
        MenuListAdapter(context, R.layout.item_menu_option, menuList.toList())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A window feature must be requested before setContentView, so this call has to stay ahead
        // of the layout being set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.attributes?.windowAnimations = R.style.CustomDialogAnimation
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        window?.setGravity(Gravity.CENTER)
        // With no window background, only the layout's own background shows across the full-screen
        // window.
        window?.setBackgroundDrawable(null)
        setContentView(R.layout.dialog_option_menu)

        findViewById<ImageView>(R.id.icon_close)?.setOnClickListener { dismiss() }
        findViewById<View>(R.id.lineTitle).visible()
        findViewById<FontTextView>(R.id.tvTitle).asyncText(title.value())
        findViewById<ListView>(R.id.list_menu_option)?.adapter = menuAdapter
        // The dialog dismisses before the callback runs, so a handler that opens another dialog
        // does so after this one has closed.
        findViewById<ListView>(R.id.list_menu_option)?.setOnItemClickListener { _, _, pos, _ ->
            this.dismiss()
            onClickItem?.onSelected(pos, menuList[pos])
        }

    }

    /**
     * The listener is cleared before the real dismiss, so a tap arriving while the dialog closes
     * does not call onSelected again.
     */
    override fun dismiss() {
        findViewById<ListView>(R.id.list_menu_option)?.onItemClickListener = null
        super.dismiss()
    }

    interface OnSelectedItem<V> {
        fun onSelected(position: Int, data: V)
    }
}
