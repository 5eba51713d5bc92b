/*
 * Shows the media items the view model loads in a three-column grid, lets the user check items
 * through ResourceAdapter, and passes the checked list on. init first builds the adapters and
 * click handlers. It then reads the media type and the pick limits from the launching Intent,
 * observes the view model's cursor and album list, and loads both once the photo permission check
 * passes. response() sends the checked items, sorted by index, along one of several routes: back
 * as a result, into a crop screen, forward to InputContentActivity, or into VideoRatioActivity.
 * onActivityResult feeds each request code back into that flow, with lastData and helperImage
 * carrying state from a launch to its result.
 */
package com.solnoria.android.ui.main.user_post

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.choose_photo.CropAvatarActivity
import solnoria.com.core_app.common.choose_photo.adapter.GalleryDialogAdapter
import solnoria.com.core_app.data.model.export_video.VideoAttach
import solnoria.com.core_app.data.model.user_post.CropImage
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.HelperImage
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.checkPermissionOpenPhotos
import solnoria.com.core_app.utils.getAt
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.takeCameraVideo
import solnoria.com.core_app.utils.takeCapture
import solnoria.com.core_app.utils.takeElement
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.export_video.VideoRatioActivity
import com.solnoria.android.ui.main.user_post.activity.CropImageSlideActivity
import com.solnoria.android.ui.main.user_post.activity.InputContentActivity

class PickResourceActivity : BaseActivityViewModel<PickResourceActivityViewModel>(), ResourceAdapter.OnClickPick,
    GalleryDialogAdapter.OnClickAlbum {

    /**
     * Request code matched in onRequestPermissionsResult; REQUEST_RESOURCE_DETAIL below tags the
     * detail screen launched from onItemClick.
     */
    val READ_EXTERNAL_STORAGE: Int = 101
    val REQUEST_RESOURCE_DETAIL = 3

    /**
     * Item last opened in the detail screen; when that screen returns OK without data, this item's
     * path is unchecked.
     */
    private var lastData: ResourceData? = null
    /**
     * Set by the camera buttons before a capture, read when request 201 returns, and cleared
     * whenever a new resource cursor arrives.
     */
    private var helperImage: HelperImage? = null
    /**
     * Built on the first showListGalleryDialog call and reused after that.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * Both adapters are assigned in setupAdapter, so initEventAndData must run before the
     * observers and the Intent reads in init touch them.
     */
    private lateinit var adapterResource: ResourceAdapter
    private lateinit var adapterGallery: GalleryDialogAdapter

    override fun getClassViewModel(): Class<PickResourceActivityViewModel> = PickResourceActivityViewModel::class.java

    override fun getLayoutId(): Int = R.layout.activity_pick_resource

    override fun getToolbar(): ViewGroup? = null

    override fun init() {
        initEventAndData()
        // Any value other than "image" or "video" falls to the else branch, which shows the
        // combined title and keeps both capture sections visible.
        viewModel.mediaType = intent.getStringExtra("mediaType").value()
        findViewById<FontTextView>(R.id.tvTitleAlbum).text = when {
            viewModel.mediaType == "image" -> getStringFromAPI(R.string.image_picker_10, R.string.all_image)
            viewModel.mediaType == "video" -> getStringFromAPI(R.string.image_picker_11, R.string.all_video)
            else -> getStringFromAPI(R.string.image_picker_6, R.string.all_photo_video)
        }
        if (viewModel.mediaType == "video") {
            findViewById<LinearLayout>(R.id.layoutImage).gone()
        } else if (viewModel.mediaType == "image") {
            findViewById<LinearLayout>(R.id.layoutVideo).gone()
        }

        // Each new cursor replaces the one the adapter holds.
        viewModel.listResourceLive().observe(this, Observer {
            helperImage = null
            adapterResource.changeCursor(it)
        })

        viewModel.listAlbumLive().observe(this, Observer {
            adapterGallery.dataSource = ArrayList(it)
        })

        // maxMedia is only overwritten when the extra exists, so the -1 default is never applied
        // and the adapter keeps its own value otherwise.
        if (intent.hasExtra("max-media")) {
            adapterResource.maxMedia = intent.getIntExtra("max-media", -1)
        }
        if (intent.hasExtra("max-total-size-video")) {
            adapterResource.maxSizeVideoMb = intent.getIntExtra("max-total-size-video", 0)
        }
        // Counts picked earlier default to 0, and the per-type limits default to 1 each.
        adapterResource.preImage = intent.getIntExtra("sum-image", 0)
        adapterResource.preVideo = intent.getIntExtra("sum-video", 0)
        adapterResource.maxImage = intent.getIntExtra("max-image", 1)
        adapterResource.maxVideo = intent.getIntExtra("max-video", 1)
        adapterResource.type = viewModel.mediaType
        // On grant, loads resources for all albums (null filter) plus the album list; on denial,
        // leaves the screen.
        HelperImage().checkPermissionOpenPhotos(this, {
            viewModel.getResource(null)
            viewModel.getAlbums()
        }, { this.onBackPressed() })
    }

    /**
     * The detail screen gets the item, the current checked count, the list size, the item's
     * dimensions and whether it is already checked; its answer comes back under
     * REQUEST_RESOURCE_DETAIL.
     */
    override fun onItemClick(position: Int, data: ResourceData) {
        lastData = data
        startActivityForResult(
            Intent(this, DetailResourceActivity::class.java).putExtra("data", data as Parcelable)
                .putExtra("total", adapterResource.listChecked().size)
                .putExtra("size", viewModel.listResource.value().size)
                .putExtra("width", data.width)
                .putExtra("height", data.height)
                .putExtra("isChecked", adapterResource.containResource(data.filePath.value())),
            REQUEST_RESOURCE_DETAIL
        )
    }

    /**
     * Position 0 is treated as the unfiltered entry and loads with a null album; any other
     * position filters by that album's title.
     */
    override fun onClickAlbum(position: Int) {
        val album = adapterGallery.dataSource.getAt(position)
        if (position != 0) {
            viewModel.getResource(album?.title)
        } else {
            viewModel.getResource(null)
        }
        alertDialog?.dismiss()
        findViewById<FontTextView>(R.id.tvTitleAlbum)?.asyncText(album?.title.value())
    }

    /**
     * onPicked and onUnPicked both recompute the counter from the adapter's checked list rather
     * than tracking it themselves.
     */
    override fun onPicked(data: ResourceData) {
        findViewById<FontTextView>(R.id.tvCountPicked).asyncText(adapterResource.listChecked().size.toString())
    }

    override fun onUnPicked(data: ResourceData) {
        findViewById<FontTextView>(R.id.tvCountPicked).asyncText(adapterResource.listChecked().size.toString())
    }

    fun initEventAndData() {
        setupAdapter()
        event()
    }

    /**
     * Each camera button creates a fresh HelperImage before launching, so the result handler for
     * request 201 reads the helper of the latest capture.
     */
    fun event() {
        findViewById<FontTextView>(R.id.tvCamera).setOnClickListener {
            helperImage = HelperImage()
            takeCapture(helperImage!!)
        }

        findViewById<FontTextView>(R.id.tvVideo).setOnClickListener {
            helperImage = HelperImage()
            takeCameraVideo(helperImage!!)
        }

        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener { onBackPressed() }

        findViewById<AppCompatImageView>(R.id.ivActionsPickAlbum).setOnClickListener { showListGalleryDialog() }

        findViewById<FontTextView>(R.id.tvTitleAlbum).setOnClickListener {
            showListGalleryDialog()
        }

        // The pick button and the counter label both finish the selection through response().
        findViewById<FontTextView>(R.id.tvPick).setOnClickListener {
            response()
        }

        findViewById<FontTextView>(R.id.tvCountPicked).setOnClickListener {
            response()
        }
    }

    /**
     * Branch order decides the route: an empty selection only shows a toast, and when the Intent
     * carries several route extras the first match wins. For example, "post-news" together with
     * "export-video" takes the post-news branch.
     */
    private fun response() {
        when {
            adapterResource.listChecked().isEmpty() -> toast(getStringFromAPI(R.string.image_picker_9, R.string.ms_not_input_resource))
            intent.hasExtra("post-news") -> {
                if (shouldCropImage()) {
                    openCrop()
                } else {
                    setResult(
                        Activity.RESULT_OK,
                        Intent().putExtra("list-resource", adapterResource.listChecked().sortedBy { it.index }.toTypedArray())
                    )
                    finish()
                }
            }
            intent.hasExtra("icon-camera") -> {
                // Reuses the incoming Intent and changes its target, so every extra this screen
                // received is forwarded along with the new list.
                intent.setClass(this@PickResourceActivity, InputContentActivity::class.java)
                intent.putExtra("list-resource", adapterResource.listChecked().sortedBy { it.index }.toTypedArray())
                startActivity(intent)
                finish()
            }
            intent.hasExtra("export-video") -> {
                handleRatioVideo()
            }
            else -> {
                setResult(
                    Activity.RESULT_OK,
                    Intent().putExtra("list-resource", adapterResource.listChecked().sortedBy { it.index }.toTypedArray())
                )
                finish()
            }
        }
    }

    /**
     * Checked images become CropImage entries with path and size. Fewer than three images stops
     * here with a toast whose key is replaced by 3; for example, two images and one video are
     * rejected.
     */
    private fun handleRatioVideo() {
        val list = adapterResource.listChecked().sortedBy { it.index }
        val listImageCropped = list.filter { !it.isVideo }.map {
            CropImage().apply {
                path = it.filePath
                width = it.width
                height = it.height
            }
        }
        if (listImageCropped.size < 3) {
            toast(getStringFromAPI(R.string.image_picker_13, R.string.ms_it_image_to_create_slide)
                .replaceKeyContent(getString(R.string.solnoria_key_0) to 3))
            return
        }
        // Only the element that takeElement returns for the video predicate is attached, via its
        // second component.
        val video = list.takeElement {
            it.isVideo
        }
        Intent(this, VideoRatioActivity::class.java).let {
            it.putExtra("list-cropped", listImageCropped.toTypedArray())
            if (video != null) {
                val videoAttach = VideoAttach().apply {
                    path = video.second.filePath
                    // index seems one-based here, since one is subtracted to get position: an item
                    // with index 4 gets position 3.
                    position = (video.second.index) - 1
                    duration = video.second.videoDuration
                }
                it.putExtra("video", (videoAttach as Parcelable))
            }
            // Result 112 is handled by closing this screen when it returns OK.
            startActivityForResult(it, 112)
        }
    }

    /**
     * Any video or GIF in the selection turns cropping off. Otherwise cropping needs a "ratio" or
     * "CROP_CIRCLE_IMAGE" extra. hasExtra is true even when CROP_CIRCLE_IMAGE holds false, and in
     * that case openCrop takes the slide branch.
     */
    private fun shouldCropImage(): Boolean {
        val hasVideo = adapterResource.listChecked().any {
            it.isVideo || it.isGif
        }
        return !hasVideo && (intent.hasExtra("ratio") || intent.hasExtra("CROP_CIRCLE_IMAGE"))
    }

    /**
     * The circle crop gets only the first checked item's path under code 166. The slide crop gets
     * every checked item, as a path-only CropImage, plus the ratio under code 130.
     */
    private fun openCrop() {
        val isCropCircle = intent.getBooleanExtra("CROP_CIRCLE_IMAGE", false)
        if (isCropCircle) {
            val intent = Intent(this, CropAvatarActivity::class.java)
            startActivityForResult(
                intent.putExtra("url", adapterResource.listChecked().first().filePath),
                166
            )
        } else {
            // Image
            val listImageCropped = adapterResource.listChecked().map {
                CropImage().apply {
                    path = it.filePath
                }
            }.toList()
            startActivityForResult(
                Intent(this@PickResourceActivity, CropImageSlideActivity::class.java)
                    .putExtra("list-cropped", listImageCropped.toTypedArray())
                    .putExtra("ratio", intent.getStringExtra("ratio"))
                    .putExtra("screen_name", getStringFromAPI(R.string.image_picker_12, R.string.crop_image)), 130
            )
        }
    }

    private fun setupAdapter() {
        adapterResource = ResourceAdapter(this, this, null)
        // Grid items use stable ids, and the gallery adapter is created now but is only attached
        // once the album dialog is first built.
        adapterResource.setHasStableIds(true)
        findViewById<RecyclerView>(R.id.rvListResource).apply {
            setHasFixedSize(true)
            layoutManager = GridLayoutManager(context, 3)
            adapter = adapterResource
        }
        adapterGallery = GalleryDialogAdapter(layoutInflater, this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults array is handled like a denial and closes the screen.
        if (requestCode == READ_EXTERNAL_STORAGE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                viewModel.getResource(null)
            } else {
                this@PickResourceActivity.onBackPressed()
            }
        }
    }

    /**
     * The dialog is inflated once; later calls show the same instance, whose adapter the album
     * observer keeps updated.
     */
    private fun showListGalleryDialog() {
        if (alertDialog == null) {
            AlertDialog.Builder(this).apply {
                val view = LayoutInflater.from(this@PickResourceActivity).inflate(R.layout.dialog_list_gallery, null).apply {
                    findViewById<RecyclerView>(R.id.rvListGallery).apply {
                        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                        adapter = adapterGallery
                    }
                }
                setView(view)
                alertDialog = create()
            }
        }
        alertDialog?.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            // After a successful camera capture, resources and albums are reloaded so the new file
            // can appear in the grid.
            requestCode == 201 && resultCode == Activity.RESULT_OK && intent != null -> {
                helperImage?.getUriImage(intent)
                viewModel.getResource(null)
                viewModel.getAlbums()
            }
            // Non-OK results change nothing. OK with data adds the returned item to the checked
            // list; OK without data removes lastData. Both then run response(), which only toasts
            // if nothing is left checked.
            requestCode == REQUEST_RESOURCE_DETAIL -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        data.getParcelableExtra<ResourceData>("data")?.let { video ->
                            adapterResource.addToChecked(video)
                            response()
                        }
                    } else {
                        adapterResource.removeChecked(lastData?.filePath.value())
                        response()
                    }
                }
            }
            // The ratio screen's OK closes this screen without setting a result here.
            requestCode == 112 -> {
                if (resultCode == Activity.RESULT_OK) {
                    finish()
                }
            }
            // Cropped paths come back as ResourceData carrying only filePath; if the result holds
            // no data, returnData receives null.
            requestCode == 130 -> {
                if (resultCode == Activity.RESULT_OK) {
                    returnData(
                        data?.getParcelableArrayExtra("list-cropped")?.map {
                            (it as CropImage)
                        }?.map { crop ->
                            ResourceData(filePath = crop.path)
                        }
                    )
                }
            }
            // This runs only on success, and the path may be null when no data comes back.
            requestCode == 166 && resultCode == Activity.RESULT_OK -> {
                // The single cropped path is wrapped in a one-item list, even when it is null.
                val url = data?.getStringExtra("url")
                returnData(
                    listOf(
                        ResourceData(
                            filePath = url
                        )
                    )
                )
            }
        }
    }

    /**
     * Ends the picker with RESULT_OK; a null list puts a null "list-resource" extra rather than an
     * empty array.
     */
    private fun returnData(data: List<ResourceData>?) {
        setResult(
            Activity.RESULT_OK,
            Intent().putExtra("list-resource", data?.toTypedArray())
        )
        finish()
    }
}
