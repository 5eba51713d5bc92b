/*
 * Runs a CameraX preview with a capture use case, lets the user switch lens, toggle flash, take a
 * photo, or pick media from the gallery, and hands each result to a story-editing activity. The
 * camera needs the CAMERA permission first: init runs setupCamera once it is granted, and onResume
 * calls startCamera each time. startCamera rebuilds the ImageCapture and Preview from the shared
 * lensCamera and onFlash fields, so a lens switch or a flash change persists across rebinds.
 * onActivityResult routes picked media through handleMedia, and closes the host activity when an
 * editor reports RESULT_OK.
 */
package com.solnoria.android.ui.story.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.ImageView
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraSelector
import androidx.camera.core.CameraX
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import solnoria.com.core_app.common.fragment.BaseFragment
import solnoria.com.core_app.data.model.story.MediaStory
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.utils.isNotNullAndEmpty
import com.solnoria.android.R
import com.solnoria.android.ui.main.user_post.PickResourceActivity
import com.solnoria.android.ui.story.ImageStoryActivity
import com.solnoria.android.ui.story.ListPostStoryActivity
import com.github.florent37.runtimepermission.kotlin.askPermission
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class StoryCameraFragment : BaseFragment() {
    /**
     * Stays null until the first startCamera listener runs, and is replaced on every rebind;
     * takePhoto and the flash toggle use safe calls, so taps made before binding do nothing to the
     * camera.
     */
    private var imageCapture: ImageCapture? = null
    private var preview: Preview? = null
    private var lensCamera = CameraSelector.LENS_FACING_BACK
    /**
     * Kept apart from imageCapture so the chosen flash mode is reapplied whenever startCamera
     * builds a new ImageCapture.
     */
    private var onFlash = false

    companion object {
        /**
         * The given bundle becomes the fragment arguments as is; the default null leaves it with
         * no arguments.
         */
        fun newsInstance(bundle: Bundle? = null): StoryCameraFragment {
            val fragment = StoryCameraFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initEventAndData(view: View) {
        event()
        askPermission(Manifest.permission.CAMERA) {
            setupCamera()
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_story_camera

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the preview is bound again after returning from the editor or
        // picker activities this fragment launches.
        askPermission(Manifest.permission.CAMERA) {
            startCamera()
        }
    }

    private fun setupCamera() {
        CameraX.initialize(requireContext(), Camera2Config.defaultConfig())
    }

    private fun event() {
        requireView()
                .findViewById<ImageView>(R.id.imgTakePhoto).setOnClickListener {
                    takePhoto()
                }
        requireView()
                .findViewById<ImageView>(R.id.imgReverse).setOnClickListener {
                    // Flips between back and front, then startCamera unbinds and rebinds with a
                    // selector for the new lens.
                    lensCamera = if (lensCamera == CameraSelector.LENS_FACING_BACK) {
                        CameraSelector.LENS_FACING_FRONT
                    } else {
                        CameraSelector.LENS_FACING_BACK
                    }
                    startCamera()
                }
        requireView().findViewById<ImageView>(R.id.imgFlash).apply {
            setOnClickListener {
                onFlash = !onFlash
                // The flag and icon always change; if imageCapture is still null, the new mode
                // takes effect only when startCamera next builds the capture use case.
                if (onFlash) {
                    findViewById<ImageView>(R.id.imgFlash).setImageResource(R.drawable.icon_flash)
                    imageCapture?.flashMode = ImageCapture.FLASH_MODE_ON
                } else {
                    findViewById<ImageView>(R.id.imgFlash).setImageResource(R.drawable.icon_flash_off)
                    imageCapture?.flashMode = ImageCapture.FLASH_MODE_OFF
                }
            }
        }

        requireView().findViewById<ImageView>(R.id.imgGallery).apply {
            setOnClickListener {
                // API 33 (TIRAMISU) and above use the media-images permission; older versions ask
                // for external storage read.
                val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Manifest.permission.READ_MEDIA_IMAGES
                } else {
                    Manifest.permission.READ_EXTERNAL_STORAGE
                }
                askPermission(permission) {
                    // The picker's answer comes back under request code 112 in onActivityResult.
                    startActivityForResult(
                            Intent(requireContext(), PickResourceActivity::class.java)
                                    .putExtra("post-news", "post-news")
                                    .putExtra("sum-image", 0)
                                    .putExtra("sum-video", 0)
                                    .putExtra("max-image", 10) // set tối đa 10
                                    .putExtra("max-video", 1) // chỉ lựa 1 video
                                    .putExtra("max-total-size-video", 100), 112
                    )
                }
            }
        }
    }

    private fun startCamera() {
        // The provider arrives as a future; the listener runs on the main executor once it is
        // ready, so view lookups inside it happen on the UI thread.
        val listenableFuture = ProcessCameraProvider.getInstance(requireContext())
        listenableFuture.addListener({
            val cameraProvider = listenableFuture.get()
            val cameraSelector = CameraSelector.Builder().requireLensFacing(lensCamera).build()
            imageCapture = ImageCapture.Builder()
                    .setFlashMode(if (onFlash) ImageCapture.FLASH_MODE_ON else ImageCapture.FLASH_MODE_OFF)
                    .build()
            preview = Preview.Builder().build()

            try {
                // Releasing earlier bindings first lets a lens switch rebind without the old
                // preview and capture still attached.
                cameraProvider.unbindAll()
                cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture)
                // The surface provider is attached after binding; if binding throws, the trace is
                // printed and no preview is shown.
                preview?.setSurfaceProvider(requireView().findViewById<PreviewView>(R.id.previewView).createSurfaceProvider())
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }, ContextCompat.getMainExecutor(requireContext()))
    }

    private fun takePhoto() {
        // Named from the current time down to the second in the app-specific Pictures folder, so
        // two captures within the same second map to the same path.
        val photoFile = File(requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale("vi")).format(System.currentTimeMillis()) + ".jpg")
        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()
        // The callback runs on the main executor; with no imageCapture yet, nothing is taken and
        // no callback fires.
        imageCapture?.takePicture(outputOptions, ContextCompat.getMainExecutor(requireContext()), object : ImageCapture.OnImageSavedCallback {
            override fun onError(exception: ImageCaptureException) {

            }

            // The saved file's path goes out as "url"; the editor's answer returns under request
            // code 182.
            override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                startActivityForResult(Intent(requireContext(), ImageStoryActivity::class.java)
                        .putExtra("url", photoFile.path), 182)
            }

        })
    }

    /**
     * Exactly one item opens ImageStoryActivity with a single MediaStory; any other count opens
     * ListPostStoryActivity with an array; both wait on request code 183.
     */
    private fun handleMedia(list: List<ResourceData>) {
        if (list.size == 1) {
            val media = list.first()
            startActivityForResult(
                    Intent(requireContext(), ImageStoryActivity::class.java)
                            .putExtra("single-media", MediaStory().apply {
                                path = media.filePath
                                width = media.width
                                height = media.height
                                isVideo = media.isVideo
                            }), 183)
        } else {
            val intent = Intent(requireContext(), ListPostStoryActivity::class.java)
            val listStory = list.map {
                MediaStory().apply {
                    path = it.filePath
                    width = it.width
                    height = it.height
                    isVideo = it.isVideo
                }
            }
            startActivityForResult(intent.putExtra("list-resource", listStory.toTypedArray()), 183)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            112 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Every parcelable is cast to ResourceData, so an element of another type
                    // would throw ClassCastException here.
                    data.getParcelableArrayExtra("list-resource")?.let { array ->
                        val list = ArrayList<ResourceData>()
                        array.forEach {
                            list.add(it as ResourceData)
                        }
                        list.isNotNullAndEmpty {
                            handleMedia(it.toList())
                        }
                    }
                }
            }
            // Both editor request codes share this branch: RESULT_OK finishes the host activity,
            // and any other result leaves the camera open.
            182, 183 -> {
                if (resultCode == Activity.RESULT_OK) {
                    activity?.finish()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with CameraX.initialize in setupCamera.
        CameraX.shutdown()
    }
}
