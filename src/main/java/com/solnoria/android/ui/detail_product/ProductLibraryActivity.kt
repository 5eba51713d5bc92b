/*
 * Shows a read-only vertical list of album products passed in the "list-album" intent extra.
 * Tapping an entry opens DetailAlbumProductActivity with that album in the "album" extra.
 */
package com.solnoria.android.ui.detail_product

import android.content.Intent
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivity
import solnoria.com.core_app.data.model.post_product.AlbumProduct
import solnoria.com.core_app.utils.isNotNullAndEmpty
import com.solnoria.android.R
import com.solnoria.android.ui.post_product.adapter.AlbumProductAdapter
import kotlinx.android.synthetic.main.activity_product_library.*

class ProductLibraryActivity : BaseActivity() {
    private lateinit var adapter: AlbumProductAdapter

    public override fun getLayoutId() = R.layout.activity_product_library

    // setupAdapter must run before event, which registers a listener on the lateinit adapter. The
    // data is loaded last, into the adapter that is already attached.
    override fun init() {
        setupAdapter()
        event()
        @Suppress("DEPRECATION")
        val data = intent.getParcelableArrayExtra("list-album")
        // When the extra is missing or empty, the adapter is never given a data source.
        if (data?.isNotNullAndEmpty() == true) {
            // Each Parcelable is cast to AlbumProduct and copied into a new ArrayList.
            adapter.setDataSource(data.mapTo(ArrayList()) { it as AlbumProduct })
        }
    }

    private fun setupAdapter() {
        adapter = AlbumProductAdapter(LayoutInflater.from(this))
        adapter.isEdit = false
        rvLibrary.layoutManager = LinearLayoutManager(
            this, RecyclerView.VERTICAL, false
        )
        rvLibrary.adapter = adapter
    }

    private fun event() {
        // The back icon only finishes this activity.
        ivBack.setOnClickListener { finish() }
        adapter.setListener(object : AlbumProductAdapter.Listener {
            override fun onEdit(data: AlbumProduct, position: Int) {
                startActivity(
                    Intent(this@ProductLibraryActivity, DetailAlbumProductActivity::class.java).putExtra("album", data)
                )
            }
        })
    }
}
