/*
 * Drives a form for adding or editing one job entry, sharing its view model with the host screen.
 * A job passed under "JOB_ME" fills the fields, and its absence means a new entry. The province
 * comes from a list dialog and the dates from month-year pickers. Done runs validate, then builds
 * a SaveJobRequest for saveJobMe, and Delete calls removeJobMe with the job's id.
 */
package com.solnoria.android.ui.update_info_personal.fragments

import android.widget.DatePicker
import android.os.Bundle
import android.view.View
import solnoria.com.core_app.api.request.SaveJobRequest
import solnoria.com.core_app.common.annotations.ShareViewModel
import solnoria.com.core_app.common.dialog.BaseDialogList
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.model.update_info.JobMe
import solnoria.com.core_app.data.model.update_info.Province
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.validateEmptyEditText
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.update_info_personal.UpdateInfoPersonalViewModel
import kotlinx.android.synthetic.main.fragment_new_job_personal.*

@ShareViewModel
class NewJobFragment : BaseFragmentViewModel<UpdateInfoPersonalViewModel>() {
    // Stays null when no job came in the arguments, which switches the form to create mode: Delete
    // is hidden and the save id is 0.
    private var jobMe: JobMe? = null

    companion object {
        fun newInstance(bundle: Bundle?) = NewJobFragment().apply {
            arguments = bundle
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_new_job_personal

    override fun getClassViewModel(): Class<UpdateInfoPersonalViewModel> = UpdateInfoPersonalViewModel::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        jobMe = arguments?.getParcelable("JOB_ME")
        super.onCreate(savedInstanceState)
        // setData looks up the job's province in provinces(); if that list is still empty then,
        // find returns null and no province is preselected.
        getViewModel().getProvinces()
    }

    override fun initEventAndData(view: View) {
        setData()

        llProvince.setOnClickListener {
            showProvinceDialog(getViewModel().provinces())
        }

        txtFrom.setOnClickListener {
            UIUtils.hideKeyboard(activity)
            DialogFactory.showMonthYearPickerDialog(requireContext(), txtFrom.text.toString(),
                    listener = DatePicker.OnDateChangedListener { _, year, month, dayOfMonth ->
                        txtFrom.asyncText("$year-$month")
                    })
        }

        txtTo.setOnClickListener {
            UIUtils.hideKeyboard(activity)
            DialogFactory.showMonthYearPickerDialog(requireContext(), txtTo.text.toString(),
                    listener = DatePicker.OnDateChangedListener { _, year, month, dayOfMonth ->
                        txtTo.asyncText("$year-$month")
                    })
            // Unchecks "now" as soon as the picker opens, whether or not a date is then chosen.
            cbNow.isChecked = false
        }

        btDone.setOnClickListener {
            if (validate()) {
                val request = SaveJobRequest()
                request.apply {
                    companyName = txtNameCompany.text.toString()
                    position = txtPosition.text.toString()
                    province = provinceSeleted?.preId.value()
                    // dates are picked as year-month; the day is fixed to 1
                    txtFrom.text.toString().also {
                        // For example, "2020-2" is sent as "2020-2-1".
                        if (it.isNotEmpty()) fromDate = "$it-1"
                    }
                    txtTo.text.toString().also {
                        if (it.isNotEmpty()) toDate = "$it-1"
                    }
                    // The request carries the checkbox as 1 or 0.
                    present = if (cbNow.isChecked) 1 else 0
                }

                // Id 0 marks a new job; otherwise the edited job's id is sent.
                getViewModel().saveJobMe(id = if (jobMe == null) 0 else jobMe?.id, body = request)
            }
        }

        btDelete.setOnClickListener {
            getViewModel().removeJobMe(id = jobMe?.id.value())
        }
    }

    // Checks company, position, start date, end date and province in order and stops at the first
    // failure, so only one error shows at a time. The end date is skipped when "now" is checked.
    private fun validate(): Boolean {
        var isValid = txtNameCompany.validateEmptyEditText(getStringFromAPI(R.string.personal_page_about_42))

        if (!isValid) return isValid

        isValid = txtPosition.validateEmptyEditText(getStringFromAPI(R.string.personal_page_about_43))

        if (!isValid) return isValid

        isValid = txtFrom.validateEmptyEditText(getStringFromAPI(R.string.personal_page_about_44))

        if (!isValid) return isValid

        isValid = cbNow.isChecked || txtTo.validateEmptyEditText(getStringFromAPI(R.string.personal_page_about_45))

        if (!isValid) return isValid

        // No province has been picked while the label still shows the same text used as the dialog
        // title.
        if (tvProvince.text == getStringFromAPI(R.string.shop_page_about_12)) {
            isValid = false
            getString(R.string.error_empty_province).apply {
                showError(this)
            }
        }

        return isValid
    }

    private var provinceSeleted: Province? = null
    private fun setData() {
        txtNameCompany.setText(jobMe?.companyName.value())
        txtPosition.setText(jobMe?.position.value())

        // A provinceId of 0 is taken as no province, so the lookup is skipped.
        if (jobMe?.provinceId.value() != 0) {
            provinceSeleted = getViewModel().provinces().find { it.preId == jobMe?.provinceId.value() }
            provinceSeleted?.also {
                tvProvince.asyncText(it.preName.value())
            }
        }

        txtFrom.setText(jobMe?.from.value())
        txtTo.setText(jobMe?.to.value())
        cbNow.isChecked = jobMe?.toPresent == 1
        // The listener is attached after the initial isChecked is set, so loading a current job
        // does not clear its end date. Checking the box by hand does clear it.
        cbNow.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) txtTo.asyncText("")
        }

        // With no job there is nothing to delete.
        if (jobMe == null)
            btDelete.gone()

    }

    private fun showProvinceDialog(menuList: List<Province>) {
        BaseDialogList<Province>(requireContext(),
                getStringFromAPI(R.string.shop_page_about_12),
                menuList.value(),
                object : BaseDialogList.OnSelectedItem<Province> {
                    override fun onSelected(position: Int, data: Province) {
                        // Kept for the request's province id, while the label change lets validate
                        // pass.
                        provinceSeleted = data
                        tvProvince.asyncText(provinceSeleted?.preName.value())
                    }
                }).show()
    }

}
