/*
 * Lets callers toggle a loading indicator and fetch a possibly null Context.
 */
package com.solnoria.android.common.base.model

import android.content.Context

interface Navigator {
    fun showLoading()
    fun hideLoading()
    fun getContext(): Context?

}
