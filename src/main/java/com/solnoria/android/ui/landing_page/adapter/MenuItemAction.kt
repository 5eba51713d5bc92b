/*
 * Handles a picked dialog option by finding the menu element whose key equals the option id and
 * letting the view holder navigate its link.
 */
package com.solnoria.android.ui.landing_page.adapter

import solnoria.com.core_app.data.model.landing_page.MenuElement

import com.solnoria.android.ui.dialog.DialogOptionValue

class MenuItemAction(private val menuElements: List<MenuElement>,
                     private val landVh: LandingAdapter.LandVh
) : Function1<DialogOptionValue.Value, Unit> {
    override fun invoke(item: DialogOptionValue.Value) {
        // find returns the first match, so duplicate keys use the earliest element, and an unknown
        // id does nothing.
        val menuElement = menuElements.find { it.key == item.id }
        if (menuElement != null) {
            // Elements without a link are ignored.
            menuElement.linkElement?.let { landVh.navigateLink(it) }
        }
    }
}
