/*
 * Lets the user edit a product image album, made of a title and a vertical list of images, and
 * hands the result back to the calling screen. Whether the launching intent carries a "title"
 * extra decides the mode. Without it, the album is new: the delete button is hidden and incoming
 * ResourceData items are converted. With it, the album is being edited and the items are already
 * ImageAlbumProduct. Extra images come from PickResourceActivity and are appended. Removed saved
 * images are collected in imageDelete, and response() returns them with the title and the final
 * list.
 */
package com.solnoria.android.ui.post_product

import android.content.Intent
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.data.model.post_product.ImageAlbumProduct
import solnoria.com.core_app.data.model.user_post.ResourceData
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.main.user_post.PickResourceActivity
import com.solnoria.android.ui.post_product.adapter.DetailAlbumProductAdapter
import kotlinx.android.synthetic.main.activity_detail_album_product.*

class DetailAlbumProductActivity : BaseActivity() {
    // Holds ids of images removed through the adapter. Only ids passing isNotNullAndZero are kept,
    // so images that were never saved are dropped without being reported under "list-delete".
    private val imageDelete = arrayListOf<Long>()
    // Assigned in setupAdapter, which init runs before event() and before any setDataSource call;
    // touching it earlier throws UninitializedPropertyAccessException.
    private lateinit var detailAlbumAdapter: DetailAlbumProductAdapter
    override fun getLayoutId() = R.layout.activity_detail_album_product
    override fun init() {
        setupAdapter()
        event()

        edtTitle.setText(intent.getStringExtra("title").value())
        // Only the presence of the "title" extra decides the mode, not its text.
        if (!intent.hasExtra("title")) {
            tvDelete.gone()
            // sủa ràng buộc với CosntraintSet
            val constraintSet = ConstraintSet()
            // Copies root's current constraints, re-anchors layoutAdd's start to the parent's
            // start, and writes them back, so layoutAdd moves over once tvDelete is gone.
            constraintSet.clone(root)
            constraintSet.connect(solnoria.com.splitapp.ktshanoi.R.id.layoutAdd, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            constraintSet.applyTo(root)
            intent.getParcelableArrayExtra("list-resource")?.let {
                val data = arrayListOf<ImageAlbumProduct>()
                it.forEach { item ->
                    val resourceData = item as ResourceData
                    val imageAlbumProduct = ImageAlbumProduct().apply {
                        path = resourceData.filePath
                        width = resourceData.width
                        height = resourceData.height
                    }
                    data.add(imageAlbumProduct)
                }
                detailAlbumAdapter.setDataSource(data)
            }
        } else {
            intent.getParcelableArrayExtra("list-resource")?.let {
                val data = arrayListOf<ImageAlbumProduct>()
                it.forEach { item ->
                    data.add(item as ImageAlbumProduct)
                }
                detailAlbumAdapter.setDataSource(data)
            }
        }

    }

    private fun event() {
        detailAlbumAdapter.setListener(object : DetailAlbumProductAdapter.Listener {
            override fun onDelete(data: ImageAlbumProduct) {
                if (data.id.isNotNullAndZero()) {
                    imageDelete.add(data.id)
                }
            }

        })
        ivBack.setOnClickListener { finish() }
        tvDone.setOnClickListener { response() }
        layoutAdd.setOnClickListener {
            // Request code 112 must match the check in onActivityResult, or picked images are
            // never appended.
            startActivityForResult(Intent(this, PickResourceActivity::class.java).putExtra("post-news", "post-news")
                .putExtra("max-image", -1).putExtra("mediaType", "image"), 112

            )
        }
        tvDelete.setOnClickListener {
            DialogFactory.showConfirmDialog(this, getString(R.string.ms_confirm_delete)) {
                // A confirmed delete returns only "delete" = true, with no title or images.
                setResult(RESULT_OK, Intent().putExtra("delete", true))
                finish()
            }

        }

    }

    // Checks run in order: an empty trimmed title stops first, then an empty list. Only when both
    // pass is a result set and the screen closed.
    private fun response() {
        val title = edtTitle.text.toString().trim()
        if (title.isEmpty()) {
            toast(getString(R.string.input_name_album))
            edtTitle.requestFocus()
            return
        }
        if (detailAlbumAdapter.dataSource.isEmpty()) {
            toast(getString(R.string.ms_not_input, getString(R.string.image)))
            return
        }
        setResult(
            RESULT_OK, Intent().putExtra("title", title).putExtra("is-edit", intent.hasExtra("title")).putExtra(
                "list-resource", detailAlbumAdapter.dataSource.toTypedArray()
            ).putExtra("list-delete", imageDelete.toLongArray())
        )
        finish()
    }

    private fun setupAdapter() {
        val layoutInflater = LayoutInflater.from(this)
        detailAlbumAdapter = DetailAlbumProductAdapter(layoutInflater)
        rvDetailAlbum.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvDetailAlbum.adapter = detailAlbumAdapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for any other request code go to the base class.
        if (requestCode == 112) {
            if (resultCode == RESULT_OK) {
                data?.let {
                    // Shadows the intent parameter. If "list-resource" is missing, an empty list
                    // is appended and the adapter's content is unchanged.
                    val data = arrayListOf<ImageAlbumProduct>()
                    it.getParcelableArrayExtra("list-resource")?.let {
                        it.forEach { item ->
                            val resourceData = item as ResourceData
                            val imageAlbumProduct = ImageAlbumProduct().apply {
                                path = resourceData.filePath
                                width = resourceData.width
                                height = resourceData.height
                            }
                            data.add(imageAlbumProduct)
                        }
                    }
                    detailAlbumAdapter.appendItems(data)
                }
            }
        } else super.onActivityResult(requestCode, resultCode, data)
    }
}
