/*
 * Starts the activity class it is given from a BaseActivity, with the package id read from a
 * config-domain response, the user id, and "multiple-buy" fixed at 0.
 */
package com.solnoria.android.common.utils

import android.content.Intent
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.data.model.affiliate.ConfigDomain
import retrofit2.Response
import java.io.Serializable

internal class AttachDomainStarter(
    private val activity: BaseActivity,
    private val response: Response<BaseResponse<ConfigDomain>>,
    private val userId: Long
) : (Class<*>) -> Unit {
    override fun invoke(clazz: Class<*>) {
        activity.startActivity(Intent(activity, clazz).apply {
            // If the body or its data is null, the safe calls yield null, and a null is stored
            // under "id". The Serializable cast selects that putExtra overload.
            putExtra("id", response.body()?.data?.packageId as Serializable?)
            putExtra("user_id", userId)
            putExtra("multiple-buy", 0)
        })
    }
}
