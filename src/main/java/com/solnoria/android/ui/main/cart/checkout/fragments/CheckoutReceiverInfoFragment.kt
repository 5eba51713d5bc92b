/*
 * Shows the user's saved receiver addresses during checkout and lets them pick, add or edit one.
 * Addresses come from the shared CheckoutViewModel and get province and district names filled in.
 * They are then stored in the adapter's listInfo, which selection, edit results, next and jump all
 * read. The row with active == 1 is the chosen receiver, and next or jump copy it into
 * viewModel.receiver before moving on. When userId is null or the loaded list is empty,
 * AddReceiverInfoFragment is pushed instead.
 */
package com.solnoria.android.ui.main.cart.checkout.fragments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import solnoria.com.core_app.common.annotations.ShareViewModel
import solnoria.com.core_app.data.model.cart.ReceiverInfo
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.main.cart.checkout.CheckoutActivity
import com.solnoria.android.ui.main.cart.checkout.CheckoutViewModel
import com.solnoria.android.ui.main.cart.checkout.ListInfoAdapter
import com.solnoria.android.ui.main.cart.checkout.activity.EditReceiverInfoActivity
import com.solnoria.android.utils.searchAllIndex
import kotlinx.android.synthetic.main.fragment_checkout_receiver_info.*

@ShareViewModel
class CheckoutReceiverInfoFragment : BaseCheckoutFragment() {
    lateinit var mAdapter : ListInfoAdapter
    // Set to true whenever the active address may have changed (selection, add, edit or removal);
    // next() calls getInfo only while it is true, and the getInfo callback clears it.
    private var shouldGetInfo = true

    override fun getLayoutId() = R.layout.fragment_checkout_receiver_info
    override fun getShowAction(): Boolean = true
    override fun getClassViewModel() = CheckoutViewModel::class.java
    override fun showLoading() {
        showLoadingNotDismiss()
    }

    @SuppressLint("CheckResult")
    override fun initEventAndData(view: View) {
        mAdapter = ListInfoAdapter(listOf(),
                object : ListInfoAdapter.InfoListener{
                    override fun onAddMore() {
                        (activity as CheckoutActivity).pushKeepOldFragment(AddReceiverInfoFragment())
                    }

                    @SuppressLint("CheckResult")
                    override fun onSelected(position: Int, item: ReceiverInfo) {
                        viewModel.apply {
                            // The tapped item is marked active before updateAddress; in the
                            // callback a row stays active only if its id matches, e.g. selecting
                            // id 7 clears the flag on ids 3 and 9.
                            item!!.active = 1
                            updateAddress(item) {
                                mAdapter.listInfo.forEach {
                                    it.active = if (it.id == item.id) 1 else 0
                                }
                                mAdapter.notifyDataSetChanged()
                                shouldGetInfo = true
                            }
                        }
                    }

                    override fun onEdit(position: Int, item: ReceiverInfo) {
                        // Request code 154 and the "bundle_receiver_info" key are the same ones
                        // onActivityResult checks when the edit screen returns.
                        startActivityForResult(Intent(activity, EditReceiverInfoActivity::class.java)
                                .putExtra("bundle_receiver_info", item), 154)
                    }
                })

        viewModel.apply {
            // A null userId sends the user straight to the add form; otherwise the saved addresses
            // are loaded.
            if (userId == null) {
                (activity as CheckoutActivity).pushKeepOldFragment(AddReceiverInfoFragment())
            } else {
                reload()
            }
        }

        rvListInfo.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }

        // Each add result reloads the list and forces getInfo on the next step.
        viewModel.resAddAddress.observe(this, {
            reload()
            shouldGetInfo = true
        })
    }

    private fun reload() {
        // Province and district fields are filled from the ids before the list reaches the
        // adapter; a null or empty result pushes the add form because there is nothing to choose.
        viewModel.getAddress { list ->
            if (list.isNotNullAndEmpty()) {
                list!!.forEach {
                    it.apply {
                        provinceName = viewModel.getProvinceById(provinceId.value())?.preName
                        districtName = viewModel.getDistrictById(districtId.value())?.districtName
                        districtCode = viewModel.getDistrictById(districtId.value())?.districtCode
                    }
                }
                mAdapter.listInfo = list
                mAdapter.notifyDataSetChanged()
            } else {
                (activity as CheckoutActivity).pushKeepOldFragment(AddReceiverInfoFragment())
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) return
        // Cancelled or failed results were already dropped above; only request 154 with data is
        // handled.
        if(requestCode == 154 && data != null) {
            val address = data.getParcelableExtra<ReceiverInfo>("bundle_receiver_info")
            address?.let {
                // A true "is-edit" replaces the matching rows; false is handled as a deletion,
                // removing every row with that id.
                if (data.getBooleanExtra("is-edit", false).value()) {
                    // An edited address that is now active first clears every row's flag, so the
                    // replaced row ends up as the only active one.
                    if (address.active == 1) {
                        mAdapter.listInfo.forEach {
                            it.active = 0
                        }
                    }
                    // Each emitted index is a position whose id matches, and that position is
                    // overwritten with the returned address.
                    mAdapter.listInfo.searchAllIndex({ info -> info.id == address.id })
                            .subscribe {
                                (mAdapter.listInfo as MutableList<ReceiverInfo>)[it] = address
                                shouldGetInfo = true
                                mAdapter.notifyDataSetChanged()
                            }
                } else {
                    (mAdapter.listInfo as MutableList<ReceiverInfo>).removeAll { info -> info.id == address.id }
                    // If the removed address was the active one, the first remaining row becomes
                    // active; when none remain, nothing is active and next() does nothing.
                    if (address.active == 1) {
                        mAdapter.listInfo.firstOrNull()?.active = 1
                        shouldGetInfo = true
                    }
                    mAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun next() {
        // With no active row, nothing is stored and the step does not advance.
        mAdapter.listInfo.find { it.active == 1 }?.let {
            viewModel.receiver.value = it
            // getInfo runs only after the receiver changed; its callback clears the flag and then
            // advances.
            if(shouldGetInfo) {
                viewModel.getInfo {
                    shouldGetInfo = false
                    viewModel.next()
                }
            } else {
                viewModel.next()
            }
        }
    }

    override fun jump(step: Int) {
        // Unlike next(), jump never calls getInfo, whatever shouldGetInfo holds.
        mAdapter.listInfo.find { it.active == 1 }?.let {
            viewModel.receiver.value = it
            viewModel.jump(step)
        }
    }
}
