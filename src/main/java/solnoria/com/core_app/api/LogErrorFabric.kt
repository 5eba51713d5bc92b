/*
 * Wraps Firebase Crashlytics for recording exceptions and log lines, and tags reports with the
 * user stored in the local database. setIdentifierCrashlytics does its database read on the disk
 * IO executor rather than on the caller's thread, so the keys are set some time after the call
 * returns.
 */
package solnoria.com.core_app.api

import solnoria.com.core_app.BaseApplication
import solnoria.com.core_app.utils.value

import com.google.firebase.crashlytics.FirebaseCrashlytics

object LogErrorFabric {
    fun logException(e: Throwable) {
        FirebaseCrashlytics.getInstance()
            .recordException(e)
    }

    fun logMsgException(e: String) {
        FirebaseCrashlytics.getInstance()
            .log(e)
    }

    fun setIdentifierCrashlytics() {
        BaseApplication.getInstance().appExecutors.diskIO().execute {
            val user = BaseApplication.getInstance().solnoriaDatabase.userDao().getUser()
            val crashlytics = FirebaseCrashlytics.getInstance()
            // With no stored user, the id and keys are overwritten with empty strings so a
            // previously set user is cleared from later reports.
            if (user != null) {
                crashlytics.setUserId(user.use_id.toString())
                crashlytics.setCustomKey("email", user.use_email.value())
                crashlytics.setCustomKey("username", user.use_username.value())
                crashlytics.setCustomKey("name", user.use_fullname.value())
            } else {
                crashlytics.setUserId("")
                crashlytics.setCustomKey("email", "")
                crashlytics.setCustomKey("username", "")
                crashlytics.setCustomKey("name", "")
            }
        }
    }
}
