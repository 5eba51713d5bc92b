/*
 * Lets the user change their password from three text fields and passes the values to the shared
 * UpdateInfoPersonalViewModel. Tapping save first runs validate(), which checks the fields in a
 * fixed order and stops at the first rule that fails. Only a full pass reaches
 * viewModel.changePassword. Two eye icons switch their fields between masked and plain text, and
 * onDestroyView empties all three fields.
 */
package com.solnoria.android.ui.update_info_personal.fragments

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View

import solnoria.com.core_app.common.annotations.ShareViewModel
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.utils.validateEmptyEditText
import solnoria.com.core_app.utils.validateValueEditText
import solnoria.com.core_app.utils.value

import com.solnoria.android.R
import com.solnoria.android.ui.update_info_personal.UpdateInfoPersonalViewModel

import kotlinx.android.synthetic.main.fragment_update_password_personal.*

@ShareViewModel
class UpdatePasswordFragment : BaseFragmentViewModel<UpdateInfoPersonalViewModel>() {

    override fun getLayoutId(): Int = R.layout.fragment_update_password_personal

    override fun getClassViewModel(): Class<UpdateInfoPersonalViewModel> {
        return UpdateInfoPersonalViewModel::class.java
    }

    companion object {
        fun newInstance(): UpdatePasswordFragment {
            return UpdatePasswordFragment()
        }
    }

    // Sets up every click handler. The save handler reads the fields when it is tapped, so it
    // sends whatever is typed at the moment validation passes.
    override fun initEventAndData(view: View) {
        btSave.setOnClickListener {
            if (validate()) {
                viewModel.changePassword(
                    txtPassNow.text.toString(),
                    txtNewPass.text.toString(),
                    txtPassConfirm.text.toString()
                )
            }
        }

        // Back closes the whole host activity, not only this fragment. If the fragment is not
        // attached, activity is null and nothing happens.
        ivBack.setOnClickListener {
            activity?.finish()
        }
        // The icon's isSelected holds the toggle state. When selected,
        // HideReturnsTransformationMethod shows plain text; when not selected,
        // PasswordTransformationMethod masks it again.
        ivStatePassNow.setOnClickListener {
            ivStatePassNow.isSelected = !ivStatePassNow.isSelected
            if (ivStatePassNow.isSelected) {
                txtPassNow.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            } else txtPassNow.transformationMethod =
                PasswordTransformationMethod.getInstance()
            // Puts the caret after the last character once the display mode changes.
            txtPassNow.setSelection(txtPassNow.text?.length.value())
        }

        // Works the same way for the new-password field, with its own icon's isSelected.
        ivStateNewPass.setOnClickListener {
            ivStateNewPass.isSelected = !ivStateNewPass.isSelected
            if (ivStateNewPass.isSelected) {
                txtNewPass.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            } else txtNewPass.transformationMethod =
                PasswordTransformationMethod.getInstance()
            txtNewPass.setSelection(txtNewPass.text?.length.value())
        }
    }

    // Returns true only when every rule passes. It checks for empty fields first (current, new,
    // confirm), then whether the new password and confirmation match, then their length, so the
    // user sees one failure at a time. Example: new "abcdefg" with confirm "abcdefg" passes the
    // match check but fails on length, because 7 < 8.
    private fun validate(): Boolean {
        if (!txtPassNow.validateEmptyEditText(getString(R.string.error_empty_password)))
            return false

        if (!txtNewPass.validateEmptyEditText(getString(R.string.error_empty_password)))
            return false

        if (!txtPassConfirm.validateEmptyEditText(getString(R.string.error_empty_reinput_pass)))
            return false

        // Compares the raw text, so case and spaces count. For example, "Secret12" against
        // "secret12" fails here.
        val isConfirmMatched = txtPassConfirm.validateValueEditText(
            txtPassConfirm.text.toString() == txtNewPass.text.toString(),
            getString(R.string.error_not_equas_pass)
        )
        if (!isConfirmMatched) return false

        // Passwords need at least 8 characters
        val isNewPassLongEnough = txtNewPass.validateValueEditText(
            txtNewPass.text?.length.value() >= 8,
            getString(R.string.error_not_enough_length)
        )
        if (!isNewPassLongEnough) return false

        val isConfirmLongEnough = txtPassConfirm.validateValueEditText(
            txtPassConfirm.text?.length.value() >= 8,
            getString(R.string.error_not_enough_length)
        )
        if (!isConfirmLongEnough) return false

        return true
    }

    // Clears all three password fields so their text does not remain. This happens before
    // super.onDestroyView() is called.
    override fun onDestroyView() {
        txtPassNow.setText("")
        txtNewPass.setText("")
        txtPassConfirm.setText("")
        super.onDestroyView()
    }
}
