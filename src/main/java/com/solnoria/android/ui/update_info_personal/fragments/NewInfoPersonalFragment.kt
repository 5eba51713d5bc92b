/*
 * Edits the user's profile and business registration details, and saves only what changed.
 * initEventAndData wires the listeners and asks the view model to load user info. The userInfo
 * observer passes each result to setData, which fills the views and keeps the server values as a
 * baseline. Saving runs validateAccount, validateEmail and validateBusinessCode in that order.
 * updateProfileMe then builds one UpdateProfileRequest from the differences and sends it only when
 * editAccount ended true. The resultUpdateProfile observer closes the host activity when a reply
 * comes, and EventBus delivers phone results to updatePhone between onStart and onStop.
 */
package com.solnoria.android.ui.update_info_personal.fragments

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer

import solnoria.com.core_app.api.request.UpdateProfileRequest
import solnoria.com.core_app.common.choose_photo.ChoosePhotoActivity
import solnoria.com.core_app.common.fragment.BaseFragmentViewModel
import solnoria.com.core_app.data.model.update_info.UserInfo
import solnoria.com.core_app.ul.FontButton
import solnoria.com.core_app.ul.FontEditText
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.DrawableUtils
import solnoria.com.core_app.utils.ImageUtils
import solnoria.com.core_app.utils.addOnChangeDelay
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.formatDateTime
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getDrawable
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.gone
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.loadFromUrl
import solnoria.com.core_app.utils.reObserve
import solnoria.com.core_app.utils.smoothScrollTo
import solnoria.com.core_app.utils.toDate
import solnoria.com.core_app.utils.toDateString
import solnoria.com.core_app.utils.value
import solnoria.com.core_app.utils.visible

import com.solnoria.android.Solnoria
import com.solnoria.android.R
import com.solnoria.android.common.utils.ValidateUtil
import com.solnoria.android.event.InfoPersonalEvent
import com.solnoria.android.ui.linked_page.LinkedPageDialog
import com.solnoria.android.ui.update_info_personal.UpdateInfoPersonalActivity
import com.solnoria.android.ui.update_info_personal.UpdateInfoPersonalViewModel
import com.solnoria.android.ui.update_info_personal.view.StateView
import com.solnoria.android.ui.welcome.fragment.InputPhoneFragment
import com.solnoria.android.ui.welcome.new_login_register.dialog.InfoErrorDialog
import com.solnoria.android.utils.toPx
import com.google.android.material.datepicker.MaterialDatePicker
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation

import de.hdodenhof.circleimageview.CircleImageView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NewInfoPersonalFragment : BaseFragmentViewModel<UpdateInfoPersonalViewModel>() {

    /**
     * Whether the current save has anything to send. onSaveClick clears it, and validateAccount
     * sets it when credentials must go out. updateProfileMe and addDataRegistrationCertificate set
     * it for each field that differs from the baseline. updateProfileMe calls the view model only
     * when it is true.
     */
    private var editAccount = false
    /**
     * Server flag copied in setData, 0 when absent. While it is 0 the account field stays editable
     * and updateProfileMe may send a new username. Any other value locks the field.
     */
    private var setFirstUsername = 0
    /**
     * Server flag from setData, 0 when absent. With 0 the password block is laid out for a first
     * password and the request gets password. Otherwise the current-password row is shown,
     * validatePassword checks it, and the request gets old_password and new_password.
     */
    private var setPassword = 0
    /**
     * Server values from the latest setData. updateProfileMe and postEvent compare the edited text
     * against them, so a field counts as changed only when its text differs from these strings
     * exactly.
     */
    private var userName = ""
    private var fullName = ""
    private var email = ""
    private var idCard = ""
    private var slug = ""
    /**
     * Visibility states from the server, 1 when absent. updateProfileMe compares each StateView's
     * state with these to decide whether to send permission_email or permission_mobile.
     */
    private var permissionEmail = 1
    private var permissionMobile = 1
    /**
     * Read from the "notify_legal" argument in initEventAndData. When true, the screen scrolls to
     * the legal info label once it is laid out.
     */
    private var isNotifyLegal = false
    /**
     * One picker instance is reused for every tap on the founding date field. Its positive
     * listener is added once in setViewRegistrationCertificate, and onDateClick checks isAdded so
     * the same instance is never shown twice.
     */
    private val materialDate by lazy {
        MaterialDatePicker.Builder.datePicker()
            .build()
    }
    /**
     * Pending certificate images. Null means untouched, a path means a newly picked file, and an
     * empty string means an existing server image was deleted. Both values go to
     * viewModel.updateProfileMe and are compared with the server values in
     * addDataRegistrationCertificate.
     */
    var imageUploadBusiness: String? = null
    var imageUploadTradeMark: String? = null
    /**
     * userInfo is observed with the view lifecycle as owner, so setData runs only while the view
     * exists. The update result is bound to the view lifecycle through the
     * shared observerProfile instance.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.userInfo().observe(viewLifecycleOwner, Observer {
            setData(it)
        })

        viewModel.getResultUpdateProfile().reObserve(viewLifecycleOwner, observerProfile)
    }

    /**
     * Kept in a field so hide() can remove exactly the instance registered in onActivityCreated.
     */
    private var observerProfile: Observer<Any> = Observer { observerProfile(it) }

    /**
     * Any emitted value is treated as success. The value itself is ignored, a toast is shown and
     * the host activity is finished.
     */
    private fun observerProfile(t: Any) {
        showToast(getStringFromAPI(R.string.general_account_config_34).value())
        activity?.finish()
    }

    /**
     * The argument is read before scrollToLegalLayout because that call depends on it. Both
     * StateView backgrounds are set before data arrives, and setData later swaps the phone one
     * when a number exists. viewModel.getUserInfo starts the load whose result reaches setData
     * through the observer from onActivityCreated.
     */
    override fun initEventAndData(view: View) {
        isNotifyLegal = arguments?.getBoolean("notify_legal").value()
        getView()?.findViewById<StateView>(R.id.stateViewPhone)?.setBgColor(R.drawable.bg_gray34_radius_10)
        getView()?.findViewById<StateView>(R.id.stateViewEmail)?.setBgColor(R.drawable.bg_gray34_radius_10)
        setUpLinkedPage()
        viewModel.getUserInfo()
        scrollToLegalLayout()
        getView()?.findViewById<FontButton>(R.id.btnSave)?.setOnClickListener { onSaveClick() }
        // Shows the profile link prefix: the solnoria_link string followed by "/profile/".
        getView()?.findViewById<FontTextView>(R.id.tvLink)?.setText(getString(R.string.solnoria_link) + "/profile/")
        getView()?.findViewById<ImageView>(R.id.ivStatePass)?.setOnClickListener { togglePass() }
        getView()?.findViewById<ImageView>(R.id.ivStateConfirmPass)?.setOnClickListener { toggleConfirmPass() }
        getView()?.findViewById<ImageView>(R.id.ivStatePassNow)?.setOnClickListener { togglePassNow() }
        setViewRegistrationCertificate()
        setEventRegistrationCertificate()
    }

    /**
     * editAccount is cleared first so a flag left from an earlier attempt cannot trigger a
     * request. The && chain stops at the first failing check, so only one error shows at a time.
     * validateBusinessCode scrolls to its field instead of showing a dialog. postEvent runs right
     * after the request is handed to the view model, before any reply.
     */
    private fun onSaveClick() {
        (activity as UpdateInfoPersonalActivity).hideKeyboard()
        editAccount = false
        if (validateAccount() && validateEmail() && validateBusinessCode()) {
            updateProfileMe()
            postEvent()
        }
    }

    /**
     * The eye icon's selected state decides the mode: selected shows the password in plain text,
     * unselected masks it. Swapping the transformation method can move the caret, so it is put
     * back at the end; for example, after "abcd1234" the selection is set to 8.
     */
    private fun togglePass() {
        getView()?.findViewById<ImageView>(R.id.ivStatePass)?.isSelected = !getView()?.findViewById<ImageView>(R.id.ivStatePass)?.isSelected.value()
        if (getView()?.findViewById<ImageView>(R.id.ivStatePass)?.isSelected.value()) {
            getView()?.findViewById<FontEditText>(R.id.txtPass)?.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            getView()?.findViewById<FontEditText>(R.id.txtPass)?.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        val text = getView()?.findViewById<FontEditText>(R.id.txtPass)
        text?.setSelection(getView()?.findViewById<FontEditText>(R.id.txtPass)?.text?.length.value())
    }

    /**
     * Same toggle as togglePass, applied to the confirm-password field and its icon.
     */
    private fun toggleConfirmPass() {
        getView()?.findViewById<ImageView>(R.id.ivStateConfirmPass)?.isSelected = !getView()?.findViewById<ImageView>(R.id.ivStateConfirmPass)?.isSelected.value()
        if (getView()?.findViewById<ImageView>(R.id.ivStateConfirmPass)?.isSelected.value()) {
            getView()?.findViewById<FontEditText>(R.id.txtConfirmPass)?.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            getView()?.findViewById<FontEditText>(R.id.txtConfirmPass)?.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        val text = getView()?.findViewById<FontEditText>(R.id.txtConfirmPass)
        text?.setSelection(getView()?.findViewById<FontEditText>(R.id.txtConfirmPass)?.text?.length.value())
    }

    /**
     * Same toggle as togglePass, applied to the current-password field and its icon.
     */
    private fun togglePassNow() {
        getView()?.findViewById<ImageView>(R.id.ivStatePassNow)?.isSelected = !getView()?.findViewById<ImageView>(R.id.ivStatePassNow)?.isSelected.value()
        if (getView()?.findViewById<ImageView>(R.id.ivStatePassNow)?.isSelected.value()) {
            getView()?.findViewById<FontEditText>(R.id.txtPassNow)?.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            getView()?.findViewById<FontEditText>(R.id.txtPassNow)?.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        val text = getView()?.findViewById<FontEditText>(R.id.txtPassNow)
        text?.setSelection(getView()?.findViewById<FontEditText>(R.id.txtPassNow)?.text?.length.value())
    }

    /**
     * Posting to the scroll view delays the scroll until after layout, when the label's on-screen
     * position is known.
     */
    private fun scrollToLegalLayout() {
        if (isNotifyLegal) {
            getView()?.findViewById<NestedScrollView>(R.id.nsContent)?.post { scrollToLegalLayoutPosted() }
        }
    }

    private fun scrollToLegalLayoutPosted() {
        val tvLegalInfoLocation = IntArray(2)
        getView()?.findViewById<FontTextView>(R.id.tvLegalInfo)?.getLocationOnScreen(tvLegalInfoLocation)
        // The label's on-screen Y minus the scroll view's on-screen Y is used as the scroll offset
        // and clamped at 0. For example, a label 1450 below the scroll view's top scrolls to 1450.
        var scrollTop = tvLegalInfoLocation[1]
        val scrollViewLocation = IntArray(2)
        getView()?.findViewById<NestedScrollView>(R.id.nsContent)?.getLocationOnScreen(scrollViewLocation)
        scrollTop -= scrollViewLocation[1]
        if (scrollTop < 0) {
            scrollTop = 0
        }
        getView()?.findViewById<NestedScrollView>(R.id.nsContent)?.smoothScrollTo(0,scrollTop)
    }

    /**
     * Checks run in a fixed order, and the first failure shows its dialog and returns false. When
     * setPassword is not 0, the current password must be non-empty, contain no space and have at
     * least 8 characters. The new and confirm fields then get the same three checks and must match
     * exactly. With setFirstUsername 1, the new password must also differ from the current one.
     * For example, "abc 1234" fails on the space before length is checked, and "abcd123" fails on
     * length 7.
     */
    private fun validatePassword(): Boolean {
        if (setPassword != 0) {
            if (getView()?.findViewById<FontEditText>(R.id.txtPassNow)?.text.toString().isEmpty()) {
                showErrorDialog(getStringFromAPI(R.string.general_account_config_35).value())
                return false
            }
        }
        if (setPassword != 0) {
            if (getView()?.findViewById<FontEditText>(R.id.txtPassNow)?.text.toString().value().contains(" ")) {
                showErrorDialog(getStringFromAPI(R.string.general_account_config_36).value())
                return false
            }
        }
        if (setPassword != 0) {
            if (getView()?.findViewById<FontEditText>(R.id.txtPassNow)?.text?.length.value() < 8) {
                showErrorDialog(getStringFromAPI(R.string.general_account_config_37).value())
                return false
            }
        }

        // The empty-field message depends on whether a password already exists: one message when
        // setPassword is 0, another otherwise.
        if (getView()?.findViewById<FontEditText>(R.id.txtPass)?.text.toString().isEmpty()) {
            if (setPassword == 0) {
                showErrorDialog(getStringFromAPI(R.string.general_account_config_38).value())
            } else {
                showErrorDialog(getStringFromAPI(R.string.general_account_config_39).value())
            }
            return false
        }

        if (getView()?.findViewById<FontEditText>(R.id.txtPass)?.text?.toString().value().contains(" ")) {
            showErrorDialog(getStringFromAPI(R.string.general_account_config_36).value())
            return false
        }

        if (getView()?.findViewById<FontEditText>(R.id.txtPass)?.text?.length.value() < 8) {
            showErrorDialog(getStringFromAPI(R.string.general_account_config_37).value())
            return false
        }

        if (getView()?.findViewById<FontEditText>(R.id.txtConfirmPass)?.text.toString().isEmpty()) {
            showErrorDialog(getStringFromAPI(R.string.general_account_config_40).value())
            return false
        }

        if (getView()?.findViewById<FontEditText>(R.id.txtConfirmPass)?.text?.toString().value().contains(" ")) {
            showErrorDialog(getStringFromAPI(R.string.general_account_config_36).value())
            return false
        }

        if (getView()?.findViewById<FontEditText>(R.id.txtConfirmPass)?.text?.length.value() < 8) {
            showErrorDialog(getStringFromAPI(R.string.general_account_config_37).value())
            return false
        }

        if (getView()?.findViewById<FontEditText>(R.id.txtConfirmPass)?.text.toString() != getView()?.findViewById<FontEditText>(R.id.txtPass)?.text.toString()) {
            showErrorDialog(getStringFromAPI(R.string.general_account_config_41).value())
            return false
        }
        // With setFirstUsername 1, reusing the current password as the new one is rejected.
        if (setFirstUsername == 1) {
            if (getView()?.findViewById<FontEditText>(R.id.txtPass)?.text.toString() == getView()?.findViewById<FontEditText>(R.id.txtPassNow)?.text.toString()) {
                showErrorDialog(getStringFromAPI(R.string.general_account_config_42).value())
                return false
            }
        }

        return true
    }

    /**
     * Decides whether credentials belong in the request, and returns true when nothing needs
     * checking. With setFirstUsername not 0 the account is locked, and typing in any of the three
     * password fields sets editAccount and runs validatePassword. Example: a locked account with
     * only the new password typed runs the full validatePassword.
     */
    private fun validateAccount(): Boolean {
        if (setFirstUsername != 0) {
            if (getView()?.findViewById<FontEditText>(R.id.txtPassNow)?.text.toString().value().length > 0) {
                editAccount = true
                return validatePassword()
            }
            if (getView()?.findViewById<FontEditText>(R.id.txtPass)?.text.toString().value().length > 0) {
                editAccount = true
                return validatePassword()
            }

            if (getView()?.findViewById<FontEditText>(R.id.txtConfirmPass)?.text.toString().value().length > 0) {
                editAccount = true
                return validatePassword()
            }
            return true
        }
        // From here setFirstUsername is 0. With the username unchanged, only the new and confirm
        // fields trigger password validation; the current-password field is not consulted on this
        // path.
        if (getView()?.findViewById<FontEditText>(R.id.txtAccount)?.text.toString() == userName) {
            if (getView()?.findViewById<FontEditText>(R.id.txtPass)?.text.toString().value().length > 0) {
                editAccount = true
                return validatePassword()
            }

            if (getView()?.findViewById<FontEditText>(R.id.txtConfirmPass)?.text.toString().value().length > 0) {
                editAccount = true
                return validatePassword()
            }
        }

        // A changed username must be non-empty, and it sets editAccount even when every password
        // field is empty. Example: username changed with no passwords typed returns true with
        // editAccount set.
        if (getView()?.findViewById<FontEditText>(R.id.txtAccount)?.text.toString() != userName) {
            if (!validateUserName()) {
                return false
            }
            editAccount = true
            if (getView()?.findViewById<FontEditText>(R.id.txtPassNow)?.text.toString().value().length > 0) {
                return validatePassword()
            }

            if (getView()?.findViewById<FontEditText>(R.id.txtPass)?.text.toString().value().length > 0) {
                return validatePassword()
            }
            if (getView()?.findViewById<FontEditText>(R.id.txtConfirmPass)?.text.toString().value().length > 0) {
                return validatePassword()
            }
        }
        return true
    }

    /**
     * Only emptiness is checked here; any non-empty name passes.
     */
    private fun validateUserName(): Boolean {
        if (getView()?.findViewById<FontEditText>(R.id.txtAccount)?.text.toString().value().isEmpty()) {
            showErrorDialog(getStringFromAPI(R.string.general_account_config_55,R.string.error_validate_account_name).value())
            return false
        }

        return true
    }

    /**
     * An empty field passes, so clearing the email is not treated as an error. The length test
     * uses the raw text while the validator gets trimmed text, so whitespace-only input reaches
     * ValidateUtil.validateEmail as an empty string.
     */
    private fun validateEmail(): Boolean {
        if (getView()?.findViewById<FontEditText>(R.id.txtEmail)?.text.toString().value().length > 0) {
            return if (ValidateUtil.validateEmail(getView()?.findViewById<FontEditText>(R.id.txtEmail)?.text.toString().trim())) {
                true
            } else {
                showErrorDialog(getStringFromAPI(R.string.general_account_config_43).value())
                false
            }
        }
        return true
    }

    /**
     * Accepts an empty field or exactly 10 characters. Anything else, or a missing field, scrolls
     * the content to the input and returns false with no dialog. The red border there comes from
     * validate, which runs on focus and while typing. Example: 9 characters returns false here,
     * and validate shows the error label.
     */
    private fun validateBusinessCode(): Boolean {
        getView()?.findViewById<FontEditText>(R.id.etBusinessRegistrationNumber)?.text?.let {
            if (it.isEmpty()
                || it.length == 10
            ) {
                return true
            }
        }
        getView()?.findViewById<View>(R.id.etBusinessRegistrationNumber)?.let { target ->
            getView()?.findViewById<NestedScrollView>(R.id.nsContent)?.smoothScrollTo(target)
        }
        return false
    }

    /**
     * Runs on every userInfo emission and overwrites whatever the user typed with server values.
     * The baseline fields get value() fallbacks: 1 for the permissions and 0 for the two flags.
     * The text fields are filled through asyncText. The flags then choose the username and
     * password layouts.
     */
    private fun setData(it: UserInfo?) {
        userName = it?.useUsername.value()
        fullName = it?.useFullname.value()
        email = it?.useEmail.value()
        idCard = it?.idCard.value()
        slug = it?.useSlug.value()
        permissionMobile = it?.permissionMobile.value(1)
        permissionEmail = it?.permissionEmail.value(1)
        setFirstUsername = it?.set_first_username.value(0)
        setPassword = it?.is_set_password.value(0)
        getView()?.findViewById<FontEditText>(R.id.txtAccount)?.asyncText(userName)
        getView()?.findViewById<FontEditText>(R.id.txtFullName)?.asyncText(fullName)
        getView()?.findViewById<FontEditText>(R.id.txtEmail)?.asyncText(email)
        getView()?.findViewById<FontEditText>(R.id.txtIdentityCard)?.asyncText(idCard)
        getView()?.findViewById<FontEditText>(R.id.txtPhone)?.asyncText(it?.useMobile.value())
        getView()?.findViewById<StateView>(R.id.stateViewEmail)?.state = permissionEmail
        getView()?.findViewById<StateView>(R.id.stateViewPhone)?.state = permissionMobile
        setDataRegistrationCertificate(it)
        // With a phone number, the verify link hides and the phone field becomes read-only.
        // Without one, the phone field and its StateView hide, and the verify link opens
        // InputPhoneFragment.
        if (it?.useMobile.value().isNotEmpty()) {
            getView()?.findViewById<View>(R.id.tvVerify)?.gone()
            getView()?.findViewById<View>(R.id.txtPhone)?.visible()
            getView()?.findViewById<FontEditText>(R.id.txtPhone)?.isEnabled = false
            getView()?.findViewById<LinearLayout>(R.id.llPhone)?.background = getDrawable(R.drawable.bg_stroke_gray34_radius_10)
            getView()?.findViewById<StateView>(R.id.stateViewPhone)?.setBgColor(R.drawable.bg_radius_white_10)
        } else {
            getView()?.findViewById<View>(R.id.txtPhone)?.gone()
            getView()?.findViewById<View>(R.id.tvVerify)?.visible()
            getView()?.findViewById<View>(R.id.stateViewPhone)?.gone()
            getView()?.findViewById<FontTextView>(R.id.tvVerify)?.setOnClickListener { onVerifyClick() }
        }
        if (setFirstUsername == 0) {
            updateViewUsername(false)
        } else {
            updateViewUsername(true)
        }
        if (setPassword == 0) {
            updateViewPassword(false)
        } else {
            updateViewPassword(true)
        }


    }

    /**
     * Opens phone entry inside the host activity's stack. updatePhone handles the
     * InfoPersonalEvent objects that carry a phone.
     */
    private fun onVerifyClick() {
        (activity as UpdateInfoPersonalActivity).pushFragment(InputPhoneFragment())
    }

    /**
     * [setViewRegistrationCertificate] setUp view đăng ký giấy phép kinh doanh
     */
    private fun setViewRegistrationCertificate() {
        // Both certificate blocks include the same layout, so each tvTitle is looked up inside its
        // own container.
        getView()?.findViewById<View>(R.id.layoutRegisterBusiness)?.findViewById<FontTextView>(R.id.tvTitle)?.text = "Giấy đăng ký kinh doanh của doanh nghiệp"
        getView()?.findViewById<View>(R.id.layoutRegisterTrademark)?.findViewById<FontTextView>(R.id.tvTitle)?.text = "Giấy đăng ký nhãn hiệu"
        // Registered here only once because materialDate is a single lazy instance; another call
        // would add a second listener.
        materialDate.addOnPositiveButtonClickListener { selection -> onDateSelected(selection) }
        // These fields get onTouchParentIntercept so their own text can scroll inside the outer
        // NestedScrollView.
        getView()?.findViewById<FontEditText>(R.id.etAddress)?.setOnTouchListener { v, event -> onTouchParentIntercept(v, event) }
        getView()?.findViewById<FontEditText>(R.id.etBusinessName)?.setOnTouchListener { v, event -> onTouchParentIntercept(v, event) }
    }

    /**
     * The picker returns its selection as epoch milliseconds. It is written into the date field in
     * FORMAT_DATE_SHOW, the same form setDataRegistrationCertificate writes and
     * addDataRegistrationCertificate parses back.
     */
    private fun onDateSelected(selection: Long) {
        getView()?.findViewById<FontEditText>(R.id.etDateCreate)?.setText(selection.toDateString(FORMAT_DATE_SHOW))
    }

    /**
     * While a finger is on the field, the ancestors are asked not to intercept, so drags scroll
     * the field's text rather than the page. On ACTION_UP, interception is allowed again. Masking
     * with ACTION_MASK drops the pointer-index bits before comparing. Returning false leaves
     * normal EditText handling untouched.
     */
    private fun onTouchParentIntercept(v: View, event: MotionEvent): Boolean {
        v.parent.requestDisallowInterceptTouchEvent(true)
        if (event.action.and(MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            v.parent.requestDisallowInterceptTouchEvent(false)
        }
        return false
    }

    /**
     * [setEventRegistrationCertificate] setUp view đăng ký giấy phép kinh doanh
     */
    private fun setEventRegistrationCertificate() {
        // The business and trademark blocks share one layout, so clEmpty and ivDelete are resolved
        // inside each container and each block gets its own handlers.
        val vBusiness = getView()?.findViewById<View>(R.id.layoutRegisterBusiness)
        vBusiness?.findViewById<ConstraintLayout>(R.id.clEmpty)?.setOnClickListener { onBusinessEmptyClick(vBusiness) }
        vBusiness?.findViewById<AppCompatImageView>(R.id.ivDelete)?.setOnClickListener { onBusinessDeleteClick(vBusiness) }

        val vTrademark = getView()?.findViewById<View>(R.id.layoutRegisterTrademark)
        vTrademark?.findViewById<ConstraintLayout>(R.id.clEmpty)?.setOnClickListener { onTrademarkEmptyClick(vTrademark) }
        vTrademark?.findViewById<AppCompatImageView>(R.id.ivDelete)?.setOnClickListener { onTrademarkDeleteClick(vTrademark) }

        // The border is checked once on focus gain and again while typing, through
        // addOnChangeDelay with a 300 delay.
        getView()?.findViewById<FontEditText>(R.id.etBusinessRegistrationNumber)?.setOnFocusChangeListener { _, hasFocus -> onBusinessNumberFocus(hasFocus) }
        getView()?.findViewById<EditText>(R.id.etBusinessRegistrationNumber)?.addOnChangeDelay(300, {
            validate(getView()?.findViewById<FontEditText>(R.id.etBusinessRegistrationNumber)!!)
        })
        getView()?.findViewById<FontEditText>(R.id.etDateCreate)?.setOnClickListener { onDateClick() }
    }

    /**
     * Requests a single image only; BusinessImageResultHandler shows the picked image and keeps its
     * path.
     */
    private fun onBusinessEmptyClick(view: View) {
        val intent = Intent(view.context, ChoosePhotoActivity::class.java)
        intent.putExtra("single-choose", true)
            .putExtra("only_image", true)
        startActivityForResult(intent, BusinessImageResultHandler(view, this))
    }

    // Shows the chosen image and keeps its path for the upload
    private fun onBusinessPhotoResult(view: View, pathImage: String?) {
        // A null or empty path, such as a cancelled pick, leaves the image, the pending path and
        // the placeholder as they were.
        pathImage.isNotNullAndEmpty { path ->
            imageUploadBusiness = path
            view.findViewById<AppCompatImageView>(R.id.ivImage)
                ?.let { imageView -> ImageUtils.loadImageRadius(requireContext(), path, 8.toPx(), imageView) }
            view.findViewById<ConstraintLayout>(R.id.clEmpty)?.gone()
            view.findViewById<ConstraintLayout>(R.id.clImage)?.visible()
        }
    }

    /**
     * Returns the block to the placeholder. With a stored server image, the pending value becomes
     * "", which differs from that image and marks the form changed on save. Without one, it
     * returns to null, meaning no image change.
     */
    private fun onBusinessDeleteClick(view: View) {
        view.findViewById<ConstraintLayout>(R.id.clEmpty).visible()
        view.findViewById<ConstraintLayout>(R.id.clImage).gone()
        imageUploadBusiness = if (viewModel.userInfo().value?.imageRegisterBusiness != null) "" else null
    }

    /**
     * Same flow as onBusinessEmptyClick, for the trademark block.
     */
    private fun onTrademarkEmptyClick(view: View) {
        val intent = Intent(view.context, ChoosePhotoActivity::class.java)
        intent.putExtra("single-choose", true)
            .putExtra("only_image", true)
        startActivityForResult(intent, TrademarkImageResultHandler(view, this))
    }

    // Shows the chosen image and keeps its path for the upload
    private fun onTrademarkPhotoResult(view: View, pathImage: String?) {
        pathImage.isNotNullAndEmpty { path ->
            imageUploadTradeMark = path
            view.findViewById<AppCompatImageView>(R.id.ivImage)
                ?.let { imageView -> ImageUtils.loadImageRadius(requireContext(), path, 8.toPx(), imageView) }
            view.findViewById<ConstraintLayout>(R.id.clEmpty)?.gone()
            view.findViewById<ConstraintLayout>(R.id.clImage)?.visible()
        }
    }

    /**
     * Mirrors onBusinessDeleteClick for the trademark image and imageUploadTradeMark.
     */
    private fun onTrademarkDeleteClick(view: View) {
        view.findViewById<ConstraintLayout>(R.id.clImage).gone()
        view.findViewById<ConstraintLayout>(R.id.clEmpty).visible()
        imageUploadTradeMark = if (viewModel.userInfo().value?.imageRegisteringTrademark != null) "" else null
    }

    /**
     * Only focus gain validates; losing focus keeps the current border.
     */
    private fun onBusinessNumberFocus(hasFocus: Boolean) {
        if (hasFocus) {
            validate(getView()?.findViewById<View>(R.id.etBusinessRegistrationNumber) as FontEditText)
        }
    }

    /**
     * The isAdded check keeps a fast second tap from adding the same dialog fragment while it is
     * still showing.
     */
    private fun onDateClick() {
        if (!materialDate.isAdded) {
            materialDate.show(childFragmentManager, null)
        }
    }

    /**
     * Lengths 1 to 9 get the error border and label; 0 and 10 or more get the normal border and
     * hide the label. For example, 6 characters shows the error, while an empty field and 10
     * characters do not.
     */
    private fun validate(target: FontEditText) {
        val bgError: Drawable?
        val length = target.text?.length.value()
        if (length in 1..9) {
            bgError = getBgError()
            getView()?.findViewById<View>(R.id.tvErrorBusinessRegistrationNumber)?.visible()
        } else {
            bgError = getBgNormal()
            getView()?.findViewById<View>(R.id.tvErrorBusinessRegistrationNumber)?.gone()
        }
        target.background = bgError
    }

    /**
     * Does nothing for a null userInfo. The tax code is written only when the server has one. The
     * founding date is converted from FORMAT_DATE_SERVER to FORMAT_DATE_SHOW, and a value that
     * does not parse leaves the field empty.
     */
    private fun setDataRegistrationCertificate(userInfo: UserInfo?) {
        userInfo?.let {
            it.taxCodeEnterprise?.let { code -> getView()?.findViewById<FontEditText>(R.id.etBusinessRegistrationNumber)?.setText(code) }
            getView()?.findViewById<FontEditText>(R.id.etBusinessName)?.setText(it.nameEnterprise.value())
            getView()?.findViewById<FontEditText>(R.id.etDateCreate)?.setText(
                it.dayFounding.value().toDate(FORMAT_DATE_SERVER)?.formatDateTime(FORMAT_DATE_SHOW))
            getView()?.findViewById<FontEditText>(R.id.etAddress)?.setText(
                it.address.value())

            // Stored images replace the placeholders but are not copied into imageUploadBusiness
            // or imageUploadTradeMark, which stay null until the user picks or deletes an image.
            it.imageRegisterBusiness.isNotNullAndEmpty { pathImage ->
                getView()?.findViewById<View>(R.id.layoutRegisterBusiness)?.findViewById<AppCompatImageView>(R.id.ivImage)
                    ?.let { imageView -> ImageUtils.loadImageRadius(requireContext(), pathImage, 8.toPx(), imageView) }
                getView()?.findViewById<View>(R.id.layoutRegisterBusiness)?.findViewById<ConstraintLayout>(R.id.clEmpty)?.gone()
                getView()?.findViewById<View>(R.id.layoutRegisterBusiness)?.findViewById<ConstraintLayout>(R.id.clImage)?.visible()
            }
            it.imageRegisteringTrademark.isNotNullAndEmpty { pathImage ->
                getView()?.findViewById<View>(R.id.layoutRegisterTrademark)?.findViewById<AppCompatImageView>(R.id.ivImage)
                    ?.let { imageView -> ImageUtils.loadImageRadius(requireContext(), pathImage, 8.toPx(), imageView) }
                getView()?.findViewById<View>(R.id.layoutRegisterTrademark)?.findViewById<ConstraintLayout>(R.id.clEmpty)?.gone()
                getView()?.findViewById<View>(R.id.layoutRegisterTrademark)?.findViewById<ConstraintLayout>(R.id.clImage)?.visible()
            }
        }
    }

    /**
     * True means the username is already set, so the field is disabled with the stroke background.
     * False keeps it editable with the border background.
     */
    private fun updateViewUsername(updatedUsername: Boolean) {
        if (updatedUsername) {
            getView()?.findViewById<FontEditText>(R.id.txtAccount)?.isEnabled = false
            getView()?.findViewById<FontEditText>(R.id.txtAccount)?.background = getDrawable(R.drawable.bg_stroke_gray34_radius_10)
        } else {
            getView()?.findViewById<FontEditText>(R.id.txtAccount)?.isEnabled = true
            getView()?.findViewById<FontEditText>(R.id.txtAccount)?.background = getDrawable(R.drawable.bg_border_gray33_radius)
        }
    }

    /**
     * True lays the block out for changing a password, with the current-password row visible and
     * the change hints. False hides that row and uses the first-password label and hints.
     */
    private fun updateViewPassword(changePwd: Boolean) {
        if (changePwd) {
            getView()?.findViewById<FontTextView>(R.id.tvPassword)?.setText(getStringFromAPI(R.string.general_account_config_4))
            getView()?.findViewById<View>(R.id.llPassNow)?.visible()
            getView()?.findViewById<FontEditText>(R.id.txtPass)?.setHint(getStringFromAPI(R.string.general_account_config_7))
            getView()?.findViewById<FontEditText>(R.id.txtConfirmPass)?.setHint(getStringFromAPI(R.string.general_account_config_8))
        } else {
            getView()?.findViewById<FontTextView>(R.id.tvPassword)?.setText(getStringFromAPI(R.string.general_account_config_5))
            getView()?.findViewById<View>(R.id.llPassNow)?.gone()
            getView()?.findViewById<FontEditText>(R.id.txtPass)?.setHint(getStringFromAPI(getString(R.string.general_account_config_29)))
            getView()?.findViewById<FontEditText>(R.id.txtConfirmPass)?.setHint(getStringFromAPI(getString(R.string.general_account_config_30)))
        }
    }

    /**
     * The name and avatar come from the app's current user, if one exists. Tapping the avatar
     * forwards to the name's click, which opens LinkedPageDialog; the label next to them shows the
     * balloon.
     */
    private fun setUpLinkedPage() {
        Solnoria.getInstance().user?.let { user ->
            getView()?.findViewById<FontTextView>(R.id.tvName)?.setText(user.use_fullname.value())
            getView()?.findViewById<ImageView>(R.id.ivAvatar)?.loadFromUrl(user.getAvatarPath().value())
        }
        getView()?.findViewById<FontTextView>(R.id.lbLinkedPage)?.setOnClickListener {  onLinkedPageClick() }
        getView()?.findViewById<CircleImageView>(R.id.ivAvatar)?.setOnClickListener { getView()?.findViewById<FontTextView>(R.id.tvName)?.performClick() }
        getView()?.findViewById<FontTextView>(R.id.tvName)?.setOnClickListener {
            LinkedPageDialog.newInstance(true)
                .showDialog(childFragmentManager)
        }
    }

    /**
     * xử lý show balloon giải thích linked page
     */
    private fun onLinkedPageClick() {
        // balloon is null without a context, and in that case nothing is shown.
        getView()?.findViewById<View>(R.id.lbLinkedPage)?.let { anchor -> balloon?.showAlignRight(anchor) }
    }

    /**
     * Shows the success toast, scrolls the content to the top and clears the three password
     * fields.
     */
    private fun reloadUI() {
        showToast(getString(R.string.msg_update_profile_success))
        getView()?.findViewById<NestedScrollView>(R.id.nsContent)?.fullScroll(ScrollView.FOCUS_UP)
        getView()?.findViewById<NestedScrollView>(R.id.nsContent)?.scrollTo(0, 0)
        getView()?.findViewById<FontEditText>(R.id.txtPassNow)?.setText("")
        getView()?.findViewById<FontEditText>(R.id.txtPass)?.setText("")
        getView()?.findViewById<FontEditText>(R.id.txtConfirmPass)?.setText("")
    }

    /**
     * Relies on validateAccount from the same save having set editAccount. The username is sent
     * only while setFirstUsername is 0. With setPassword 0, the confirm field becomes password.
     * Otherwise the current and confirm fields become old_password and new_password, since
     * validatePassword has made confirm equal to new.
     */
    private fun updateProfileMe() {
        val dataUpdateProfile = UpdateProfileRequest()
        if (editAccount) {
            if (setFirstUsername == 0) {
                dataUpdateProfile.username = getView()?.findViewById<FontEditText>(R.id.txtAccount)?.text.toString()
            }
            if (setPassword == 0) {
                dataUpdateProfile.password = getView()?.findViewById<FontEditText>(R.id.txtConfirmPass)?.text.toString()
            } else {
                dataUpdateProfile.old_password = getView()?.findViewById<FontEditText>(R.id.txtPassNow)?.text.toString()
                dataUpdateProfile.new_password = getView()?.findViewById<FontEditText>(R.id.txtConfirmPass)?.text.toString()
            }
        }
        // Email, full name, ID card and both permissions are sent only when they differ from the
        // baseline, and each change sets editAccount. Example: when only the full name changed,
        // the request carries fullname plus the business fields.
        if (getView()?.findViewById<FontEditText>(R.id.txtEmail)?.text.toString() != email) {
            dataUpdateProfile.email = getView()?.findViewById<FontEditText>(R.id.txtEmail)?.text.toString()
            editAccount = true
        }

        if (getView()?.findViewById<FontEditText>(R.id.txtFullName)?.text.toString() != fullName) {
            dataUpdateProfile.fullname = getView()?.findViewById<FontEditText>(R.id.txtFullName)?.text.toString()
            editAccount = true
        }

        if (getView()?.findViewById<FontEditText>(R.id.txtIdentityCard)?.text.toString() != idCard) {
            dataUpdateProfile.id_card = getView()?.findViewById<FontEditText>(R.id.txtIdentityCard)?.text.toString()
            editAccount = true
        }

        if (getView()?.findViewById<StateView>(R.id.stateViewEmail)?.state != permissionEmail) {
            dataUpdateProfile.permission_email = getView()?.findViewById<StateView>(R.id.stateViewEmail)?.state!!
            editAccount = true
        }

        if (getView()?.findViewById<StateView>(R.id.stateViewPhone)?.state != permissionMobile) {
            dataUpdateProfile.permission_mobile = getView()?.findViewById<StateView>(R.id.stateViewPhone)?.state!!
            editAccount = true
        }

        //data giấy phép kinh doanh
        addDataRegistrationCertificate(dataUpdateProfile)

        // When nothing changed, no request goes out at all.
        if (editAccount) {
            viewModel.updateProfileMe(dataUpdateProfile, imageUploadBusiness, imageUploadTradeMark)
        }
    }

    /**
     * Skipped when the view model holds no user info. Tax code, name and address are always copied
     * into the request. popupJuridical starts from the server value and becomes 1 when any
     * business field or image differs. Tax code, address, name and date are compared with their
     * value() forms.
     */
    private fun addDataRegistrationCertificate(dataUpdateProfile: UpdateProfileRequest) {
        viewModel.userInfo().value?.let {
            var popupJuridical = it.popupJuridical.value()
            dataUpdateProfile.taxCodeEnterprise = getView()?.findViewById<FontEditText>(R.id.etBusinessRegistrationNumber)?.text.toString()
            dataUpdateProfile.nameEnterprise = getView()?.findViewById<FontEditText>(R.id.etBusinessName)?.text.toString()
            dataUpdateProfile.address = getView()?.findViewById<FontEditText>(R.id.etAddress)?.text.toString()
            if (getView()?.findViewById<FontEditText>(R.id.etBusinessRegistrationNumber)?.text.toString() != it.taxCodeEnterprise.value()) {
                editAccount = true
                popupJuridical = 1
            }

            if (getView()?.findViewById<FontEditText>(R.id.etBusinessName)?.text.toString() != it.nameEnterprise.value()) {
                editAccount = true
                popupJuridical = 1
            }

            // The displayed date is parsed with FORMAT_DATE_SHOW and reformatted with
            // FORMAT_DATE_SERVER, so "dd/MM/yyyy" text becomes "yyyy-MM-dd". Text that does not
            // parse gives null, which is compared as empty.
            dataUpdateProfile.dayFounding = getView()?.findViewById<FontEditText>(R.id.etDateCreate)?.text.toString().toDate(FORMAT_DATE_SHOW)?.formatDateTime(FORMAT_DATE_SERVER)
            if (dataUpdateProfile.dayFounding.value() != it.dayFounding.value()) {
                editAccount = true
                popupJuridical = 1
            }

            if (getView()?.findViewById<FontEditText>(R.id.etAddress)?.text.toString() != it.address.value()) {
                editAccount = true
                popupJuridical = 1
            }

            // A null pending image means no change and is skipped. A path or "" counts as a change
            // when it differs from the stored value.
            imageUploadBusiness?.let { imageBs ->
                if (imageBs != it.imageRegisterBusiness) {
                    editAccount = true
                    popupJuridical = 1
                }
            }

            imageUploadTradeMark?.let { imageRs ->
                if (imageRs != it.imageRegisteringTrademark) {
                    editAccount = true
                    popupJuridical = 1
                }
            }

            dataUpdateProfile.popupJuridical = popupJuridical
        }
    }


    /**
     * Posts the new full name as soon as the save is sent, before the server replies. Nothing is
     * posted when the name matches the baseline.
     */
    private fun postEvent() {
        if (fullName != getView()?.findViewById<FontEditText>(R.id.txtFullName)?.text.toString()) {
            val infoPersonalEvent = InfoPersonalEvent()
            infoPersonalEvent.fullname = getView()?.findViewById<FontEditText>(R.id.txtFullName)?.text.toString()
            EventBus.getDefault().post(infoPersonalEvent)
        }
    }

    /**
     * Built from white and gray_35, with 1 and 8 converted by toPx. Used when the registration
     * number length is valid.
     */
    private fun getBgNormal(): Drawable {
        return DrawableUtils.getBorderDrawableColor(
            getColor(R.color.white),
            getColor(R.color.gray_35),
            1.toPx(),
            8.toPx()
        )
    }

    /**
     * Same builder as getBgNormal, but with red and 2 in place of gray_35 and 1.
     */
    private fun getBgError(): Drawable {

        return DrawableUtils.getBorderDrawableColor(
            getColor(R.color.white),
            getColor(R.color.red),
            2.toPx(),
            8.toPx()
        )
    }

    /**
     * Delivered on the main thread while the fragment is registered. The event is ignored unless
     * it carries a non-empty phone. In that case it applies the same read-only phone layout as
     * setData, shows stateViewPhone again (setData hides it when no number existed) and confirms
     * with a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updatePhone(event: InfoPersonalEvent) {
        if (event.phone.isNotNullAndEmpty()) {
            getView()?.findViewById<View>(R.id.tvVerify)?.gone()
            getView()?.findViewById<View>(R.id.txtPhone)?.visible()
            getView()?.findViewById<FontEditText>(R.id.txtPhone)?.setText(event.phone)
            getView()?.findViewById<FontEditText>(R.id.txtPhone)?.isEnabled = false
            getView()?.findViewById<LinearLayout>(R.id.llPhone)?.background = getDrawable(R.drawable.bg_stroke_gray34_radius_10)
            getView()?.findViewById<View>(R.id.stateViewPhone)?.visible()
            getView()?.findViewById<StateView>(R.id.stateViewPhone)?.setBgColor(R.drawable.bg_radius_white_10)
            showToast(getStringFromAPI(R.string.general_account_config_45).value())
        }
    }

    /**
     * Shows a short, centered toast. requireContext throws if the fragment is no longer attached.
     */
    private fun showToast(msg: String) {
        val toast = Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    /**
     * Each call creates and shows a new dialog, then sets its message.
     */
    private fun showErrorDialog(msgError: String) {
        InfoErrorDialog(requireContext()).run {
            this.show()
            setContent(msgError)
        }
    }

    /**
     * Registration spans onStart to onStop, so updatePhone receives only events posted while the
     * fragment is started.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Drops the update-result observer when the fragment is hidden, so a later result no longer
     * shows the toast or finishes the activity through this fragment.
     */
    override fun hide() {
        super.hide()
        viewModel.getResultUpdateProfile().removeObserver(observerProfile)
    }

    /**
     * Built once on first use, and null when there is no context. It appears to the right of
     * lbLinkedPage with a left arrow and takes half the screen width. It fades in and dismisses on
     * click, on an outside touch, on a repeat show, or after 2000 ms.
     */
    private val balloon: Balloon? by lazy {
        context?.let { context ->
            Balloon.Builder(context).apply {
                setArrowOrientation(ArrowOrientation.LEFT)
                setArrowPosition(0.5f)
                setWidthRatio(0.5f)
                setCornerRadius(8.0f)
                setPadding(3)
                setText(getString(R.string.linked_page_explain))
                setTextColorResource(R.color.theme_accent)
                setBackgroundColorResource(R.color.white)
                setBalloonAnimation(BalloonAnimation.FADE)
                setLifecycleOwner(this@NewInfoPersonalFragment)
                setDismissWhenClicked(true)
                setDismissWhenTouchOutside(true)
                setDismissWhenShowAgain(true)
                setAutoDismissDuration(2000L)
            }.build()
        }
    }

    override fun showLoading() {
        showLoadingCancelableTouch(false)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_info_personal_new
    }

    override fun getClassViewModel() = UpdateInfoPersonalViewModel::class.java

    companion object {
        /**
         * Display and server date patterns: the fields show FORMAT_DATE_SHOW, and the request
         * carries FORMAT_DATE_SERVER.
         */
        const val FORMAT_DATE_SHOW = "dd/MM/yyyy"
        const val FORMAT_DATE_SERVER = "yyyy-MM-dd"

        /**
         * Stores the flag under "notify_legal", which initEventAndData reads to decide whether to
         * scroll to the legal section.
         */
        fun newInstance(isNotifyLegal: Boolean = false): NewInfoPersonalFragment {
            val fragment = NewInfoPersonalFragment()
            val args = Bundle()
            args.putBoolean("notify_legal", isNotifyLegal)
            fragment.arguments = args
            return fragment
        }

    }

}
