/*
 * Gives request subclasses a toString that renders their fields as JSON.
 */
package solnoria.com.core_app.api.request

import com.google.gson.Gson

open class BaseRequest {
    override fun toString(): String {
        return Gson().toJson(this)
    }
}
