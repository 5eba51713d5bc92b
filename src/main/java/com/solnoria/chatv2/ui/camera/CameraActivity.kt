/*
 * Shows a live CameraX preview and saves still photos as JPEG files in the app's external Pictures
 * directory. Once camera permission is granted, init wires the buttons and initializes CameraX.
 * Each resume rebuilds and binds the preview and capture use cases through startCamera. lensCamera
 * and onFlash keep the user's choices across these rebinds, and onDestroy shuts CameraX down.
 */
package com.solnoria.chatv2.ui.camera

import android.Manifest
import android.os.Environment
import android.util.Log
import android.widget.ImageView
import android.widget.Toast
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraX
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.data.model.user_post.ResourceData
import com.solnoria.chatv2.R
import com.github.florent37.runtimepermission.kotlin.askPermission
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

class CameraActivity : BaseActivity() {

    /**
     * Both use cases are replaced on every startCamera call. imageCapture stays null until the
     * first bind finishes, so takePhoto and the flash button do nothing to it before then.
     */
    private var preview: Preview? = null
    private var imageCapture: ImageCapture? = null
    private var lensCamera: Int = CameraSelector.LENS_FACING_BACK
    /**
     * Kept apart from imageCapture so that the flash choice is applied again when startCamera
     * builds a new capture use case.
     */
    private var onFlash = false

    override fun getLayoutId(): Int {
        return R.layout.activity_chat_camera
    }

    override fun init() {
        event()
        askPermission(Manifest.permission.CAMERA) {
            setupCamera()
        }
    }

    override fun onResume() {
        super.onResume()
        askPermission(Manifest.permission.CAMERA) {
            startCamera()
        }
    }

    private fun setupCamera() {
        CameraX.initialize(this, Camera2Config.defaultConfig())
    }

    private fun event() {
        findViewById<ImageView>(R.id.imgTakePhoto).setOnClickListener {
            takePhoto()
        }
        findViewById<ImageView>(R.id.imgReverse).setOnClickListener {
            // The lens is only read when use cases are bound, so the button flips it between back
            // and front and then rebinds at once.
            lensCamera = if (lensCamera == CameraSelector.LENS_FACING_BACK) CameraSelector.LENS_FACING_FRONT else CameraSelector.LENS_FACING_BACK
            startCamera()
        }
        findViewById<ImageView>(R.id.imgFlash).setOnClickListener {
            onFlash = !onFlash
            if (onFlash) {
                findViewById<ImageView>(R.id.imgFlash).setImageResource(R.drawable.icon_flash)
                // Changes only the capture use case that is bound now; startCamera reapplies
                // onFlash on the next rebind.
                imageCapture?.flashMode = ImageCapture.FLASH_MODE_ON
            } else {
                findViewById<ImageView>(R.id.imgFlash).setImageResource(R.drawable.icon_flash_off)
                imageCapture?.flashMode = ImageCapture.FLASH_MODE_OFF
            }
        }
    }

    private fun startCamera() {

        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        // getInstance is asynchronous, so binding waits in a listener that runs on the main thread
        // once the provider is ready.
        cameraProviderFuture.addListener({

            val cameraProvider = cameraProviderFuture.get()
            val cameraSelector = CameraSelector.Builder().requireLensFacing(lensCamera).build()
            imageCapture = ImageCapture.Builder()
                .setFlashMode(if (onFlash) ImageCapture.FLASH_MODE_ON else ImageCapture.FLASH_MODE_OFF)
                .build()
            preview = Preview.Builder().build()

            try {
                // Unbind use cases before rebinding
                cameraProvider.unbindAll()
                // Bind use cases to camera
                cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture)
                // Attach the viewfinder's surface provider to preview use case
                preview?.setSurfaceProvider(findViewById<PreviewView>(R.id.previewView).createSurfaceProvider())
            } catch (exc: Exception) {
                // A binding failure, such as no camera with the requested lens, is only logged and
                // no message is shown to the user.
                Log.e("CameraActivity", "Use case binding failed", exc)
            }

        }, ContextCompat.getMainExecutor(this))
    }

    private fun takePhoto() {
        // The file is named by capture time to the second with the pattern yyyy-MM-dd-HH-mm-ss
        // plus .jpg, so two shots taken in the same second target the same path.
        val photoFile = File(
            getExternalFilesDir(Environment.DIRECTORY_PICTURES), SimpleDateFormat(
                "yyyy-MM-dd-HH-mm-ss", Locale("vi")
            ).format(System.currentTimeMillis()) + ".jpg"
        )

        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()

        // Callbacks run on the main thread, which lets onError show a Toast directly.
        imageCapture?.takePicture(outputOptions, ContextCompat.getMainExecutor(this),
                object : ImageCapture.OnImageSavedCallback {
                    override fun onError(exc: ImageCaptureException) {
                        Log.e("CameraActivity", "Photo capture failed", exc)
                        Toast.makeText(this@CameraActivity, getString(R.string.ms_error_general), Toast.LENGTH_SHORT).show()
                    }

                    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the CameraX.initialize call in setupCamera.
        CameraX.shutdown()
    }

    private fun handleMedia(list: List<ResourceData>) {
    }
}
