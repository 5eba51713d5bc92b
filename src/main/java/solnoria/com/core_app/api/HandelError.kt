/*
 * Maps a Throwable from an Rx stream to a message string and, if built with a MutableLiveData,
 * posts that message as an ErrorModel. getError chooses by exception type, then by HTTP status,
 * then by the msg field of the JSON error body. An empty result marks a token failure: an
 * ErrorToken event is published instead and accept posts nothing.
 */
package solnoria.com.core_app.api

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import solnoria.com.core_app.R
import solnoria.com.core_app.event.ErrorToken
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.value

import io.reactivex.functions.Consumer

import java.io.FileNotFoundException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import org.json.JSONObject

import retrofit2.HttpException

class HandelError : Consumer<Throwable> {

    private val title: String = ""
    private var mgs: String = ""
    /**
     * Null when built with the no-argument constructor, so accept still computes the message but
     * delivers it nowhere.
     */
    private var callbackError: MutableLiveData<ErrorModel>? = null

    constructor()

    constructor(callbackError: MutableLiveData<ErrorModel>) : this() {
        this.callbackError = callbackError
    }

    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()


        val error = getError(throwable)

        // Skips the post for the empty string returned after ErrorToken is published, so token
        // failures reach listeners only as that event.
        if (error.isNotEmpty()) {
            callbackError?.postValue(ErrorModel(title, error))
        }
    }

    fun getError(throwable: Throwable): String {
        throwable.printStackTrace()

        // Must come before the IOException check, because FileNotFoundException is an IOException
        // and would otherwise get errorInternet.
        if (throwable is FileNotFoundException) {
            return "${R.string.file_not_exist.getString()}"
        }

        if (throwable is IOException ||
            throwable is SocketTimeoutException ||
            throwable is UnknownHostException ||
            throwable is ConnectException
        ) {
            return errorInternet
        } else if (throwable is HttpException) {
            val status = throwable.code()
            // For example 503 maps to errorServer500, while 400 or 531 falls through to the body
            // parsing below.
            when (status) {
                in 500..530 -> return errorServer500

                401 -> {
                    // Unauthorized: notify listeners that the token is no longer valid
                    EventBusRx.publish(999, ErrorToken())
                    return ""
                }
                else -> {
                    // Invalid JSON makes the JSONObject constructor throw; the catch records the
                    // original throwable and control reaches errorDefault, as it does when msg is
                    // missing or empty.
                    try {
                        val data = throwable.response()?.errorBody()?.string().value()
                        val jsonObject = JSONObject(data)
                        if (jsonObject.has("msg")) {
                            mgs = jsonObject.getString("msg")
                            if (!TextUtils.isEmpty(mgs)) {
                                when {
                                    mgs == "INVALID_TOKEN" -> {
                                        EventBusRx.publish(
                                            999,
                                            ErrorToken()
                                        )
                                        return ""
                                    }
                                    else -> return mgs
                                }
                            }
                        }
                    } catch (e: Exception) {
                        LogErrorFabric.logException(throwable)
                        throwable.printStackTrace()
                    }
                }
            }
            return errorDefault
        } else {
            LogErrorFabric.logException(throwable)
            return errorDefault
        }
    }

    fun getErrorCode(code: Int): String {
        return ""
    }


    /**
     * Mutable and shared by every instance, so reassigning one changes the message all handlers
     * return.
     */
    companion object {
        var errorInternet = "Lỗi kết nối internet"
        var errorServer500 = "Đường truyền không ổn định. Vui lòng thử lại!"

        var errorDefault = "Có lỗi xảy ra. Vui lòng thử lại!"
    }
}
