/*
 * A custom header layout that prepares its children once XML inflation finishes. It gives two
 * background views bordered drawables built from the same arguments. It also sets up a horizontal
 * photo carousel that pages one image at a time and drives a dot indicator. setDataPhotos then
 * fills the carousel with four fixed image strings, so it only has an effect after inflation has
 * created the adapter.
 */
package com.solnoria.android.ui.market.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import solnoria.com.core_app.ul.SmoothLinearLayoutManager
import solnoria.com.core_app.utils.DrawableUtils
import solnoria.com.core_app.utils.UIUtils

import com.solnoria.android.R
import com.solnoria.android.ui.market.adapter.PhotosAdapter

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator

class HeaderDiscoverView : ConstraintLayout {
    private var adapterPhotos: PhotosAdapter? = null

    constructor(context: Context) : super(context) {}

    /**
     * XML inflation uses this (Context, AttributeSet) constructor.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    /**
     * Child views exist only after inflation completes, so lookups by id are done here rather than
     * in the constructors.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<View>(R.id.viewBgFilter).background =
            DrawableUtils.getBorderDrawableColor(
                Color.TRANSPARENT,
                Color.parseColor("#A1A1A1"), UIUtils.dpToPx(1), UIUtils.dpToPx(6)
            )
        findViewById<View>(R.id.viewBgSearch).background =
            DrawableUtils.getBorderDrawableColor(
                Color.TRANSPARENT,
                Color.parseColor("#A1A1A1"), UIUtils.dpToPx(1), UIUtils.dpToPx(6)
            )
        // Runs after super.onFinishInflate so rvPhotos and the indicator are already present.
        setUpRecyclerView()
    }

    private fun setUpRecyclerView() {
        adapterPhotos = PhotosAdapter(LayoutInflater.from(context))
        // Set before the adapter is attached, since RecyclerView rejects this change once an
        // adapter has observers.
        adapterPhotos?.setHasStableIds(true)
        findViewById<RecyclerView>(R.id.rvPhotos).apply {
            // Keeps only one off-screen item view cached before views go back to the recycled
            // pool.
            setItemViewCacheSize(1)
            layoutManager = SmoothLinearLayoutManager(
                context
                , RecyclerView.HORIZONTAL, false
            )
            adapter = adapterPhotos
        }
        // Makes each fling settle on exactly one photo, giving pager-like behaviour.
        val snapHelper: SnapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.rvPhotos))
        findViewById<ScrollingPagerIndicator>(R.id.indicator)
            .attachToRecyclerView(findViewById<RecyclerView>(R.id.rvPhotos))
    }

    /**
     * If called before onFinishInflate, adapterPhotos is still null, so the safe call skips
     * setDataSource and the list is dropped.
     */
    fun setDataPhotos() {
        val list = ArrayList<String>()
        list.add("https://sakurafashion.vn/upload/sanpham/4745-top-7-shop-quan-ao-dep-o-ha-long-tp-quang-ninh.jpg")
        list.add("http://www.xuhuong365.com/wp-content/uploads/2018/05/mot-so-kieu-ao-thun-nu-dep-pho-bien.jpg")
        list.add("http://nguonhangsi.com.vn/wp-content/uploads/2018/05/bo-quan-ao-nu-bo.png")
        list.add("https://toplist.vn/images/800px/oversize-shop-146418.jpg")
        adapterPhotos?.setDataSource(list)
    }
}
