/*
 * Lets the user edit or delete one checkout receiver address and hands the result back to the
 * launching screen. init reads the ReceiverInfo from the intent, calls getProvinces, getDistricts
 * and getWards on the CheckoutViewModel, then registers observers and click handlers. Each
 * location text view keeps its chosen Province, District or Ward object in its tag. The observers
 * fill those tags from the receiver's saved ids, the pickers change them, and validation and save
 * read them back. Both save and delete finish with RESULT_OK, the receiver under
 * "bundle_receiver_info" and "is-edit" set to true for an edit or false for a deletion.
 */
package com.solnoria.android.ui.main.cart.checkout.activity

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.data.model.cart.ReceiverInfo
import solnoria.com.core_app.data.model.update_info.District
import solnoria.com.core_app.data.model.update_info.Province
import solnoria.com.core_app.data.model.update_info.Ward
import solnoria.com.core_app.utils.getStringMultiLanguage
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.setItalicHint
import solnoria.com.core_app.utils.toast
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.main.cart.checkout.CheckoutViewModel
import com.solnoria.android.utils.pickDistrict
import com.solnoria.android.utils.pickProvince
import com.solnoria.android.utils.pickWard
import kotlinx.android.synthetic.main.activity_checkout_edit_receiver_info.*

class EditReceiverInfoActivity : BaseActivityViewModel<CheckoutViewModel>() {

    override fun getToolbar(): ViewGroup {
        return findViewById<LinearLayout>(R.id.toolbar_checkout)
    }

    private fun setToolbar() {
        ivBack.setOnClickListener { onBackPressed() }
        btnAction.text = getStringMultiLanguage(R.string.purchase_12).value()
        btnAction.setOnClickListener {
            // deleteAddress gets receiverInfo, which is null if the intent carried no extra, and
            // the callback returns that same object so the caller can drop it.
            viewModel.deleteAddress(receiverInfo) {
                val intent = Intent()
                intent.putExtra("bundle_receiver_info", receiverInfo)
                intent.putExtra("is-edit", false)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_checkout_edit_receiver_info

    override fun getClassViewModel() = CheckoutViewModel::class.java

    private var receiverInfo: ReceiverInfo? = null

    var districts: List<District> = ArrayList()
    var provinces: List<Province> = ArrayList()

    override fun init() {
        cbxMarkDefaultAddress.text = getStringMultiLanguage(R.string.purchase_9).value()

        setToolbar()

        // This must run before setData, whose observers and apply block read receiverInfo; without
        // the extra the form stays empty.
        receiverInfo = intent.getParcelableExtra("bundle_receiver_info")

        viewModel.getProvinces()
        viewModel.getDistricts()
        viewModel.getWards()

        setData()

        event()
    }

    private fun event() {
        tvProvince.setOnClickListener { tvProvince.pickProvince(viewModel.provinces, tvDistrict, tvWard) }

        // The district picker is narrowed by the province tag's preId; if no province is tagged it
        // gets null.
        tvDistrict.setOnClickListener {
            tvDistrict.pickDistrict(
                viewModel.districts,
                (tvProvince.tag as? Province)?.preId,
                tvWard
            )
        }

        // The listener sits on the rlWard container, not on tvWard. Wards are narrowed by both the
        // province preId and the tagged district's districtCode.
        rlWard.setOnClickListener {
            tvWard.pickWard(
                viewModel.wards,
                (tvProvince.tag as? Province)?.preId,
                (tvDistrict.tag as? District)?.districtCode
            )
        }

        btnSave.setOnClickListener {
            if (validate()) {
                // If receiverInfo is null, a valid form is not saved and the screen stays open.
                receiverInfo?.apply {
                    name = etReceiverName.text.toString()
                    phone = etReceiverPhoneNumber.text.toString()
                    address = etReceiverAddress.text.toString()
                    // Ward is not checked in validate, so wardId and wardName can be saved as null
                    // when no ward tag is set.
                    provinceId = (tvProvince.tag as? Province)?.preId
                    provinceName = (tvProvince.tag as? Province)?.preName
                    districtId = (tvDistrict.tag as? District)?.id
                    districtCode = (tvDistrict.tag as? District)?.districtCode
                    districtName = (tvDistrict.tag as? District)?.districtName
                    wardId = (tvWard.tag as? Ward)?.id
                    wardName = (tvWard.tag as? Ward)?.name
                    // The default flag is stored as 1 or 0. setData reads it back with active ==
                    // 1.
                    active = if (cbxMarkDefaultAddress.isChecked) 1 else 0

                    // The fields above were written into this same object, so the returned extra
                    // carries the edited values.
                    viewModel.updateAddress(this) {
                        val intent = Intent()
                        intent.putExtra("bundle_receiver_info", receiverInfo)
                        intent.putExtra("is-edit", true)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
            }
        }
    }

    private fun setData() {
        viewModel.provincesResponse().observe(this, Observer {
            // The emitted list is ignored; the province is looked up by the receiver's saved id.
            // If no match is found, the view keeps its text and its tag stays unset, so validate
            // fails until a province is picked.
            val province = viewModel.getProvinceById(receiverInfo?.provinceId.value())
            if (province != null) {
                tvProvince.tag = province
                tvProvince.text = province.preName.value()
            }
        })

        viewModel.districtsResponse().observe(this, Observer {
            val district = viewModel.getDistrictById(receiverInfo?.districtId.value())
            if (district != null) {
                tvDistrict.tag = district
                tvDistrict.text = district.districtName.value()
            }
        })

        viewModel.wardsResponse().observe(this, Observer {
            val ward = viewModel.getWardById(receiverInfo?.wardId.value())
            if (ward != null) {
                tvWard.tag = ward
                tvWard.text = ward.name.value()
            }
        })

        receiverInfo?.apply {
            etReceiverName.setItalicHint(getStringMultiLanguage(R.string.purchase_3))
            etReceiverPhoneNumber.setItalicHint(getStringMultiLanguage(R.string.purchase_4))
            etReceiverAddress.setItalicHint(getStringMultiLanguage(R.string.purchase_5))

            etReceiverName.setText(name.value())
            etReceiverPhoneNumber.setText(phone.value())
            etReceiverAddress.setText(address.value())
            // Any active value other than 1, including null, leaves the box unchecked.
            cbxMarkDefaultAddress.isChecked = active == 1
        }
    }


    private fun validate(): Boolean {
        return when {
            // Name, phone, address, province and district are all required; ward is optional. Any
            // miss shows a single generic toast.
            etReceiverName.text.toString().isNotNullAndEmpty()
                    && etReceiverPhoneNumber.text.toString().isNotNullAndEmpty()
                    && etReceiverAddress.text.toString().isNotNullAndEmpty()
                    && tvProvince.tag is Province
                    && tvDistrict.tag is District
            -> true

            else -> {
                toast(getStringMultiLanguage(R.string.common_88).value())
                false
            }
        }
    }
}
