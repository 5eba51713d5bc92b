package solnoria.com.core_app.utils

import android.Manifest
import android.net.Uri
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.github.florent37.runtimepermission.PermissionResult
import com.github.florent37.runtimepermission.kotlin.askPermission
import com.yalantis.ucrop.UCrop
import solnoria.com.core_app.R
import java.io.File
import java.util.UUID

fun AppCompatActivity.takeCapture(help: HelperImage) {
    // Android 13 (API 33) split storage access into media permissions; older versions ask for
    // write storage access alongside the camera.
    val perPhotos = if (Build.VERSION.SDK_INT >= 33) {
        Manifest.permission.READ_MEDIA_IMAGES
    } else {
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    }
    askPermission(
        Manifest.permission.CAMERA,
        perPhotos
    ) {
        // Runs only once every listed permission is granted; a declined one goes to onDeclined
        // instead.
        val intent = help.dispatchTakeCaptureIntent(this@takeCapture)
        // Request code 201 is shared by capture, video and picker, so the result handler cannot
        // tell them apart by code.
        intent?.let { startActivityForResult(it, 201) }
    }.onDeclined { e ->
        help.checkPermissionsForeverDenied(this@takeCapture, e)
    }
}

fun AppCompatActivity.takeCameraVideo(help: HelperImage) {
    val perPhotos = if (Build.VERSION.SDK_INT >= 33) {
        Manifest.permission.READ_MEDIA_IMAGES
    } else {
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    }
    askPermission(
        Manifest.permission.CAMERA,
        perPhotos
    ) {
        val intent = help.dispatchTakeVideoIntent(this@takeCameraVideo)
        intent?.let { startActivityForResult(it, 201) }
    }.onDeclined { e ->
        help.checkPermissionsForeverDenied(this@takeCameraVideo, e)
    }
}

fun HelperImage.checkPermissionOpenPhotos(
    activity: AppCompatActivity,
    success: () -> Unit,
    fail: ((Pair<HelperImage, PermissionResult>) -> Unit)? = null
) {
    // From API 33 both image and video read permissions are requested; below it, one storage read
    // permission covers both.
    val request = if (Build.VERSION.SDK_INT >= 33) {
        activity.askPermission(
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO
        ) {
            success()
        }
    } else {
        activity.askPermission(
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) {
            success()
        }
    }
    // With no fail callback, a declined request is dropped silently.
    request.onDeclined { e -> fail?.invoke(Pair(this, e)) }
}

fun HelperImage.checkPermissionOpenPhotos(
    fragment: Fragment,
    success: () -> Unit,
    fail: ((Pair<HelperImage, PermissionResult>) -> Unit)? = null
) {
    val request = if (Build.VERSION.SDK_INT >= 33) {
        fragment.askPermission(
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO
            ) {
            success()
        }
    } else {
        fragment.askPermission(
            Manifest.permission.READ_EXTERNAL_STORAGE
            ) {
            success()
        }
    }

    request.onDeclined { e -> fail?.invoke(Pair(this, e)) }
}

fun Fragment.openCamera(help: HelperImage) {
    val perPhotos = if (Build.VERSION.SDK_INT >= 33) {
        Manifest.permission.READ_MEDIA_IMAGES
    } else {
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    }
    this.askPermission(
        Manifest.permission.CAMERA,
        perPhotos
    ) {
        // The fragment must still be attached when the permission result returns, or context!!
        // throws.
        val intent = help.getPickImageIntent(this@openCamera.context!!)
        intent?.let { startActivityForResult(it, 201) }
    }.onDeclined { e ->
        help.checkPermissionsForeverDenied(this@openCamera.context!!, e)
    }
}

fun Fragment.cropImage(path: Uri, ratioX: Float, ratioY: Float) {
    val options = UCrop.Options()
    options.setStatusBarColor(ContextCompat.getColor(context!!, R.color.colorPrimary))
    options.setToolbarColor(ContextCompat.getColor(context!!, R.color.colorPrimary))
    options.setToolbarTitle(getString(R.string.edit_photo))

    options.setActiveWidgetColor(ContextCompat.getColor(context!!, R.color.gray))

    val dir = FileUtils.getPathCropFile(context!!)
    // A random file name gives each crop its own output file instead of overwriting the last one.
    val uCropOption =
        UCrop.of(path, Uri.fromFile(File(dir, UUID.randomUUID().toString() + ".png")))
            .withOptions(options)
            .withAspectRatio(ratioX, ratioY)
    // Passing the fragment routes the crop result to the fragment, not its host activity.
    uCropOption.start(context!!, this)
}

fun AppCompatActivity.openCamera(help: HelperImage) {
    val perPhotos = if (Build.VERSION.SDK_INT >= 33) {
        Manifest.permission.READ_MEDIA_IMAGES
    } else {
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    }
    this.askPermission(
        Manifest.permission.CAMERA,
        perPhotos
    ) {
        val intent = help.getPickImageIntent(this@openCamera)
        startActivityForResult(intent, 201)
    }.onDeclined { e ->
        help.checkPermissionsForeverDenied(this@openCamera, e)
    }
}

fun AppCompatActivity.cropImage(path: Uri, ratioX: Float, ratioY: Float) {
    val options = UCrop.Options()
    options.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
    options.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary))
    options.setToolbarTitle(getString(R.string.edit_photo))

    options.setActiveWidgetColor(ContextCompat.getColor(this, R.color.gray))
    val dir = FileUtils.getPathCropFile(context = this)
    val uCropOption =
        UCrop.of(path, Uri.fromFile(File(dir, UUID.randomUUID().toString() + ".png")))
            .withOptions(options)
            .withAspectRatio(ratioX, ratioY)
    // The crop result returns to this activity's onActivityResult.
    uCropOption.start(this)
}
