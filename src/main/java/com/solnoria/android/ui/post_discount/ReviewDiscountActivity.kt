/*
 * Shows a review screen for a discount post before it is submitted. It reads the PostDiscount from
 * the intent, asks the view model for review rows and lists them in a RecyclerView. While any row
 * has a null value, a warning stays visible and the post button does nothing. For sell type 1, the
 * price check runs first and the discount value is copied into the percent or price field; product
 * ids are then collected and the view model posts. The caller gets result 156 after a post, or
 * RESULT_OK with a row id after an edit.
 */
package com.solnoria.android.ui.post_discount

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.post_discount.PostDiscount
import solnoria.com.core_app.data.model.post_discount.ReviewDiscount
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.getAt
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.isVisible
import solnoria.com.core_app.utils.replaceKeyContent
import solnoria.com.core_app.utils.setVisibility
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.post_discount.adapter.ReviewAdapter
import com.solnoria.android.utils.toFormatCurrency
import java.io.Serializable

class ReviewDiscountActivity : BaseActivityViewModel<PostDiscountViewModel>() {
    private lateinit var adapter: ReviewAdapter
    private lateinit var postData: PostDiscount

    override fun getLayoutId(): Int = R.layout.activity_review_discount

    override fun getToolbar(): ViewGroup? = findViewById<Toolbar>(R.id.header)

    /**
     * setupAdapter must run before event, because event sets a listener on the lateinit adapter.
     * postData is assigned after the listeners are set, which works because they only read it when
     * they fire later.
     */
    override fun init() {
        setupAdapter()
        event()
        // If the extra is missing, an empty PostDiscount is used, so the reviews request still
        // runs.
        postData = intent.getParcelableExtra("discount") ?: PostDiscount()
        viewModel.getReviews(postData)

        // Product type 1 shows the current user's shop logo; any other type shows the first
        // product's image.
        if (postData.productType == 1) {
            ImageUtils.loadImage(
                this,
                Solnoria.instance.user?.shop?.logoPath.value(),
                findViewById(R.id.image)
            )
        } else {
            ImageUtils.loadImage(
                this,
                postData.listProduct?.getAt(0)?.imageUrl.value(),
                findViewById(R.id.image)
            )
        }
    }

    private fun event() {
        viewModel.postDiscountData.observe(this) {
            R.string.shop_management_consignment_order_5.getStringFromAPI().toast()
            // The caller receives result code 156 once the post has succeeded.
            setResult(156)
            finish()
        }

        findViewById<ImageView>(R.id.ivBack).setOnClickListener { finish() }
        adapter.setListener(object : ReviewAdapter.Listener {
            override fun onEdit(data: ReviewDiscount) {
                // Editing a row returns RESULT_OK with that row's id under "id", so the caller can
                // act on that row.
                setResult(
                    RESULT_OK,
                    Intent().putExtra("id", data.id as Serializable?)
                )
                finish()
            }
        })
        viewModel.reviewsData.observe(this) {
            adapter.setDataSource(it)
            // The warning's visibility is the only gate the post button checks.
            findViewById<FontTextView>(R.id.tvWaring).setVisibility(it.any { it.value == null })
        }
        findViewById<FontTextView>(R.id.tvPost).setOnClickListener {
            if (!findViewById<FontTextView>(R.id.tvWaring).isVisible()) {
                if (postData.sellType == 1) {
                    val error = validatePrice()
                    if (error.isEmpty()) {
                        when (postData.priceDiscountType) {
                            // Type 1 treats the value as a percent and truncates it with toInt, so
                            // 12.7 becomes 12; any other type stores it as a price.
                            1 -> postData.discountPercent = postData.priceDiscountValue?.toInt()
                            else -> postData.discountPrice = postData.priceDiscountValue
                        }
                    } else {
                        error.toast()
                        return@setOnClickListener
                    }
                }
                if (postData.listProduct.isNotNullAndEmpty()) {
                    postData.productIds =
                        postData.listProduct!!.map { it.id.value().toLong() }.toLongArray()
                }
                viewModel.postDiscount(postData)
            }
        }
    }

    /**
     * Returns an empty string when the prices pass, or otherwise a message. The final price for
     * type 2 is price minus value, so 100 and 30 give 70. Any other type treats the value as a
     * percent, so 100 and 20 give 80. The !! calls throw if price, value or merchantValue is null.
     */
    private fun validatePrice(): String {
        val price = if (postData.priceDiscountType == 2) {
            if (postData.priceDiscountValue!! > postData.price!!)
                return R.string.shop_management_post_coupon_60.getStringFromAPI(R.string.ms_fail_compare_min)
                    .value().replaceKeyContent(getString(R.string.solnoria_key_0) to R.string.shop_management_post_coupon_61.getStringFromAPI(R.string.discount_price))
                    .replaceKeyContent(getString(R.string.solnoria_key_1) to R.string.shop_management_post_coupon_44.getStringFromAPI())
            postData.price!! - postData.priceDiscountValue!!
        } else {
            postData.price!! - (postData.priceDiscountValue!! * postData.price!! / 100)
        }
        // Affiliate type 1 skips the merchant check. Otherwise, a merchantValue above the final
        // price fails, and the formatted final price is appended to the message.
        return if (postData.affiliateType != 1 && postData.merchantValue!! > price) {
            R.string.shop_management_post_coupon_60.getStringFromAPI(R.string.ms_fail_compare_min)
                .replaceKeyContent(getString(R.string.solnoria_key_0) to R.string.shop_management_post_coupon_57.getStringFromAPI())
                .replaceKeyContent(getString(R.string.solnoria_key_1) to R.string.shop_management_post_coupon_61.getStringFromAPI(R.string.discount_price)) + " " + price.toFormatCurrency()
        } else ""
    }

    private fun setupAdapter() {
        adapter = ReviewAdapter(LayoutInflater.from(this))

        findViewById<RecyclerView>(R.id.rvDiscount).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.rvDiscount).layoutManager = LinearLayoutManager(
            this
        )
        findViewById<RecyclerView>(R.id.rvDiscount).adapter = adapter
    }

    override fun getClassViewModel(): Class<PostDiscountViewModel> =
        PostDiscountViewModel::class.java
}
