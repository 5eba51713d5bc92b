/*
 * Shows one product's price, sale countdown, like, comment and share actions, and a color, size
 * and material picker with a purchase quantity. initEventAndData reads the ProductDetail from the
 * arguments, draws the like and comment counts and the sale banner, then builds three
 * PropertyAdapters whose lambdas cascade: color refreshes sizes and materials, size refreshes
 * materials, and all three end in changeInfo. changeInfo matches the selections to one entry of
 * productParams, and that entry drives the host activity's images, the price, the stock and the
 * quantity limits. A one-second interval counts the sale down and reloads the host activity when
 * it expires. The host reads the chosen variant id and the quantity back through dpProductId and
 * quantity.
 */
package com.solnoria.android.ui.detail_product.fragment

import android.graphics.Paint
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer

import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.model.post_product.ProductProperties
import solnoria.com.core_app.data.model.product_detail.ProductDetail
import solnoria.com.core_app.data.model.comment.IDsComment
import solnoria.com.core_app.data.model.comment.TypeHeader
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.formatStringMultiLanguage
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.int
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.text
import solnoria.com.core_app.utils.addOnChangeDelay

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.ul.SpacingDecoration
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.detail_product.DetailProductActivity
import com.solnoria.android.ui.share.dialog.DialogActionShare
import com.solnoria.android.ui.social.ListLikeApp
import com.solnoria.android.utils.toPx
import com.solnoria.android.utils.toFormatCurrency
import com.solnoria.android.utils.checkContainDate

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_cost_product_detail.*

class CostProductFragment : BaseFragmentViewModel<CostProductViewModel>() {

    // Holds the countdown subscription, which is cleared when the sale ends or in onDestroy.
    private val compositeDisposable = CompositeDisposable()
    // Seconds left until the sale ends, taken from endDateSale (in seconds) minus the current time
    // in seconds.
    private var dateRemainSale = 0L

    // Set true when a like request is sent and back to false when its result or error arrives.
    private var isLike: Boolean = false

    private var productData: ProductDetail? = null
    // Variant matched by filterProperties; when it is null, price and stock fall back to the
    // product-level fields.
    private var productProperty: ProductProperties? = null
    // Starts at 1 and is clamped to minBuy and stock by setQuantity, the plus and minus buttons
    // and the edit field.
    private var countProduct = 1

    private var colorAdapter: PropertyAdapter? = null
    private var sizeAdapter: PropertyAdapter? = null
    private var materialAdapter: PropertyAdapter? = null


    override fun getClassViewModel(): Class<CostProductViewModel> {
        return CostProductViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_cost_product_detail
    }

    override fun initEventAndData(view: View) {
        setupViewModel()
        event()
        // The key must match the one written in newInstance, and the !! throws if the argument is
        // missing.
        productData = requireArguments().getParcelable<ProductDetail>("product-detail")!!
        tvName.text = productData?.name

        setViewSaleOff()

        productData?.let { setDataActions(it) }

        // setProperties must run first, because its show calls set the adapter selections that
        // changeInfo reads.
        setProperties()
        changeInfo()
    }

    private fun setupViewModel() {
        with(viewModel) {
            // On a like error the optimistic toggle made in the like click handler is undone by
            // updateLikeMedia.
            errorLike()?.observe(this@CostProductFragment, Observer {
                showError(it?.msg.value())
                isLike = false
                updateLikeMedia()
            })

            like()?.observe(this@CostProductFragment, Observer {
                isLike = false
            })
        }
    }

    private fun setProperties() {
        rvColors.apply {
            // The color lambda refreshes sizes before materials, because showSizes resets the size
            // selection that getListMaterial filters on.
            colorAdapter = PropertyAdapter(layoutInflater){
                showSizes(getListSize())
                showMaterials(getListMaterial())
                changeInfo()
            }

            adapter = colorAdapter
            addItemDecoration(SpacingDecoration(15.toPx(), 0))
        }

        rvSize.apply {
            // A size change affects only the material list, so colors are left alone.
            sizeAdapter = PropertyAdapter(layoutInflater) {
                showMaterials(getListMaterial())
                changeInfo()
            }

            adapter = sizeAdapter
            addItemDecoration(SpacingDecoration(15.toPx(), 0))
        }

        rvMaterial.apply {
            materialAdapter = PropertyAdapter(layoutInflater) {
                changeInfo()
            }

            adapter = materialAdapter
            addItemDecoration(SpacingDecoration(15.toPx(), 0))
        }

        // Each show call selects the first item, so the starting variant is the first color, the
        // first size for it and the first material for both.
        showColors(getListColor())
        showSizes(getListSize())
        showMaterials(getListMaterial())
    }

    // filterProperties runs first because setImages, setPrice and setQuantity all read
    // productProperty.
    private fun changeInfo() {
        filterProperties()
        (activity as? DetailProductActivity)?.setImages(productProperty?.id.value())
        setPrice()
        setQuantity()
    }

    // An empty list only hides the group here, while sizes and materials also clear their
    // selection.
    private fun showColors(colors: List<String>) {
        if (colors.isNotNullAndEmpty()) {
            colorAdapter?.apply {
                selectedProperty = colors.firstOrNull()
                setDataSource(colors)
            }
            groupColors.visible()
        } else {
            groupColors.gone()
        }
    }

    private fun showSizes(sizes: List<String>) {
        println("debug: showSize: $sizes, first: ${sizes.firstOrNull()}")
        if (sizes.isNotNullAndEmpty()) {
            sizeAdapter?.apply {
                selectedProperty = sizes.firstOrNull()
                setDataSource(sizes)
            }
            groupSizes.visible()
        } else {
            // A null selection makes filterProperties and getListMaterial ignore size entirely.
            sizeAdapter?.selectedProperty = null
            groupSizes.gone()
        }
    }

    private fun showMaterials(materials: List<String>) {
        println("debug: showMaterial: $materials, first: ${materials.firstOrNull()}")
        if (materials.isNotNullAndEmpty()) {
            materialAdapter?.apply {
                selectedProperty = materials.firstOrNull()
                setDataSource(materials)
            }
            groupMaterials.visible()
        } else {
            materialAdapter?.selectedProperty = null
            groupMaterials.gone()
        }
    }

    private fun event() {
        // The like is toggled optimistically before the request; for example, not liked with 10
        // likes becomes liked with 11.
        llLike.setOnClickListener {
            if (Solnoria.isLogged()) {
                productData?.let { product ->
                    product.countLikes = if (!product.liked.value()) product.countLikes + 1 else product.countLikes - 1
                    product.liked = !product.liked
                    ivHear.isSelected = product.liked
                    tvCountLike.asyncText(product.countLikes.toString())
                    viewModel.like(product.id.value().toLong())
                }

                isLike = true
            }
        }

        // Opens the list of users who liked this product, keyed by the product id.
        tvCountLike.setOnClickListener {
            productData?.let { product ->
                Navigator.openListLike(this@CostProductFragment.requireContext(), ListLikeApp().apply {
                    id = product.id.value().toLong()
                    type = ListLikeApp.Type.PRODUCT
                })
            }
        }

        llComment.setOnClickListener {
            // The comment screen gets the shop owner and an IDsComment built from the product id,
            // with an empty second field and type PRODUCT.
            Navigator.openComment(requireContext(), productData?.shop?.toOwner()
            ) {
                IDsComment("${productData?.id.value()}", "").apply {
                    type = TypeHeader.PRODUCT
                }
            }
        }

        // The dialog kind is 50 only when proType is 0, and 51 otherwise, including when proType
        // is null.
        llShare.setOnClickListener {
            productData?.let { product ->
                DialogActionShare.newsInstance(
                        if (product.proType != null && product.proType == 0) 50 else 51,
                        productDetail = product
                ).showDialog(parentFragmentManager)
            }
        }

        iconMinus.setOnClickListener {
            // The count never goes below minBuy; with minBuy 2 and a count of 2, a press does
            // nothing.
            if (countProduct > productData?.minBuy.value()) {
                countProduct--
                edtCountProduct.text(countProduct.toString())
            }
        }

        iconPlus.setOnClickListener {
            // The upper bound is the stock of the matched variant, or of the product when no
            // variant matched.
            if (countProduct < sumInStock) {
                countProduct++
                edtCountProduct.text(countProduct.toString())
            }
        }

        // The typed value is checked with a 500 delay; with minBuy 3 and stock 10, 1 becomes 3, 15
        // becomes 10 and 7 is kept, while stock below minBuy accepts any input.
        edtCountProduct.addOnChangeDelay(500, {
            val count = it.int()
            if (sumInStock < productData?.minBuy.value()) {
                countProduct = count
            } else if (count < productData?.minBuy.value()) {
                countProduct = productData?.minBuy.value()
                edtCountProduct?.text(countProduct.toString())
            } else if (count > sumInStock) {
                countProduct = sumInStock
                edtCountProduct?.text(countProduct.toString())
            } else {
                countProduct = count
            }
        }, { })
    }

    // Reverses the liked flag and moves the count the opposite way, for example liked with 11 back
    // to not liked with 10, then redraws; the !! throws when productData is null.
    private fun updateLikeMedia() {
        productData?.apply {
            val like = liked
            val countLike = countLikes.value()
            val nextCountLike = if (like.value()) countLike - 1 else countLike + 1
            this.liked = !liked
            this.countLikes = nextCountLike
        }
        setDataActions(productData!!)
    }

    private fun setDataActions(productData: ProductDetail) {
        ivHear.isSelected = productData.liked.value()
        tvCountComment.asyncText(productData.countComments.value().toString())
        tvCountLike.asyncText(productData.countLikes.value().toString())
    }

    private fun setViewSaleOff() {
        // Begin and end are stored in seconds and multiplied by 1000 so checkContainDate can
        // compare them with the current time in milliseconds.
        val isSaleOn = productData?.isSaleOff != null && productData?.isSaleOff == 1
        val inSale = if (isSaleOn) {
            Date().time.checkContainDate(productData?.beginDateSale.value() * 1000, productData?.endDateSale.value() * 1000)
        } else false

        if (inSale) {
            // For example, an end of 1,000,100 s and a current time of 1,000,000 s leave 100
            // seconds.
            dateRemainSale = productData?.endDateSale.value() - Date().time / 1000
            startCountDown()
        } else {
            groupSaleOff.gone()
        }

        // promotion
        if (productData?.isAffiliate == 1 && Solnoria.isLogged()) {
            // The note appears only for affiliate products and logged-in users, and is hidden
            // otherwise.
            tvPromotion.text = "* ${getStringMultiLanguage(R.string.product_detail_18)}"
        } else {
            tvPromotion.gone()
        }
    }

    private fun setPrice() {
        // A matched variant supplies price and realPrice; otherwise the product's proCost and
        // salePrice are used.
        val (price, realPrice) = if (productProperty === null) {
            productData?.proCost.value() to productData?.salePrice.value()
        }else {
            productProperty?.price.value() to productProperty?.realPrice.value()
        }

        val unit = if (productData?.productUnit.isNotNullAndEmpty()) " / ${productData?.productUnit}" else ""
        tvPrice.text = "${realPrice.toFormatCurrency()} $unit"

        // With price 200 and realPrice 150, 150 is shown as the main price and 200 is shown struck
        // through; equal values hide the original price.
        if (price == realPrice) {
            tvOriginPrice.gone()
        } else {
            tvOriginPrice.visible()
            tvOriginPrice.text = price.toFormatCurrency()
            tvOriginPrice.apply {
                paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
        }
    }

    private fun setQuantity() {
        // The count is raised to minBuy, then capped at stock. Example: count 12 and
        // stock 5 give 5.
        countProduct = countProduct.coerceAtLeast(productData?.minBuy.value()).coerceAtMost(sumInStock)
        // Shows the stock of the current variant, or of the product when no variant matched.
        tvSumProduct.text = getStringMultiLanguage(R.string.product_detail_23)?.formatStringMultiLanguage("$sumInStock")
        edtCountProduct.setText(countProduct.toString())
    }

    // Reads the matched variant's sum when there is one, and the product's sumInstock otherwise.
    private val sumInStock: Int
        get() = if (productProperty != null) productProperty!!.sum.value()
                else productData?.sumInstock.value()

    private fun startCountDown() {
        // The counter is reduced once before subscribing, since the first tick only fires after
        // one second.
        dateRemainSale--
        compositeDisposable.add(
                Flowable.interval(1000, 1000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // Each tick shows one second less; once the counter is 1 or below, the
                            // countdown stops, the banner hides and the host activity reloads.
                            if (dateRemainSale > 1) {
                                dateRemainSale--
                                tvDate.text = formatDate(dateRemainSale)
                            } else {
                                // clear disposes the interval but leaves the composite usable for
                                // later subscriptions.
                                compositeDisposable.clear()
                                groupSaleOff.gone()

                                (activity as? DetailProductActivity)?.apply {
                                    reload()
                                }
                            }
                        }
        )
    }

    private fun filterProperties() {
        // A null or empty selection does not constrain the match, and the first matching entry in
        // list order wins.
        val color = colorAdapter?.selectedProperty
        val size = sizeAdapter?.selectedProperty
        val material = materialAdapter?.selectedProperty

        productProperty = productData?.productParams?.firstOrNull { dp ->
            (color.isNullOrEmpty() || dp.color == color)
                    && (material.isNullOrEmpty() || dp.material == material)
                    && (size.isNullOrEmpty() || dp.size == size)
        }
    }

    // Non-empty colors, without duplicates, in the order they appear in productParams.
    private fun getListColor(): List<String> = productData?.productParams
        ?.map { it.color.value() }
        ?.filter { it.isNotNullAndEmpty() }
        ?.distinct().value()

    // Only entries with the selected color contribute sizes, or all entries when no color is
    // selected.
    private fun getListSize(): List<String> = productData?.productParams
        ?.filter { it.color == colorAdapter?.selectedProperty || colorAdapter?.selectedProperty == null }
        ?.map { it.size.value() }
        ?.filter { it.isNotNullAndEmpty() }
        ?.distinct().value()

    // Entries must match both the selected size and the selected color, and a null selection lets
    // any value through.
    private fun getListMaterial(): List<String> = productData?.productParams
        ?.filter {
            it.size == sizeAdapter?.selectedProperty || sizeAdapter?.selectedProperty == null
        }
        ?.filter {
            it.color == colorAdapter?.selectedProperty || colorAdapter?.selectedProperty == null
        }
        ?.map { it.material.value() }
        ?.filter { it.isNotNullAndEmpty() }.value()


    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so later ticks cannot update views or reload the host.
        compositeDisposable.clear()
    }

    // 90061 seconds gives 1501 minutes and 25 hours, and so "01 <common_64> 01: 01: 01"; 3725
    // seconds stays under a day and gives "01: 02: 05".
    private fun formatDate(time: Long): String {
        val timeSecondsRemain = time.toInt()
        var minutes = (time / 60).toInt()
        val hours = if (minutes >= 60) {
            minutes / 60
        } else {
            0
        }

        val newTime = if (hours >= 24) {
            val day = "${formatZero(hours / 24)}"
            val astro = getStringMultiLanguage(R.string.common_64).value() //Chú ý thay đổi theo multi language
            val hour = "${formatZero(hours % 24)}"
            minutes %= 60
            "$day $astro $hour: ${formatZero(minutes)}: ${formatZero(timeSecondsRemain % 60)}"
        } else {
            val hour = formatZero(hours)
            minutes %= 60
            "$hour: ${formatZero(minutes)}: ${formatZero(timeSecondsRemain % 60)}"
        }
        return newTime
    }

    private fun formatZero(i: Int): String {
        // Pads a single digit to two places, so 5 becomes "05" and 12 stays "12".
        return if (i < 10) "0$i" else "$i"
    }

    // Id of the matched variant, which the host reads together with the quantity.
    val dpProductId get() = productProperty?.id.value()

    fun getQuantity() = countProduct

    // JvmName renames the JVM getter, because the default getQuantity would clash with the
    // function above.
    val quantity @JvmName("quantityValue") get() = countProduct

    companion object {
        /**
         * Stores the product under the same key that initEventAndData reads.
         */
        fun newInstance(productData: ProductDetail) = CostProductFragment().apply {
            arguments = Bundle().apply {
                putParcelable("product-detail", productData)
            }
        }
    }
}
