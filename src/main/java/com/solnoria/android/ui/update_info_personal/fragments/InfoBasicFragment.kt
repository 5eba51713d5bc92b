/*
 * Fragment for a form that edits a user's basic profile: it fills the fields from the view model's
 * user info, lets the user pick a province and a district from list dialogs, and checks the input
 * before sending an UpdateBasicInfoRequest through the view model. onCreate asks for the province
 * and district lists and observes user info, and initEventAndData wires the listeners and then
 * calls getUserInfo. The chosen province and district are kept in two fields. setData and the
 * dialogs write them, validate checks them, and the done button copies them into the request.
 */
package com.solnoria.android.ui.update_info_personal.fragments

import android.os.Bundle
import android.view.View

import solnoria.com.core_app.api.request.UpdateBasicInfoRequest
import solnoria.com.core_app.common.annotations.ShareViewModel
import solnoria.com.core_app.common.dialog.BaseDialogList
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.model.update_info.District
import solnoria.com.core_app.data.model.update_info.Province
import solnoria.com.core_app.data.model.update_info.UserInfo
import solnoria.com.core_app.utils.UIUtils
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.makeLinks
import solnoria.com.core_app.utils.plus
import solnoria.com.core_app.utils.validateEmptyEditText
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.update_info_personal.UpdateInfoPersonalViewModel

import kotlinx.android.synthetic.main.fragment_update_info_basic_personal.*

import java.lang.ref.WeakReference

@ShareViewModel
class InfoBasicFragment : BaseFragmentViewModel<UpdateInfoPersonalViewModel>() {
    companion object {
        fun newInstance(): InfoBasicFragment {
            return InfoBasicFragment()
        }
    }

    /**
     * Set by setData when the saved province is found, or by the province dialog. Its preId is
     * sent as the request's province and is also used to filter the district dialog.
     */
    private var provinceSeleted: Province? = null
    /**
     * Set by setData or the district dialog. Its id is sent as the request's district, and its
     * provinceCode must match provinceSeleted's preId in validate.
     */
    private var districtSeleted: District? = null
    override fun getLayoutId(): Int = R.layout.fragment_update_info_basic_personal

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lists are requested here, before getUserInfo is called in initEventAndData, so that
        // setData can look up the saved ids in them.
        viewModel?.getProvinces()
        viewModel?.getDistricts()

        // Observed with the fragment as lifecycle owner. setData resolves the saved district and
        // province against the view model's lists, so a match is found only if getProvinces and
        // getDistricts have filled them by then; otherwise the selections stay null.
        viewModel?.userInfo()?.observe(this) {
            setData(it)
        }


    }

    override fun initEventAndData(view: View) {
        setRequireField()
        rbFemale.text = getStringFromAPI(R.string.personal_page_about_7)
        rbMale.text = getStringFromAPI(R.string.personal_page_about_8)
        // The phone is display-only. The request carries only its visibility permission, not the
        // number.
        txtPhone.isEnabled = false
        btDone.setOnClickListener {
            // If validate fails, the request is not built and nothing is sent.
            if (validate()) {
                var request = UpdateBasicInfoRequest().apply {
                    fullName = txtFullName.text.toString()
                    gender =
                        if (rgGender.checkedRadioButtonId == solnoria.com.splitapp.ktshanoi.R.id.rbMale) 0 else 1
                    birthday = txtBirthDay.text.toString()
                    religion = txtReligion.text.toString()
                    homeTown = txtBirthPlace.text.toString()
                    address = txtAddress.text.toString()
                    province = provinceSeleted?.preId.value()
                    district = districtSeleted?.id.value()
                    email = txtEmail.text.toString()
                    website = txtWebsite.text.toString()
                    // Each permission is read from its state view. setData sets these views to 1
                    // when the user info has no value.
                    permissionGender = stateViewGender.state
                    permissionBirthday = stateViewBirthday.state
                    permissionReligion = stateViewReligion.state
                    permissionBirthdayPlace = stateViewBirthPlace.state
                    permissionAddress = stateViewAddress.state
                    permissionEmail = stateViewEmail.state
                    permissionMobile = stateViewPhone.state
                    permissionWebsite = stateViewWebsite.state
                }
                viewModel?.updateInfoBasicMe(request)
            }
        }
        txtBirthDay.setOnClickListener {
            DialogFactory.showCalendar(requireContext(), WeakReference(txtBirthDay))
        }

        llProvince.setOnClickListener {
            // Focus moves to the root layout and the keyboard is hidden before the dialog opens,
            // so that no text field keeps input behind the dialog.
            clMain.requestFocus()
            UIUtils.hideSoftKeyboard(requireContext(), activity?.currentFocus)
            showProvinceDialog(viewModel.provinces())
        }
        llcounty.setOnClickListener {
            clMain.requestFocus()
            UIUtils.hideSoftKeyboard(requireContext(), activity?.currentFocus)
            // The full district list is passed here. showDistrictsDialog narrows it to the
            // selected province.
            showDistrictsDialog(viewModel.districts())
        }
        // The result arrives through the observer set up in onCreate, which calls setData.
        viewModel?.getUserInfo()
    }

    private fun setRequireField() {
        // Each required label gets " (*)" appended, and the marker is then passed to makeLinks
        // with the pink colour.
        tvFullName.plus(" (*)")
        tvFullName.makeLinks(Triple("(*)", R.color.pink, null))

        tvBirthDay.plus(" (*)")
        tvBirthDay.makeLinks(Triple("(*)", R.color.pink, null))

        tvAddress.plus(" (*)")
        tvAddress.makeLinks(Triple("(*)", R.color.pink, null))

        tvEmail.plus(" (*)")
        tvEmail.makeLinks(Triple("(*)", R.color.pink, null))
    }

    private fun setData(user: UserInfo?) {
        txtFullName.asyncText(user?.useFullname.value())
        txtBirthDay.asyncText(user?.useBirthday.value())
        txtEmail.asyncText(user?.useEmail.value())
        txtReligion.asyncText(user?.useReligion.value())
        txtBirthPlace.asyncText(user?.useHomeTown.value())
        txtAddress.asyncText(user?.useAddress.value())

        // A missing permission falls back to 1 for every state view.
        stateViewGender.state = user?.permissionGender.value(1)
        stateViewBirthday.state = user?.permissionBirthday.value(1)
        stateViewReligion.state = user?.permissionReligion.value(1)
        stateViewBirthPlace.state = user?.permissionBirthdayPlace.value(1)
        stateViewAddress.state = user?.permissionAddress.value(1)
        stateViewEmail.state = user?.permissionEmail.value(1)
        stateViewPhone.state = user?.permissionMobile.value(1)
        stateViewWebsite.state = user?.permissionWebsite.value(1)
        // A district id of 0 skips the lookup. If no district matches, tvcounty keeps its current
        // text, which validate compares against the placeholder.
        if (user?.useDistrict.value() != 0) {
            // districtSeleted
            districtSeleted =
                viewModel?.districts()?.firstOrNull { it.id == user?.useDistrict.value() }
            districtSeleted?.run {
                tvcounty.asyncText(districtSeleted?.districtName.value())
            }
        }

        if (user?.useProvince.value() != 0) {
            // provinceSeleted
            provinceSeleted = viewModel?.provinces()?.firstOrNull {
                it.preId == user?.useProvince.value()
            }

            provinceSeleted?.run {
                tvProvince.asyncText(provinceSeleted?.preName.value())
            }
        }


        // useSex 0 checks male and any other value checks female.
        if (user?.useSex.value() == 0) {
            rgGender.check(solnoria.com.splitapp.ktshanoi.R.id.rbMale)
        } else {
            rgGender.check(solnoria.com.splitapp.ktshanoi.R.id.rbFemale)
        }

        txtPhone.asyncText(user?.useMobile.value())
        txtWebsite.asyncText(user?.website.value())
    }


    /**
     * The && chain stops at the first empty required field, so the fields after it are not checked
     * on that pass.
     */
    private fun validate(): Boolean {

        var isValidate = true

        isValidate =
            isValidate && txtFullName.validateEmptyEditText(getStringFromAPI(R.string.personal_page_about_49))
        isValidate =
            isValidate && txtBirthDay.validateEmptyEditText(getStringFromAPI(R.string.personal_page_about_50))

        isValidate =
            isValidate && txtAddress.validateEmptyEditText(getStringFromAPI(R.string.personal_page_about_51))

        isValidate =
            isValidate && txtEmail.validateEmptyEditText(getStringFromAPI(R.string.personal_page_about_52))

        if (isValidate) {
            // If the label still equals the province dialog's title, no province was chosen. The
            // method returns early, so only this error is shown.
            if (tvProvince.text == getStringFromAPI(R.string.shop_page_about_12)) {
                showError(getStringFromAPI(R.string.personal_page_about_46))
                isValidate = false
                return isValidate
            }
        }

        if (isValidate) {
            // The same placeholder test is applied to the district label, using the district
            // dialog's title.
            if (tvcounty.text == getStringFromAPI(R.string.shop_page_about_13)) {
                showError(getStringFromAPI(R.string.personal_page_about_47))
                isValidate = false
                return isValidate
            }
        }

        // If both are set, the district must belong to the province. For example, a district with
        // provinceCode 5 under a province with preId 7 fails with an error.
        if (districtSeleted != null && provinceSeleted != null) {
            if (districtSeleted?.provinceCode != provinceSeleted?.preId) {
                isValidate = false
                showError(getStringFromAPI(R.string.personal_page_about_48))
            }
        }

        return isValidate
    }

    private fun showProvinceDialog(menuList: List<Province>) {
        BaseDialogList(
            requireActivity(),
            getStringFromAPI(R.string.shop_page_about_12),
            menuList.value(),
            object : BaseDialogList.OnSelectedItem<Province> {
                // Picking a province does not clear districtSeleted, so an earlier district from
                // another province stays selected until validate's pairing check rejects it.
                override fun onSelected(position: Int, data: Province) {
                    provinceSeleted = data
                    tvProvince.asyncText(provinceSeleted?.preName.value())
                }
            }).show()
    }

    private fun showDistrictsDialog(menuList: List<District>?) {
        var menuListS = menuList
        // The list is filtered only when a province with a non-zero preId is chosen. For example,
        // with preId 7 only districts whose provinceCode is 7 are shown. Otherwise every district
        // is listed.
        if (provinceSeleted != null && provinceSeleted?.preId != 0) {
            menuListS = menuListS?.filter {
                val provinceCode = it.provinceCode
                return@filter provinceCode == provinceSeleted?.preId
            }
        }


        BaseDialogList(
            requireActivity(),
            getStringFromAPI(R.string.shop_page_about_13),
            menuListS.value(),
            object : BaseDialogList.OnSelectedItem<District> {
                // The selected district replaces any earlier one, and its name is shown in
                // tvcounty.
                override fun onSelected(position: Int, data: District) {
                    districtSeleted = data
                    tvcounty.asyncText(districtSeleted?.districtName.value())
                }
            }).show()
    }


    /**
     * This returns the view model class that this fragment's base class works with.
     */
    override fun getClassViewModel(): Class<UpdateInfoPersonalViewModel> {
        return UpdateInfoPersonalViewModel::class.java
    }

}
