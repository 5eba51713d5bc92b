/*
 * Shows a centered bottom-style dialog for a product passed in through its arguments, then offers
 * one of two actions depending on the product's affiliate flags. newInstance writes the product,
 * the discount-code flag and the optional origin into a Bundle, and init reads them back under the
 * same keys before it wires the views. A shareable-only product gets a share button that hands off
 * to DialogActionShare. A product that can take affiliates either calls the join API for a
 * logged-in user or opens a registration URL in the in-app browser. The API subscription lives in
 * dispo, which is disposed in onDestroy.
 */
package com.solnoria.android.ui.detail_personal.tab_store

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import solnoria.com.core_app.api.HandelError
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.data.model.Community
import solnoria.com.core_app.data.model.Shop
import solnoria.com.core_app.data.model.product_detail.BaseProduct
import solnoria.com.core_app.data.model.product_detail.ProductDetail
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.formatStringMultiLanguage
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.isNotNullAndZero
import solnoria.com.core_app.utils.makeLinks
import solnoria.com.core_app.utils.setSafeOnClickListener
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.Dependencies
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.share.dialog.DialogActionShare
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ProductCtvDialog : BaseBottomDialog() {
    /**
     * Filled from the arguments in init and later read by share and the button handlers, so all
     * three stay null until init has run.
     */
    private var product: BaseProduct? = null
    private var isDiscountCode: Boolean? = null
    private var from: Int? = null
    /**
     * Holds the joinCtv request started from btnAction, so onDestroy can cancel it.
     */
    private val dispo = CompositeDisposable()

    companion object {
        // The keys written here must match those read in init. "bundle_from" is only written when
        // from is non-null, which lets init tell "not given" apart from a real value.
        fun newInstance(
            product: BaseProduct,
            isDiscountCode: Boolean = false,
            from: Int? = null
        ): ProductCtvDialog {
            val dialog = ProductCtvDialog()
            val bundle = Bundle()
            bundle.putParcelable("product", product)
            bundle.putBoolean("bundle_is_discount_code", isDiscountCode)
            if (from != null)
                bundle.putInt("bundle_from", from)
            dialog.arguments = bundle
            dialog.isCancelable = true
            return dialog
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // requestFeature has to run before the dialog's content is set, so it is done here on the
        // dialog returned by super, before anything else uses it.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun setWindow() {
        dialog?.window?.run {
            setGravity(Gravity.CENTER)
            // Full screen width with a height that wraps the layout, centered vertically.
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Falls back to "0%" when the product or its fee is null. The same string is formatted into
     * tv2 and then passed to makeLinks, so the highlighted part matches the text shown.
     */
    private fun getCtvFee(): String = product?.ctvFee ?: "0%"

    private fun share() {
        val product = product ?: return
        // The share type is chosen here. A discount code gives 83. Otherwise proType 0 gives 50,
        // proType 2 gives 51, and any other proType gives -1.
        val type = when (value(isDiscountCode)) {
            true -> 83
            else -> {
                when (product.proType) {
                    0 -> 50
                    2 -> 51
                    else -> -1
                }
            }
        }
        // In the discount-code case the whole product goes in as baseProduct and productDetail is
        // null. In every other case only a minimal ProductDetail carrying the id and the owner as
        // shop.userId is built, and baseProduct is null.
        val dialog = DialogActionShare.newsInstance(
            type = type,
            productDetail = when (value(isDiscountCode)) {
                true -> null
                else -> ProductDetail().apply {
                    this.id = value(product.id)
                    this.shop = Shop().apply {
                        this.userId = value(product.ownerId?.toInt())
                    }
                }
            },
            baseProduct = when (value(isDiscountCode)) {
                true -> product
                else -> null
            },
            from = from
        )
        dialog.showDialog(activity?.supportFragmentManager)
    }

    override fun init() {
        product = arguments?.getParcelable("product")
        isDiscountCode = arguments?.getBoolean("bundle_is_discount_code", false)
        // getInt would return 0 for a missing key, so the key is checked first and from stays null
        // when newInstance was not given one.
        if (value(arguments?.containsKey("bundle_from")))
            from = arguments?.getInt("bundle_from")

        product?.let { item ->
            val btnAction = requireView().findViewById<FontTextView>(R.id.btnAction)
            // Affiliate products that cannot be added are only shareable. The button text, the two
            // labels and the share action are set up for that case.
            if (value(item.affiliate) and !value(item.canAddAffiliate)) {
                // add san pham cong dong chi dc chia se
                btnAction.text = getStringMultiLanguage(R.string.coupon_detail_28)
                requireView().findViewById<FontTextView>(R.id.tv1).text = getStringMultiLanguage(R.string.coupon_detail_25)
                requireView().findViewById<FontTextView>(R.id.tv2).text = formatStringMultiLanguage(
                    value(getStringMultiLanguage(R.string.coupon_detail_26)),
                    getCtvFee()
                )
                val tv2 = requireView().findViewById<TextView>(R.id.tv2)
                tv2.makeLinks(Triple(getCtvFee(), R.color.pink, null))

                // share runs before dismiss, so the share dialog is shown through this dialog's
                // activity while it is still attached.
                btnAction.setSafeOnClickListener {
                    share()
                    dismiss()
                }
            } else if (value(item.affiliate) and value(item.canAddAffiliate)) {
                requireView().findViewById<FontTextView>(R.id.tv1).text = getStringMultiLanguage(R.string.coupon_detail_25)
                // Logged-in users join through the API from this dialog. Others are sent to a
                // registration page in the browser instead.
                if (Solnoria.isLogged()) {
                    requireView().findViewById<FontTextView>(R.id.tv2).text = getStringMultiLanguage(R.string.coupon_detail_30)
                    btnAction.setOnClickListener {
                        // The affiliate's user id is preferred when isNotNullAndZero accepts
                        // afUserId; otherwise the product owner's id is used.
                        val affiliateUserID = if (isNotNullAndZero(item.afUserId)) item.afUserId else item.ownerId
                        // The request runs on the IO scheduler and its result is delivered on the
                        // main thread. It is added to dispo so that a pending result is dropped
                        // once the dialog is destroyed.
                        dispo.add(
                            Dependencies.affApi.joinCtv(
                                2,
                                value(affiliateUserID),
                                value(item.ownerId?.toInt()),
                                1
                            )
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe({ response ->
                                    val isSuccess = response.body()?.status == 1
                                    // Only a body with status 1 counts as success. Any other
                                    // status, or a null body, shows the body's msg in a simple
                                    // dialog instead.
                                    if (isSuccess) {
                                        toast(getString(R.string.success))
                                        dismiss()
                                    } else {
                                        DialogFactory.showSimpleDialog(
                                            btnAction.context,
                                            value((response.body())?.msg),
                                            "Marketly"
                                        )
                                    }
                                }, {
                                    // Network or parsing failures are turned into a message by
                                    // HandelError and shown without a title.
                                    DialogFactory.showSimpleDialog(
                                        btnAction.context,
                                        HandelError().getError(it)
                                    )
                                })
                        )
                    }
                    btnAction.text = getStringMultiLanguage(R.string.coupon_detail_31)
                } else {
                    // chua dang nhap
                    requireView().findViewById<FontTextView>(R.id.tv2).text = getStringMultiLanguage(R.string.coupon_detail_32)
                    btnAction.setOnClickListener {
                        val affiliateUserID = if (isNotNullAndZero(item.afUserId)) item.afUserId else item.ownerId
                        // For a Community item that has a depositId and hasDepositSetAff, the
                        // referrer is afUserId ?: ownerId and the parent is depositUserIdReceiver.
                        // Every other item uses affiliateUserID as the referrer and ownerId as the
                        // parent.
                        val url =
                            if (item is Community && item.depositId != null && value(
                                    item.hasDepositSetAff
                                )
                            ) {
                                "https://marketly.example/register/verifycode?reg_pa=${item.afUserId
                                    ?: item.ownerId}&type_affiliate=2&parent_id=${item.depositUserIdReceiver}&multiple=1"
                            } else {
                                "https://marketly.example/register/verifycode?reg_pa=$affiliateUserID&type_affiliate=2&parent_id=${item.ownerId}&multiple=1"
                            }
                        // The URL opens first and the dialog closes right after, so the user lands
                        // in the browser.
                        Navigator.openSolnoriaBrowser(btnAction.context, url)
                        dismiss()
                    }
                    btnAction.text = getStringMultiLanguage(R.string.coupon_detail_33)
                }
            }
        }

        // The cancel button is wired whatever the product state is, including when product is
        // null.
        requireView().findViewById<FontTextView>(R.id.btnCancel).setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here cancels an unfinished joinCtv call so its callbacks do not touch a
        // destroyed dialog.
        dispo.dispose()
    }

    override fun getLayoutId() = R.layout.dialog_product_ctv
}
