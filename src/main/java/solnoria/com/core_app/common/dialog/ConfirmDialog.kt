/*
 * Builds a centered confirm dialog through chained setters. The setters store a title, a body, two
 * button labels and two click callbacks, which are applied once the view exists. init wires the
 * click handlers first and then fills the views. The title and labels go through check, with a
 * fallback string from getStringFromAPI. The body is set as plain text or, when the HTML flag is
 * on, converted through asyncHtml and set from its callback. Each button runs its callback before
 * dismissing, so the callback runs while the dialog is still open.
 */
package solnoria.com.core_app.common.dialog

import solnoria.com.core_app.R
import solnoria.com.core_app.utils.asyncHtml
import solnoria.com.core_app.utils.check
import solnoria.com.core_app.utils.getStringFromAPI
import kotlinx.android.synthetic.main.dialog_confirm.tvContent
import kotlinx.android.synthetic.main.dialog_confirm.tvNegative
import kotlinx.android.synthetic.main.dialog_confirm.tvPositive
import kotlinx.android.synthetic.main.dialog_confirm.tvTitle

open class ConfirmDialog : BaseCenterDialog() {
    private var title: String? = null
    private var content: String? = null
    /**
     * When true, content is converted through asyncHtml instead of being set as plain text.
     */
    private var isContentHTML = false
    private var positiveText: String? = null
    private var negativeText: String? = null

    /**
     * Both callbacks are optional. When one is unset, its button only dismisses the dialog.
     */
    private var positiveClick: (() -> Unit)? = null
    private var negativeClick: (() -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_confirm
    }

    override fun init() {
        event()
        initData()
    }

    private fun initData() {
        tvTitle.text = check(title, getStringFromAPI(R.string.menu_38))

        if (isContentHTML) {
            // The text arrives through a callback, so the body is set only when asyncHtml delivers
            // it.
            content.asyncHtml { text ->
                tvContent.text = text
            }
        } else {
            tvContent.text = content
        }

        tvPositive.text = check(positiveText, getStringFromAPI(R.string.common_34))
        tvNegative.text = check(negativeText, getStringFromAPI(R.string.common_16))
    }

    private fun event() {
        tvPositive.setOnClickListener {
            positiveClick?.invoke()
            dismiss()
        }

        tvNegative.setOnClickListener {
            negativeClick?.invoke()
            dismiss()
        }
    }

    companion object {
        fun create(): ConfirmDialog {
            return ConfirmDialog()
        }
    }

    /**
     * These setters must run before the view is created. initData reads the fields only once,
     * during init.
     */
    fun setTitle(title: String): ConfirmDialog {
        this.title = title
        return this
    }

    /**
     * Set nội dung
     * Khong html
     */
    fun setContent(content: String): ConfirmDialog {
        this.content = content
        return this
    }

    /**
     * Có phải là nội dung html không
     */
    fun isContentHTML(isHtml: Boolean): ConfirmDialog {
        this.isContentHTML = isHtml
        return this
    }

    /**
     * Đồng ý
     */
    fun setPositiveText(positiveText: String): ConfirmDialog {
        this.positiveText = positiveText
        return this
    }

    /**
     * Huỷ
     */
    fun setNegativeText(negativeText: String): ConfirmDialog {
        this.negativeText = negativeText
        return this
    }

    /**
     * click vào nút ok
     */
    fun setPositiveClick(onClick: () -> Unit): ConfirmDialog {
        this.positiveClick = onClick
        return this
    }

    /**
     * Click vào nút close
     */
    fun setNegativeClick(onClick: () -> Unit): ConfirmDialog {
        this.negativeClick = onClick
        return this
    }
}
