/*
 * Checks a price range typed into two fields and shows one shared error line below them. Both
 * fields share one text watcher, which rechecks both values on every keystroke, so editing one
 * field can set or clear the mark on the other. A keyboard subscription toggles both cursors until
 * clearTextChangedListener ends it. isError adds the half-filled checks before reporting whether
 * the error line is showing.
 */
package com.solnoria.findaround.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity

import solnoria.com.core_app.common.ul.SimpleTextWatcherSearch
import solnoria.com.core_app.utils.KeyboardStatus
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.invisible
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.keyboardStatus
import solnoria.com.core_app.utils.visible

import com.solnoria.findaround.R

import io.reactivex.disposables.Disposable

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.layout_range_price_product.view.*

/**
 * View nhập khoảng giá sản phẩm
 */
class RangePriceProductView : LinearLayout, LayoutContainer {

    override val containerView: View?
        get() = this
    // Kept so clearTextChangedListener can dispose the keyboard-status subscription; it stays null
    // when the view is built without attributes, since only that constructor runs init.
    private var disposable: Disposable? = null


    constructor(context: Context) : super(context)

    // Runs init after every property initializer, so handleErrorTextWatcher already exists when it
    // is attached. The context must be a FragmentActivity, because init casts it for the keyboard
    // stream.
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet) {
        gravity = Gravity.CENTER_VERTICAL
        orientation = LinearLayout.VERTICAL

        LayoutInflater.from(context).inflate(R.layout.layout_range_price_product, this, true)
        txtPriceFrom.addTextChangedListener(handleErrorTextWatcher)
        txtPriceTo.addTextChangedListener(handleErrorTextWatcher)

        // Chỉ hiện con trỏ khi bàn phím đang mở
        disposable = keyboardStatus(context as FragmentActivity).subscribe(
                {
                    txtPriceFrom.setCursorVisible(KeyboardStatus.OPEN == it)
                    txtPriceTo.setCursorVisible(KeyboardStatus.OPEN == it)
                },
                { it.printStackTrace() })
    }

    fun setPriceFrom(value: String) {
        txtPriceFrom.setText(value)
    }

    fun setPriceTo(value: String) {
        txtPriceTo.setText(value)
    }

    fun getPriceFrom(): String {
        return txtPriceFrom.getText()
    }

    fun getPriceTo(): String {
        return txtPriceTo.getText()
    }

    private val MAX_PRICE = 2_000_000_000L// 2 tỉ
    private val handleErrorTextWatcher = object : SimpleTextWatcherSearch() {

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            // An empty field counts as 0 here, but both checks below also need both fields filled,
            // so a single filled field always reaches the else branch and clears the error.
            val priceFrom = ((if (getPriceFrom().isNotNullAndEmpty()) getPriceFrom() else "0")).toLong()
            val priceTo = ((if (getPriceTo().isNotNullAndEmpty()) getPriceTo() else "0")).toLong()

            // The limit check wins over the order check: from 3,000,000,000 and to 100 marks only
            // the from field, while from 500 and to 300 fails the second check and marks both.
            if (getPriceFrom().isNotNullAndEmpty() && getPriceTo().isNotNullAndEmpty() && (priceFrom > MAX_PRICE || priceTo > MAX_PRICE)) {
                tvError.visible()
                txtPriceFrom.setErrorInput(priceFrom > MAX_PRICE)
                txtPriceTo.setErrorInput(priceTo > MAX_PRICE)
                tvError.text = getStringFromAPI(R.string.fnb_product_8, R.string.error_max_price)
            } else if (getPriceFrom().isNotNullAndEmpty() && getPriceTo().isNotNullAndEmpty() && priceTo < priceFrom) {
                tvError.visible()
                txtPriceFrom.setErrorInput(true)
                txtPriceTo.setErrorInput(true)
                tvError.text = getStringFromAPI(R.string.fnb_product_9, R.string.error_input_price)
            } else {
                tvError.invisible()
                txtPriceFrom.setErrorInput(false)
                txtPriceTo.setErrorInput(false)
            }
        }
    }

    // After this call, typing no longer updates the error and the cursors stop following the
    // keyboard.
    fun clearTextChangedListener() {

        txtPriceFrom.clearTextChangedListener()
        txtPriceTo.clearTextChangedListener()

        txtPriceFrom.removeTextChangedListener(handleErrorTextWatcher)
        txtPriceTo.removeTextChangedListener(handleErrorTextWatcher)

        disposable?.dispose()
    }

    // Never hides a shown error; it only adds the half-filled cases, so true can also come from
    // the watcher's last limit or order error.
    fun isError() : Boolean {
        if (getPriceFrom().isNotNullAndEmpty() && getPriceTo().isNullOrEmpty()) {
            tvError.visible()
            txtPriceTo.setErrorInput(true)
            tvError.text = getStringFromAPI(R.string.fnb_product_47, R.string.error_input_price_to)
        }else if (getPriceFrom().isNullOrEmpty() && getPriceTo().isNotNullAndEmpty()) {
            tvError.visible()
            txtPriceFrom.setErrorInput(true)
            tvError.text = getStringFromAPI(R.string.fnb_product_48, R.string.error_input_price_from)
        }

        return tvError.visibility == View.VISIBLE
    }

}
