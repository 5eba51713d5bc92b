/*
 * Renders the whole landing-page list as a single carousel item. The carousel is a ViewPager2
 * backed by ImageSlideMarketingAdapter, with a caption naming the current page and a page
 * indicator. The pager, page callback, indicator and scale transformer are wired once per holder
 * in init. bind only swaps the adapter's data and resets the caption and the indicator's
 * visibility.
 */
package com.solnoria.android.ui.detai_business.tab_marketing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.ViewPager2
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.common.multiviewadapter_new.ItemBinder
import solnoria.com.core_app.common.multiviewadapter_new.ItemViewHolder
import solnoria.com.core_app.data.model.landing_page.ItemLandingPage
import solnoria.com.core_app.utils.changeRatioHeightView
import solnoria.com.core_app.utils.getAt
import solnoria.com.core_app.utils.setVisibility
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import kotlinx.android.synthetic.main.layout_slide_business_marketing.*
import kotlin.math.abs

class SlideLandingPageBinder : ItemBinder<List<ItemLandingPage>, SlideLandingPageBinder.SlideVh>() {

    override fun canBindData(item: Any?): Boolean {
        // Accepts any List, whatever its element type.
        return item is List<*>
    }

    override fun createViewHolder(parent: ViewGroup?): SlideVh {
        return SlideVh(inflate(parent!!, R.layout.layout_slide_business_marketing), mListener)
    }

    override fun bindViewHolder(holder: SlideVh?, item: List<ItemLandingPage>?) {
        holder?.bind()
    }

    private var mListener: BaseListener.ItemClick<ItemLandingPage>? = null

    fun setListener(listener: BaseListener.ItemClick<ItemLandingPage>) {
        this.mListener = listener
    }

    class SlideVh(itemView: View, listener: BaseListener.ItemClick<ItemLandingPage>? = null) : ItemViewHolder<List<ItemLandingPage>>(itemView) {

        private var adapter: ImageSlideMarketingAdapter? = null

        init {
            val inflater = LayoutInflater.from(itemView.context)
            adapter = ImageSlideMarketingAdapter(inflater)
            // Taps on a slide go straight to the same listener that was given to this binder.
            adapter!!.setListener(listener)
            vpSlide.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Keeps the caption in step with the page the user lands on.
                    tvName.text = item.getAt(position)?.name.value()
                }
            })
            vpSlide.adapter = adapter
            // Keeps three pages on either side attached. With clipping turned off below,
            // neighbouring pages can be drawn beyond the pager's padding.
            vpSlide.offscreenPageLimit = 3
            vpSlide.clipToPadding = false
            vpSlide.clipChildren = false
            vpSlide.isNestedScrollingEnabled = true

            val scrollingPagerIndicator = srIndicator
            scrollingPagerIndicator.attachToPager(vpSlide)

            val compositePageTransformer = CompositePageTransformer()
            // Pages away from the centre are shrunk vertically down to 85%
            compositePageTransformer.addTransformer { page, position ->
                page.scaleY = 0.85f + (1 - abs(position)) * 0.15f
            }
            // By the formula above, position 0 gives scale 1.0, position 0.5 gives 0.925 and ±1
            // gives 0.85. Pages farther out keep shrinking, so position 2 gives 0.7.
            vpSlide.setPageTransformer(compositePageTransformer)

            vpSlide.changeRatioHeightView(clRoot, "3:4")
        }

        fun bind() {
            adapter?.setDataSource(item)
            // Sets the caption for the first page directly after the data is swapped.
            tvName.text = item.getAt(0)?.name.value()
            // Hides the indicator when the list holds zero pages or one page.
            srIndicator.setVisibility(item.size > 1)
        }
    }
}
