/*
 * Shows a bottom dialog of shop actions; init wires each row to start a screen and then dismiss
 * the dialog. A separate service-post path first calls checkPostDiscount on an IO thread and shows
 * a loading dialog while it waits. Back on the main thread it either opens the post form or shows
 * an error. Subscriptions are collected in one CompositeDisposable, which is disposed in
 * onDestroy.
 */
package com.solnoria.android.ui.detai_business.edit

import android.app.Dialog
import android.content.Intent

import solnoria.com.core_app.api.HandelError
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.dialog.BaseBottomDialog
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.post_discount.PostDiscountActivity
import com.solnoria.android.ui.post_product.PostProductActivity
import com.solnoria.android.ui.shop_backend.ctv_management.CtvManagementActivity
import com.solnoria.android.ui.shop_backend.order_management.TypeOrder
import com.solnoria.android.ui.shop_backend.statistical.StatisticalActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_setting_shop.*

class SettingShopFragment : BaseBottomDialog() {

    // Lazy, so a dialog that never subscribes still creates it when onDestroy disposes it.
    private val compositeDisposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }
    // Created once by showLoading and reused by later calls.
    private var loadingDialog: Dialog? = null

    override fun getLayoutId(): Int = R.layout.fragment_setting_shop

    override fun init() {

        tvPostProduct.setOnClickListener {
            startActivity(Intent(context, PostProductActivity::class.java))
            dismiss()
        }

        tvPostService.setOnClickListener {
            // Opens the same screen as posting a product, with the extra post-type set to 2.
            startActivity(Intent(context, PostProductActivity::class.java).putExtra("post-type", 2))
            dismiss()
        }

        tvCreateDiscount.setOnClickListener {
            startActivity(Intent(context, PostDiscountActivity::class.java))
            dismiss()
        }

        tvManageOrder.setOnClickListener {
            // requireContext throws if the dialog is no longer attached.
            Navigator.openOrderManagement(requireContext(), TypeOrder.SHOP)
            dismiss()
        }

        tvStatistic.setOnClickListener {
            startActivity(Intent(context, StatisticalActivity::class.java))
            dismiss()
        }

        tvCtvManagement.setOnClickListener {
            startActivity(Intent(context, CtvManagementActivity::class.java))
            dismiss()
        }

    }

    private  fun showLoading(){
        // The elvis keeps an existing dialog; its text comes from getStringFromAPI given the two
        // resource ids.
        loadingDialog = loadingDialog ?: DialogFactory.simpleLoadingDialog(requireContext(),getStringFromAPI(R.string.common_59,R.string.loading))
        // Skipping show when the dialog is already visible lets repeated calls share one dialog.
        if (!loadingDialog!!.isShowing)
            loadingDialog!!.show()
    }

    private  fun hideLoading(){
        // Does nothing if the loading dialog was never created.
        loadingDialog?.dismiss()
    }

    private fun clickPostService(){
        showLoading()
        compositeDisposable.add(
                BaseDependencies.getServerAPI().checkPostDiscount()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            hideLoading()
                            // Only status 1 opens the form; any other result shows the body's msg,
                            // or a fixed fallback text when msg is null.
                            if (it.body()?.status.value() == 1) {
                                startActivity(Intent(context, PostProductActivity::class.java).putExtra("post-type", 2))
                                dismiss()
                            } else {
                                // context?.apply skips the dialog when the fragment is no longer
                                // attached.
                                context?.apply {
                                    DialogFactory.showSimpleDialog(this, it.body()?.msg
                                                    ?: "Có lỗi xảy ra. Vui lòng thử lại!", "Thông báo"
                                    )
                                }
                            }
                        }, {
                            // On error the loader is hidden and the text HandelError derives from
                            // the throwable is shown.
                            hideLoading()
                            context?.apply {
                                DialogFactory.showSimpleDialog(this, HandelError().getError(it))
                            }
                        })
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing cancels any pending checkPostDiscount call so its callbacks do not run against
        // a destroyed dialog.
        compositeDisposable.dispose()
    }

}
