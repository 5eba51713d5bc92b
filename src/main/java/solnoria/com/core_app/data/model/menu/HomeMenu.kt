/*
 * Groups grid submenus, list menus and an account balance; every part may be null.
 */
package solnoria.com.core_app.data.model.menu

import solnoria.com.core_app.data.model.cash_flow.AccountBalance

data class HomeMenu (
    var gridMenu: List<SubMenu>? = null,
    var listMenu: List<Menu>? = null,
    var accountBalance: AccountBalance? = null
)
