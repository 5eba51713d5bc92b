package solnoria.com.core_app.utils

import android.content.Context
import android.hardware.SensorEvent
import android.net.Uri
import android.provider.ContactsContract
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.github.florent37.runtimepermission.kotlin.PermissionRequest
import com.github.florent37.runtimepermission.kotlin.askPermission
import kotlin.math.sqrt

/**
 * Observes with the owner's observers of this LiveData dropped first, so a screen that sets up its
 * observers again does not get each value twice.
 */
fun <T> LiveData<T>.reObserve(owner: LifecycleOwner, observer: Observer<in T>) {
    removeObservers(owner)
    observe(owner, observer)
}

/**
 * True when the value equals any of the given ones.
 */
fun <T> T?.compareOr(vararg values: T): Boolean = values.any { it == this }

/**
 * The text cut to at most length characters, with "..." after a cut.
 */
fun String.cutText(length: Int): String = if (this.length > length) take(length) + "..." else this

val Uri.queryKeyValueMap: MutableMap<String, String>
    get() = queryParameterNames.associateWith { getQueryParameter(it).value() }.toMutableMap()

fun Context.isNetworkStatusAvailable(): Boolean = NetworkUtils.checkNetworkAvailable(this)

/**
 * A shake of the device (a jolt over 2.7 g, at most one a second) makes it vibrate; true when the
 * event counted as a shake.
 */
fun handleSensorChanged(context: Context, event: SensorEvent, currentTime: Long, lastShakeTime: Long): Boolean {
    if (currentTime - lastShakeTime < 1000) return false
    val gX = event.values[0] / android.hardware.SensorManager.GRAVITY_EARTH
    val gY = event.values[1] / android.hardware.SensorManager.GRAVITY_EARTH
    val gZ = event.values[2] / android.hardware.SensorManager.GRAVITY_EARTH
    if (sqrt(gX * gX + gY * gY + gZ * gZ) <= 2.7f) return false
    UIUtils.vibratorDevice(context)
    return true
}

/**
 * The device's contacts, phone number to name, once READ_CONTACTS is granted.
 */
fun FragmentActivity.getContactsDevice(result: (Map<String, String>) -> Unit) {
    askPermission(android.Manifest.permission.READ_CONTACTS) {
        val contacts = linkedMapOf<String, String>()
        contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME),
            null, null, null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val phone = cursor.getString(0)?.replace(" ", "") ?: continue
                contacts[phone] = cursor.getString(1).value()
            }
        }
        result(contacts)
    }
}

/**
 * Asks for storage permissions. From Android 10 apps write their own and shared media files
 * without WRITE_EXTERNAL_STORAGE, which is then never granted: onGrant runs at once and no
 * request (null) is returned.
 */
fun FragmentActivity.askPermissionFile(permissions: Array<String>, onGrant: () -> Unit): PermissionRequest? {
    val needed = permissions.filterNot { it.isStoragePermissionNotNeeded() }
    if (needed.isEmpty()) {
        onGrant()
        return null
    }
    return askPermission(*needed.toTypedArray()) { onGrant() }
}

fun Fragment.askPermissionFile(permissions: Array<String>, onGrant: () -> Unit): PermissionRequest? =
    requireActivity().askPermissionFile(permissions, onGrant)

private fun String.isStoragePermissionNotNeeded() =
    (this == android.Manifest.permission.WRITE_EXTERNAL_STORAGE && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) ||
        (this == android.Manifest.permission.READ_EXTERNAL_STORAGE && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU)
