/*
 * Collects a new receiver address during checkout and saves it through the shared
 * CheckoutViewModel, then closes the fragment and returns to the activity's previous screen.
 * validate checks the three text fields and the province, district and ward selections. Logged-in
 * users save straight from btnSave. Through next(), save chooses a name and phone to register,
 * then checks the login state. If the user is not logged in, it looks up an account by that phone;
 * if none is found, it runs phone verification and password dialogs before saving. The pending
 * network calls live in one CompositeDisposable, which is cleared when the view is destroyed.
 */
package com.solnoria.android.ui.main.cart.checkout.fragments

import android.view.View

import solnoria.com.core_app.api.HandelError
import solnoria.com.core_app.common.annotations.ShareViewModel
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.data.model.cart.GetUser
import solnoria.com.core_app.data.model.cart.ReceiverInfo
import solnoria.com.core_app.data.model.update_info.District
import solnoria.com.core_app.data.model.update_info.Province
import solnoria.com.core_app.data.model.update_info.Ward
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.setItalicHint
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.ui.main.cart.checkout.CheckoutActivity
import com.solnoria.android.ui.main.cart.checkout.CheckoutViewModel
import com.solnoria.android.ui.main.cart.checkout.dialog.PasswordDialog
import com.solnoria.android.ui.main.cart.checkout.dialog.VerifyPhoneDialog
import com.solnoria.android.utils.pickDistrict
import com.solnoria.android.utils.pickProvince
import com.solnoria.android.utils.pickWard

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_checkout_add_receiver_info.*

/*
 *   Create new receiver info
 */
@ShareViewModel
class AddReceiverInfoFragment : BaseCheckoutFragment() {

    // Both are set by save before any network call, and are then read by getAuthenCode and its
    // dialogs.
    var nameToRegister: String = ""
    var phoneToRegister: String = ""
    // Clearing this in onDestroyView disposes pending requests, so their callbacks never reach
    // views that are gone.
    private val disposables = CompositeDisposable()

    override fun initEventAndData(view: View) {
        cbxMarkDefaultAddress.text = getStringMultiLanguage(R.string.purchase_9).value()
        cbxMarkBuyerIsOther.setText(getStringMultiLanguage(R.string.purchase_75).value())
        // Only logged-in users get a wired save button; others see the other layout and go through
        // next() and save.
        when (Solnoria.isLogged()) {
            true -> {
                llUserNotLogin.gone()
                llUserHasLogin.visible()

                btnSave.setOnClickListener {
                    // validate already shows its own toast on failure, so nothing else happens
                    // here.
                    if (validate()) {
                        addReceiverInfo()
                        finish()
                    }
                }
            }
            else -> {
                llUserHasLogin.gone()
                llUserNotLogin.visible()
            }
        }

        etReceiverName.setItalicHint(getStringMultiLanguage(R.string.purchase_3))
        etReceiverPhoneNumber.setItalicHint(getStringMultiLanguage(R.string.purchase_4))
        etReceiverAddress.setItalicHint(getStringMultiLanguage(R.string.purchase_5))
        etBuyerPhone.setItalicHint(getStringMultiLanguage(R.string.purchase_4))
        etBuyerName.setItalicHint(getStringMultiLanguage(R.string.purchase_50))

        // Each picked location is read back later from its view's tag, which validate and
        // addReceiverInfo depend on.
        rlProvince.setOnClickListener {
            tvProvince.pickProvince(viewModel.provinces, tvDistrict, tvWard)
        }

        rlDistrict.setOnClickListener {
            // The district picker is scoped by the chosen province's preId, which is null if no
            // province has been picked yet.
            tvDistrict.pickDistrict(viewModel.districts, (tvProvince.tag as? Province)?.preId, tvWard)
        }

        rlWard.setOnClickListener {
            // The ward picker needs both the province preId and the district's districtCode.
            tvWard.pickWard(viewModel.wards, (tvProvince.tag as? Province)?.preId, (tvDistrict.tag as? District)?.districtCode)
        }

        // The buyer fields are shown only while the box is checked; save still reads them only
        // when it is checked.
        cbxMarkBuyerIsOther.setCheckedListener {
            if (it) {
                lbBuyerInfo.visible()
                etBuyerName.visible()
                etBuyerPhone.visible()
            } else {
                lbBuyerInfo.gone()
                etBuyerName.gone()
                etBuyerPhone.gone()
            }
        }
    }

    // The action is shown only when the view model has no userId yet.
    override fun getShowAction(): Boolean = viewModel.userId == null

    override fun getLayoutId(): Int = R.layout.fragment_checkout_add_receiver_info

    override fun getClassViewModel(): Class<CheckoutViewModel> = CheckoutViewModel::class.java

    override fun jump(step: Int) {

    }

    override fun next() {
        save()
    }

    // The outcome arrives through callbacks, so this returns false on every path. Example: if the
    // box is checked but the buyer phone is empty, the receiver's name and phone are used instead.
    fun save(): Boolean {
        if (validate()) {
            if (cbxMarkBuyerIsOther.isChecked() && etBuyerName.text.toString().isNotNullAndEmpty() && etBuyerPhone.text.toString().isNotNullAndEmpty()) {
                nameToRegister = etBuyerName.text.toString()
                phoneToRegister = etBuyerPhone.text.toString()
            } else {
                nameToRegister = etReceiverName.text.toString()
                phoneToRegister = etReceiverPhoneNumber.text.toString()
            }

            // When the user is not logged in, the address waits for an account to be found or
            // created by phone.
            Solnoria.instance.isLogin {
                if (it) {
                    addReceiverInfo()
                    finish()
                } else {
                    getUserByPhone(phoneToRegister)
                }
            }
        }
        return false
    }

    // Example: if a province and a district are picked but no ward, tvWard.tag is not a Ward, so a
    // toast is shown and the result is false.
    private fun validate(): Boolean {
        val isFormValid = etReceiverName.text.toString().isNotNullAndEmpty()
                && etReceiverPhoneNumber.text.toString().isNotNullAndEmpty()
                && etReceiverAddress.text.toString().isNotNullAndEmpty()
                && tvProvince.tag is Province
                && tvDistrict.tag is District
                && tvWard.tag is Ward

        if (isFormValid) {
            return true
        } else {
            toast(getStringMultiLanguage(R.string.common_88).value())
        }

        return false
    }

    fun addReceiverInfo() {
        val userID = viewModel.userId
        val receiverName = etReceiverName.text.toString()
        val receiverPhone = etReceiverPhoneNumber.text.toString()
        val receiverAddress = etReceiverAddress.text.toString()
        // Province and district objects are kept whole, so their names can fill preName, disName
        // and disId in the ReceiverInfo below.
        val receiverProvinceID = (tvProvince.tag as? Province)?.preId
        val receiverProvinceName = (tvProvince.tag as? Province)
        // disCode gets the district's id, while disId gets its districtCode.
        val receiverDistrictID = (tvDistrict.tag as? District)?.id
        val receiverDistrictName = (tvDistrict.tag as? District)
        val receiverWardID = (tvWard.tag as? Ward)?.id
        // The ward name comes from the text view, not from the Ward object.
        val receiverWardName = tvWard.text.toString()
        // The default flag is sent as the number 1 or 0.
        val receiverIsDefault = if (cbxMarkDefaultAddress.isChecked) 1 else 0

        viewModel.addAddress(ReceiverInfo(userID = userID,
                name = receiverName,
                address = receiverAddress,
                preCode = receiverProvinceID,
                disCode = receiverDistrictID,
                wardCode = receiverWardID,
                wardName = receiverWardName,
                phone = receiverPhone,
                userDefault = receiverIsDefault,
                preName = receiverProvinceName?.preName,
                disName = receiverDistrictName?.districtName,
                disId = receiverDistrictName?.districtCode))
    }

    // Both calls use a safe cast, so nothing happens if the host is not a CheckoutActivity.
    fun finish() {
        (activity as? CheckoutActivity)?.showAction()
        (activity as? CheckoutActivity)?.popFragment()
    }

    private fun getAuthenCode() {
        // The loading indicator stays up until either subscribe callback hides it.
        showLoadingNotDismiss()
        disposables.add(BaseDependencies.serverAPI.verifyPhone(phoneToRegister)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideLoading()
                // A status of 1 opens phone verification and then the password dialog. When that
                // finishes, the user id and name are taken from the app's current user before the
                // address is saved.
                if (it.body()?.status.value() == 1) {
                    VerifyPhoneDialog.newInstance(phoneToRegister) {
                        PasswordDialog.newInstance(nameToRegister, phoneToRegister) {
                            viewModel.userId = Solnoria.instance.user?.use_id
                            viewModel.userName = Solnoria.instance.user?.use_fullname
                            addReceiverInfo()
                            finish()
                        }
                            .showDialog(childFragmentManager)
                    }
                        .showDialog(childFragmentManager)
                } else {
                    // Any other status shows the server's message, and the address is not saved.
                    DialogFactory.showSimpleDialog(requireContext(), it.body()?.msg.value())
                }
            }, {
                hideLoading()
                DialogFactory.showSimpleDialog(requireContext(), HandelError().getError(it))
            }))
    }

    private fun getUserByPhone(phone: String) {
        showLoadingNotDismiss()
        // This resolves an existing account by phone, so a guest can save an address to it without
        // signing up.
        disposables.add(BaseDependencies.checkoutAPI.getUser(phone)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideLoading()
                val body = it.body()
                val data = body?.data
                // Only status 1 with non-null data adopts the found account; any other response
                // falls through to phone verification.
                if (body?.status.value() == 1 && data != null) {
                    viewModel.userId = data.userId
                    viewModel.userName = data.userName
                    addReceiverInfo()
                    finish()
                } else {
                    getAuthenCode()
                }
            }, {
                hideLoading()
                // A network error shows a dialog and does not start verification.
                DialogFactory.showSimpleDialog(requireContext(), (HandelError().getError(it)))
            }))
    }

    override fun onDestroyView() {
        // Clearing happens before super, while the fragment still owns the subscriptions; the
        // disposable can still be used by a later view.
        disposables.clear()
        super.onDestroyView()
    }
}
