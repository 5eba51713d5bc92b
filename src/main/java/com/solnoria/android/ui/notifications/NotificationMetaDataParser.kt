/*
 * Parses a JSON string into ConsignNotifyMetaData with Gson as an RxJava mapping step, creating a
 * new Gson on every call.
 */
package com.solnoria.android.ui.notifications

import solnoria.com.core_app.data.model.notifications.ConsignNotifyMetaData
import com.google.gson.Gson
import io.reactivex.functions.Function

class NotificationMetaDataParser : Function<String, ConsignNotifyMetaData> {

    override fun apply(it: String): ConsignNotifyMetaData {
        return Gson().fromJson(it, ConsignNotifyMetaData::class.java)
    }
}
