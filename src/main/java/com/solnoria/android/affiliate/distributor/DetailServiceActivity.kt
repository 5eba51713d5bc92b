/*
 * Displays one discount-code service and lets the user choose a quantity and go to checkout. init
 * reads the user id, code id and multiple-buy flag from the intent, attaches the observer, and
 * after 400 ms requests the detail from DistributorViewModel. When detailDiscountCode delivers a
 * value, the scroll content and buy bar become visible and setData fills in prices, description,
 * image and the share action. quantity is shared state: the increase and decrease listeners change
 * it and recompute the total through calculateFinalPrice with the sale price, and buy-now passes
 * the current value to checkout.
 */
package com.solnoria.android.affiliate.distributor

import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.data.model.affiliate.DiscountCode
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.bindView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.Solnoria
import com.solnoria.android.affiliate.R
import com.solnoria.android.common.ul.LikeCommentShareView
import com.solnoria.android.common.utils.AppUtils
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.affiliate.distributor.DistributorViewModel
import com.solnoria.android.utils.delay
import com.solnoria.android.utils.toFormatCurrency

class DetailServiceActivity : BaseActivityViewModel<DistributorViewModel>() {
    /**
     * Read from the "id" extra, defaulting to 0, and sent with userID in the detail request.
     */
    var idDiscountCode: Long = 0
    /**
     * Read from the "user_id" extra, defaulting to 0.
     */
    var userID: Long = 0

    private val toolbar_normal by bindView<ViewGroup>(solnoria.com.splitapp.ktshanoi.R.id.toolbar_normal)
    private val tv_title_menu by bindView<FontTextView>(solnoria.com.splitapp.ktshanoi.R.id.tv_title_menu)
    private val img_back by bindView<View>(solnoria.com.splitapp.ktshanoi.R.id.img_back)

    /**
     * Starts at 1 and can only be lowered back to 1. setData does not reset it, so a later
     * delivery of the detail keeps the quantity already chosen.
     */
    var quantity = 1
    /**
     * A value of 0 hides the quantity selector in setData; any other value shows it. When the
     * "multiple-buy" extra is missing, the default is 1.
     */
    var isMultipleBuy = 1 //mua n san pham
    override fun getClassViewModel() = DistributorViewModel::class.java
    override fun getLayoutId() = R.layout.activity_detail_discount_code
    override fun getToolbar() = toolbar_normal

    override fun init() {
        event()
        userID = intent.getLongExtra("user_id", 0.toLong()).value()
        idDiscountCode = intent.getLongExtra("id", 0)
        isMultipleBuy = intent.getIntExtra("multiple-buy", 1)
        // The request runs 400 ms later through delay. By then the extras above have been stored,
        // so the lambda sends the values taken from the intent.
        delay(400) { viewModel.getDetailService(idDiscountCode, userID) }
    }

    private fun event() {
        viewModel.detailDiscountCode().observe(this) {
            // The content and buy bar are shown only once detail data has arrived.
            findViewById<NestedScrollView>(R.id.scroll).visible()
            findViewById<FrameLayout>(R.id.llBuy).visible()
            setData(it)
        }

        img_back.setOnClickListener() { onBackPressed() }

        tv_title_menu.setText(com.solnoria.android.R.string.service_solnoria)
    }

    private fun setData(data: DiscountCode) {
        if (isMultipleBuy == 0) {
            findViewById<ConstraintLayout>(R.id.clProductNumber).gone()
        } else {
            findViewById<ConstraintLayout>(R.id.clProductNumber).visible()
        }
        // The starting total uses the sale price and the current quantity, which is 1 on the first
        // delivery.
        findViewById<FontTextView>(R.id.totalAmountValue)
            .setText(
                data.calculateFinalPrice(
                    data.salePrice.value(),
                    quantity
                ).toFormatCurrency()
            )
        findViewById<FontTextView>(R.id.tvCodeName).text = data.name
        // The sale branch runs only when isNotNullAndZero accepts salePrice and it differs from
        // price. In that case the original price is struck through and the sale price is shown.
        // Otherwise the sale label and value are hidden, and the original price appears without a
        // strike.
        if (isNotNullAndZero(data.salePrice) && data.price != data.salePrice) {
            // The strike-through flag is combined into the existing paint flags with OR. It is
            // only ever added, never cleared here.
            findViewById<FontTextView>(R.id.tvValueOriginPrice).apply { paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG }
            findViewById<FontTextView>(R.id.tvValueSalePrice).asyncText(data.salePrice.value().toFormatCurrency())
        } else {
            findViewById<FontTextView>(R.id.tvSalePrice).gone()
            findViewById<FontTextView>(R.id.tvValueSalePrice).gone()
        }
        // A null or empty description hides the whole description block; otherwise the text is
        // rendered as HTML.
        if (data.description.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.descriptionServiceWrapper).gone()
        } else {
            findViewById<FontTextView>(R.id.serviceInfoValue).setHtml(data.description.value())
        }

        // The original price is written in both branches above.
        findViewById<FontTextView>(R.id.tvValueOriginPrice).asyncText(data.price.value().toFormatCurrency())
        ImageUtils.loadImage(this, data.image.value(), findViewById(R.id.image))
        findViewById<LikeCommentShareView>(R.id.layoutLike).setOnClickShareListener {
            // The share link is built from the service id and the current user's af_key and
            // use_id. Those are read with safe calls, so they can be null when there is no user.
            AppUtils.shareLinkSolnoriaService(data.id.value(), Solnoria.getInstance().user?.af_key, Solnoria.getInstance().user?.use_id)
        }
        findViewById<FontTextView>(R.id.tvQuantity).setText(quantity.value().toString())

        //tăng giảm số lượng sản phẩm
        findViewById<AppCompatImageView>(R.id.btnIncreaseNumber).setOnClickListener {
            // There is no upper limit on the quantity here. Each tap increments it, then redraws
            // the count and the total.
            quantity++;
            findViewById<FontTextView>(R.id.tvQuantity).setText(quantity.toString())
            findViewById<FontTextView>(R.id.totalAmountValue)
                .setText(
                    data.calculateFinalPrice(
                        data.salePrice.value(),
                        quantity
                    ).toFormatCurrency()
                )
        }
        findViewById<AppCompatImageView>(R.id.btnDecreaseNumber).setOnClickListener {
            // This guard keeps the quantity at 1 or more; tapping decrease at 1 does nothing.
            if (quantity > 1) {
                quantity--
                findViewById<FontTextView>(R.id.tvQuantity).setText(quantity.toString())
                findViewById<FontTextView>(R.id.totalAmountValue)
                    .setText(
                        data.calculateFinalPrice(
                            data.salePrice.value(),
                            quantity
                        ).toFormatCurrency()
                    )
            }
        }
        findViewById<FontTextView>(R.id.tvBuyNow).setOnClickListener {
            // When the code does not allow multiple purchases (iMultiBuy 0) and iBuy is 1, an
            // aff_bought dialog is shown instead of opening checkout.
            if (data.iMultiBuy == 0 && data.iBuy == 1) {
                DialogFactory.showSimpleDialog(this, getString(com.solnoria.android.R.string.aff_bought), getString(com.solnoria.android.R.string.notify_title))
            } else {
                // Checkout receives the whole DiscountCode together with the quantity chosen at
                // the time of the tap.
                Navigator.checkoutSolnoriaService(this, data,quantity)
            }
        }
    }
}
