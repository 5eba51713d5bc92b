/*
 * Shows the last checkout step for one shop: the product rows, a confirmation section with note,
 * points, discount and total, the receiver, the transporter and the payment method, all read from
 * a shared CheckoutViewModel. Whenever the receiver or the payment method changes, the fragment
 * asks for transporters again, and each transporter change rebinds its block and refreshes the
 * confirmation section. The checkout button calls viewModel.checkout. When resCheckout arrives,
 * handlePayment either finishes the flow or starts a VNPay, MoMo or NganLuong payment, depending
 * on the payment method id. At the same time, a background coroutine removes the shop's products
 * from the local cart for guests and then posts an EditCartEvent.
 */
package com.solnoria.android.ui.main.cart.checkout.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.annotations.ShareViewModel
import solnoria.com.core_app.common.multiviewadapter_new.ItemSection
import solnoria.com.core_app.common.multiviewadapter_new.MultiViewAdapter
import solnoria.com.core_app.data.model.cart.MoMoParam
import solnoria.com.core_app.data.model.cart.PaymentMethod
import solnoria.com.core_app.data.model.cart.ReceiverInfo
import solnoria.com.core_app.data.model.cart.ShopInCart
import solnoria.com.core_app.data.model.cart.Transporter
import solnoria.com.core_app.event.EditCartEvent
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.makeLinks
import solnoria.com.core_app.utils.setOpacityClick
import solnoria.com.core_app.utils.toFormatCurrency
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.ui.main.cart.PaymentExtension
import com.solnoria.android.ui.main.cart.binders.ItemCartBinder
import com.solnoria.android.ui.main.cart.checkout.CheckoutActivity
import com.solnoria.android.ui.main.cart.checkout.CheckoutViewModel
import com.solnoria.android.ui.main.cart.checkout.PaymentMoMoActivity
import com.solnoria.android.ui.main.cart.checkout.activity.PayBankActivity
import com.solnoria.android.ui.main.cart.checkout.activity.PickTransporterActivity
import com.solnoria.android.ui.main.cart.checkout.binders.ItemDataConfirmBinder
import com.solnoria.android.ui.main.cart.checkout.middle_model.DataConfirm
import com.solnoria.android.ui.main.cart.checkout.using_discount_code.UsingDiscountCodeActivity
import com.vnpay.authentication.VNP_AuthenticationActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference
import java.math.BigDecimal

@ShareViewModel
class CheckoutConfirmFragment : BaseCheckoutFragment() {
    /**
     * Stays null until setUpRecyclerView creates it, so every use goes through a safe call, and an
     * update made before that point does nothing.
     */
    private var sectionConfirm: ItemSection<DataConfirm>? = null
    private var mAdapter: MultiViewAdapter = MultiViewAdapter()
    /**
     * Holds the single ShopInCart whose products the list shows; its item is set once from
     * viewModel.shopInCart.
     */
    private val sectionShop: ItemSection<ShopInCart> = ItemSection()


    override fun getShowAction(): Boolean = false

    override fun getClassViewModel(): Class<CheckoutViewModel> {
        return CheckoutViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_checkout_confirm
    }


    /**
     * The order matters: setUpRecyclerView must create sectionConfirm before observers attach,
     * because LiveData that already holds a value calls the observer at once, and that observer
     * updates the section.
     */
    override fun initEventAndData(view: View) {
        setView()
        setUpRecyclerView()
        event()
        observe()
        updateDataConfirm()
    }

    /**
     * Hides the edit icon, the pick radio button and the divider, then adds the "click to pick"
     * hint after the transporter label.
     */
    private fun setView() {
        requireView().findViewById<View>(R.id.ivEdit).gone()
        requireView().findViewById<View>(R.id.rbPick).gone()
        requireView().findViewById<View>(R.id.viewLine).gone()
        requireView().findViewById<FontTextView>(R.id.lbTransporter).text =
                getString(R.string.transporter_method) + " (" + getString(R.string.click_to_pick) + ")"
    }

    private fun setUpRecyclerView() {
        // The first lambda opens the discount code screen with request code 162, which
        // onActivityResult handles. The second receives the points entered and recomputes the
        // total as the price without shipping plus the current transporter fee. For example,
        // 200000 plus a fee of 30000 gives 230000.
        val binderDataConfirm =
                ItemDataConfirmBinder({
                    startActivityForResult(Intent(context, UsingDiscountCodeActivity::class.java)
                            .putExtra("shop_id", viewModel.shopId.value().toLong())
                            .putExtra("bundle_string_json", viewModel.getStringJson())
                            .putExtra("bundle_list_discount_code", ArrayList(viewModel.listDiscountCode.value()))
                            .putExtra("bundle_price_discount", viewModel.priceDiscount.value?.toDouble())
                            .putExtra("bundle_discount_type", viewModel.productType)
                            , 162
                    )
                }) {
                    // toInt drops any fractional part of the points value.
                    viewModel.points = it.toInt()
                    sectionConfirm?.item?.priceTotal = viewModel.calculatePriceNoShipFee().add(viewModel.transporter.value?.fee.value())
                    // Notifies only position 0 with the "payload_final_price" payload, so the
                    // binder can refresh just the total.
                    sectionConfirm?.onChanged(0, 1, "payload_final_price")
                }
        sectionConfirm = ItemSection()
        // The cart binder gets the confirmation binder and section so it can draw them alongside
        // the shop rows.
        mAdapter
                .registerItemBinders(ItemCartBinder(ItemCartBinder.Companion.Type.TYPE_IN_CHECKOUT_CONFIRM, null)
                        .also {
                            it.binderDataConfirm = binderDataConfirm
                            it.sectionConfirm = sectionConfirm
                        }
                )
        mAdapter.addSection(sectionShop)
        // The !! makes a missing shop in the view model throw here, before the list is attached.
        sectionShop.item = viewModel.shopInCart!!
        requireView().findViewById<RecyclerView>(R.id.rvListProduct)
                .apply {
                    adapter = mAdapter
                    layoutManager = LinearLayoutManager(context)
                }
    }

    private fun event() {
        requireView().findViewById<FontTextView>(R.id.tvProcessCheckout)
                .setOnClickListener {
                    checkout()
                }
        requireView().findViewById<View>(R.id.clTransporter)
                .setOpacityClick {
                    // The cast requires transporters to hold an ArrayList. A RESULT_OK reply that
                    // carries a transporter replaces viewModel.transporter, which fires the
                    // transporter observer below.
                    startActivityForResult(Intent(context, PickTransporterActivity::class.java)
                            .putExtra("bundle_transporter", viewModel.transporter.value)
                            .putExtra("bundle_list_transporters", viewModel.transporters.value as ArrayList<Transporter>),
                            {
                                if (it.resultCode == Activity.RESULT_OK) {
                                    it.data?.getParcelableExtra<Transporter>("bundle_transporter")?.let {
                                        viewModel.transporter.value = it
                                    }
                                }
                            }
                    )
                }
    }

    private fun bindPaymentMethod(paymentMethod: PaymentMethod) {
        requireView().findViewById<FontTextView>(R.id.tvPaymentMethod)
                .text = paymentMethod.name.value()
    }

    private fun bindReceiverInfo(receiverInfo: ReceiverInfo) {
        view?.findViewById<FontTextView>(R.id.tvReceiverName)?.text = receiverInfo.name
        view?.findViewById<FontTextView>(R.id.tvReceiverPhone)?.text = receiverInfo.phone
        view?.findViewById<FontTextView>(R.id.tvReceiverAddress)?.text = receiverInfo.address
        view?.findViewById<FontTextView>(R.id.tvReceiverProvince)?.text = receiverInfo.provinceName
        view?.findViewById<FontTextView>(R.id.tvReceiverDistrict)?.text = receiverInfo.districtName
        view?.findViewById<FontTextView>(R.id.tvReceiverWard)?.text = receiverInfo.wardName
    }

    private fun observe() {
        // A new receiver can change the available transporters, so they are fetched again, using
        // the current note and points, before the receiver fields are rebound.
        viewModel.receiver.observe(this, Observer {
            getTransporter()
            bindReceiverInfo(it)
        })
        viewModel.transporter.observe(this, Observer {
            // The transporter block is shown only while a transporter is chosen; an empty
            // transporter list leaves none, and the total then has no fee.
            if (it == null) {
                requireView().findViewById<View>(R.id.clTransporter).gone()
                updateDataConfirm("payload_transporter")
                return@Observer
            }
            requireView().findViewById<View>(R.id.clTransporter).visible()
            setTransporter(it)
        })
        // As with the receiver, a change of payment method reloads transporters before the method
        // name is shown.
        viewModel.paymentMethod.observe(this, Observer {
            getTransporter()
            bindPaymentMethod(it)
        })
        // handlePayment runs first on the main thread. The cart cleanup then runs on the app's
        // background executor, and the EventBus post switches back to Main.
        viewModel.resCheckout.observe(this, Observer {
            handlePayment()
            GlobalScope.launch(Solnoria.instance.appExecutors.BACKGROUND) {
                // Only guests have their ordered products deleted from the local cart table, each
                // matched by product, deposit product, shop, group and deposit ids.
                if (!Solnoria.isLogged()) {
                    viewModel.shopInCart?.listProduct!!.forEach {
                        Solnoria.instance.solnoriaDatabase.productCartDao().deleteProduct(it.proId.value(), it.dpProId.value(), it.shopId.value(), it.groupId.value(), it.depositId.value())
                    }
                }
                withContext(Dispatchers.Main) {
                    EventBus.getDefault().post(EditCartEvent())
                }
            }
        })
        // The MoMo confirmation started by payMoMo ends checkout as a success, and errMoMo ends it
        // as a failure.
        viewModel.resMoMo.observe(this, Observer {
            (activity as? CheckoutActivity)
                    ?.checkoutSuccess(true)
        })
        viewModel.errMoMo.observe(this, Observer {
            (activity as? CheckoutActivity)
                    ?.checkoutSuccess(false)
        })
        // NganLuong returns a payment URL, which opens in PayBankActivity with request code 159.
        viewModel.resNganLuong.observe(this, Observer {
            startActivityForResult(Intent(context, PayBankActivity::class.java)
                    .apply {
                        putExtra("url", it.url)
                    }, 159)
        })
        viewModel.errNganLuong.observe(this, Observer {
            (activity as? CheckoutActivity)
                    ?.checkoutSuccess(false)
        })

    }


    @SuppressLint("CheckResult")
    private fun setTransporter(transporter: Transporter) {
        val view = requireView()
        view.findViewById<FontTextView>(R.id.tvTransporterNameTime).text = transporter.nameAndTime
        view.findViewById<FontTextView>(R.id.tvTransporterDescriptionPrice).let {
            // The fee is formatted as currency and passed to makeLinks with R.color.black, applied
            // over the description text.
            val str = transporter.fee?.toFormatCurrency().value()
            it.text = transporter.descriptionPrice
            it.makeLinks(
                    Triple(str, R.color.black, null)
            )
        }
        // Refreshes the confirmation section so its total reflects the new transporter.
        updateDataConfirm("payload_transporter")
    }

    private fun updateDataConfirm(payload: String? = null) {
        // Rebuilds the DataConfirm from the view model each time. A null payload, as in the first
        // call, gives an update without a payload, while named payloads let the binder target
        // specific parts.
        sectionConfirm?.updateItemPayload(viewModel.getDataCheckoutConfirm(), payload)
    }

    private fun handlePayment() {
        // COD and any unknown id finish at once with checkoutSuccess(null). Those two branches
        // cast the host hard to CheckoutActivity, while the callbacks use as? and do nothing with
        // another host.
        when (viewModel.paymentMethod.value?.id) {
            "info_cod" -> {
                (activity as CheckoutActivity)
                        .checkoutSuccess(null)
            }
            "info_vnpay" -> {
                // The VNPay screen gets the payment URL and terminal code from the checkout
                // response, with sandbox mode off. No result is awaited here.
                startActivity(Intent(context, VNP_AuthenticationActivity::class.java)
                        .putExtra("url", viewModel.resCheckout.value?.urlVnp)
                        .putExtra("tmn_code", viewModel.resCheckout.value?.vnpTmnCode)
                        .putExtra("is_sandbox", false)
                )
            }
            "info_momo" -> {
                // Without a checkout response, MoMo is not started.
                val resCheckout = viewModel.resCheckout.value ?: return
                // The order id is the first entry of the response data, and is also used in the
                // payment description.
                val orderId = resCheckout.data?.firstOrNull().value()
                // The amount sent to MoMo is recomputed the same way as the displayed total: the
                // price without shipping plus the current transporter fee. partnerCode fills two
                // MoMoParam arguments.
                startActivityForResult(
                        Intent(requireContext(), PaymentMoMoActivity::class.java)
                                .putExtra("bundle_momo_param",
                                        MoMoParam(
                                                viewModel.shopInCart?.shopName.value(),
                                                resCheckout.partnerCode.value(),
                                                resCheckout.partnerCode.value(),
                                                viewModel.calculatePriceNoShipFee().add(viewModel.transporter.value?.fee.value()),
                                                getString(R.string.pay_for_order, orderId.toString()),
                                                orderId,
                                                resCheckout.time.value())

                                )
                        , { it ->
                    if (it.resultCode == Activity.RESULT_OK) {
                        // On success, the MoMo order code and phone number go to payMoMo, whose
                        // resMoMo or errMoMo observer then ends checkout.
                        val orderCode = it.data?.getStringExtra("data").value()
                        val phoneNumber = it.data?.getStringExtra("phonenumber").value()
                        viewModel.payMoMo(orderCode, phoneNumber)
                    } else {
                        // On a cancelled or failed MoMo result, the result screen opens marked as
                        // failed, with the user's full name, shop, product type and first order
                        // id, and the checkout activity is closed.
                        Navigator.openCheckoutResult(
                                requireContext(),
                                Solnoria.instance.user?.use_fullname.value(),
                                viewModel.shopInCart?.shopName.value(),
                                false,
                                viewModel.productType.value(),
                                viewModel.resCheckout.value?.data?.get(0).toString()
                        )
                        activity?.finish()
                    }

                }
                )
            }
            "info_nganluong_visa", "info_nganluong_bank" -> {
                context?.let {
                    // The view model's disposable container, error LiveData and loading LiveData
                    // are passed as weak references. The callback hands its result straight to
                    // checkoutSuccess.
                    PaymentExtension.payOrderProduct(
                            it,
                            WeakReference(viewModel.compositeDisposable),
                            WeakReference(viewModel.errNganLuong),
                            WeakReference(viewModel.loading),
                            viewModel.resCheckout.value?.data?.firstOrNull().value(),
                            viewModel.paymentMethod.value?.bankCode,
                            viewModel.paymentMethod.value?.id.value()
                    ) {
                        (activity as? CheckoutActivity)
                                ?.checkoutSuccess(it)
                    }
                }
            }
            else ->
                (activity as CheckoutActivity)
                        .checkoutSuccess(null)
        }

    }

    private fun checkout() {
        // The note and points come from the confirmation item, not from the view model fields.
        viewModel.checkout(sectionConfirm?.item?.note, sectionConfirm?.item?.points)
    }

    private fun getTransporter() {
        // Uses the same note and points as checkout, so the transporter request matches what the
        // user has entered.
        viewModel.getTransporter(sectionConfirm?.item?.note, sectionConfirm?.item?.points)
    }

    /**
     * Always returns true.
     */
    fun finish(): Boolean = true
    override fun jump(step: Int) {
        viewModel.jump(step)
    }
    /**
     * Does nothing because this is the final step; moving on happens through checkout instead.
     */
    override fun next() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // Only a RESULT_OK reply to the discount code request (162) is handled; every other
            // code and result is ignored.
            resultCode == Activity.RESULT_OK && requestCode == 162 -> {
                // A missing discount amount applies 0.0.
                viewModel.applyDiscountCode(data?.getDoubleExtra("bundle_price_discount", 0.0).value())
                viewModel.listDiscountCode = data?.getStringArrayListExtra("bundle_list_discount_code").value()
                // typeVoucher becomes null when no data comes back, and 0 when the extra is
                // absent.
                viewModel.typeVoucher = data?.getIntExtra("bundle_discount_type", 0)
                updateDataConfirm("payload_using_discount_code")
                // After the discount is applied, transporters are requested again using the
                // current note and points.
                getTransporter()
            }
        }
    }
}
