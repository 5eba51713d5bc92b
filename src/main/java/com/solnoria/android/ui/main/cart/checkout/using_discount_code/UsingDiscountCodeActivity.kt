/*
 * Lets the user apply and remove discount codes for one shop at checkout, then returns the final
 * set to the caller. The shop id, a JSON string, the applied codes, the price and the type come in
 * as intent extras, and saved state overrides the last three after recreation. Applying a code,
 * whether typed or tapped, sends the applied list plus that code to the view model. Tapping an
 * applied code sends the list without it. The observers then move codes between the applied list
 * and the usable list, and Done returns the list, price and type.
 */
package com.solnoria.android.ui.main.cart.checkout.using_discount_code

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.multiviewadapter.DataListManager
import solnoria.com.core_app.common.multiviewadapter.RecyclerAdapter
import solnoria.com.core_app.data.model.business_detail.model.BusinessDiscountCode
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.utils.searchAllIndex
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_using_discount_code.*

class UsingDiscountCodeActivity : BaseActivityViewModel<UsingDiscountCodeViewModel>() {
    override fun getClassViewModel(): Class<UsingDiscountCodeViewModel> {
        return UsingDiscountCodeViewModel::class.java
    }

    override fun showLoading() {
        showLoadingNotCancel()
    }

    override fun getToolbar(): ViewGroup? {
        return toolbar_checkout
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_using_discount_code
    }

    private var shopId: Long = 0L
    private var stringJson: String = ""
    // Holds the code whose apply request is pending. While it is non-null, Apply and taps on
    // usable codes are ignored, and the success and error observers reset it.
    var currentCode: String? = null
    // Holds the code whose removal is pending. The remove observer finds it in both lists and then
    // clears it.
    var currentRemoveCode: String? = null
    private var priceDiscount = 0.0
    private var typeProduct: Int? = null
    private var savedState: Bundle? = null

    private lateinit var mAdapterApplied: RecyclerAdapter
    private lateinit var binderApplied: ItemAppliedDiscountCodeBinder
    private lateinit var dataListApplied: DataListManager<String>
    private lateinit var mAdapterList: RecyclerAdapter
    private lateinit var binderDiscountCode: ItemUsableDiscountCodeBinder
    private lateinit var dataListDiscountCode: DataListManager<BusinessDiscountCode>


    override fun init() {
        shopId = intent?.getLongExtra("shop_id", 0L).value()
        stringJson = intent?.getStringExtra("bundle_string_json").value()
        setToolbar()
        event()
        // This must run before the intent's codes are set and before observe(), because it creates
        // dataListApplied and dataListDiscountCode, which both of those read.
        setRecyclerView()
        observe()
        priceDiscount = intent?.getDoubleExtra("bundle_price_discount", 0.0).value()
        // These are the codes applied before this screen opened. Apply and remove requests are
        // built from this list.
        dataListApplied.set(intent?.getStringArrayListExtra("bundle_list_discount_code").value() as MutableList<String>)
        typeProduct = intent?.getIntExtra("bundle_discount_type", 0).value()
        // After a rotation, the codes applied this session and their price come back from the
        // saved state.
        savedState?.let { state ->
            state.getStringArrayList("bundle_list_discount_code")?.let { dataListApplied.set(it) }
            priceDiscount = state.getDouble("bundle_price_discount", priceDiscount)
            typeProduct = if (state.containsKey("bundle_discount_type")) state.getInt("bundle_discount_type") else null
        }
        // Usable codes are fetched only for a logged-in user; otherwise that list stays empty and
        // only typed codes can be applied.
        if (Solnoria.isLogged()) {
            viewModel.getAvailableDiscountCode(shopId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // init runs once the layout is inflated, after onRestoreInstanceState, so the saved state
        // is kept here for init to read.
        savedState = savedInstanceState
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Before init has run there is no list to save.
        if (!::dataListApplied.isInitialized) return
        // This is copied into an ArrayList because the Bundle stores string lists only as
        // ArrayList.
        outState.putStringArrayList("bundle_list_discount_code", ArrayList(dataListApplied.dataList))
        outState.putDouble("bundle_price_discount", priceDiscount)
        typeProduct?.let { outState.putInt("bundle_discount_type", it) }
    }

    private fun setToolbar() {
        ivBack.setOnClickListener {
            onBackPressed()
        }
        tvTitle.text = getString(R.string.using_discount_code)
        btnAction.text = getString(R.string.done)
        btnAction.setOnClickListener {
            val output = Intent().apply {
                putExtra("bundle_list_discount_code", dataListApplied.dataList as ArrayList<String?>)
                putExtra("bundle_price_discount", priceDiscount)
                putExtra("bundle_discount_type", typeProduct)
            }
            setResult(Activity.RESULT_OK, output)
            finish()
        }
    }

    private fun event() {
        /* Input Discount Code */
        btnApply.setOnClickListener {
            val discountCode = etDiscountCode.text.toString()
            if (discountCode.isBlank()) return@setOnClickListener
            // Only one apply request runs at a time, so a second tap while a code is pending is
            // dropped, not queued.
            if (currentCode == null) {
                currentCode = discountCode
                viewModel.useDiscountCode(shopId, currentCode, stringJson,dataListApplied.dataList,typeProduct.value())
            }
        }
    }

    private fun observe() {
        viewModel.listDiscountCode().observe(this, Observer {
            // Codes that are already applied are marked as not usable
            it.forEach { item ->
                dataListApplied.dataList?.forEach { itemUsed ->
                    if (item.code == itemUsed) item.usable = false
                }
            }
            // For example, with "A" applied and the shop offering "A" and "B", "A" is shown as not
            // usable and "B" stays usable.
            dataListDiscountCode.set(it)
        })
        viewModel.useVoucherResponse().observe(this, Observer {
            // Responses that arrive while no apply is pending are ignored, so a null code is never
            // appended to the applied list.
            if (currentCode == null) return@Observer
            // update usable index of the discount code
            viewModel.searchAllIndex(dataListDiscountCode.dataList) { item ->
                item.code.equals(currentCode)
            }.subscribe {
                // An index of -1 means the code is not in the usable list, as with a typed code
                // the shop does not offer, so the input is cleared instead of a row being greyed
                // out.
                if (it != -1) {
                    dataListDiscountCode.dataList[it].usable = false
                    mAdapterList.notifyItemChanged(it)
                } else {
                    etDiscountCode.setText("")
                }
                dataListApplied.add(currentCode)

                currentCode = null
            }
            priceDiscount = it.voucherPrice.value()
            typeProduct = it.typeProduct.value()

        })
        // On failure the pending code is released so another can be tried, and nothing is added to
        // the applied list.
        viewModel.useVoucherError().observe(this, Observer {
            DialogFactory.showSimpleDialog(this, it.msg.value())
            currentCode = null

        })

        viewModel.removeVoucherResponse().observe(this, Observer {
            priceDiscount = it?.voucherPrice.value()
            // This looks up currentRemoveCode in both lists on the io scheduler and delivers the
            // pair of indexes on the main thread, with -1 meaning the code is absent from that
            // list.
            Observable.zip(viewModel.searchAllIndex(dataListApplied.dataList) { item ->
                       item == currentRemoveCode
                    }, viewModel.searchAllIndex(dataListDiscountCode.dataList) { item ->
                       item.code.equals(currentRemoveCode)
                    }, BiFunction<Int, Int, Pair<Int, Int>> { t1, t2 ->
                        return@BiFunction Pair(t1, t2)
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

                    .subscribe({

                        if (it.first > -1) {
                            dataListApplied.remove(it.first)
                            // Once no code remains the type is dropped, so Done returns a null
                            // type and onSaveInstanceState writes none.
                            if (dataListApplied.isEmpty()){
                                typeProduct = null
                            }
                        }

                        // The removed code becomes usable again in the shop's list; an unlisted
                        // typed code gives -1 and no row changes.
                        if (it.second > -1) {
                            dataListDiscountCode[it.second].usable = true
                            mAdapterList.notifyItemChanged(it.second)
                        }
                        currentRemoveCode = null
                    }, {
                        // If the lookup fails, the message is toasted and the pending removal is
                        // cleared, leaving both lists unchanged.
                        toast(it.message.value())
                        currentRemoveCode = null
                    })

        })
    }

    private fun setRecyclerView() {

        /* Setup recycler list applied */
        binderApplied = ItemAppliedDiscountCodeBinder(
                {
                    currentRemoveCode = it
                    // The request carries the list that would remain. For example, with "A" and
                    // "B" applied, tapping "A" sends ["B"]. The local list changes only when the
                    // response arrives, and remove drops only the first match.
                    val newChangeList = dataListApplied.dataList.toMutableList()
                    newChangeList.remove(currentRemoveCode.value())
                    viewModel.removeDiscountCode(shopId, stringJson, newChangeList, typeProduct.value())
                }

        )
        mAdapterApplied = RecyclerAdapter().apply {
            registerBinder(binderApplied)
            dataListApplied = DataListManager(this)
            addDataManager(dataListApplied)
        }

        rvApply.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = mAdapterApplied
        }

        /* Setup recycler list discount Code */
        binderDiscountCode = ItemUsableDiscountCodeBinder(
                {
                    // This is the same single-request guard as the Apply button: tapping a usable
                    // code while another is pending does nothing.
                    if (currentCode == null) {
                        currentCode = it.code
                        viewModel.useDiscountCode(shopId, currentCode, stringJson, dataListApplied.dataList,typeProduct.value())
                    }
                }
        )
        mAdapterList = RecyclerAdapter().apply {
            registerBinder(binderDiscountCode)
            dataListDiscountCode = DataListManager(this)
            addDataManager(dataListDiscountCode)
        }

        rvDiscountCode.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapterList
        }
    }
}
