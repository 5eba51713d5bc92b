/*
 * Contract for registering callbacks for activity results, successful results only, and permission
 * request results.
 */
package solnoria.com.core_app.utils

import android.content.Intent

interface ResultLifecycle {

    fun onActivityResult(callback: (requestCode: Int, resultCode: Int, result: Intent?) -> Unit)

    fun onActivitySuccessResult(callback: (result: Intent?) -> Unit)

    fun onPermissionsResult(callback: (requestCode: Int, permission: Array<String>, grantResults: IntArray) -> Unit)

}
