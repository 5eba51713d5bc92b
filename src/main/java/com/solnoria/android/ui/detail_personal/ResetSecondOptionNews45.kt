/*
 * A callback that puts the news_45 option into the second slot of valueSettingUser. removeAt(1)
 * throws if the list has fewer than two entries.
 */
package com.solnoria.android.ui.detail_personal

import solnoria.com.core_app.utils.getStringFromAPI
import com.solnoria.android.R
import com.solnoria.android.ui.dialog.DialogOptionValue

internal class ResetSecondOptionNews45(private val fragment: DetailPersonalFragment) : () -> Unit {
    override fun invoke() {
        fragment.valueSettingUser.removeAt(1)
        fragment.valueSettingUser.add(1, DialogOptionValue.Value(R.string.personal_news_45, getStringFromAPI(R.string.personal_news_45)))
    }
}
