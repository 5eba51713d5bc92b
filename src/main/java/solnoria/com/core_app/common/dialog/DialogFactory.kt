/*
 * Builds and shows the app's dialogs from one stateless object. Each function takes a Context,
 * configures an AlertDialog, a DatePickerDialog or a dialog with a custom layout, shows it at
 * once, and reports the user's choice through the lambda or listener it was given. The simple
 * variants only forward to BaseDialogFactory, while the rest wire their own buttons. Some dialogs
 * can close either by a button or by back or an outside tap. In those, a local flag set by the
 * button lambdas decides whether the dismiss callback also runs, so only one callback fires for
 * each close.
 */
package solnoria.com.core_app.common.dialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.view.LayoutInflater
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.DatePicker
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import solnoria.com.core_app.Constant
import solnoria.com.core_app.R
import solnoria.com.core_app.data.model.links_relationship.CategoryLink
import solnoria.com.core_app.ul.FontTextView
import solnoria.com.core_app.utils.asyncText
import solnoria.com.core_app.utils.getColor
import solnoria.com.core_app.utils.getDimen
import solnoria.com.core_app.utils.getString
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.isNotNullAndEmpty
import solnoria.com.core_app.utils.value

import com.github.florent37.runtimepermission.PermissionResult

import java.lang.ref.WeakReference
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar

object DialogFactory {

    fun simpleLoadingDialog(context: Context, message: String, cancelableTouch: Boolean = true): Dialog {
        return BaseDialogFactory.simpleLoadingDialog(context, message, cancelableTouch)
    }

    /**
     * An empty message returns before anything is shown, so callers may pass an empty error text
     * without checking it first.
     */
    fun showSimpleDialog(context: Context, message: String): Unit {
        if(message.isEmpty()) return

        BaseDialogFactory.showSimpleDialog(context, message)
    }

    fun showSimpleDialog(context: Context, message: String, title: String) {
        if(message.isEmpty()) return

        BaseDialogFactory.showSimpleDialog(context, message, title)
    }

    /**
     * Unlike the other two overloads, this one has no empty-message check, so a dialog is shown
     * even for an empty string.
     */
    fun showSimpleDialog(context: Context, message: String, listener: DialogInterface.OnClickListener) {
        BaseDialogFactory.showSimpleDialog(context, message, listener)
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap, so the OK listener is the only way
     * out. It is returned so the caller can dismiss it from code.
     */
    fun showLogoutDialog(context: Context, message: String,
                         listener: DialogInterface.OnClickListener): AlertDialog{
        val dialog = AlertDialog.Builder(context)
                .setTitle("Thông báo")
                .setMessage(message)
                .setPositiveButton(R.string.dialog_ok_button_title, listener)
                .setCancelable(false).create()
        dialog.show()
        return dialog
    }

    /**
     * The cancel button has a null listener, so it only closes the dialog; the listener runs only
     * for OK.
     */
    fun showSimpleConfirmDialog(context: Context, message: String,
                                listener: DialogInterface.OnClickListener) {
        val dialog = AlertDialog.Builder(context)
                .setTitle("Thông báo")
                .setMessage(message)
                .setPositiveButton(R.string.dialog_ok_button_title, listener)
                .setNegativeButton(R.string.dialog_cancel_button_title, null)
                .setCancelable(false).create()
        dialog.show()
    }

    /**
     * The listener's which argument is the index of the tapped entry in options.
     */
    fun showOptionDialog(context: Context, options: List<String>,
                         listener: DialogInterface.OnClickListener) {
        val builder = AlertDialog.Builder(context)
        builder
                .setItems(options.toTypedArray<String>(), listener)
                .create().show()
    }

    /**
     * Both buttons share one listener, which tells them apart by which: btnRight maps to
     * BUTTON_POSITIVE and btnLeft to BUTTON_NEGATIVE. This overload takes string resource ids; the
     * next one takes literal text.
     */
    fun showSimpleDialogConfirmPermission(context: Context, message: String, title: String,
                                          btnLeft: Int, btnRight: Int,
                                          listener: DialogInterface.OnClickListener) {

        val dialog = AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(btnRight, listener)
                .setNegativeButton(btnLeft, listener)
                .setCancelable(true).create()
        dialog.show()
    }

    fun showSimpleDialogConfirmPermission(context: Context, message: String,
                                          title: String,
                                          btnLeft: String, btnRight: String,
                                          listener: DialogInterface.OnClickListener) {
        val dialog = AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(btnRight, listener)
                .setNegativeButton(btnLeft, listener)
                .setCancelable(true).create()
        dialog.show()
    }

    /**
     * isClickButton is captured by both button lambdas. A button tap also dismisses the dialog, so
     * the flag stops onDismiss from running after yes or no; onDismiss runs only for a back press
     * or an outside tap.
     */
    fun showYesNoDialog(context: Context, message: CharSequence, title: String, yes: (() -> Unit)? = null,
                        no: (() -> Unit)? = null, onDismiss: (() -> Unit)? = null) {
        var isClickButton = false
        val dialog = AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(getStringFromAPI(R.string.common_36)) { dialog, which ->
                    isClickButton = true
                    yes?.invoke()
                }
                .setNegativeButton(getStringFromAPI(R.string.common_37)) { dialog, which ->
                    isClickButton = true
                    no?.invoke()
                }
                .create()
        // getButton returns the button only once the dialog is shown, so the colour is applied in
        // the show listener rather than right after create.
        dialog.setOnShowListener {
            //Set color for positive button
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getColor(R.color.color_red))
        }
        dialog.setOnDismissListener {
            if (!isClickButton) {
                onDismiss?.invoke()
            }
        }
        dialog.show()
    }

    /**
     * The EditText is held weakly. If it has been collected, the parse is skipped and the picked
     * date is dropped.
     */
    fun showCalendar(context: Context, txtBirthDay: WeakReference<EditText>) {

        val c = Calendar.getInstance()
        // Despite their names, dayToure holds the year and yearToure holds the day of month. They
        // are passed in year, month, day order below, so the picker opens on today unless the
        // field parses.
        var dayToure = c.get(Calendar.YEAR)
        var monthToure = c.get(Calendar.MONTH)
        var yearToure = c.get(Calendar.DAY_OF_MONTH)

        if (txtBirthDay.get()?.text?.isNotEmpty().value(false)) {

            // A dash at index 4 means the text starts with a four-digit year. "2001-07-09" is read
            // as yyyy-MM-dd, and "9-7-2001" is read as d-M-yyyy.
            val sdf = SimpleDateFormat(if (txtBirthDay.get()?.text?.indexOf('-') == 4) "yyyy-MM-dd" else "d-M-yyyy")
            try {
                val mDate = sdf.parse(txtBirthDay.get()?.text?.toString())
                c.time = mDate
                dayToure = c.get(Calendar.YEAR)
                monthToure = c.get(Calendar.MONTH)
                yearToure = c.get(Calendar.DAY_OF_MONTH)
            } catch (e: ParseException) {
                // On a ParseException the picker keeps today's date.
                e.printStackTrace()
            }
        }

        // The picker's month is zero-based, so 1 is added. Picking 9 July 2001 gives monthOfYear 6
        // and writes "9-7-2001", a form the d-M-yyyy branch above can read back.
        val datePickerDialog = DatePickerDialog(context, { view, year, monthOfYear, dayOfMonth ->
            txtBirthDay.get()?.asyncText(dayOfMonth.toString() + "-" + (monthOfYear + 1) + "-" + year)
        }, dayToure, monthToure, yearToure)

        datePickerDialog.show()
    }

    /**
     * The result goes through listener.onDateChanged with a null view, the picked year, a month
     * from 1 to 12 and day 0, so listeners must not treat the month as zero-based.
     */
    fun showMonthYearPickerDialog(context: Context, date: String, listener: DatePicker.OnDateChangedListener) {
        with(android.app.AlertDialog.Builder(context)) {
            val calendar = Calendar.getInstance()
            val viewDialog = LayoutInflater.from(context)
                    .inflate(R.layout.month_year_picker_dialog, null)
            val monthPicker = viewDialog.findViewById(R.id.picker_month) as NumberPicker
            val yearPicker = viewDialog.findViewById(R.id.picker_year) as NumberPicker

            monthPicker.setMinValue(1)
            monthPicker.setMaxValue(12)
            monthPicker.setValue(calendar.get(Calendar.MONTH) + 1)

            val currentYear = calendar.get(Calendar.YEAR)
            val yearAfterCurrent: Int = currentYear + 0
            // The year can range from 1975 up to the current year, since yearAfterCurrent adds
            // nothing.
            yearPicker.setMinValue(1975)
            yearPicker.setMaxValue(yearAfterCurrent)
            yearPicker.setValue(currentYear)

            // A date such as "2020-03-15" preselects year 2020 and month 3. An empty or unparsable
            // date leaves the current month and year selected.
            if (date.length > 0) {
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                try {
                    val mDate = sdf.parse(date)
                    calendar.time = mDate
                    yearPicker.setValue(calendar.get(Calendar.YEAR))
                    monthPicker.setValue(calendar.get(Calendar.MONTH) + 1)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

            }

            // The listener is called only from OK; cancel and back close the dialog without a
            // result.
            setView(viewDialog)
                    .setPositiveButton(R.string.ok, { dialog, id ->
                        listener.onDateChanged(null, yearPicker.value, monthPicker.value, 0)
                    })
                    .setNegativeButton(R.string.cancel, null)
            create().show()
        }
    }

    fun openDialogVersion(context: Context,
                          releaseNote: String? = null,
                          urlUpdate: String? = null,
                          listener: (() -> Unit)? = null){

        // A null or empty release note falls back to a fixed update message.
        val msg = if (releaseNote.isNotNullAndEmpty()) releaseNote.value()
        else "Vistamart đã có phiên bản mới, bạn có muốn cập nhật?"
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Thông báo cập nhật")
                .setCancelable(true)
                .setMessage(msg)
                .setPositiveButton("Cập nhật", null)
        val dialog = builder.create()
        dialog.setOnShowListener { dialogInterface ->
            (dialogInterface as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
                    .setOnClickListener {
                        // A missing URL, or the literal text "null", sends the user to the app's
                        // store page; otherwise only listener is called, and this dialog does not
                        // use urlUpdate itself.
                        if(urlUpdate.isNullOrEmpty() || urlUpdate.value()=="null"){
                            //Nếu không có thì mặc định link cũ
                            openAppOnPlayStore(context)
                        } else listener?.invoke()
                        dialogInterface.dismiss()
                    }
        }
        dialog.show()
    }

    /**
     * A null context does nothing.
     */
    fun openAppOnPlayStore(context: Context?) {
        context?.let {
            val uri = Uri.parse(Constant.MARKET_PLAY_STORE + it.packageName)
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            // Keep the store page out of the back stack so that Back returns to the app.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            try {
                it.startActivity(goToMarket)
            } catch (e: ActivityNotFoundException) {
                it.startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse(Constant.PLAY_STORE_DETAIL_URL + it.packageName)))
            }
        }
    }

    fun showCategoryLinksDialog(context: Context, title: String,
                                categories: List<CategoryLink>?,
                                selectedItem : BaseDialogList.OnSelectedItem<CategoryLink>) {
        val cat = categories

        // A null list shows nothing.
        if(cat != null) BaseDialogList(context, title, cat.value(), selectedItem).show()
    }

    fun showConfirmDialog(context: Context, message: String, onConfirm: () -> Unit) {
        BaseDialogFactory.showConfirmDialog(context, message, onConfirm)
    }

    fun showConfirmCancelDialog(context: Context, message: String, onConfirm: () -> Unit, onCancel: () -> Unit) {
        BaseDialogFactory.showConfirmDialog(context, message, onConfirm, onCancel)
    }

    fun showConfirmDialogCustom(context: Context, message: String, negativeTitleButton: String, positiveTitleButton: String,
                                onConfirm: () -> Unit ) {

        val dialogLayout = LayoutInflater.from(context)
                .inflate(R.layout.dialog_confirm_custom, null)


        // show() returns the created dialog, so the views below are filled and wired after it
        // appears. Each button dismisses before running its action.
        val dialog = AlertDialog.Builder(context)
                .setView(dialogLayout)
                .show()

        val positiveButton = dialogLayout.findViewById<FontTextView>(R.id.btnPositive)
        val negativeButton = dialogLayout.findViewById<FontTextView>(R.id.btnNegative)

        positiveButton.asyncText(positiveTitleButton)
        negativeButton.asyncText(negativeTitleButton)

        val tvContent = dialogLayout.findViewById<TextView>(R.id.tvContentDialog)

        tvContent.asyncText(message)

        positiveButton.setOnClickListener {
            dialog.dismiss()
            onConfirm()
        }

        // The negative button has no callback; it only closes the dialog.
        negativeButton.setOnClickListener {
            dialog.dismiss()
        }

    }

    /**
     * The WebView is loaded off screen, and the dialog is built only once the page finishes, so
     * the user never sees a blank dialog. Any exception during setup is printed and no dialog
     * appears.
     */
    fun showTOSDialog(context: Context, onConfirm: () -> Unit) {
        try {
            val webView = WebView(context)
            webView.settings.javaScriptEnabled = true
            webView.settings.useWideViewPort = true
            webView.webChromeClient = WebChromeClient()
            webView.loadUrl("https://api.vistamart.example/tos.html")
            webView.webViewClient = object : WebViewClient() {
                // Every navigation inside the page is cancelled and replaced by reloading the
                // terms page, so the view never leaves it.
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    webView.loadUrl("https://api.vistamart.example/tos.html")
                    return true
                }

                override fun onPageFinished(view: WebView, url: String) {
                    // onPageFinished runs again after each reload above. Once the WebView is
                    // inside a dialog it has a parent, and adding it to a second dialog would
                    // throw IllegalStateException, so later finishes return here.
                    if (webView.parent != null) return
                    AlertDialog.Builder(context)
                            .setView(webView)
                            .setPositiveButton(getString(R.string.button_agree)) { dialog, _ ->
                                dialog.dismiss()
                                onConfirm()
                            }
                            .show()

                }

            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showForceActionDialog(context: Context, message: String, onDismiss: () -> Unit) {
        // onDismiss runs once on either path. The agree button sets the flag before the dialog
        // closes, so the dismiss listener skips it, and a back press or an outside tap calls it
        // through the dismiss listener.
        var isClickButton = false
        val dialog = AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(getString(R.string.agree)) { _, _ ->
                    isClickButton = true
                    onDismiss()
                }
                .setOnDismissListener {
                    if (!isClickButton) onDismiss()
                }.setCancelable(true).create()
        dialog.show()
    }

    fun showOptionalDialog(context: Context, title:String?,
                           message: String,
                           textPositive: String,
                           textNegative: String?,
                           onConfirm: () -> Unit,
                           onCancel: (()-> Unit)? = null) {
        val builder = AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(textPositive) { dialog, _ ->
                    onConfirm()
                }
        // The title and the negative button are both optional. onCancel runs only when the
        // negative button is tapped, not on back or an outside tap.
        if(title!=null){
            builder.setTitle(title)
        }
        if(textNegative!=null){
            builder.setNegativeButton(textNegative){ dialog, _ ->
                onCancel?.invoke()
            }
        }
        builder.show()

    }

    fun showDialogSSLError(context: Context, error: SslError?, handler: SslErrorHandler?) {
        // shows the ssl error; either button cancels the load, since the certificate failed its check
        val builder = AlertDialog.Builder(context)
        // An unknown or null error type adds no reason, so the message is only the closing
        // question.
        var message = when (error?.primaryError) {
            SslError.SSL_UNTRUSTED -> "Cơ quan cấp chứng chỉ không đáng tin cậy."
            SslError.SSL_EXPIRED -> "Chứng chỉ đã hết hạn."
            SslError.SSL_IDMISMATCH -> "Tên máy chủ chứng chỉ không khớp."
            SslError.SSL_NOTYETVALID -> "Chứng chỉ chưa hợp lệ."
            else -> ""
        }
        message += "Bạn có muốn tiếp tục không?"

        builder.setTitle("Lỗi chứng chỉ SSL")
        builder.setMessage(message)
        builder.setPositiveButton(R.string.continued) { dialog, which ->
            handler?.cancel()
        }
        builder.setNegativeButton(R.string.cancel) { dialog, which ->
            handler?.cancel()
        }
        // Cancelling with back also cancels the handler, so the request is never left without an
        // answer.
        builder.setOnCancelListener {
            handler?.cancel()
        }
        val dialog = builder.create()
        dialog.show()
    }

    fun checkPermissionsForeverDenied(e: PermissionResult, msg: String, context: Context) {
        // The dialog appears only when at least one permission is denied forever.
        if (e.hasForeverDenied() && e.foreverDenied.size > 0) {
            // The settings button is passed as btnRight and so becomes BUTTON_POSITIVE, the only
            // choice that opens the settings screen; OK only dismisses.
            showSimpleDialogConfirmPermission(context, msg, context.getString(R.string.permissions), R.string.dialog_ok_button_title, R.string.setting) { dialog, which ->
                dialog?.dismiss()
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> e.goToSettings()
                }
            }
        }
    }

    /**
     * Forwards to the Context extension below with no negative callback, so the negative button
     * only closes the dialog.
     */
    fun showConfirmDialogNew(context: Context, title: String, message: String, negativeTitleButton: String,
                             positiveTitleButton: String, okClick: () -> Unit): AlertDialog =
        context.showConfirmDialogNew(title, message, negativeTitleButton, positiveTitleButton, okClick)

    fun Context.showConfirmDialogNew(title: String, message: String, negativeTitleButton: String, positiveTitleButton: String,
                                     onConfirmPositive: () -> Unit, onConfirmNegative: (()->Unit)? = null  ): AlertDialog {
        val view: View = LayoutInflater.from(this).inflate(R.layout.confirm_dialog_layout, null)

        // The _20dp dimension is turned into pixels and used as padding on all four sides of the
        // custom view.
        val padding: Int = getDimen(R.dimen._20dp).toInt()

        val dialog = AlertDialog.Builder(this)
                .setView(view, padding,padding,padding,padding)
                .show()
        // A transparent window background lets the inflated layout's own background and the
        // padding show as the dialog's visible shape.
        dialog.window?.decorView?.setBackgroundColor(Color.TRANSPARENT)


        val positiveButton = view.findViewById<FontTextView>(R.id.btnPositive)
        val negativeButton = view.findViewById<FontTextView>(R.id.btnNegative)
        val tvTitle = view.findViewById<TextView>(R.id.tvTitleDialog)
        tvTitle.asyncText(title)
        positiveButton.asyncText(positiveTitleButton)
        negativeButton.asyncText(negativeTitleButton)

        val tvContent = view.findViewById<TextView>(R.id.tvContentDialog)
        tvContent.asyncText(message)

        // Both buttons dismiss before calling back, so a callback that opens another dialog does
        // not stack it over this one.
        positiveButton.setOnClickListener {
            dialog.dismiss()
            onConfirmPositive()
        }

        negativeButton.setOnClickListener {
            dialog.dismiss()
            onConfirmNegative?.invoke()
        }
        // The dialog is returned already shown, so callers can dismiss it from code.
        return dialog
    }
}
