/*
 * Runs a gallery picker for photos and videos that can also take new captures, then returns what
 * was chosen to the calling screen. The selection lives in GalleryAdapter's shared listSelected
 * map and its isSelectedImage and isSelectedVideo flags. This activity seeds them from intent
 * extras, updates them after a capture, reads them when the user confirms or goes back, and clears
 * them in onDestroy. The ViewModel supplies the gallery cursor, which is observed here, and the
 * album list; both load only once the storage permission is granted. Multi-choice returns a path
 * list, single choice returns one ResourceData, and crop mode goes through CropAvatarActivity
 * first.
 */
package solnoria.com.core_app.common.choose_photo

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.R
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.choose_photo.adapter.GalleryAdapter
import solnoria.com.core_app.common.choose_photo.adapter.GalleryDialogAdapter
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.utils.HelperImage
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.checkMB
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isVideoFile
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.takeCameraVideo
import solnoria.com.core_app.utils.takeCapture
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.github.florent37.runtimepermission.kotlin.askPermission
import kotlinx.android.synthetic.main.activity_choose_photo.*

class ChoosePhotoActivity : BaseActivityViewModel<ChoosePhotoViewModel>(),
    GalleryDialogAdapter.OnClickAlbum, GalleryAdapter.ItemSelect {
    override fun getToolbar(): ViewGroup? = null
    override fun getLayoutId(): Int = R.layout.activity_choose_photo
    // Set in init from the only_image and only_video extras and passed to every gallery and album
    // query.
    private var mediaType = MediaType.ALL
    var isCropImage = false
    private var galleryAdapter: GalleryAdapter? = null
    private var helperImage: HelperImage? = null
    private var albumAdapter: GalleryDialogAdapter? = null
    var alertDialog: AlertDialog? = null
    // Posted with a delay after a capture succeeds. The gallery reload it starts reaches the
    // observer while helperImage is still set, so the new capture gets preselected.
    private val callBackReload: Runnable = Runnable {
        viewModel.getAlbums(this, mediaType)
        this.viewModel.getGallery(null, mediaType)
    }

    var isOnlyVideo = false
    // True when the caller passed preselected paths; only then does the back button return the
    // current selection.
    var isFirstValue = false
    var isOnlyImage = false
    var isSingleChoose = false
    override fun init() {

        val listPreSelect = intent?.getStringArrayListExtra("list-resource").value()
        isSingleChoose = intent?.getBooleanExtra("single-choose", false).value()
        isOnlyImage = intent?.getBooleanExtra("only_image", false).value()
        isOnlyVideo = intent?.getBooleanExtra("only_video", false).value()
        isCropImage = intent.getBooleanExtra("is_crop", false)
        // If both only_image and only_video are true, IMAGE wins and the video capture row is
        // hidden.
        mediaType = if (isOnlyImage) MediaType.IMAGE else if (isOnlyVideo) MediaType.VIDEO else MediaType.ALL
        if (isOnlyImage) {
            llTakeVideo.gone()
        } else if (isOnlyVideo) {
            llTakePhoto.gone()
        }
        // The selection map is shared through GalleryAdapter and keyed by file path. Preselected
        // paths get a value holding only the path, which their cell replaces once it is bound.
        listPreSelect.value().toHashSet().forEach {
            GalleryAdapter.listSelected[it] = ResourceData(filePath = it, isVideo = it.isVideoFile())
        }


        isFirstValue = listPreSelect.value().isNotEmpty()
        if (listPreSelect.isNotEmpty()) {
            // The selection's media kind is taken from the first preselected path alone, and the
            // two flags are always opposite, e.g. a first path of a video file sets
            // isSelectedVideo true and isSelectedImage false.
            GalleryAdapter.isSelectedVideo = listPreSelect[0].isVideoFile()
            GalleryAdapter.isSelectedImage = !GalleryAdapter.isSelectedVideo
            // The count comes from the map, so duplicate preselected paths count once, e.g. three
            // paths with one repeat show "(2)".
            tvAddPhotos.asyncText(getStringFromAPI(R.string.common_45) + " (${GalleryAdapter.listSelected.size})")
            tvAddPhotos.visible()
        }

        galleryAdapter = GalleryAdapter(
            this.layoutInflater,
            this,
            this,
            null,
            isSingleChoose
        ).apply {
            setHasStableIds(true)
        }
        rvGallery.setHasFixedSize(true)
        // Three-column grid of gallery cells.
        rvGallery.layoutManager =
            GridLayoutManager(
                this.rvGallery.context,
                3
            )
        rvGallery.adapter = galleryAdapter

        // Without this extra the adapter keeps its own default maxSizeVideoMb.
        if (intent.hasExtra("max-total-size-video")) {
            galleryAdapter!!.maxSizeVideoMb = this.intent.getIntExtra("max-total-size-video", 0)
        }

        viewModel.gallery().observe(this) {
            // A capture was just taken: preselect the newest item of the gallery
            if (helperImage != null && it.moveToPosition(0)) {
                tvTitleAlbum.asyncText(getStringFromAPI(R.string.image_picker_6, R.string.all_photo_video))
                if (isSingleChoose) {
                    // In single-choice mode the new capture replaces any earlier selection.
                    GalleryAdapter.listSelected.clear()
                }
                val model = this.galleryAdapter?.parseData(it)
                // The newest item's path is stored with a null value, not a ResourceData like the
                // preselected paths.
                GalleryAdapter.listSelected[model?.filePath.value()] =
                    null
                GalleryAdapter.isSelectedImage = !model?.isVideo.value()
                GalleryAdapter.isSelectedVideo = model?.isVideo.value()
                tvAddPhotos.asyncText(
                    getStringFromAPI(
                        R.string.common_45
                    ) + " (${GalleryAdapter.listSelected.size})"
                )
                tvAddPhotos.visible()

            }
            // Cleared on every emission so later reloads, such as switching album, do not
            // preselect the first item again.
            helperImage = null
            galleryAdapter?.changeCursor(it)
            // Posted so the scroll runs after the RecyclerView has handled the new cursor.
            rvGallery.post {
                rvGallery.scrollToPosition(0)
            }
        }


        // API 33 and above asks for READ_MEDIA_IMAGES and/or READ_MEDIA_VIDEO by media type, older
        // versions READ_EXTERNAL_STORAGE. Gallery and albums load only after the grant.
        askPermission(
            *if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                when (mediaType) {
                    MediaType.IMAGE -> arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
                    MediaType.VIDEO -> arrayOf(Manifest.permission.READ_MEDIA_VIDEO)
                    else -> arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
                }
            } else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        ) {
            viewModel.getGallery(null, mediaType)

            viewModel.getAlbums(this, mediaType)
        }
        tvTitleAlbum?.setOnClickListener {
            showListGalleryDialog()
        }

        tvCamera.setOnClickListener {
            // A photo capture is only allowed while fewer than 9 items are selected and no video
            // is selected.
            if (GalleryAdapter.listSelected.size < 9 && !GalleryAdapter.isSelectedVideo) {
                helperImage = HelperImage()
                takeCapture(helperImage!!)
            }
        }

        tvVideo.setOnClickListener {
            // A video capture is only allowed when nothing at all is selected and no image is
            // flagged.
            if (GalleryAdapter.listSelected.size < 1 && !GalleryAdapter.isSelectedImage) {
                helperImage = HelperImage()
                takeCameraVideo(helperImage!!)
            }
        }
        ivBack.setOnClickListener {
            // When no preselected list was given, the screen finishes without setting a result.
            if (isFirstValue) {
                intent?.putStringArrayListExtra(
                    "list-resource",
                    ArrayList(GalleryAdapter.listSelected.keys)
                )
                setResult(Activity.RESULT_OK, intent)
            }
            this.finish()
        }

        tvAddPhotos.setOnClickListener {
            // In crop mode with single choice, the first selected file goes to CropAvatarActivity
            // under request code 130, and onActivityResult returns the cropped result. With
            // nothing selected, the screen just closes.
            if (isCropImage && isSingleChoose) {
                if (GalleryAdapter.listSelected.size > 0) {
                    val intent = Intent(this, CropAvatarActivity::class.java)
                    // Collects the map's values in iteration order and takes the first.
                    val resource = GalleryAdapter.listSelected.flatMap {
                        listOf(it.value)
                    }[0]
                    startActivityForResult(
                        intent.putExtra(
                            "url",
                            resource?.filePath.value()
                        ), 130
                    )
                } else
                    this.finish()
            } else {
                if (GalleryAdapter.listSelected.size > 0) {
                    // Multi-choice returns every selected path as "list-resource". Single choice
                    // returns one ResourceData under "resource".
                    if (!isSingleChoose) intent?.putStringArrayListExtra(
                        "list-resource",
                        ArrayList(GalleryAdapter.listSelected.keys)
                    )
                    else if (isOnlyVideo && intent.hasExtra("target_size")) {
                        val resource = GalleryAdapter.listSelected.flatMap {
                            listOf(it.value)
                        }[0]
                        // For a single video with a target_size extra, a file for which checkMB
                        // fails against the limit (200 when the extra is absent) triggers a toast.
                        // The toast text has the key placeholder replaced by that limit, and the
                        // screen stays open for another choice.
                        if (resource != null && !resource.fileSize.checkMB(
                                intent.getIntExtra(
                                    "target_size",
                                    200
                                )
                            )
                        ) {
                            toast(
                                getStringFromAPI(
                                    R.string.image_picker_4
                                ).replaceKeyContent(getString(R.string.solnoria_key_0) to intent.getIntExtra("target_size", 200))
                            )
                            return@setOnClickListener
                        }
                        intent?.putExtra("resource", resource)
                    } else {
                        intent?.putExtra(
                            "resource",
                            GalleryAdapter.listSelected.flatMap { listOf(it.value) }[0]
                        )
                    }
                    // The result reuses the launching intent, so its original extras travel back
                    // along with the added ones.
                    setResult(Activity.RESULT_OK, intent)
                }
                // Also reached with an empty selection, in which case no result is set.
                this.finish()

            }


        }
    }


    // Position 0 is treated as the all-media entry and queries with a null album. Any other
    // position filters by that album's title, and the label shows the title at the chosen
    // position.
    override fun onClickAlbum(position: Int) {
        if (position != 0)
            viewModel.getGallery(viewModel.getAlbum()[position].title, mediaType)
        else
            this.viewModel.getGallery(null, mediaType)
        alertDialog?.dismiss()
        tvTitleAlbum?.asyncText(viewModel.getAlbum()[position].title)
    }

    private fun showListGalleryDialog() {
        // The dialog is built once, and only after albums have loaded, then reused. After a
        // successful capture onActivityResult nulls it, so the next open rebuilds it from the
        // refreshed album list.
        if (alertDialog == null && viewModel.getAlbum().isNotEmpty()) {
            val builder = AlertDialog.Builder(this)
            val view =
                LayoutInflater.from(this).inflate(R.layout.dialog_list_gallery, null)
            builder.setView(view)
            albumAdapter = GalleryDialogAdapter(
                this.layoutInflater,
                this
            )
            val listGalleryView = view.findViewById<RecyclerView>(R.id.rvListGallery)
            listGalleryView.layoutManager =
                LinearLayoutManager(
                    listGalleryView.context,
                    LinearLayoutManager.VERTICAL,
                    false
                )
            // findViewById on the RecyclerView itself matches its own id, so this sets the adapter
            // on listGalleryView.
            listGalleryView.findViewById<RecyclerView>(R.id.rvListGallery).adapter =
                albumAdapter
            albumAdapter?.setDataSource(viewModel.getAlbum())

            alertDialog = builder.create()

        }
        alertDialog?.show()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 201 is handled as a capture result. On success the gallery and albums are
        // reloaded 300 ms later through callBackReload.
        if (requestCode == 201 && resultCode == RESULT_OK) {


            helperImage?.getUriImage(this.intent)
            rvGallery.postDelayed(callBackReload, 300)

            alertDialog = null

        } else if (requestCode == 201) {
            // A cancelled capture drops helperImage, so the next gallery emission does not
            // preselect anything.
            helperImage = null
        } else if (requestCode == 130 && resultCode == RESULT_OK) {
            // Result of the crop screen: attach the cropped link to the selected resource
            val intentPut = Intent()
            // The first selected ResourceData gets linkCrop from the crop screen's "url" extra and
            // is returned in a fresh Intent, not the launching one.
            val resource =
                GalleryAdapter.listSelected.flatMap { listOf(it.value) }[0]?.apply {
                    linkCrop = data?.getStringExtra("url")
                }
            intentPut?.putExtra(
                "resource",
                resource
            )
            setResult(Activity.RESULT_OK, intentPut)
            this.finish()
        }
    }

    override fun getClassViewModel(): Class<ChoosePhotoViewModel> {
        return ChoosePhotoViewModel::class.java
    }

    // Called after the adapter has changed listSelected, so the count shown here already includes
    // this change, and the confirm label is hidden once the selection is empty.
    override fun onItemSelect(position: Int, data: ResourceData) {

        tvAddPhotos.asyncText(getStringFromAPI(R.string.common_45) + " (${GalleryAdapter.listSelected.size})")

        if (GalleryAdapter.listSelected.size > 0)
            tvAddPhotos.visible()
        else
            tvAddPhotos.gone()

        // Every cell is redrawn when more than 7 items are selected, when either media-kind flag
        // is set, or when the selection is empty with no video flagged. Otherwise only the tapped
        // cell's own update applies.
        if (GalleryAdapter.listSelected.size > 7 ||
            GalleryAdapter.isSelectedVideo ||
            GalleryAdapter.isSelectedImage ||
            (GalleryAdapter.listSelected.size == 0 && !GalleryAdapter.isSelectedVideo)
        )
            galleryAdapter?.notifyDataSetChanged()


    }


    // The selection lives in GalleryAdapter rather than in this activity, so it is reset here.
    // Without this, the next picker launch would start with this one's selection and media-kind
    // lock.
    override fun onDestroy() {
        super.onDestroy()
        GalleryAdapter.isSelectedVideo = false
        GalleryAdapter.isSelectedImage = false
        GalleryAdapter.listSelected.clear()
        galleryAdapter = null
        albumAdapter = null


    }


}
