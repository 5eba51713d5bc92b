/*
 * Lets activities and fragments get an image or video from the camera or the gallery, and crop an
 * image. Each extension function first asks the runtime permissions it needs. On success it builds
 * an intent with a HelperImage and starts it with request code 201, so the caller's
 * onActivityResult reads the result back through getUriImage. getUriImage falls back to the file
 * kept in HelperImage.path, so the same helper instance must live from building the intent to
 * handling its result. A refusal goes to checkPermissionsForeverDenied, and the crop functions
 * hand a Uri to UCrop.
 */
package solnoria.com.core_app.utils

import android.Manifest
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import android.net.Uri
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.github.florent37.runtimepermission.PermissionResult
import com.github.florent37.runtimepermission.kotlin.askPermission
import com.yalantis.ucrop.UCrop
import solnoria.com.core_app.R
import solnoria.com.core_app.common.dialog.DialogFactory
import java.io.File
import java.util.UUID

/**
 * Only when both permissions are granted does it build the capture intent; with no camera app the
 * intent is null and nothing starts, and the photo's file ends up in help.path.
 */
fun AppCompatActivity.takeCapture(help: HelperImage) {
    // READ_MEDIA_IMAGES exists from API 33; below that the storage permission is asked for
    // instead.
    val perPhotos = if (Build.VERSION.SDK_INT >= 33) {
        Manifest.permission.READ_MEDIA_IMAGES
    } else {
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    }
    askPermission(
        Manifest.permission.CAMERA,
        perPhotos
    ) {
        val intent = help.dispatchTakeCaptureIntent(this@takeCapture)
        intent?.let { startActivityForResult(it, 201) }
    }.onDeclined { e ->
        help.checkPermissionsForeverDenied(this@takeCapture, e)
    }
}

/**
 * Same flow as takeCapture, but for a video written to a new .mp4 file kept in help.path and
 * returned on request code 201.
 */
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

/**
 * Asks read access to media: images and video on API 33 and up, external storage below. success
 * runs only when all are granted; a refusal hands this helper and the result to fail, or does
 * nothing when fail is null.
 */
fun HelperImage.checkPermissionOpenPhotos(
    activity: AppCompatActivity,
    success: () -> Unit,
    fail: ((Pair<HelperImage, PermissionResult>) -> Unit)? = null
) {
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
    // Both branches yield a request of the same type, so one declined handler covers either API
    // level.
    request.onDeclined { e -> fail?.invoke(Pair(this, e)) }
}

/**
 * Fragment form of the activity version, with the same permission sets and callbacks.
 */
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

/*
 * The form most callers use: the helper handed in first.
 */
@JvmName("checkPermissionOpenPhotosWith")
fun checkPermissionOpenPhotos(
    helper: HelperImage,
    activity: AppCompatActivity,
    success: () -> Unit,
    fail: ((Pair<HelperImage, PermissionResult>) -> Unit)? = null
) = helper.checkPermissionOpenPhotos(activity, success, fail)

/**
 * Helper-first form for fragments; it passes every argument through unchanged.
 */
@JvmName("checkPermissionOpenPhotosWith")
fun checkPermissionOpenPhotos(
    helper: HelperImage,
    fragment: Fragment,
    success: () -> Unit,
    fail: ((Pair<HelperImage, PermissionResult>) -> Unit)? = null
) = helper.checkPermissionOpenPhotos(fragment, success, fail)

/**
 * After the camera and storage permissions, starts a gallery-or-camera chooser on request code
 * 201; the result either carries a picked Uri or leaves the photo in help.path, and getUriImage
 * handles both.
 */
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
        val intent = help.getPickImageIntent(this@openCamera.context!!)
        intent?.let { startActivityForResult(it, 201) }
    }.onDeclined { e ->
        help.checkPermissionsForeverDenied(this@openCamera.context!!, e)
    }
}

/**
 * Opens UCrop on path with the aspect ratio ratioX:ratioY, so 1f, 1f gives a square. The output is
 * a new JPEG with a random UUID name in the crop folder, so each crop writes a separate file and
 * never overwrites the source.
 */
fun Fragment.cropImage(path: Uri, ratioX: Float, ratioY: Float) {
    val options = UCrop.Options()
    options.setStatusBarColor(ContextCompat.getColor(context!!, R.color.colorPrimary))
    options.setToolbarColor(ContextCompat.getColor(context!!, R.color.colorPrimary))
    options.setToolbarTitle(getString(R.string.edit_photo))

    options.setActiveWidgetColor(ContextCompat.getColor(context!!, R.color.gray))

    val dir = FileUtils.getPathCropFile(context!!)
    val uCropOption =
        UCrop.of(path, Uri.fromFile(File(dir, UUID.randomUUID().toString() + ".jpg")))
            .withOptions(options)
            .withAspectRatio(ratioX, ratioY)
    // Passing the fragment makes UCrop deliver its result to this fragment's onActivityResult
    // rather than to the activity's.
    uCropOption.start(context!!, this)
}

/**
 * Activity form of the fragment openCamera: same permissions, the same chooser and request code
 * 201.
 */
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

/**
 * Activity form of the fragment crop; the result returns to this activity.
 */
fun AppCompatActivity.cropImage(path: Uri, ratioX: Float, ratioY: Float) {
    val options = UCrop.Options()
    options.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
    options.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary))
    options.setToolbarTitle(getString(R.string.edit_photo))

    options.setActiveWidgetColor(ContextCompat.getColor(this, R.color.gray))
    val dir = FileUtils.getPathCropFile(context = this)
    val uCropOption =
        UCrop.of(path, Uri.fromFile(File(dir, UUID.randomUUID().toString() + ".jpg")))
            .withOptions(options)
            .withAspectRatio(ratioX, ratioY)
    uCropOption.start(this)
}

/**
 * Camera and gallery for one pick: makes the intents, remembers the file the camera writes to
 * (path) and reads the picked or taken image back from the result.
 */
class HelperImage {

    /**
     * File the last camera intent writes to; null before one was made.
     */
    var path: File? = null

    /**
     * Names a fresh file under camera in app-specific external storage, or in internal files when
     * getExternalFilesDir gives null. The UUID name keeps successive captures apart, and storing
     * it in path makes each new intent replace the file getUriImage falls back to.
     */
    private fun newCameraFile(context: Context, extension: String): File {
        val dir = File(context.getExternalFilesDir(null) ?: context.filesDir, "camera")
        if (!dir.exists()) dir.mkdirs()
        return File(dir, UUID.randomUUID().toString() + extension).also { path = it }
    }

    /**
     * getUriForFile throws IllegalArgumentException unless the manifest declares a provider with
     * this authority whose paths cover the camera folder.
     */
    private fun uriOf(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".provider", file)

    /**
     * Camera intent writing a photo to a new file (path); null when no camera app is there.
     */
    fun dispatchTakeCaptureIntent(context: Context): Intent? {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The check comes before newCameraFile, so when no app can handle the intent, path is left
        // unchanged.
        if (intent.resolveActivity(context.packageManager) == null) return null
        // The grant flags let the camera app write to this content Uri without a storage
        // permission of its own.
        return intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(context, newCameraFile(context, ".jpg")))
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    /**
     * Video form of the capture intent: a new .mp4 file goes into path, and the result is null
     * when no app handles video capture.
     */
    fun dispatchTakeVideoIntent(context: Context): Intent? {
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        if (intent.resolveActivity(context.packageManager) == null) return null
        return intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(context, newCameraFile(context, ".mp4")))
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    /**
     * A chooser between the gallery and, when there is one, the camera.
     */
    fun getPickImageIntent(context: Context): Intent? {
        val pick = Intent(Intent.ACTION_PICK).setType("image/*")
        val chooser = Intent.createChooser(pick, context.getString(R.string.edit_photo))
        // The camera entry is added only when a camera app resolves. It still resets path even if
        // the user then picks from the gallery, which is harmless because a pick's Uri wins in
        // getUriImage.
        dispatchTakeCaptureIntent(context)?.let { chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(it)) }
        return chooser
    }

    /**
     * The image of a pick or capture result: the picked one, else the photo the camera wrote.
     */
    fun getUriImage(data: Intent?): Uri? {
        // A gallery pick returns its image in data.data, and that takes priority over path.
        data?.data?.let { return it }
        return path?.takeIf { it.exists() && it.length() > 0 }?.let { Uri.fromFile(it) }
    }

    /**
     * Takes a photo with the camera app and hands over its file; the context must be a
     * ComponentActivity.
     */
    fun capture(context: Context, onCaptured: (File) -> Unit) {
        // A context that is not a ComponentActivity returns silently, and onCaptured never runs.
        val activity = context as? ComponentActivity ?: return
        val file = newCameraFile(context, ".jpg")
        var launcher: ActivityResultLauncher<Uri>? = null
        // Registering on the registry directly, without a lifecycle owner, works after onCreate.
        // The key contains the unique file name, so two pending captures do not share a key.
        launcher = activity.activityResultRegistry.register(
            "helper_image_capture_" + file.name,
            ActivityResultContracts.TakePicture()
        ) { taken ->
            launcher?.unregister()
            // On a cancel or a missing file, the empty file is deleted and onCaptured is not
            // called.
            if (taken == true && file.exists()) onCaptured(file) else file.delete()
        }
        launcher.launch(uriOf(context, file))
    }

    /**
     * After a refusal for good, offers to open the app's settings.
     */
    fun checkPermissionsForeverDenied(context: Context, e: PermissionResult) {
        // Shows DialogFactory's never-ask dialog with the remind text for the declined result.
        DialogFactory.checkPermissionsForeverDenied(e, context.getString(R.string.never_ask_remind_permission), context)
    }
}
