/*
 * Suspending wrapper that passes the source text and permission to getSpanPermissionIcon.
 */
package com.solnoria.android.utils

import android.text.SpannableStringBuilder

internal suspend fun permissionIconNewsContent(source: String, permission: Int):
        SpannableStringBuilder {
     return getSpanPermissionIcon(source,permission)
}
