/*
 * Builds and shows an icon-bearing popup menu anchored to a view, then relabels its edit and
 * delete entries with texts from LanguageAppManager. Inflating, attaching the listener and tinting
 * all happen before the popup is shown. The relabelling runs after show() on the same menu object.
 */
package com.solnoria.android.utils

import android.content.Context
import android.os.Build
import android.view.Menu
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.getString
import com.solnoria.android.R

object PopupMenuUtility {
    fun showPopupMenu(
        context: Context,
        menuResId: Int,
        viewAnchor: View,
        listener: PopupMenu.OnMenuItemClickListener
    ) {
        val menu = PopupMenu(context, viewAnchor)
        menu.inflate(menuResId)
        menu.setOnMenuItemClickListener(listener)
        // MenuItem.setIconTintList exists only from API 26, so older devices keep the icons' own
        // colours.
        if (Build.VERSION.SDK_INT >= 26) {
            setMenuItemColorStateList(context, menu.menu, R.color.gray_6)
        }
        // Showing the menu through MenuPopupHelper lets setForceShowIcon display item icons, which
        // a plain PopupMenu leaves hidden.
        val helper = MenuPopupHelper(context, menu.menu as MenuBuilder, viewAnchor)
        helper.setForceShowIcon(true)
        helper.show()
        menu.menu.setMenuItemText()
    }

    private fun setMenuItemColorStateList(context: Context, menu: Menu, colorResId: Int) {
        val colorStateList = ContextCompat.getColorStateList(context, colorResId)
        for (i in 0 until menu.size()) {
            menu.getItem(i).iconTintList = colorStateList
        }
    }

    private fun Menu.setMenuItemText() {
        val language = LanguageAppManager.getInstance()
        for (i in 0 until size()) {
            // Items are found by comparing their current title with the text of a resource id.
            // Titles that match neither resource keep their inflated text.
            if (getItem(i).title == R.string.cash_flow_edit.getString()) {
                getItem(i).title =
                    language.getTextWithKey(R.string.cash_flow_management_42.getString())
            }
            if (getItem(i).title == R.string.cash_flow_delete.getString()) {
                getItem(i).title =
                    language.getTextWithKey(R.string.cash_flow_management_43.getString())
            }
        }
    }
}
