/*
 * Holds shared call metadata: build version, OS, device model and API domain. It also keeps a
 * call-log UUID that persists in SharedPrefs under "uuid-call-log".
 */
package solnoria.com.core_app.data.model.call

import android.os.Build
import solnoria.com.core_app.utils.SharedPrefs
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import java.util.UUID

open class BaseCallData {
    var uuid: String? = null
    var buildVersion: String = "7.4.0"
    var osVersion: String = "Android"
    var deviceModel: String = Build.MANUFACTURER + " " + Build.MODEL
    var domainAPI: String = "production"

    /**
     * Reuses the stored UUID when the key is reported present; otherwise it generates one and
     * saves it, so later calls share it.
     */
    fun hasUUID() {
        if (SharedPrefs.getInstance()?.containsKey("uuid-call-log").value()) {
            uuid =
                SharedPrefs.getInstance()!!.get("uuid-call-log", String::class.java)
        } else {
            uuid = UUID.randomUUID().toString()
            SharedPrefs.getInstance()?.put("uuid-call-log", uuid)
        }
    }

    /**
     * Changes only the in-memory value; call setUUIDToLocal to persist it.
     */
    fun newUUID() {
        uuid = UUID.randomUUID().toString()
    }

    /**
     * Skips saving when uuid is null or empty, so the stored value stays.
     */
    fun setUUIDToLocal() {
        if (uuid.isNotNullAndEmpty()) {
            SharedPrefs.getInstance()?.put("uuid-call-log", uuid)
        }
    }
}
