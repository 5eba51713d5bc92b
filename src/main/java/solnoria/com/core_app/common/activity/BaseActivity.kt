/*
 * Serves as the base for screens: onCreate inflates the layout from getLayoutId, either
 * synchronously or through an async inflater, then sets view texts, may start shake detection and
 * calls init. It also keeps one activity-result launcher with a single stored callback, one shared
 * loading dialog, and a ResultRegistry fed with request-code results. onDestroy releases the
 * sensor listener, job scheduler, launcher and callback.
 */
package solnoria.com.core_app.common.activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

import solnoria.com.core_app.R
import solnoria.com.core_app.common.dialog.BaseDialogFactory
import solnoria.com.core_app.utils.ChatPrefUtils
import solnoria.com.core_app.utils.ResultLifecycle
import solnoria.com.core_app.utils.ResultRegistry
import solnoria.com.core_app.utils.ViewHolderJobScheduler
import solnoria.com.core_app.utils.asyncLayoutInflater
import solnoria.com.core_app.utils.delay
import solnoria.com.core_app.utils.getStringFromAPI
import solnoria.com.core_app.utils.handleSensorChanged
import solnoria.com.core_app.utils.setTextForViews
import solnoria.com.core_app.utils.value

abstract class BaseActivity : AppCompatActivity() {
    var loadingDialog: Dialog? = null

    private var sensorMgr: SensorManager? = null
    /**
     * Time in milliseconds of the last accepted shake; it starts at 0 and changes only when
     * handleSensorChanged returns true.
     */
    private var lastShakeTime: Long = 0

    /**
     * Declared as the interface, but onActivityResult and onRequestPermissionsResult cast it to
     * ResultRegistry, so it must stay that class.
     */
    val resultLife: ResultLifecycle = ResultRegistry()

    private var registerForActivityResult: ActivityResultLauncher<Intent?>? = null
    /**
     * Only one callback is held: a second startActivityForResult before the first result returns
     * replaces it, and the first launch's result then goes to the newer callback.
     */
    private var callback: ((ActivityResult) -> Unit)? = null
    private val contract by lazy { ActivityResultContracts.StartActivityForResult() }

    private var uiJobScheduler: ViewHolderJobScheduler? = null

    /**
     * Creates a scheduler when the field is null, such as after onDestroy, so callers always get
     * one.
     */
    fun getUIJobScheduler(): ViewHolderJobScheduler {
        if (uiJobScheduler == null) {
            uiJobScheduler = ViewHolderJobScheduler()
        }
        return uiJobScheduler!!
    }

    open fun isUseAsyncUI(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        uiJobScheduler = ViewHolderJobScheduler()
        // A layout id of 0 means no layout: only init runs, and setTextViews and initVibrate are
        // skipped.
        if (getLayoutId() != 0) {
            if (isUseAsyncUI()) {
                // The block gets the inflated view as this and follows the same order as the
                // synchronous branch below.
                asyncLayoutInflater(this, getLayoutId(), null) {
                    setContentView(this)
                    setTextViews()
                    initVibrate()
                    init()
                }
            } else {
                setContentView(getLayoutId())
                setTextViews()
                initVibrate()
                init()
            }
        } else {
            init()
        }

        // Registration happens in onCreate because the Activity Result API requires launchers to
        // be registered before the activity reaches STARTED; each result goes to whatever callback
        // is stored at that moment.
        registerForActivityResult = registerForActivityResult(contract) { result ->
            callback?.let { it(result) }
        }

    }

    /**
     * Called once the layout, if any, has been set up.
     */
    abstract fun init()

    /**
     * Layout id
     */
    abstract fun getLayoutId(): Int

    /**
     * The screen's toolbar, which fragments reach through activityMe; none by default.
     */
    open fun getToolbar(): ViewGroup? = null

    override fun onLowMemory() {
        super.onLowMemory()
        System.gc()
    }

    override fun onDestroy() {
        super.onDestroy()
        sensorMgr?.unregisterListener(sensorListener)
        sensorMgr = null
        uiJobScheduler?.setDestroyJob(true)
        uiJobScheduler = null
        registerForActivityResult?.unregister()
        registerForActivityResult = null
        callback = null
    }

    open fun showLoading() {
        if (loadingDialog == null) {
            // The dialog is built once and reused by showLoading and showLoadingNotCancel; each
            // call resets cancelability, so the latest call decides whether back dismisses it.
            loadingDialog = BaseDialogFactory.simpleLoadingDialog(this,
                getStringFromAPI(R.string.common_59, R.string.loading))
        }

        loadingDialog?.setCancelable(true)
        if (loadingDialog?.isShowing == false) {
            loadingDialog?.show()
        }
    }

    fun showLoadingNotCancel() {
        if (loadingDialog == null) {
            loadingDialog = BaseDialogFactory.simpleLoadingDialog(this,
                getStringFromAPI(R.string.common_59, R.string.loading))
        }

        loadingDialog?.setCancelable(false)
        if (loadingDialog?.isShowing == false) {
            loadingDialog?.show()
        }
    }

    open fun hideLoading() {
        // Dismisses without clearing the field, so the same dialog is shown again next time;
        // hideLoadingNotCancel does the same.
        loadingDialog?.dismiss()
    }

    fun hideLoadingNotCancel() {
        loadingDialog?.dismiss()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        hideLoading()
    }

    fun hideKeyboard() {
        currentFocus?.let {
            val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    fun showKeyboard() {
        currentFocus?.let {
            val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as? InputMethodManager
            delay(200) { imm?.showSoftInput(it, 0) }
        }
    }

    fun startActivityForResult(intent: Intent, callback: (ActivityResult) -> Unit) {
        this.callback = callback
        // If the launcher is null, before onCreate or after onDestroy, nothing launches while the
        // callback is still stored.
        registerForActivityResult?.launch(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (resultLife as ResultRegistry).handleActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        (resultLife as ResultRegistry).handlePermissionsResult(requestCode,
            permissions,
            grantResults)
    }

    protected fun isShowLoading(): Boolean {
        return loadingDialog?.isShowing.value()
    }

    open fun setTextViews() {
        // Uses the first child of the content frame, which is the set layout's root; it must be a
        // ViewGroup or the cast throws.
        val group = (findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0) as ViewGroup
        group.setTextForViews()
    }

    fun visibleView(vararg view: View?) {
        // Null entries are skipped; goneView and hideView below apply GONE and INVISIBLE the same
        // way.
        view.forEach {
            it?.visibility = View.VISIBLE
        }
    }

    fun goneView(vararg view: View?) {
        view.forEach {
            it?.visibility = View.GONE
        }
    }

    fun hideView(vararg view: View?) {
        view.forEach {
            it?.visibility = View.INVISIBLE
        }
    }

    // === VIBRATE ===
    val sensorListener: SensorEventListener = object : SensorEventListener {
        override fun onSensorChanged(event: SensorEvent) {
            val currentTime = System.currentTimeMillis()
            // The stored time moves only when the helper, given the previous time, reports a
            // shake.
            if (handleSensorChanged(this@BaseActivity, event, currentTime, lastShakeTime))
                lastShakeTime = currentTime
        }

        override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
    }

    private fun initVibrate() {
        // Shake detection is registered only for this one user id.
        if (ChatPrefUtils.getInstance().userId == 81995) {
            sensorMgr = getSystemService(SENSOR_SERVICE) as SensorManager
            val lSensor: Sensor? = sensorMgr!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
            sensorMgr!!.registerListener(sensorListener, lSensor, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }
}
