/*
 * RxJava mapping function that turns a JSON string into ConsignNotifyMetaData, building a new Gson
 * instance on each call.
 */
package com.solnoria.android.ui.notifications

import solnoria.com.core_app.data.model.notifications.ConsignNotifyMetaData
import com.google.gson.Gson
import io.reactivex.functions.Function

class NotificationMetaDataMapper : Function<String, ConsignNotifyMetaData> {
    override fun apply(it: String): ConsignNotifyMetaData {
        return Gson().fromJson<ConsignNotifyMetaData>(it, ConsignNotifyMetaData::class.java)
    }
}
