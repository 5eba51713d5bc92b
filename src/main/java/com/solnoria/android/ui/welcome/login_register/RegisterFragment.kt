/*
 * Starts phone registration by checking the entered number with the server before moving on to OTP
 * entry. A tap validates the field, clears RegisterRequest and calls verifyPhone on the io
 * scheduler, with the result handled on the main thread. Status 1 stores the trimmed phone in
 * viewModel.requestRegister and opens inputOtpFragment, and any other result shows the server
 * message in a dialog. verifyDisposable holds the one live call, which is replaced on each tap and
 * disposed in onDestroyView.
 */
package com.solnoria.android.ui.welcome.login_register

import android.view.View
import androidx.core.content.res.ResourcesCompat
import solnoria.com.core_app.api.HandelError
import solnoria.com.core_app.api.request.RegisterRequest
import solnoria.com.core_app.api.response.BaseResponse
import solnoria.com.core_app.common.annotations.ShareViewModel
import solnoria.com.core_app.common.dependencies.BaseDependencies
import solnoria.com.core_app.common.dialog.DialogFactory
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.validateEmptyEditText
import solnoria.com.core_app.utils.value
import com.solnoria.android.R
import com.solnoria.android.ui.welcome.AuthenticationViewModel
import com.solnoria.android.ui.welcome.WelcomeActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_register.*

@ShareViewModel
class RegisterFragment : BaseFragmentViewModel<AuthenticationViewModel>() {
    override fun getLayoutId(): Int = R.layout.fragment_register

    override fun getClassViewModel(): Class<AuthenticationViewModel> =
        AuthenticationViewModel::class.java

    // The subscription for the current verifyPhone call, or null when there is none.
    private var verifyDisposable: Disposable? = null

    override fun initEventAndData(view: View) {
        btOpt.setOnClickListener {
            if (validate()) {
                showLoading()
                // Cleared before every attempt, before the server is asked.
                RegisterRequest.clear()
                // Disposing the earlier call stops its callback, so repeated taps cannot navigate
                // twice.
                verifyDisposable?.dispose()
                verifyDisposable = BaseDependencies.getServerAPI().verifyPhone(txtPhone.text.toString().trim())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                        hideLoading()
                        val data = it.body()
                        // Only status 1 counts as success; a null body also falls to the dialog
                        // branch.
                        if (data?.status == 1) {
                            viewModel.requestRegister.apply {
                                phone = txtPhone.text.toString().trim()
                            }
                            (activity as WelcomeActivity).navigation(R.id.inputOtpFragment, null)
                        } else {
                            DialogFactory.showSimpleDialog(requireContext(), data?.msg.value())
                        }
                    }, {
                        // On a network or parse failure the loading indicator is hidden first, and
                        // HandelError turns the throwable into the dialog text.
                        hideLoading()
                        DialogFactory.showSimpleDialog(
                            requireContext(),
                            HandelError().getError(it)
                        )
                    })
            }

        }
        // Applies the koho_medium font to the country code picker.
        ccpPhone.setTypeFace(ResourcesCompat.getFont(ccpPhone.context, R.font.koho_medium))

    }

    override fun onDestroyView() {
        // Disposed before super so no callback touches the views once they are destroyed.
        verifyDisposable?.dispose()
        verifyDisposable = null
        super.onDestroyView()
    }

    override fun hide() {
        super.hide()
        txtPhone.asyncText("")
    }

    // Passes only when the phone field is not empty, and shows the empty-phone error otherwise.
    fun validate(): Boolean {
        return txtPhone.validateEmptyEditText(getString(R.string.error_empty_phone))
    }
}
