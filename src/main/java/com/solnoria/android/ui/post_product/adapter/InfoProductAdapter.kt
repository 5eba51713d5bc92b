/*
 * Displays the sections of a product-posting summary as a RecyclerView list, one row per
 * ProductInfo. Each row's id is a string resource id, and it serves as the view type that picks a
 * holder and layout. Most holders read the shared productData when they bind. They show or hide
 * their body, fill nested lists, and set the divider's top margin to 10dp or 0 depending on
 * whether content exists. Call setProduct before rows are bound, since holders read productData
 * only inside bind. A tap on a section title or row is passed to the Listener with the item and
 * its current adapter position.
 */
package com.solnoria.android.ui.post_product.adapter

import android.graphics.Paint
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.adapter.BaseAdapter
import solnoria.com.core_app.common.adapter.BaseHolder
import solnoria.com.core_app.data.model.post_product.PostProduct
import solnoria.com.core_app.data.model.post_product.ProductInfo
import solnoria.com.core_app.utils.asyncHtml
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.getDrawable
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.ui.detail_product.adapter.ProductInfoAdapter
import com.solnoria.android.utils.DataFactory
import com.solnoria.android.utils.TypeSpan
import com.solnoria.android.utils.formatDate
import com.solnoria.android.utils.join
import com.solnoria.android.utils.toNumber
import com.solnoria.android.utils.toSpannable
import kotlinx.android.synthetic.main.layout_describe_detail_product.view.*
import kotlinx.android.synthetic.main.layout_general_info_product.view.*
import kotlinx.android.synthetic.main.layout_item_info_post_product.view.*
import kotlinx.android.synthetic.main.layout_product_attach.view.*
import kotlinx.android.synthetic.main.layout_product_properties.view.*
import kotlinx.android.synthetic.main.layout_roots_product.view.*
import kotlinx.android.synthetic.main.layout_techs_product.view.*
import kotlinx.android.synthetic.main.layout_whole_sale.view.*

class InfoProductAdapter(inflater: LayoutInflater) :
    BaseAdapter<ProductInfo, BaseHolder<ProductInfo>>(inflater) {

    // Stays null until setListener is called, and every click handler uses a safe call, so taps
    // before that do nothing.
    private var mListener: Listener? = null
    // Shared by all inner holders through the outer instance. It starts as a default PostProduct
    // so bind never reads a null product.
    private var productData: PostProduct = PostProduct()

    // Only swaps the reference and does not notify the adapter. Rows that are already bound keep
    // their old content until they are bound again.
    fun setProduct(data: PostProduct) {
        productData = data
    }

    // The row's id doubles as the view type, so it must match one of the R.string ids in
    // onCreateViewHolder. Rows with equal ids share one holder type and its recycled views.
    override fun getItemViewType(position: Int) = dataSource[position].id.value()

    fun setListener(listener: Listener) {
        mListener = listener
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseHolder<ProductInfo> {
        // Product and service variants of a section map to the same holder and layout. Any id not
        // listed falls through to a holder wrapping a bare View, which shows nothing.
        return when (viewType) {
            R.string.product_many_properties, R.string.service_many_properties -> {
                PropertiesVh(
                    inflater.inflate(
                        R.layout.layout_product_properties,
                        parent,
                        false
                    )
                )
            }
            R.string.product_roots, R.string.service_roots -> {
                RootsVh(
                    inflater.inflate(
                        R.layout.layout_roots_product,
                        parent,
                        false
                    )
                )
            }
            R.string.product_techs -> {
                TechVh(
                    inflater.inflate(
                        R.layout.layout_techs_product,
                        parent,
                        false
                    )
                )
            }
            R.string.product_describe_detail -> {
                DetailVh(
                    inflater.inflate(
                        R.layout.layout_describe_detail_product,
                        parent,
                        false
                    )
                )
            }
            // These three ids reuse SEOVh with the empty layout. SEOVh only sets the title and
            // icon through safe calls, so it shows no product data.
            R.string.attach_document, R.string.product_condition_use_voucher, R.string.product_buy_via_affiliate -> {
                SEOVh(
                    inflater.inflate(
                        R.layout.layout_empty_info_product,
                        parent,
                        false
                    )
                )
            }
            // The same holder class as above, paired with a different layout.
            R.string.product_keyword_SEO -> {
                SEOVh(
                    inflater.inflate(
                        R.layout.layout_item_info_post_product,
                        parent,
                        false
                    )
                )
            }
            R.string.product_attached_another -> {
                AttachedVh(
                    inflater.inflate(
                        R.layout.layout_product_attach,
                        parent,
                        false
                    )
                )
            }
            R.string.product_wholesale, R.string.service_wholesale -> {
                WholeSaleVh(
                    inflater.inflate(
                        R.layout.layout_whole_sale,
                        parent, false
                    )
                )
            }
            R.string.product_general_info, R.string.service_general_info -> {
                GeneralInfoVh(
                    inflater.inflate(
                        R.layout.layout_general_info_product,
                        parent, false
                    )
                )
            }
            else -> BaseHolder(View(parent.context))
        }
    }

    // General-info section: shows name, unit, category path, VAT and the price after sale and
    // affiliate reductions.
    inner class GeneralInfoVh(itemView: View) : BaseHolder<ProductInfo>(itemView) {
        override fun bind(data: ProductInfo, position: Int) {
            // Title with a red trailing asterisk marking a required section
            val title = "${data.value} *"
            // The span covers only the last character. For a value "Info", the title is "Info *"
            // with length 6, so range 5..6 colours just the "*".
            containerView?.tvText?.text =
                title.toSpannable(
                    TypeSpan(ForegroundColorSpan(getColor(R.color.red)), title.length - 1, title.length)
                )
            containerView?.icon?.setImageResource(data.icon.value())
            val product = productData
            // An empty name hides the whole block and collapses the divider margin, so this also
            // covers a product that was never filled in.
            if (product.name.isNotEmpty()) {
                containerView?.layoutGeneralInfo?.visible()
                containerView?.tvProductName?.text = product.name
                containerView?.tvUnit?.text = " / ${product.unit}"
                // Category names are joined into a path, so categories Phones and Android give
                // "Phones > Android". value() supplies the fallback when listCategory is null.
                containerView?.tvValueCategory?.asyncText(product.listCategory?.map { it.catName }?.join(" > ").value())
                containerView?.tvValueVAT?.text =
                    DataFactory.getProductVAT(product.isVAT.value())
                // Starts from the listed price and is reduced in place by the sale and then by the
                // affiliate discount.
                var realPrice = product.price.value()
                if (product.isSaleOff == 1 || product.isCollaborator == 1) {
                    containerView?.tvOriginPrice?.visible()
                    if (product.isSaleOff == 1) {
                        containerView?.layoutSale?.visible()
                        // The sale duration is endDate minus startDate, divided by 1000 before
                        // formatDate.
                        containerView?.tvSaleTime?.asyncText(
                            ((product.endDate.value() - product.startDate.value()) / 1000).formatDate()
                        )
                        // When unitSale is 1, valueSale is a percentage of the original price;
                        // otherwise it is a fixed amount. For example, price 200000 with 10
                        // percent gives 20000 off, so realPrice becomes 180000.
                        realPrice -= if (product.unitSale?.equals(1) == true) {
                            (product.price.value() * product.valueSale.value() / 100)
                        } else {
                            product.valueSale.value()
                        }
                    } else {
                        containerView?.layoutSale?.gone()
                    }

                    if (product.isCollaborator == 1) {
                        containerView?.tvPromotion?.visible()
                        containerView?.tvPromotion?.text =
                            "* ${getStringMultiLanguage(R.string.shop_management_post_product_173)}"
                        // The affiliate percentage is taken from the already reduced realPrice,
                        // not the original, so the order matters. Continuing the example, 5
                        // percent of 180000 is 9000, which leaves 171000.
                        realPrice -= if (product.discountTypeAffiliate?.equals(1) == true) {
                            product.discountValueAffiliate.value() * realPrice / 100
                        } else {
                            product.discountValueAffiliate.value()
                        }
                    } else {
                        containerView?.tvPromotion?.gone()
                    }
                    // Binding writes the computed price back into the shared product, so this view
                    // holder mutates the model, not just the view.
                    product.localPrice = realPrice
                    containerView?.tvPrice?.text = realPrice.toNumber()
                    containerView?.tvOriginPrice?.text = product.price?.toNumber()
                    // The strike-through flag is OR-ed in and never removed. The no-discount
                    // branch hides tvOriginPrice instead of clearing the flag.
                    containerView?.tvOriginPrice?.let { it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
                } else {
                    containerView?.layoutSale?.gone()
                    containerView?.tvOriginPrice?.gone()
                    containerView?.tvPromotion?.gone()
                    containerView?.tvPrice?.text = realPrice.toNumber()
                }
                // Also runs on the no-discount path, where localPrice is simply the original
                // price.
                product.localPrice = realPrice
                (containerView?.dividerInfo?.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    getDimen(R.dimen._10dp).toInt()
            } else {
                containerView?.layoutGeneralInfo?.gone()
                (containerView?.dividerInfo?.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
            }
        }

        /**
         * adapterPosition is read at tap time, so the listener gets the row's current position,
         * not the one from bind.
         */
        init {
            containerView?.layoutTitle?.setOnClickListener {
                val position = adapterPosition
                mListener?.onItemClick(getItem(position), position)
            }
        }
    }

    // Wholesale section: only shows or hides its block based on whether listPromotion has entries,
    // and binds no promotion rows itself.
    inner class WholeSaleVh(itemView: View) : BaseHolder<ProductInfo>(itemView) {
        override fun bind(data: ProductInfo, position: Int) {
            containerView?.tvText?.text = data.value
            containerView?.icon?.setImageResource(data.icon.value())

            if (productData.listPromotion.isNotNullAndEmpty()) {
                containerView?.layoutWholeSale?.visible()
                (containerView?.dividerWholeSale?.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    getDimen(R.dimen._10dp).toInt()
            } else {
                containerView?.layoutWholeSale?.gone()
                (containerView?.dividerWholeSale?.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
            }
        }

        init {
            containerView?.layoutTitle?.setOnClickListener {
                val position = adapterPosition
                mListener?.onItemClick(getItem(position), position)
            }
        }
    }

    // Properties section: shows whether color, material and size are among the configured
    // properties.
    inner class PropertiesVh(itemView: View) : BaseHolder<ProductInfo>(itemView) {
        override fun bind(data: ProductInfo, position: Int) {
            containerView?.tvText?.text = data.value
            containerView?.icon?.setImageResource(data.icon.value())

            // The block appears only when both listProperties and listConfig have entries; if
            // either is empty, the block is hidden.
            if (productData.listProperties.isNotNullAndEmpty() && productData.listConfig.isNotNullAndEmpty()) {
                containerView?.layoutProperties?.visible()
                // Here the divider is toggled opposite to the block, instead of having its margin
                // changed as in the other holders.
                containerView?.dividerProductProperties?.gone()
                // The !! follows the non-empty check above. Each of "color", "material" and "size"
                // is drawn in black with a black stroke when listConfig contains it, and in gray
                // otherwise.
                if (productData.listConfig!!.contains("color")) {
                    containerView?.tvColor?.setTextColor(getColor(R.color.black))
                    containerView?.tvColor?.setBackground(getDrawable(R.drawable.bg_stroke_black))
                    containerView?.iconColor?.setColorFilter(getColor(R.color.black))
                } else {
                    containerView?.tvColor?.setTextColor(getColor(R.color.text_color_gray_1))
                    containerView?.tvColor?.setBackground(getDrawable(R.drawable.bg_stroke_gray_2))
                    containerView?.iconColor?.setColorFilter(getColor(R.color.text_color_gray_1))
                }
                if (productData.listConfig!!.contains("material")) {
                    containerView?.tvMaterial?.setTextColor(getColor(R.color.black))
                    containerView?.tvMaterial?.setBackground(getDrawable(R.drawable.bg_stroke_black))
                    containerView?.iconMaterial?.setColorFilter(getColor(R.color.black))
                } else {
                    containerView?.tvMaterial?.setTextColor(getColor(R.color.text_color_gray_1))
                    containerView?.tvMaterial?.setBackground(getDrawable(R.drawable.bg_stroke_gray_2))
                    containerView?.iconMaterial?.setColorFilter(getColor(R.color.text_color_gray_1))
                }
                if (productData.listConfig!!.contains("size")) {
                    containerView?.tvSize?.setTextColor(getColor(R.color.black))
                    containerView?.tvSize?.setBackground(getDrawable(R.drawable.bg_stroke_black))
                    containerView?.iconSize?.setColorFilter(getColor(R.color.black))
                } else {
                    containerView?.tvSize?.setTextColor(getColor(R.color.text_color_gray_1))
                    containerView?.tvSize?.setBackground(getDrawable(R.drawable.bg_stroke_gray_2))
                    containerView?.iconSize?.setColorFilter(getColor(R.color.text_color_gray_1))
                }
            } else {
                containerView?.layoutProperties?.gone()
                containerView?.dividerProductProperties?.visible()
            }
        }

        init {
            containerView?.layoutTitle?.setOnClickListener {
                val position = adapterPosition
                mListener?.onItemClick(getItem(position), position)
            }
        }
    }

    inner class RootsVh(itemView: View) : BaseHolder<ProductInfo>(itemView) {
        /**
         * One nested adapter per holder, created once and reused across binds, so each bind only
         * swaps its data.
         */
        private val rootInfoAdapter = ProductInfoAdapter(LayoutInflater.from(itemView.context))
        override fun bind(data: ProductInfo, position: Int) {
            containerView?.tvText?.text = data.value
            containerView?.icon?.setImageResource(data.icon.value())

            if (productData.rootProduct != null) {
                containerView?.layoutRoots?.visible()
                // The rows come from DataFactory, built from rootProduct. The !! follows the null
                // check on the line above.
                rootInfoAdapter.setDataSource(
                    DataFactory.getRootProductData(productData.rootProduct!!))
                (containerView?.dividerProductRoots?.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    getDimen(R.dimen._10dp).toInt()
            } else {
                containerView?.layoutRoots?.gone()
                // Clears the nested list so a recycled holder does not keep rows from an earlier
                // product.
                rootInfoAdapter.setDataSource(listOf())
                (containerView?.dividerProductRoots?.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
            }
        }

        /**
         * The layout manager and adapter are attached once, when the holder is created, not on
         * every bind.
         */
        init {
            containerView?.rvRootInfo?.layoutManager =
                LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
            containerView?.rvRootInfo?.adapter = rootInfoAdapter
            containerView?.layoutTitle?.setOnClickListener {
                val position = adapterPosition
                mListener?.onItemClick(getItem(position), position)
            }
        }
    }

    inner class TechVh(itemView: View) : BaseHolder<ProductInfo>(itemView) {
        /**
         * isSetBackground is set to true only for this technical-info list; the roots list leaves
         * it unchanged.
         */
        private val techAdapter = ProductInfoAdapter(LayoutInflater.from(itemView.context))
            .apply { isSetBackground = true }

        override fun bind(data: ProductInfo, position: Int) {
            containerView?.tvText?.text = data.value
            containerView?.icon?.setImageResource(data.icon.value())

            if (productData.listTech.isNotNullAndEmpty()) {
                containerView?.layoutTechs?.visible()
                // listTech is passed straight to the nested adapter, after the non-empty check
                // above.
                techAdapter.setDataSource(productData.listTech!!)
                (containerView?.dividerProductTech?.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    getDimen(R.dimen._10dp).toInt()
            } else {
                containerView?.layoutTechs?.gone()
                // Empties the nested list when the section has no entries, as RootsVh does.
                techAdapter.setDataSource(listOf())
                (containerView?.dividerProductTech?.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
            }
        }

        init {
            containerView?.rvTech?.layoutManager =
                LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
            containerView?.rvTech?.adapter = techAdapter
            containerView?.layoutTitle?.setOnClickListener {
                val position = adapterPosition
                mListener?.onItemClick(getItem(position), position)
            }
        }
    }

    // Detail section: renders the HTML description, with the same required-asterisk title as
    // GeneralInfoVh.
    inner class DetailVh(itemView: View) : BaseHolder<ProductInfo>(itemView) {
        override fun bind(data: ProductInfo, position: Int) {
            // Title with a red trailing asterisk marking a required section
            val title = "${data.value} *"
            containerView?.tvText?.text =
                title.toSpannable(
                    TypeSpan(ForegroundColorSpan(getColor(R.color.red)), title.length - 1, title.length)
                )
            containerView?.icon?.setImageResource(data.icon.value())
            if (productData.describeDetail.isNotNullAndEmpty()) {
                containerView?.tvDetail?.visible()
                // The HTML is converted asynchronously, and the result is handed to asyncText in
                // the callback. containerView is looked up again when the callback runs.
                productData.describeDetail.asyncHtml { containerView?.tvDetail?.asyncText(it) }
                (containerView?.dividerDetail?.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    getDimen(R.dimen._10dp).toInt()
            } else {
                containerView?.tvDetail?.gone()
                (containerView?.dividerDetail?.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
            }
        }

        init {
            containerView?.layoutTitle?.setOnClickListener {
                val position = adapterPosition
                mListener?.onItemClick(getItem(position), position)
            }
        }
    }

    // Attached-products section: holds a horizontal list fed by attachedProducts.
    inner class AttachedVh(itemView: View) : BaseHolder<ProductInfo>(itemView) {
        /**
         * Built with the outer adapter's inflater, not one taken from the item view's context.
         */
        private val productAdapter = ProductAttachedAdapter(inflater)
        override fun bind(data: ProductInfo, position: Int) {
            containerView?.tvText?.text = data.value
            containerView?.icon?.setImageResource(data.icon.value())

            if (productData.attachedProducts.isNotNullAndEmpty()) {
                containerView?.rvProduct?.visible()
                productAdapter.setDataSource(productData.attachedProducts!!)
                (containerView?.dividerProduct?.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                    getDimen(R.dimen._10dp).toInt()
            } else {
                containerView?.rvProduct?.gone()
                // Here the list is emptied by assigning dataSource directly, whereas the non-empty
                // branch calls setDataSource.
                productAdapter.dataSource = arrayListOf()
                (containerView?.dividerProduct?.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
            }
        }

        init {
            // A horizontal list, unlike the vertical nested lists in RootsVh and TechVh.
            containerView?.rvProduct?.layoutManager =
                LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            containerView?.rvProduct?.adapter = productAdapter
            containerView?.layoutTitle?.setOnClickListener {
                val position = adapterPosition
                mListener?.onItemClick(getItem(position), position)
            }
        }
    }

    // Title-only sections: binds just the text and icon and reads nothing from productData.
    inner class SEOVh(itemView: View) : BaseHolder<ProductInfo>(itemView) {
        override fun bind(data: ProductInfo, position: Int) {
            containerView?.tvText?.text = data.value
            containerView?.icon?.setImageResource(data.icon.value())
        }

        init {
            // The whole row is clickable here, while the other holders listen only on layoutTitle.
            itemView.setOnClickListener {
                val position = adapterPosition
                mListener?.onItemClick(getItem(position), position)
            }
        }
    }

    // Receives the tapped section's ProductInfo and its adapter position at tap time.
    interface Listener {
        fun onItemClick(data: ProductInfo, position: Int)
    }
}
