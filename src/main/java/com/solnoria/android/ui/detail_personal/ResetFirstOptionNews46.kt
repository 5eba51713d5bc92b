/*
 * A callback that puts the news_46 option back into the first slot of valueSettingUser. The list
 * must be non-empty, or removeAt(0) throws.
 */
package com.solnoria.android.ui.detail_personal

import solnoria.com.core_app.utils.getStringFromAPI
import com.solnoria.android.R
import com.solnoria.android.ui.dialog.DialogOptionValue

internal class ResetFirstOptionNews46(private val fragment: DetailPersonalFragment) : () -> Unit {
    override fun invoke() {
        fragment.valueSettingUser.removeAt(0)
        fragment.valueSettingUser.add(0, DialogOptionValue.Value(R.string.personal_news_46, getStringFromAPI(R.string.personal_news_46)))
    }
}
