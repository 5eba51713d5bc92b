/*
 * Shows the images of an album passed in the intent under the key "album", and lets the user
 * switch the list between one column and a two-column staggered masonry grid. init builds the
 * adapter before it reads the intent, so both the delayed load and the click handlers find
 * imageAdapter initialized. Each toggle method recolors both icons, sets the adapter's mode flag
 * and installs a new layout manager.
 */
package com.solnoria.android.ui.detail_product

import android.view.LayoutInflater

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.data.model.post_product.AlbumProduct
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.detail_product.adapter.ImageAlbumAdapter
import com.solnoria.android.utils.delay

import kotlinx.android.synthetic.main.activity_detail_album_product2.*

class DetailAlbumProductActivity : BaseActivity() {

    private lateinit var imageAdapter: ImageAlbumAdapter

    // setupAdapter must run first, because event listeners and the delayed data load both use the
    // lateinit imageAdapter.
    override fun init() {

        setupAdapter()

        event()

        // If the extra is missing, the title is left as it is and the list stays empty.
        intent.getParcelableExtra<AlbumProduct>("album")?.let { album ->
            tvTitle.text = album.name
            // The title is set at once, but the images are handed to the adapter only after
            // delay(400).
            delay (400) {
                imageAdapter.setDataSource(album.images.value())
            }
        }

    }

    private fun event () {

        ivBack.setOnClickListener {
            finish()
        }

        iconVertical.setOnClickListener {
            showVertical()
        }

        iconMansory.setOnClickListener {
            showMansory()
        }


    }

    private fun setupAdapter() {
        imageAdapter = ImageAlbumAdapter(LayoutInflater.from(this))
        // Starts in one-column mode, matching showVertical and its black vertical icon.
        rvImage.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        rvImage.adapter = imageAdapter
    }

    private fun showVertical () {
        iconVertical.setColorFilter(ContextCompat.getColor(this, R.color.black))
        iconMansory.setColorFilter(ContextCompat.getColor(this, R.color.gray1))
        // Set before the new layout manager is installed, so the adapter's mode is already updated
        // when the list lays out again.
        imageAdapter.isMansory = false
        rvImage.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
    }

    private fun showMansory () {
        iconVertical.setColorFilter(ContextCompat.getColor(this, R.color.gray1))
        iconMansory.setColorFilter(ContextCompat.getColor(this, R.color.black))
        imageAdapter.isMansory = true
        // A span count of 2 gives the masonry grid; showVertical uses 1.
        rvImage.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_detail_album_product2
    }
}
