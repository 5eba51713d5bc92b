/*
 * Reads one query parameter from a URL string and passes the result through the value() extension.
 */
package com.solnoria.android.utils

import android.net.Uri
import solnoria.com.core_app.utils.value

class StringUtils {
    companion object {
        fun getParamsFromUrl(url: String, param: String) = Uri.parse(url).getQueryParameter(param).value()
    }
}
