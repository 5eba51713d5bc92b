/*
 * Handles a chosen menu label for the personal page by comparing it with localized strings from
 * getStringFromAPI. The first match wins: open settings with type 1 under request code 179, share,
 * block the friend, or open a report. A label that matches none of these does nothing.
 */
package com.solnoria.android.ui.detail_personal

import android.content.Intent
import solnoria.com.core_app.utils.getStringFromAPI
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.main.menu2.tab_setting.TabSettingActivity

internal class PersonalMenuItemSelected(private val fragment: DetailPersonalFragment) : (String) -> Unit {
    override fun invoke(it: String) {
        // Matching is by displayed text, so the menu must be built from these same string lookups.
        if (it == getStringFromAPI(R.string.personal_page_general_1)) {
            fragment.startActivityForResult(Intent(fragment.context, TabSettingActivity::class.java)
                    .putExtra("type", 1), 179)
        } else if (it == getStringFromAPI(R.string.common_27)) {
            fragment.share()
        } else if (it == getStringFromAPI(R.string.personal_page_friend_12)) {
            fragment.onBlockFriend()
        } else if (it == getStringFromAPI(R.string.personal_page_general_45, R.string.report_user)) {
            Navigator.openReport(fragment.requireContext(), 1, -1)
        }
    }

}
