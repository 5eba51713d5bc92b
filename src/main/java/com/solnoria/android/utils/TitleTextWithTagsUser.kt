/*
 * Suspending wrapper that calls the String extension getTextWithRoleUsers on source with its other
 * arguments unchanged and returns that text.
 */
package com.solnoria.android.utils

import android.content.Context
import solnoria.com.core_app.data.model.TitleTextNews

internal suspend fun titleTextWithTagsUser(
    source: String,
    context: Context,
    news: TitleTextNews,
    colorName: Int,
    colorSub: Int,
    onClick: (isName: Boolean) -> Unit
): CharSequence {
    return source.getTextWithRoleUsers(context,news,colorName,colorSub,onClick)
}
