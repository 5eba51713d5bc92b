/*
 * Shows one discount voucher's details: init reads the voucher id and owner id from the launching
 * intent, then asks PostDiscountViewModel for the voucher through the delay helper. The
 * detailDiscount observer caches each response in data, reveals the root view and renders it
 * through showData, which fills the text views, the image and the info list. Swipe refresh reloads
 * the same voucherId, and the view-product button routes on the cached productType, so it only
 * acts once a response has arrived.
 */
package com.solnoria.android.ui.post_discount

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.post_discount.Discount
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.formatStringMultiLanguage
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.isVisible
import solnoria.com.core_app.utils.toDateString
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.common.PageActivity
import com.solnoria.android.ui.post_discount.adapter.DiscountInfoAdapter
import com.solnoria.android.utils.delay
import com.solnoria.android.utils.toFormatCurrency

import kotlinx.android.synthetic.main.activity_detail_discount.*

class DetailDiscountActivity : BaseActivityViewModel<PostDiscountViewModel>() {

    override fun getClassViewModel() = PostDiscountViewModel::class.java

    override fun getLayoutId() = R.layout.activity_detail_discount

    override fun getToolbar(): ViewGroup? = header

    // setupAdapter and event run before the extras are read; the listeners and observer fire
    // later, by which time voucherId and userId are set, and a missing extra leaves 0.
    override fun init() {
        setupAdapter()
        event()
        voucherId = intent.getLongExtra("voucher-id", 0L)
        userId = intent.getLongExtra("id", 0L)
        delay(300){
            viewModel.getDetailDiscount(voucherId)
        }
    }

    // Assigned in setupAdapter and used by showData, so setupAdapter must run before any detail
    // response is delivered.
    private lateinit var infoAdapter: DiscountInfoAdapter

    private fun setupAdapter() {
        val layoutInflater = LayoutInflater.from(this)
        infoAdapter =
            DiscountInfoAdapter(layoutInflater)
        rvInfo.isNestedScrollingEnabled = false
        rvInfo.layoutManager = LinearLayoutManager(this)
        rvInfo.adapter = infoAdapter
    }

    // Latest response from the observer; it stays null until the first load, so clicks on
    // tvViewProduct before then do nothing.
    private var data: Discount? = null
    private var voucherId = 0L
    private var userId = 0L

    private fun event() {
        ivBack.setOnClickListener { finish() }
        tvViewProduct.setOnClickListener {
            // A productType of 1 opens the owner's page on the store tab, with userId narrowed to
            // Int. A productType of 2 opens ProductDiscountActivity with both ids. Any other
            // value, or null data, does nothing.
            if (data?.productType==1){
                Navigator.openPage(
                    this,
                    userId.toInt(),
                    1,
                    PageActivity.SELECTEDTAB.STORE_TAB,
                    0
                )
            } else if (data?.productType==2){
                startActivity(Intent(this, ProductDiscountActivity::class.java).putExtra("id",userId).putExtra
                    ("voucher-id",voucherId))
            }
        }
        viewModel.detailDiscount.observe(this) { dataResponse ->
            data = dataResponse
            // The root view is revealed on the first response; later responses leave it as it is.
            if (!root.isVisible()) root.visible()
            srRefresh.isRefreshing = false
            showData(dataResponse)
        }

        srRefresh.setOnRefreshListener {
            viewModel.getDetailDiscount(voucherId)
        }
    }

    override fun showLoading() {
        srRefresh.isRefreshing = true
    }

    override fun hideLoading() {
        srRefresh.isRefreshing = false
    }

    override fun showError(msg: String?) {
        srRefresh.isRefreshing = false
        super.showError(msg)
    }

    private fun showData(data: Discount) {
        // A discountType of 1 shows the value as a percentage, so 15 becomes " 15%"; every other
        // type shows it as an amount through toFormatCurrency.
        if ( data.discountType == 1) {
            tvDiscountValue.text = " ${data.discountValue}%"
        } else {
            tvDiscountValue.text = " ${data.discountValue.value().toFormatCurrency()}"
        }
        // The button label and count label follow productType; only the non-1 branch fills
        // sumProduct into the string.
        if ( data.productType == 1) {
            tvViewProduct.text=getStringMultiLanguage(R.string.shop_management_coupon_detail_14)
            tvSumProduct.text=getStringMultiLanguage(R.string.shop_management_coupon_detail_6)
        } else {
            tvViewProduct.text=getStringMultiLanguage(R.string.shop_management_coupon_detail_8)
            tvSumProduct.text=getStringMultiLanguage(R.string.shop_management_coupon_detail_4)?.formatStringMultiLanguage(data.sumProduct.value().toString())
        }

        tvMinPrice.text = getStringMultiLanguage(R.string.shop_management_coupon_detail_7)?.formatStringMultiLanguage(data.targetPrice.value().toFormatCurrency())
        // startTime and endTime are in seconds and are multiplied by 1000 to get milliseconds
        // before formatting, so 1700000000 becomes 1700000000000; the common_77 string sits
        // between the two dates.
        tvTime.text =
            (data.startTime.value() * 1000L).toDateString("dd/MM/yyyy HH:mm") + "  ${getStringMultiLanguage(
                R.string.common_77
            )}  " + (data.endTime.value() * 1000L).toDateString("dd/MM/yyyy HH:mm")
        ImageUtils.loadImage(this, data.image.value(), image)
        // The info rows are derived by the view model from the same Discount and replace the
        // adapter's rows.
        infoAdapter.setDataSource(viewModel.getDiscountInfo(data))
    }
}
