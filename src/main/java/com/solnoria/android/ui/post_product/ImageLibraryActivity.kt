/*
 * Lets the user manage a list of product albums that arrives in the "list-album" extra and is
 * shown in a vertical RecyclerView. Adding goes through PickResourceActivity (request 112) and
 * then DetailAlbumProductActivity (request 151). Editing a row opens DetailAlbumProductActivity
 * directly and records the row in lastPosition. The 151 result updates, deletes or appends an
 * album, and new or edited images are posted through the view model on a background thread. Done
 * returns the albums together with the ids collected in albumDelete.
 */
package com.solnoria.android.ui.post_product

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.post_product.AlbumProduct
import solnoria.com.core_app.data.model.post_product.ImageAlbumProduct
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.main.user_post.PickResourceActivity
import com.solnoria.android.ui.post_product.adapter.AlbumProductAdapter
import kotlinx.android.synthetic.main.activity_image_library.*
import kotlin.concurrent.thread

class ImageLibraryActivity : BaseActivityViewModel<PostProductViewModel>() {
    override fun getToolbar(): ViewGroup? {
        return header
    }

    /**
     * Adapter
     */
    private lateinit var albumAdapter: AlbumProductAdapter
    /**
     * setupAdapter must run before event and before dataSource is assigned, because both touch the
     * lateinit albumAdapter. If the extra is missing, the adapter keeps its own default data.
     */
    override fun init() {
        setupAdapter()
        event()
        val value = intent.getParcelableArrayExtra("list-album")
        if (value != null) {
            // Each Parcelable in the array is cast to AlbumProduct, so an element of any other
            // type throws a ClassCastException.
            albumAdapter.dataSource =
                ArrayList(value.map { value -> value as AlbumProduct })

        }
    }

    /**
     * Click events
     */
    private fun event() {
        ivBack.setOnClickListener {
            finish()
        }
        tvDone.setOnClickListener {
            getViewModel().clearComposite()
            // The albums go back as an array, with albumDelete converted to a LongArray under the
            // "delete" key.
            val intent = Intent().putExtra("list-album", albumAdapter.dataSource.toTypedArray())
                .putExtra("delete", albumDelete.toLongArray())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // The picker result comes back to onActivityResult under request code 112, which then
        // forwards it to the detail screen.
        layoutAdd.setOnClickListener {
            startActivityForResult(
                Intent(
                    this,
                    PickResourceActivity::class.java
                ).putExtra("post-news", "post-news")
                    .putExtra("max-image", -1).putExtra("mediaType", "image"), 112
            )
        }
        albumAdapter.setListener(object : AlbumProductAdapter.Listener {
            override fun onEdit(data: AlbumProduct, position: Int) {
                // Stored so that the 151 branch knows which row the detail screen's result belongs
                // to.
                lastPosition = position
                startActivityForResult(
                    Intent(
                        this@ImageLibraryActivity,
                        DetailAlbumProductActivity::class.java
                    ).putExtra(
                        "list-resource",
                        data.images.value().toTypedArray()
                    ).putExtra("title", data.name),
                    151
                )
            }
        })
    }

    /**
     * setup RV
     */
    private fun setupAdapter() {
        albumAdapter = AlbumProductAdapter(LayoutInflater.from(this))
        rvAlbum.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rvAlbum.adapter = albumAdapter
    }

    override fun getClassViewModel(): Class<PostProductViewModel> {
        return PostProductViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_image_library
    }

    /**
     * Index of the row last opened for editing. It starts at 0, and the add flow does not change
     * it.
     */
    private var lastPosition = 0
    /**
     * Ids of removed albums, gathered across every deletion and returned only when done is
     * pressed.
     */
    private val albumDelete = ArrayList<Long>()
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // The picked images are passed to the detail screen without a title, and that screen's
            // result is handled by the 151 branch.
            112 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    startActivityForResult(
                        Intent(
                            this,
                            DetailAlbumProductActivity::class.java
                        ).putExtra(
                            "list-resource",
                            data.getParcelableArrayExtra("list-resource")
                        ),
                        151
                    )
                }
            }

            151 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Branches are checked in order: the is-edit flag first, then whether "delete"
                    // is present. Anything else is treated as a new album and appended to the end.
                    if (data.getBooleanExtra("is-edit", false)) {
                        val album = albumAdapter.dataSource[lastPosition]
                        album.name = data.getStringExtra("title")
                        // The !! throws if the detail screen returns no "list-resource" extra.
                        album.images = data.getParcelableArrayExtra("list-resource")!!.map {
                            it as ImageAlbumProduct
                        }.toMutableList()
                        albumAdapter.notifyItemChanged(lastPosition)
                        // The post runs on a plain background thread, with the activity passed as
                        // its first argument.
                        thread {
                            getViewModel().postImageAlbum(
                                this,
                                albumAdapter.dataSource[lastPosition].images.value()
                            )
                        }
                    } else if (data.hasExtra("delete")) {
                        // The id is recorded only when isNotNullAndZero invokes its block, while
                        // the row is removed from the adapter either way.
                        albumAdapter.getItem(lastPosition).id.isNotNullAndZero {
                            albumDelete.add(it)
                        }
                        albumAdapter.removeAtPosition(lastPosition)
                    } else {
                        val album = AlbumProduct()
                        album.name = data.getStringExtra("title")
                        album.images = data.getParcelableArrayExtra("list-resource")!!.map {
                            it as ImageAlbumProduct
                        }.toMutableList()
                        albumAdapter.appendItem(album)
                        // appendItem adds the album at the end, so lastIndex addresses the album
                        // just created.
                        thread {
                            getViewModel().postImageAlbum(
                                this,
                                albumAdapter.dataSource[albumAdapter.dataSource.lastIndex].images.value()
                            )
                        }
                    }
                    // Removed image ids from the detail screen are merged into the album at
                    // lastPosition, new ids first. For example, new [5] with stored [2,3] gives
                    // [5,2,3], and duplicates are kept.
                    val delete = data.getLongArrayExtra("list-delete")
                    if (delete != null && delete.isNotEmpty()) {
                        val list = ArrayList(delete.toList())
                        val deleteId = albumAdapter.dataSource[lastPosition].imageDelete
                        if (deleteId != null && deleteId.isNotEmpty()) {
                            list.addAll(deleteId.toList())
                        }
                        albumAdapter.dataSource[lastPosition].imageDelete = list.toLongArray()
                    }
                }
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

}
