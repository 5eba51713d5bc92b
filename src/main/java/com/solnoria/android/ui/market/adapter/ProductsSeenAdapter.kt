/*
 * Shows Community products below a header slideshow. Position 0 is a HeaderSlideShow that holds a
 * horizontal, page-snapping list of photos with an indicator, and every other row is a
 * ProductViewHolder. As in ProductAdapter, a product row starts its sale countdown when attached
 * to the window, disposes the holder's disposable when detached, and clears its photo load when
 * recycled. The header's nested list takes its views from one RecycledViewPool owned by this
 * adapter.
 */
package com.solnoria.android.ui.market.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.ul.SmoothLinearLayoutManager
import solnoria.com.core_app.utils.ImageUtils

import com.solnoria.android.R
import com.solnoria.android.ui.market.viewholder.ProductViewHolder

import kotlinx.android.synthetic.main.item_header_products_seen.indicator
import kotlinx.android.synthetic.main.item_header_products_seen.rvPhotos
import kotlinx.android.synthetic.main.item_product_market.ivPhoto

class ProductsSeenAdapter(inflater: LayoutInflater, var onClickItem :ProductionsMarketAdapter.OnClickItem?) : BaseAdapter<Community,BaseHolder<Community>>(inflater,1) {
    private var headerSlideShow: HeaderSlideShow? = null
    /**
     * This pool is passed to each HeaderSlideShow, so a recreated header's photo list reuses the
     * same pool.
     */
    private val recycledViewPool=RecyclerView.RecycledViewPool()

    val ITEM_HEADER = 1
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder<Community> {
        if(viewType == ITEM_HEADER){
            val view=inflater.inflate(R.layout.item_header_products_seen,parent,false)
            // Each time a header is created it replaces the stored reference, so the field always
            // points at the latest header.
            headerSlideShow= HeaderSlideShow(view,recycledViewPool)
            return headerSlideShow!!
        }
        // fromShop is not set on these holders here, unlike in ProductAdapter.
        return ProductViewHolder(inflater.inflate(R.layout.item_product_market,parent,false),onClickItem)
    }
    override fun onViewDetachedFromWindow(holder: BaseHolder<Community>) {
        super.onViewDetachedFromWindow(holder)
        if(holder is ProductViewHolder){
            holder.disposable?.dispose()
        }
    }

    override fun onViewAttachedToWindow(holder: BaseHolder<Community>) {
        super.onViewAttachedToWindow(holder)
        if(holder is ProductViewHolder){
            holder.startCountDownTimeSale()
        }
    }
    override fun onViewRecycled(holder: BaseHolder<Community>) {
        super.onViewRecycled(holder)
        if(holder is ProductViewHolder){
            ImageUtils.clearGlide(holder.itemView.context,holder.ivPhoto)
        }
    }
    override fun getItemViewType(position: Int): Int {
        if(position==0){
            return ITEM_HEADER
        }
        return super.getItemViewType(position)
    }
    /**
     * HeaderSlideShow does not override bind, so its photos come only from the four fixed image
     * URLs added in init.
     */
    class HeaderSlideShow(itemView: View, recycledViewPool: RecyclerView.RecycledViewPool) : BaseHolder<Community>(itemView){
        private val listPhoto = ArrayList<String>()
        private var adapterPhotos : PhotosAdapter?=null
        init {
            rvPhotos.setRecycledViewPool(recycledViewPool)
            adapterPhotos = PhotosAdapter(LayoutInflater.from(itemView.context)).apply { setHasStableIds(true) }
            rvPhotos.apply {
                // Keeps one off-screen photo view cached alongside the shared pool.
                setItemViewCacheSize(1)
                layoutManager= SmoothLinearLayoutManager(itemView.context,LinearLayoutManager.HORIZONTAL,false)
                adapter = adapterPhotos
            }

            listPhoto.add("https://sakurafashion.vn/upload/sanpham/4745-top-7-shop-quan-ao-dep-o-ha-long-tp-quang-ninh.jpg")
            listPhoto.add("http://www.xuhuong365.com/wp-content/uploads/2018/05/mot-so-kieu-ao-thun-nu-dep-pho-bien.jpg")
            listPhoto.add("http://nguonhangsi.com.vn/wp-content/uploads/2018/05/bo-quan-ao-nu-bo.png")
            listPhoto.add("https://toplist.vn/images/800px/oversize-shop-146418.jpg")
            // PagerSnapHelper makes scrolling stop on one whole photo at a time, and the indicator
            // tracks the same RecyclerView.
            val snapHelper = PagerSnapHelper()
            snapHelper.attachToRecyclerView(rvPhotos)
            indicator.attachToRecyclerView(rvPhotos)
            // The data is set last, after the layout manager, adapter, snap helper and indicator
            // are attached to rvPhotos.
            adapterPhotos?.setDataSource(listPhoto)
        }
    }
}
