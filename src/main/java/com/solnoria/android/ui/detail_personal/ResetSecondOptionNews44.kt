/*
 * A callback that ignores its Int result and puts the news_44 option into the second slot of
 * valueSettingUser. The list needs at least two entries.
 */
package com.solnoria.android.ui.detail_personal

import solnoria.com.core_app.utils.getStringFromAPI
import com.solnoria.android.R
import com.solnoria.android.ui.dialog.DialogOptionValue

internal class ResetSecondOptionNews44(private val fragment: DetailPersonalFragment) : (Int) -> Unit {
    override fun invoke(result: Int) {
        fragment.valueSettingUser.removeAt(1)
        fragment.valueSettingUser.add(1, DialogOptionValue.Value(R.string.personal_news_44, getStringFromAPI(R.string.personal_news_44)))
    }
}
