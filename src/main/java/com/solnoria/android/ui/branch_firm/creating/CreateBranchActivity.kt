/*
 * Collects a new branch's account, shop name, full name, optional email, phone and password,
 * checks them, and sends them as an add-branch request through CreateBranchViewModel. init wires
 * the buttons, fills the field labels from API strings, then subscribes to the view model's
 * result. When a result arrives, the screen opens branch configuration with the returned user and
 * shop ids, reports RESULT_OK to its caller and closes. validate returns at the first failing
 * check, so later fields are not checked until earlier ones pass.
 */
package com.solnoria.android.ui.branch_firm.creating

import android.app.Activity
import solnoria.com.core_app.api.request.AddBranchRequest
import solnoria.com.core_app.common.activity.BaseActivityViewModel
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.setSafeOnClickListener
import solnoria.com.core_app.utils.validateEmptyEditText
import solnoria.com.core_app.utils.validatePhoneNumber
import solnoria.com.core_app.utils.validateValueEditText
import solnoria.com.core_app.utils.value
import android.view.ViewGroup
import com.solnoria.android.R
import com.solnoria.android.common.utils.Navigator
import com.solnoria.android.common.utils.ValidateUtil
import kotlinx.android.synthetic.main.activity_creating_branch.*

class CreateBranchActivity : BaseActivityViewModel<CreateBranchViewModel>() {
    override fun getLayoutId() = R.layout.activity_creating_branch

    override fun getToolbar(): ViewGroup? = null

    override fun init() {
        setupUI()
        setTextView()
        setupViewModel()
    }

    override fun getClassViewModel() = CreateBranchViewModel::class.java

    private fun setupViewModel() {
        viewModel.addBranchResult().observe(this, {
            // The go-home flag is passed on from the intent that started this screen and is false
            // when that intent lacks it.
            Navigator.openConfigureBranch(this, it.userId.value(), it.shopId.value(), intent.getBooleanExtra("bundle_go_home", false))
            // The result is set before finish so the calling screen receives RESULT_OK when this
            // one closes.
            setResult(Activity.RESULT_OK)
            finish()
        })
    }

    private fun setupUI() {
        tvTitle.text = getStringFromAPI(R.string.subpage_7)

        btDone.setSafeOnClickListener {
            addBranch()
        }

        ivBack.setOnClickListener { finish() }

        // 129 = hidden password input, 144 = visible password input
        ivShowPassword.setOnClickListener {
            // With no else branch, any input type other than the two handled leaves the field and
            // its icon unchanged.
            when (etPassword.inputType) {
                129 -> {
                    etPassword.inputType = 144
                    ivShowPassword.setImageResource(R.drawable.ic_show_passwork_24dp)
                }
                144 -> {
                    etPassword.inputType = 129
                    ivShowPassword.setImageResource(R.drawable.ic_hide_passwork_24dp)
                }
            }
        }

        // Works the same way as the password toggle above but only on the confirm field, so each
        // field keeps its own visibility.
        ivShowConfirmPassword.setOnClickListener {
            when (etConfirmPassword.inputType) {
                129 -> {
                    etConfirmPassword.inputType = 144
                    ivShowConfirmPassword.setImageResource(R.drawable.ic_show_passwork_24dp)
                }
                144 -> {
                    etConfirmPassword.inputType = 129
                    ivShowConfirmPassword.setImageResource(R.drawable.ic_hide_passwork_24dp)
                }
            }
        }
    }

    private fun setTextView() {
        // The appended asterisk marks required fields; the email label is not set here, matching
        // the email check that runs only when email is filled in.
        tv_account.text = getStringFromAPI(R.string.branch_1) + "*"
        tv_branch_name.text = getStringFromAPI(R.string.branch_2) + "*"
        tv_full_name.text = getStringFromAPI(R.string.branch_3) + "*"
        tv_phone.text = getStringFromAPI(R.string.branch_5) + "*"
        tv_password.text = getStringFromAPI(R.string.branch_6) + "*"
        tv_confirm_password.text = getStringFromAPI(R.string.branch_7) + "*"
    }

    private fun addBranch() {
        if (validate()) {
            val requestAddBranch = AddBranchRequest()
            // Each value is trimmed before it is sent, so leading and trailing spaces never reach
            // the server.
            requestAddBranch.userName = etAccount.text?.trim().toString()
            requestAddBranch.shopName = etBranchName.text?.trim().toString()
            requestAddBranch.fullName = etFullName.text?.trim().toString()
            requestAddBranch.email = etEmail.text?.trim().toString()
            requestAddBranch.phoneNumber = etPhone.text?.trim().toString()
            requestAddBranch.password = etPassword.text?.trim().toString()
            requestAddBranch.confirmPassword = etConfirmPassword.text?.trim().toString()
            // No request is built or sent unless every check in validate passes.
            viewModel.addBranch(requestAddBranch)
        }
    }

    private fun validate(): Boolean {
        if (!etAccount.validateEmptyEditText(getStringFromAPI(R.string.branch_23))) return false
        // Only inner spaces fail this check because the text is trimmed first; for example "ab cd"
        // is rejected while " abcd " passes and is sent as "abcd".
        if (!etAccount.validateValueEditText(!etAccount.text?.trim()?.contains(" ")!!, getStringFromAPI(R.string.branch_24))) return false
        if (!etBranchName.validateEmptyEditText(getStringFromAPI(R.string.branch_25))) return false
        if (!etFullName.validateEmptyEditText(getStringFromAPI(R.string.branch_26))) return false
        // Email is optional; its format is checked only when it is filled in
        if (etEmail.text.toString().trim().isNotEmpty() &&
                !etEmail.validateValueEditText(ValidateUtil.validateEmail(etEmail.text.toString().trim()), getStringFromAPI(R.string.branch_27)))
            return false

        if (!etPhone.validateEmptyEditText(getStringFromAPI(R.string.branch_28))) return false
        // The empty check runs first, so the phone format check sees only non-empty input.
        if (!etPhone.validatePhoneNumber(getStringFromAPI(R.string.branch_29))) return false
        if (!etPassword.validateEmptyEditText(getStringFromAPI(R.string.branch_30))) return false
        // The password must be at least 8 characters once trimmed, as it is sent; for example, a
        // 7-character password is rejected here.
        if (!etPassword.validateValueEditText(etPassword.text?.trim()?.length.value() >= 8, getStringFromAPI(R.string.branch_31))) return false

        if (!etConfirmPassword.validateEmptyEditText(getStringFromAPI(R.string.branch_32))) return false
        // The untrimmed texts are compared, so "secret12" and "secret12 " do not match here even
        // though both would be sent as "secret12".
        if (!etConfirmPassword.validateValueEditText(etPassword.text.toString() == etConfirmPassword.text.toString(), getStringFromAPI(R.string.branch_33))) return false

        return true
    }
}
