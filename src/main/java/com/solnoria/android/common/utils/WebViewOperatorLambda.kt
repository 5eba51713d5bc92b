/*
 * Function object that opens a web view by calling openWebViewOperator(Context, String, String,
 * Long) on the given class's INSTANCE field.
 */
package com.solnoria.android.common.utils

import android.content.Context

internal class WebViewOperatorLambda(
    private val context: Context,
    private val url: String?,
    private val title: String?,
    private val userId: Long?
) :

    (Class<*>) -> Unit {

    override fun invoke(payment: Class<*>) {
        // Calls openWebViewOperator on the target class's singleton INSTANCE via reflection
        try {
            // javaObjectType selects the boxed java.lang.Long parameter that a nullable Long
            // compiles to. The primitive long would not match.
            payment.getDeclaredMethod("openWebViewOperator", Context::class.java, String::class.java, String::class.java, Long::class.javaObjectType).also { method ->
                method.isAccessible = true
                // INSTANCE is static, so the argument passed to get is ignored.
                method.invoke(payment.getField("INSTANCE").get(payment),context, url, title,userId)
            }
        }catch (_: Exception){

        }
    }

}
