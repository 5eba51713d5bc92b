/*
 * Routes a tapped menu entry to settings, sharing or the admin team list, matching the entry by
 * its label text.
 */
package com.solnoria.android.ui.detai_business

import android.content.Intent
import solnoria.com.core_app.utils.getStringFromAPI
import com.solnoria.android.R
import com.solnoria.android.ui.detai_business.admin.ActivityListAdmin
import com.solnoria.android.ui.main.menu2.tab_setting.TabSettingActivity

internal class ClickMenuAction(private val fragment: DetailBusinessFragment) : (String) -> Unit {
    override fun invoke(it: String) {
        // Labels are compared with strings looked up on each click. A label that matches none of
        // them does nothing, and if two lookups return the same text, the earlier branch wins.
        when (it) {
            // Settings opens with type 0 and request code 179, so the fragment can get a result
            // back.
            getStringFromAPI(R.string.shop_page_general_2, R.string.tab_menu_settings) ->
                fragment.startActivityForResult(
                    Intent(fragment.context, TabSettingActivity::class.java).putExtra("type", 0),
                    179
                )

            getStringFromAPI(R.string.shop_page_general_48, R.string.share) -> {
                fragment.share()
            }
            getStringFromAPI(R.string.shop_page_general_22, R.string.admin_team) -> {
                fragment.startActivity(Intent(fragment.context, ActivityListAdmin::class.java))
            }
        }
    }
}
