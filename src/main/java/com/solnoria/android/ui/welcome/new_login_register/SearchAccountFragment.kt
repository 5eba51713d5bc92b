/*
 * Lets the user find their accounts by phone number or email, pick one, and request a one-time
 * code before moving to the code entry screen. Typing in the visible field enables Search. Search
 * sends a lookup through the view model, and the `searchAccount` observer either shows an
 * empty-result dialog or fills the adapter. Choosing a row sets `username`, and Continue sends the
 * OTP request. The `generateOTP` observer then fills `account` and pushes `NewInputOtpFragment`.
 * The mode flag `searchByPhone`, `username` and `listAccount` are shared by all these steps, and
 * both observers are registered in `onActivityCreated` and removed in `hide`.
 */
package com.solnoria.android.ui.welcome.new_login_register

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import solnoria.com.core_app.common.dialog.BaseDialogFactory
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.common.listener.BaseListener
import solnoria.com.core_app.data.model.forgot_password.AccountAuth
import solnoria.com.core_app.data.model.forgot_password.AccountSearch
import solnoria.com.core_app.utils.LanguageAppManager
import solnoria.com.core_app.utils.Validator
import solnoria.com.core_app.utils.bundleOf
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getDrawable
import solnoria.com.core_app.utils.reObserve
import solnoria.com.core_app.utils.validateEmptyEditText
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible
import com.solnoria.android.R
import com.solnoria.android.ui.welcome.AuthenticationViewModel
import com.solnoria.android.ui.welcome.new_login_register.adapter.SearchAccountAdapter
import com.solnoria.android.ui.welcome.otp.NewInputOtpFragment
import kotlinx.android.synthetic.main.fragment_search_account.*

class SearchAccountFragment : BaseFragmentViewModel<AuthenticationViewModel>() {

    // True means phone mode. `tvSwitchAccount` flips it, and it picks the type code 1 or 2 for
    // both requests and the "phone" or "email" value written into `account.type`.
    private var searchByPhone: Boolean = true
    // Read from the "account_request" argument, filled in `openOtpFragment`, then passed on under
    // the same key.
    private lateinit var account: AccountAuth
    private lateinit var adapter: SearchAccountAdapter
    // Empty means no account is chosen, and Continue refuses with a toast in that case. It is set
    // by a row click or by auto-selecting a single result, and `clearData` empties it.
    private var username: String = ""
    // A single list instance handed to the adapter, which is cleared and refilled in place and
    // never replaced.
    private val listAccount = arrayListOf<AccountSearch>()
    private lateinit var languageManager: LanguageAppManager

    override fun getClassViewModel() = AuthenticationViewModel::class.java

    override fun getLayoutId() = R.layout.fragment_search_account

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Both observers are tied to the view lifecycle here, and `hide` removes them again.
        viewModel.searchAccount.reObserve(viewLifecycleOwner, searchAccount)
        viewModel.generateOTP.reObserve(viewLifecycleOwner, generateOTP)

    }

    override fun initEventAndData(view: View) {

        // Without the argument, a blank `AccountAuth` is used and filled later in
        // `openOtpFragment`.
        account = arguments?.getParcelable<AccountAuth>("account_request")
            ?: AccountAuth()

        languageManager = LanguageAppManager.getInstance()
        // `setupAdapter` must run first, because `setupUI` ends in `clearData`, which uses the
        // lateinit `adapter`.
        setupAdapter()
        setupUI()

        txtEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Any edit hides Continue and shows Search again, so a new lookup is needed before
            // continuing. Search is enabled only while the field has text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                btnContinue.gone()
                btnSearch.visible()

                if (txtEmail.text.toString().isEmpty()) {
                    ivClearEmail.gone()
                    setStateBtnSearch(false)
                } else if (txtEmail.text.toString().isNotEmpty()) {
                    ivClearEmail.visible()
                    setStateBtnSearch(true)
                }
            }
        })

        txtPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // `setupUI` clears the hidden field when the mode is switched, which fires this
            // watcher and disables Search, matching what `setupUI` sets anyway.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (txtPhone.text.toString().isEmpty().not()) {
                    ivClearPhone.visible()
                } else {
                    ivClearPhone.gone()
                }

                btnContinue.gone()
                btnSearch.visible()

                // the search button is enabled only for at least 6 characters
                if (txtPhone.text.toString().isEmpty() || txtPhone.text.toString().length < 6) {
                    setStateBtnSearch(false)
                } else {
                    if (txtPhone.text.toString().isNotEmpty() && txtPhone.text.toString().length >= 6) {
                        setStateBtnSearch(true)
                    }
                }
            }
        })

        // If `validAddress` fails, nothing is sent. Otherwise the lookup goes out and its result
        // comes back through the `searchAccount` observer.
        btnSearch.setOnClickListener {


            (activity as NewWelcomeActivity).hideKeyboard()
            if (!validAddress())
                return@setOnClickListener

            getAccountForgotPassword()

        }

        // An empty `username` here means no row was tapped and there was no single auto-selected
        // result.
        btnContinue.setOnClickListener {

            (activity as NewWelcomeActivity).hideKeyboard()
            if (username.isEmpty()) {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.please_select_account),
                    Toast.LENGTH_SHORT
                ).show()
                return@setOnClickListener
            }
            requestOtp()

        }

        ivBack.setOnClickListener {
            (activity as NewWelcomeActivity).hideKeyboard()
            (activity as NewWelcomeActivity).popFragment()
        }

        // Flipping the mode and rerunning `setupUI` swaps the labels and the visible field, and
        // drops any selection or result list.
        tvSwitchAccount.setOnClickListener {
            searchByPhone = !searchByPhone
            (activity as NewWelcomeActivity).hideKeyboard()
            setupUI()
        }

        // Clears both fields and the results but keeps the current mode.
        ivClearEmail.setOnClickListener {
            resetUI()
            clearData()
        }

        ivClearPhone.setOnClickListener {
            resetUI()
            clearData()
        }
    }

    // Puts the screen back to its pre-search state for the current mode: the other field is
    // emptied, the result card is hidden and Search is shown but disabled.
    private fun setupUI() {
        if (searchByPhone) {
            btnSearch.text =
                languageManager.getTextWithKey(getString(R.string.forgot_password_5))
            tvTitleAccount.text =
                languageManager.getTextWithKey(getString(R.string.forgot_password_3))
            tvSwitchAccount.text =
                languageManager.getTextWithKey(getString(R.string.forgot_password_6))
            txtEmail.setText("")
            llPhone.visible()
            llEmail.gone()
        } else {
            btnSearch.text =
                languageManager.getTextWithKey(getString(R.string.forgot_password_9))
            tvTitleAccount.text =
                languageManager.getTextWithKey(getString(R.string.forgot_password_7))
            tvSwitchAccount.text =
                languageManager.getTextWithKey(getString(R.string.forgot_password_10))
            txtPhone.setText("")
            llEmail.visible()
            llPhone.gone()
        }
        btnContinue.gone()
        cardview.gone()
        btnSearch.visible()
        setStateBtnSearch(false)

        clearData()
    }

    private fun setupAdapter() {
        val inflater = LayoutInflater.from(context)
        adapter = SearchAccountAdapter(inflater)
        rvAccount.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rvAccount.adapter = adapter
        // The adapter reports `pos` -1 when nothing is selected, which disables Continue. Any
        // other position stores that row's username.
        adapter.setListener(object : BaseListener.ItemClick<AccountSearch> {
            override fun onItemClick(item: AccountSearch, pos: Int) {

                if (pos == -1) {
                    setStateBtnContinue(false)
                } else {
                    username = item.use_username.value()
                    setStateBtnContinue(true)
                }
            }
        })
    }

    // A null or empty list shows the dialog and drops old data. `showUIResult` runs before
    // `setDataResult` because it disables Continue, and `setDataResult` may then enable it again
    // for a single result; in the reverse order a lone auto-selected account would be left with
    // Continue disabled.
    private val searchAccount = Observer<List<AccountSearch>> {
        when {
            it.isNullOrEmpty() -> {
                showUIEmpty()
                clearData()
            }
            else -> {
                showUIResult()
                setDataResult(it)
            }
        }
    }

    private fun getAccountForgotPassword() {
        // 1 = search by phone, 2 = search by email
        val type = if (searchByPhone) 1 else 2
        val phone = if (type == 1) {
            txtPhone.text.toString()
        } else {
            ""
        }
        val email = if (type == 1) "" else {
            txtEmail.text.toString()
        }

        viewModel.getAccountForgotPassword(type, phone, email)
    }

    // Any emitted value opens the code entry screen, and the value itself is ignored.
    private val generateOTP = Observer<Any> {
        openOtpFragment()
    }

    // Sends the chosen username with the same type, phone and email values the lookup used, read
    // again from the visible field.
    private fun requestOtp() {
        // 1 = search by phone, 2 = search by email
        val type = if (searchByPhone) 1 else 2
        val phone = if (type == 1) {
            txtPhone.text.toString()
        } else {
            ""
        }
        val email = if (type == 1) "" else {
            txtEmail.text.toString()
        }
        viewModel.generateOtpForgotPassword(
            username,
            type,
            phone,
            email
        )
    }

    // Writes the mode, the searched phone or email and the chosen username into `account`, and
    // forwards it under the same "account_request" key this fragment reads its input from.
    private fun openOtpFragment() {
        account.type = if (searchByPhone) "phone" else "email"


        val phoneOrEmail = (if (searchByPhone) {
            txtPhone
        } else {
            txtEmail
        }).text.toString()

        account.phoneOrEmail = phoneOrEmail
        account.userName = username
        account.isVerifyPhone = false

        val inputOTPFragment = NewInputOtpFragment().apply {
            arguments = bundleOf(
                "account_request" to account
            )
        }
        (activity as NewWelcomeActivity).pushFragment(inputOTPFragment)
    }

    // Sets the enabled flag together with an orange or gray look, so how the button looks always
    // matches whether it can be pressed.
    private fun setStateBtnSearch(isEnable: Boolean) {
        if (isEnable) {
            btnSearch.background = getDrawable(R.drawable.bg_orange_radius_10)
            btnSearch.setTextColor(getColor(R.color.white))
        } else {
            btnSearch.background = getDrawable(R.drawable.bg_gray_30_radius_10)
            btnSearch.setTextColor(getColor(R.color.gray_31))
        }
        btnSearch.isEnabled = isEnable
    }

    // Same pattern as `setStateBtnSearch`, applied to Continue.
    private fun setStateBtnContinue(isEnable: Boolean) {
        if (isEnable) {
            btnContinue.background = getDrawable(R.drawable.bg_orange_radius_10)
            btnContinue.setTextColor(getColor(R.color.white))
        } else {
            btnContinue.background = getDrawable(R.drawable.bg_gray_30_radius_10)
            btnContinue.setTextColor(getColor(R.color.gray_31))
        }
        btnContinue.isEnabled = isEnable
    }

    // Clearing `listAccount` and passing it to the adapter again empties the shown list.
    // `username` is reset so Continue cannot reuse an old choice.
    private fun clearData() {
        username = ""
        listAccount.clear()
        adapter.setDataSource(listAccount)
    }

    // Unlike `setupUI`, this keeps the mode and leaves the visible field's layout as it is. It
    // does not clear the data itself, so the click handlers call `clearData` right after.
    private fun resetUI() {
        txtPhone.setText("")
        txtEmail.setText("")
        btnSearch.text = languageManager.getTextWithKey(getString(if (searchByPhone) R.string.forgot_password_5 else R.string.forgot_password_9))
        btnContinue.gone()
        btnSearch.visible()
        cardview.gone()
        setStateBtnSearch(false)

        if (searchByPhone) {
            tvTitleAccount.text =
                languageManager.getTextWithKey(getString(R.string.forgot_password_3))
        } else {
            tvTitleAccount.text =
                languageManager.getTextWithKey(getString(R.string.forgot_password_7))
        }
    }

    // Search stays visible, so the user can edit the field and try again.
    private fun showUIEmpty() {
        BaseDialogFactory.showSimpleDialog(
            requireContext(),
            languageManager.getTextWithKey(
                getString(R.string.forgot_password_23)
            ).value()
        )

        cardview.gone()
    }

    // Swaps Search for Continue and shows the result card. Continue starts disabled until a row is
    // chosen or a single result is auto-selected.
    private fun showUIResult() {
        btnSearch.gone()
        btnContinue.visible()
        cardview.visible()
        setStateBtnContinue(false)
        tvTitleAccount.text =
            languageManager.getTextWithKey(getString(R.string.forgot_password_11))
    }

    // Copies the results into the shared list. With exactly one account, that account is marked
    // checked, its username is stored and Continue is enabled. With two or more, the user must tap
    // a row.
    private fun setDataResult(dataSource: List<AccountSearch>) {
        listAccount.clear()
        listAccount.addAll(dataSource as ArrayList<AccountSearch>)
        if (listAccount.size == 1) {
            listAccount[0].isChecked = true
            username = listAccount[0].use_username.value()
            setStateBtnContinue(true)
        }
        adapter.setDataSource(listAccount)
    }

    // Phone mode only checks that the field is not empty. Email mode also checks the address
    // format and shows a dialog when it fails. Either way, false stops the search.
    private fun validAddress(): Boolean {
        return if (searchByPhone) {
            isEmptyPhone()
        } else {
            if (isEmptyEmail()) {
                if (Validator.isValidEmailAddress(txtEmail.text.toString())) {
                    true
                } else {
                    BaseDialogFactory.showSimpleDialog(
                        requireContext(),
                        languageManager.getTextWithKey(getString(R.string.forgot_password_24)).value()
                    )
                    return false
                }
            } else false
        }
    }

    fun isEmptyPhone() = txtPhone.validateEmptyEditText(
        languageManager.getTextWithKey(getString(R.string.register_32)).value()
    )

    fun isEmptyEmail() = txtEmail.validateEmptyEditText(
        getString(R.string.error_empty_email)
    )

    // Removing both observers keeps a late lookup or OTP result from updating this screen or
    // pushing the code entry screen while the fragment is hidden.
    override fun hide() {
        super.hide()
        viewModel.searchAccount.removeObserver(searchAccount)
        viewModel.generateOTP.removeObserver(generateOTP)
    }
}
